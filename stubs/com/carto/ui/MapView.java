/* Stand-in for the Carto Mobile SDK (a native map renderer, not served here): keeps what it is given; fetches and draws nothing. */
package com.carto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.carto.components.Layers;
import com.carto.core.MapPos;

/** A plain View that holds its layers and focus position. */
public class MapView extends View {
    private final Layers layers = new Layers();
    private MapPos focusPos = new MapPos(0, 0);

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Layers getLayers() { return layers; }
    public MapPos getFocusPos() { return focusPos; }
    /** Moves the focus at once; the duration of the animation is not used. */
    public void setFocusPos(MapPos pos, float durationSeconds) { this.focusPos = pos; }
}
