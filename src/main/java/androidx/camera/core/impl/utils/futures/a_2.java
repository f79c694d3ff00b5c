package androidx.camera.core.impl.utils.futures;

import r.Completer;
import r.Resolver;

/**
 * Defers to a Futures helper picked by f: 0 calls Futures.f, and any other value calls Futures.c,
 * with the same future.
 */
public final class a_2 implements Resolver {
    public final int f;
    public final J1.a_2 g;

    public a_2(J1.a_2 future, int i) {
        this.f = i;
        this.g = future;
    }

    @Override // r.Resolver
    public final Object attachCompleter(Completer completer) {
        int i = this.f;
        Object future = this.g;
        switch (i) {
            case 0:
                return Futures.f((J1.a_2) future, completer);
            default:
                return Futures.c((J1.a_2) future, completer);
        }
    }
}
