/*
 * Writes GeoPoint records to the shared ObjectBox store. The box is looked up once, in the
 * constructor, and never again, so a controller built before ObjectBoxCustom.init keeps returning
 * false even after the store opens.
 */
package com.vn.solnotro.vtools.Database.Controllers;

import com.vn.solnotro.vtools.Database.Models.GeoPoint;
import com.vn.solnotro.vtools.Database.ObjectBoxCustom;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * Data access for GeoPoint records in the ObjectBox store. If ObjectBoxCustom.get() returns null
 * at construction, the box stays null and save gives false.
 */
public class ControlGeoPoint {

    private Box<GeoPoint> geoPointBox;

    public ControlGeoPoint(){
        BoxStore sBoxStore = ObjectBoxCustom.get();
        if (sBoxStore != null){
            this.geoPointBox = sBoxStore.boxFor(GeoPoint.class);
        }
    }

    /**
     * No dates are set here. The result only says whether put gave an id above 0.
     */
    public boolean save(GeoPoint geoPoint){
        if(this.geoPointBox != null){
            // A point whose gid is 0 is inserted and gets its new id written back into it; a point
            // that already has a gid overwrites that record.
            long insertResult = this.geoPointBox.put(geoPoint);
            return (insertResult > 0);
        }else{
            return false;
        }
    }
}
