/*
 * Full-screen settings dialog for one keyword, shown as a two-page swipeable pager: page 0 edits
 * settings, page 1 previews them. setupViews fills the header and wires Cancel to finish the
 * activity and Save to the current DataSourse. setupPager builds one argument bundle per page and
 * tracks the settings page as dataSource. On each page change, the page's pager_show_type decides
 * whether to refresh the settings page or copy its arguments into pageArguments before the
 * preview.
 */
package com.jaltero.yq.Dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd.wyq.R;
import com.jaltero.widget.JazzyViewPager;
import com.jaltero.widget.SimpleDotInditor;
import com.jaltero.yq.adapter.PagerAdapter;
import com.jaltero.yq.fragment.MonitoringSettingFragment;
import com.jaltero.yq.fragment.PreviewMonitoringFragment;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.pojo.KeywordInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MonitorSetFragment extends PrivateFragment {

  @Nullable
  @Bind(R.id.pager)
  JazzyViewPager pager;
  List<Map<String, Object>> dataList;
  ArrayList<Bundle> pageArgs;
  private PagerAdapter pagerAdapter;
  public boolean isPreviewing = false;
  @Bind(R.id.indicator)
  LinearLayout indicatorLayout;
  SimpleDotInditor dotIndicator;
  KeywordInfo keywordInfo;
  View contentView;
  /**
   * The page that Save writes through. setupPager sets it to page 0, and it is reassigned each
   * time the settings page is selected.
   */
  DataSourse dataSource;

  public MonitorSetFragment() {}

  @Override
  public int getLayoutId() {
    return R.layout.popup_monitor_setting_menu;
  }

  @Override
  public void setupViews() {
    super.setupViews();
    // getArguments() is non-null when created through newInstance, which always sets a bundle. A
    // null keywordInfo only leaves the title unchanged.
    keywordInfo = (KeywordInfo) getArguments().getSerializable("keywordInfo");
    if (keywordInfo != null) {
      header.titleText.setText(keywordInfo.keywordName);
    }
    header.leftButton.setTextColor(getResources().getColor(R.color.header_btn_text_white_s));
    header.leftButton.setVisibility(View.VISIBLE);
    header.leftButton.setText(R.string.action_cancel);
    header.leftButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        closeActivity();
      }
    });
    header.rightButton.setVisibility(View.VISIBLE);
    header.rightButton.setText(R.string.action_save);
    header.rightButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        // Save does nothing until setupPager has assigned dataSource.
        if (dataSource != null) {
          dataSource.save();

        }

      }
    });
  }

  public void closeActivity() {
    getActivity().finish();
  }

  // 先解除视图绑定，再交给父类处理
  @Override
  public void onDestroyView() {
    ButterKnife.unbind(this);
    super.onDestroyView();
  }

  /**
   * The arguments are copied into a fresh bundle, so passing null still gives a non-null, empty
   * argument bundle.
   */
  public static MonitorSetFragment newInstance(Bundle arguments) {
    MonitorSetFragment fragment = new MonitorSetFragment();

    Bundle bundle = new Bundle();
    if (arguments != null) {
      bundle.putAll(arguments);
    }
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void loadArguments() {
    // initPages copies this bundle into each page, so it must be loaded before setupPager runs.
    pageArguments = getArguments();
  }

  /**
   * The list order is the page order: index 0 is type 15 (settings) and index 1 is type 16
   * (preview). handlePageSelected reads the type back by position.
   */
  private void initPages() {

    pageArgs = new ArrayList<Bundle>();
    // 15: 设置页
    Bundle args1 = new Bundle();
    args1.putAll(pageArguments);
    args1.putInt("pager_show_type", 15);
    pageArgs.add(args1);

    // 16: 预览页
    Bundle args2 = new Bundle();
    args2.putAll(pageArguments);
    args2.putInt("pager_show_type", 16);
    pageArgs.add(args2);
  }

  @Override
  protected void setupPager() {

    initPages();
    pager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
    pagerAdapter = new PagerAdapter(getChildFragmentManager(), pager, pageArgs);
    //为pager添加adapter
    pager.setAdapter(pagerAdapter);
    // The dot count of 2 matches the two bundles built by initPages.
    dotIndicator = new SimpleDotInditor(getActivity(), pager, indicatorLayout, 2);
    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        handlePageSelected(position);
        dotIndicator.selectDot(position);
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {}

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // The fragment at position 0 is cast to DataSourse, so the settings page must implement that
    // interface or this cast throws.
    dataSource = (DataSourse) pagerAdapter.instantiateItem(pager, 0);
  }

  public void handlePageSelected(int position) {

    // Example: swiping to position 1 reads the type 16 bundle, which stores this page's own
    // pageArguments from the settings page's getPageArguments().
    Bundle preBunder = (Bundle) pagerAdapter.getArgumentsList().get(position);
    // The value is unboxed, so every bundle in the list needs the pager_show_type key. Bundles
    // from initPages always have it.
    int showType = (Integer) preBunder.get("pager_show_type");

    if (showType == 15) {
      MonitoringSettingFragment fragment =
          (MonitoringSettingFragment) pagerAdapter.instantiateItem(pager, position);
      // The refresh runs only while isPreviewing is true. The flag is cleared first, so a later
      // return to the settings page does not refresh again until it is set once more.
      if (isPreviewing) {
        isPreviewing = !isPreviewing;
        fragment.refresh();

      }

      dataSource = fragment;
    }
    else if (showType == 16) {
      if (dataSource != null) {
        pageArguments = dataSource.getPageArguments();
      }
      PreviewMonitoringFragment fragment =
          (PreviewMonitoringFragment) pagerAdapter.instantiateItem(pager, position);
    }

  }

  /**
   * Contract for the settings page: it supplies the arguments the preview should see and persists
   * them on Save.
   */
  public interface DataSourse {

    public Bundle getPageArguments();

    public void save();
  }
}
