package cn.net.eldatia.zjt;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.net.eldatia.zjt";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "Zjt";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0.0.0";
  public static final String MYAPP_KEY = "zjt818.train";
  public static final String MYAPP_VERSION = "a_1.0.0.0";
}
