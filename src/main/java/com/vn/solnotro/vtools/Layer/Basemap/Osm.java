/*
 * Provides two OpenStreetMap basemaps, standard and humanitarian, as raster layers whose PNG tiles
 * are fetched over HTTP and cached on disk. Each layer getter calls its cache getter, which builds
 * a new HTTP source for zoom 1 to 19 and wraps it in BaseTileSourceCustom with its own cache file.
 */
package com.vn.solnotro.vtools.Layer.Basemap;

import com.carto.core.StringVector;
import com.carto.datasources.HTTPTileDataSource;
import com.carto.layers.RasterTileLayer;
import com.carto.layers.TileLayer;
import com.vn.solnotro.vtools.Utility.Global;

import java.io.File;

public class Osm {

    private final String CACHE_FILE_OSM_STANDARD = "OsmStandard.db";
    private final String CACHE_FILE_OSM_HUMANITARIAN = "OsmHumanitarian.db";
    private final String osmStandardUrl = "https://{s}.tile.openstreetmap.org/{zoom}/{x}/{y}.png";
    /**
     * Humanitarian tiles come from a different host than the standard ones, with {s} after the
     * tile- prefix.
     */
    private final String osmHumanitarianUrl = "https://tile-{s}.openstreetmap.fr/hot/{zoom}/{x}/{y}.png";
    /**
     * Subdomains a, b and c, put in place of {s}; both sources share this one list.
     */
    private final StringVector stringVector;

    public Osm() {
        stringVector = new StringVector();
        stringVector.add("a");
        stringVector.add("b");
        stringVector.add("c");
    }

    /**----------------------------------------------------------------------------------------
     * Raster Tile Layer
     * ----------------------------------------------------------------------------------------*/
    public TileLayer getOsmRasterHumanitarianTileLayer() {
        return new RasterTileLayer(getOsmHumanitarianSourceCache());
    }

    public TileLayer getOsmRasterStandardTileLayer() {
        return new RasterTileLayer(getOsmStandardSourceCache());
    }

    /**----------------------------------------------------------------------------------------
     * Cache Source -- Offline
     * ----------------------------------------------------------------------------------------*/

    public BaseTileSourceCustom getOsmHumanitarianSourceCache() {
        // A new source chain is built on every call, reusing the same cache file path.
        HTTPTileDataSource osmHumanitarianSource = new HTTPTileDataSource(1, 19, osmHumanitarianUrl);
        osmHumanitarianSource.setSubdomains(stringVector);
        return new BaseTileSourceCustom(osmHumanitarianSource, Global.CACHE_FOLDER_PATH + File.separator + CACHE_FILE_OSM_HUMANITARIAN);
    }

    public BaseTileSourceCustom getOsmStandardSourceCache() {
        // Same zoom range, 1 to 19, as the humanitarian source.
        HTTPTileDataSource osmStandardSource = new HTTPTileDataSource(1, 19, osmStandardUrl);
        osmStandardSource.setSubdomains(stringVector);
        return new BaseTileSourceCustom(osmStandardSource, Global.CACHE_FOLDER_PATH + File.separator + CACHE_FILE_OSM_STANDARD);
    }
}
