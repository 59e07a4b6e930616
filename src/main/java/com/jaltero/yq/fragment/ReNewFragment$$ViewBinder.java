/*
 * Binds a ReNewFragment to its inflated layout. bind looks up the list, the bottom edit bar and
 * the two buttons by id, casting each where the field type needs it. It also sends clicks on the
 * add row to showKeywordSelector. unbind nulls the four view fields.
 */
package com.jaltero.yq.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd.wyq.R;

public class ReNewFragment$$ViewBinder<T extends ReNewFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.refreshListView = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'refreshListView'"), R.id.list, "field 'refreshListView'");
        target.bottomEditLayout = (View) finder.findRequiredView(source, R.id.bottom_edit_lyt, "field 'bottom_edit_lyt'");
        target.delButton = finder.castView((View) finder.findRequiredView(source, R.id.del_btn, "field 'del_btn'"), R.id.del_btn, "field 'del_btn'");
        target.optButton = finder.castView((View) finder.findRequiredView(source, R.id.opt_btn, "field 'opt_btn'"), R.id.opt_btn, "field 'opt_btn'");
        View view;
        // The debouncing listener drops further taps that arrive right after one it has handled,
        // so a quick double tap does not open the selector dialog twice.
        view = (View) finder.findRequiredView(source, R.id.add_lyt, "method 'OnAddLyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.showKeywordSelector();
            }
        });
    }

    @Override
    public void unbind(final T target) {

        target.refreshListView = null;
        target.bottomEditLayout = null;
        target.delButton = null;
        target.optButton = null;
    }
}
