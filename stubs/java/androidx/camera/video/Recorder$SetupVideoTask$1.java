// Stand-in for CameraX's Recorder.SetupVideoTask anonymous callback, kept under its binary name.
package androidx.camera.video;

public class Recorder$SetupVideoTask$1 {
    public static void a(Recorder$SetupVideoTask$1 callback) {}
}
