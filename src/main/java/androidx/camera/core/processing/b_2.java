package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

/**
 * Picks one action by a. b must have the type that case casts to, or run throws
 * ClassCastException.
 */
public final class b_2 implements Runnable {
    public final int a;
    public final Object b;

    public b_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0 -> ((SurfaceRequest) b).willNotProvideSurface();
            case 1 -> DefaultSurfaceProcessor.c((DefaultSurfaceProcessor) b);
            case 2 -> DefaultSurfaceProcessor.k((Completer) b);
            case 3 -> ((SurfaceOutput) b).close();
            // Any value of a outside 0 to 3 runs the SurfaceProcessorNode task.
            default -> SurfaceProcessorNode.c((SurfaceProcessorNode) b);
        }
    }
}
