/* Stand-in for the Carto Mobile SDK (a native map renderer, not served here): keeps what it is given; fetches and draws nothing. */
package com.carto.datasources;

/** Caches the tiles of another source in a database file (here: opens none). */
public class PersistentCacheTileDataSource extends TileDataSource {
    private final TileDataSource dataSource;
    private long capacity;

    public PersistentCacheTileDataSource(TileDataSource dataSource, String databasePath) {
        super(dataSource.getMinZoom(), dataSource.getMaxZoom());
        this.dataSource = dataSource;
    }

    public TileDataSource getDataSource() { return dataSource; }
    public long getCapacity() { return capacity; }
    public void setCapacity(long capacityInBytes) { this.capacity = capacityInBytes; }
}
