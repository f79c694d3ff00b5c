package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

/**
 * One pair of fields serves two roles. As a Resolver, f is an InternalImageProcessor and g a
 * Request. As a listener, f is a DefaultSurfaceProcessor and g a SurfaceRequest. Using the wrong
 * role throws ClassCastException.
 */
public final class f implements SurfaceRequest.TransformationInfoListener, Resolver {
    public final Object f;
    public final Object g;

    public f(Object processor, Object request) {
        this.f = processor;
        this.g = request;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        return InternalImageProcessor.a((InternalImageProcessor) f, (androidx.camera.core.ImageProcessor.Request) g, completer);
    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo info) {
        DefaultSurfaceProcessor.f((DefaultSurfaceProcessor) f, (SurfaceRequest) g, info);
    }
}
