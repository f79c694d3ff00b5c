/*
 * Checks with Mockito static mocks that small CameraX video, processing, audio and futures objects
 * each reach exactly one expected static method with the given arguments. Objects that are
 * Resolvers go through res, so they are checked the same way as runnables. A few instance calls
 * are checked on ordinary mocks instead. The last two tests check value and failure forwarding
 * through F futures, and that UiTaskRunnable kind 9 still releases when its task throws.
 */
package androidx.camera;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import androidx.camera.core.*;
import androidx.camera.core.impl.*;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.impl.utils.futures.a_2;
import androidx.camera.core.processing.*;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.*;
import androidx.camera.video.b_2;
import androidx.camera.video.h_2;
import androidx.camera.video.o;
import androidx.camera.video.internal.audio.*;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;
import app.ui.UiTaskRunnable;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.Map;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.MockedStatic.Verification;

public class DispatchersTest {
    /**
     * getFuture calls its resolver at once, so k is set before any test body runs. Each test
     * instance gets its own k, and the expected calls compare against it by equality.
     */
    Completer k;
    { CallbackToFutureAdapter.getFuture(c -> k = c); }
    /**
     * These mocks are only passed along and matched in verifies; the last test stubs r1 to throw.
     */
    final Runnable r1 = mock(Runnable.class), r2 = mock(Runnable.class);
    final Executor ex = mock(Executor.class);
    final SurfaceRequest sr = new SurfaceRequest();
    final SurfaceRequest.TransformationInfo ti = new SurfaceRequest.TransformationInfo();

    // Runs action with cls's statics mocked; it must make exactly the expected call.
    static void on(Class<?> cls, Runnable action, Verification call) {
        // Closing the static mock in try-with-resources brings back the real statics after each
        // check, even when a verify fails. While it is open, the mocked statics only record calls
        // and do not run.
        try (MockedStatic<?> m = mockStatic(cls)) {
            action.run();
            m.verify(call);
            // A call to any other static of cls, or a second call, makes the check fail, so a call
            // to the wrong method is caught.
            m.verifyNoMoreInteractions();
        }
    }

    /**
     * Wraps a resolver in a Runnable that runs it inside a fresh
     * CallbackToFutureAdapter.getFuture.
     */
    Runnable res(Resolver r) {
        // The fresh completer c is ignored and the shared k is passed instead, so the verify can
        // match k. The returned future is never completed or awaited.
        return () -> CallbackToFutureAdapter.getFuture(c -> r.attachCompleter(k));
    }

    /**
     * A CompletableFuture that is also a ListenableFuture, so the Futures helpers can take it.
     */
    static class F extends CompletableFuture<Object> implements ListenableFuture<Object> {
        public void addListener(Runnable l, Executor e) {
            // whenComplete fires after both a value and a failure, and fires at once if the future
            // is already done. The listener then runs through the given executor, as the
            // ListenableFuture contract asks.
            whenComplete((v, t) -> e.execute(l));
        }
    }

