/*
 * Renders one vehicle row: number, state name, sensors, renewal badges, movement status with speed
 * and duration, and address. Clicks post a NavigationEvent whose target depends on GPS and expiry.
 * The renew-now label opens RenewalDialogFragment and tracks an analytics event. Both handlers
 * resolve the vehicle through vehicleProvider at the holder's current adapter position, because
 * holders are reused. The constructor touches tv_renew_now right after super(itemView), so the
 * views must already be bound by then. Dagger injection supplies sensorRenderer.
 */
package com.ixlevio.landing.vehiclefragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.bharatinfotech1.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixlevio.common.manager.data.StateManager;
import com.ixlevio.core.callback.ItemProvider;
import com.ixlevio.core.di.app.ComponentFactory;
import com.ixlevio.core.events.Prefs;
import com.ixlevio.core.recycler.BaseViewHolder;
import com.ixlevio.core.util.TimeFormatter;
import com.ixlevio.core.util.TimeUtils;
import com.ixlevio.core.view.ViewUtils;
import com.ixlevio.config.feature.flags.FeatureFlags;
import com.ixlevio.feature.home.event.NavigationEvent;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.vehicle1.helper.RenewalTimeFormatter;
import com.ixlevio.vehicle1.helper.SensorRenderer;
import com.ixlevio.utils.events.EventParams;
import com.ixlevio.utils.events.EventTracker;
import com.ixlevio.vehicle1.renewal.RenewalDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class VehicleListViewHolder extends BaseViewHolder<Vehicle> {

    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.last_movement)
    TextView lastMovement;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.vehicle_name)
    TextView vehicleNumber;
    @BindView(R.id.vehicle_input)
    LinearLayout vehicleInputLayout;
    @BindView(R.id.location_loader)
    RelativeLayout locationLoader;
    @BindView(R.id.speed)
    TextView tvSpeed;
    @BindView(R.id.tv_req_raised)
    TextView tv_req_raised;
    @BindView(R.id.tv_renew_now)
    TextView tv_renew_now;
    @BindView(R.id.movement_status_layout)
    LinearLayout movementStatusLayout;
    @BindView(R.id.location_layout)
    LinearLayout locationLayout;
    @BindView(R.id.tv_no_gps)
    TextView tvNoGps;
    @BindView(R.id.tv_expire_text)
    TextView tv_expire_text;
    @BindView(R.id.expiry_group)
    Group expiry_group;
    @BindView(R.id.view_expiring_shimmer)
    ShimmerFrameLayout view_expiring_shimmer;

    private FragmentManager fragmentManager;

    /**
     * Maps an adapter position to its Vehicle, and is supplied by the adapter.
     */
    private ItemProvider<Vehicle, Integer> vehicleProvider;

    private View.OnClickListener itemClickListener = view -> {
        int adapterPosition = getAdapterPosition();
        // A negative position means the holder no longer maps to an item (RecyclerView.NO_POSITION
        // is -1), so the click is ignored.
        if (adapterPosition < 0) {
            return;
        }
        Vehicle vehicle = vehicleProvider.onResponse(adapterPosition);
        // A non-numeric unique id throws here before any event is posted.
        long uniqueId = Long.parseLong(vehicle.getUniqueId());
        // Order matters: GPS plus expired goes to the expired screen, no GPS goes to the no-GPS
        // screen whatever the expiry, and only GPS without expiry reaches the detail screen.
        if (vehicle.isGpsInstalled() && vehicle.isExpired()) {
            EventBus.getDefault().post(new NavigationEvent("open_veh_expired_fragment", uniqueId));
        } else if (!vehicle.isGpsInstalled()) {
            EventBus.getDefault().post(new NavigationEvent("open_no_gps_fragment", uniqueId));
        } else {
            EventBus.getDefault().post(new NavigationEvent("open_vehicle_detail_fragment", uniqueId));
        }
    };
    SensorRenderer sensorRenderer;

    public VehicleListViewHolder(View itemView, FragmentManager newFragmentManager, ItemProvider<Vehicle, Integer> vehicleProvider) {
        super(itemView);
        this.fragmentManager = newFragmentManager;
        this.vehicleProvider = vehicleProvider;
        // Sets sensorRenderer, which bind needs for rows that have sensors.
        ComponentFactory.getInstance().getAppComponent().inject(this);
        itemView.setOnClickListener(itemClickListener);

        tv_renew_now.setOnClickListener(v -> {
            // The position is read on each click rather than captured at construction, since the
            // holder is rebound to other rows.
            int currentPos = getAdapterPosition();
            openRenewalDialog(currentPos);
        });
    }

    /**
     * Returns early for a negative position for the same reason as the row click.
     */
    private void openRenewalDialog(int vehiclePosition) {
        if (vehiclePosition < 0) {
            return;
        }
        Vehicle vehicle = vehicleProvider.onResponse(vehiclePosition);
        long uniqueId = Long.parseLong(vehicle.getUniqueId());
        Bundle args = new Bundle();
        args.putLong("VEH_ID", uniqueId);
        args.putString("FRAGMENT", "RENEWAL_SINGLE_VEH");
        RenewalDialogFragment dialog = RenewalDialogFragment.newInstance(args);
        dialog.show(fragmentManager, "RENEWAL_DIALOG");
        // The source defaults to the renewal source and is switched to the expiring source only
        // for expiring vehicles. It is tracked after the dialog is shown.
        String source = Prefs.INSTANCE.getRenewalSource();
        if(vehicle.isExpiring()){
            source = Prefs.INSTANCE.getExpiringRenewalSource();
        }
        String key = Prefs.INSTANCE.getRenewNowClickEvent();
        EventParams data = new EventParams();
        data.put(Prefs.INSTANCE.getSourceKey(), source);
        EventTracker.Companion.track(key,data);
    }

    @Override
    public void recycle() {
    }

    @Override
    public void bind(Vehicle vehicle) {
        Context context = itemView.getContext();
        // The colour is reset on every bind because the expired branch below turns the number red,
        // and a reused row would otherwise stay red.
        vehicleNumber.setTextColor(context.getResources().getColor(R.color.listprimary_black));
        if (vehicle.getVehicleSensorList() != null && vehicle.getVehicleSensorList().size() > 0) {
            ViewUtils.show(vehicleInputLayout);
            // The layout is shown only for a non-empty sensor list. The no-GPS and expired
            // branches below hide it again.
            sensorRenderer.renderSensors(vehicleInputLayout, vehicle, 8);
        } else {
            ViewUtils.hide(vehicleInputLayout);
        }

        // All renewal widgets are hidden first, so a recycled row never keeps badges from its
        // previous vehicle.
        ViewUtils.hide(view_expiring_shimmer);
        ViewUtils.hide(tv_req_raised);
        ViewUtils.hide(expiry_group);
        ViewUtils.hide(tv_renew_now);

        // Only expired or expiring vehicles with GPS get renewal UI. A null status shows the
        // shimmer as a placeholder. Otherwise the expiry text is shown, and with the flag on,
        // status 0 shows request-raised while any other value shows renew-now; for example, status
        // 2 shows renew-now. With the flag off, both labels stay hidden.
        if ((vehicle.isExpired() || vehicle.isExpiring()) && vehicle.isGpsInstalled()) {
            if (vehicle.getRenewal_status() == null) {
                ViewUtils.show(view_expiring_shimmer);
            } else {
                if (FeatureFlags.getInstance().isEnabled("general_vehicle_renewal")) {
                    ViewUtils.hide(view_expiring_shimmer);
                    ViewUtils.setVisible(tv_req_raised, vehicle.getRenewal_status() == 0, true);
                    ViewUtils.setVisible(tv_renew_now, vehicle.getRenewal_status() != 0, true);
                } else {
                    ViewUtils.hide(view_expiring_shimmer);
                    ViewUtils.hide(tv_req_raised);
                    ViewUtils.hide(tv_renew_now);
                }
                ViewUtils.show(expiry_group);
                tv_expire_text.setText(RenewalTimeFormatter.getExpiryText(vehicle, itemView.getContext().getResources()));
            }
        }

        Integer stateCode = vehicle.getState();
        String tempState = "";
        // The label shows only when the code is non-null and StateManager knows it. Otherwise it
        // is hidden and cleared to an empty string.
        if (stateCode != null && StateManager.getInstance().getStateById(vehicle.getState()) != null) {
            tempState = StateManager.getInstance().getStateById(vehicle.getState()).getName();
            state.setVisibility(View.VISIBLE);
            state.setText(tempState);
        } else {
            state.setVisibility(View.GONE);
            state.setText(tempState);
        }

        vehicleNumber.setText(vehicle.getVehicleNumber());
        String movementStatusFinalString = "";
        String locationTemp = "";
        // Black is the default status colour, which the branches below may override.
        int color = itemView.getResources().getColor(R.color.black);
        // Hidden on every bind; only a running vehicle with a positive speed shows it again.
        tvSpeed.setVisibility(View.GONE);
        // There are three cases: no GPS shows the no-GPS label, GPS without expiry shows movement,
        // and expired paints the number red and hides the detail layouts.
        if (!vehicle.isGpsInstalled()) {
            vehicleInputLayout.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            tvNoGps.setVisibility(View.VISIBLE);
        } else if (!vehicle.isExpired()) {
            // A numeric movementSince is treated as a duration paired with a status code. Any
            // other value is shown as the status text itself, with no "since" suffix.
            if (TimeUtils.isNumeric(vehicle.getMovementSince())) {
                locationLayout.setVisibility(View.VISIBLE);
                tvNoGps.setVisibility(View.GONE);
                // The codes are 3 running, 1 halt, 2 intermittent, 5 no network and 6 no data. Any
                // other code leaves the status word empty, but the duration suffix is still
                // appended below.
                switch (vehicle.getMovementStatus()) {
                    case 3:
                        movementStatusFinalString = context.getString(R.string.running_text);
                        color = context.getResources().getColor(R.color.running_color);
                        if (vehicle.getSpeed() != null) {
                            int speed = vehicle.getSpeed();
                            // Speed appears only when it is above zero; for example, 40 is
                            // formatted through the km_h string.
                            if (speed > 0) {
                                String speedText = String.format(context.getString(R.string.km_h), speed);
                                tvSpeed.setText(speedText);
                                tvSpeed.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 1:
                        movementStatusFinalString = context.getString(R.string.halt_text);
                        color = context.getResources().getColor(R.color.stopped_color);
                        tvSpeed.setVisibility(View.GONE);
                        break;
                    case 2:
                        movementStatusFinalString = context.getString(R.string.interm_text);
                        color = context.getResources().getColor(R.color.black);
                        tvSpeed.setVisibility(View.GONE);
                        break;
                    case 5:
                        movementStatusFinalString = context.getString(R.string.no_network_text);
                        color = context.getResources().getColor(R.color.no_network_color);
                        tvSpeed.setVisibility(View.GONE);
                        break;
                    case 6:
                        movementStatusFinalString = context.getString(R.string.no_data_text);
                        color = context.getResources().getColor(R.color.no_data_color);
                        tvSpeed.setVisibility(View.GONE);
                        break;
                    default:
                        tvSpeed.setVisibility(View.GONE);
                }
                locationTemp = TimeFormatter.formatDuration(Double.parseDouble(vehicle.getMovementSince()), context);

            } else {
                locationLayout.setVisibility(View.VISIBLE);
                tvNoGps.setVisibility(View.GONE);
                movementStatusFinalString = vehicle.getMovementSince();
            }
        } else{
            vehicleNumber.setTextColor(context.getResources().getColor(R.color.cherry_red));
            vehicleInputLayout.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            tvNoGps.setVisibility(View.GONE);
            color = context.getResources().getColor(R.color.expired_color);
            tvSpeed.setVisibility(View.GONE);
        }
        // locationTemp is set only in the numeric branch. The text joins the status, the since
        // word, the duration and the from word, separated by spaces.
        if (!locationTemp.isEmpty()) {
            movementStatusFinalString = String.format("%s %s %s %s", movementStatusFinalString, context.getString(R.string.since_text), locationTemp, context.getString(R.string.from));
        }

        // Expired and no-GPS rows end up with no visible status row, because expired rows leave
        // the text empty and no-GPS fails the check.
        if (!TextUtils.isEmpty(movementStatusFinalString) && vehicle.isGpsInstalled()) {
            movementStatusLayout.setVisibility(View.VISIBLE);
            lastMovement.setText(movementStatusFinalString);
            lastMovement.setTextColor(color);
        } else {
            movementStatusLayout.setVisibility(View.GONE);
        }

        // Only active GPS rows touch the address views. A null location shows the loader in place
        // of the address.
        if (vehicle.isGpsInstalled() && !vehicle.isExpired()) {
            if (vehicle.getLocation() != null) {
                location.setText(vehicle.getLocation().getAddress());
                location.setVisibility(View.VISIBLE);
                locationLoader.setVisibility(View.GONE);
            } else {
                location.setVisibility(View.GONE);
                locationLoader.setVisibility(View.VISIBLE);
            }
        }
    }


}
