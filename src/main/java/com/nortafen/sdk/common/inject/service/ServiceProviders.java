/*
 * Builds Retrofit implementations of the NoncesApi and ServerInfoApi interfaces from a Retrofit
 * instance supplied by the caller.
 */
package com.nortafen.sdk.common.inject.service;

import app.lock.crypto.NoncesApi;
import app.lock.crypto.ServerInfoApi;

import retrofit2.Retrofit;

public class ServiceProviders {
    static NoncesApi provideCertificateService(Retrofit retrofit) {
        return retrofit.create(NoncesApi.class);
    }

    static ServerInfoApi provideDeviceService(Retrofit retrofit) {
        return retrofit.create(ServerInfoApi.class);
    }

}
