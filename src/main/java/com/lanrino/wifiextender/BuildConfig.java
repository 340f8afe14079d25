package com.lanrino.wifiextender;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.lanrino.wifiextender";
  public final static String BUILD_TYPE = "release";
  public final static String VERSION_NAME = "1.9";
  public final static int VERSION_CODE = 19;
}
