/*
 * Exposes a protected text field that subclasses assign and getText returns; it stays null until
 * something sets it.
 */
package com.nortafen.sdk.support.protocol.callback.model;

public class TextResult {
    protected String text;

    public String getText() {
        return text;
    }
}
