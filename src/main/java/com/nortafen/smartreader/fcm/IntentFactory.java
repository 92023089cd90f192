package com.nortafen.smartreader.fcm;

import android.content.Intent;

import d.b.f_2;

public final class IntentFactory implements d.b.d_2<Intent> {
  @Override
  public Intent get() {
    return provideIntent();
  }

  /**
   * get() calls this too, so both paths pass the intent through f_2.e.
   */
  public static Intent provideIntent() {
    Intent intent = FcmUtilsKt.reconciliationIntent();
    f_2.e(intent);
    return intent;
  }
}
