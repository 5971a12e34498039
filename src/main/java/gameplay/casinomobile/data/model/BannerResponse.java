/*
 * The list of banners sent for the home carousel.
 */
package gameplay.casinomobile.data.model;

import java.util.List;

/**
 * Answer of _secure/ajax/banners/android.
 */
public class BannerResponse {
    public List<Banner> banners;
}
