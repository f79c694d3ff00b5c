// Stand-in for CameraX's QualitySelector.
package androidx.camera.video;

public class QualitySelector {}
