package com.nortafen.sdk.residential.error;

/*
Signals that the network is unavailable.
 */
public class NetworkUnavailableException extends Exception {}
