// Stand-in for CameraX's CameraSelector: the stand-in camera has one lens.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
}
