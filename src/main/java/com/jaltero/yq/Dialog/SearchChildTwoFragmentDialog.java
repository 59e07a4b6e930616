/*
 * Runs a keyword search dialog that keeps a history of searched titles in a local database table
 * named "search". On creation it binds the views, builds the history list adapter and starts a
 * background task that loads the history. Searching saves the typed keyword, reloads the history
 * and then opens the content list screen for that keyword. Database work runs in doInBackground of
 * two AsyncTasks, and their results reach the list in onPostExecute on the main thread. The delete
 * button empties the table and reloads the list.
 */
package com.jaltero.yq.Dialog;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.wj.manager.DbManager;
import com.xd.wyq.R;
import com.jaltero.yq.activity.MonitoringContentListActivity;
import com.jaltero.yq.fragment.search.SearchHelper;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.unit.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChildTwoFragmentDialog extends BaseDialogFragment {


	/**
	 * Handler bound to the thread that creates the fragment.
	 */
	public Handler handler = new Handler();
	
	/**
	 * Type stored with every keyword saved from the input field, and passed to SaveDataTask as the
	 * string "1".
	 */
	public static final int KEYWORD_TYPE = 1;
	// 搜索帮助
	SearchHelper searchHelper;
	public String tableName;
	// 返回
	@Bind(R.id.header_left_btn) Button leftBtn;
	// 历史记录列表
	@Bind(R.id.list) public ListView listView;
	// 删除按钮
	@Bind(R.id.del_btn) public Button delBtn;
	// 关键字输入框
	@Bind(R.id.keyword_edit) public EditText keywordEdit;

	CommonAdapter<Map<String, Object>> adapter;

	/**
	 * Copies the caller's extras into a fresh Bundle, so a null argument still leaves the fragment
	 * with empty, non-null arguments.
	 */
	public static SearchChildTwoFragmentDialog newInstance(Bundle bundle) {
		final SearchChildTwoFragmentDialog fragment = new SearchChildTwoFragmentDialog();
		Bundle b = new Bundle();
		if (bundle != null)
			b.putAll(bundle);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.search_child2_fragment, container, false);
		// Binding must come before init, because setupViews writes to leftBtn and listView
		// straight away.
		ButterKnife.bind(this, v);
		// The title feature is requested here, before the dialog shows its content, so the dialog
		// appears without a title bar.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		// activityUtil has to exist before the first search, because onSearch and saveKeywords
		// both use it.
		activityUtil = new ActivityUtil(getActivity(), v);
		init();

		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * initTableName must run first, because the background load reads tableName. That task gets
	 * null items, so saveKeywords returns right away, only the history is loaded, and
	 * onSaveComplete does not navigate.
	 */
	public void init() {
		// 1.初始化表名
		initTableName();
		// 2.初始化页面控件
		setupViews();

		// 关键字数据保存，并且加载关键词历史并显示
		new SaveDataTask(null, null, null)
				.execute();
	}

	@OnClick(R.id.header_left_btn)
	public void onLeftBtn() {
		getDialog().dismiss();
	}


	public void setupViews() {
		leftBtn.setText("返回");
		leftBtn.setBackgroundResource(R.drawable.back_btn);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		adapter = new CommonAdapter<Map<String, Object>>(getActivity(),
				list, R.layout.list_item_search_history) {

			@Override
			public void convert(BaseViewHolder holder, Map<String, Object> map) {
				// The adapter starts with an empty list, and showHistory later replaces its data
				// with rows holding "id", "title" and "type".
				holder.setText(R.id.title, (String) map.get("title"));
				final ImageButton imgBtn = holder.getView(R.id.btn);
				// Each row's image button gets its own subscription to click events, passed
				// through clickTransformer before opening the search helper.
				RxView.clickEvents(imgBtn)
						.compose(clickTransformer)
						.subscribe(x -> bindKeywordButton(map, imgBtn, x));
			}

			// Both the keyword name and keyword1 are set to the row's title.
			private void bindKeywordButton(Map<String, Object> map, ImageButton imgBtn, ViewClickEvent x) {
				KeywordInfo keyword = new KeywordInfo();
				keyword.setKeywordName((String) map.get("title"));
				keyword.setKeyword1((String) map.get("title"));
				showSearchHelper(keyword, imgBtn);
			}
		};


		 listView.setAdapter(adapter);
		// 绑定记录列表Item点击监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A null item is skipped, so no navigation happens for it.
					Map<String, Object> item = (Map<String, Object>)parent.getItemAtPosition(position);
					if (item != null) {
						String keyword = (String)item.get("title");
						openContentList(keyword);
					}					
				}					
		});

	}


	/**
	 * 点击展示关键字编辑帮助
	 * @param keyword
	 * @param button
	 */
	public void showSearchHelper(KeywordInfo keyword, ImageButton button) {
		// A new helper is created on every tap, and the field keeps only the latest one.
		searchHelper = new SearchHelper(getActivity(), button, keyword);
		searchHelper.show();

	}


	/**
	 * 重新加载历史记录
	 */
	public void refreshHistory() {
		new SaveDataTask(null, null, null)
				.execute();

	}

		
	/**
	 * 跳转到搜索内容列表页面
	 * @param keyword 搜索关键词
	 */
	public void openContentList(String keyword) {
		KeywordInfo keywordInfo = new KeywordInfo();
		// Only keywordName is filled in here, unlike the helper path, which also sets keyword1.
		keywordInfo.keywordName = keyword;
		Intent intent = new Intent(getActivity(), MonitoringContentListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("keywordInfo", keywordInfo);
		// The "from" value 2 goes to the content list screen together with the serialized keyword.
		bundle.putInt("from", 2);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
		// The dialog closes as soon as navigation starts.
		getDialog().dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private void initTableName() {
		tableName = "search";
	}


	/**
	 * 保存完成回调方法
	 * @param result
	 * @param keywordList
	 * @param type
	 * @param keyword
     */
	public void onSaveComplete(List<Map<String, Object>> result,
							   List<Map<String, Object>> keywordList, String type, String keyword) {
		// 显示记录列表
		showHistory(result);
		
		// Only the search path passes a non-empty keywordList, so the initial load and
		// refreshHistory just update the list without navigating.
		if (keywordList != null && keywordList.size() > 0) {
			// 跳转到搜索内容列表页面
			openContentList(keyword);
		}	
	}

	/**
	 * 删除按钮点击监听方法
	 */
	@OnClick(R.id.del_btn)
	void onDel() {
		new DelDataTask().execute();
	}

	/**
	 * 保存用户的关键字信息表, 将数据库的属性封装起来
	 * @param keywordList
	 * @return 写入的记录
	 */
	public List<Map<String, Object>> saveKeywords(List<Map<String, Object>> keywordList) {
		// Null or empty input returns null and never opens the database.
		if (keywordList == null ||
				keywordList.isEmpty() ||
				keywordList.size() <= 0)
			return null;

		DbManager dbManager = new DbManager(getActivity());
		List<Map<String, Object>> list = new ArrayList<>();
		String title;
		List<Map<String, Object>> insertData = new ArrayList<>();
		List<Map<String, Object>> updateData = new ArrayList<>();
		// For each item, a title already in the table is updated and a new one is inserted. For
		// example, ["a","b"] with only "a" stored gives one update and one insert. Two equal new
		// titles in the same list both become inserts, because the table is queried before either
		// is written.
		for (int i = 0; i < keywordList.size(); i++) {
			// 查询数据库中是否已有该标题
			Cursor cursor = dbManager
					.query(tableName, "title = '"
							+ dbManager.escape("" + keywordList.get(i).get("title")) + "'");
			Map<String, Object> data = new HashMap<>();
			Map<String, Object> itemData = keywordList.get(i);
			title = "" + itemData.get("title");
			// The title is turned into a string first, so a null title is stored as "null".
			data = activityUtil.putValue(itemData,
					"title", title);
			// 不存在则插入，否则更新
			if (cursor.getCount() == 0) {
				insertData.add(data);
			} else {
				// 只要可以遍历，就向前移动一位
				cursor.moveToNext();
				updateData.add(data);
			}
			list.add(data);
			cursor.close();
		}
		// Inserts and updates are sent in batches after the loop, and an empty batch is skipped.
		if (insertData.size() >= 1)
			dbManager.insert(tableName, insertData);
		if (updateData.size() >= 1)
			dbManager.update(tableName, updateData);
		dbManager.close();
		// The returned list holds every item, whether it was inserted or updated.
		return list;
	}


	/**
	 * 加载用户关键字历史记录信息
	 * @return historyData 返回加载的关键字信息
	 */
	public List<Map<String, Object>> loadHistory() {
		List<Map<String, Object>> historyData = new ArrayList<>();
		// The input field is gone once the views are unbound; nothing is read then.
		if (keywordEdit == null) return historyData;
		DbManager dbManager = new DbManager(getActivity());
		// Filters titles that contain the trimmed input text; an empty field matches every title.
		// The query is also given the limit 10 and the "id" column.
		Cursor cursor = dbManager.queryLimited(tableName, "title like '%"
				+ dbManager.escape(keywordEdit.getText().toString().trim()) + "%'",
				10, "id");
		// A null or empty cursor returns an empty list instead of failing.
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				String id = dbManager.getString(cursor, "id");
				String title = dbManager.getString(cursor, "title");
				String type = dbManager.getString(cursor, "type");
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("id", id);
				data.put("title", title);
				data.put("type", type);
				historyData.add(data);
			}
		}
		if (cursor != null) cursor.close();
		dbManager.close();
		return historyData;
	}

	/**
	 * 提交数据事件
	 *
	 * @param v
	 */
	@OnClick(R.id.search_btn)
	public void onSearch(View v) {
		// Empty input only moves focus back to the field; nothing is saved or opened.
		String keyword = activityUtil.getInputText(keywordEdit);
		if (TextUtils.isEmpty(keyword)) {
			keywordEdit.requestFocus();
		} else {
			List<Map<String, Object>> keywordList = new ArrayList<>();
			Map<String, Object> data = new HashMap<>();
			data.put("title", keyword);
			data.put("type", KEYWORD_TYPE);
			keywordList.add(data);
			// The type and keyword passed here are what onSaveComplete later uses to open the
			// results.
			new SaveDataTask(KEYWORD_TYPE + "", keyword, keywordList)
					.execute();
		}
	}

	/**
	 * 清空关键字历史记录
	 */
	public void clearHistory() {
		DbManager dbManager = new DbManager(getActivity());
		dbManager.clearTable(tableName);
		dbManager.close();
	}

	/**
	 * 展示记录列表
	 * @param dataList
	 */
	public void showHistory(List<Map<String, Object>> dataList) {
		// Replaces the adapter's data with the given list; a result of null is passed straight
		// through.
		adapter.setData(dataList);

	}

	/**
	 * 保存数据并加载用户关键词历史记录信息异步类
	 *
	 */
	private class SaveDataTask extends AsyncTask<Integer, Integer, String> {
		String type;
		String keyword;
		List<Map<String, Object>> items;
		/**
		 * Filled on the background thread and read in onPostExecute; AsyncTask runs these steps in
		 * that order.
		 */
		List<Map<String, Object>> resultList;


		/**
		 * The save must finish before the load, so the reloaded history already contains the
		 * keyword just searched.
		 */
		protected String saveAndLoad(Integer... params) {
			saveKeywords(items);
			resultList = loadHistory();

			return null;
		}

		protected void notifyComplete(String result) {
			onSaveComplete(resultList, items, type, keyword);
		}

		public SaveDataTask(String type, String keyword,
							List<Map<String, Object>> items) {
			this.type = type;
			this.keyword = keyword;
			this.items = items;

		}

		@Override
		protected String doInBackground(Integer... params) {
			return saveAndLoad(params);
		}

		@Override
		protected void onPostExecute(String result) {
			notifyComplete(result);
		}

	}

	/**
	 * 清空历史记录并重新加载的异步类
	 */

	private class DelDataTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Written by clearAndLoad in the background and read by showHistoryResult afterwards on
		 * the main thread.
		 */
		private List<Map<String, Object>> history;
		protected String clearAndLoad(Integer... params) {
			// The load that follows the clear still applies the input-field filter, so it normally
			// returns an empty list.
			clearHistory();
			history = loadHistory();
			return null;
		}
		protected void showHistoryResult(String result) {
			showHistory(history);
			// The delete button is enabled again only once the emptied list is displayed.
			delBtn.setEnabled(true);
		}
		@Override
		protected String doInBackground(Integer... params) {
			return clearAndLoad(params);
		}
		@Override
		protected void onPostExecute(String result) {
			showHistoryResult(result);
		}
	}

}
