/*
 * Checked exception type that carries no message or cause of its own.
 */
package com.nortafen.sdk.residential.error;

public class UnknownErrorException extends Exception {}
