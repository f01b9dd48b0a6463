/*
 * Wraps the ObjectBox box of GeoPolyline records for counting, listing in fixed or user-chosen
 * orders, text search, lookup, removal and saving. The constructor takes the box from
 * ObjectBoxCustom.get() once. If that store is null, the box stays null and every method returns
 * 0, an empty list, null or false without touching the database. Lists come back in descending gid
 * order unless SORT_CURRENT_TYPE picks another order, and that static value is shared by every
 * instance. save stamps the created and updated dates before writing, while saveVisible writes the
 * object exactly as given.
 */
package com.vn.solnotro.vtools.Database.Controllers;

import com.vn.solnotro.vtools.Database.Models.GeoPolyline;
import com.vn.solnotro.vtools.Database.Models.GeoPolyline_;
import com.vn.solnotro.vtools.Database.ObjectBoxCustom;
import com.vn.solnotro.vtools.Utility.Global;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ControlGeoPolyline {

    /**
     * These four codes are compared only against SORT_CURRENT_TYPE inside
     * geoPolylineAllListWithSort. SORT_CURRENT_TYPE is public and static, so a value set by any
     * caller applies to every instance until it is set again. The default 0, and any other unknown
     * code, falls through to descending gid order.
     */
    public static int SORT_BY_DATE_NEW_OLD = 1;
    public static int SORT_BY_DATE_OLD_NEW = 2;
    public static int SORT_BY_NAME_A_Z = 3;
    public static int SORT_BY_NAME_Z_A = 4;

    //DEFAULT: SORT BY ID (NEWEST FIRST)
    public static int SORT_CURRENT_TYPE = 0;

    /**
     * Null when ObjectBoxCustom.get() returned null at construction. Every method checks it before
     * any query.
     */
    private Box<GeoPolyline> geoPolylineBox;

    /**
     * The box is fetched only here, so an instance built while the store was null keeps a null box
     * even if the store appears later.
     */
    public ControlGeoPolyline(){
        BoxStore sBoxStore = ObjectBoxCustom.get();
        if (sBoxStore != null){
            this.geoPolylineBox = sBoxStore.boxFor(GeoPolyline.class);
        }
    }

    public long countAllRecords(){
        if(this.geoPolylineBox == null)
            return 0;
        else{
            // The query has no condition, so it counts every stored polyline whatever its visible
            // flag.
            QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query();
            Query<GeoPolyline> query = queryBuilder.build();
            return query.count();
        }
    }

    public long countInvisibleRecords(){
        if(this.geoPolylineBox == null)
            return 0;
        else{
            // Only records whose visible flag is false are counted.
            QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query()
                    .equal(GeoPolyline_.visible, false);
            Query<GeoPolyline> query = queryBuilder.build();
            return query.count();
        }
    }

    public long countVisibleRecords(){
        if(this.geoPolylineBox == null)
            return 0;
        else{
            QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query()
                    .equal(GeoPolyline_.visible, true);
            Query<GeoPolyline> query = queryBuilder.build();
            return query.count();
        }
    }

    /**
     * Example: with stored gids 3, 7 and 5, the list is 7, 5, 3.
     */
    public List<GeoPolyline> geoPolylineAllListDefault(){
        List<GeoPolyline> geoPolylineList = new ArrayList<>();
        if(this.geoPolylineBox == null)
            return geoPolylineList;
        else{
            QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query()
                    .orderDesc(GeoPolyline_.gid);
            Query<GeoPolyline> query = queryBuilder.build();
            geoPolylineList = query.find();
        }
        return geoPolylineList;
    }

    /**
     * Reads SORT_CURRENT_TYPE at call time and builds a fresh query over all records for whichever
     * branch matches.
     */
    public List<GeoPolyline> geoPolylineAllListWithSort(){
        List<GeoPolyline> geoPolylineList = new ArrayList<>();
        if(this.geoPolylineBox == null)
            return geoPolylineList;
        else{
            // Latest created_date comes first. No gid key is added, so records with equal dates
            // are not given a defined order here.
            if(SORT_CURRENT_TYPE == SORT_BY_DATE_NEW_OLD){
                QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query()
                        .orderDesc(GeoPolyline_.created_date);
                Query<GeoPolyline> query = queryBuilder.build();
                geoPolylineList = query.find();
            }else if(SORT_CURRENT_TYPE == SORT_BY_DATE_OLD_NEW){
                QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query()
                        .order(GeoPolyline_.created_date);
                Query<GeoPolyline> query = queryBuilder.build();
                geoPolylineList = query.find();
            }else if(SORT_CURRENT_TYPE == SORT_BY_NAME_A_Z){
                //SORTING THEN GET ALL POLYLINES
                QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query()
                        .order(GeoPolyline_.polyline_name).order(GeoPolyline_.gid);
                // Equal names are ordered by gid ascending. Example: two polylines both named a,
                // with gids 9 and 4, come out 4 then 9.
                Query<GeoPolyline> query = queryBuilder.build();
                geoPolylineList = query.find();
            }else if(SORT_CURRENT_TYPE == SORT_BY_NAME_Z_A){
                //SORTING THEN GET ALL POLYLINES
                QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query()
                        .orderDesc(GeoPolyline_.polyline_name).orderDesc(GeoPolyline_.gid);
                // Both keys descend, so the same two polylines named a come out 9 then 4.
                Query<GeoPolyline> query = queryBuilder.build();
                geoPolylineList = query.find();
            }else{
                // Used for 0 and any unrecognised code. It gives the same order as
                // geoPolylineAllListDefault.
                QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query()
                        .orderDesc(GeoPolyline_.gid);
                Query<GeoPolyline> query = queryBuilder.build();
                geoPolylineList = query.find();
            }
        }
        return geoPolylineList;
    }

    public List<GeoPolyline> geoPolylineInvisibleList(){
        List<GeoPolyline> geoPolylineList = new ArrayList<>();
        if(this.geoPolylineBox == null)
            return geoPolylineList;
        else{
            // Filters to invisible records, then orders them by gid descending.
            QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query()
                    .equal(GeoPolyline_.visible, false).orderDesc(GeoPolyline_.gid);
            Query<GeoPolyline> query = queryBuilder.build();
            geoPolylineList = query.find();
        }
        return geoPolylineList;
    }

    /**
     * find(0, maxRecordNumber) starts at the first row and caps the count. Example: with gids 1 to
     * 10 and a limit of 3, the result is 10, 9, 8.
     */
    public List<GeoPolyline> geoPolylineRecentList(int maxRecordNumber){
        List<GeoPolyline> geoPolylineList = new ArrayList<>();
        if(this.geoPolylineBox == null)
            return geoPolylineList;
        else{
            QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query()
                    .orderDesc(GeoPolyline_.gid);
            Query<GeoPolyline> query = queryBuilder.build();
            geoPolylineList = query.find(0, maxRecordNumber);
        }
        return geoPolylineList;
    }

    /**
     * Loads every record in descending gid order and filters them in memory, so each call scans
     * the whole box and the result keeps that order. The fields are checked in order: name,
     * created date text, updated date text, gid digits, then form. Each continue stops at the
     * first hit, so a record is added at most once.
     */
    public List<GeoPolyline> geoPolylineSearchList(String searchKey, Global util){
        List<GeoPolyline> geoPolylineAllList = new ArrayList<>();
        if(this.geoPolylineBox == null)
            return geoPolylineAllList;
        else{
            QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query().orderDesc(GeoPolyline_.gid);
            Query<GeoPolyline> query = queryBuilder.build();
            geoPolylineAllList = query.find();
            List<GeoPolyline> resultList = new ArrayList<>();
            for (GeoPolyline geoPolyline : geoPolylineAllList ){
                // The name goes through util.toASCII, then has all whitespace removed and is
                // lower-cased. searchKey is used as given, so it must already be whitespace-free
                // and lower case to match here. An empty key matches every record.
                String nameASCII = util.toASCII(geoPolyline.getPolyline_name())
                    .replaceAll("\\s", "").toLowerCase();
                if (nameASCII.contains(searchKey)){
                    resultList.add(geoPolyline);
                    continue;
                }
                // The date strings are compared exactly as the getters return them, with no
                // whitespace removal or lower-casing.
                String createdDateString = geoPolyline.getCreatedDateFormat();
                if (createdDateString.contains(searchKey)){
                    resultList.add(geoPolyline);
                    continue;
                }
                String updatedDateString = geoPolyline.getUpdatedDateFormat();
                if (updatedDateString.contains(searchKey)){
                    resultList.add(geoPolyline);
                    continue;
                }
                // The gid is matched as decimal text, so a key of 12 matches gids 12, 112 and
                // 1203.
                if((""+geoPolyline.getGid()).contains(searchKey)){
                    resultList.add(geoPolyline);
                    continue;
                }

                // The form goes through the same ASCII, whitespace and lower-case normalisation as
                // the name.
                String formASCII = util.toASCII(geoPolyline.getPolyline_form())
                        .replaceAll("\\s", "").toLowerCase();
                if (formASCII.contains(searchKey)){
                    resultList.add(geoPolyline);
                }
            }
            return resultList;
        }
    }

    public List<GeoPolyline> geoPolylineVisibleList(){
        List<GeoPolyline> geoPolylineList = new ArrayList<>();
        if(this.geoPolylineBox == null)
            return geoPolylineList;
        else{
            QueryBuilder<GeoPolyline> queryBuilder = this.geoPolylineBox.query()
                    .equal(GeoPolyline_.visible, true).orderDesc(GeoPolyline_.gid);
            Query<GeoPolyline> query = queryBuilder.build();
            geoPolylineList = query.find();
        }
        return geoPolylineList;
    }

    /**
     * Returns what Box.get gives, which is null when no record has that id. It also returns null
     * when there is no box.
     */
    public GeoPolyline getById(long id) {
        if(this.geoPolylineBox != null)
            return this.geoPolylineBox.get(id);
        else
            return null;
    }

    /**
     * Returns true whenever a box exists, whether or not a record with this id was present. It
     * returns false only when there is no box.
     */
    public boolean remove(long id){
        if(this.geoPolylineBox != null){
            this.geoPolylineBox.remove(id);
            return true;
        }else{
            return false;
        }
    }

    public void removeAll(){
        if(this.geoPolylineBox != null)
            this.geoPolylineBox.removeAll();
    }

    /**
     * Returns the same object with gid set to the id that put returned. It returns null when there
     * is no box or when put gives an id of 0 or less.
     */
    public GeoPolyline save(GeoPolyline geoPolyline){
        if(this.geoPolylineBox != null){
            //NEW POLYLINE: ID < 1
            if(geoPolyline.getGid() < 1l){
                //SETTING CREATED AND UPDATED DATE
                geoPolyline.setCreated_date(new Date());
                // Reuses the created date, so a new record starts with both dates equal.
                geoPolyline.setUpdated_date(geoPolyline.getCreated_date());
            }else{
                //SETTING UPDATED DATE ONLY
                geoPolyline.setUpdated_date(new Date());
            }
            //RUN INSERT OR UPDATE POLYLINE
            long insertResult = this.geoPolylineBox.put(geoPolyline);
            // The positive id is written back so the caller holds the stored gid. Example: a new
            // polyline put with gid 0 comes back carrying its assigned id.
            if(insertResult > 0){
                geoPolyline.setGid(insertResult);
                return geoPolyline;
            }else
                return null;
        }else{
            return null;
        }
    }

    /**
     * Writes the whole list in one put without stamping any dates and without reading back
     * assigned ids. true only means the box existed.
     */
    public boolean saveAll(List<GeoPolyline> geoPolylineList) {
        if(this.geoPolylineBox != null){
            this.geoPolylineBox.put(geoPolylineList);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Uses the same put and gid write-back as save but leaves both dates exactly as the object
     * carries them.
     */
    public GeoPolyline saveVisible(GeoPolyline geoPolyline){
        if(this.geoPolylineBox != null){
            long insertResult = this.geoPolylineBox.put(geoPolyline);
            if(insertResult > 0){
                geoPolyline.setGid(insertResult);
                return geoPolyline;
            }else
                return null;
        }else{
            return null;
        }
    }



}
