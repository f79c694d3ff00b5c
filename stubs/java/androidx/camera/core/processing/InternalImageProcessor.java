// Stand-in for CameraX's InternalImageProcessor: only the members this app's dispatchers call; plain bodies.
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class InternalImageProcessor {
    public static Object a(InternalImageProcessor p, ImageProcessor.Request request, Completer completer) { return null; }
    public static void b(InternalImageProcessor p, ImageProcessor.Request request, Completer completer) {}
}
