// Stand-in for concurrent-futures' CallbackToFutureAdapter.Resolver.
package r;

public interface Resolver {
    Object attachCompleter(Completer completer);
}
