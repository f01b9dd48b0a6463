/*
 * Provides count, list, sort, search, lookup, removal and save operations over the ObjectBox box
 * of GeoWaypoint records. The constructor takes the box from ObjectBoxCustom.get(). When that
 * returns null, every method gives 0, an empty list, null or false instead of querying. Sorting is
 * driven by the static SORT_CURRENT_TYPE, and both date and name orders add gid as a second key in
 * the same direction. Search matches the normalised name, created time text, gid digits or
 * normalised attribute.
 */
package com.vn.solnotro.vtools.Database.Controllers;

import com.vn.solnotro.vtools.Database.Models.GeoWaypoint;
import com.vn.solnotro.vtools.Database.Models.GeoWaypoint_;
import com.vn.solnotro.vtools.Database.ObjectBoxCustom;
import com.vn.solnotro.vtools.Utility.Global;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ControlGeoWaypoint {
    /**
     * These codes select the order in geoWaypointAllListWithSort through the shared static
     * SORT_CURRENT_TYPE. That value is visible to every instance, and 0 or any unknown value falls
     * back to descending gid.
     */
    public static int SORT_BY_DATE_NEW_OLD = 1;
    public static int SORT_BY_DATE_OLD_NEW = 2;
    public static int SORT_BY_NAME_A_Z = 3;
    public static int SORT_BY_NAME_Z_A = 4;

    //DEFAULT: SORT BY ID (NEWEST FIRST)
    public static int SORT_CURRENT_TYPE = 0;

    /**
     * Null when the store was unavailable at construction. Every method checks it first.
     */
    private Box<GeoWaypoint> geoWaypointBox;

    /**
     * The lookup happens only once, so an instance built while the store was null keeps a null
     * box.
     */
    public ControlGeoWaypoint(){
        BoxStore sBoxStore = ObjectBoxCustom.get();
        if (sBoxStore != null){
            this.geoWaypointBox = sBoxStore.boxFor(GeoWaypoint.class);
        }
    }
    public long countAllRecords(){
        if(this.geoWaypointBox == null)
            return 0;
        else{
            // The query has no condition, so it counts every waypoint.
            QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query();
            Query<GeoWaypoint> query = queryBuilder.build();
            return query.count();
        }
    }

    public long countInvisibleRecords(){
        if(this.geoWaypointBox == null)
            return 0;
        else{
            // Only records whose visible flag is false are counted.
            QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query()
                    .equal(GeoWaypoint_.visible, false);
            Query<GeoWaypoint> query = queryBuilder.build();
            return query.count();
        }
    }

    public long countVisibleRecords(){
        if(this.geoWaypointBox == null)
            return 0;
        else{
            QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query()
                    .equal(GeoWaypoint_.visible, true);
            Query<GeoWaypoint> query = queryBuilder.build();
            return query.count();
        }
    }

    public List<GeoWaypoint> geoWaypointAllListDefault(){
        List<GeoWaypoint> geoWaypointList = new ArrayList<>();
        if(this.geoWaypointBox == null)
            return geoWaypointList;
        else{
            // Newest gid first. Example: gids 4, 11 and 6 return as 11, 6, 4.
            QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query()
                    .orderDesc(GeoWaypoint_.gid);
            Query<GeoWaypoint> query = queryBuilder.build();
            geoWaypointList = query.find();
            return geoWaypointList;
        }
    }

    /**
     * Reads SORT_CURRENT_TYPE at call time and runs one full query in the matching order.
     */
    public List<GeoWaypoint> geoWaypointAllListWithSort(){
        List<GeoWaypoint> geoWaypointList = new ArrayList<>();
        if(this.geoWaypointBox == null)
            return geoWaypointList;
        else{
            if(SORT_CURRENT_TYPE == SORT_BY_DATE_NEW_OLD){
                // Equal created_time values fall back to gid in the same direction. Example: two
                // waypoints created at the same time, with gids 4 and 9, list as 9, 4 here and 4,
                // 9 for oldest first.
                QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query()
                        .orderDesc(GeoWaypoint_.created_time).orderDesc(GeoWaypoint_.gid);
                Query<GeoWaypoint> query = queryBuilder.build();
                geoWaypointList = query.find();
            }else if(SORT_CURRENT_TYPE == SORT_BY_DATE_OLD_NEW){
                QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query()
                        .order(GeoWaypoint_.created_time).order(GeoWaypoint_.gid);
                Query<GeoWaypoint> query = queryBuilder.build();
                geoWaypointList = query.find();
            }else if(SORT_CURRENT_TYPE == SORT_BY_NAME_A_Z){
                // Equal names are ordered by gid ascending, and the Z to A branch below reverses
                // both keys.
                QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query()
                        .order(GeoWaypoint_.waypoint_name).order(GeoWaypoint_.gid);
                Query<GeoWaypoint> query = queryBuilder.build();
                geoWaypointList = query.find();
            }else if(SORT_CURRENT_TYPE == SORT_BY_NAME_Z_A){
                QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query()
                        .orderDesc(GeoWaypoint_.waypoint_name).orderDesc(GeoWaypoint_.gid);
                Query<GeoWaypoint> query = queryBuilder.build();
                geoWaypointList = query.find();
            }else{
                // Used for 0 and unknown codes. It gives the same order as
                // geoWaypointAllListDefault.
                QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query()
                        .orderDesc(GeoWaypoint_.gid);
                Query<GeoWaypoint> query = queryBuilder.build();
                geoWaypointList = query.find();
            }
        }
        return geoWaypointList;
    }

    public List<GeoWaypoint> geoWaypointInvisibleList(){
        List<GeoWaypoint> geoWaypointList = new ArrayList<>();
        if(this.geoWaypointBox == null)
            return geoWaypointList;
        else{
            // Keeps only invisible waypoints, newest gid first.
            QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query()
                    .equal(GeoWaypoint_.visible, false).orderDesc(GeoWaypoint_.gid);
            Query<GeoWaypoint> query = queryBuilder.build();
            geoWaypointList = query.find();
        }
        return geoWaypointList;
    }

    public List<GeoWaypoint> geoWaypointRecentList(int maxRecordNumber){
        List<GeoWaypoint> geoWaypointList = new ArrayList<>();
        if(this.geoWaypointBox == null)
            return geoWaypointList;
        else{
            QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query()
                    .orderDesc(GeoWaypoint_.gid);
            Query<GeoWaypoint> query = queryBuilder.build();
            // Offset 0 with a limit of maxRecordNumber. Example: with gids 1 to 10 and a limit of
            // 2, the result is 10, 9.
            geoWaypointList = query.find(0, maxRecordNumber);
        }
        return geoWaypointList;
    }

    /**
     * Loads every waypoint in descending gid order and filters in memory, so the output keeps that
     * order. Fields are tried in order: name, created time, gid, then attribute. The first hit
     * ends the checks for that record, so it is added once.
     */
    public List<GeoWaypoint> geoWaypointSearchList(String searchKey, Global util){
        List<GeoWaypoint> geoWaypointAllList = new ArrayList<>();
        if(this.geoWaypointBox == null)
            return geoWaypointAllList;
        else{
            QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query().orderDesc(GeoWaypoint_.gid);
            Query<GeoWaypoint> query = queryBuilder.build();
            geoWaypointAllList = query.find();
            List<GeoWaypoint> resultList = new ArrayList<>();
            for (GeoWaypoint geoWaypoint : geoWaypointAllList ){
                // After util.toASCII the name has its whitespace removed and is lower-cased.
                // searchKey must already be in that form to match. An empty key matches every
                // record.
                String nameASCII = util.toASCII(geoWaypoint.getWaypoint_name())
                        .replaceAll("\\s", "").toLowerCase();
                if (nameASCII.contains(searchKey)){
                    resultList.add(geoWaypoint);
                    continue;
                }
                // The created time string is compared as returned, with no whitespace removal or
                // lower-casing.
                String createdTimeString = geoWaypoint.getCreatedTimeFormat();
                if (createdTimeString.contains(searchKey)){
                    resultList.add(geoWaypoint);
                    continue;
                }
                // The gid is matched as decimal text, so a key of 3 matches gids 3, 13 and 30.
                if((""+geoWaypoint.getGid()).contains(searchKey)){
                    resultList.add(geoWaypoint);
                    continue;
                }
                // The attribute goes through the same ASCII, whitespace and lower-case
                // normalisation as the name.
                String attributeASCII = util.toASCII(geoWaypoint.getWaypoint_attribute())
                        .replaceAll("\\s", "").toLowerCase();
                if (attributeASCII.contains(searchKey)){
                    resultList.add(geoWaypoint);
                }
            }
            return resultList;
        }
    }

    public List<GeoWaypoint> geoWaypointVisibleList(){
        List<GeoWaypoint> geoWaypointList = new ArrayList<>();
        if(this.geoWaypointBox == null)
            return geoWaypointList;
        else{
            QueryBuilder<GeoWaypoint> queryBuilder = this.geoWaypointBox.query()
                    .equal(GeoWaypoint_.visible, true).orderDesc(GeoWaypoint_.gid);
            Query<GeoWaypoint> query = queryBuilder.build();
            geoWaypointList = query.find();
        }
        return geoWaypointList;
    }

    /**
     * Returns null when no waypoint has this id or when there is no box.
     */
    public GeoWaypoint getById(long id) {
        if(this.geoWaypointBox != null)
            return this.geoWaypointBox.get(id);
        else
            return null;
    }

    /**
     * Returns true whenever the box exists, regardless of whether the id was present.
     */
    public boolean remove(long id){
        if(this.geoWaypointBox != null){
            this.geoWaypointBox.remove(id);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Deletes every waypoint. It does nothing when there is no box.
     */
    public void removeAll(){
        if(this.geoWaypointBox != null)
            this.geoWaypointBox.removeAll();
    }

    public boolean save(GeoWaypoint geoWaypoint){
        if(this.geoWaypointBox != null){
            // Writes the object as given, without setting dates or writing back the returned id.
            // Success means put reported an id above 0.
            long insertResult = this.geoWaypointBox.put(geoWaypoint);
            return (insertResult > 0);
        }else{
            return false;
        }
    }

    /**
     * Writes the whole list in one put. true only means the box existed.
     */
    public boolean saveAll(List<GeoWaypoint> geoWaypoints) {
        if(this.geoWaypointBox != null){
            this.geoWaypointBox.put(geoWaypoints);
            return true;
        }else{
            return false;
        }
    }
}
