package app.sync.credential;

import e.a.f0.c_2;

/**
 * Keeps the accumulated value and ignores each emitted item.
 */
public final class SyncResultCombiner implements c_2 {
  public static final SyncResultCombiner INSTANCE = new SyncResultCombiner();

  private SyncResultCombiner() {
  }

  /**
   * Returns accumulated unchanged, so the result never depends on which items were emitted.
   */
  @Override
  public final Object a(Object accumulated, Object item) throws Exception {
    return accumulated;
  }
}
