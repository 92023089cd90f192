/*
 * Builds a component's production monitor by handing the component and its set of monitor
 * factories to Dagger's Monitors helper.
 */
package com.nortafen.smartreader.di;

import java.util.Set;

abstract class ProducerMonitorFactory {
  static dagger.producers.monitoring.ProductionComponentMonitor create(
      javax.inject.Provider<ReaderComponent> component, javax.inject.Provider<Set<dagger.producers.monitoring.ProductionComponentMonitor.Factory>> monitors) {
    return dagger.producers.monitoring.internal.Monitors.createMonitorForComponent(component, monitors);
  }
}
