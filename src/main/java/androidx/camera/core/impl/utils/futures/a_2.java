package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Defers to a Futures helper picked by f: 0 calls Futures.f, and any other value calls Futures.c,
 * with the same future.
 */
public final class a_2 implements Resolver {
    public final int f;
    public final ListenableFuture g;

    public a_2(ListenableFuture future, int i) {
        this.f = i;
        this.g = future;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        int i = this.f;
        Object future = this.g;
        switch (i) {
            case 0:
                return Futures.f((ListenableFuture) future, completer);
            default:
                return Futures.c((ListenableFuture) future, completer);
        }
    }
}
