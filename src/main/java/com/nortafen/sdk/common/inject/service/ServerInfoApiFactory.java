package com.nortafen.sdk.common.inject.service;

import app.lock.crypto.ServerInfoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a ServerInfoApi on every get() and asks the provider for Retrofit each time. This class
 * keeps no instance of its own.
 */
public final class ServerInfoApiFactory implements Factory<ServerInfoApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ServerInfoApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServerInfoApi get() {
    return provideDeviceService(retrofitProvider.get());
  }

  public static ServerInfoApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ServerInfoApiFactory(retrofitProvider);
  }

  /**
   * Static entry point for callers that already hold a Retrofit and have no factory instance.
   */
  public static ServerInfoApi provideDeviceService(Retrofit retrofit) {
    ServerInfoApi service = ServiceProviders.provideDeviceService(retrofit);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
