package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the arguments for Futures.a until a completer is attached. j is the timeout in
 * milliseconds, and i is passed through as mayInterrupt.
 */
public final class b_2 implements Resolver {
    public final ListenableFuture f;
    public final ScheduledExecutorService g;
    public final Object h;
    public final boolean i;
    public final long j;

    public b_2(long timeoutMillis, ScheduledExecutorService scheduledExecutorService, Object tag, boolean mayInterrupt, ListenableFuture future) {
        this.f = future;
        this.g = scheduledExecutorService;
        this.h = tag;
        this.i = mayInterrupt;
        this.j = timeoutMillis;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        ScheduledExecutorService executor = this.g;
        Object tag = this.h;

        // The helper's return value becomes the resolver's result.
        return Futures.a(f, executor, tag, i, j, completer);
    }
}
