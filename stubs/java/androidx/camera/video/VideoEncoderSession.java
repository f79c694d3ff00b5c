// Stand-in for CameraX's VideoEncoderSession: only the members this app's dispatchers call; plain bodies.
package androidx.camera.video;

import android.view.Surface;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class VideoEncoderSession {
    public static void b(VideoEncoderSession s, SurfaceRequest.Result result) {}
    public static void c(VideoEncoderSession s, Surface surface) {}
    public static Object d(VideoEncoderSession s, Completer completer) { return null; }
    public static void e(VideoEncoderSession s) {}
    public static Object f(VideoEncoderSession s, Completer completer) { return null; }
}
