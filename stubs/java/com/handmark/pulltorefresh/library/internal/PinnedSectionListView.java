/*
 * Stand-in for a class of the pull-to-refresh fork the app was built with (2.1.1, which is served,
 * lacks it): a ListView that keeps the section header of the first visible row drawn at its top.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

    /** An adapter whose section headers (by view type) stay pinned. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = INVALID_POSITION;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int findSection(ListAdapter adapter, int position) {
        for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
            if (((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(i))) return i;
        }
        return INVALID_POSITION;
    }

    /**
     * Draws the header fixed at the top and never pushes it up as the next section arrives, unlike
     * the public PinnedSectionListView, which also takes taps on the pinned header.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof android.widget.WrapperListAdapter) {
            adapter = ((android.widget.WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) return;
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = first < 0 ? INVALID_POSITION : findSection(adapter, first);
        if (section == INVALID_POSITION || (section == first && getChildAt(0).getTop() >= 0)) return;
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, null, this);
            pinnedPosition = section;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
