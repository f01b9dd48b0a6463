/*
 * Wraps a tile data source in a persistent on-disk cache capped by size, and keeps the cache file
 * path so callers can read it back or measure the file.
 */
package com.vn.solnotro.vtools.Layer.Basemap;

import com.carto.datasources.PersistentCacheTileDataSource;
import com.carto.datasources.TileDataSource;

import java.io.File;

public class BaseTileSourceCustom extends PersistentCacheTileDataSource {

    private final String databasePath;


    BaseTileSourceCustom(TileDataSource tileDataSource, String cacheFileName) {

        super(tileDataSource, cacheFileName);
        // Capacity is 2^30 bytes (1 GiB).
        setCapacity(1073741824);
        databasePath = cacheFileName;
    }

    public long getFileDataByteSize() {
        File file = new File(databasePath);
        // Returns 0 while the cache file does not exist on disk.
        if (file.exists()) {
            return file.length();
        }
        return 0;
    }

    public String getFullDatabasePath() {
        return databasePath;
    }
}
