package com.zenrovel.cashblock.business.data.interact.service;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.zenrovel.cashblock.business.data.interact.service";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String X_BUILD_SDK_UNIT_NAME = "cashblock";

  public static final int X_BUILD_SDK_VERSION_CODE = 230920;

  public static final String X_BUILD_SDK_VERSION_NAME = "2.0.0.13";

  public static final String X_BUILD_SDK_NAME = "CASHBLOCK:BUSINESS-DATA:INTERACT:SERVICE";
}
