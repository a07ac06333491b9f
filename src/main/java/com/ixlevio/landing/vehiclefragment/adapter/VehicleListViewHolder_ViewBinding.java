/*
 * ButterKnife binding that assigns fifteen views from the row layout to the holder's fields when
 * constructed. unbind nulls each of those fields and detaches from the holder.
 */
package com.ixlevio.landing.vehiclefragment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharatinfotech1.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class VehicleListViewHolder_ViewBinding implements Unbinder {
    private VehicleListViewHolder target;

    /**
     * Each lookup throws if the id is missing from the layout or has a different view type, and
     * the quoted text names the field in that error.
     */
    public VehicleListViewHolder_ViewBinding(VehicleListViewHolder target, View source) {
        this.target = target;

        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        target.lastMovement = Utils.findRequiredViewAsType(source, R.id.last_movement, "field 'lastMovement'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
        target.vehicleNumber = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleNumber'", TextView.class);
        target.vehicleInputLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_input, "field 'vehicleInputLayout'", LinearLayout.class);
        target.locationLoader = Utils.findRequiredViewAsType(source, R.id.location_loader, "field 'locationLoader'", RelativeLayout.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'tvSpeed'", TextView.class);
        target.tv_req_raised = Utils.findRequiredViewAsType(source, R.id.tv_req_raised, "field 'tv_req_raised'", TextView.class);
        target.tv_renew_now = Utils.findRequiredViewAsType(source, R.id.tv_renew_now, "field 'tv_renew_now'", TextView.class);
        target.movementStatusLayout = Utils.findRequiredViewAsType(source, R.id.movement_status_layout, "field 'movementStatusLayout'", LinearLayout.class);
        target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
        target.tvNoGps = Utils.findRequiredViewAsType(source, R.id.tv_no_gps, "field 'tvNoGps'", TextView.class);
        target.tv_expire_text = Utils.findRequiredViewAsType(source, R.id.tv_expire_text, "field 'tv_expire_text'", TextView.class);
        // A ConstraintLayout Group applies its visibility to all the views it references, so
        // showing or hiding this one field toggles the whole expiry block.
        target.expiry_group = Utils.findRequiredViewAsType(source, R.id.expiry_group, "field 'expiry_group'", Group.class);
        target.view_expiring_shimmer = Utils.findRequiredViewAsType(source, R.id.view_expiring_shimmer, "field 'view_expiring_shimmer'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        VehicleListViewHolder target = this.target;
        // A second unbind throws, because the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the holder is detached even though the
        // nulling steps come after.
        this.target = null;

        // After these assignments any call to bind on this holder would dereference null views, so
        // unbind must only follow the holder's last use.
        target.state = null;
        target.lastMovement = null;
        target.location = null;
        target.vehicleNumber = null;
        target.vehicleInputLayout = null;
        target.locationLoader = null;
        target.tvSpeed = null;
        target.tv_req_raised = null;
        target.tv_renew_now = null;
        target.movementStatusLayout = null;
        target.locationLayout = null;
        target.tvNoGps = null;
        target.tv_expire_text = null;
        target.expiry_group = null;
        target.view_expiring_shimmer = null;
    }
}
