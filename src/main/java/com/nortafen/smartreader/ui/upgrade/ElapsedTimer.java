package com.nortafen.smartreader.ui.upgrade;

/**
 * A wall-clock stopwatch. Because startTime is 0 until start() runs, elapsedMillis counts from the
 * epoch before that.
 */
class ElapsedTimer {

  private long startTime;

  public void start() {
    startTime = System.currentTimeMillis();
  }

  long elapsedMillis() {
    return System.currentTimeMillis() - startTime;
  }
}
