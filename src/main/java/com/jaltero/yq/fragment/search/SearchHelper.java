/*
 * Adds a keyword from the public search list to the user's monitoring plans. addKeyword rejects
 * single-character keywords, then takes the keyword list cached in the application, or fetches one
 * if none is cached, and shows a dialog. It offers replacing a plan or using a basic or enhanced
 * slot, each labelled with the user's unused count. Picking a type with no slots or no expired
 * record of that type opens the buy page. Otherwise loadKeywords reuses the id of the first
 * expired record of that type, sends the add request and reloads user info on success.
 */
package com.jaltero.yq.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;

import com.duowan.mobile.netroid.NetroidError;
import com.personal.alertview.AlertView;
import com.personal.alertview.OnItemClickListener;
import com.personal.util.DimenUtils;
import com.personal.util.ToastUtils;
import com.xd.wyq.R;
import com.jaltero.lock.LockApplication;
import com.jaltero.yq.Dialog.ReplaceKeywordFragmentDialog;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.fragment.KeyWordNumHelper;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.OnCommonNetListnner;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;

import java.util.ArrayList;
import java.util.List;

public class SearchHelper {
    FragmentActivity activity;
    /**
     * Its keywordId is overwritten in loadKeywords before the add request is sent.
     */
    KeywordInfo keywordInfo;
    /**
     * Given to CommonLoadNet.addKeyword together with the request.
     */
    View anchorView;

    /**
     * Rebuilt on each loadKeywords call and filled in its network callback by keywordType 1 or 2;
     * records of other types are dropped.
     */
    ArrayList<KeywordInfo> basicKeywords;
    ArrayList<KeywordInfo> proKeywords;

    public SearchHelper(FragmentActivity activity, View anchorView, KeywordInfo keywordInfo) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.keywordInfo = keywordInfo;
    }

    private void showSelectDialog(List<KeywordInfo> availableKeywords) {
        // The counts are read once when the dialog opens, so the labels and the zero checks in the
        // click handler use the same values.
        final int unusedBasicKeywordCount = UserManager.currentUser.unusedBasicKeywordCount;
        final int unusedProKeywordCount = UserManager.currentUser.unusedProKeywordCount;

        new AlertView("新增方案", null, "取消", null, new String[]{"替换", "基础型(" + unusedBasicKeywordCount + ")", "增强型(" + unusedProKeywordCount + ")"}, activity, AlertView.Style.Alert, R.color.blue8, R.color.gray2, R.color.blue8, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Positions 0, 1 and 2 follow the three strings in order; any other position
                // matches no case and does nothing.
                switch (position) {
                    case 0:
                        showReplaceDialog();
                        break;
                    case 1:
                        // E.g. with 0 unused basic slots, item 1 opens the buy page; with 3, it
                        // loads expired records and adds as type 1.
                        if (unusedBasicKeywordCount == 0) {
                            openBuyPage();
                            return;
                        }
                        loadKeywords(1);
                        break;
                    case 2:
                        if (unusedProKeywordCount == 0) {
                            openBuyPage();
                            return;
                        }
                        loadKeywords(2);
                        break;
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * 打开购买界面
     */
    final void openBuyPage() {
        // Opens ContainerActivity in BUY mode with the buy action's string as header title.
        Intent intent = new Intent();
        intent.putExtra("header_title", activity.getString(R.string.action_buy));
        intent.putExtra("type", ContainerActivity.BUY);
        intent.setClass(activity, ContainerActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * 查找对应的免费提醒方案
     */
    private KeywordInfo findFreeKeyword(List<KeywordInfo> keywords) {
        KeywordInfo remindKeyword = null;
        for (KeywordInfo keyword : keywords) {
            if (keyword.remindFree == 1) {
                remindKeyword = keyword;
                break;
            }
        }
        return remindKeyword;
    }

    /**
     * 公共搜索单元添加方案
     */
    public void addKeyword() {
        KeyWordNumHelper keyWordNumHelper = new KeyWordNumHelper(keywordInfo);
        // The character count is set from keyword1 before isSingleWord is checked, so keyword1
        // must not be null here.
        keyWordNumHelper.keywordCharactersTotalNum = keywordInfo.keyword1.length();
        //单字不允许添加方案
        if (keyWordNumHelper.isSingleWord()) {
            ToastUtils.showAppToast("不可单字添加监测方案");
        } else {
            List<KeywordInfo> availableKeywords = LockApplication.getInstance().getKeywords();
            // Null means no list is cached, so it is fetched; an empty list is used as it is.
            if (availableKeywords == null) {
                CommonLoadNet.loadExpiredList(0, new SimpleCommonNetListener<Root>() {
                    @Override
                    public void onRootResult(Root root) {
                        // The fetched list leads to the same dialog as the cached one.
                        showSelectDialog(root.keywordList);
                    }
                });
            } else {
                showSelectDialog(availableKeywords);
            }
        }
    }

    /**
     * 显示替换方案的弹出框
     */
    final void showReplaceDialog() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyword", keywordInfo);
        ReplaceKeywordFragmentDialog dialog = ReplaceKeywordFragmentDialog.newInstance(bundle);
        // The replace dialog gets the keyword and is shown at the top, centred horizontally, at
        // full screen width.
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
        dialog.setShowPosition(0, 0, DimenUtils.getScreenWidth(activity), -2, Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        dialog.show(trans, "ReplaceKeywordFragmentDialog");
    }

    /**
     * 加载方案列表，按所选类型添加方案
     */
    private void loadKeywords(final int remindType) {
        basicKeywords = new ArrayList<KeywordInfo>();
        proKeywords = new ArrayList<KeywordInfo>();
        CommonLoadNet.loadExpiredRecords(0, new SimpleCommonNetListener<Root>() {

            @Override
            public void onRootResult(Root root) {
                // A null or empty record list means there is no id to reuse, so the buy page
                // opens.
                if (root.keywordList != null && root.keywordList.size() > 0) {
                    for (KeywordInfo info : root.keywordList) {
                        if (info.keywordType == 1) {
                            basicKeywords.add(info);
                        } else if (info.keywordType == 2) {
                            proKeywords.add(info);
                        }
                    }
                    // The new keyword takes over the keywordId of the first expired record of the
                    // chosen type. With none of that type, the buy page opens.
                    List<KeywordInfo> chosenKeywords = remindType == 1 ? basicKeywords : proKeywords;
                    if (chosenKeywords.isEmpty()) {
                        openBuyPage();
                        return;
                    }
                    KeywordInfo expireKeywordInfo = chosenKeywords.get(0);
                    keywordInfo.keywordId = expireKeywordInfo.keywordId;
                    // Only success does anything, reloading user info; server messages, network
                    // errors and completion are ignored.
                    CommonLoadNet.addKeyword(keywordInfo, anchorView, new OnCommonNetListnner() {

                        @Override
                        public void onRootResult(Root root) {
                            //添加成功
                            CommonLoadNet.loadUserInfo(null);
                        }

                        @Override
                        public void onServerMessage(String msg) {
                        }

                        @Override
                        public void onNetError(NetroidError error) {
                        }

                        @Override
                        public void onFinished() {
                        }
                    }, activity);
                } else {
                    openBuyPage();
                }
            }

            // Server messages and network errors from the records request are shown as toasts.
            @Override
            public void onServerMessage(String msg) {
                super.onServerMessage(msg);
                ToastUtils.showAppToast(msg);
            }

            @Override
            public void onNetError(NetroidError error) {
                ToastUtils.showAppToast(error.getMessage());
            }
        });
    }

}
