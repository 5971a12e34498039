package gameplay.casinomobile.data.model;

/**
 * A home carousel banner. module decides what a tap does; isNew is "1" for a new banner.
 */
public class Banner {
    public String imageSource;

    public String isNew;

    public String module;

    public String gameType;

    public String url;

    public String provider;

    public String gameId;
}
