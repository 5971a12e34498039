package gameplay.casinomobile.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An announcement category and the announcements in it.
 */
public class Category {
    public long id;

    public String name;

    public List<Announcement> announcements = new ArrayList<>();
}
