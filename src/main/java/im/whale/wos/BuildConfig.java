package im.whale.wos;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "im.whale.wos";
  public static final String BUILD_TYPE = "release";
  public static final String WHALE_AWS_URL = "https://aws.storage.example";
  public static final String WHALE_AZURE_URL = "https://azure.storage.example";
  public static final String WHALE_BOS_URL = "https://bos.storage.example";
  public static final String WHALE_COS_URL = "https://cos.storage.example/";
  public static final String WHALE_LOTUS_URL = "https://partner-a.storage.example";
  public static final String WHALE_ML_URL = "https://ml.storage.example";
  public static final String WHALE_OBS_URL = "https://partner-b.storage.example";
  public static final String WHALE_OSS_URL = "https://oss.storage.example/";
  public static final String WHALE_ZHUHAI_URL = "https://region-c.storage.example";
}
