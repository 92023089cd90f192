package com.nortafen.sdk.support.protocol.model;

import app.credentials.Secret;
import app.lock.storage.LockDataStore;

import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.command.CommandBuilder;

/**
 * Builds a new ConnectionController on each get(). Nothing is cached, so every call asks all six
 * providers again.
 */
public final class ConnectionControllerFactory implements d.b.d_2<ConnectionController> {
  private final f.a.a<SessionState> deviceProvider;
  private final f.a.a<CryptoUtils> cryptoProvider;
  private final f.a.a<ThrottledEventBus> dispatcherProvider;
  private final f.a.a<CommandBuilder> settingsProvider;
  private final f.a.a<Secret.SecretBuilder> timerProvider;
  private final f.a.a<LockDataStore> schedulerProvider;

  public ConnectionControllerFactory( f.a.a<SessionState> deviceProvider, f.a.a<CryptoUtils> cryptoProvider,
                                      f.a.a<ThrottledEventBus> dispatcherProvider, f.a.a<CommandBuilder> settingsProvider,
                                      f.a.a<Secret.SecretBuilder> timerProvider, f.a.a<LockDataStore> schedulerProvider) {
    this.deviceProvider = deviceProvider;
    this.cryptoProvider = cryptoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.settingsProvider = settingsProvider;
    this.timerProvider = timerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static ConnectionControllerFactory create( f.a.a<SessionState> deviceProvider,
                                                     f.a.a<CryptoUtils> cryptoProvider,
                                                     f.a.a<ThrottledEventBus> dispatcherProvider,
                                                     f.a.a<CommandBuilder> settingsProvider,
                                                     f.a.a<Secret.SecretBuilder> timerProvider,
                                                     f.a.a<LockDataStore> schedulerProvider) {
    return new ConnectionControllerFactory(deviceProvider, cryptoProvider, dispatcherProvider, settingsProvider, timerProvider, schedulerProvider);
  }

  /**
   * Lets callers build a controller from plain values without providers. It lives in the same
   * package because the controller's constructor is package-private.
   */
  public static ConnectionController newController(SessionState device, CryptoUtils crypto,
                                                    ThrottledEventBus dispatcher, CommandBuilder settings,
                                                    Secret.SecretBuilder timer, LockDataStore scheduler) {
    return new ConnectionController( device, crypto, dispatcher, settings, timer, scheduler);
  }

  @Override
  public ConnectionController get() {
    // Each provider type is distinct, so passing the arguments out of order would not compile.
    return newController(deviceProvider.get(), cryptoProvider.get(),
            dispatcherProvider.get(), settingsProvider.get(), timerProvider.get(), schedulerProvider.get());
  }
}
