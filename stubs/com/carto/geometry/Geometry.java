/* Stand-in for the Carto Mobile SDK (a native map renderer, not served here): keeps what it is given; fetches and draws nothing. */
package com.carto.geometry;

import com.carto.core.MapPos;
import com.carto.core.MapPosVector;

public abstract class Geometry {
    private final MapPosVector poses;

    protected Geometry(MapPosVector poses) { this.poses = poses; }

    /** The centre of the bounds of the geometry's points. */
    public MapPos getCenterPos() {
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < poses.size(); i++) {
            MapPos pos = poses.get(i);
            minX = Math.min(minX, pos.getX());
            minY = Math.min(minY, pos.getY());
            maxX = Math.max(maxX, pos.getX());
            maxY = Math.max(maxY, pos.getY());
        }
        return new MapPos((minX + maxX) / 2, (minY + maxY) / 2);
    }
}
