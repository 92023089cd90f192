/*
 * Exposes a fixed array of strings as a read-only Set, with contains and iteration scanning the
 * array in order.
 */
package app.sqlite.args;

import java.util.AbstractSet;
import java.util.Iterator;

public final class StringSet extends AbstractSet<String> {

    private final String[] values;

    public StringSet(String... values) {
        // The array is kept without copying, so later changes to it by the caller show through the
        // set.
        this.values = values;
    }

    @Override
    public boolean contains(Object o) {
        for (String value : values) {
            // Calls equals on each stored value, so every element must be non-null; a null
            // argument simply returns false.
            if (value.equals(o)) {
                return true;
            }
        }
        return false;
    }

    @Override public Iterator<String> iterator() {
        return new ArrayIterator(values);
    }

    @Override
    public int size() {
        return values.length;
    }

    private static final class ArrayIterator implements Iterator<String> {

        private final String[] values;
        private int index;

        ArrayIterator(String[] values) {
            this.values = values;
        }

        @Override
        public String next() {
            return values[index++];
        }

        @Override
        public boolean hasNext() {
            return index < values.length;
        }

    }
}
