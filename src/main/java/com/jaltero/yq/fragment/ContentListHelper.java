/*
 * Binds the action controls and text of one content-list row from a Content object: favorite,
 * sensitive toggle, same-article count, source icon, title colors and the weibo or news body. Each
 * bind method looks up views in the given BaseViewHolder and styles them from the Content fields.
 * Click handlers call CommonLoadNet, and on success they change that same Content object and call
 * adapter.notifyDataSetChanged(), so the list rebinds and shows the new state. The keyword,
 * preferences and public flag stored here are read when a click happens, not when the row is
 * bound, so later changes to them take effect on the next click.
 */
package com.jaltero.yq.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.personal.common.BaseViewHolder;
import com.wj.manager.CommonManager;
import com.xd.wyq.R;
import com.jaltero.yq.activity.MonitoringContentListActivity;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.Content;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.SearchPreferences;
import com.jaltero.yq.unit.ActivityUtil;

public class ContentListHelper {
    /**
     * Adapter that is told to refresh after a favorite or tendency change succeeds, so the bind
     * methods run again with the updated Content.
     */
    BaseAdapter adapter;
    /**
     * Read at click time by the same-article listener and the tendency request; a null value means
     * no same-article navigation and an empty keyword id.
     */
    public KeywordInfo keywordInfo;
    ActivityUtil activityUtil;
    /**
     * Passed on to the same-article screen; false unless setIsPublicKeyword is called.
     */
    boolean isPublicKeyword = false;
    int sourceType;
    Context context;
    /**
     * May be null; bindSourceIcon then leaves the icon button unchanged, and the same-article
     * screen gets a null entry.
     */
    SearchPreferences searchPreferences;

    public ContentListHelper(Context context, BaseAdapter adapter, int sourceType,
                             KeywordInfo keywordInfo, SearchPreferences searchPreferences, ActivityUtil activityUtil) {
        this.context = context;
        this.sourceType = sourceType;
        this.adapter = adapter;
        this.keywordInfo = keywordInfo;
        this.searchPreferences = searchPreferences;
        this.activityUtil = activityUtil;
    }

    public void setIsPublicKeyword(boolean isPublicKeyword) {
        this.isPublicKeyword = isPublicKeyword;
    }

    /**
     * Label, icon and click target all depend on whether favoriteNewsId is non-zero, so this must
     * be re-run after toggleFavorite changes that id.
     */
    public void bindFavorite(BaseViewHolder viewHolder, final Content content) {
        TextView favoriteBtn = (TextView) viewHolder.getView(R.id.favorite_btn);
        RelativeLayout favoriteBtnLyt = (RelativeLayout) viewHolder.getView(R.id.favorite_btn_lyt);
        favoriteBtn.setText(hasFavorite(content.favoriteNewsId) ? context.getString(R.string.and_to_favorite) : context.getString(R.string.and_to_favorite));
        // A filled icon is used when favoriteNewsId is non-zero, and the plain one when it is 0.
        activityUtil.setDrawable(favoriteBtn, hasFavorite(content.favoriteNewsId) ? R.mipmap.ic_favorite_f : R.mipmap.ic_favorite_,
                ActivityUtil.ImagePosition.Left);

        // The listener sits on the surrounding layout rather than the text, so the whole area
        // responds to taps.
        favoriteBtnLyt.setOnClickListener(v -> onFavoriteClicked(content, v));
    }

    private void onFavoriteClicked(Content content, View v) {
        toggleFavorite(content);
    }

