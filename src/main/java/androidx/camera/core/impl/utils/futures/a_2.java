package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Defers to a Futures helper picked by kind: 0 calls Futures.f, and any other value calls
 * Futures.c, with the same future.
 */
public final class a_2 implements Resolver {
    public final int kind;
    public final ListenableFuture future;

    public a_2(ListenableFuture future, int kind) {
        this.kind = kind;
        this.future = future;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        switch (kind) {
            case 0:
                return Futures.f(future, completer);
            default:
                return Futures.c(future, completer);
        }
    }
}
