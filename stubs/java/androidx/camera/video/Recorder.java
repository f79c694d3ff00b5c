// Stand-in for CameraX's Recorder: only the members this app's dispatchers call; plain bodies.
package androidx.camera.video;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.Surface;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.internal.encoder.Encoder;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import java.util.concurrent.Executor;

/**
 * Every body is empty and each Object result is null, so nothing is recorded and no completer is
 * set, whereas CameraX's Recorder encodes camera video and audio into the chosen output.
 */
public class Recorder {
    public static Object o(Recorder r, Completer completer, RecordingRecord record) { return null; }
    public static Object f(Recorder r, Completer completer, RecordingRecord record) { return null; }
    public static void m(Recorder r, SurfaceRequest.TransformationInfo info) {}
    public void setLatestSurface(Surface surface) {}
    public static void a(Recorder r, Uri uri) {}
    public static void n(VideoSpec.Builder builder) {}
    public static void c(Runnable task, Executor executor) {}
    public static void g(Recorder r, VideoOutput.SourceState state) {}
    public static void e(Recorder r, SurfaceRequest request, Timebase timebase) {}
    public static void j(Encoder encoder) {}
    public static class RecordingRecord {
        public static void c(MediaStoreOutputOptions options, Uri uri) {}
        public static void f(ParcelFileDescriptor descriptor, Uri uri) {}
        public static void b(Uri uri) {}
        public static void d(RecordingRecord record, VideoRecordEvent event) {}
    }
    public static class Builder {
        public static void a(QualitySelector selector, VideoSpec.Builder builder) {}
        public static void b(int value, AudioSpec.Builder builder) {}
        public static void c(int value, VideoSpec.Builder builder) {}
        public static void d(int value, VideoSpec.Builder builder) {}
    }
    public static class SetupVideoTask {
        public static void a(SetupVideoTask task, SurfaceRequest request, Timebase timebase) {}
    }
}
