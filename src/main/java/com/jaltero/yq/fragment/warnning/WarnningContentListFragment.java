/*
 * Shows the paged content items for one warning message, built from a bundle that carries a
 * WarningMessage and a push flag. initBundle reads the arguments, and initData builds the
 * pull-to-refresh list, the adapter and the ContentListHelper, then registers initNetData for the
 * pull-to-refresh and scroll events. initNetData requests the page that the refresh controller
 * currently holds. Its result sets the max page, marks the warning read and goes through
 * appendContents, which replaces the rows on a refresh load and otherwise appends only items not
 * yet shown. Tapping a row copies that item's fields into the shared args bundle and opens
 * DetailActivity.
 */
package com.jaltero.yq.fragment.warnning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.personal.common.BaseViewHolder;
import com.personal.common.CommonAdapter;
import com.personal.util.SystemUtil;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.yq.activity.DetailActivity;
import com.jaltero.yq.fragment.ContentListHelper;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Content;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;
import com.jaltero.yq.pojo.WarningMessage;
import com.jaltero.yq.widget.RefreshListViewController;

import java.util.ArrayList;
import java.util.List;

public class WarnningContentListFragment extends PrivateFragment implements AdapterView.OnItemClickListener{

    private ListView listView;

    private CommonAdapter adapter;

    /**
     * Taken from "isFromPush". When it is true, each row hides its same-article part instead of
     * making it clickable.
     */
    boolean fromPush;

    /**
     * Stays null until loadKeywordDetail answers. The helper built in initAdapter receives this
     * value before any response can arrive, so onRootResult also pushes the result into
     * contentHelper directly.
     */
    KeywordInfo keywordInfo;

    WarningMessage warningMessage;

    public Handler handler = new Handler();

    RefreshListViewController refreshController;

    ContentListHelper contentHelper;

    /**
     * This is the fragment's own arguments bundle, not a copy. onItemClick writes its detail keys
     * into it and passes it to every detail intent, so keys from an earlier tap stay in it until
     * they are overwritten.
     */
    private Bundle args;

    /**
     * Copies the caller's entries into a fresh bundle, so the caller can reuse its own bundle
     * afterwards. A null argument gives an empty bundle.
     */
    public static WarnningContentListFragment newInstance(Bundle args){
        WarnningContentListFragment fragment = new WarnningContentListFragment();
        Bundle b = new Bundle();
        if(args != null){
            b.putAll(args);
        }
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.warning_content_list_fragment;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        titlebarView.leftBtn.setText("返回");
        titlebarView.leftBtn.setOnClickListener(this);
        titlebarView.leftBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the visible rows rebind through convert, so state the helper reads from each item,
        // such as the favorite mark, is drawn again when the screen returns.
        listView.invalidateViews();
    }

    @Override
    public void initBundle() {
        args = getArguments();
        warningMessage = (WarningMessage) args.getSerializable("warningMessage");
        fragmentTitle = "";
        fromPush = args.getBoolean("isFromPush");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The null check skips any position whose adapter item is null.
        Content content = (Content) parent.getItemAtPosition(position);
        if(content!=null){
            Intent detailIntent = new Intent(context,DetailActivity.class);
            // The numeric fields are turned into strings with + "", so the detail screen receives
            // every one of these extras as a String.
            args.putString("detail_show_type", content.getNewsWeiboType() + "");
            args.putString("detail_similar_open", content.getSimilarCount() + "");
            args.putString("news_id", content.getNewsSeId());
            args.putString("high_light", content.getNewsKeywordSet());
            args.putString("titlehs", content.getNewsTitleHash());
            args.putSerializable("content", content);
            detailIntent.putExtras(args);
            startActivity(detailIntent);
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }
    }

