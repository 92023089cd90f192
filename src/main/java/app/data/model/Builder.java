/*
 * Can be built only by passing a Marker; keeps an int count.
 */
package app.data.model;

final class Builder {
    int count = 0;

    private Builder() { }

    Builder(Marker module) { }
}
