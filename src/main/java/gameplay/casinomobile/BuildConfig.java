package gameplay.casinomobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "gameplay.casinomobile.br88";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "br88";
  public static final int VERSION_CODE = 578;
  public static final String VERSION_NAME = "2.2.6";
}
