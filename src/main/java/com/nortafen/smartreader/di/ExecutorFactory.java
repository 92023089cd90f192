/*
 * Supplies the Executor from ReaderComponent.ExecutorModule through one shared factory instance,
 * which the nested holder class creates only on the first create call.
 */
package com.nortafen.smartreader.di;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements dagger.internal.Factory<Executor> {
  @Override
  public Executor get() {
    return provideExecutor();
  }

  public static ExecutorFactory create() {
    return ExecutorHolder.INSTANCE;
  }

  public static Executor provideExecutor() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ReaderComponent.ExecutorModule.provideExecutor());
  }

  private static final class ExecutorHolder {
    private static final ExecutorFactory INSTANCE = new ExecutorFactory();
  }
}
