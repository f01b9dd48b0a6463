/*
 * Writes GeoPolygon records to the shared ObjectBox store through one box fetched at construction.
 * The store is not asked for again later, so build this controller only after ObjectBoxCustom.init
 * has opened it.
 */
package com.vn.solnotro.vtools.Database.Controllers;

import com.vn.solnotro.vtools.Database.Models.GeoPolygon;
import com.vn.solnotro.vtools.Database.ObjectBoxCustom;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * Data access for GeoPolygon records in the ObjectBox store. If ObjectBoxCustom.get() returns null
 * at construction, the box stays null and save gives false.
 */
public class ControlGeoPolygon {

    private Box<GeoPolygon> geoPolygonBox;

    public ControlGeoPolygon(){
        BoxStore sBoxStore = ObjectBoxCustom.get();
        if (sBoxStore != null){
            this.geoPolygonBox = sBoxStore.boxFor(GeoPolygon.class);
        }
    }

    /**
     * No dates are set here. The result only says whether put gave an id above 0.
     */
    public boolean save(GeoPolygon geoPolygon){
        if(this.geoPolygonBox != null){
            // put inserts when the polygon's gid is 0 and sets the assigned id on the object;
            // otherwise it replaces the stored record with that gid.
            long insertResult = this.geoPolygonBox.put(geoPolygon);
            return (insertResult > 0);
        }else{
            return false;
        }
    }
}
