// Stand-in for the CarouselView library (com.synnapps.carouselview), which no package registry
// here serves: only the members this app calls.
package com.synnapps.carouselview;

/**
 * Told the position of the page that was tapped.
 */
public interface ImageClickListener {
    void onClick(int position);
}
