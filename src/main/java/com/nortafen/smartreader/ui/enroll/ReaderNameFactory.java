package com.nortafen.smartreader.ui.enroll;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Same as OrganizationFactory, but for the reader name extra.
 */
public final class ReaderNameFactory implements d.b.d_2<String> {
  public static String provide(AppCompatActivity activity) {
    String readerName = IntentExtras.getReaderName(activity);
    d.b.f_2.e(readerName);
    return readerName;
  }
}
