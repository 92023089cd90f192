/*
 * Declares an empty public interface, implemented by Marker in this package.
 */
package app.data.model;

public interface Tagged { }
