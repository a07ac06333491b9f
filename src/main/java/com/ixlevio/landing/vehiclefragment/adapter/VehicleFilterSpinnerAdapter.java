/*
 * Spinner adapter over a list of tabs: labels come from tab names, tab ids from getId and item ids
 * from the position. It registers itself on EventBus at construction and keeps the last selection
 * position posted through MessageEvent. The item holder compares that position with each view's id
 * to pick a highlight colour. The owner must call unregisterFromBus to end the registration.
 */
package com.ixlevio.landing.vehiclefragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bharatinfotech1.R;
import com.ixlevio.common.model.ActionableTab;
import com.ixlevio.core.adapter.BaseSpinnerAdapter;
import com.ixlevio.core.di.app.ComponentFactory;
import com.ixlevio.feature.vehicles.event.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleFilterSpinnerAdapter extends BaseSpinnerAdapter<ActionableTab> {
    private List<ActionableTab> tabs;
    private LayoutInflater inflater;
    /**
     * -1 means no selection message has arrived yet.
     */
    private int selectedPosition = -1;

    public VehicleFilterSpinnerAdapter(Context context, List<ActionableTab> tabs, LayoutInflater inflater) {
        super(context, R.layout.item_filter_spinner_vehicle, tabs);
        this.inflater = inflater;
        // From here on the bus keeps a reference to this adapter until unregisterFromBus is
        // called.
        EventBus.getDefault().register(this);
        ComponentFactory.getInstance().getAppComponent().inject(this);

        // getCount and getItem read this field, not any list held by the base class.
        this.tabs = tabs;
    }


    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, parent, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Selected and unselected messages both overwrite the position. The payload must be a
        // non-null Integer, or the cast or unboxing throws.
        if (event.getMessage().equals("spinner_item_selected") || event.getMessage().equals("spinner_item_unselected")) {
            selectedPosition = (Integer) event.getObject();
        }
    }

    @Override
    public String getLabel(ActionableTab item) {
        return item.getName();
    }

    @Override
    public ActionableTab getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when tabs are inserted or removed.
        return position;
    }

    @Override
    public int getTabId(ActionableTab item) {
        return item.getId();
    }

    public void unregisterFromBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void populateView(View view, String label, boolean showGreenDot) {
        // The holder is built only to style the view and is not kept, so each call looks up the
        // name view again.
        new SpinnerItemHolder(view, label, showGreenDot);
    }


    @Override
    public LayoutInflater getInflater() {
        return inflater;
    }


    private class SpinnerItemHolder {
        TextView nameView;

        SpinnerItemHolder(View view, String label, boolean showGreenDot) {
            nameView = view.findViewById(R.id.name);
            nameView.setText(label);

            // The view's id, not its adapter position, is compared with the stored selection.
            if (view.getId() == selectedPosition) {
                nameView.setTextColor(getContext().getResources().getColor(R.color.darkish_blue));
            } else {
                nameView.setTextColor(getContext().getResources().getColor(R.color.text_color));
            }

            // Here the flag only sets the text size, 14 sp when set and 12 sp otherwise, since
            // setTextSize(float) uses sp units.
            if (showGreenDot) {
                nameView.setTextSize(14);
            } else {
                nameView.setTextSize(12);
            }
        }
    }
}
