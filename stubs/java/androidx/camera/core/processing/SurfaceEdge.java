// Stand-in for CameraX's SurfaceEdge: only the members this app's dispatchers call; plain bodies.
package androidx.camera.core.processing;

import r.Completer;

public class SurfaceEdge {
    public static class SettableSurface {
        public static Object e(SettableSurface surface, Completer completer) { return null; }
    }
}
