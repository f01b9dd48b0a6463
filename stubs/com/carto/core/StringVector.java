/* Stand-in for the Carto Mobile SDK (a native map renderer, not served here): keeps what it is given; fetches and draws nothing. */
package com.carto.core;

import java.util.ArrayList;

public class StringVector {
    private final ArrayList<String> items = new ArrayList<>();

    public void add(String x) { items.add(x); }
    public long size() { return items.size(); }
    public String get(int i) { return items.get(i); }
}
