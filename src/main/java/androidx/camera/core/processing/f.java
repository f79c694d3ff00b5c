package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

/**
 * One pair of fields serves two roles. As a Resolver, processor is an InternalImageProcessor and
 * request a Request. As a listener, processor is a DefaultSurfaceProcessor and request a
 * SurfaceRequest. Using the wrong role throws ClassCastException.
 */
public final class f implements SurfaceRequest.TransformationInfoListener, Resolver {
    public final Object processor;
    public final Object request;

    public f(Object processor, Object request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        return InternalImageProcessor.a((InternalImageProcessor) processor, (androidx.camera.core.ImageProcessor.Request) request, completer);
    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo info) {
        DefaultSurfaceProcessor.f((DefaultSurfaceProcessor) processor, (SurfaceRequest) request, info);
    }
}
