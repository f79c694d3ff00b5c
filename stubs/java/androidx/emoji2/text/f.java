// Stand-in for emoji2's EmojiCompat.Config: holds the metadata loader.
package androidx.emoji2.text;

public class f {
    public Object b;
}
