/* Stand-in for the Carto Mobile SDK (a native map renderer, not served here): keeps what it is given; fetches and draws nothing. */
package com.carto.core;

import java.util.ArrayList;

public class MapPosVector {
    private final ArrayList<MapPos> items = new ArrayList<>();

    public void add(MapPos x) { items.add(x); }
    public long size() { return items.size(); }
    public MapPos get(int i) { return items.get(i); }
}
