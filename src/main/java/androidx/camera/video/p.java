/*
 * Covers three deferred calls. Kinds 0 and 1 pass a SurfaceRequest and a Timebase to a Recorder
 * setup task or to the Recorder itself. Any other kind passes an AtomicBoolean, a session builder
 * and a capture callback to VideoCapture.e.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.Timebase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class p implements Runnable {
    public final int a;
    public final Object d;
    public final Object b;
    public final Object c;

    /**
     * The fields are assigned out of order: owner goes to d, request to b, extra to c, and kind,
     * which comes last, goes to a.
     */
    public p(Object owner, Object request, Object extra, int kind) {
        this.a = kind;
        this.d = owner;
        this.b = request;
        this.c = extra;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0: {
                Timebase timebase = (Timebase)c;
                Recorder.SetupVideoTask.a((Recorder.SetupVideoTask)d, (SurfaceRequest) b, timebase);
                return;
            }

            case 1: {
                Timebase timebase = (Timebase)c;
                Recorder.e((Recorder)d, (SurfaceRequest)b, timebase);
                return;
            }
            default: {
                CameraCaptureCallback callback = (CameraCaptureCallback)c;
                VideoCapture.e((AtomicBoolean)d, (SessionConfig.Builder)b, callback);
            }
        }
    }
}
