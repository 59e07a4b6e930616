/*
 * Shows one news item or weibo post that arrives in the extras under "content". onCreate inflates
 * and binds the layout; initViews then shows the news or weibo section chosen by newsWeiboType,
 * builds a zoom controller over the visible text views and requests the full item from the server.
 * The response fills the views and prepares the share data, and pull-to-refresh repeats the
 * request. Favorite clicks change content.favoriteNewsId through network calls, and removeView
 * returns the updated content as the result when that id differs from its launch value.
 */
package com.jaltero.yq.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.personal.util.DimenUtils;
import com.personal.util.Logger;
import com.personal.util.StringUtils;
import com.personal.util.SystemUtil;
import com.personal.util.ToastUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.social.adapter.ShareContent;
import com.jaltero.yq.Dialog.FontSizeControllerFragmentDialog;
import com.jaltero.yq.Dialog.SocialChooseFragmentDialog;
import com.jaltero.yq.controller.ZoomTextViewController;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.OnCommonNetListnner;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Content;
import com.jaltero.yq.pojo.NewsImage;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.unit.Constants;
import com.jaltero.yq.widget.DialogMaker;
import com.jaltero.yq.widget.PopupDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends PrivateActivity {
	/**
	 * Inner ScrollView of the pull-to-refresh view; initContentViews sets it and binds the zoom
	 * controller to it.
	 */
	public ScrollView refreshableView;
	@Nullable
	@Bind(R.id.scroll)
	PullToRefreshScrollView scrollView;

	/**
	 * Launch value of the favorite id, kept so removeView can tell whether the favorite state
	 * changed; content.favoriteNewsId holds the live value.
	 */
	int favoriteNewsId;
	@Bind(R.id.btn_favorite)
	Button favoriteButton;

	private PopupDialog fontSizePopup;
	/**
	 * Created in initContentViews; until then onResume and dispatchTouchEvent skip it.
	 */
	public ZoomTextViewController zoomController;

	/**
	 * Placeholder each picture shows until its image loads, and keeps when its url is empty.
	 */
	private Drawable defaultPic;

	/**
	 * Set by fillContent from the server response, so it is null until the first detail response
	 * arrives.
	 */
	private String sourceUrl;

	/**
	 * Text views passed to the zoom controller: one for news, or the post and forwarded text for
	 * weibo.
	 */
	public ArrayList<TextView> contentViews;
	TextView newsContent;
	TextView wbContent;
	TextView wbForwarderContent;

	/**
	 * Item from the launch extras. Server responses fill the views but never replace this field,
	 * so the favorite and share calls use the launch data.
	 */
	Content content;

	private RadioGroup fontSizeGroup;
	/**
	 * Posts scrollToTopTask and refreshTask.
	 */
	public Handler handler = new Handler();

	/**
	 * Compared against content.newsWeiboType: 0 selects the news layout, while 1 or 2 select the
	 * weibo layout.
	 */
	public static final int MODE_NEWS = 0;
	public static final int MODE_WEIBO = 1;
	public static final int MODE_WEIBO_FORWARD = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		ButterKnife.bind(this);

		initViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	/**
	 * initContentViews reads content, so loadIntentData must have set it before this runs.
	 */
	public void initViews() {
		initTitlebar();
		loadDefaultPic();
		initContentViews();
		setBackButtonDrawable();
		loadContent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The gesture detector is set up again on every resume; this is skipped while initViews
		// has not yet created the controller.
		if (zoomController != null)
			zoomController.initGestureDetector();
	}

	@Override
	public void loadIntentData() {
		super.loadIntentData();
		if (extras != null) {
			content = (Content) extras.getSerializable("content");
			// content is needed by initContentViews, onFavoriteClick and removeView, so the launch
			// intent must carry it under "content".
			favoriteNewsId = content.favoriteNewsId;
		}
	}

	@Override
	public void setBackButtonDrawable() {
		super.setBackButtonDrawable();
		titlebarView.centerTitle.setText("信息详情");
		titlebarView.leftBtn.setText("返回");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The zoom controller sees every touch first. When it returns true the event stops here;
		// otherwise normal dispatch runs.
		if (zoomController != null) {
			if (zoomController.onTouchEvent(ev))
				return true;
			else
				return super.dispatchTouchEvent(ev);
		} else
			return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the social SDK's single sign-on handler for this request code;
		// request codes with no handler are ignored.
		UMSsoHandler handler = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getConfig()
				.getSsoHandler(requestCode);
		if (handler != null) {
			handler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void loadDefaultPic() {
		defaultPic = context.getResources().getDrawable(R.mipmap.default_pic);
	}

	@Nullable
	@OnClick(R.id.header_left_btn)
	public void onBackClick() {
		removeView();
	}

	@Nullable
	@OnClick(R.id.btn_orignal)
	public void onOriginalClick() {
		Intent intent = new Intent(context, WebActivity.class);
		// Writes into the shared extras bundle, so WebActivity also receives the launch extras
		// such as "content".
		extras.putString("url", sourceUrl);
		extras.putString("title", "看原文");
		intent.putExtras(extras);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public PopupDialog createFontSizePopup() {
		DialogMaker<PopupDialog> dialogMaker = new DialogMaker<PopupDialog>(context);

		float navi_height = getResources().getDimension(R.dimen.news_detail_foot_height);
		float navi2footermagin = getResources().getDimension(R.dimen.news_detail_foot_magin);

		// The popup sits above the footer bar: the offset is the footer height plus its margin,
		// truncated to int, e.g. 48.0 + 8.5 = 56.5 gives 56 px.
		int showDialogHeight = (int) (navi_height + navi2footermagin);

		PopupDialog dialog = dialogMaker.configure(new PopupDialog(context, R.style.popup_dialog, R.layout.font_size), 0, showDialogHeight,
				DimenUtils.getScreenWidth(context), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		dialog.setCanceledOnTouchOutside(true);

		// Kept so the chosen size can be read from the popup's radio group.
		fontSizeGroup = (RadioGroup) dialog.getContentView().findViewById(R.id.group);
		return dialog;
	}

	private boolean isFavorite(int favoriteNewsId) {
		// Zero means not favorited; any other value is the favorite id returned by
		// addFavoriteNews.
		return (favoriteNewsId != 0);
	}

	@Nullable
	@OnClick(R.id.btn_favorite)
	public void onFavoriteClick() {
		// Toggles the state: a favorited item is removed by its favorite id, otherwise it is added
		// by newsSeId. On success content.favoriteNewsId becomes 0 or the returned id, and the
		// button is redrawn.
		if (isFavorite(content.favoriteNewsId)) {
			CommonLoadNet.removeFavoriteNews(content.favoriteNewsId + "", new SimpleCommonNetListener() {
				@Override
				public void onRootResult(Root root) {
					content.favoriteNewsId = 0;
					updateFavoriteButton();
				}
			});
		} else {
			CommonLoadNet.addFavoriteNews(content.newsSeId, new SimpleCommonNetListener() {
				@Override
				public void onRootResult(Root root) {
					content.favoriteNewsId = root.favorite.favoriteNewsId;
					updateFavoriteButton();
				}
			});
		}
	}

	public void updateFavoriteButton() {
		// The icon is set as the top compound drawable, with one image for favorited and another
		// for not favorited.
		int drawableId = isFavorite(content.favoriteNewsId) ?
				R.mipmap.btn_detail_favorite_f :
				R.mipmap.btn_detail_favorite_;
		favoriteButton.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
	}

	@Nullable
	@OnClick(R.id.btn_font)
	public void onFontSizeClick() {
		// The dialog receives the zoom controller and is shown above the footer: x 0, y offset
		// footer height plus margin, full screen width, wrap-content height.
		FontSizeControllerFragmentDialog dialog = FontSizeControllerFragmentDialog.newInstance(null, zoomController);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		float navi_height = getResources().getDimension(R.dimen.news_detail_foot_height);
		float navi2footermagin = getResources().getDimension(R.dimen.news_detail_foot_magin);
		int showDialogHeight = (int) (navi_height + navi2footermagin);
		dialog.setShowPosition(0, showDialogHeight, DimenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		dialog.show(transaction, "FontSizeControllerFragmentDialog");
	}

	ShareContent shareContent;

	@Nullable
	@OnClick(R.id.btn_share)
	public void onShareClick() {
		// shareContent exists only after the first detail response, so clicks before then do
		// nothing. The request body copies selected fields of the launch content, serialized by
		// contentToJson.
		if (shareContent != null) {
			Content c = new Content();
			c.newsForwardType = content.newsForwardType;//0表示未被转发 1表示被转发
			c.similarCount = content.similarCount; // 相似信息条数
			c.newsSourceWebsite = content.newsSourceWebsite;//来源网站
			c.newsWeiboType = content.newsWeiboType; // 1新浪微博 2腾讯微博
			c.newsLongType = content.newsLongType;
			c.newsSourceUrl = content.newsSourceUrl;
			c.newsSeId = content.newsSeId;// 信息\微博的唯一id
			c.newsTitleHash = content.newsTitleHash;
			c.newsTendency = content.newsTendency;//信息倾向
			c.newsOriginalType = content.newsOriginalType;
			requestShareInfo(contentToJson(c));
		}
	}

	public void requestShareInfo(String content) {
		CommonLoadNet.postShare(content, new OnCommonNetListnner() {

			@Override
			public void onServerMessage(String message) {
				ToastUtils.showAppToast(message);
			}

			@Override
			public void onNetError(NetroidError error) {
				ToastUtils.showAppToast(error.getMessage());
			}

			@Override
			public void onRootResult(Root root) {
				Logger.log("share", "root.share=" + root.share);
				Logger.log("share", "root.share=" + root.share.shareTitle);
				Logger.log("share", "root.share=" + root.share.shareReviewUrl);
				// The server's share title, review url and logo overwrite the values fillContent
				// took from the item; the filled ShareContent then goes to the chooser dialog as a
				// serializable argument.
				shareContent.setTitle(root.share.shareTitle);
				shareContent.setUrl(root.share.shareReviewUrl);
				shareContent.setPic_link(root.share.shareLogo);

				Bundle bundle = new Bundle();
				bundle.putSerializable("shareContent", shareContent);

				SocialChooseFragmentDialog dialog = SocialChooseFragmentDialog.newInstance(bundle);

				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

				float navi_height = getResources().getDimension(R.dimen.news_detail_foot_height);
				float navi2footermagin = getResources().getDimension(R.dimen.news_detail_foot_magin);
				int showDialogHeight = (int) (navi_height + navi2footermagin);
				dialog.setShowPosition(0, showDialogHeight, DimenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

				dialog.show(transaction, "SocialChooseFragmentDialog");
			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public void removeView() {
		// Returns RESULT_OK with the updated content only if the favorite id changed while the
		// screen was open, e.g. 0 at launch and 42 now. Adding then removing returns it to 0, so
		// no result is sent.
		if (favoriteNewsId != content.favoriteNewsId) {
			extras.putSerializable("content", content);
			setResult(RESULT_OK, getIntent().putExtras(extras));
		}

		super.removeView();
	}

	/**
	 * Wraps the item in a list so Gson writes a JSON array such as [{...}] rather than a bare
	 * object.
	 */
	public String contentToJson(Content content) {
		ArrayList<Content> list = new ArrayList<Content>();
		list.add(content);
		Logger.log("test", "content" + content, 6);
		Gson gson = new Gson();
		String jsonStr = gson.toJson(list);
		return jsonStr;
	}

	private void initContentViews() {
		// Only a pull down from the top triggers a refresh, and a refresh reloads the item.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshableView = scrollView.getRefreshableView();

		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				refreshData();
			}

		});

		contentViews = new ArrayList<TextView>();

		// Only the section that matches newsWeiboType is made visible; for any other value neither
		// section is shown and contentViews stays empty.
		if (content.newsWeiboType == MODE_NEWS) {
			((RelativeLayout) findViewById(R.id.news_layout)).setVisibility(View.VISIBLE);
			newsContent = (TextView) findViewById(R.id.news_content);
			contentViews.add(newsContent);
		} else if (content.newsWeiboType == MODE_WEIBO || content.newsWeiboType == MODE_WEIBO_FORWARD) {
			((LinearLayout) findViewById(R.id.wb_layout)).setVisibility(View.VISIBLE);
			wbContent = (TextView) findViewById(R.id.wb_content);
			wbForwarderContent = (TextView) findViewById(R.id.wb_forwarder_content);
			contentViews.add(wbContent);
			contentViews.add(wbForwarderContent);
		}
		// Built after contentViews is filled, because the controller takes that list.
		zoomController = new ZoomTextViewController(this, titlebarView, contentViews);
		zoomController.bindZoomView(refreshableView);

		// Shows the launch favorite state before any network response.
		updateFavoriteButton();
	}

	private void loadContent() {
		// Request parameters: current user id, the userEncode value, the item id, and the keyword
		// set to highlight.
		String[][] params = new String[][] {
				new String[] { "serialId", SystemUtil.getCurrentUserId() },
				new String[] { "userEncode", UserManager.getUserEncode() },
				new String[] { "contentId", content.newsSeId },
				new String[] { "highLightWords", content.newsKeywordSet } };

		String url = UrlManager.getInstance().buildUrl(Urls.searchDetailUrl, params);

		// On success the returned item is marked read and fills the views; a response with no
		// content leaves them unchanged. onFinished ends any pull-to-refresh and enables the title
		// bar's right button.
		Netroid.add(new JsonObjectRequest(url, null, new SimpleJsonObjectRequestListener<Root>() {

					@Override
					public void onRootResult(Root root) {
						Content content = root.content;
						if (content != null) {
							CommonManager.markRead(content.newsSeId);
							fillContent(content);

						}
					}

					@Override
					public void onFinished() {
						super.onFinished();
						onRefreshDone();
						titlebarView.rightBtn.setEnabled(true);
					}
				}
		));
	}

	private void fillContent(Content content) {
		//转发
		shareContent = new ShareContent();
		// Share text is the summary with HTML stripped, falling back to the stripped title when
		// the summary is null or empty.
		shareContent.title = StringUtils.stripHtml(content.newsTitle);
		if (!TextUtils.isEmpty(content.newsSummary)) {
			shareContent.content = StringUtils.stripHtml(content.newsSummary);
		} else {
			shareContent.content = StringUtils.stripHtml(content.newsTitle);
		}
		shareContent.url = content.newsSourceUrl;

		sourceUrl = content.newsSourceUrl;

		if (content.newsWeiboType == MODE_NEWS) {
			setStringResource(R.id.news_title, content.newsTitle);
			setStringResource(R.id.news_time, content.newsPublishTime);//发布时间
			setStringResource(R.id.news_source, content.newsSourceWebsite);//来源网站
			setStringResource(R.id.news_content, content.newsContent);
			//对应正文图片
			if (content.newsOriginalImageList != null && content.newsOriginalImageList.size() > 0) {
				showPictures((LinearLayout) findViewById(R.id.news_pics_layout), content.newsOriginalImageList);
			}

		} else {
			// Types 1 and 2 each get their own logo; any other value leaves the logo as laid out.
			setColorResources(R.id.wb_header_layout, 0);
			switch (content.newsWeiboType) {
				case 1:
					setColorResourcesDefault(R.id.wb_pic, R.mipmap.xl_logo_full);
					break;
				case 2:
					setColorResourcesDefault(R.id.wb_pic, R.mipmap.tx_logo_full);
					break;
			}
			setStringResource(R.id.wb_author, content.newsAuthor);
			setStringResource(R.id.wb_time, content.newsPublishTime);
			setStringResource(R.id.wb_source, "來自" + content.newsSourceWebsite);
			setStringResource(R.id.wb_content, content.newsContent);
			if (content.newsOriginalImageList != null && content.newsOriginalImageList.size() > 0) {
				showPictures((LinearLayout) findViewById(R.id.wb_pics_layout), content.newsOriginalImageList);
			}

			// newsForwardType 1 marks a forwarded post. The forwarder section appears, prefixed
			// with a coloured "@author:" when an author is known, along with its own pictures.
			if (content.newsForwardType == 1) {
				((LinearLayout) findViewById(R.id.wb_forwarder_layout)).setVisibility(View.VISIBLE);
				String stringBuilder;
				if (!TextUtils.isEmpty(content.forwardNewsAuthor)) {
					stringBuilder = "<font color=\"#58a7f8\" >" + "@" + content.forwardNewsAuthor + "</font>" + ":"
							+ content.forwardNewsContent;
					setStringResource(R.id.wb_forwarder_content, stringBuilder);
				} else {
					stringBuilder = content.forwardNewsContent;
				}
				setStringResource(R.id.wb_forwarder_content, stringBuilder);

				if (content.forwardNewsOriginalImageList != null && content.forwardNewsOriginalImageList.size() > 0) {
					showPictures((LinearLayout) findViewById(R.id.wb_forwarder_pics_layout), content.forwardNewsOriginalImageList);
				}
			}

		}
	}

	private void showPictures(LinearLayout container, final List<NewsImage> list) {
		// Images are requested at screen width in both dimensions, e.g. 1080 x 1080 px on a
		// 1080-px-wide screen.
		getImageLifeCycle().imageFetcher.setImageSize(DimenUtils.getScreenWidth(context), DimenUtils.getScreenWidth(context));
		// Clearing first stops a refresh from adding a second copy of each picture.
		container.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.image, null);
			iv.setId(i);//用于下标点击出用,
			iv.setImageDrawable(defaultPic);
			container.addView(iv);

			// Tapping opens PicsActivity at this picture's index with the whole list, passed
			// through the shared extras bundle.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PicsActivity.class);
					extras.putInt("index", v.getId());
					extras.putSerializable("serialList", (Serializable) list);
					intent.putExtras(extras);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});

			String url = list.get(i).bigImageUrl;
			// An empty url leaves the default picture in place.
			if (!TextUtils.isEmpty(url)) {
				getImageLifeCycle().imageFetcher.loadImage(url, iv, null, true);
			}
		}
	}

	/**
	 * Scrolls to the top, then schedules refreshTask after Constants.REFRESH_DELAY.
	 */
	public Runnable scrollToTopTask = new Runnable() {
		@Override
		public void run() {
			if (scrollView != null) {
				scrollView.scrollTo(0, 0);//置顶
			}
			handler.postDelayed(refreshTask, Constants.REFRESH_DELAY);
			handler.removeCallbacksAndMessages(scrollToTopTask);
		}
	};

	public Runnable refreshTask = new Runnable() {

		@Override
		public void run() {
			refreshData();
			handler.removeCallbacksAndMessages(refreshTask);
		}
	};

	final void refreshData() {
		if (null != scrollView) {
			// Shows the refresh indicator and sets the label to the current abbreviated date and
			// time before reloading; loadContent's onFinished clears the indicator through
			// onRefreshDone.
			scrollView.setRefreshing(true);
			String value = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_TIME);
			scrollView.getLoadingLayoutProxy().setLastUpdatedLabel(value);
		}

		loadContent();
	}

	final void onRefreshDone() {
		// scrollView is bound as optional, so it may be null here.
		if (null != scrollView) {
			scrollView.onRefreshComplete();
		}
	}


}
