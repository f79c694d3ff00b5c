// Stand-in for CameraX's MediaStoreOutputOptions.
package androidx.camera.video;

public class MediaStoreOutputOptions {}
