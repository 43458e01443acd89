/*
 * Parses comma-separated preference strings into lists.
 */
package com.belravel.common.android.util;

import java.util.ArrayList;

/** Splits the comma-separated lists the app keeps in its preferences. */
public class Tokenizer {

    /** "a1,a2" gives [a1, a2]; tokens are trimmed, empty ones dropped; null or "" gives []. */
    public static ArrayList<String> tokenizeString(String text) {
        ArrayList<String> tokens = new ArrayList<>();
        if (text == null) return tokens;
        // For example " a, ,b,," gives [a, b]. Empty and blank tokens, which String.split also
        // produces between and after commas, are dropped by the length check.
        for (String token : text.split(",")) {
            token = token.trim();
            if (token.length() > 0) tokens.add(token);
        }
        return tokens;
    }
}
