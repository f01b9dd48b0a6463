/* Stand-in for the Carto Mobile SDK (a native map renderer, not served here): keeps what it is given; fetches and draws nothing. */
package com.carto.layers;

import com.carto.datasources.TileDataSource;

public abstract class TileLayer extends Layer {
    private final TileDataSource dataSource;

    protected TileLayer(TileDataSource dataSource) { this.dataSource = dataSource; }

    public TileDataSource getDataSource() { return dataSource; }
}
