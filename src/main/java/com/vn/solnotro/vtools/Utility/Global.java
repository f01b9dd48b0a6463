/*
 * Holds the app-wide cache folder path and one shared typeface helper, and folds text to plain
 * ASCII for accent-insensitive search.
 */
package com.vn.solnotro.vtools.Utility;

import java.text.Normalizer;

/**
 * Shared app state and text helpers.
 */
public class Global {

    /**
     * Folder that holds the tile cache files. MainActivity sets it to the app's cache folder
     * before any basemap is built.
     */
    public static String CACHE_FOLDER_PATH;

    private static TypefaceCustom typefaceCustom;

    /**
     * The text in plain ASCII, so that a search finds Vietnamese names typed without accents:
     * combining marks are removed, đ and Đ become d and D, and null becomes "".
     */
    public String toASCII(String text) {
        if (text == null) return "";
        // NFD splits a letter such as ộ into o plus combining marks, which \p{M} removes; đ has no
        // such split and is replaced by hand, so "Mộc Châu" becomes "Moc Chau".
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .replace('đ', 'd')
                .replace('Đ', 'D');
    }

    /**
     * The typeface helper, one instance for the app.
     */
    public TypefaceCustom getTypefaceCustom() {
        if (typefaceCustom == null) typefaceCustom = new TypefaceCustom();
        return typefaceCustom;
    }
}