    @Test
    public void videoDispatchers() {
        var rec = new Recorder(); var rr = new Recorder.RecordingRecord(); var vc = new VideoCapture();
        var sb = new SessionConfig.Builder(); var ves = new VideoEncoderSession(); var tb = new Timebase();
        var vb = new VideoSpec.Builder(); var ab = new AudioSpec.Builder(); var ss = new VideoOutput.SourceState();
        // R is reassigned before each group, so the statics mocked are those of the class that
        // owns the expected calls.
        Class<?> R = Recorder.class;
        on(R, res(new b_2(rec, 0, rr)), () -> Recorder.o(rec, k, rr));
        on(R, res(new b_2(rec, 1, rr)), () -> Recorder.f(rec, k, rr));
        on(R, () -> new h_2(rec).onTransformationInfoUpdate(ti), () -> Recorder.m(rec, ti));
        on(R, () -> new l_2(3, rec).accept(null), () -> Recorder.a(rec, null));
        on(R, () -> new n_2(1).accept(vb), () -> Recorder.n(vb));
        on(R, new o(ex, 3, r1), () -> Recorder.c(r1, ex));
        on(R, new o(rec, 4, ss), () -> Recorder.g(rec, ss));
        on(R, new p(rec, sr, tb, 1), () -> Recorder.e(rec, sr, tb));
        on(R, new q_2(2, null), () -> Recorder.j(null));
        R = Recorder.RecordingRecord.class;
        on(R, () -> new l_2(0, null).accept(null), () -> Recorder.RecordingRecord.c(null, null));
        on(R, () -> new l_2(1, null).accept(null), () -> Recorder.RecordingRecord.f(null, null));
        on(R, () -> new n_2(0).accept(null), () -> Recorder.RecordingRecord.b(null));
        on(R, new o(rr, 0, null), () -> Recorder.RecordingRecord.d(rr, null));
        R = Recorder.Builder.class;
        on(R, () -> new j_2(7, 0).accept(vb), () -> Recorder.Builder.c(7, vb));
        on(R, () -> new j_2(7, 1).accept(ab), () -> Recorder.Builder.b(7, ab));
        on(R, () -> new j_2(7, 2).accept(vb), () -> Recorder.Builder.d(7, vb));
        on(R, () -> new l_2(4, null).accept(vb), () -> Recorder.Builder.a(null, vb));
        // These nested classes are written with their $-joined names so they can be built
        // directly. Their statics are mocked through getClass().
        var svt = new Recorder.SetupVideoTask(); var cb = new Recorder$SetupVideoTask$1(); var vc2 = new VideoCapture$2();
        on(svt.getClass(), new p(svt, sr, tb, 0), () -> Recorder.SetupVideoTask.a(svt, sr, tb));
        on(cb.getClass(), new q_2(0, cb), () -> Recorder$SetupVideoTask$1.a(cb));
        on(vc2.getClass(), new o(vc2, 1, sb), () -> VideoCapture$2.a(vc2, sb));
        var flag = new AtomicBoolean();
        R = VideoCapture.class;
        on(R, res(new b_2(vc, 2, sb)), () -> VideoCapture.f(vc, sb, k));
        on(R, new o(vc, 5, null), () -> VideoCapture.c(vc, null));
        on(R, new p(flag, sb, null, 2), () -> VideoCapture.e(flag, sb, null));
        on(R, new q_2(3, vc), () -> VideoCapture.d(vc));
        var result = new SurfaceRequest.Result();
        R = VideoEncoderSession.class;
        on(R, () -> new l_2(2, ves).accept(result), () -> VideoEncoderSession.b(ves, result));
        on(R, new o(ves, 2, null), () -> VideoEncoderSession.c(ves, null));
        on(R, new q_2(1, ves), () -> VideoEncoderSession.e(ves));
        on(R, res(new w_2(ves, 0)), () -> VideoEncoderSession.d(ves, k));
        on(R, res(new w_2(ves, 1)), () -> VideoEncoderSession.f(ves, k));
        // on only watches statics, so this instance call is checked on a plain mock of Recorder.
        var mr = mock(Recorder.class);
        new h_2(mr).onSurfaceUpdate(null);
        verify(mr).setLatestSurface(null);
    }

    @Test
    public void processingDispatchers() {
        var dsp = new DefaultSurfaceProcessor(); var dual = new DualSurfaceProcessor(); var dr = new DynamicRange();
        var iip = new InternalImageProcessor(); var node = new SurfaceProcessorNode(); var edge = new SurfaceEdge();
        var req = mock(ImageProcessor.Request.class); var map = Map.of(); var entry = Map.entry(1, 2);
        Class<?> D = DefaultSurfaceProcessor.class, U = DualSurfaceProcessor.class;
        // The processing b_2, h_2 and o are written out in full because this file imports the
        // androidx.camera.video classes of the same names.
        on(D, new androidx.camera.core.processing.b_2(1, dsp), () -> DefaultSurfaceProcessor.c(dsp));
        on(D, new androidx.camera.core.processing.b_2(2, k), () -> DefaultSurfaceProcessor.k(k));
        on(D, () -> new f(dsp, sr).onTransformationInfoUpdate(ti), () -> DefaultSurfaceProcessor.f(dsp, sr, ti));
        on(D, res(new androidx.camera.core.processing.h_2(dsp, dr, map, 0)), () -> DefaultSurfaceProcessor.i(dsp, dr, map, k));
        on(D, new c(dsp, r1, r2, 0), () -> DefaultSurfaceProcessor.m(dsp, r1, r2));
        on(U, res(new androidx.camera.core.processing.h_2(dual, dr, map, 1)), () -> DualSurfaceProcessor.i(dual, dr, map, k));
        on(U, new c(dual, r1, r2, 3), () -> DualSurfaceProcessor.a(dual, r1, r2));
        on(U, new UiTaskRunnable(dual, 3, sr), () -> DualSurfaceProcessor.g(dual, sr));
        on(U, new UiTaskRunnable(dual, 4, null), () -> DualSurfaceProcessor.f(dual, null));
        on(iip.getClass(), res(new f(iip, req)), () -> InternalImageProcessor.a(iip, req, k));
        on(iip.getClass(), new c(iip, req, k, 1), () -> InternalImageProcessor.b(iip, req, k));
        on(node.getClass(), new androidx.camera.core.processing.b_2(4, node), () -> SurfaceProcessorNode.c(node));
        on(node.getClass(), new c(node, edge, entry, 2), () -> SurfaceProcessorNode.a(node, edge, entry));
        var ssf = new SurfaceEdge.SettableSurface(); var soi = new SurfaceOutputImpl();
        on(ssf.getClass(), res(new androidx.camera.core.processing.o(0, ssf)), () -> SurfaceEdge.SettableSurface.e(ssf, k));
        on(soi.getClass(), res(new androidx.camera.core.processing.o(1, soi)), () -> SurfaceOutputImpl.a(soi, k));
        // Again instance calls, so these are checked on plain mocks rather than through on.
        var ms = mock(SurfaceRequest.class); var so = mock(SurfaceOutput.class);
        new androidx.camera.core.processing.b_2(0, ms).run();
        new androidx.camera.core.processing.b_2(3, so).run();
        verify(ms).willNotProvideSurface();
        verify(so).close();
    }

