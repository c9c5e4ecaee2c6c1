package com.galdarix.oceanblast;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galdarix.oceanblast";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "8.1.2";
  public static final int VERSION_CODE = 8010200;
}
