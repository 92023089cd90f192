/*
 * Declares a package-private empty final class that implements Tagged.
 */
package app.data.model;

final class Marker implements Tagged { }
