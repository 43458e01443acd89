package com.belravel.nba.mobileapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.afl.aflw.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wafl";
  public static final int VERSION_CODE = 1612201;
  public static final String VERSION_NAME = "2.0.1";
  public static final boolean ENABLE_CRASHLYTICS = false;
  public static final boolean ENABLE_TEST_ENVIRONMENT = false;
  public static final boolean ENABLE_TEST_NOTIFICATION = false;
  public static final Boolean ROVER_ENABLED = false;
}
