/*
 * Performs one deferred call chosen by a. It casts b and c to the types that case needs, and a
 * wrong type throws ClassCastException.
 */
package androidx.camera.video;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

import java.util.concurrent.Executor;

public final class o implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The constructor order is owner, kind, argument.
     */
    public o(Object owner, int kind, Object arg) {
        this.a = kind;
        this.b = owner;
        this.c = arg;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                Recorder.RecordingRecord.d((Recorder.RecordingRecord) b, (VideoRecordEvent)c);
                break;
            case 1:
                VideoCapture$2.a((VideoCapture$2)b, (SessionConfig.Builder)c);
                break;
            case 2:
                VideoEncoderSession.c((VideoEncoderSession)b, (Surface)c);
                break;
            case 3:
                // In case 3, b is an executor rather than an owner, and Recorder.c receives the
                // runnable before the executor.
                Executor executor = (Executor)b;
                Recorder.c((Runnable)c, executor);
                return;
            case 4:
                Recorder.g((Recorder)b, (VideoOutput.SourceState)c);
                break;
            default:
                // Any kind outside 0 to 4 treats c as a DeferrableSurface for VideoCapture.c.
                VideoCapture.c((VideoCapture)b, (DeferrableSurface)c);
        }
    }
}
