/*
 * Checks the tile layers that Bing, Google, Here and Osm hand out. Each layer's data source is a
 * BaseTileSourceCustom cache around an HTTPTileDataSource, and assertLayer unwraps both to compare
 * the cache file path, capacity, URL template, zoom range and subdomains. Global.CACHE_FOLDER_PATH
 * is static and is pointed at a fresh temporary folder before any layer or cache is built, because
 * the expected cache paths start with it. The second test checks how a cache reports the size of
 * its database file.
 */
package com.vn.solnotro.vtools.Layer.Basemap;

import static org.junit.Assert.*;

import com.carto.core.StringVector;
import com.carto.datasources.HTTPTileDataSource;
import com.carto.layers.TileLayer;
import com.vn.solnotro.vtools.Utility.Global;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

/** Each basemap layer over its cached HTTP source, and the cache file's size. */
public class BasemapTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The layer comes through a Supplier, so it is built inside the check, after the test has set
     * the cache folder.
     */
    private static void assertLayer(Supplier<TileLayer> getter, String url, int maxZoom, String subdomains, String cacheFile) {
        BaseTileSourceCustom cache = (BaseTileSourceCustom) getter.get().getDataSource();
        assertEquals(Global.CACHE_FOLDER_PATH + File.separator + cacheFile, cache.getFullDatabasePath());
        // 1L << 30 is 1,073,741,824 bytes, the capacity every cache is expected to have.
        assertEquals(1L << 30, cache.getCapacity());
        HTTPTileDataSource source = (HTTPTileDataSource) cache.getDataSource();
        assertEquals(url, source.getBaseURL());
        // Every source starts at zoom 1; only the top zoom differs, 19 or 20.
        assertEquals(1, source.getMinZoom());
        assertEquals(maxZoom, source.getMaxZoom());
        StringVector vector = source.getSubdomains();
        // StringVector has no join, so the subdomains are concatenated in order: "0", "1", "2",
        // "3" becomes "0123".
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < vector.size(); i++) text.append(vector.get(i));
        assertEquals(subdomains, text.toString());
    }

    @Test
    public void eachLayerHasItsUrlZoomsSubdomainsAndCache() throws Exception {
        Global.CACHE_FOLDER_PATH = folder.getRoot().getPath();
        Bing bing = new Bing();
        assertLayer(bing::getBingRasterSatelliteTileLayer,
                "http://ecn.t{s}.tiles.virtualearth.net/tiles/a{quadkey}.jpeg?g=0&dir=dir_n", 19, "0123", "BingSatellite.db");
        Google google = new Google();
        assertLayer(google::getGoogleRasterHybirdTileLayer,
                "https://mt{s}.google.com/vt/lyrs=y&x={x}&y={y}&z={zoom}", 19, "0123", "GoogleHybird.db");
        assertLayer(google::getGoogleRasterSatelliteTileLayer,
                "https://mts{s}.google.com/vt/lyrs=s@186112443&x={x}&y={y}&z={zoom}", 19, "0123", "GoogleSatellite.db");
        assertLayer(google::getGoogleRasterTerrainTileLayer,
                "https://mt{s}.googleapis.com/vt?lyrs=t@131,r@231000000&x={x}&y={y}&z={zoom}", 19, "0123", "GoogleTerrain.db");
        assertLayer(google::getGoogleRasterRoadsTileLayer,
                "https://mts{s}.googleapis.com/vt?x={x}&y={y}&z={zoom}", 19, "0123", "GoogleRoads.db");
        Here here = new Here();
        // The path and query shared by the URL templates of the next four layers.
        String hereTile = "/{zoom}/{x}/{y}/256/jpg?apiKey=YOUR_HERE_API_KEY&lg=mul";
        assertLayer(here::getHereRasterHybirdTileLayer, "https://{s}.aerial.maps.ls.hereapi.com/maptile/2.1/maptile/newest/hybrid.day.mobile" + hereTile, 20, "1234", "HereHybird.db");
        assertLayer(here::getHereRasterSatelliteTileLayer, "https://{s}.aerial.maps.ls.hereapi.com/maptile/2.1/maptile/newest/satellite.day" + hereTile, 20, "1234", "HereSatellite.db");
        assertLayer(here::getHereRasterTerrainTileLayer, "https://{s}.aerial.maps.ls.hereapi.com/maptile/2.1/maptile/newest/terrain.day.mobile" + hereTile, 20, "1234", "HereTerrain.db");
        assertLayer(here::getHereRasterRoadsTileLayer, "https://{s}.base.maps.ls.hereapi.com/maptile/2.1/maptile/newest/normal.day.mobile" + hereTile, 20, "1234", "HereRoads.db");
        Osm osm = new Osm();
        assertLayer(osm::getOsmRasterStandardTileLayer, "https://{s}.tile.openstreetmap.org/{zoom}/{x}/{y}.png", 19, "abc", "OsmStandard.db");
        assertLayer(osm::getOsmRasterHumanitarianTileLayer, "https://tile-{s}.openstreetmap.fr/hot/{zoom}/{x}/{y}.png", 19, "abc", "OsmHumanitarian.db");
    }

    @Test
    public void cacheSizeIsZeroWhenMissingElseFileLength() throws Exception {
        Global.CACHE_FOLDER_PATH = folder.getRoot().getPath();
        BaseTileSourceCustom cache = new Osm().getOsmStandardSourceCache();
        // The temporary folder is empty, so the file is missing and the size is expected to be 0
        // rather than an exception.
        assertEquals(0, cache.getFileDataByteSize());
        // Writes 1234 zero bytes at the exact path the cache reports, so the size is expected to
        // equal that file length.
        Files.write(new File(cache.getFullDatabasePath()).toPath(), new byte[1234]);
        assertEquals(1234, cache.getFileDataByteSize());
    }
}
