/*
 * RecyclerView adapter that lists a mixed set of survey features (tracklogs, waypoints, points,
 * polylines and polygons) and lets the user jump to one on the map. Each row shows a type icon,
 * the feature's formatted name and a "#"-prefixed gid. Tapping the row or its zoom icon calls
 * onZoomToItem. For a hidden feature, that method first makes it visible, saves it through the
 * matching controller and raises the matching RedrawFlags field. It then hands the feature's
 * geometry to the listener. Clicks do nothing until setSearchAdapterListener has been called.
 */
package com.vn.solnotro.vtools.Database.Views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.carto.geometry.Geometry;
import com.mikepenz.iconics.IconicsDrawable;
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
import com.vn.solnotro.vtools.R;
import com.vn.solnotro.vtools.Utility.Global;
import com.vn.solnotro.vtools.Utility.Kotlin.IcDrawableCustom;
import com.vn.solnotro.vtools.Utility.RedrawFlags;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolderCustom> {
    private final Context context;
    private final Global global;
    /**
     * The caller's list is stored by reference, so row count and contents always reflect that
     * list's current state.
     */
    private final ArrayList<GeoSurvey> geoSurveys;
    /**
     * Stays null until setSearchAdapterListener is called; both click handlers check it before
     * calling onZoomToItem.
     */
    private SearchAdapterListener searchAdapterListener;
    // Controllers
    private final ControlGeoPoint controlGeoPoint;
    private final ControlGeoPolygon controlGeoPolygon;
    private final ControlGeoPolyline controlGeoPolyline;
    private final ControlGeoWaypoint controlGeoWaypoint;
    private final ControlGeoTracklog controlGeoTracklog;
    // IconicsDrawable
    private final IconicsDrawable icPoints;
    private final IconicsDrawable icPolygons;
    private final IconicsDrawable icPolylines;
    private final IconicsDrawable icTracklogs;
    private final IconicsDrawable icWaypoints;
    private final IconicsDrawable icZoom;
    // Adapter Search
    public SearchAdapter(Context context, ArrayList<GeoSurvey> geoSurveys){
        this.context = context;
        this.geoSurveys = geoSurveys;
        this.global = new Global();
        this.controlGeoPoint = new ControlGeoPoint();
        this.controlGeoPolyline = new ControlGeoPolyline();
        this.controlGeoPolygon = new ControlGeoPolygon();
        this.controlGeoWaypoint = new ControlGeoWaypoint();
        this.controlGeoTracklog = new ControlGeoTracklog();
        IcDrawableCustom icDrawableCustom = new IcDrawableCustom(context);
        this.icPoints = icDrawableCustom.IcActionBarBlue(CommunityMaterial.Icon2.cmd_map_marker);
        this.icPolylines = icDrawableCustom.IcActionBarBlue(CommunityMaterial.Icon.cmd_chart_line_variant);
        this.icPolygons = icDrawableCustom.IcActionBarBlue(CommunityMaterial.Icon2.cmd_pentagon_outline);
        this.icTracklogs = icDrawableCustom.IcActionBarBlue(CommunityMaterial.Icon2.cmd_run_fast);
        this.icWaypoints = icDrawableCustom.IcActionBarBlue(CommunityMaterial.Icon.cmd_flag_variant);
        // Unlike the blue type icons, the zoom icon is tinted with R.color.green_500.
        this.icZoom = icDrawableCustom.IcActionBar(CommunityMaterial.Icon2.cmd_image_filter_center_focus, R.color.green_500);
    }
    // Zoom to survey data
    private void onZoomToItem(GeoSurvey geoSurvey){
        if (geoSurvey instanceof GeoTracklog) {
            GeoTracklog data = (GeoTracklog) geoSurvey;
            // Only a hidden feature is changed. It is marked visible, persisted and flagged for
            // redraw, so zooming never lands on something the map does not show.
            if (!data.isVisible()) {
                if (controlGeoTracklog != null) {
                    data.setVisible(true);
                    controlGeoTracklog.save(data);
                    RedrawFlags.tracklogs = true;
                }
            }
            // The geometry is sent whether or not the feature was already visible.
            searchAdapterListener.onSearchItemGeometry(data.toGeometryData());
        }
        else if (geoSurvey instanceof GeoWaypoint) {
            GeoWaypoint data = (GeoWaypoint) geoSurvey;
            if (!data.isVisible()) {
                if (controlGeoWaypoint != null) {
                    data.setVisible(true);
                    controlGeoWaypoint.save(data);
                    RedrawFlags.waypoints = true;
                }
            }
            searchAdapterListener.onSearchItemGeometry(data.toGeometryData());
        }
        else if (geoSurvey instanceof GeoPoint) {
            GeoPoint data = (GeoPoint) geoSurvey;
            if (!data.isVisible()) {
                if (controlGeoPoint != null) {
                    data.setVisible(true);
                    controlGeoPoint.save(data);
                    RedrawFlags.points = true;
                }
            }
            // Points follow the same steps: reveal and save if hidden, set RedrawFlags.points,
            // then pass the geometry on.
            searchAdapterListener.onSearchItemGeometry(data.toGeometryData());
        }
        else if (geoSurvey instanceof GeoPolyline) {
            GeoPolyline data = (GeoPolyline) geoSurvey;
            if (!data.isVisible()) {
                if (controlGeoPolyline != null) {
                    data.setVisible(true);
                    controlGeoPolyline.save(data);
                    RedrawFlags.polylines = true;
                }
            }
            searchAdapterListener.onSearchItemGeometry(data.toGeometryData());
        }
        else if (geoSurvey instanceof GeoPolygon) {
            GeoPolygon data = (GeoPolygon) geoSurvey;
            if (!data.isVisible()) {
                if (controlGeoPolygon != null) {
                    data.setVisible(true);
                    controlGeoPolygon.save(data);
                    RedrawFlags.polygons = true;
                }
            }
            // Polygons end the same way, sending the geometry from toGeometryData to the listener.
            searchAdapterListener.onSearchItemGeometry(data.toGeometryData());
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list's size, so an empty list shows no rows.
        return geoSurveys.size();
    }
    // search adapter listener
    public void setSearchAdapterListener(SearchAdapterListener searchAdapterListener){
        this.searchAdapterListener = searchAdapterListener;
    }
    // Bind view holder item
    @Override
    public void onBindViewHolder(@NonNull ViewHolderCustom holder, int position) {
        // The position is passed along only to pick the alternating row background.
        holder.bindItem(position, geoSurveys.get(position));
    }
    // Create view holder custom
    @NonNull
    @Override
    public ViewHolderCustom onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row its layout params from
        // the RecyclerView, which attaches the view itself.
        ViewHolderCustom viewHolderCustom = new ViewHolderCustom((LayoutInflater.from(context)).inflate(R.layout.item_search, parent, false));
        // The typeface is applied once when the holder is created, not on every bind, because
        // recycled rows keep it.
        global.getTypefaceCustom().applyTypefaceRobotoCondensedRegular(viewHolderCustom.rootView);
        return viewHolderCustom;
    }
    // View holder custom
    class ViewHolderCustom extends RecyclerView.ViewHolder{
        final AppCompatTextView txtObjectName;
        final AppCompatTextView txtObjectGid;
        final AppCompatImageView imgObjectIcon;
        final AppCompatImageView imgObjectZoom;
        final View rootView;
        ViewHolderCustom(@NonNull View itemView) {
            super(itemView);
            this.txtObjectName = itemView.findViewById(R.id.txtObjectName);
            this.txtObjectGid = itemView.findViewById(R.id.txtObjectGid);
            this.imgObjectIcon = itemView.findViewById(R.id.imgObjectIcon);
            this.imgObjectZoom = itemView.findViewById(R.id.imgObjectZoom);
            // The zoom icon is the same for every row, so it is set once here instead of in
            // bindItem.
            this.imgObjectZoom.setImageDrawable(icZoom);
            this.rootView = itemView.findViewById(R.id.rootView);
        }
        void bindItem(int position, GeoSurvey geoSurvey){
            // The gid is appended to "#", so a gid of 42 shows as "#42". A feature of an unknown
            // type gets the name "..." and a gid text of just "#".
            String objectName, objectGid = "#";
            if (geoSurvey instanceof GeoTracklog) {
                GeoTracklog data = (GeoTracklog) geoSurvey;
                objectName = data.getTrackNameFormat();
                objectGid += data.getGid();
                imgObjectIcon.setImageDrawable(icTracklogs);
            } else if (geoSurvey instanceof GeoWaypoint) {
                GeoWaypoint data = (GeoWaypoint) geoSurvey;
                objectName = data.getWaypointNameFormat();
                objectGid += data.getGid();
                imgObjectIcon.setImageDrawable(icWaypoints);
            } else if (geoSurvey instanceof GeoPoint) {
                GeoPoint data = (GeoPoint) geoSurvey;
                objectName = data.getPointNameFormat();
                objectGid += data.getGid();
                imgObjectIcon.setImageDrawable(icPoints);
            } else if (geoSurvey instanceof GeoPolyline) {
                GeoPolyline data = (GeoPolyline) geoSurvey;
                objectName = data.getPolylineNameFormat();
                objectGid += data.getGid();
                imgObjectIcon.setImageDrawable(icPolylines);
            } else if (geoSurvey instanceof GeoPolygon) {
                GeoPolygon data = (GeoPolygon) geoSurvey;
                objectName = data.getPolygonNameFormat();
                objectGid += data.getGid();
                imgObjectIcon.setImageDrawable(icPolygons);
            } else objectName = "...";
            // Set object name and gid
            this.txtObjectName.setText(objectName);
            this.txtObjectGid.setText(objectGid);
            // Zoom to the item on click
            this.imgObjectZoom.setOnClickListener(v -> {
                if (searchAdapterListener != null) {
                    onZoomToItem(geoSurvey);
                }
            });
            // A tap anywhere on the row does the same as tapping the zoom icon.
            this.rootView.setOnClickListener(v -> {
                if (searchAdapterListener != null) {
                    onZoomToItem(geoSurvey);
                }
            });
            // Row backgrounds alternate by position parity. For example, position 0 gets
            // ripple_item_1, and position 3 gives 3 % 2 = 1 and gets ripple_item_2.
            if (position % 2 == 0) rootView.setBackgroundResource(R.drawable.ripple_item_1);
            else rootView.setBackgroundResource(R.drawable.ripple_item_2);
        }
    }
    // Search Adapter Listener
    public interface SearchAdapterListener{
        /**
         * Receives the geometry built by toGeometryData for the tapped feature, after any
         * visibility change has been saved.
         */
        void onSearchItemGeometry(Geometry geometry);
    }
}
