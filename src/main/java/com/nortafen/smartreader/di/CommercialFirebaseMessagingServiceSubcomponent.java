/*
 * Declares the injector that fills a CommercialFirebaseMessagingService, with a Builder acting as
 * its AndroidInjector.Factory.
 */
package com.nortafen.smartreader.di;

import com.nortafen.smartreader.fcm.CommercialFirebaseMessagingService;
import dagger.android.AndroidInjector;

public interface CommercialFirebaseMessagingServiceSubcomponent extends AndroidInjector<CommercialFirebaseMessagingService> {
  public interface Builder extends AndroidInjector.Factory<CommercialFirebaseMessagingService> {
  }
}
