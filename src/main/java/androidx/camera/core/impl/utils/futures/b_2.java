/*
 * Stores every argument Futures.a needs so that the call can wait until CallbackToFutureAdapter
 * supplies a completer. The resolver adds no logic of its own and returns whatever Futures.a
 * returns.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the arguments for Futures.a until a completer is attached.
 */
public final class b_2 implements Resolver {
    public final ListenableFuture future;
    public final ScheduledExecutorService executor;
    public final Object tag;
    public final boolean mayInterrupt;
    public final long timeoutMillis;

    public b_2(long timeoutMillis, ScheduledExecutorService scheduledExecutorService, Object tag, boolean mayInterrupt, ListenableFuture future) {
        this.future = future;
        this.executor = scheduledExecutorService;
        this.tag = tag;
        this.mayInterrupt = mayInterrupt;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object attachCompleter(Completer completer) {

        // Futures.a takes its arguments in the order future, executor, tag, mayInterrupt, timeout
        // and completer, which is not the constructor's order.
        return Futures.a(future, executor, tag, mayInterrupt, timeoutMillis, completer);
    }
}
