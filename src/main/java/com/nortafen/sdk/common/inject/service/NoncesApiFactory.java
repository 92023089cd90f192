package com.nortafen.sdk.common.inject.service;

import app.lock.crypto.NoncesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a NoncesApi on every get() and asks the provider for Retrofit each time. This class keeps
 * no instance of its own.
 */
public final class NoncesApiFactory implements Factory<NoncesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NoncesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NoncesApi get() {
    return provideCertificateService(retrofitProvider.get());
  }

  public static NoncesApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NoncesApiFactory(retrofitProvider);
  }

  /**
   * Static entry point for callers that already hold a Retrofit and have no factory instance.
   */
  public static NoncesApi provideCertificateService(Retrofit retrofit) {
    NoncesApi service = ServiceProviders.provideCertificateService(retrofit);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
