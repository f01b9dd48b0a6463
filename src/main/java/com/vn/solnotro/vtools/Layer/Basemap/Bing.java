/*
 * Builds a raster layer of Bing satellite imagery fetched over HTTP and cached on disk in a fixed
 * file under the app cache folder. The layer getter calls the cache getter, which makes a new HTTP
 * source, attaches the shared subdomain list and wraps it in BaseTileSourceCustom.
 */
package com.vn.solnotro.vtools.Layer.Basemap;

import com.carto.core.StringVector;
import com.carto.datasources.HTTPTileDataSource;
import com.carto.layers.RasterTileLayer;
import com.carto.layers.TileLayer;
import com.vn.solnotro.vtools.Utility.Global;

import java.io.File;

public class Bing {
    /**
     * Subdomains 0 to 3, which the tile source puts in place of {s} in the URL to spread requests
     * over four hosts.
     */
    private final StringVector stringVector;

    private final String CACHE_FILE_BING_SATELLITE = "BingSatellite.db";

    private final String bingSatelliteUrl = "http://ecn.t{s}.tiles.virtualearth.net/tiles/a{quadkey}.jpeg?g=0&dir=dir_n";

    public Bing() {
        stringVector = new StringVector();
        stringVector.add("0");
        stringVector.add("1");
        stringVector.add("2");
        stringVector.add("3");
    }

    /**----------------------------------------------------------------------------------------
     * Raster Tile Layer
     * ----------------------------------------------------------------------------------------*/
    public TileLayer getBingRasterSatelliteTileLayer() {
        return new RasterTileLayer(getBingSatelliteSourceCache());
    }

    /*----------------------------------------------------------------------------------------
     * Cache Source
     *----------------------------------------------------------------------------------------*/
    public BaseTileSourceCustom getBingSatelliteSourceCache() {
        // Zoom levels 1 to 19; {quadkey} is filled in from the tile coordinates.
        HTTPTileDataSource bingSatelliteSource = new HTTPTileDataSource(1, 19, bingSatelliteUrl);
        bingSatelliteSource.setSubdomains(stringVector);
        return new BaseTileSourceCustom(bingSatelliteSource, Global.CACHE_FOLDER_PATH + File.separator + CACHE_FILE_BING_SATELLITE);
    }
}
