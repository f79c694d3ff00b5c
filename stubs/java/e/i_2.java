// Stand-in for the AndroidX activity base class that the screens extend: a lifecycle-owning Activity.
package e;

public class i_2 extends androidx.core.app.ComponentActivity {
}
