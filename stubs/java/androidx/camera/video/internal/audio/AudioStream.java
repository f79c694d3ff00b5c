// Stand-in for CameraX's AudioStream.
package androidx.camera.video.internal.audio;

public interface AudioStream {
    interface AudioStreamCallback {}
}
