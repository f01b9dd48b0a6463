/*
 * Provides count, list, sort, search, lookup, removal and save operations over the ObjectBox box
 * of GeoTracklog records. It follows the same pattern as ControlGeoPolyline and adds getMaxId. The
 * box is taken from ObjectBoxCustom.get() in the constructor. If that is null the box stays null,
 * and every method then returns 0, -1, an empty list, null or false. Date sorting uses end_time,
 * and search matches name, start and end time text, and gid digits. save writes the object without
 * stamping dates or writing back its gid.
 */
package com.vn.solnotro.vtools.Database.Controllers;

import com.vn.solnotro.vtools.Database.Models.GeoTracklog;
import com.vn.solnotro.vtools.Database.Models.GeoTracklog_;
import com.vn.solnotro.vtools.Database.ObjectBoxCustom;
import com.vn.solnotro.vtools.Utility.Global;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ControlGeoTracklog {
    /**
     * These four codes are compared against SORT_CURRENT_TYPE only in geoTracklogAllListWithSort.
     * SORT_CURRENT_TYPE is public and static, so one setting applies to all instances. The default
     * 0, and any unknown value, gives descending gid order.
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
    private Box<GeoTracklog> geoTracklogBox;

    /**
     * The box is looked up once here, so a store that becomes available later is not seen by this
     * instance.
     */
    public ControlGeoTracklog(){
        BoxStore sBoxStore = ObjectBoxCustom.get();
        if (sBoxStore != null){
            this.geoTracklogBox = sBoxStore.boxFor(GeoTracklog.class);
        }
    }
    public long countAllRecords(){
        if(this.geoTracklogBox == null)
            return 0;
        else{
            // The query has no condition, so it counts every tracklog whatever its visible flag.
            QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query();
            Query<GeoTracklog> query = queryBuilder.build();
            return query.count();
        }
    }

    public long countInvisibleRecords(){
        if(this.geoTracklogBox == null)
            return 0;
        else{
            // Only records whose visible flag is false are counted.
            QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query()
                    .equal(GeoTracklog_.visible, false);
            Query<GeoTracklog> query = queryBuilder.build();
            return query.count();
        }
    }

    public long countVisibleRecords(){
        if(this.geoTracklogBox == null)
            return 0;
        else{
            QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query()
                    .equal(GeoTracklog_.visible, true);
            Query<GeoTracklog> query = queryBuilder.build();
            return query.count();
        }
    }

    public List<GeoTracklog> geoTracklogAllListDefault(){
        List<GeoTracklog> geoTracklogList = new ArrayList<>();
        if(this.geoTracklogBox == null)
            return geoTracklogList;
        else{
            // Newest gid first. Example: gids 2, 8 and 5 come back as 8, 5, 2.
            QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query()
                    .orderDesc(GeoTracklog_.gid);
            Query<GeoTracklog> query = queryBuilder.build();
            geoTracklogList = query.find();
            return geoTracklogList;
        }
    }

    /**
     * Reads SORT_CURRENT_TYPE on each call and runs one full-box query in the matching order.
     */
    public List<GeoTracklog> geoTracklogAllListWithSort(){
        List<GeoTracklog> geoTracklogList = new ArrayList<>();
        if(this.geoTracklogBox == null)
            return geoTracklogList;
        else{
            if(SORT_CURRENT_TYPE == SORT_BY_DATE_NEW_OLD){
                // Orders by end_time, latest first. No gid key is added, so equal end times have
                // no defined order here.
                QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query()
                        .orderDesc(GeoTracklog_.end_time);
                Query<GeoTracklog> query = queryBuilder.build();
                geoTracklogList = query.find();
            }else if(SORT_CURRENT_TYPE == SORT_BY_DATE_OLD_NEW){
                QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query()
                        .order(GeoTracklog_.end_time);
                Query<GeoTracklog> query = queryBuilder.build();
                geoTracklogList = query.find();
            }else if(SORT_CURRENT_TYPE == SORT_BY_NAME_A_Z){
                // Ties on track_name are broken by gid ascending. Example: two tracks named x,
                // with gids 6 and 2, list as 2 then 6.
                QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query()
                        .order(GeoTracklog_.track_name).order(GeoTracklog_.gid);
                Query<GeoTracklog> query = queryBuilder.build();
                geoTracklogList = query.find();
            }else if(SORT_CURRENT_TYPE == SORT_BY_NAME_Z_A){
                // Both keys descend, so the same two tracks named x list as 6 then 2.
                QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query()
                        .orderDesc(GeoTracklog_.track_name).orderDesc(GeoTracklog_.gid);
                Query<GeoTracklog> query = queryBuilder.build();
                geoTracklogList = query.find();
            }else{
                // Used for 0 and any unrecognised code. It gives the same order as
                // geoTracklogAllListDefault.
                QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query()
                        .orderDesc(GeoTracklog_.gid);
                Query<GeoTracklog> query = queryBuilder.build();
                geoTracklogList = query.find();
            }
        }
        return geoTracklogList;
    }

    public List<GeoTracklog> geoTracklogInvisibleList(){
        List<GeoTracklog> geoTracklogList = new ArrayList<>();
        if(this.geoTracklogBox == null)
            return geoTracklogList;
        else{
            // Keeps only invisible tracklogs, newest gid first.
            QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query()
                    .equal(GeoTracklog_.visible, false).orderDesc(GeoTracklog_.gid);
            Query<GeoTracklog> query = queryBuilder.build();
            geoTracklogList = query.find();
        }
        return geoTracklogList;
    }

    public List<GeoTracklog> geoTracklogRecentList(int maxRecordNumber){
        List<GeoTracklog> geoTracklogList = new ArrayList<>();
        if(this.geoTracklogBox == null)
            return geoTracklogList;
        else{
            QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query()
                    .orderDesc(GeoTracklog_.gid);
            Query<GeoTracklog> query = queryBuilder.build();
            // Offset 0 with a limit of maxRecordNumber. Example: with gids 1 to 10 and a limit of
            // 4, the result is 10, 9, 8, 7.
            geoTracklogList = query.find(0, maxRecordNumber);
        }
        return geoTracklogList;
    }

    /**
     * Reads every tracklog in descending gid order and filters in memory, so the result keeps that
     * order and each call scans the whole box. Each continue stops at the first matching field, so
     * a record is never added twice.
     */
    public List<GeoTracklog> geoTracklogSearchList(String searchKey, Global util){
        List<GeoTracklog> geoTracklogAllList = new ArrayList<>();
        if(this.geoTracklogBox == null)
            return geoTracklogAllList;
        else{
            QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query().orderDesc(GeoTracklog_.gid);
            Query<GeoTracklog> query = queryBuilder.build();
            geoTracklogAllList = query.find();
            List<GeoTracklog> resultList = new ArrayList<>();
            for (GeoTracklog geoTracklog : geoTracklogAllList ){
                // After util.toASCII the name has its whitespace removed and is lower-cased.
                // searchKey must already be in that form to match. An empty key matches every
                // record.
                String nameASCII = util.toASCII(geoTracklog.getTrack_name())
                        .replaceAll("\\s", "").toLowerCase();
                if (nameASCII.contains(searchKey)){
                    resultList.add(geoTracklog);
                    continue;
                }
                // The start and end time strings are compared as returned, with no whitespace
                // removal or lower-casing.
                String startTimeString = geoTracklog.getStartTimeFormat();
                if (startTimeString.contains(searchKey)){
                    resultList.add(geoTracklog);
                    continue;
                }
                String endTimeString = geoTracklog.getEndTimeFormat();
                if (endTimeString.contains(searchKey)){
                    resultList.add(geoTracklog);
                    continue;
                }
                // The gid is matched as decimal text, so a key of 7 matches gids 7, 17 and 70.
                if((""+geoTracklog.getGid()).contains(searchKey)){
                    resultList.add(geoTracklog);
                }
            }
            return resultList;
        }
    }

    public List<GeoTracklog> geoTracklogVisibleList(){
        List<GeoTracklog> geoTracklogList = new ArrayList<>();
        if(this.geoTracklogBox == null)
            return geoTracklogList;
        else{
            QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query()
                    .equal(GeoTracklog_.visible, true).orderDesc(GeoTracklog_.gid);
            Query<GeoTracklog> query = queryBuilder.build();
            geoTracklogList = query.find();
        }
        return geoTracklogList;
    }

    /**
     * Returns null both when no tracklog has this id and when there is no box.
     */
    public GeoTracklog getById(long id) {
        if(this.geoTracklogBox != null)
            return this.geoTracklogBox.get(id);
        else
            return null;
    }

    /**
     * Takes the largest gid through a property max query over all records. Any negative result
     * from max() becomes 0, so -1 means only that there is no box.
     */
    public long getMaxId(){
        if(this.geoTracklogBox == null)
            return -1;
        else{
            Property<GeoTracklog> gidProperty = GeoTracklog_.gid;
            QueryBuilder<GeoTracklog> queryBuilder = this.geoTracklogBox.query();
            Query<GeoTracklog> query = queryBuilder.build();
            long maxResult = query.property(gidProperty).max();
            return maxResult < 0 ? 0 : maxResult;

        }
    }

    /**
     * Returns true whenever the box exists, even if no record had this id.
     */
    public boolean remove(long id){
        if(this.geoTracklogBox != null){
            this.geoTracklogBox.remove(id);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Deletes every tracklog. It does nothing when there is no box.
     */
    public void removeAll(){
        if(this.geoTracklogBox != null)
            this.geoTracklogBox.removeAll();
    }

    public boolean save(GeoTracklog geoTracklog){
        if(this.geoTracklogBox != null){
            // Unlike ControlGeoPolyline.save, no dates are set here and the returned id is not
            // written back to the object.
            long insertResult = this.geoTracklogBox.put(geoTracklog);
            return (insertResult > 0);
        }else{
            return false;
        }
    }

    /**
     * Writes the whole list in one put. true only means the box existed.
     */
    public boolean saveAll(List<GeoTracklog> geoTracklogList) {
        if(this.geoTracklogBox != null){
            this.geoTracklogBox.put(geoTracklogList);
            return true;
        }else{
            return false;
        }
    }
}
