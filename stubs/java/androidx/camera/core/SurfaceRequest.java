// Stand-in for CameraX's SurfaceRequest: only the members this app's dispatchers use; plain bodies.
package androidx.camera.core;

public class SurfaceRequest {
    public boolean willNotProvideSurface() { return false; }
    public static class Result {}
    public static class TransformationInfo {}
    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo info);
    }
}
