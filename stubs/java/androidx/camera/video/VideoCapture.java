// Stand-in for CameraX's VideoCapture: only the members this app's dispatchers call; plain bodies.
package androidx.camera.video;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Empty bodies, and f gives null; CameraX's VideoCapture feeds camera frames to a video output.
 */
public class VideoCapture {
    public static Object f(VideoCapture v, SessionConfig.Builder builder, Completer completer) { return null; }
    public static void c(VideoCapture v, DeferrableSurface surface) {}
    public static void e(AtomicBoolean flag, SessionConfig.Builder builder, CameraCaptureCallback callback) {}
    public static void d(VideoCapture v) {}
}
