/* Stand-in for the Carto Mobile SDK (a native map renderer, not served here): keeps what it is given; fetches and draws nothing. */
package com.carto.components;

import com.carto.layers.Layer;

import java.util.ArrayList;

/** The layers of a MapView, bottom first. */
public class Layers {
    private final ArrayList<Layer> items = new ArrayList<>();

    public void add(Layer layer) { items.add(layer); }
    public int count() { return items.size(); }
    public Layer get(int index) { return items.get(index); }
}
