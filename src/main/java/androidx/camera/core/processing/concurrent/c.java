package androidx.camera.core.processing.concurrent;

import app.alert.EmailAlerter;

import notifier.AlertNotifier;

/** Runs one deferred task chosen by {@link #a}; kind 1 posts an alert mail to the HTTP gateway. */
public final class c implements Runnable {
    public final int a;
    public final Object b;
    public final Object c_2;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    public c(Object url, Object apiKey, Object to, Object subject, Object body, Object notifier, int kind) {
        this.a = kind;
        this.b = url;
        this.c_2 = apiKey;
        this.d = to;
        this.e = subject;
        this.f = body;
        this.g = notifier;
    }

    @Override
    public final void run() {
        switch (a) {
            case 1:
                EmailAlerter.sendViaGateway((String) b, (String) c_2, (String) d, (String) e, (String) f, (AlertNotifier) g);
                return;
        }
    }
}
