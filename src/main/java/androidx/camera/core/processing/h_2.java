/*
 * Delays a call to the static helper i of one of two processor types until CallbackToFutureAdapter
 * supplies a completer. The helper's return value becomes the resolver's result.
 */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

import java.util.Map;

/**
 * When kind is 0, the dynamic range and map go to DefaultSurfaceProcessor.i. Otherwise they go to
 * DualSurfaceProcessor.i. processor must be the matching type.
 */
public final class h_2 implements Resolver {
    public final int kind;
    public final Object processor;
    public final DynamicRange dynamicRange;
    public final Map map;

    /**
     * kind comes last. Any value other than 0, negative values included, selects the dual
     * processor, so processor must then be a DualSurfaceProcessor.
     */
    public h_2(Object processor, DynamicRange dynamicRange, Map map, int kind) {
        this.kind = kind;
        this.processor = processor;
        this.dynamicRange = dynamicRange;
        this.map = map;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        switch (kind) {
            case 0: {
                return DefaultSurfaceProcessor.i((DefaultSurfaceProcessor) processor, dynamicRange, map, completer);
            }
            default: {
                return DualSurfaceProcessor.i((DualSurfaceProcessor) processor, dynamicRange, map, completer);
            }
        }
    }
}
