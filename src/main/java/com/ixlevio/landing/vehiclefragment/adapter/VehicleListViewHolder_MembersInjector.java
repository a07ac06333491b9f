/*
 * Dagger members injector that sets the holder's sensorRenderer field, calling the provider's
 * get() once for each injection.
 */
package com.ixlevio.landing.vehiclefragment.adapter;

import com.ixlevio.vehicle1.helper.SensorRenderer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleListViewHolder_MembersInjector implements MembersInjector<VehicleListViewHolder> {
    private final Provider<SensorRenderer> sensorRendererProvider;

    public VehicleListViewHolder_MembersInjector(Provider<SensorRenderer> sensorRendererProvider) {
        this.sensorRendererProvider = sensorRendererProvider;
    }

    @Override
    public void injectMembers(VehicleListViewHolder instance) {
        injectSensorRenderer(instance, sensorRendererProvider.get());
    }

    /**
     * This is static so it can be called without an injector instance. It writes the
     * package-visible field directly, so the field must not become private.
     */
    public static void injectSensorRenderer(VehicleListViewHolder instance, SensorRenderer sensorRenderer) {
        instance.sensorRenderer = sensorRenderer;
    }
}
