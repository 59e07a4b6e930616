/*
 * Connects a UserInfoFragment to its inflated views. bind looks up each required id in source
 * through the Finder, casts the view into the matching field of target, and attaches click
 * listeners that call the fragment's handlers. unbind nulls those same fields again. bind must run
 * before the fragment reads any bound field, and after unbind the fields read null, which
 * showUserInfo checks through nickNameText.
 */
package com.jaltero.yq.fragment.user;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd.wyq.R;

/**
 * T is bounded by UserInfoFragment so that bind and unbind can reach its package-private view
 * fields directly.
 */
public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with the given description when an id is missing, so every id listed
   * here must exist in the layout passed as source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.emailText = finder.castView((View) finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'"), R.id.tv_email, "field 'tv_email'");
    target.nickNameText = finder.castView((View) finder.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name'"), R.id.tv_nick_name, "field 'tv_nick_name'");
    target.phoneNumberText = finder.castView((View) finder.findRequiredView(source, R.id.tv_phonenumber, "field 'tv_phonenumber'"), R.id.tv_phonenumber, "field 'tv_phonenumber'");
    // This view both fills a field and gets a listener, so it is looked up once and held in view
    // for both steps.
    view = (View) finder.findRequiredView(source, R.id.tv_user_edit_head_image, "field 'tv_user_edit_head_image' and method 'onEditHeadImage'");
    target.headImageText = finder.castView(view, R.id.tv_user_edit_head_image, "field 'tv_user_edit_head_image'");
    // DebouncingOnClickListener drops repeat clicks that land before the previous one has been
    // handled, so a quick double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditHeadImage();
      }
    });
    // The head image itself opens the same picker as the edit text beside it.
    view = (View) finder.findRequiredView(source, R.id.user_image, "field 'user_image' and method 'onEditHeadImage'");
    target.userImage = finder.castView(view, R.id.user_image, "field 'user_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditHeadImage();
      }
    });
    target.usedKeywordText = finder.castView((View) finder.findRequiredView(source, R.id.tv_monitor, "field 'tv_monitor'"), R.id.tv_monitor, "field 'tv_monitor'");
    target.qrCodeButton = finder.castView((View) finder.findRequiredView(source, R.id.ibtn_qcode, "field 'ibtn_qcode'"), R.id.ibtn_qcode, "field 'ibtn_qcode'");
    target.keywordAllText = finder.castView((View) finder.findRequiredView(source, R.id.keyword_all_tvi, "field 'keyword_all_tvi'"), R.id.keyword_all_tvi, "field 'keyword_all_tvi'");
    target.keywordBasicText = finder.castView((View) finder.findRequiredView(source, R.id.keyword_basic_tvi, "field 'keyword_basic_tvi'"), R.id.keyword_basic_tvi, "field 'keyword_basic_tvi'");
    target.keywordStrongText = finder.castView((View) finder.findRequiredView(source, R.id.keyword_strong_tvi, "field 'keyword_strong_tvi'"), R.id.keyword_strong_tvi, "field 'keyword_strong_tvi'");
    // edit_info_btn only gets a listener and no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.edit_info_btn, "method 'onEditInfoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditInfoBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.emailText = null;
    target.nickNameText = null;
    target.phoneNumberText = null;
    target.headImageText = null;
    target.userImage = null;
    target.usedKeywordText = null;
    target.qrCodeButton = null;
    target.keywordAllText = null;
    target.keywordBasicText = null;
    target.keywordStrongText = null;
  }
}
