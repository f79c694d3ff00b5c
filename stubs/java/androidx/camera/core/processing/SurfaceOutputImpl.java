// Stand-in for CameraX's SurfaceOutputImpl: only the member this app's dispatchers call; plain body.
package androidx.camera.core.processing;

import r.Completer;

public class SurfaceOutputImpl {
    public static Object a(SurfaceOutputImpl output, Completer completer) { return null; }
}
