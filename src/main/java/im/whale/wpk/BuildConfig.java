package im.whale.wpk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "im.whale.wpk";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_FROM_CI = false;
}
