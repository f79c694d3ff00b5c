// Stand-in for androidx.activity's ComponentActivity: only the members this app's dispatchers use.
package androidx.activity;

public class n_2 {
    public Registry f_2;
    public static class Registry {
        public void a(Object observer) {}
    }
}
