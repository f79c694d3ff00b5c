// Stand-in for CameraX's UseCase base class.
package androidx.camera.core;

public abstract class UseCase {
}
