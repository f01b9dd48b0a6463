/*
 * Provides four HERE basemaps, hybrid, satellite, terrain and roads, as raster layers fed by HTTP
 * tile sources with a per-map disk cache. Each layer getter calls its cache getter, which builds a
 * new HTTP source for zoom 1 to 20, attaches the shared subdomain list and wraps it in
 * BaseTileSourceCustom under Global.CACHE_FOLDER_PATH. Sources are rebuilt on every call, so
 * layers of one map share a cache file path.
 */
package com.vn.solnotro.vtools.Layer.Basemap;

import com.carto.core.StringVector;
import com.carto.datasources.HTTPTileDataSource;
import com.carto.layers.RasterTileLayer;
import com.carto.layers.TileLayer;
import com.vn.solnotro.vtools.Utility.Global;

import java.io.File;

public class Here {

    //HERE
    private final String CACHE_FILE_HERE_HYBIRD = "HereHybird.db";
    /**
     * Cache file names joined to the cache folder path; renaming one leaves tiles cached under the
     * old name unused.
     */
    private final String CACHE_FILE_HERE_SATELLITE = "HereSatellite.db";
    private final String CACHE_FILE_HERE_TERRAIN = "HereTerrain.db";
    private final String CACHE_FILE_HERE_ROADS = "HereRoads.db";
    /**
     * Templates ask for 256-pixel JPEG tiles; {s} takes a subdomain and {zoom}, {x}, {y} the tile
     * coordinates. Hybrid, satellite and terrain use the aerial host, roads the base host.
     */
    private final String hereHybirdUrl = "https://{s}.aerial.maps.ls.hereapi.com/maptile/2.1/maptile/newest/hybrid.day.mobile/{zoom}/{x}/{y}/256/jpg?apiKey=YOUR_HERE_API_KEY&lg=mul";
    private final String hereSatelliteUrl = "https://{s}.aerial.maps.ls.hereapi.com/maptile/2.1/maptile/newest/satellite.day/{zoom}/{x}/{y}/256/jpg?apiKey=YOUR_HERE_API_KEY&lg=mul";
    private final String hereTerrainUrl = "https://{s}.aerial.maps.ls.hereapi.com/maptile/2.1/maptile/newest/terrain.day.mobile/{zoom}/{x}/{y}/256/jpg?apiKey=YOUR_HERE_API_KEY&lg=mul";
    private final String hereRoadsUrl = "https://{s}.base.maps.ls.hereapi.com/maptile/2.1/maptile/newest/normal.day.mobile/{zoom}/{x}/{y}/256/jpg?apiKey=YOUR_HERE_API_KEY&lg=mul";
    /**
     * Subdomains 1 to 4, unlike the 0-based or lettered lists of the other providers.
     */
    private final StringVector stringVector;

    public Here() {
        stringVector = new StringVector();
        stringVector.add("1");
        stringVector.add("2");
        stringVector.add("3");
        stringVector.add("4");
    }

    /*----------------------------------------------------------------------------------------
     * Cache Source
     *----------------------------------------------------------------------------------------*/
    public BaseTileSourceCustom getHereHybirdSourceCache() {
        // Zoom levels 1 to 20, one level deeper than the Google, Bing and OSM sources.
        HTTPTileDataSource hereHybirdSource = new HTTPTileDataSource(1, 20, hereHybirdUrl);
        hereHybirdSource.setSubdomains(stringVector);
        return new BaseTileSourceCustom(hereHybirdSource, Global.CACHE_FOLDER_PATH + File.separator + CACHE_FILE_HERE_HYBIRD);
    }

    public TileLayer getHereRasterHybirdTileLayer() {
        // Builds a new cache source and HTTP source on each call.
        return new RasterTileLayer(getHereHybirdSourceCache());
    }


    public TileLayer getHereRasterRoadsTileLayer() {
        return new RasterTileLayer(getHereRoadsSourceCache());
    }


    public TileLayer getHereRasterSatelliteTileLayer() {
        return new RasterTileLayer(getHereSatelliteSourceCache());
    }


    public TileLayer getHereRasterTerrainTileLayer() {
        return new RasterTileLayer(getHereTerrainSourceCache());
    }

    /*----------------------------------------------------------------------------------------
     * Cache Source
     *----------------------------------------------------------------------------------------*/
    public BaseTileSourceCustom getHereRoadsSourceCache() {
        // Roads tiles come from the base host, not the aerial one.
        HTTPTileDataSource hereRoadsSource = new HTTPTileDataSource(1, 20, hereRoadsUrl);
        hereRoadsSource.setSubdomains(stringVector);
        return new BaseTileSourceCustom(hereRoadsSource, Global.CACHE_FOLDER_PATH + File.separator + CACHE_FILE_HERE_ROADS);
    }

    /*----------------------------------------------------------------------------------------
     * Cache Source
     *----------------------------------------------------------------------------------------*/
    public BaseTileSourceCustom getHereSatelliteSourceCache() {
        HTTPTileDataSource hereSatelliteSource = new HTTPTileDataSource(1, 20, hereSatelliteUrl);
        hereSatelliteSource.setSubdomains(stringVector);
        return new BaseTileSourceCustom(hereSatelliteSource, Global.CACHE_FOLDER_PATH + File.separator + CACHE_FILE_HERE_SATELLITE);
    }

    /**
     * Terrain source, built like the others: a new HTTP source, the shared subdomains, and a cache
     * file under the cache folder.
     */
    public BaseTileSourceCustom getHereTerrainSourceCache() {
        HTTPTileDataSource hereTerrainSource = new HTTPTileDataSource(1, 20, hereTerrainUrl);
        hereTerrainSource.setSubdomains(stringVector);
        return new BaseTileSourceCustom(hereTerrainSource, Global.CACHE_FOLDER_PATH + File.separator + CACHE_FILE_HERE_TERRAIN);
    }
}
