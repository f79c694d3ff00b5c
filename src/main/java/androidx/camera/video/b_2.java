/*
 * Routes the completer by f. For 0 and 1, the Recorder g and the RecordingRecord h go to
 * Recorder.o and Recorder.f. For any other value, the VideoCapture g and the session builder h go
 * to VideoCapture.f.
 */
package androidx.camera.video;

import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

public final class b_2 implements Resolver {
    public final int f;
    public final Object g;
    public final Object h;

    public b_2(Object owner, int kind, Object payload) {
        this.f = kind;
        this.g = owner;
        this.h = payload;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        switch (f) {

            case 0:
                return Recorder.o((Recorder) g, completer, (Recorder.RecordingRecord) h);
            case 1:
                return Recorder.f((Recorder) g, completer, (Recorder.RecordingRecord) h);
            default:
                // Here the builder comes before the completer, unlike in the Recorder cases.
                return VideoCapture.f((VideoCapture) g, (androidx.camera.core.impl.SessionConfig.Builder) h, completer);
        }
    }
}
