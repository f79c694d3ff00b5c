package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

/**
 * Kind 0 expects g to be a SurfaceEdge.SettableSurface, and any other kind a SurfaceOutputImpl.
 * The helper's result becomes the resolver's value.
 */
public final class o implements Resolver {
    public final int f;
    public final Object g;

    public o(int kind, Object target) {
        this.f = kind;
        this.g = target;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        switch (f) {
            case 0 -> {
                return SurfaceEdge.SettableSurface.e((SurfaceEdge.SettableSurface) g, completer);
            }
            default -> {
                return SurfaceOutputImpl.a((SurfaceOutputImpl) g, completer);
            }
        }
    }
}
