/*
 * Finishes a photo capture by saving its record to the activity's LocalStore. The record gets the
 * image path only when the file was written. Either outcome clears the cached history page.
 */
package app.scan.ui;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import app.task.CaptureRunnable;

import com.obrovan.platerecognizer.MainActivity;
import com.obrovan.platerecognizer.data.LocalStore;

import java.io.File;

public final class CaptureSaveCallback implements ImageCapture.OnImageSavedCallback {
    public final LocalStore.CaptureRecord record;
    public final File imageFile;
    public final MainActivity activity;

    public CaptureSaveCallback(MainActivity activity, LocalStore.CaptureRecord record, File imageFile) {
        this.record = record;
        this.imageFile = imageFile;
        this.activity = activity;
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults output) {
        record.imagePath = imageFile.getAbsolutePath();
        activity.localStore.saveRecord(record);
        activity.historyPage = null;
        // Only the success path posts follow-up UI work, handing CaptureRunnable the mode 19 and
        // this callback.
        activity.runOnUiThread(new CaptureRunnable(19, this));
    }

    @Override
    public void onError(ImageCaptureException exc) {
        activity.localStore.saveRecord(record);
        activity.historyPage = null;
    }
}
