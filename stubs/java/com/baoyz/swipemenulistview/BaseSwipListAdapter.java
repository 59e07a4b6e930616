/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): an adapter that tells which rows
 * may be swiped open.
 */
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean isSwipeEnable(int position) {
        return true;
    }
}
