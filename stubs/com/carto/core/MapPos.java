/* Stand-in for the Carto Mobile SDK (a native map renderer, not served here): keeps what it is given; fetches and draws nothing. */
package com.carto.core;

public class MapPos {
    private final double x;
    private final double y;

    public MapPos(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }
    public double getY() { return y; }
}
