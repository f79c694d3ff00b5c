// Stand-in for the dynamite module loader's selection result: 1 remote, -1 local, 0 none.
package loader;

public final class SelectionResult {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}
