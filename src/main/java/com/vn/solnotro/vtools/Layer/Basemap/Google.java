/*
 * Provides four Google basemaps, hybrid, satellite, terrain and roads, as raster tile layers whose
 * tiles come over HTTP and are kept in a per-map cache file. Each layer getter calls the matching
 * cache getter, which builds a new HTTP source for zoom 1 to 19, gives it the shared subdomain
 * list and wraps it in BaseTileSourceCustom. Every call makes a new source chain, so two layers of
 * the same map read and write the same cache file path.
 */
package com.vn.solnotro.vtools.Layer.Basemap;

import com.carto.core.StringVector;
import com.carto.datasources.HTTPTileDataSource;
import com.carto.layers.RasterTileLayer;
import com.carto.layers.TileLayer;
import com.vn.solnotro.vtools.Utility.Global;

import java.io.File;

public class Google {

    /**
     * Cache file names, one per map, joined to Global.CACHE_FOLDER_PATH; renaming one leaves tiles
     * cached under the old name unused.
     */
    private final String CACHE_FILE_GOOGLE_HYBIRD = "GoogleHybird.db";
    private final String CACHE_FILE_GOOGLE_SATELLITE = "GoogleSatellite.db";
    private final String CACHE_FILE_GOOGLE_TERRAIN = "GoogleTerrain.db";
    private final String CACHE_FILE_GOOGLE_ROADS = "GoogleRoads.db";
    /**
     * URL templates: {s} takes a subdomain, and {x}, {y} and {zoom} take the tile coordinates, all
     * filled in by the HTTP tile source.
     */
    private final String googleHybirdUrl = "https://mt{s}.google.com/vt/lyrs=y&x={x}&y={y}&z={zoom}";
    private final String googleSatelliteUrl = "https://mts{s}.google.com/vt/lyrs=s@186112443&x={x}&y={y}&z={zoom}";
    private final String googleTerrainUrl = "https://mt{s}.googleapis.com/vt?lyrs=t@131,r@231000000&x={x}&y={y}&z={zoom}";
    private final String googleRoadsUrl = "https://mts{s}.googleapis.com/vt?x={x}&y={y}&z={zoom}";
    /**
     * Subdomains 0 to 3, filled in the constructor and shared by all four sources built here.
     */
    private final StringVector stringVector;

    public Google() {
        stringVector = new StringVector();
        stringVector.add("0");
        stringVector.add("1");
        stringVector.add("2");
        stringVector.add("3");
    }

    /*----------------------------------------------------------------------------------------
     * Cache Source
     *----------------------------------------------------------------------------------------*/
    public BaseTileSourceCustom getGoogleHybirdSourceCache() {
        // Zoom levels 1 to 19, the same for all four Google sources.
        HTTPTileDataSource googleHybirdSource = new HTTPTileDataSource(1, 19, googleHybirdUrl);
        googleHybirdSource.setSubdomains(stringVector);
        return new BaseTileSourceCustom(googleHybirdSource, Global.CACHE_FOLDER_PATH + File.separator + CACHE_FILE_GOOGLE_HYBIRD);
    }

    /**----------------------------------------------------------------------------------------
     * Raster Tile Layer
     * ----------------------------------------------------------------------------------------*/
    public TileLayer getGoogleRasterHybirdTileLayer() {
        // Builds a fresh cache source on each call; no earlier source is reused.
        return new RasterTileLayer(getGoogleHybirdSourceCache());
    }

    public TileLayer getGoogleRasterRoadsTileLayer() {
        return new RasterTileLayer(getGoogleRoadsSourceCache());
    }


    public TileLayer getGoogleRasterSatelliteTileLayer() {
        return new RasterTileLayer(getGoogleSatelliteSourceCache());
    }


    public TileLayer getGoogleRasterTerrainTileLayer() {
        return new RasterTileLayer(getGoogleTerrainSourceCache());
    }

    /*----------------------------------------------------------------------------------------
     * Cache Source
     *----------------------------------------------------------------------------------------*/
    public BaseTileSourceCustom getGoogleRoadsSourceCache() {
        // The roads URL has no lyrs parameter, unlike the other three.
        HTTPTileDataSource googleRoadsSource = new HTTPTileDataSource(1, 19, googleRoadsUrl);
        googleRoadsSource.setSubdomains(stringVector);
        return new BaseTileSourceCustom(googleRoadsSource, Global.CACHE_FOLDER_PATH + File.separator + CACHE_FILE_GOOGLE_ROADS);
    }

    /*----------------------------------------------------------------------------------------
     * Cache Source
     *----------------------------------------------------------------------------------------*/
    public BaseTileSourceCustom getGoogleSatelliteSourceCache() {
        // Uses the mts{s} host pattern, like roads; hybrid and terrain use mt{s}.
        HTTPTileDataSource googleSatelliteSource = new HTTPTileDataSource(1, 19, googleSatelliteUrl);
        googleSatelliteSource.setSubdomains(stringVector);
        return new BaseTileSourceCustom(googleSatelliteSource, Global.CACHE_FOLDER_PATH + File.separator + CACHE_FILE_GOOGLE_SATELLITE);
    }

    /*----------------------------------------------------------------------------------------
     * Cache Source
     *----------------------------------------------------------------------------------------*/
    public BaseTileSourceCustom getGoogleTerrainSourceCache() {
        HTTPTileDataSource googleTerrainSource = new HTTPTileDataSource(1, 19, googleTerrainUrl);
        googleTerrainSource.setSubdomains(stringVector);
        return new BaseTileSourceCustom(googleTerrainSource, Global.CACHE_FOLDER_PATH + File.separator + CACHE_FILE_GOOGLE_TERRAIN);
    }
}
