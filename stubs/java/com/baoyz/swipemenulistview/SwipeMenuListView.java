/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows, when the
 * adapter allows it, open a menu of buttons on a swipe to the left and close on a swipe back.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(SwipeMenuView view, int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private int openPosition = INVALID_POSITION;
    private float downX, downY;
    private int touchPosition = INVALID_POSITION;
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Opens the menu of the adapter item at position (header views not counted). */
    public void smoothOpenMenu(int position) {
        // The menu shows at once on the next layout, with no sliding animation, unlike the
        // library, whose open and close scroll the menu into and out of view.
        openPosition = position;
        refresh();
    }

    public void smoothCloseMenu() {
        openPosition = INVALID_POSITION;
        refresh();
    }

    private void refresh() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            ListAdapter wrapped = ((WrapperListAdapter) adapter).getWrappedAdapter();
            if (wrapped instanceof MenuAdapter) ((MenuAdapter) wrapped).notifyDataSetChanged();
        }
        requestLayout();
    }

    void onMenuItemClick(SwipeMenuView view, int position, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(view, position, view.menu, index);
        if (!keepOpen) smoothCloseMenu();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchPosition = pointToPosition((int) downX, (int) downY);
        }
        return super.onInterceptTouchEvent(ev) || isHorizontalSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Whether to open or close is decided only when the finger lifts, and the row never moves
        // with the finger. In the library, the row slides along with the swipe and settles open or
        // shut on release.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isHorizontalSwipe(ev)) {
            int position = touchPosition - getHeaderViewsCount();
            if (ev.getX() < downX && position >= 0 && canSwipe(position)) {
                smoothOpenMenu(position);
            } else {
                smoothCloseMenu();
            }
            return true;
        }
        return isHorizontalSwipe(ev) || super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
        return ev.getActionMasked() != MotionEvent.ACTION_DOWN && dx > touchSlop && dx > dy;
    }

    private boolean canSwipe(int position) {
        ListAdapter adapter = getAdapter();
        ListAdapter inner = adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
        ListAdapter user = inner instanceof MenuAdapter ? ((MenuAdapter) inner).adapter : inner;
        return menuCreator != null && (!(user instanceof BaseSwipListAdapter) || ((BaseSwipListAdapter) user).isSwipeEnable(position));
    }

    /** Wraps each row with its menu, shown while that row is open. */
    private class MenuAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    openPosition = INVALID_POSITION;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout row = convertView instanceof FrameLayout && convertView.getTag() == MenuAdapter.class
                    ? (FrameLayout) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.getChildAt(0), parent);
            if (row == null) {
                row = new FrameLayout(getContext());
                row.setTag(MenuAdapter.class);
            }
            row.removeAllViews();
            row.addView(content);
            if (position == openPosition && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.Gravity.END);
                row.addView(new SwipeMenuView(getContext(), menu, SwipeMenuListView.this, position), params);
            }
            return row;
        }
    }
}
