/*
 * Maps font names to Android typefaces through one shared instance. Null gives Typeface.DEFAULT,
 * and any other name goes to Typeface.create in normal style.
 */
package com.symedor.mobx.core.text;

import android.graphics.Typeface;

/**
 * The typeface for a font name, the default one when the name is unknown.
 */
public class FontRegistry {
    private static final FontRegistry instance = new FontRegistry();

    public static FontRegistry getInstance() {
        return instance;
    }

    public Typeface getTypeface(String fontName) {
        return fontName == null ? Typeface.DEFAULT : Typeface.create(fontName, Typeface.NORMAL);
    }
}
