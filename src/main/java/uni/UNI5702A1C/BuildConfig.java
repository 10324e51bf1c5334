package uni.UNI5702A1C;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uni.UNI5702A1C";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK";
  public static final int VERSION_CODE = 10076;
  public static final String VERSION_NAME = "1.0.76";
  public static final String UTSVersion = "35373032413143";
}