    @Test
    public void audioThreadAndFuturesDispatchers() {
        var as = new AudioSource(); var cb = mock(AudioSource.AudioSourceCallback.class); var t = new Error();
        Class<?> A = AudioSource.class, F = Futures.class;
        on(A, new c(as, ex, cb, 4), () -> AudioSource.b(as, ex, cb));
        on(A, new UiTaskRunnable(as, 5, null), () -> AudioSource.d(as, null));
        on(A, new UiTaskRunnable(cb, 6, t), () -> AudioSource.c(cb, t));
        on(A, new UiTaskRunnable(as, 7, k), () -> AudioSource.f(as, k));
        on(A, new UiTaskRunnable(as, 8, cb), () -> AudioSource.i(as, cb));
        var bas = new BufferedAudioStream(); var scb = mock(AudioStream.AudioStreamCallback.class);
        on(bas.getClass(), new c(bas, scb, ex, 5), () -> BufferedAudioStream.e(bas, scb, ex));
        var latch = new CountDownLatch(1);
        on(Threads.class, new UiTaskRunnable(r1, 2, latch), () -> Threads.a(r1, latch));
        var fut = new F(); var ses = mock(ScheduledExecutorService.class);
        on(F, res(new a_2(fut, 0)), () -> Futures.f(fut, k));
        on(F, res(new a_2(fut, 1)), () -> Futures.c(fut, k));
        // The resolver takes 50L first, while the static takes it fifth. The check therefore also
        // proves that each argument reaches its right place.
        on(F, res(new androidx.camera.core.impl.utils.futures.b_2(50L, ses, "v", true, fut)),
                () -> Futures.a(fut, ses, "v", true, 50L, k));
    }

    @Test
    public void futuresPassValueAndFailureToCompleter() throws Exception {
        F ok = new F(), bad = new F();
        var boom = new IllegalStateException();
        var v = CallbackToFutureAdapter.getFuture(new a_2(ok, 0));
        var e = CallbackToFutureAdapter.getFuture(new a_2(bad, 1));
        // Both futures are completed only after their adapters exist, so the outcome must travel
        // through F.addListener rather than be read at creation.
        ok.complete("value");
        bad.completeExceptionally(boom);
        assertEquals("value", v.get());
        // assertThrows returns the ExecutionException, and its cause must be the very same
        // IllegalStateException object.
        assertSame(boom, assertThrows(ExecutionException.class, e::get).getCause());
    }

    @Test
    public void releasingTaskReleasesEvenWhenTaskThrows() {
        var rel = mock(app.concurrent.ReleasingRunnable.class);
        // r1 is stubbed to throw, so the release must happen even though the task fails.
        doThrow(IllegalStateException.class).when(r1).run();
        // The exception must still come out of run rather than be swallowed.
        assertThrows(IllegalStateException.class, new UiTaskRunnable(rel, 9, r1)::run);
        verify(rel).release();
    }
}
