// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer: keeps the first outcome in public fields.
package r;

public class Completer {
    public Object value;
    public Throwable exception;
    public boolean done;
    public synchronized boolean set(Object value) {
        if (done) return false;
        this.value = value;
        return done = true;
    }
    public synchronized boolean setException(Throwable t) {
        if (done) return false;
        exception = t;
        return done = true;
    }
}
