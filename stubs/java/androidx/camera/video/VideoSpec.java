// Stand-in for CameraX's VideoSpec.
package androidx.camera.video;

public class VideoSpec {
    public static class Builder {}
}
