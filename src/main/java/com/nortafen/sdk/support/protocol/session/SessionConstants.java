/*
 * Holder class with no members; the private constructor stops anyone from creating an instance.
 */
package com.nortafen.sdk.support.protocol.session;

public final class SessionConstants {

    private SessionConstants() {

    }
}
