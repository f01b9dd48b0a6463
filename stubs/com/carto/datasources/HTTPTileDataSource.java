/* Stand-in for the Carto Mobile SDK (a native map renderer, not served here): keeps what it is given; fetches and draws nothing. */
package com.carto.datasources;

import com.carto.core.StringVector;

public class HTTPTileDataSource extends TileDataSource {
    private final String baseURL;
    private StringVector subdomains = new StringVector();

    public HTTPTileDataSource(int minZoom, int maxZoom, String baseURL) {
        super(minZoom, maxZoom);
        this.baseURL = baseURL;
    }

    public String getBaseURL() { return baseURL; }
    public StringVector getSubdomains() { return subdomains; }
    public void setSubdomains(StringVector subdomains) { this.subdomains = subdomains; }
}
