package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

import java.util.Map;

/**
 * When f is 0, the dynamic range and map go to DefaultSurfaceProcessor.i. Otherwise they go to
 * DualSurfaceProcessor.i. i must be the matching processor type.
 */
public final class h_2 implements Resolver {
    public final int f;
    public final Object i;
    public final DynamicRange g;
    public final Map h;

    public h_2(Object processor, DynamicRange dynamicRange, Map map, int kind) {
        this.f = kind;
        this.i = processor;
        this.g = dynamicRange;
        this.h = map;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        switch (f) {
            case 0: {
                Map map = this.h;
                return DefaultSurfaceProcessor.i((DefaultSurfaceProcessor) i, g, map, completer);
            }
            default: {
                Map map = this.h;
                return DualSurfaceProcessor.i((DualSurfaceProcessor) i, g, map, completer);
            }
        }
    }
}
