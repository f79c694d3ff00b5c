// Stand-in for CameraX's Futures: only the helpers this app's resolvers call; each passes the future's outcome on.
package androidx.camera.core.impl.utils.futures;

import J1.a_2;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import r.Completer;

public final class Futures {
    public static Object f(a_2 future, Completer completer) {
        pass(future, completer);
        return "transformVoidFuture";
    }
    public static Object c(a_2 future, Completer completer) {
        pass(future, completer);
        return "transformFuture";
    }
    public static Object a(a_2 future, ScheduledExecutorService executor, Object tag, boolean mayInterrupt,
            long timeoutMillis, Completer completer) {
        pass(future, completer);
        // On timeout the completer gets the default value.
        executor.schedule(() -> {
            completer.set(tag);
            if (mayInterrupt) future.cancel(true);
        }, timeoutMillis, MILLISECONDS);
        return "TimeoutFuture[" + future + "]";
    }
    public static Object d(a_2 future, ScheduledExecutorService executor, long delay, Completer completer) {
        executor.schedule(() -> pass(future, completer), delay, MILLISECONDS);
        return "DelayedFuture[" + future + "]";
    }
    private static void pass(a_2 future, Completer completer) {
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
