package androidx.camera.core.processing.concurrent;

import app.alert.EmailAlerter;

import notifier.AlertNotifier;

/** Runs one deferred task chosen by {@link #a}; kind 1 posts an alert mail to the HTTP gateway. */
public final class c implements Runnable {
    public final int kind;
    public final Object url;
    public final Object apiKey;
    public final Object to;
    public final Object subject;
    public final Object body;
    public final Object notifier;

    public c(Object url, Object apiKey, Object to, Object subject, Object body, Object notifier, int kind) {
        this.kind = kind;
        this.url = url;
        this.apiKey = apiKey;
        this.to = to;
        this.subject = subject;
        this.body = body;
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                EmailAlerter.sendViaGateway((String) url, (String) apiKey, (String) to, (String) subject, (String) body, (AlertNotifier) notifier);
                return;
        }
    }
}
