// Stand-in for CameraX's Timebase.
package androidx.camera.core.impl;

public class Timebase {}
