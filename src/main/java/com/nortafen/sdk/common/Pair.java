package com.nortafen.sdk.common;

/**
 * A generic pair.
 */
public class Pair<T, U> {

    /**
     * Both fields are public and mutable, and either may hold null.
     */
    public T first;
    public U second;

    public Pair(T first, U second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Creates pair from 2 elements
     *
     * @param <T> type of first element
     * @param <U> type of second element
     * @param t first element
     * @param u second element
     * @return pair containing parameters
     */
    public static <T, U> Pair<T, U> of(T t, U u){
        // Both types are inferred from the arguments.
        return new Pair<>(t, u);
    }
}
