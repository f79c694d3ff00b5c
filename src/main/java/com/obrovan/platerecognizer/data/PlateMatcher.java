package com.obrovan.platerecognizer.data;

import java.util.Locale;

/** Matches an OCR text line against a target plate. */
public final class PlateMatcher {

    /** True when the target stands anywhere in the text, ignoring case, spaces and separators. */
    public static boolean isMatch(String text, String target) {
        String plate = normalize(target);
        return !plate.isEmpty() && normalize(text).contains(plate);
    }

    private static String normalize(String s) {
        StringBuilder sb = new StringBuilder();
        if (s != null) {
            for (char ch : s.toUpperCase(Locale.ROOT).toCharArray()) {
                if (Character.isLetterOrDigit(ch)) {
                    sb.append(ch);
                }
            }
        }
        return sb.toString();
    }
}
