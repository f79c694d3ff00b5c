// Stand-in for CameraX's DefaultSurfaceProcessor: only the members this app's dispatchers call; plain bodies.
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import java.util.Map;

/**
 * Empty bodies, and i gives null; CameraX's processor renders camera frames with OpenGL.
 */
public class DefaultSurfaceProcessor {
    public static void c(DefaultSurfaceProcessor p) {}
    public static void k(Completer completer) {}
    public static void f(DefaultSurfaceProcessor p, SurfaceRequest request, SurfaceRequest.TransformationInfo info) {}
    public static Object i(DefaultSurfaceProcessor p, DynamicRange range, Map map, Completer completer) { return null; }
    public static void m(DefaultSurfaceProcessor p, Runnable task, Runnable onFailure) {}
}
