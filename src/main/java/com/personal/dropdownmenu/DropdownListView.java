/*
 * Scrollable option list for one dropdown tab. bindItems fills itemContainer with item rows
 * separated by dividers and reuses views left from the previous bind. It wires each row and the
 * DropdownButton to a Container and picks the initial selection. updateSelection then redraws
 * every row's text and check state and copies the selected title onto the button. bindItems must
 * run before updateSelection, because dropdownButton is only assigned there.
 */
package com.personal.dropdownmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.xd.wyq.R;

import java.util.LinkedList;
import java.util.List;

public class DropdownListView extends ScrollView {
    public LinearLayout itemContainer;
    /**
     * List last passed to bindItems; its objects are also stored as the rows' tags.
     */
    List<? extends DropdownItemObject> items;
    /**
     * Selected item object; it is null after bindItems only when the list was empty.
     */
    DropdownItemObject selectedItem;
    DropdownButton dropdownButton;

    public DropdownListView(Context context) {
        this(context, null);
    }

    public DropdownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    private void inflateLayout() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dropdown_tab_list, this, true);
        itemContainer = (LinearLayout) v.findViewById(R.id.linearLayout);
    }

    public void updateSelection() {
        int count = itemContainer.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = itemContainer.getChildAt(i);
            if (child instanceof DropdownListItemView) {
                DropdownListItemView itemView = (DropdownListItemView) child;
                DropdownItemObject itemObj = (DropdownItemObject) itemView.getTag();
                // A row without a tag stops the loop, so rows after it keep their old text and
                // check state.
                if (itemObj == null) {
                    // runtime error
                    return;
                }
                boolean checked = itemObj == selectedItem;
                // The description, when there is one, follows the title.
                String r = itemObj.getDescription();
                // Title and description are joined with no separator, so title "Time" and
                // description "(3)" show "Time(3)". The button gets the title alone.
                itemView.setTextAndCheck(TextUtils.isEmpty(r) ? itemObj.title : itemObj.title + r, checked);
                if (checked) {
                    dropdownButton.setText(itemObj.title);
                }
            }
        }

    }

    public void bindItems(final List<? extends DropdownItemObject> items, DropdownButton dropdownButton,
                          final Container container, int checkedValue) {
        selectedItem = null;
        this.items = items;
        this.dropdownButton = dropdownButton;
        // Existing rows and dividers are sorted into two caches before the container is cleared,
        // so rebinding reuses them instead of inflating new ones. Views left in the caches
        // afterwards are dropped.
        LinkedList<View> dividerCache = new LinkedList<View>();
        LinkedList<DropdownListItemView> itemViewCache = new LinkedList<DropdownListItemView>();
        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; ++i) { // 移除所有的用于缓存
            View child = itemContainer.getChildAt(i);
            if (child instanceof DropdownListItemView) {
                itemViewCache.add((DropdownListItemView) child);
            } else
                dividerCache.add(child);
        }
        itemContainer.removeAllViews();

        boolean firstItem = true;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (DropdownItemObject itemObj : items) {
            if (firstItem) {
                firstItem = false;
            } else {
                // n items need n-1 dividers, one before every item but the first. When the cache
                // runs out, poll returns null and a new divider is inflated.
                View divider = dividerCache.poll();
                if (divider == null) {
                    divider = inflater.inflate(R.layout.dropdown_tab_list_divider, itemContainer, false);
                }
                itemContainer.addView(divider);
            }

            DropdownListItemView itemView = itemViewCache.poll();
            if (itemView == null) {
                itemView = (DropdownListItemView) inflater.inflate(R.layout.dropdown_tab_list_item, itemContainer, false);
            }
            // The tag links the row to its item; both the click listener and updateSelection read
            // it back.
            itemView.setTag(itemObj);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DropdownItemObject newSelectedItem = (DropdownItemObject) v.getTag();
                    if (newSelectedItem != null) {
                        DropdownItemObject oldSelectedItem = selectedItem;
                        selectedItem = newSelectedItem;
                        updateSelection();
                        container.hide();
                        // The list is hidden on every click, but the Container hears of a change
                        // only when a different object was chosen, compared by identity.
                        if (oldSelectedItem != selectedItem) {
                            container.onSelectionChanged(DropdownListView.this);
                        }
                    }
                }
            });
            itemContainer.addView(itemView);
            // Only the first item whose value equals checkedValue is selected; later matches are
            // ignored because selectedItem is no longer null.
            if (itemObj.value == checkedValue && selectedItem == null) {// 只使用列表中第一个符合条件而不是所有符合条件的
                selectedItem = itemObj;
            }
        }

        dropdownButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles: a visible list is hidden; otherwise the Container is asked
                // to show this list.
                if (getVisibility() == View.VISIBLE) {
                    container.hide();
                } else {
                    container.show(DropdownListView.this);
                }
            }
        });

        // 如果没选择，则使用列表中第一个
        if (selectedItem == null && items.size() > 0) {
            // With no match, the first item is selected. An empty list leaves selectedItem null,
            // so updateSelection checks nothing and leaves the button text as it was.
            selectedItem = items.get(0);
        }
        updateSelection();
    }

    // 用于 DropdownListView 和DropdownButton 之间的交互
    public interface Container {
        public void hide();

        public void show(DropdownListView dropdownListView);

        public void onSelectionChanged(DropdownListView dropdownListView);
    }
}