    @Override
    protected void initData() {
        PullToRefreshListView refreshView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        refreshController = new RefreshListViewController(getActivity(),refreshView);
        listView = refreshController.getListView();
        // Both events call the same method. The page it asks for comes from
        // refreshController.currentPage at the moment of the call, so the controller decides
        // whether the call is a reload or a next-page load.
        refreshController.registerEvent(this, "initNetData", RefreshListViewController.Event.PullToRefresh);
        refreshController.registerEvent(this, "initNetData", RefreshListViewController.Event.Scroll);
        listView.setOnItemClickListener(this);
        initAdapter();
        refreshController.scrollToTop();

        // TextUtils.isEmpty treats null and "" alike, so without a keyword id no lookup is made
        // and the helper keeps a null keywordInfo. The error callbacks below are empty, so a
        // failed lookup leaves it null too.
        if(!TextUtils.isEmpty(warningMessage.keywordId)){
            CommonLoadNet.loadKeywordDetail(warningMessage.keywordId, new SimpleCommonNetListener() {
                @Override
                public void onRootResult(Root root) {
                    keywordInfo = root.keyword;
                    contentHelper.keywordInfo = keywordInfo;
                }

                @Override
                public void onServerMessage(String serverMessage) {

                }

                @Override
                public void onNetError(NetroidError error) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void initAdapter() {
        // convert runs for each row. The source line shows the author, or falls back to the source
        // website when the author is empty.
        adapter = new CommonAdapter<Content>(context, new ArrayList<Content>(), R.layout.list_item_content) {
            @Override
            public void convert(BaseViewHolder vh, Content data) {
                vh.setText(R.id.time, data.newsPublishTime);
                vh.setHtml(R.id.source, TextUtils.isEmpty(data.newsAuthor)?data.newsSourceWebsite:data.newsAuthor);
                contentHelper.bindSourceIcon(vh,data);
                contentHelper.bindFavorite(vh,data);
                contentHelper.bindSensitive(vh,data);
                if(fromPush){
                    contentHelper.hideSameArticle(vh,data);
                }else{
                    contentHelper.bindSameArticleClickable(vh, data);
                }
                contentHelper.bindTitleColor(vh, data);
                contentHelper.bindWeiboContent(vh, data);
                contentHelper.bindTitleViews(vh,data);

            }
        };
        // contentHelper has to be assigned before setAdapter on the next line, because convert
        // dereferences it as soon as the list draws rows.
        contentHelper = new ContentListHelper(getActivity(), adapter,0, keywordInfo, new SearchPreferences(), activityUtil);

        listView.setAdapter(adapter);
    }

    public void initNetData(){
        // These are key/value pairs passed to buildUrl. page and pageSize are read from the
        // controller when the request is built.
        String[][] params = {
                {"serialId", SystemUtil.getCurrentUserId()},
                {"userEncode",UserManager.getUserEncode()},
                {"warningReviewCode",warningMessage.warningReviewCode},
                {"page",refreshController.currentPage+""},
                {"pageSize",refreshController.pageSize+""}
        };
        String url = UrlManager.getInstance().buildUrl(Urls.reviewWarningMessageListUrl, params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onRootResult(Root result) {
                refreshController.setMaxPage(result.getMaxPage());
                // The warning is marked read only once a result arrives, which is what clears its
                // unread dot in the history list.
                CommonManager.markWarningRead(warningMessage.warningReviewCode);
                appendContents(result.contentList);
            }

            @Override
            public void onServerMessage(String serverMessage) {
                super.onServerMessage(serverMessage);
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Ends the refresh indicator from the finish callback rather than from the result
                // callback.
                refreshController.completeRefresh();
            }
        });
        // Tags the request with this class, which groups all of this screen's requests under one
        // tag in the Netroid queue.
        request.setTag(getClass());
        Netroid.add(request);
    }

    /**
     * On a reload the rows are replaced outright. Otherwise only items with an unseen newsSeId are
     * appended. For example, shown ids [a, b] and incoming [b, c] append only c. Duplicates inside
     * the incoming page itself are not filtered out.
     */
    public void appendContents(List<?> contents){
        if(refreshController.loading){
            refreshController.loading=false;
            adapter.replaceItems(contents);
        }else{
            List<String> comparePoint = new ArrayList<>();
            for(Content c:(List<Content>)adapter.getItems()){
                comparePoint.add(c.getNewsSeId());
            }
            List<Content> needAdd = new ArrayList<>();
            for(Content c:(List<Content>)contents){
                if(!comparePoint.contains(c.getNewsSeId())){
                    needAdd.add(c);
                }
            }
            adapter.appendItems(needAdd);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The view is disabled while the click is handled, so a second tap on the same view is
        // ignored until it is re-enabled below.
        view.setEnabled(false);
        if(view.getId() == R.id.header_left_btn){
            finishWithAnimation();
        }
        view.setEnabled(true);
    }
    @Override
    protected void buildTabs(RadioGroup radioGroup, int position) {
        super.buildTabs(radioGroup, position);
    }

    @Override
    public void finishWithAnimation() {
        // RESULT_OK is set before finishing, so the launching activity receives OK whichever path
        // closes this screen.
        getActivity().setResult(Activity.RESULT_OK);
        super.finishWithAnimation();
    }

    /**
     * 清空标题栏中间按钮的文字
     */
    public void clearSearchText(){
        // Does nothing while the title bar has not been created.
        if(titlebarView!=null){
            titlebarView.centerBtn.setText("");
        }
    }

}
