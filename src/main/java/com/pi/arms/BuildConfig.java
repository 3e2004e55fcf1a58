package com.pi.arms;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pi.arms";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "1.6.6";
  public static final String SERVER = "https://backend.example/_ah/api/";
  public static final String BUGSNAG_ENVIRONMENT = "production";
}
