/*
 * Shares one typeface across the SDK's views through a process-wide instance; setFont changes it,
 * and views read it when they build or refresh their text.
 */
package com.netease.bugo.sdk.ui;

import android.graphics.Typeface;

import java.io.File;

/**
 * Holds the typeface that the SDK's views use for their text.
 */
public class UiManager {
    private static final UiManager instance = new UiManager();
    private Typeface typeface;

    public static UiManager getInstance() {
        return instance;
    }

    /**
     * Loads the font at path when the file exists; otherwise the current typeface stays.
     */
    public void setFont(String path) {
        // A path to a missing file is ignored without error, so a wrong path leaves text in the
        // earlier font.
        if (new File(path).exists()) {
            typeface = Typeface.createFromFile(path);
        }
    }

    /**
     * null until a font is set, which gives the default typeface.
     */
    public Typeface getTypeface() {
        return typeface;
    }
}
