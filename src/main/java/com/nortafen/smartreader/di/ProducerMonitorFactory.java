package com.nortafen.smartreader.di;

import java.util.Set;

/**
 * Both the component and the monitor set are passed as providers, not as values.
 */
abstract class ProducerMonitorFactory {
  static d.c.d.c_2 create(
      f.a.a<ReaderComponent> component, f.a.a<Set<d.c.d.c_2.b_2>> monitors) {
    return d.c.d.d.a.e(component, monitors);
  }
}
