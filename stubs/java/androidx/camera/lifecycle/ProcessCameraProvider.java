// Stand-in for CameraX's ProcessCameraProvider and the camera device behind it. Once use cases are
// bound to a lifecycle, it delivers the image files of the folder named by the system property
// "camera.frames", in name order and again from the start, about 30 a second, to the analyzer on
// its executor; no new frame goes out while the last one is open. unbindAll, or the end of the
// lifecycle, stops it.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.Image;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProcessCameraProvider {
    public static final String FRAMES_PROPERTY = "camera.frames";
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ScheduledExecutorService camera;

    /**
     * The returned future is already done: addListener runs the listener on its executor at once,
     * cancel does nothing and both get forms return the shared instance, while CameraX's future
     * completes only after the camera has been initialized.
     */
    public static ListenableFuture getInstance(Context context) {
        return new ListenableFuture() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public Object get() {
                return INSTANCE;
            }

            @Override
            public Object get(long timeout, TimeUnit unit) {
                return INSTANCE;
            }
        };
    }

    /**
     * Returns nothing, unlike CameraX, which returns the bound Camera; the selector is ignored,
     * and no main-thread check is made.
     */
    public synchronized void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        unbindAll();
        ImageAnalysis analysis = null;
        ImageCapture capture = null;
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                analysis = (ImageAnalysis) useCase;
            } else if (useCase instanceof ImageCapture) {
                capture = (ImageCapture) useCase;
            }
        }
        String folder = System.getProperty(FRAMES_PROPERTY, "");
        File[] frames = new File(folder).listFiles((dir, name) -> name.matches("(?i).+\\.(png|jpe?g|bmp)"));
        if (frames == null || frames.length == 0 || analysis == null) {
            return;
        }
        Arrays.sort(frames);
        ScheduledExecutorService device = Executors.newSingleThreadScheduledExecutor();
        camera = device;
        ImageAnalysis target = analysis;
        ImageCapture still = capture;
        AtomicBoolean open = new AtomicBoolean();
        int[] next = {0};
        device.scheduleWithFixedDelay(() -> {
            if (target.analyzer == null || !open.compareAndSet(false, true)) {
                return;
            }
            File file = frames[next[0]++ % frames.length];
            if (still != null) {
                still.lastFrame = file;
            }
            target.executor.execute(() -> target.analyzer.analyze(new Frame(file, open)));
        }, 0, 33, TimeUnit.MILLISECONDS);
        // ON_DESTROY of any owner bound so far stops the single device, where CameraX unbinds only
        // that owner's use cases.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbindAll();
            }
        });
    }

    public synchronized void unbindAll() {
        if (camera != null) {
            camera.shutdownNow();
            camera = null;
        }
    }

    /** One delivered frame: its size, rotation 0, and an Image whose single plane holds the file. */
    static final class Frame implements ImageProxy, ImageInfo {
        final File file;
        final AtomicBoolean open;
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        boolean closed;

        Frame(File file, AtomicBoolean open) {
            this.file = file;
            this.open = open;
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
        }

        @Override
        public synchronized void close() {
            if (!closed) {
                closed = true;
                open.set(false);
            }
        }

        @Override
        public int getWidth() {
            return bounds.outWidth;
        }

        @Override
        public int getHeight() {
            return bounds.outHeight;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        /**
         * Always 0, whereas CameraX gives the rotation that makes the frame upright.
         */
        @Override
        public int getRotationDegrees() {
            return 0;
        }

        @Override
        public Image getImage() {
            return new Image() {
                @Override
                public int getFormat() {
                    // JPEG with one plane of encoded file bytes and zero strides, unlike CameraX
                    // analysis frames, which are YUV_420_888 by default.
                    return android.graphics.ImageFormat.JPEG;
                }

                @Override
                public int getWidth() {
                    return bounds.outWidth;
                }

                @Override
                public int getHeight() {
                    return bounds.outHeight;
                }

                @Override
                public long getTimestamp() {
                    // Milliseconds, while Image timestamps are in nanoseconds.
                    return file.lastModified();
                }

                @Override
                public int getTransform() {
                    return 0;
                }

                @Override
                public int getScalingMode() {
                    return 0;
                }

                @Override
                public Plane[] getPlanes() {
                    return new Plane[] {new Plane() {
                        @Override
                        public int getRowStride() {
                            return 0;
                        }

                        @Override
                        public int getPixelStride() {
                            return 0;
                        }

                        @Override
                        public ByteBuffer getBuffer() {
                            try {
                                return ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
                            } catch (IOException e) {
                                return ByteBuffer.allocate(0);
                            }
                        }
                    }};
                }

                @Override
                public void close() {
                    Frame.this.close();
                }
            };
        }
    }
}
