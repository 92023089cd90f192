package com.nortafen.smartreader.fcm;

import android.content.Intent;

import dagger.internal.Preconditions;

public final class IntentFactory implements dagger.internal.Factory<Intent> {
  @Override
  public Intent get() {
    return provideIntent();
  }

  /**
   * get() calls this too, so both paths pass the intent through Preconditions.checkNotNullFromProvides.
   */
  public static Intent provideIntent() {
    Intent intent = FcmUtilsKt.reconciliationIntent();
    Preconditions.checkNotNullFromProvides(intent);
    return intent;
  }
}
