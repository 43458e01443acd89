// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.platforms.android;

import android.content.Context;
import android.os.Build;

/** Device facts for the content metadata. */
public class AndroidMetadataInterface {

  public AndroidMetadataInterface(Context context) {
  }

  public String getDeviceBrand() {
    return Build.BRAND;
  }

  public String getDeviceManufacturer() {
    return Build.MANUFACTURER;
  }

  public String getDeviceModel() {
    return Build.MODEL;
  }

  public String getOperatingSystemVersion() {
    return Build.VERSION.RELEASE;
  }
}
