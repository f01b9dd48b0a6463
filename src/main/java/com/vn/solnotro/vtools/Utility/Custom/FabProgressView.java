/*
 * Builds the location button in code: a round white image button with a GPS crosshair icon,
 * centred over a larger indeterminate ring that starts hidden. setIndeterminateFab alone shows or
 * hides the ring.
 */
package com.vn.solnotro.vtools.Utility.Custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.vn.solnotro.vtools.R;
import com.vn.solnotro.vtools.Utility.Kotlin.IcDrawableCustom;

/**
 * The location button: a round icon button with a progress ring around it that spins while the
 * location is being followed.
 */
public class FabProgressView extends FrameLayout {

    private final ProgressBar progressBar;

    public FabProgressView(Context context) {
        this(context, null);
    }

    public FabProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp and are turned into pixels with the screen density, e.g. at density 2.0
        // the ring is 128 px and the button 104 px wide.
        float density = getResources().getDisplayMetrics().density;
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        // The ring is added first, so the button added after it draws on top; being 12 dp larger,
        // the ring shows as a 6 dp band around the button's edge.
        addView(progressBar, new LayoutParams((int) (64 * density), (int) (64 * density), Gravity.CENTER));

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(ContextCompat.getColor(context, R.color.white));
        AppCompatImageView button = new AppCompatImageView(context);
        button.setBackground(background);
        // CENTER leaves the 24 dp icon unscaled in the middle of the 52 dp circle.
        button.setScaleType(AppCompatImageView.ScaleType.CENTER);
        button.setImageDrawable(new IcDrawableCustom(context).IcActionBarBlue(CommunityMaterial.Icon.cmd_crosshairs_gps));
        addView(button, new LayoutParams((int) (52 * density), (int) (52 * density), Gravity.CENTER));
        // The image child is not clickable, so taps fall through to this frame, where the click
        // listener is attached.
        setClickable(true);
    }

    /**
     * true shows the spinning ring, false hides it.
     */
    public void setIndeterminateFab(boolean indeterminate) {
        progressBar.setVisibility(indeterminate ? View.VISIBLE : View.GONE);
    }
}
