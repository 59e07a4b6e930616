/*
 * Lets the user pick one monitored keyword from a paged grid of radio buttons. onCreate reads the
 * keyword list and the currently selected keyword from the arguments. setupPager builds the
 * buttons six per page, attaches their check listeners, puts the pages in the ViewPager and keeps
 * the dot indicator on the current page. Checking a button unchecks all the others, dismisses the
 * dialog and passes the matching KeywordInfo to the listener. When the view is destroyed, the
 * parent MonitoringContentListFragment's title bar center button is unchecked, so the dialog must
 * be shown as a child of that fragment.
 */
package com.jaltero.yq.Dialog;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.personal.util.DimenUtils;
import com.xd.wyq.R;
import com.jaltero.yq.adapter.GuideAdapter;
import com.jaltero.yq.fragment.MonitoringContentListFragment;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.widget.SimpleDotInditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MonitorSelFragmentDialog extends BaseDialogFragment {

  @Bind(R.id.pager) ViewPager pager;
  @Bind(R.id.indicator) LinearLayout indicator;
  /**
   * 监控词对应Map
   */
  List<Map<String, Object>> keywordMaps;
  /**
   * 监控词对应RadioButton
   */
  List<RadioButton> buttons;
  /**
   * 监控词
   */
  List<KeywordInfo> keywords;
  SimpleDotInditor dotIndicator;
  /**
   * 被选中的监控词
   */
  KeywordInfo selectedKeyword;
  /**
   * 页面view列表
   */
  List<View> pageViews;
  private GuideAdapter pagerAdapter;
  OnCheckedChangeListener listener;

  /**
   * 新建Fragment
   */
  public static MonitorSelFragmentDialog newInstance(Bundle bundle) {
    MonitorSelFragmentDialog fragment = new MonitorSelFragmentDialog();
    if (bundle != null) {
      fragment.setArguments(bundle);
    }
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      keywords = (List<KeywordInfo>) getArguments().getSerializable("list");
    }
    selectedKeyword = (KeywordInfo) getArguments().getSerializable("keywordInfo");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_monitor_sel_fragment, container, false);
    ButterKnife.bind(this, view);
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(true);
    setupPager();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ((MonitoringContentListFragment) getParentFragment()).listTitlebarView.centerBtn.setChecked(false);
    ButterKnife.unbind(this);
  }

  /**
   * 创建监控按钮
   */
  private void buildKeywordButtons() {
    keywordMaps = new ArrayList<>();
    buttons = new ArrayList<>();
    pageViews = new ArrayList<>();
    // With a null or empty list, no pages are built and the pager and indicator get a page count
    // of 0.
    if (keywords != null && keywords.size() > 0) {
      GridLayout gridLayout = null;
      for (int i = 0; i < keywords.size(); i++) {
        // A new page with its own grid starts at indices 0, 6, 12 and so on. For example, 8
        // keywords give two pages holding 6 and 2 buttons.
        if (i % 6 == 0) {
          View pageView = LayoutInflater.from(getActivity()).inflate(R.layout.gridlayout, null);
          gridLayout = (GridLayout) pageView.findViewById(R.id.grid);
          pageViews.add(pageView);
        }
        RadioButton button = (RadioButton) LayoutInflater.from(getActivity())
            .inflate(R.layout.radio_button_monitor_sel, null);
        KeywordInfo keyword = keywords.get(i);
        String keywordName = keyword.keywordName;
        //获取屏幕参数
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        String keywordId = keyword.keywordId;
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.setMargins(DimenUtils.dpToPx(getActivity(), 10.0F), 10, 10, DimenUtils.dpToPx(getActivity(), 10.0F));
        // Sets each button to half the screen width left after four 10dp gaps. On a 1080px screen
        // where 10dp is 30px, the width is (1080 - 120) / 2 = 480px.
        params.width = (screenWidth - DimenUtils.dpToPx(getActivity(), 10.0F) * 4) / 2;
        button.setLayoutParams(params);
        // The listener later matches this keywordId against the list to find the KeywordInfo.
        button.setTag(keywordId);
        // Each button gets its own id, which updateSelection matches against.
        button.setId(i + 1);
        button.setText(keywordName);
        // When both conditions hold, the free background wins because it is set last.
        if (keyword.keywordType == 2) {
          button.setBackgroundResource(R.drawable.rbtn_keyword_sel_pro);
        }
        if (keyword.remindFree == 1) {
          button.setBackgroundResource(R.drawable.rbtn_keyword_sel_free);
        }
        //检查是否是选中的关键词
        if (selectedKeyword.keywordId != null && selectedKeyword.keywordId.equals(keywordId)) {
          button.setChecked(true);
        }
        buttons.add(button);
        gridLayout.addView(button);
      }
    }
  }

  private void bindButtonListeners() {
    for (RadioButton button : buttons) {
      button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
          int id = compoundButton.getId();
          if (b) {
            // The other buttons are unchecked here, which re-enters this listener with b false and
            // does nothing.
            updateSelection(buttons, id);
            dismiss();
            if (listener != null) {
              // If no keyword id equals the tag, an empty KeywordInfo is passed.
              KeywordInfo info = new KeywordInfo();
              String keywordId = (String) compoundButton.getTag();
              for (KeywordInfo keyword :
                  keywords) {
                // Each listed keyword needs a non-null keywordId for this comparison.
                if (keyword.keywordId.equals(keywordId)) {
                  info = keyword;
                  break;
                }
              }
              listener.onKeywordSelected(info);
            }

          }

        }
      });
    }
  }

  private void setupPager() {
    buildKeywordButtons();
    // Listeners are attached only after every button exists, so updateSelection always sees the
    // full list.
    bindButtonListeners();
    pagerAdapter = new GuideAdapter(getActivity(), pageViews, false);
    pager.setAdapter(pagerAdapter);
    dotIndicator = new SimpleDotInditor(getActivity(), pager, indicator, pageViews.size());

    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int i) {
        // Moves the indicator to the dot for the selected page index.
        dotIndicator.setCurrentDot(i);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  public interface OnCheckedChangeListener {
    public void onKeywordSelected(KeywordInfo keyword);
  }

  public void setListener(OnCheckedChangeListener listener) {
    this.listener = listener;
  }

  public OnCheckedChangeListener getListener() {
    return listener;
  }

  /**
   * The buttons sit in separate grids on different pages rather than in one RadioGroup, so single
   * choice is enforced here by id. The chosen button is disabled so it cannot be toggled off, and
   * every other button is unchecked and re-enabled.
   */
  private void updateSelection(List<RadioButton> buttons, int id) {
    for (RadioButton button :
        buttons) {
      if (id == button.getId()) {
        button.setEnabled(false);
      } else {
        button.setChecked(false);
        button.setEnabled(true);
      }
    }
  }

}
