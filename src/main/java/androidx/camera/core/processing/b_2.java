package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

/**
 * Picks one action by kind. target must have the type that case casts to, or run throws
 * ClassCastException.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> ((SurfaceRequest) target).willNotProvideSurface();
            case 1 -> DefaultSurfaceProcessor.c((DefaultSurfaceProcessor) target);
            case 2 -> DefaultSurfaceProcessor.k((Completer) target);
            case 3 -> ((SurfaceOutput) target).close();
            // Any kind outside 0 to 3 runs the SurfaceProcessorNode task.
            default -> SurfaceProcessorNode.c((SurfaceProcessorNode) target);
        }
    }
}
