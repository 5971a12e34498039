package gameplay.casinomobile.domains;

/**
 * The VERSION item of the remote config.xml.
 */
public class VersionInfo {
    public int version;
    public String versionName;
    public boolean required;
}
