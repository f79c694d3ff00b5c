// Stand-in for CameraX's BufferedAudioStream: only the member this app's dispatchers call; plain body.
package androidx.camera.video.internal.audio;

import java.util.concurrent.Executor;

public class BufferedAudioStream {
    public static void e(BufferedAudioStream s, AudioStream.AudioStreamCallback callback, Executor executor) {}
}
