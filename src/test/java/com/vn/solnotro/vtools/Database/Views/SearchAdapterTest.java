/*
 * Builds MainActivity under Robolectric, saves one tracklog, waypoint, point, polyline and polygon
 * through their controllers, and binds them in that order to a SearchAdapter on the activity's
 * rvSearch list, with the activity receiving the adapter's taps. row() brings a position on screen
 * before its views are read, and tap() clicks a view in that row and returns where the MapView's
 * focus ended up. One test checks what each row shows; the other checks what a tap does to the
 * map, to the RedrawFlags and to each stored record's visibility. The ObjectBox store is closed
 * after every test.
 */
package com.vn.solnotro.vtools.Database.Views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.carto.core.MapPos;
import com.carto.ui.MapView;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoPoint;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoPolygon;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoPolyline;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoTracklog;
import com.vn.solnotro.vtools.Database.Controllers.ControlGeoWaypoint;
import com.vn.solnotro.vtools.Database.Models.GeoPoint;
import com.vn.solnotro.vtools.Database.Models.GeoPolygon;
import com.vn.solnotro.vtools.Database.Models.GeoPolyline;
import com.vn.solnotro.vtools.Database.Models.GeoSurvey;
import com.vn.solnotro.vtools.Database.Models.GeoTracklog;
import com.vn.solnotro.vtools.Database.Models.GeoWaypoint;
import com.vn.solnotro.vtools.Database.ObjectBoxCustom;
import com.vn.solnotro.vtools.MainActivity;
import com.vn.solnotro.vtools.R;
import com.vn.solnotro.vtools.Utility.RedrawFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.util.ArrayList;
import java.util.Arrays;

/** The search rows in MainActivity's list, and a tap that zooms to a record. */
@RunWith(RobolectricTestRunner.class)
public class SearchAdapterTest {
    private MainActivity activity;
    private RecyclerView list;
    private GeoTracklog tracklog;
    private GeoWaypoint waypoint;
    private GeoPoint point;
    private GeoPolyline polyline;
    private GeoPolygon polygon;

    @Before
    public void showRows() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The flags are static and outlive a test, so they are reset before the records are saved;
        // the final assertFalse on waypoints depends on this reset.
        RedrawFlags.waypoints = RedrawFlags.points = RedrawFlags.tracklogs = RedrawFlags.polylines = RedrawFlags.polygons = false;
        tracklog = new GeoTracklog();
        tracklog.setTrack_name("Đồi Chè");
        // Coordinates are "x y" pairs split by commas; the tap test expects this track to centre
        // the map at (106, 22), halfway between 105–107 and 21–23.
        tracklog.setCoordinates("105 21, 107 23");
        new ControlGeoTracklog().save(tracklog);
        waypoint = new GeoWaypoint();
        waypoint.setWaypoint_name("Cầu Rồng");
        waypoint.setLongitude(108);
        waypoint.setLatitude(16);
        // Already visible, so a tap on this waypoint is expected to move the map without setting a
        // redraw flag or writing the record.
        waypoint.setVisible(true);
        new ControlGeoWaypoint().save(waypoint);
        // No name is set, so its row is expected to show "..."; it is not made visible either, so
        // a tap must show it.
        point = new GeoPoint();
        point.setLongitude(1);
        point.setLatitude(2);
        new ControlGeoPoint().save(point);
        polyline = new GeoPolyline();
        polyline.setPolyline_name("Đường Lê Lợi");
        polyline.setCoordinates("10 10, 12 14");
        new ControlGeoPolyline().save(polyline);
        polygon = new GeoPolygon();
        polygon.setPolygon_name("Hồ Gươm");
        // A 4 × 2 rectangle, so a tap is expected to focus its middle, (2, 1).
        polygon.setCoordinates("0 0, 4 0, 4 2, 0 2");
        new ControlGeoPolygon().save(polygon);

