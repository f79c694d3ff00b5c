// Stand-in for CameraX's VideoOutput.
package androidx.camera.video;

public interface VideoOutput {
    class SourceState {}
}
