/*
 * Contract for a lock feature: a numeric type, whether it is available, and an ordering.
 */
package app.lock.storage;

public interface LockFeature extends Comparable<LockFeature> {
    int getType();

    boolean isAvailable();
}
