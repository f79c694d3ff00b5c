package app.task;

import app.scan.ui.CaptureSaveCallback;

/** Runs a UI task chosen by {@link #kind}; 19 marks the match banner once its photo is saved. */
public final class CaptureRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CaptureRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                // Counterpart of StatusRunnable 0, which marks a photo that was not saved.
                ((CaptureSaveCallback) target).activity.alertBanner.append("\n📷 照片已保存");
                return;
        }
    }
}
