/*
 * Looks up the five widgets of a FavoriteFragment's inflated layout by resource id and stores them
 * in its public fields, then clears those fields on unbind. ButterKnife calls bind once the view
 * exists and unbind when it is torn down, so the fields are only usable in between.
 */
package com.jaltero.yq.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.wyq.R;

public class FavoriteFragment$$ViewBinder<T extends FavoriteFragment> implements ButterKnife.ViewBinder<T>
  {
    @Override
	public void bind(final ButterKnife.Finder finder, final T target,
	      Object source)
	   {
	      // findRequiredView fails with the quoted field description if the id is absent from the
	      // layout, and castView then narrows the found view to the field's declared type.
	      target.refreshListView = ((PullToRefreshListView) finder.castView(
	            (View) finder.findRequiredView(source, R.id.list,
	                  "field 'refreshListView'"), R.id.list, "field 'refreshListView'"));
	      
	      target.sortLayout = ((View) finder.findRequiredView(source,
	            R.id.sort_lyt, "field 'sort_lyt'"));
	      
	      target.bottomEditLayout = ((View) finder.findRequiredView(source,
	            R.id.bottom_edit_lyt, "field 'bottom_edit_lyt'"));
	      
	      target.deleteButton = ((Button) finder.castView(
	            (View) finder.findRequiredView(source, R.id.del_btn,
	                  "field 'del_btn'"), R.id.del_btn, "field 'del_btn'"));
	      
	      target.optButton = ((Button) finder.castView(
		            (View) finder.findRequiredView(source, R.id.opt_btn,
		                  "field 'opt_btn'"), R.id.opt_btn, "field 'opt_btn'"));
	   }

	@Override
	public void unbind(T target)
	{
		target.refreshListView = null;
		target.sortLayout = null;
		target.bottomEditLayout = null;
		target.deleteButton = null;
		target.optButton = null;
	}
  }
