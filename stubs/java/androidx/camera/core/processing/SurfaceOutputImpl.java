// Stand-in for CameraX's SurfaceOutputImpl: only the member this app's dispatchers call; plain body.
package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class SurfaceOutputImpl {
    public static Object a(SurfaceOutputImpl output, Completer completer) { return null; }
}
