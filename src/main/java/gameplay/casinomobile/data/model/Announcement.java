package gameplay.casinomobile.data.model;

/**
 * One announcement of a category.
 */
public class Announcement {
    public long id;

    public String title;

    public String content;

    public String date;
}
