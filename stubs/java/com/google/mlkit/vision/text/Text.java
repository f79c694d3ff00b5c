// Stand-in for ML Kit's recognized Text: blocks of lines, each line with its box and confidence.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class Text {
    public final ArrayList<TextBlock> blocks = new ArrayList<>();

    public List<TextBlock> getTextBlocks() {
        return blocks;
    }

    public static final class TextBlock {
        public final ArrayList<Line> lines = new ArrayList<>();

        /**
         * Joins the lines' texts with newlines, whereas ML Kit's TextBlock returns the text the
         * recognizer stored for the block.
         */
        public String getText() {
            StringBuilder sb = new StringBuilder();
            for (Line line : lines) {
                sb.append(sb.length() > 0 ? "\n" : "").append(line.text);
            }
            return sb.toString();
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static final class Line {
        public String text = "";
        public Rect box;
        public float confidence;

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return box;
        }

        public float getConfidence() {
            return confidence;
        }
    }
}
