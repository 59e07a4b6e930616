/*
 * Lets the user edit the tendency, sort, show and similarity conditions of a SearchPreferences
 * passed in the fragment arguments. onCreate reads the preferences and keyword id from the
 * arguments. onCreateView binds the views and calls restoreSelections, which checks the buttons
 * whose tags match the stored values and wires all click handlers. Save copies the checked
 * buttons' tags back into the same SearchPreferences object, tells the listener, starts a news
 * load with the new conditions and dismisses. group1 and group4 are FlowLayouts, not RadioGroups,
 * so their single choice is kept by hand through selectedTendency and selectedSort.
 */
package com.jaltero.yq.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.personal.util.StringUtils;
import com.xd.wyq.R;
import com.jaltero.yq.fragment.MonitoringContentListFragment;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;

import org.apmem.tools.layouts.FlowLayout;

public class MonitorAttrFragmentDialog extends BaseDialogFragment {

  @Bind(R.id.group1) FlowLayout group1;
  @Bind(R.id.group2) RadioGroup group2;
  @Bind(R.id.group3) RadioGroup group3;
  @Bind(R.id.group4) FlowLayout group4;
  @Bind(R.id.save_btn) Button saveBtn;
  /**
   * Filled from the "searchPreferences" argument. restoreSelections reads it and save changes it
   * in place, so it must be non-null before onCreateView runs.
   */
  SearchPreferences searchPreferences;
  /**
   * Child index, which is also the view id after restoreSelections, of the checked button in
   * group1. selectedSort plays the same role for group4.
   */
  int selectedTendency;
  int selectedSort;
  String keywordId;

  MAFDListener listener;

  /**
   * 回调接口
   */
  public interface MAFDListener {
    public void onPreferencesSaved(SearchPreferences searchPreferences);
  }


  /**
   * 新建Fragment
   */
  public static MonitorAttrFragmentDialog newInstance(Bundle bundle) {
    MonitorAttrFragmentDialog fragment = new MonitorAttrFragmentDialog();
    if (bundle != null) {
      fragment.setArguments(bundle);
    }
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // If a key is missing from the bundle, the matching field stays null.
      searchPreferences = (SearchPreferences) getArguments().getSerializable("searchPreferences");
      keywordId = (String) getArguments().get("keywordId");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.monitoring_attr_4, container, false);
    ButterKnife.bind(this, view);
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(true);
    // Runs after ButterKnife.bind because it uses the bound groups and the save button.
    restoreSelections();
    return view;
  }

  /**
   * 根据查询设置，恢复保存的设置
   */
  private void restoreSelections() {
    // Every child of group1 is cast to RadioButton, so that layout must contain only radio
    // buttons.
    int childCount = group1.getChildCount();
    //倾向性
    for (int i = 0; i < childCount; i++) {
      RadioButton radioButton = (RadioButton) group1.getChildAt(i);
      // Replaces the layout id with the child index, so getChildAt(selectedTendency) later finds
      // the same button; for example, the third child gets id 2.
      radioButton.setId(i);
      // Tags hold numeric condition codes that StringUtils.toInt turns into ints. The button whose
      // code equals the stored tendencyCondition starts checked.
      if (searchPreferences.tendencyCondition == StringUtils.toInt(radioButton.getTag())) {
        radioButton.setChecked(true);
        radioButton.setEnabled(false);
        selectedTendency = radioButton.getId();
        ((RadioButton) group1.getChildAt(selectedTendency)).setEnabled(true);
      }
      radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
          // Acts only when a button becomes checked. It re-enables and unchecks the previous
          // choice, then disables the new one so a second tap cannot toggle it off. If no tag
          // matched during restore, selectedTendency is still 0, so child 0 is the one unchecked.
          if (b) {
            ((RadioButton) group1.getChildAt(selectedTendency)).setEnabled(true);
            ((RadioButton) group1.getChildAt(selectedTendency)).setChecked(false);
            compoundButton.setEnabled(false);
            selectedTendency = compoundButton.getId();
          }
        }
      });

    }
    //排序方式
    childCount = group4.getChildCount();
    for (int i = 0; i < childCount; i++) {
      RadioButton radioButton = (RadioButton) group4.getChildAt(i);
      radioButton.setId(i);
      // Same scheme as group1, applied to sortCondition and selectedSort.
      if (searchPreferences.sortCondition == StringUtils.toInt(radioButton.getTag())) {
        radioButton.setChecked(true);
        radioButton.setEnabled(false);
        selectedSort = radioButton.getId();
        ((RadioButton) group4.getChildAt(selectedSort)).setEnabled(true);
      }
      radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
          if (b) {
            ((RadioButton) group4.getChildAt(selectedSort)).setEnabled(true);
            ((RadioButton) group4.getChildAt(selectedSort)).setChecked(false);
            compoundButton.setEnabled(false);
            selectedSort = compoundButton.getId();
          }
        }
      });
    }
    //信息分类
    childCount = group2.getChildCount();
    for (int i = 0; i < childCount; i++) {
      // group2 is a real RadioGroup, so checking one child makes the group uncheck the others
      // itself.
      if (searchPreferences.showCondition == StringUtils.toInt(group2.getChildAt(i).getTag())) {
        ((RadioButton) group2.getChildAt(i)).setChecked(true);
      }
    }
    //正文相似度
    childCount = group3.getChildCount();
    for (int i = 0; i < childCount; i++) {
      if (searchPreferences.similarCondition == StringUtils.toInt(group3.getChildAt(i).getTag())) {
        ((RadioButton) group3.getChildAt(i)).setChecked(true);
      }
    }
    saveBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //更新查询条件
        for (int i = 0; i < group1.getChildCount(); i++) {
          RadioButton radioButton = (RadioButton) group1.getChildAt(i);
          if (radioButton.isChecked()) {
            searchPreferences.tendencyCondition = StringUtils.toInt(radioButton.getTag());
            break;
          }
        }
        for (int i = 0; i < group4.getChildCount(); i++) {
          RadioButton radioButton = (RadioButton) group4.getChildAt(i);
          if (radioButton.isChecked()) {
            searchPreferences.sortCondition = StringUtils.toInt(radioButton.getTag());
            break;
          }
        }
        int showId = 0;
        // The show and similarity conditions are read from the tag of each RadioGroup's checked
        // button.
        RadioButton button = (RadioButton) group2.findViewById(group2.getCheckedRadioButtonId());
        showId = StringUtils.toInt(button.getTag());
        searchPreferences.showCondition = showId;

        RadioButton button2 = (RadioButton) group3.findViewById(group3.getCheckedRadioButtonId());
        int similarId = StringUtils.toInt(button2.getTag());
        searchPreferences.similarCondition = similarId;
        // The listener is called with the updated object before the load starts and before any
        // response arrives.
        if (listener != null) {
          listener.onPreferencesSaved(searchPreferences);
        }
        // The cache entry for keywordId is written only when the load reports a Root result. The
        // dialog does not wait for it and closes immediately.
        CommonLoadNet.loadNewsByPreferences(keywordId, searchPreferences, new SimpleCommonNetListener() {
          @Override
          public void onRootResult(Root root) {
            MonitoringContentListFragment.searchPreferencesCache.put(keywordId, searchPreferences);
          }
        });
        MonitorAttrFragmentDialog.this.getDialog().dismiss();
      }
    });
  }

  public MAFDListener getListener() {
    return listener;
  }

  public void setListener(MAFDListener listener) {
    this.listener = listener;
  }
}
