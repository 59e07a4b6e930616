/*
 * Looks up the version label and the image view in the given source by resource ID and stores them
 * in the target fragment's fields. Butter Knife's findRequiredView makes binding fail if either
 * view is missing.
 */
package com.jaltero.yq.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd.wyq.R;

// Generated code from Butter Knife. Do not modify!
public class QrcodeFragment$$ViewBinder<T extends com.jaltero.yq.fragment.user.QrcodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.versionText = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
  }

  /**
   * Clears both view references; QrcodeFragment calls ButterKnife.unbind from onDestroyView.
   */
  @Override public void unbind(T target) {
    target.versionText = null;
    target.imageView = null;
  }
}
