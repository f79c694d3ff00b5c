// Stand-in for emoji2's loader callback that hands the result to N3 on the executor; plain body.
package androidx.emoji2.text;

import W0.N3;
import java.util.concurrent.ThreadPoolExecutor;

public class j_2 {
    public j_2(N3 callback, ThreadPoolExecutor executor) {}
}