    /**
     * Text, color and icon all branch on isSensitive: tendency 1, 2 or 3 gives the
     * and_to_sensitive text, orange color and unsensitive icon, and any other value gives the
     * delete_to_sensitive text, green color and sensitive icon.
     */
    public void bindSensitive(BaseViewHolder viewHolder, Content content) {
        RelativeLayout andToSensitiveLyt = (RelativeLayout) viewHolder.getView(R.id.and_to_sensitive_lyt);
        TextView andToSensitiveBtn = (TextView) viewHolder.getView(R.id.and_to_sensitive_btn);

        andToSensitiveBtn.setText(isSensitive(content.newsTendency) ? context.getString(R.string.and_to_sensitive) : context.getString(R.string.delete_to_sensitive));
        andToSensitiveBtn.setTextColor(context.getResources().getColor(isSensitive(content.newsTendency) ? R.color.orange_sencetive_s : R.color.green_nonsencetive_s));
        activityUtil.setDrawable(andToSensitiveBtn, isSensitive(content.newsTendency) ? R.drawable.ic_and_to_unsensitive : R.drawable.ic_and_to_sensitive,
                ActivityUtil.ImagePosition.Left);

        andToSensitiveLyt.setOnClickListener(v -> onSensitiveClicked(content, v));
    }

    private void onSensitiveClicked(Content content, View v) {
        toggleSensitive(content);
    }

    /**
     * Same text and icon choice as bindSensitive, but in gray with no listener set, so the control
     * is shown without being usable.
     */
    public void bindSensitiveDisabled(BaseViewHolder viewHolder, Content content) {
        TextView andToSensitiveBtn = (TextView) viewHolder.getView(R.id.and_to_sensitive_btn);
        RelativeLayout andToSensitiveLyt = (RelativeLayout) viewHolder.getView(R.id.and_to_sensitive_lyt);

        // Both the text and its layout are disabled, so neither one takes the tap.
        andToSensitiveBtn.setEnabled(false);
        andToSensitiveLyt.setEnabled(false);

        andToSensitiveBtn.setText(isSensitive(content.newsTendency) ? context.getString(R.string.and_to_sensitive) : context.getString(R.string.delete_to_sensitive));
        andToSensitiveBtn.setTextColor(context.getResources().getColor(R.color.list_sub_title_gray));
        activityUtil.setDrawable(andToSensitiveBtn, isSensitive(content.newsTendency) ? R.drawable.ic_and_to_unsensitive : R.drawable.ic_and_to_sensitive,
                ActivityUtil.ImagePosition.Left);
    }

    /**
     * Shows the same-article count as a disabled gray control; bindSameArticleClickable is the
     * variant that enables it and adds navigation.
     */
    public void bindSameArticle(BaseViewHolder viewHolder, Content content) {
        RelativeLayout sameArticleBtnLyt = (RelativeLayout) viewHolder.getView(R.id.same_article_btn_lyt);
        TextView sameArticleBtn = viewHolder.getTextView(R.id.same_article_btn);

        sameArticleBtnLyt.setEnabled(false);
        sameArticleBtn.setEnabled(false);
        sameArticleBtn.setTextColor(context.getResources().getColor(R.color.list_sub_title_gray));

        // The count text is set before the icon, and bindSameArticleCount also sets the same icon
        // again.
        bindSameArticleCount(viewHolder, content);
        activityUtil.setDrawable(sameArticleBtn, R.drawable.ic_same_article, ActivityUtil.ImagePosition.Left);
    }

    /**
     * Hides the same-article control and the line1 separator together, so no stray divider is left
     * in the row.
     */
    public void hideSameArticle(BaseViewHolder viewHolder, Content content) {
        viewHolder.getView(R.id.same_article_btn_lyt).setVisibility(View.GONE);
        viewHolder.getImageView(R.id.line1).setVisibility(View.GONE);
    }

    public void bindSameArticleCount(BaseViewHolder viewHolder, Content content) {
        TextView sameArticleBtn = viewHolder.getTextView(R.id.same_article_btn);

        // A fixed label prefix followed by similarCount, for example 5 gives the prefix plus "5".
        sameArticleBtn.setText("相同: " + content.similarCount);
        activityUtil.setDrawable(sameArticleBtn, R.drawable.ic_same_article, ActivityUtil.ImagePosition.Left);
    }

