// Stand-in for emoji2's FontRequestEmojiCompatConfig loader: lock and executor fields.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public class o {
    public final Object d = new Object();
    public Executor f;
}
