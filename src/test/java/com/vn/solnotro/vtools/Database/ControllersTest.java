/*
 * Runs the polyline, tracklog and waypoint controllers against a real ObjectBox store under
 * Robolectric. The tests check saving and dates, the fallback results with no store, the five sort
 * codes, visible, invisible and recent lists, counts, removal and the folded search. Each test
 * opens the store in @Before and closes it in @After, and closing is what lets the next init build
 * a new store, since init keeps an open one. The sort codes are static and shared between tests,
 * so they are reset to 0 before each test.
 */
package com.vn.solnotro.vtools.Database;

import static org.junit.Assert.*;

import com.vn.solnotro.vtools.Database.Controllers.ControlGeoPolyline;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoTracklog;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoWaypoint;
import com.vn.solnotro.vtools.Database.Models.GeoPolyline;
import com.vn.solnotro.vtools.Database.Models.GeoSurvey;
import com.vn.solnotro.vtools.Database.Models.GeoTracklog;
import com.vn.solnotro.vtools.Database.Models.GeoWaypoint;
import com.vn.solnotro.vtools.Utility.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

/** The controllers on a real store, opened the way MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class ControllersTest {
    /**
     * Passed as the folding helper to every search call.
     */
    private final Global util = new Global();

    @Before
    public void openStore() {
        // Builds a store for each test; RuntimeEnvironment.getApplication supplies the context
        // Robolectric provides.
        ObjectBoxCustom.init(RuntimeEnvironment.getApplication());
        ControlGeoPolyline.SORT_CURRENT_TYPE = 0;
        ControlGeoTracklog.SORT_CURRENT_TYPE = 0;
        ControlGeoWaypoint.SORT_CURRENT_TYPE = 0;
    }

    @After
    public void closeStore() {
        // Skips closing when a test has already closed the store, as
        // withoutStoreControllersFallBack does.
        if (ObjectBoxCustom.get() != null) ObjectBoxCustom.get().close();
    }

    static Date date(String text) throws Exception {
        // Uses the same pattern as GeoSurvey.formatDate, and both use the default time zone, so a
        // parsed date renders back to the same text for the date searches.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(text);
    }

    /**
     * Reduces results to their gids so that orders compare as plain lists.
     */
    static List<Long> gids(List<? extends GeoSurvey> list) {
        List<Long> gids = new ArrayList<>();
        for (GeoSurvey item : list) gids.add(item.getGid());
        return gids;
    }

    /**
     * Sets each sort code, 0 to 4, in turn and checks the gid order of three records saved as:
     * name B (middle date), then A (newest or tied date), then A (oldest date).
     */
    static void assertSortOrders(IntConsumer setSort, Supplier<List<? extends GeoSurvey>> sorted) {
        // Expected lists by code: 0 gives 3, 2, 1, highest gid first; 1 gives 2, 1, 3, newest date
        // first; 2 reverses that to 3, 1, 2; 3 gives names A to Z as 2, 3, 1, and 4 reverses it to
        // 1, 3, 2.
        List<List<Long>> orders = Arrays.asList(Arrays.asList(3L, 2L, 1L), Arrays.asList(2L, 1L, 3L),
                Arrays.asList(3L, 1L, 2L), Arrays.asList(2L, 3L, 1L), Arrays.asList(1L, 3L, 2L));
        for (int sort = 0; sort <= 4; sort++) {
            setSort.accept(sort);
            assertEquals("sort " + sort, orders.get(sort), gids(sorted.get()));
        }
    }

    static GeoPolyline polyline(String name, String form, Date created, boolean visible) {
        GeoPolyline polyline = new GeoPolyline();
        polyline.setPolyline_name(name);
        polyline.setPolyline_form(form);
        polyline.setCreated_date(created);
        polyline.setVisible(visible);
        return polyline;
    }

    // ---- store polylines

    @Test
    public void polylineSaveSetsDatesAndUpdateMovesOnlyUpdatedDate() throws Exception {
        ControlGeoPolyline control = new ControlGeoPolyline();
        // Saving a fresh polyline returns it carrying its new gid.
        GeoPolyline polyline = control.save(polyline("A", null, null, false));
        assertTrue(polyline.getGid() > 0);
        GeoPolyline stored = control.getById(polyline.getGid());
        assertNotNull(stored.getCreated_date());
        // On first save both dates are set to the same instant.
        assertEquals(stored.getCreated_date(), stored.getUpdated_date());

        Date created = stored.getCreated_date();
        // The pause lets the next save's timestamp differ from the created one, since Date counts
        // milliseconds.
        Thread.sleep(5);
        control.save(stored);
        stored = control.getById(polyline.getGid());
        assertEquals(created, stored.getCreated_date());
        assertTrue(stored.getUpdated_date().after(created));

        Date updated = stored.getUpdated_date();
        stored.setVisible(true);
        // saveVisible stores the flag without moving either date.
        control.saveVisible(stored);
        stored = control.getById(polyline.getGid());
        assertTrue(stored.isVisible());
        assertEquals(created, stored.getCreated_date());
        assertEquals(updated, stored.getUpdated_date());

        assertTrue(control.saveAll(Arrays.asList(polyline("B", null, null, false), polyline("C", null, null, false))));
        // saveAll sets no dates: the record after the first, B, still has none.
        assertNull(control.getById(polyline.getGid() + 1).getCreated_date());
        assertTrue(control.remove(polyline.getGid()));
        assertNull(control.getById(polyline.getGid()));
        // Only B and C are left after A is removed.
        assertEquals(2, control.countAllRecords());
        control.removeAll();
        assertEquals(0, control.countAllRecords());
    }

    @Test
    public void withoutStoreControllersFallBack() {
        // Once the store is closed, ObjectBoxCustom.get returns null, so every controller built
        // below has no store.
        ObjectBoxCustom.get().close();
        ControlGeoPolyline polylines = new ControlGeoPolyline();
        // The fallback differs by method: null from the polyline save, false from remove and the
        // other saves, an empty list, -1 from getMaxId and 0 from the count.
        assertNull(polylines.save(new GeoPolyline()));
        assertFalse(polylines.remove(1));
        assertTrue(polylines.geoPolylineAllListWithSort().isEmpty());
        ControlGeoTracklog tracklogs = new ControlGeoTracklog();
        assertEquals(-1, tracklogs.getMaxId());
        assertFalse(tracklogs.save(new GeoTracklog()));
        ControlGeoWaypoint waypoints = new ControlGeoWaypoint();
        assertEquals(0, waypoints.countAllRecords());
        assertFalse(waypoints.save(new GeoWaypoint()));
    }

    // ---- list and count polylines

    @Test
    public void polylineSortsListsAndCounts() throws Exception {
        ControlGeoPolyline control = new ControlGeoPolyline();
        // Data for assertSortOrders: gid 1 is B dated 2 Jan, gid 2 is A dated 3 Jan, gid 3 is A
        // dated 1 Jan, and only gid 1 is visible.
        control.saveAll(Arrays.asList(
                polyline("B", null, date("02/01/2020 00:00:00"), true),
                polyline("A", null, date("03/01/2020 00:00:00"), false),
                polyline("A", null, date("01/01/2020 00:00:00"), false)));

        assertSortOrders(sort -> ControlGeoPolyline.SORT_CURRENT_TYPE = sort, control::geoPolylineAllListWithSort);
        // The default list stays 3, 2, 1 even though the sort code was left at 4 above, so it does
        // not follow SORT_CURRENT_TYPE.
        assertEquals(Arrays.asList(3L, 2L, 1L), gids(control.geoPolylineAllListDefault()));

        assertEquals(3, control.countAllRecords());
        assertEquals(1, control.countVisibleRecords());
        assertEquals(2, control.countInvisibleRecords());
        assertEquals(Arrays.asList(1L), gids(control.geoPolylineVisibleList()));
        assertEquals(Arrays.asList(3L, 2L), gids(control.geoPolylineInvisibleList()));
        // The two most recent are the two highest gids, 3 then 2.
        assertEquals(Arrays.asList(3L, 2L), gids(control.geoPolylineRecentList(2)));
    }

    // ---- search polylines

    @Test
    public void polylineSearchFoldsNamesAndMatchesDatesGidAndForm() throws Exception {
        ControlGeoPolyline control = new ControlGeoPolyline();
        control.saveAll(Arrays.asList(
                polyline("Đường Lê Lợi", null, null, false),
                polyline("Sông Hồng", "Ranh giới", date("22/02/2022 20:22:22"), false),
                polyline(null, null, null, false)));

        // The stored name "Đường Lê Lợi" matches "duongleloi" only once accents, đ and spaces are
        // dropped and the case is lowered.
        assertEquals(Arrays.asList(1L), gids(control.geoPolylineSearchList("duongleloi", util)));
        assertTrue(control.geoPolylineSearchList("hanoi", util).isEmpty());
        // Matches the created date as rendered in dd/MM/yyyy HH:mm:ss.
        assertEquals(Arrays.asList(2L), gids(control.geoPolylineSearchList("22/02/2022", util)));
        // "3" matches gid 3, a record with no name, form or date.
        assertEquals(Arrays.asList(3L), gids(control.geoPolylineSearchList("3", util)));
        assertEquals(Arrays.asList(2L), gids(control.geoPolylineSearchList("ranhgioi", util)));
        // An empty key lists every record, highest gid first.
        assertEquals(Arrays.asList(3L, 2L, 1L), gids(control.geoPolylineSearchList("", util)));
    }

    // ---- tracklogs

    static GeoTracklog tracklog(String name, Date start, Date end, boolean visible) {
        GeoTracklog tracklog = new GeoTracklog();
        tracklog.setTrack_name(name);
        tracklog.setStart_time(start);
        tracklog.setEnd_time(end);
        tracklog.setVisible(visible);
        return tracklog;
    }

    @Test
    public void tracklogStoreSortsListsAndCounts() throws Exception {
        ControlGeoTracklog control = new ControlGeoTracklog();
        // getMaxId is 0 on an empty store, 3 once three records exist, and -1 with no store.
        assertEquals(0, control.getMaxId());
        GeoTracklog first = tracklog("B", null, date("02/01/2020 00:00:00"), true);
        assertTrue(control.save(first));
        control.saveAll(Arrays.asList(
                tracklog("A", null, date("03/01/2020 00:00:00"), false),
                tracklog("A", null, date("01/01/2020 00:00:00"), false)));
        assertEquals(3, control.getMaxId());
        assertEquals("B", control.getById(1).getTrack_name());

        assertSortOrders(sort -> ControlGeoTracklog.SORT_CURRENT_TYPE = sort, control::geoTracklogAllListWithSort);
        assertEquals(Arrays.asList(3L, 2L, 1L), gids(control.geoTracklogAllListDefault()));

        assertEquals(1, control.countVisibleRecords());
        assertEquals(2, control.countInvisibleRecords());
        assertEquals(Arrays.asList(1L), gids(control.geoTracklogVisibleList()));
        assertEquals(Arrays.asList(3L, 2L), gids(control.geoTracklogInvisibleList()));
        // A recent list of size 1 holds only the highest gid.
        assertEquals(Arrays.asList(3L), gids(control.geoTracklogRecentList(1)));
        assertTrue(control.remove(3));
        assertEquals(2, control.countAllRecords());
        control.removeAll();
        assertEquals(0, control.countAllRecords());
    }

    @Test
    public void tracklogSearchMatchesNameTimesAndGid() throws Exception {
        ControlGeoTracklog control = new ControlGeoTracklog();
        control.saveAll(Arrays.asList(
                tracklog("Đồi Chè Mộc Châu", null, null, false),
                tracklog(null, date("22/02/2022 20:00:00"), date("20/02/2022 22:00:00"), false),
                tracklog(null, null, null, false)));

        assertEquals(Arrays.asList(1L), gids(control.geoTracklogSearchList("doichemocchau", util)));
        assertEquals(Arrays.asList(2L), gids(control.geoTracklogSearchList("22/02/2022", util)));
        // The end time alone can find a track: 20/02/2022 occurs only in gid 2's end time.
        assertEquals(Arrays.asList(2L), gids(control.geoTracklogSearchList("20/02/2022", util)));
        assertEquals(Arrays.asList(3L), gids(control.geoTracklogSearchList("3", util)));
    }

    // ---- waypoints

    static GeoWaypoint waypoint(String name, String attribute, Date created, boolean visible) {
        GeoWaypoint waypoint = new GeoWaypoint();
        waypoint.setWaypoint_name(name);
        waypoint.setWaypoint_attribute(attribute);
        waypoint.setCreated_time(created);
        waypoint.setVisible(visible);
        return waypoint;
    }

    @Test
    public void waypointStoreSortsListsAndCounts() throws Exception {
        ControlGeoWaypoint control = new ControlGeoWaypoint();
        // Gids 1 and 2 share a date here, so the date sorts must break the tie: the expected lists
        // put 2 before 1 when newest comes first and 1 before 2 when oldest comes first.
        assertTrue(control.save(waypoint("B", null, date("02/01/2020 00:00:00"), true)));
        control.saveAll(Arrays.asList(
                waypoint("A", null, date("02/01/2020 00:00:00"), false),
                waypoint("A", null, date("01/01/2020 00:00:00"), false)));
        assertEquals("B", control.getById(1).getWaypoint_name());

        assertSortOrders(sort -> ControlGeoWaypoint.SORT_CURRENT_TYPE = sort, control::geoWaypointAllListWithSort);
        assertEquals(Arrays.asList(3L, 2L, 1L), gids(control.geoWaypointAllListDefault()));

        assertEquals(3, control.countAllRecords());
        assertEquals(1, control.countVisibleRecords());
        assertEquals(2, control.countInvisibleRecords());
        assertEquals(Arrays.asList(1L), gids(control.geoWaypointVisibleList()));
        assertEquals(Arrays.asList(3L, 2L), gids(control.geoWaypointInvisibleList()));
        assertEquals(Arrays.asList(3L, 2L), gids(control.geoWaypointRecentList(2)));
        // After removal, getById returns null for that gid instead of throwing.
        assertTrue(control.remove(1));
        assertNull(control.getById(1));
        control.removeAll();
        assertEquals(0, control.countAllRecords());
    }

    @Test
    public void waypointSearchMatchesNameTimeGidAndAttribute() throws Exception {
        ControlGeoWaypoint control = new ControlGeoWaypoint();
        control.saveAll(Arrays.asList(
                waypoint("Cầu Rồng", null, null, false),
                waypoint(null, "Cột mốc", date("22/02/2022 20:22:22"), false),
                waypoint(null, null, null, false)));

        assertEquals(Arrays.asList(1L), gids(control.geoWaypointSearchList("caurong", util)));
        assertEquals(Arrays.asList(2L), gids(control.geoWaypointSearchList("22/02/2022", util)));
        assertEquals(Arrays.asList(3L), gids(control.geoWaypointSearchList("3", util)));
        // The attribute "Cột mốc" is searched too, folded to "cotmoc".
        assertEquals(Arrays.asList(2L), gids(control.geoWaypointSearchList("cotmoc", util)));
    }
}
