package app.scan.ui;

import android.view.View;

import com.obrovan.platerecognizer.MainActivity;

public final class StatusRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public StatusRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Mode 0 appends a photo-not-saved warning to hiddenText. Any other mode clears
        // pendingActivation, hides hiddenText and refreshes the status.
        switch (mode) {
            case 0:
                activity.hiddenText.append("\n⚠️ 照片未保存");
                break;
            default:
                activity.pendingActivation = false;
                activity.hiddenText.setVisibility(View.GONE);
                activity.updateStatusText();
                break;
        }
    }
}
