// Stand-in for CameraX's VideoCapture anonymous callback, kept under its binary name.
package androidx.camera.video;

import androidx.camera.core.impl.SessionConfig;

public class VideoCapture$2 {
    public static void a(VideoCapture$2 callback, SessionConfig.Builder builder) {}
}
