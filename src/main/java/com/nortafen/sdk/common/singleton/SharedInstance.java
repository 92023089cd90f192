/*
 * Single-constant enum whose one value, INSTANCE, serves as a shared instance.
 */
package com.nortafen.sdk.common.singleton;

public enum SharedInstance {
  INSTANCE;
}
