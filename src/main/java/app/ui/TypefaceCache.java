/*
 * Holds one app-wide Hashtable, whose methods are synchronized, mapping string keys to Typeface
 * objects.
 */
package app.ui;

import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
    public static Hashtable<String, Typeface> typefaces = new Hashtable<>();
}
