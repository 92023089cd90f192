/*
 * Declares an empty public final class with no members or behavior.
 */
package app.data.model;

public final class Holder { }
