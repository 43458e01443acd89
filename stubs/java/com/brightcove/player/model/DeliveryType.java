// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.model;

/** How a source is delivered. */
public enum DeliveryType {
  /**
   * Only HLS exists here; the SDK's enum has other delivery types too, such as MP4 and DASH.
   */
  HLS
}
