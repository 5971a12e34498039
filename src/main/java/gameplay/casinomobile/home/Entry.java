package gameplay.casinomobile.home;

import android.os.Bundle;

/**
 * Item shown in the home page entry list.
 */
public class Entry {

    private int id;
    private String name;
    /**
     * Short description text.
     */
    private String definition;

    /**
     * Resource ID of the icon representing this entry.
     */
    private int icon;

    private String imageUrl;

    /**
     * Route requested when the entry is clicked.
     */
    public String uri;
    /**
     * Data bundle to be sent with the router request.
     */
    public Bundle args;
    /**
     * Posted on the bus instead of routing when set.
     */
    private Object tag;

    public Entry() {
    }

    public Entry(int id, String name, String definition, int icon) {
        this.id = id;
        this.name = name;
        this.definition = definition;
        this.icon = icon;
    }

    /**
     * Uppercases the name, so a null name throws; the id stays 0.
     */
    public Entry(String name, int icon) {
        this.name = name.toUpperCase();
        this.icon = icon;
    }

    /**
     * Overwrites this entry's uri and args with a "/web" route and returns the same instance. The
     * title and uri travel under the keys "PARAMS_FRAGMENT_NAME" and "PARAMS_URI".
     */
    public Entry forWebView(String title, String uri) {
        Bundle params = new Bundle();
        params.putString("PARAMS_FRAGMENT_NAME", title);
        params.putString("PARAMS_URI", uri);

        return withUri("/web").withArgs(params);
    }

    public String getDefinition() {
        return definition;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public Object getTag() {
        return tag;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The with* methods mutate this entry and return it for chaining.
     */
    public Entry withArgs(Bundle args) {
        this.args = args;

        return this;
    }

    public Entry withTag(Object tag) {
        this.tag = tag;

        return this;
    }

    public Entry withUri(String uri) {
        this.uri = uri;

        return this;
    }
}
