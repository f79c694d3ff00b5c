// Stand-in for emoji2's initializer loader: holds the context.
package R0;

import android.content.Context;

public class b_2 {
    public Context a;
}
