/*
 * Gives the reader-name extra; Dagger's checkNotNullFromProvides throws if the extra is missing,
 * so null is never returned.
 */
package com.nortafen.smartreader.ui.enroll;

import androidx.appcompat.app.AppCompatActivity;

public final class ReaderNameFactory {
  public static String provide(AppCompatActivity activity) {
    String readerName = IntentExtras.getReaderName(activity);
    dagger.internal.Preconditions.checkNotNullFromProvides(readerName);
    return readerName;
  }
}
