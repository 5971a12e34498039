package gameplay.casinomobile.events;

/**
 * A file to download and whether to ask first.
 */
public class DownloadEvent {
    public String url;
    public boolean showDialog;

    public DownloadEvent(String url, boolean showDialog) {
        this.url = url;
        this.showDialog = showDialog;
    }
}
