/*
 * Filters camera frames before they reach the activity's text recognizer. A frame is closed unused
 * when scanning is off, no target plates exist, alerts are paused, under 500 ms have passed since
 * the last accepted frame, or a pass is still running. An accepted frame sets busy and goes to
 * recognition with an OcrResultListener, which later clears busy, stores the pass time in idleTime
 * and closes the image.
 */
package app.scan.ui;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.obrovan.platerecognizer.MainActivity;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.Executor;

public final class FrameAnalyzer implements ImageAnalysis.Analyzer {
    public final MainActivity activity;
    /**
     * This flag is volatile because analyze reads it while the OcrResultListener callbacks, which
     * run on the main-thread executor, clear it.
     */
    public volatile boolean busy = false;
    public long idleTime = 0;
    public long lastFrameTime = 0;

    public FrameAnalyzer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void analyze(ImageProxy image) {
        if (!activity.scanEnabled || activity.targetPlates.isEmpty() || activity.alertPaused) {
            image.close();
            return;
        }

        long now = System.currentTimeMillis();
        if (now - lastFrameTime < 500) {
            image.close();
            return;
        }
        if (busy) {
            image.close();
            return;
        }
        // After a recognition pass slower than 500 ms, drop one frame
        if (idleTime > 500) {
            idleTime = 0;
            image.close();
            return;
        }

        lastFrameTime = now;
        busy = true;

        long t0 = System.currentTimeMillis();
        // A frame with no media image also releases busy here. Without that, no later frame could
        // pass the busy check.
        if (image.getImage() == null) {
            busy = false;
            image.close();
            return;
        }

        InputImage input = InputImage.fromMediaImage(image.getImage(), image.getImageInfo().getRotationDegrees());
        Task task = activity.textRecognizer.process(input);

        OcrResultListener listener = new OcrResultListener(this, t0, image);
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, listener);
        task.addOnFailureListener(executor, new OcrResultListener(this, t0, image));
    }
}
