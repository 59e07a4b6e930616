/*
 * Hosts a single fragment, chosen by the integer "type" found in the launch extras, inside the
 * header_fragment layout. loadIntentData stores that type, and onCreate sets the layout before
 * calling initFragment, which maps the type to a fragment and adds it to R.id.container. Most
 * fragments are built with newInstance(extras), so they receive the full launch bundle, "type"
 * included. The type constants below are the values that callers put under "type" when they start
 * this activity.
 */
package com.jaltero.yq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.xd.wyq.R;
import com.jaltero.yq.fragment.ChartContentFragment;
import com.jaltero.yq.fragment.FavoriteFragment;
import com.jaltero.yq.fragment.FeedbackEditFragment;
import com.jaltero.yq.fragment.FeedbackFragment;
import com.jaltero.yq.fragment.MonitoringSettingFragment;
import com.jaltero.yq.fragment.OMShowFragment;
import com.jaltero.yq.fragment.PreviewMonitoringFragment;
import com.jaltero.yq.fragment.ReNewFragment;
import com.jaltero.yq.fragment.SettingFragment;
import com.jaltero.yq.fragment.WebHtmlFragment;
import com.jaltero.yq.fragment.buy.BuyFragment;
import com.jaltero.yq.fragment.chart.ChartChildFourFragment;
import com.jaltero.yq.fragment.chart.ChartFragment;
import com.jaltero.yq.fragment.search.SearchChildTwoFragment;
import com.jaltero.yq.fragment.user.KeywordSetFragment;
import com.jaltero.yq.fragment.user.QrcodeFragment;
import com.jaltero.yq.fragment.user.UserInfoEditFragment;
import com.jaltero.yq.fragment.user.UserInfoFragment;
import com.jaltero.yq.fragment.warnning.WarningSettingFragment;
import com.jaltero.yq.fragment.warnning.WarnningContentListFragment;
import com.jaltero.yq.fragment.warnning.WarnningHistoryFragment;
import com.jaltero.yq.itf.OnLeftMenuListener;

public class ContainerActivity extends PrivateActivity implements OnLeftMenuListener {

	public static final int USER_INFO = 1;// 个人中心
	public static final int SETTING = 3;// 公用系统设置
	public static final int WARNNING_CONTENT_LIST = 4;// 预警和文章
	public static final int BUY = 5;// 购买
	public static final int PACKAGE = 6;// 套餐
	public static final int WEB_HTML = 7;
	public static final int QRCODE = 8;// qrcode扫描
	public static final int CHART = 12;// 图表
	public static final int SEARCH_CHILD_TWO = 13;// 检索调用
	public static final int RENEW = 14;// 续费
	public static final int OM_SHOW = 15;
	public static final int WARNING_SETTING = 16;//预警设定
	public static final int WARNNING_HISTORY = 17;//往期数据
	public static final int MONITORING_SETTING = 18;// 监控设定
	/**
	 * Maps to the same fragment and extras as MONITORING_SETTING; the fragment can still tell the
	 * two apart by the "type" value, 18 or 19, inside those extras.
	 */
	public static final int MONITORING_SETTING_ALT = 19;// 监控设定
	public static final int USER_INFO_EDIT = 20;// 个人信息修改
	public static final int PREVIEW_MONITORING = 21;//监控预览
	public static final int FEEDBACK = 22;// 意见反馈
	public static final int FEEDBACK_EDIT = 23;// 意见反馈修改
	public static final int KEYWORD_SET = 24;//用户设置 关键词
	public static final int FAVORITE = 25;//用户收藏
	public static final int CHART_CHILD_FOUR = 26;
	public static final int CHART_CONTENT = 27;// 图表内容

	/**
	 * Holds one of the constants above and is read only by initFragment.
	 */
	public int type;

    //当前的fragment
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置当前的布局文件
        setContentView(R.layout.header_fragment);
		initFragment();
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();
        // Runs after super.loadIntentData. When the "type" key is missing, getInt returns 0, and
        // no case matches 0.
        type = extras.getInt("type");
    }

    //加载相应的fragment
    public void initFragment() {
        switch (type) {
            case CHART:
                currentFragment = ChartFragment.newInstance(extras);
                break;
            case SEARCH_CHILD_TWO:
                // This is the only case that touches the layout, so initFragment depends on
                // setContentView having run first, as onCreate arranges.
                findViewById(R.id.titlebar_view).setVisibility(View.GONE);
                currentFragment = SearchChildTwoFragment.newInstance(extras);
                break;
            case RENEW:
                currentFragment = ReNewFragment.newInstance(extras);
                break;

            case USER_INFO:
                // This fragment, like SettingFragment, QrcodeFragment and UserInfoEditFragment, is
                // created with its plain constructor and receives none of the launch extras.
                currentFragment = new UserInfoFragment();
                break;
            case WARNNING_CONTENT_LIST:
                currentFragment = WarnningContentListFragment.newInstance(extras);
                break;
            case WEB_HTML:
                currentFragment = WebHtmlFragment.newInstance(extras);
                break;
            case SETTING:
                currentFragment = new SettingFragment();
                break;
            case QRCODE:
                currentFragment = new QrcodeFragment();
                break;
            case USER_INFO_EDIT:
                currentFragment = new UserInfoEditFragment();
                break;
            case OM_SHOW:
                currentFragment = OMShowFragment.newInstance(extras);
                break;
            case MONITORING_SETTING:
                currentFragment = MonitoringSettingFragment.newInstance(extras);
                break;
            case MONITORING_SETTING_ALT:
                // Same construction as MONITORING_SETTING, so the extras, including "type" equal
                // to 19, reach the fragment unchanged.
                currentFragment = MonitoringSettingFragment.newInstance(extras);
                break;
            case BUY:
                currentFragment = BuyFragment.newInstance(extras);
                break;
            case PREVIEW_MONITORING:
                currentFragment=PreviewMonitoringFragment.newInstance(extras);
                break;
            case FEEDBACK:
                currentFragment=FeedbackFragment.newInstance(extras);
                break;
            case FEEDBACK_EDIT:
                currentFragment=FeedbackEditFragment.newInstance(extras);
                break;
            case WARNING_SETTING:
                currentFragment=WarningSettingFragment.newInstance(extras);
                break;
            case WARNNING_HISTORY:
                currentFragment=WarnningHistoryFragment.newInstance(extras);
                break;
            case CHART_CHILD_FOUR:
                currentFragment=ChartChildFourFragment.newInstance(extras);
                break;
            case CHART_CONTENT:
                currentFragment=ChartContentFragment.newInstance(extras);
                break;
            case KEYWORD_SET:
                currentFragment=KeywordSetFragment.newInstance(extras);
                break;
            case FAVORITE:
                currentFragment=FavoriteFragment.newInstance(extras);
                break;
            default:
            	
            	break;
        }
        
		// The fragment is added without addToBackStack, so the back stack stays empty and Back
		// closes the activity instead of removing the fragment.
		getSupportFragmentManager().beginTransaction().add(R.id.container, currentFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass, which lets the support FragmentActivity pass results on
        // to any hosted fragment that started the request.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLeftMenuSelected() {
    }
    
}
