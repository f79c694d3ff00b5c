/*
 * Forwards two kinds of update to one Recorder. A new encoder input surface goes through
 * setLatestSurface, and new transformation info goes to the static Recorder.m with the recorder as
 * its first argument.
 */
package androidx.camera.video;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.internal.encoder.Encoder;

public final class h_2 implements SurfaceRequest.TransformationInfoListener,
        Encoder.SurfaceInput.OnSurfaceUpdateListener {
    public final Recorder f;

    public h_2(Recorder recorder) {
        this.f = recorder;
    }

    @Override // androidx.camera.video.internal.encoder.Encoder.SurfaceInput.OnSurfaceUpdateListener
    public void onSurfaceUpdate(Surface surface) {
        f.setLatestSurface(surface);
    }

    @Override // androidx.camera.core.SurfaceRequest.TransformationInfoListener
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo info) {
        Recorder.m(f, info);
    }
}
