package app.sync.credential;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Replaces the reduced sync result with the original credential list.
 */
public final class ResultCollector implements Function {
  public final List results;

  public ResultCollector(List results) {
    this.results = results;
  }

  /**
   * Ignores value and always returns the list given to the constructor, by reference.
   */
  @Override
  public final Object apply(Object value) throws Exception {
    return results;
  }
}
