/*
 * One recognized OCR line: its trimmed text, frame-space box, confidence, and whether it matched a
 * target.
 */
package app.scan.ui;

import android.graphics.Rect;

public final class RecognizedLine {
    public String plateText;
    public Rect box;
    public boolean matched;
    public float confidence;
}
