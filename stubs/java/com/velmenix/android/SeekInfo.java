// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android;

/** The data of "seekStarted"/"seekCompleted": from where, to where, of how long (ms). */
public class SeekInfo {

  private final double mSeekStart;
  private final double mSeekEnd;
  private final double mTotalDuration;

  public SeekInfo(double seekStart, double seekEnd, double totalDuration) {
    mSeekStart = seekStart;
    mSeekEnd = seekEnd;
    mTotalDuration = totalDuration;
  }

  @Override
  public String toString() {
    return "SeekInfo(" + mSeekStart + " -> " + mSeekEnd + " of " + mTotalDuration + ")";
  }
}
