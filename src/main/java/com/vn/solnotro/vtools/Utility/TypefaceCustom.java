/*
 * Walks a view tree and sets one condensed typeface on every text view in it.
 */
package com.vn.solnotro.vtools.Utility;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies the app's typefaces. Roboto Condensed Regular is Android's "sans-serif-condensed"
 * family, so no font file is needed.
 */
public class TypefaceCustom {

    /**
     * Created once per helper, and Global hands out a single helper, so the same Typeface object
     * is reused.
     */
    private final Typeface robotoCondensedRegular = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    /**
     * Sets Roboto Condensed Regular on the view when it is a TextView and on every TextView
     * inside it.
     */
    public void applyTypefaceRobotoCondensedRegular(View view) {
        // Button and EditText are TextView subclasses, so they are set too; only views present at
        // call time are reached.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(robotoCondensedRegular);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++)
                applyTypefaceRobotoCondensedRegular(viewGroup.getChildAt(i));
        }
    }
}
