// Stand-in for emoji2's DefaultEmojiCompatConfig factory; plain body.
package W0;

import android.content.Context;

public class M3 {
    public static androidx.emoji2.text.f a(Context context) { return null; }
}
