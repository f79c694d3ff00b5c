// Stand-in for CameraX's DualSurfaceProcessor: only the members this app's dispatchers call; plain bodies.
package androidx.camera.core.processing.concurrent;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import java.util.Map;

/**
 * Empty bodies, and i gives null; CameraX's version draws two cameras into one output with OpenGL.
 */
public class DualSurfaceProcessor {
    public static Object i(DualSurfaceProcessor p, DynamicRange range, Map map, Completer completer) { return null; }
    public static void a(DualSurfaceProcessor p, Runnable task, Runnable onFailure) {}
    public static void g(DualSurfaceProcessor p, SurfaceRequest request) {}
    public static void f(DualSurfaceProcessor p, SurfaceOutput output) {}
}
