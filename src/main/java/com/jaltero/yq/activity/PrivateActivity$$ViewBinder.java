/*
 * Binds PrivateActivity's title bar, content frame and footer by resource id, all found as
 * optional views, so a layout that lacks any of them leaves that field null instead of failing.
 * unbind clears all three references again.
 */
package com.jaltero.yq.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.xd.wyq.R;
import com.jaltero.widget.TitlebarView;

public class PrivateActivity$$ViewBinder<T extends PrivateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.titlebar_view, null);
        target.titlebarView = finder.castView(view, R.id.titlebar_view, "field 'titlebarView'");
        view = finder.findOptionalView(source, R.id.main_content, null);
        target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
        view = finder.findOptionalView(source, R.id.footer_lyt, null);
        // The footer field is a plain View, so the found view is assigned directly with no cast.
        target.footerLayout = view;
    }

    @Override
    public void unbind(T target) {
        target.titlebarView = null;
        target.mainContent = null;
        target.footerLayout = null;
    }
}
