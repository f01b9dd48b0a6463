/* Stand-in for the Carto Mobile SDK (a native map renderer, not served here): keeps what it is given; fetches and draws nothing. */
package com.carto.geometry;

import com.carto.core.MapPosVector;

public class LineGeometry extends Geometry {
    public LineGeometry(MapPosVector poses) { super(poses); }
}
