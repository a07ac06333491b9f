package com.ixlevio.landing.vehiclefragment.adapter;

import com.ixlevio.vehicle1.helper.SensorRenderer;

import i.b;

/**
 * Assigns sensorRenderer directly, so that field must stay non-private.
 */
public final class VehicleListViewHolder_MembersInjector implements b<VehicleListViewHolder> {
    public static void injectSensorRenderer(VehicleListViewHolder instance, SensorRenderer sensorRenderer) {
        instance.sensorRenderer = sensorRenderer;
    }
}
