package app.sync.credential;

import io.reactivex.functions.BiFunction;

/**
 * Keeps the accumulated value and ignores each emitted item.
 */
public final class SyncResultCombiner implements BiFunction {
  public static final SyncResultCombiner INSTANCE = new SyncResultCombiner();

  private SyncResultCombiner() {
  }

  /**
   * Returns accumulated unchanged, so the result never depends on which items were emitted.
   */
  @Override
  public final Object apply(Object accumulated, Object item) throws Exception {
    return accumulated;
  }
}
