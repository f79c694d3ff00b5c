// Stand-in for CameraX's Futures: only the helpers this app's resolvers call; each passes the future's outcome on.
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

public final class Futures {
    public static Object f(ListenableFuture future, Completer completer) {
        pass(future, completer);
        return "transformVoidFuture";
    }
    public static Object c(ListenableFuture future, Completer completer) {
        pass(future, completer);
        return "transformFuture";
    }
    public static Object a(ListenableFuture future, ScheduledExecutorService executor, Object tag, boolean mayInterrupt,
            long timeoutMillis, Completer completer) {
        pass(future, completer);
        // On timeout the completer gets the default value.
        executor.schedule(() -> {
            completer.set(tag);
            if (mayInterrupt) future.cancel(true);
        }, timeoutMillis, MILLISECONDS);
        return "TimeoutFuture[" + future + "]";
    }
    public static Object d(ListenableFuture future, ScheduledExecutorService executor, long delay, Completer completer) {
        executor.schedule(() -> pass(future, completer), delay, MILLISECONDS);
        return "DelayedFuture[" + future + "]";
    }
    private static void pass(ListenableFuture future, Completer completer) {
        future.addListener(() -> {
            try {
                completer.set(future.get());
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (Throwable t) {
                completer.setException(t);
            }
        }, Runnable::run);
    }
}
