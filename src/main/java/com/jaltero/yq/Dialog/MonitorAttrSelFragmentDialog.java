/*
 * Shows one list of condition options and applies the tapped option to the search preferences. The
 * "type" argument picks the list: 0 uses the time options with timeType as the current value, and
 * 1 uses the source options with sourceCondition. The adapter checks the row whose value equals
 * selectedValue. A tap updates selectedValue, dismisses the dialog, has PlanConditionManager
 * produce the new preferences, notifies the listener and starts a news load for keywordId.
 */
package com.jaltero.yq.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.personal.dropdownmenu.DropdownItemObject;
import com.personal.util.DimenUtils;
import com.wj.manager.PlanConditionManager;
import com.xd.wyq.R;
import com.jaltero.lock.LockApplication;
import com.jaltero.yq.fragment.MonitoringContentListFragment;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;

import java.util.List;

public class MonitorAttrSelFragmentDialog extends BaseDialogFragment {

  @Bind(R.id.list)
  ListView listView;
  /**
   * 条件列表
   */
  List<DropdownItemObject> items;
  /**
   * 选中的返回值
   */
  int selectedValue;
  /**
   * 监控ID
   */
  String keywordId;
  /**
   * 视图类型
   */
  int type;
  /**
   * 条件管理类
   */
  PlanConditionManager planConditionManager;
  /**
   * 查询条件
   */
  SearchPreferences searchPreferences;

  CommonAdapter<DropdownItemObject> adapter;

  /**
   * 回调接口
   */
  public interface MASFDListener {
    public void onItemSelected(SearchPreferences searchPreferences, DropdownItemObject object);
  }

  MASFDListener listener;

  /**
   * 新建Fragment
   */
  public static MonitorAttrSelFragmentDialog newInstance(Bundle bundle) {
    MonitorAttrSelFragmentDialog fragment = new MonitorAttrSelFragmentDialog();
    if (bundle != null) {
      fragment.setArguments(bundle);
    }
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      planConditionManager = PlanConditionManager.getInstance(LockApplication.instance);
    }
    type = getArguments().getInt("type");
    keywordId = (String) getArguments().get("keywordId");
    searchPreferences = (SearchPreferences) getArguments().getSerializable("searchPreferences");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.monitoring_attr_list, container, false);
    ButterKnife.bind(this, view);
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(true);
    Window window = getDialog().getWindow();
    // setupList needs type, searchPreferences and planConditionManager from onCreate, plus the
    // bound listView.
    setupList();
    return view;
  }


  /**
   * 设置列表
   */
  private void setupList() {
    switch (type) {
      case 0:
        // For example, type 0 with timeType 3 makes the time row whose value is 3 the checked one.
        items = planConditionManager.timeOptions;
        selectedValue = searchPreferences.timeType;
        break;
      case 1:
        items = planConditionManager.sourceOptions;
        selectedValue = searchPreferences.sourceCondition;
        break;
    }

    adapter = new CommonAdapter<DropdownItemObject>(getActivity(), items, R.layout.list_item_type) {
      @Override
      public void convert(BaseViewHolder helper, DropdownItemObject item) {
        RadioButton radioButton = (RadioButton) helper.getView(R.id.radio);
        radioButton.setTag(Integer.valueOf(item.value));
        // Each row is set explicitly to checked or unchecked. If no item value equals
        // selectedValue, no row is checked.
        if (item.value == selectedValue) {
          radioButton.setChecked(true);
        } else {
          radioButton.setChecked(false);
        }
        radioButton.setText(item.getTitle());
      }
    };
    // Only the source list gets a fixed height of 303dp converted to pixels. The time list keeps
    // its layout height.
    if (type == 1) {
      ViewGroup.LayoutParams params = listView.getLayoutParams();
      params.height = DimenUtils.dpToPx(303.0F);
      listView.setLayoutParams(params);
    }
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DropdownItemObject object = (DropdownItemObject) adapterView.getItemAtPosition(i);
        // A null item at the tapped position leaves everything unchanged.
        if (object != null) {
          selectedValue = object.getValue();
          // Redraws the rows so the new selectedValue's row shows as checked.
          adapter.notifyDataSetChanged();
          MonitorAttrSelFragmentDialog.this.getDialog().dismiss();
          // applyCondition's return value replaces the field, and both the listener and the load
          // receive that returned object.
          searchPreferences = planConditionManager.applyCondition(searchPreferences, type, object);
          if (listener != null) {
            listener.onItemSelected(searchPreferences, object);
          }
          // The cache entry is stored only when the load returns a Root result.
          CommonLoadNet.loadNewsByPreferences(keywordId, searchPreferences, new SimpleCommonNetListener() {
            @Override
            public void onRootResult(Root rootObject) {
              MonitoringContentListFragment.searchPreferencesCache.put(keywordId, searchPreferences);
            }
          });
        }
      }
    });
  }


  public MASFDListener getListener() {
    return listener;
  }

  public void setListener(MASFDListener listener) {
    this.listener = listener;
  }
}
