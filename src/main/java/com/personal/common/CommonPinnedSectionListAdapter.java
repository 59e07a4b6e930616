/*
 * Variant of CommonAdapter for lists that mix section headers and items. Each element's type field
 * chooses between the header layout and the item layout, and the section type is reported to
 * PinnedSectionListView as the pinned one. getView inflates or reuses the row with the layout for
 * that type and binds it with convert.
 */
package com.personal.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.internal.PinnedSectionListView;

import java.util.List;

public abstract class CommonPinnedSectionListAdapter<T extends PinnedSectionListData> extends CommonAdapter<T> implements PinnedSectionListView.PinnedSectionListAdapter{
    int pinnedLayoutId;
    public CommonPinnedSectionListAdapter(Context context, List<T> list, int pinnedLayoutId,int layoutId) {
        super(context, list, layoutId);
        this.pinnedLayoutId = pinnedLayoutId;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType value to lie in 0 to 1 here, so each type must be
        // ITEM or SECTION.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType==PinnedSectionListData.SECTION;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        // ListView recycles views per view type, so a recycled itemView comes from a row of the
        // same type and the holder in its tag matches the chosen layout.
        int layoutId = isItemViewTypePinned(getItemViewType(position))?this.pinnedLayoutId:this.layoutId;
        BaseViewHolder holder = BaseViewHolder.obtain(context, itemView,
                parent, layoutId, position);
        // Unlike CommonAdapter.getView, this binds without calling the OnViewCompleteListener.
        convert(holder, items.get(position));
        return holder.getItemView();
    }


}
