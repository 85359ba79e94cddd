// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for this app:
// that library is not served by any package registry.
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of one list row; called once for each row view the list builds.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
