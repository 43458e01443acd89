// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.sdk;

/** The base of Conviva analytics objects: they ask their callback for fresh values. */
public class ConvivaExperienceAnalytics {

  /** Asked for fresh metric values, all of them or those of one key. */
  public interface ICallback {

    void update();

    void update(String key);
  }

  private ICallback mCallback;

  /**
   * Only stored; nothing here calls it, unlike Conviva's SDK, which polls it.
   */
  public void setCallback(ICallback callback) {
    mCallback = callback;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(callback=" + mCallback + ")";
  }
}
