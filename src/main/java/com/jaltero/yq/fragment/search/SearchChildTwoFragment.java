/*
 * Plain keyword search screen backed by a local history table named "search". initData builds the
 * history list and starts a SaveDataTask with no keywords, so the first run only loads history. A
 * search, from the button or the keyboard's search action, runs SaveDataTask off the main thread:
 * saveKeywords inserts new titles or updates stored ones, and loadHistory reads up to ten titles
 * matching the input. onSaveComplete then refreshes the list and opens
 * MonitoringContentListActivity for the keyword. Delete runs DelDataTask, which empties the table
 * and reloads, and each row's button passes its title to SearchHelper to add a monitoring plan.
 */
package com.jaltero.yq.fragment.search;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.personal.util.ToastUtils;
import com.wj.manager.CommonManager;
import com.wj.manager.DbManager;
import com.xd.wyq.R;
import com.jaltero.yq.activity.MonitoringContentListActivity;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.pojo.KeywordInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通搜索
 */
public class SearchChildTwoFragment extends PrivateFragment {
    @Bind(R.id.list)
    public ListView listView;
    @Bind(R.id.del_btn)
    public Button delBtn;
    @Bind(R.id.header_left_btn)
    Button leftBtn;
    @Bind(R.id.keyword_edit)
    public EditText keywordEdit;
    /**
     * Set in initData before any task starts; every DbManager call in this class uses it.
     */
    public String tableName;

    public Handler handler = new Handler();

    /**
     * Created in initData; refreshAdapter swaps its items, so it must exist before either task
     * finishes.
     */
    CommonAdapter adapter;

    @Bind(R.id.search_btn)
    Button searchBtn;

    /**
     * Replaced on each add click and holds that row's keyword and button.
     */
    SearchHelper searchHelper;

    /**
     * Copies the caller's bundle into a new one, so adding entries to the caller's bundle later
     * does not reach this fragment; a null bundle gives empty arguments.
     */
    public static SearchChildTwoFragment newInstance(Bundle bundle) {
        SearchChildTwoFragment fragment = new SearchChildTwoFragment();
        Bundle b = new Bundle();
        if (bundle != null) {
            b.putAll(bundle);
        }
        fragment.setArguments(b);
        return fragment;

    }

    @Override
    public int getLayoutId() {

        return R.layout.search_child2_fragment;
    }

