/*
 * RecyclerView adapter for the vehicle list, built on BaseListAdapter with VehicleDataSource as
 * its loader. Rows use one layout and are backed by VehicleListViewHolder. Each holder gets
 * getVehicle as its position-to-vehicle lookup. Item ids are the vehicles' unique id strings
 * parsed as longs. Binding runs the base bind first and then, when VehicleManager has a cached
 * vehicle with that id, binds the holder again with it.
 */
package com.ixlevio.landing.vehiclefragment.adapter;

import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharatinfotech1.R;
import com.ixlevio.common.base.BaseListAdapter;
import com.ixlevio.common.base.DataSource;
import com.ixlevio.common.base.ListItem;
import com.ixlevio.core.recycler.BaseViewHolder;
import com.ixlevio.core.vehicle.cache.VehicleManager;
import com.ixlevio.feature.vehicles.source.VehicleDataSource;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends BaseListAdapter<Vehicle> {

    private List<Vehicle> vehicles = new ArrayList<>();
    private FragmentManager fragmentManager;
    private VehicleListViewHolder viewHolder;

    public VehicleListAdapter(List<Vehicle> newVehicles, FragmentManager newFragmentManager) {
        super(newVehicles);
        // This fills the local copy, while getVehicle and onBindViewHolder read getList() from the
        // base.
        replaceVehicles(newVehicles);
        this.fragmentManager = newFragmentManager;
    }

    private void replaceVehicles(List<Vehicle> newVehicleList) {
        this.vehicles.clear();
        this.vehicles.addAll(newVehicleList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.item_vehicle_list_1;
    }

    @Override
    public BaseViewHolder<Vehicle> createViewHolder(View view, int type) {
        // Passing this::getVehicle lets clicks resolve the vehicle at the holder's position when
        // the click happens. The field keeps only the most recently created holder.
        return viewHolder = new VehicleListViewHolder(view, fragmentManager, this::getVehicle);
    }

    @Override
    public Pair<DataSource<Vehicle>, Boolean> createLoader() {
        return new Pair<>(new VehicleDataSource(), true);
    }

    @Override
    public long getItemId(int position) {
        String uniqueId = getVehicle(position).getUniqueId();
        // The unique id must be a decimal string that fits in a long, or this throws
        // NumberFormatException; for example, "10452" gives 10452.
        return Long.parseLong(uniqueId);
    }

    public Vehicle getVehicle(int position) {
        return getList().get(position);
    }

    @Override
    protected List<ListItem<Vehicle>> getItems() {
        return super.getItems();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // When the cache has the vehicle, the holder is bound a second time with the cached
        // object, so its data wins over the list entry. When the lookup returns null, only the
        // super call's binding applies.
        Vehicle listItem = VehicleManager.getInstance().getItemFromId(getList().get(position).getUniqueId());
        if (listItem != null) {
            ((BaseViewHolder<Vehicle>) holder).bind(listItem);
        }
    }
}
