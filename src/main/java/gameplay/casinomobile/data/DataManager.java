package gameplay.casinomobile.data;

import gameplay.casinomobile.data.model.Announcement;
import gameplay.casinomobile.data.model.AnnouncementResponse;
import gameplay.casinomobile.data.model.Category;
import gameplay.casinomobile.data.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class DataManager {

  /**
   * First category with a matching id wins, returning its own list, which may be null. No match
   * gives a new empty list.
   */
  public static List<Announcement> getAnnouncements(AnnouncementResponse announcement, long categoryId) {
    List<Announcement> results = new ArrayList<>();

    for (Category category : getCategories(announcement)) {
      if (category.id == categoryId) {
        return category.announcements;
      }
    }

    return results;
  }

  /**
   * Never null: the response's own list, or a new empty one.
   */
  public static List<Category> getCategories(AnnouncementResponse announcement) {
    List<Category> results = new ArrayList<>();
    if (announcement.data != null && announcement.data.categories != null) {
      return announcement.data.categories;
    }

    return results;
  }

  public static Notification getNotification(AnnouncementResponse announcement) {
    Notification results = new Notification();
    if (announcement.data != null && announcement.data.notification != null) {
      return announcement.data.notification;
    }

    return results;
  }

}
