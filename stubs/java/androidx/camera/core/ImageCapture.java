// Stand-in for CameraX's ImageCapture use case: a picture is the frame that the camera stand-in
// delivered last, written to the output file.
package androidx.camera.core;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public volatile File lastFrame;

    /**
     * Unlike CameraX, which captures a new image from the bound camera, this stub copies the file
     * in lastFrame on a new thread, replacing any file at the output path. As in CameraX, the
     * callback runs on the given executor.
     */
    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        File frame = lastFrame;
        new Thread(() -> {
            try {
                // With no frame delivered yet, the capture ends in onError instead of producing a
                // picture.
                if (frame == null) {
                    throw new IllegalStateException("no frame yet");
                }
                Files.copy(frame.toPath(), options.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                executor.execute(() -> callback.onImageSaved(new OutputFileResults()));
            } catch (Exception e) {
                executor.execute(() -> callback.onError(new ImageCaptureException("capture failed", e)));
            }
        }, "image-capture").start();
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults output);

        void onError(ImageCaptureException exc);
    }

    public static final class OutputFileOptions {
        public final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    /**
     * Carries nothing in this stub, while CameraX's results report where the image was saved.
     */
    public static final class OutputFileResults {
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
