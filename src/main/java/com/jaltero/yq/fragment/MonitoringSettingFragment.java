/*
 * Edits a monitoring scheme held in one KeywordInfo: a name box and five rows, which are four
 * keyword groups and then the exclusion words. Tapping a row opens the keyword setting page with
 * the row index as request code. The returned keyword is written into that field and the rows are
 * redrawn. Preview copies the name and sends the keywords, the KeywordInfo and a new
 * KeyWordNumHelper with request code 21. A RESULT_OK from preview sets RESULT_OK on this activity
 * and closes it.
 */
package com.jaltero.yq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.pojo.KeywordInfo;
import com.xd.wyq.R;

import java.util.ArrayList;

/**
 * 方案设置: 方案名称, 四组关键词和排除词. 点一行在关键词设置页 (24) 中编辑,
 * 预览页 (21) 确认后保存方案.
 */
public class MonitoringSettingFragment extends PrivateFragment {

    /** 四组关键词合计、排除词各自的字数上限 */
    public static final int MAX_KEYWORD_CHARACTERS = 100;
    /**
     * Kept above the row request codes 0 to 4, so the two kinds of result cannot be confused.
     */
    private static final int REQUEST_PREVIEW = 21;
    /**
     * Both arrays follow rows(): indexes 0 to 3 are keyword groups and 4 is the exclusion words.
     */
    private static final int[] ROW_IDS = {R.id.keyword1_text, R.id.keyword2_text, R.id.keyword3_text,
            R.id.keyword4_text, R.id.filter_keyword_text};
    private static final int[] TITLE_IDS = {R.string.keyword_group1, R.string.keyword_group2,
            R.string.keyword_group3, R.string.keyword_group4, R.string.filter_keyword};

    KeywordInfo keywordInfo;
    EditText nameEdit;

    public static MonitoringSettingFragment newInstance(Bundle args) {
        MonitoringSettingFragment fragment = new MonitoringSettingFragment();
        Bundle bundle = new Bundle();
        // Copies into a new Bundle; null args give empty arguments and thus a new KeywordInfo.
        if (args != null) {
            bundle.putAll(args);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.monitoring_setting_fragment;
    }

    @Override
    protected void initBundle() {
        super.initBundle();
        keywordInfo = (KeywordInfo) arguments.getSerializable("keywordInfo");
        if (keywordInfo == null) keywordInfo = new KeywordInfo();
        // Rows edit inputFilterKeyword; when it is absent it starts from filterKeyword, so the
        // stored exclusion words are shown.
        if (keywordInfo.inputFilterKeyword == null) keywordInfo.inputFilterKeyword = keywordInfo.filterKeyword;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView.showBackground(titlebarView.leftBtn, R.drawable.back_btn);
        titlebarView.leftBtn.setOnClickListener(v -> finishWithAnimation());
        titlebarView.showTextRes(titlebarView.centerTitle, R.string.action_setting);
        titlebarView.showTextRes(titlebarView.rightBtn, R.string.action_preview);
        titlebarView.rightBtn.setOnClickListener(v -> openPreview());
    }

    @Override
    protected void initData() {
        nameEdit = (EditText) rootView.findViewById(R.id.scheme_name_edit);
        nameEdit.setText(keywordInfo.keywordName);
        for (int row = 0; row < ROW_IDS.length; row++) {
            final int index = row;
            rootView.findViewById(ROW_IDS[row]).setOnClickListener(v -> editRow(index));
        }
        showKeywords();
    }

    private String[] rows() {
        return new String[]{keywordInfo.keyword1, keywordInfo.keyword2, keywordInfo.keyword3,
                keywordInfo.keyword4, keywordInfo.inputFilterKeyword};
    }

    private void showKeywords() {
        String[] rows = rows();
        for (int row = 0; row < ROW_IDS.length; row++) setText(ROW_IDS[row], rows[row]);
    }

    private static int length(String text) {
        return TextUtils.isEmpty(text) ? 0 : text.length();
    }

    /** 一行可用的字数: 关键词行与其他关键词行共用上限, 排除词单独计 */
    private void editRow(int row) {
        String[] rows = rows();
        int others = 0;
        // Only keyword rows share the limit; the exclusion row gets the full 100.
        if (row < 4) {
            for (int i = 0; i < 4; i++) if (i != row) others += length(rows[i]);
        }
        Bundle args = new Bundle();
        args.putInt("type", ContainerActivity.KEYWORD_SET);
        args.putString("title", getString(TITLE_IDS[row]));
        args.putString("keyword", rows[row] == null ? "" : rows[row]);
        args.putInt("maxSize", MAX_KEYWORD_CHARACTERS);
        // With rows of 30, 20, 0 and 10 characters, editing row 1 gives others 40, a limit of 60
        // and a current size of 20; this length counts spaces too.
        args.putInt("currentMaxSize", MAX_KEYWORD_CHARACTERS - others);
        args.putInt("currentSize", length(rows[row]));
        startActivityForResult(ContainerActivity.class, args, row);
    }

    private void openPreview() {
        // The name is read from the edit box only here, at preview time.
        keywordInfo.keywordName = getText(nameEdit);
        ArrayList<String> keywords = new ArrayList<>();
        String[] rows = rows();
        // Only the four keyword groups go in the list; the exclusion words travel inside
        // keywordInfo.
        for (int i = 0; i < 4; i++) keywords.add(rows[i]);
        Bundle args = new Bundle();
        args.putInt("type", ContainerActivity.PREVIEW_MONITORING);
        args.putSerializable("list", keywords);
        args.putSerializable("keywordInfo", keywordInfo);
        args.putSerializable("keyWordNumHelper", new KeyWordNumHelper(keywordInfo));
        startActivityForResult(ContainerActivity.class, args, REQUEST_PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave everything unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_PREVIEW) {
            getActivity().setResult(Activity.RESULT_OK);
            finishWithAnimation();
        } else if (data != null && requestCode < ROW_IDS.length) {
            String keyword = data.getStringExtra("keyword");
            switch (requestCode) {
                case 0: keywordInfo.keyword1 = keyword; break;
                case 1: keywordInfo.keyword2 = keyword; break;
                case 2: keywordInfo.keyword3 = keyword; break;
                case 3: keywordInfo.keyword4 = keyword; break;
                default: keywordInfo.inputFilterKeyword = keyword; break;
            }
            showKeywords();
        }
    }
}
