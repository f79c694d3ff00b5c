// Stand-in for CameraX's SurfaceProcessorNode: only the members this app's dispatchers call; plain bodies.
package androidx.camera.core.processing;

import java.util.Map;

public class SurfaceProcessorNode {
    public static void c(SurfaceProcessorNode node) {}
    public static void a(SurfaceProcessorNode node, SurfaceEdge edge, Map.Entry entry) {}
}
