/*
 * Wraps one VideoEncoderSession. Kind 0 gives the completer to VideoEncoderSession.d and any other
 * kind to VideoEncoderSession.f, and that helper's return value becomes the resolver's result.
 */
package androidx.camera.video;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

public final class w_2 implements Resolver {
    public final int f;
    public final VideoEncoderSession g;

    public w_2(VideoEncoderSession session, int kind) {
        this.f = kind;
        this.g = session;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        switch (f) {
            case 0:
                return VideoEncoderSession.d(g, completer);
            default:
                return VideoEncoderSession.f(g, completer);
        }
    }
}
