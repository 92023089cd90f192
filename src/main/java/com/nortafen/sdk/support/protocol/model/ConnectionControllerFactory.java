/*
 * Dagger-style factory for ConnectionController. create wraps the six providers. Each get call
 * pulls one value from every provider and passes them to newController, so every call returns a
 * new controller built from whatever the providers hand out at that moment. newController is the
 * static path that takes ready values instead of providers.
 */
package com.nortafen.sdk.support.protocol.model;

import app.credentials.Secret;
import app.lock.storage.LockDataStore;

import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.command.CommandBuilder;

/**
 * Gives code outside the package a way to obtain controllers, since ConnectionController's
 * constructor is package-private.
 */
public final class ConnectionControllerFactory implements dagger.internal.Factory<ConnectionController> {
  private final javax.inject.Provider<SessionState> deviceProvider;
  private final javax.inject.Provider<CryptoUtils> cryptoProvider;
  private final javax.inject.Provider<ThrottledEventBus> dispatcherProvider;
  private final javax.inject.Provider<CommandBuilder> settingsProvider;
  private final javax.inject.Provider<Secret.SecretBuilder> timerProvider;
  private final javax.inject.Provider<LockDataStore> schedulerProvider;

  /**
   * Stores the providers without calling them; no dependency is resolved until get.
   */
  public ConnectionControllerFactory( javax.inject.Provider<SessionState> deviceProvider, javax.inject.Provider<CryptoUtils> cryptoProvider,
                                      javax.inject.Provider<ThrottledEventBus> dispatcherProvider, javax.inject.Provider<CommandBuilder> settingsProvider,
                                      javax.inject.Provider<Secret.SecretBuilder> timerProvider, javax.inject.Provider<LockDataStore> schedulerProvider) {
    this.deviceProvider = deviceProvider;
    this.cryptoProvider = cryptoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.settingsProvider = settingsProvider;
    this.timerProvider = timerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Static equivalent of the constructor, returning a new factory on each call.
   */
  public static ConnectionControllerFactory create( javax.inject.Provider<SessionState> deviceProvider,
                                                     javax.inject.Provider<CryptoUtils> cryptoProvider,
                                                     javax.inject.Provider<ThrottledEventBus> dispatcherProvider,
                                                     javax.inject.Provider<CommandBuilder> settingsProvider,
                                                     javax.inject.Provider<Secret.SecretBuilder> timerProvider,
                                                     javax.inject.Provider<LockDataStore> schedulerProvider) {
    return new ConnectionControllerFactory(deviceProvider, cryptoProvider, dispatcherProvider, settingsProvider, timerProvider, schedulerProvider);
  }

  public static ConnectionController newController(SessionState device, CryptoUtils crypto,
                                                    ThrottledEventBus dispatcher, CommandBuilder settings,
                                                    Secret.SecretBuilder timer, LockDataStore scheduler) {
    return new ConnectionController( device, crypto, dispatcher, settings, timer, scheduler);
  }

  @Override
  public ConnectionController get() {
    // Java evaluates arguments left to right, so the providers are queried in order: device,
    // crypto, dispatcher, settings, timer, scheduler.
    return newController(deviceProvider.get(), cryptoProvider.get(),
            dispatcherProvider.get(), settingsProvider.get(), timerProvider.get(), schedulerProvider.get());
  }
}
