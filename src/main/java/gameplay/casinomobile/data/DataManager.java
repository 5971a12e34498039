/*
 * Static helpers that read an AnnouncementResponse and return the value found there, or an empty
 * list or fresh Notification when the data section or that field is null; a null response itself
 * throws NullPointerException.
 */
package gameplay.casinomobile.data;

import gameplay.casinomobile.data.model.Announcement;
import gameplay.casinomobile.data.model.AnnouncementResponse;
import gameplay.casinomobile.data.model.Category;
import gameplay.casinomobile.data.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class DataManager {

  public static List<Announcement> getAnnouncements(AnnouncementResponse response, long categoryId) {
    List<Announcement> results = new ArrayList<>();

    for (Category category : getCategories(response)) {
      // The first category whose id equals categoryId wins and its own announcements list is
      // returned, so a null list there comes back as null; no match gives the empty list.
      if (category.id == categoryId) {
        return category.announcements;
      }
    }

    return results;
  }

  public static List<Category> getCategories(AnnouncementResponse response) {
    List<Category> results = new ArrayList<>();
    if (response.data != null && response.data.categories != null) {
      return response.data.categories;
    }

    return results;
  }

  public static Notification getNotification(AnnouncementResponse response) {
    Notification results = new Notification();
    if (response.data != null && response.data.notification != null) {
      return response.data.notification;
    }

    return results;
  }

}
