/*
 * An enum whose only constant, INSTANCE, is created once when the enum class loads.
 */
package c.c.b.util;

public enum Singleton {

    INSTANCE

}
