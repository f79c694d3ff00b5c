package app.ui;

/** Something that takes a loaded Typeface. */
public interface TypefaceTarget {
    void applyTypeface(android.graphics.Typeface typeface);
}
