/*
 * Dagger factory whose get() returns the WorkManager Constraints from
 * WorkModule.provideConstraints. It throws if that result is null.
 */
package com.nortafen.sdk.common.di;

import androidx.work.Constraints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConstraintsProvider implements Factory<Constraints> {
    public static Constraints provideConstraints() {
        Constraints provided = WorkModule.provideConstraints();
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public Constraints get() {
        return provideConstraints();
    }
}
