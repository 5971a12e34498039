package gameplay.casinomobile.data.model;

import java.util.List;

/**
 * Answer of _secure/ajax/user/announcement: the categories and the current notification.
 */
public class AnnouncementResponse {
    public Data data;

    public static class Data {
        public List<Category> categories;

        public Notification notification;
    }
}
