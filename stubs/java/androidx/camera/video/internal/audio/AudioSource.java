// Stand-in for CameraX's AudioSource: only the members this app's dispatchers call; plain bodies.
package androidx.camera.video.internal.audio;

import androidx.camera.video.internal.BufferProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import java.util.concurrent.Executor;

/**
 * Empty bodies: no audio is read, unlike CameraX's AudioSource.
 */
public class AudioSource {
    public static void b(AudioSource s, Executor executor, AudioSourceCallback callback) {}
    public static void c(AudioSourceCallback callback, Throwable t) {}
    public static void d(AudioSource s, BufferProvider provider) {}
    public static void f(AudioSource s, Completer completer) {}
    public static void i(AudioSource s, AudioSourceCallback callback) {}
    public interface AudioSourceCallback {}
}