    @OnClick(R.id.header_left_btn)
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void initData() {
        initTableName();
        // Returning false lets the ListView still scroll and handle clicks after the keyboard is
        // hidden.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                CommonManager.hideKeyboard(getActivity());
                return false;
            }
        });
        leftBtn.setText("返回");
        leftBtn.setBackgroundResource(R.drawable.back_btn);

        // Starts empty; rows appear once the first SaveDataTask finishes.
        List<Map<String, Object>> list = new ArrayList<>();
        adapter = new CommonAdapter<Map<String, Object>>(getActivity(), list,
                R.layout.list_item_search_history) {
            @Override
            public void convert(BaseViewHolder holder,
                                final Map<String, Object> map) {
                holder.setText(R.id.title, (String) map.get("title"));
                final ImageButton button = (ImageButton) holder.getView(R.id.btn);
                //公共单元添加监测方案
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Titles of two or more characters go on to addMonitorKeyword and one
                        // character shows a toast instead, e.g. "a" stops here while "ab"
                        // proceeds.
                        if (TextUtils.isEmpty((String) map.get("title")) || ((String) map.get("title")).length() > 1) {
                            KeywordInfo keywordInfo = new KeywordInfo();
                            keywordInfo.setKeywordName((String) map.get("title"));
                            keywordInfo.setKeyword1((String) map.get("title"));
                            addMonitorKeyword(keywordInfo, button);
                        } else {
                            ToastUtils.showToastShort(context, "不可单字添加监测方案");
                        }
                    }
                });
            }
        };
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean ok = false;
                // Only the search action is consumed; performClick sends it through the same path
                // as tapping the search button. Other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonManager.hideKeyboardFrom(getActivity(), keywordEdit);
                    searchBtn.performClick();
                    ok = true;
                }
                return ok;
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows are the maps built by loadHistory, so title is a String.
                Map<String, Object> map = (Map<String, Object>) parent
                        .getItemAtPosition(position);
                if (map != null) {
                    String title = (String) map.get("title");
                    openMonitorContent(title);

                }
            }

        });
        // Null keywords make saveKeywords do nothing and make onSaveComplete skip opening content,
        // so this call only fills the history list.
        new SaveDataTask(null, null, null).execute();
    }

    /**
     * Hides the keyboard, then builds a new SearchHelper with the row's button as the anchor view
     * that goes with the add request.
     */
    public void addMonitorKeyword(KeywordInfo keywordInfo, ImageButton button) {
        CommonManager.hideKeyboardFrom(getActivity(), rootView);
        searchHelper = new SearchHelper(getActivity(), button, keywordInfo);
        searchHelper.addKeyword();
    }

    /**
     * Uses keyword as both the plan name and its first keyword, with search_type "1", from 2 and
     * isPublicKeyword true. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the activity in
     * the task to the front, clearing the activities above it, instead of stacking another.
     */
    public void openMonitorContent(String keyword) {
        KeywordInfo keywordInfo = new KeywordInfo();
        keywordInfo.keywordName = keyword;
        keywordInfo.keyword1 = keyword;
        Intent newIntent = new Intent(getActivity(), MonitoringContentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("keywordInfo", keywordInfo);
        bundle.putString("search_type", SEARCH_TYPE + "");
        bundle.putInt("from", 2);
        bundle.putBoolean("isPublicKeyword", true);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.putExtras(bundle);
        startActivity(newIntent);
        getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static final int SEARCH_TYPE = 1;

    private void initTableName() {
        tableName = "search";
    }

    /**
     * Runs on the main thread from SaveDataTask. Content opens only when the task carried
     * keywords, which means a real search rather than the initial load; type is not used here.
     */
    public void onSaveComplete(List<Map<String, Object>> historyList, List<Map<String, Object>> keywords, String type, String keyword) {
        refreshAdapter(historyList);
        if (keywords != null && keywords.size() > 0) {
            openMonitorContent(keyword);
        }
    }

    /**
     * Clearing and reloading run off the main thread, and the list refreshes when DelDataTask
     * finishes.
     */
    @OnClick(R.id.del_btn)
    void onDelClick() {
        new DelDataTask().execute();
    }

    /**
     * Sorts keywords by whether a row with the same title already exists, then bulk-inserts the
     * new ones and updates the stored ones by title. Each map's title is rewritten in place as a
     * String, so the caller's maps change. Returns those same maps in input order, or null when
     * keywords is null or empty. E.g. "news" and "sport", with only "news" stored, inserts "sport"
     * and updates "news".
     */
    public List<Map<String, Object>> saveKeywords(List<Map<String, Object>> keywords) {
        List<Map<String, Object>> keywordList = null;
        if (keywords != null && !keywords.isEmpty() && keywords.size() > 0) {
            DbManager dbManager = new DbManager(getActivity());
            keywordList = new ArrayList<>();
            List<Map<String, Object>> newKeywords = new ArrayList<>();
            List<Map<String, Object>> oldKeywords = new ArrayList<>();

            for (int i = 0; i < keywords.size(); i++) {
                Cursor cursor = dbManager
                        .queryWhere(
                                tableName,
                                "title = '"
                                        + dbManager.escapeQuotes("" + keywords.get(i).get("title"))
                                        + "'");
                Map<String, Object> temp = new HashMap<>();
                Map<String, Object> map = keywords.get(i);
                // Concatenation turns a null title into the text "null" and any other value into
                // its string form.
                String title = "" + map.get("title");
                map.put("title", title);
                temp = map;
                if (cursor.getCount() == 0) {
                    newKeywords.add(temp);
                } else {
                    cursor.moveToNext();
                    oldKeywords.add(temp);
                }
                keywordList.add(temp);
                // Each lookup cursor is closed inside the loop, so only one is open at a time.
                cursor.close();
            }

            if (newKeywords.size() >= 1) {
                dbManager
                        .insertList(tableName, newKeywords);
            }

            if (oldKeywords.size() >= 1) {
                dbManager
                        .updateByTitle(tableName, oldKeywords);
            }
            dbManager.close();
        }
        return keywordList;
    }

    /**
     * Returns at most 10 rows whose title contains the trimmed input, ordered by id, as maps of
     * id, title and type strings. An empty input gives the pattern '%%', which matches every
     * title. For example, it's becomes '%it''s%'.
     */
    public List<Map<String, Object>> loadHistory() {
        List<Map<String, Object>> list = new ArrayList<>();
        // The input field is gone once the views are unbound; nothing is read then.
        if (keywordEdit == null) return list;
        DbManager dbManager = new DbManager(getActivity());

        // 单引号转义，避免拼接SQL出错
        Cursor cursor = dbManager.queryOrderLimit(tableName,
                "title like '%" + keywordEdit.getText().toString().trim().replace("'", "''") + "%'", 10, "id");
        // A null cursor or one with no rows leaves the list empty.
        if (cursor != null && cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                String id = dbManager.getColumnString(cursor, "id");
                String title = dbManager
                        .getColumnString(cursor, "title");
                String type = dbManager.getColumnString(cursor, "type");
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);
                map.put("title", title);
                map.put("type", type);

                list.add(map);
            }
        }
        if (cursor != null) cursor.close();
        dbManager.close();
        return list;
    }

    @OnClick(R.id.search_btn)
    public void onSearchClick(View v) {
        // An empty keyword only moves focus back to the input field.
        String keyword = getText(keywordEdit);
        if (TextUtils.isEmpty(keyword)) {
            keywordEdit.requestFocus();
        } else {
            List<Map<String, Object>> keywordList = new ArrayList<>();
            Map<String, Object> keywordMap = new HashMap<>();
            keywordMap.put("title", keyword);
            // Type is stored here as the Integer 1, while loadHistory reads it back as a string.
            keywordMap.put("type", SEARCH_TYPE);
            keywordList.add(keywordMap);

            // The type is passed as the string "1" and the keyword list is handed back to
            // onSaveComplete, where it triggers opening the content.
            new SaveDataTask(SEARCH_TYPE + "", keyword, keywordList).execute();
        }
    }

    /**
     * Deletes every history row; called on DelDataTask's background thread.
     */
    public void clearHistory() {
        DbManager dbManager = new DbManager(getActivity());
        dbManager.clearTable(tableName);
        dbManager.close();
    }

    /**
     * Both tasks call this from onPostExecute, keeping adapter changes on the main thread.
     */
    public void refreshAdapter(List<Map<String, Object>> list) {
        adapter.replaceItems(list);
    }

    /**
     * Carries type, keyword and the keyword list from the caller to onSaveComplete. doInBackground
     * keeps the history in a field so that onPostExecute can pass it on from the main thread. The
     * String result is always null.
     */
    private class SaveDataTask extends AsyncTask<Integer, Void, String> {
        List<Map<String, Object>> historyList;
        List<Map<String, Object>> keywordList;
        String type;
        String keyword;

        public SaveDataTask(String type, String keyword, List<Map<String, Object>> objects) {
            this.type = type;
            this.keyword = keyword;
            this.keywordList = objects;
        }

        @Override
        protected String doInBackground(Integer... params) {
            saveKeywords(keywordList);
            historyList = loadHistory();
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            onSaveComplete(historyList, keywordList, type, keyword);
        }
    }

    /**
     * Clears the table and reloads it on a background thread, then refreshes the list and enables
     * the delete button on the main thread.
     */
    private class DelDataTask extends AsyncTask<Integer, Void, String> {
        private List<Map<String, Object>> historyList;

        @Override
        protected String doInBackground(Integer... params) {
            clearHistory();
            historyList = loadHistory();
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            refreshAdapter(historyList);
            delBtn.setEnabled(true);
        }
    }
}
