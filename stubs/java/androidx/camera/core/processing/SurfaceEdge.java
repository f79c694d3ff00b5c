// Stand-in for CameraX's SurfaceEdge: only the members this app's dispatchers call; plain bodies.
package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class SurfaceEdge {
    public static class SettableSurface {
        public static Object e(SettableSurface surface, Completer completer) { return null; }
    }
}
