// Stand-in for CameraX's AudioSpec.
package androidx.camera.video;

public class AudioSpec {
    public static class Builder {}
}