    /**
     * Enables the layout again, since a recycled row may have been disabled earlier by
     * bindSameArticle.
     */
    public void bindSameArticleClickable(BaseViewHolder viewHolder, final Content content) {
        RelativeLayout sameArticleBtnLyt = (RelativeLayout) viewHolder.getView(R.id.same_article_btn_lyt);

        bindSameArticleCount(viewHolder, content);
        sameArticleBtnLyt.setEnabled(true);
        sameArticleBtnLyt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // keywordInfo is checked when the tap happens; when it is null the tap does
                // nothing.
                if (keywordInfo != null) {
                    Bundle bundle = new Bundle();
                    // The extras the next screen reads: "from" is 14, search_type is the string
                    // "1", and the content, keyword, public flag and preferences are passed along.
                    bundle.putSerializable("from", 14);
                    bundle.putSerializable("content", content);
                    bundle.putString("search_type", "1");
                    bundle.putSerializable("keywordInfo", keywordInfo);
                    bundle.putBoolean("isPublicKeyword", isPublicKeyword);
                    bundle.putSerializable("searchPreferences", searchPreferences);
                    activityUtil.startActivity(MonitoringContentListActivity.class, bundle);
                }
            }
        });
    }

    /**
     * When searchPreferences is null the background is not touched, so a recycled view keeps its
     * earlier icon.
     */
    public void bindSourceIcon(BaseViewHolder viewHolder, Content content) {
        ImageButton btn = (ImageButton) viewHolder.getView(R.id.btn);

        if (searchPreferences != null) {
            // sourceCondition 0 picks the first icon array, and any other value picks the _f
            // array; the weibo branch below makes the same choice.
            TypedArray sources = searchPreferences.sourceCondition == 0 ? context.getResources().obtainTypedArray(R.array.news_original_icon)
                    : context.getResources().obtainTypedArray(R.array.news_original_icon_f);

            // A normal weibo item with newsWeiboType 2 gets its own icon instead of the one listed
            // by source type.
            if (content.newsOriginalType == Content.NEWS_ORIGINAL_TYPE_WB && content.newsLongType == Content.NEWS_LONG_TYPE_NOMAL_WB && content.newsWeiboType == 2) {
                btn.setBackgroundResource(searchPreferences.sourceCondition == 0 ? R.mipmap.btn_wb_tx_ : R.mipmap.btn_wb_tx_f);
            } else {
                // newsOriginalType is used as an index into the icon array, with -1 given as the
                // fallback resource id.
                btn.setBackgroundResource(sources.getResourceId(content.newsOriginalType, -1));
            }
        }
    }

    public void bindTitleColor(BaseViewHolder viewHolder, Content content) {
        TextView titleTxt = (TextView) viewHolder.getView(R.id.title);
        TextView subTitleTxt = (TextView) viewHolder.getView(R.id.sub_title);

        // Items already marked as read by CommonManager get the read color on both title and
        // subtitle; unread items get separate title and subtitle colors.
        if (CommonManager.isRead(content.getNewsSeId())) {
            titleTxt.setTextColor(context.getResources().getColorStateList(R.color.list_txt_read));
            subTitleTxt.setTextColor(context.getResources().getColorStateList(R.color.list_txt_read));
        } else {
            titleTxt.setTextColor(context.getResources().getColorStateList(R.color.list_title));
            subTitleTxt.setTextColor(context.getResources().getColorStateList(R.color.list_sub_title_gray));
        }
    }

    public void bindTitleViews(BaseViewHolder viewHolder, Content content) {
        TextView titleTxt = (TextView) viewHolder.getView(R.id.title);
        TextView subTitleTxt = (TextView) viewHolder.getView(R.id.sub_title);
    }

    /**
     * Normal weibo items show their full text in the subtitle with no title, plus forwarded text
     * if there is any; all other items show an HTML title and summary.
     */
    public void bindWeiboContent(BaseViewHolder viewHolder, Content content) {
        TextView titleTxt = (TextView) viewHolder.getView(R.id.title);
        TextView subTitle = (TextView) viewHolder.getView(R.id.sub_title);
        TextView wbOriginal = (TextView) viewHolder.getView(R.id.wb_original);

        if (content.newsOriginalType == Content.NEWS_ORIGINAL_TYPE_WB && content.newsLongType == Content.NEWS_LONG_TYPE_NOMAL_WB) {
            titleTxt.setVisibility(View.GONE);// 微博的情况下title不需要
            subTitle.setVisibility(View.VISIBLE);
            // Removes any line limit so the whole weibo text shows, which overrides the layout's
            // limit on this recycled view.
            subTitle.setMaxLines(Integer.MAX_VALUE);
            activityUtil.setText(subTitle, content.newsContent);

            activityUtil.setText(wbOriginal, content.forwardNewsContent);
            // The forwarded block is shown only when there is forwarded text, so an empty retweet
            // leaves no blank space.
            if (!TextUtils.isEmpty(content.forwardNewsContent)) {
                wbOriginal.setVisibility(View.VISIBLE);
            } else {
                wbOriginal.setVisibility(View.GONE);
            }
        } else {
            // Resets visibility and text that a weibo item may have changed on this recycled row.
            subTitle.setVisibility(View.VISIBLE);
            viewHolder.setHtml(R.id.sub_title, content.newsSummary);
            viewHolder.setHtml(R.id.title, content.newsTitle);
            titleTxt.setVisibility(View.VISIBLE);
            wbOriginal.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike bindWeiboContent, every item type gets a title and summary here, and the forwarded
     * block is always hidden.
     */
    public void bindNewsContent(BaseViewHolder viewHolder, Content content) {
        TextView titleTxt = (TextView) viewHolder.getView(R.id.title);
        TextView subTitle = (TextView) viewHolder.getView(R.id.sub_title);
        TextView wbOriginal = (TextView) viewHolder.getView(R.id.wb_original);

        subTitle.setVisibility(View.VISIBLE);
        if (content.newsOriginalType == Content.NEWS_ORIGINAL_TYPE_WB) {
            // Weibo items use the author as their title, and fall back to a fixed source name when
            // the author is empty.
            viewHolder.setHtml(R.id.title, TextUtils.isEmpty(content.newsAuthor) ? "新浪微博" : content.newsAuthor);
        } else {
            viewHolder.setHtml(R.id.title, content.newsTitle);
        }

        viewHolder.setHtml(R.id.sub_title, content.newsSummary);
        titleTxt.setVisibility(View.VISIBLE);
        wbOriginal.setVisibility(View.GONE);
    }

    /**
     * Only tendencies 1, 2 and 3 count as sensitive; values such as 0, 3's opposite 4, or others
     * do not.
     */
    private boolean isSensitive(int tendency) {
        return (tendency == 2 || tendency == 1 || tendency == 3);
    }

    private void toggleSensitive(final Content content) {
        // The new value flips the state: tendency 2 sends 4, which isSensitive rejects, so the
        // next tap sends 3, which it accepts.
        final int position = isSensitive(content.newsTendency) ? 4 : 3;
        // With no keyword, an empty string is sent as the keyword id.
        CommonLoadNet.setNewsTendency(keywordInfo != null ? keywordInfo.keywordId : "", content.newsSeId, position, new SimpleCommonNetListener() {

            @Override
            public void onRootResult(Root root) {
                // The local tendency is only changed once the server reports success, so a failed
                // request leaves the row as it was.
                content.newsTendency = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void toggleFavorite(final Content content) {
        // A non-zero favoriteNewsId means the item is already a favorite, so the tap removes it;
        // otherwise the tap adds it.
        if (hasFavorite(content.favoriteNewsId)) {
            CommonLoadNet.removeFavoriteNews(content.favoriteNewsId + "", new SimpleCommonNetListener() {

                @Override
                public void onRootResult(Root root) {
                    // Zero is the marker for "not a favorite", which hasFavorite and the bind
                    // methods check.
                    content.favoriteNewsId = 0;
                    adapter.notifyDataSetChanged();
                }

            });
        } else {
            CommonLoadNet.addFavoriteNews(content.newsSeId, new SimpleCommonNetListener() {

                @Override
                public void onRootResult(Root root) {
                    // Stores the id the server returns, which is needed later to remove this
                    // favorite.
                    content.favoriteNewsId = root.favorite.favoriteNewsId;
                    adapter.notifyDataSetChanged();
                }

            });
        }
    }

    /**
     * Zero is the only value that means "not a favorite".
     */
    private boolean hasFavorite(int favoriteNewsid) {
        return favoriteNewsid != 0;
    }

}
