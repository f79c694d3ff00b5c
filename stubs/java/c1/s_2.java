// Stand-in for Play services' Task implementation: completed once, with a result or a failure; each
// listener runs on its own executor, whether added before or after completion.
package c1;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class s_2 extends j_2 {
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception failure;

    public s_2 b(Executor executor, h_2 listener) {
        return add(executor, () -> {
            if (failure == null) {
                listener.onSuccess(result);
            }
        });
    }

    public s_2 a(Executor executor, g listener) {
        return add(executor, () -> {
            if (failure != null) {
                listener.onFailure(failure);
            }
        });
    }

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private s_2 add(Executor executor, Runnable call) {
        Runnable posted = () -> executor.execute(call);
        synchronized (this) {
            if (!complete) {
                pending.add(posted);
                return this;
            }
        }
        posted.run();
        return this;
    }

    private void finish(Object value, Exception e) {
        ArrayList<Runnable> calls;
        synchronized (this) {
            result = value;
            failure = e;
            complete = true;
            calls = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }
}