        // List order is row order, and every expected-value array below is indexed the same way: 0
        // tracklog, 1 waypoint, 2 point, 3 polyline, 4 polygon.
        SearchAdapter adapter = new SearchAdapter(activity,
                new ArrayList<GeoSurvey>(Arrays.asList(tracklog, waypoint, point, polyline, polygon)));
        adapter.setSearchAdapterListener(activity);
        list = activity.findViewById(R.id.rvSearch);
        list.setAdapter(adapter);
        // Draining the main looper lets the RecyclerView run its layout pass, so view holders
        // exist before any test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeStore() {
        ObjectBoxCustom.get().close();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so the
     * list is scrolled and the looper drained first; without that, a row off screen would end in a
     * NullPointerException here.
     */
    private View row(int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachRowShowsIconNameAndGidOnAlternatingBackgrounds() {
        IIcon[] icons = {CommunityMaterial.Icon2.cmd_run_fast, CommunityMaterial.Icon.cmd_flag_variant,
                CommunityMaterial.Icon2.cmd_map_marker, CommunityMaterial.Icon.cmd_chart_line_variant,
                CommunityMaterial.Icon2.cmd_pentagon_outline};
        String[] names = {"Đồi Chè", "Cầu Rồng", "...", "Đường Lê Lợi", "Hồ Gươm"};
        // The gid text is "#" followed by the record's gid, so gid 4 shows "#4".
        long[] gids = {tracklog.getGid(), waypoint.getGid(), point.getGid(), polyline.getGid(), polygon.getGid()};
        for (int i = 0; i < 5; i++) {
            View row = row(i);
            ImageView icon = row.findViewById(R.id.imgObjectIcon);
            assertSame(icons[i], ((IconicsDrawable) icon.getDrawable()).getIcon());
            TextView name = row.findViewById(R.id.txtObjectName);
            assertEquals(names[i], name.getText().toString());
            assertEquals("#" + gids[i], ((TextView) row.findViewById(R.id.txtObjectGid)).getText().toString());
            // Backgrounds alternate by position: rows 0, 2 and 4 use ripple_item_1, and rows 1 and
            // 3 use ripple_item_2.
            assertEquals(i % 2 == 0 ? R.drawable.ripple_item_1 : R.drawable.ripple_item_2,
                    shadowOf(row.getBackground()).getCreatedFromResId());
            // Robolectric's legacy Typeface shadow records the family and style a typeface was
            // created with, which is how the condensed family is read back.
            ShadowLegacyTypeface typeface = Shadow.extract(name.getTypeface());
            assertEquals("sans-serif-condensed", typeface.getFontDescription().getFamilyName());
            assertEquals(Typeface.NORMAL, typeface.getFontDescription().getStyle());
        }
    }

    private MapPos tap(int position, int viewId) {
        row(position).findViewById(viewId).performClick();
        // The focus is read straight after the click, so it shows where the listener moved the
        // map.
        return ((MapView) activity.findViewById(R.id.mapView)).getFocusPos();
    }

    @Test
    public void tapShowsHiddenRecordAndMovesMapToIt() {
        // A tap on the whole row (rootView) and a tap on the zoom icon are both expected to zoom,
        // so the test mixes the two.
        MapPos focus = tap(0, R.id.rootView);
        assertEquals(106, focus.getX(), 0);
        assertEquals(22, focus.getY(), 0);
        assertTrue(RedrawFlags.tracklogs);
        // The tracklog was saved without being made visible, so the tap must make it visible,
        // store that and set its redraw flag.
        assertTrue(new ControlGeoTracklog().getById(tracklog.getGid()).isVisible());

        tap(2, R.id.imgObjectZoom);
        assertTrue(RedrawFlags.points);
        // Read through the ObjectBox box itself, so the stored value is what gets checked.
        assertTrue(ObjectBoxCustom.get().boxFor(GeoPoint.class).get(point.getGid()).isVisible());
        focus = tap(3, R.id.imgObjectZoom);
        // Halfway between x 10 and x 12.
        assertEquals(11, focus.getX(), 0);
        assertTrue(RedrawFlags.polylines);
        assertTrue(new ControlGeoPolyline().getById(polyline.getGid()).isVisible());
        focus = tap(4, R.id.rootView);
        assertEquals(2, focus.getX(), 0);
        assertEquals(1, focus.getY(), 0);
        assertTrue(RedrawFlags.polygons);
        assertTrue(ObjectBoxCustom.get().boxFor(GeoPolygon.class).get(polygon.getGid()).isVisible());

        // Changed only in memory; because the stored name stays "Cầu Rồng" after the tap, a tap on
        // an already visible record writes nothing back.
        waypoint.setWaypoint_name("not saved");
        focus = tap(1, R.id.imgObjectZoom);
        assertEquals(108, focus.getX(), 0);
        assertEquals(16, focus.getY(), 0);
        assertFalse(RedrawFlags.waypoints);
        assertEquals("Cầu Rồng", new ControlGeoWaypoint().getById(waypoint.getGid()).getWaypoint_name());
    }
}
