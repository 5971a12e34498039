// Stand-in for the CarouselView library (com.synnapps.carouselview), which no package registry
// here serves: only the members this app calls.
package com.synnapps.carouselview;

import android.view.View;

/**
 * Makes the page shown at a position.
 */
public interface ViewListener {
    View setViewForPosition(int position);
}
