package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

/**
 * Kind 0 expects target to be a SurfaceEdge.SettableSurface, and any other kind a
 * SurfaceOutputImpl. The helper's result becomes the resolver's value.
 */
public final class o implements Resolver {
    public final int kind;
    public final Object target;

    public o(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        switch (kind) {
            case 0 -> {
                return SurfaceEdge.SettableSurface.e((SurfaceEdge.SettableSurface) target, completer);
            }
            default -> {
                return SurfaceOutputImpl.a((SurfaceOutputImpl) target, completer);
            }
        }
    }
}
