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
        // Mode 0 appends a photo-not-saved warning to alertBanner. Any other mode clears
        // alertPaused, hides alertBanner and refreshes the status.
        switch (mode) {
            case 0:
                activity.alertBanner.append("\n⚠️ 照片未保存");
                break;
            default:
                activity.alertPaused = false;
                activity.alertBanner.setVisibility(View.GONE);
                activity.updateStatusText();
                break;
        }
    }
}
