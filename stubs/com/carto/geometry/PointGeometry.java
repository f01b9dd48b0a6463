/* Stand-in for the Carto Mobile SDK (a native map renderer, not served here): keeps what it is given; fetches and draws nothing. */
package com.carto.geometry;

import com.carto.core.MapPos;
import com.carto.core.MapPosVector;

public class PointGeometry extends Geometry {
    public PointGeometry(MapPos pos) { super(single(pos)); }

    private static MapPosVector single(MapPos pos) {
        MapPosVector poses = new MapPosVector();
        poses.add(pos);
        return poses;
    }
}
