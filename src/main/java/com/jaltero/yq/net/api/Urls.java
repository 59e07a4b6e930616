/*
 * Builds the full address of each server endpoint by joining Constants.baseUrl with a relative
 * path, with one public constant per endpoint. Every path ends in ".xhtml?", so a caller appends
 * its query string directly after the constant, starting with the first name=value pair and no
 * leading '&'. Paths are grouped by their first segment, such as auth/, user/, sms/, pay/, sys/,
 * serial/ and feedback/. The doc comment on each constant names the action the endpoint serves.
 * The interface declares no methods, only these strings.
 */
package com.jaltero.yq.net.api;

import com.jaltero.yq.unit.Constants;

/**
 * Each constant is assigned once, when the interface is initialized, so the base address is fixed
 * into every value at that point; if Constants.baseUrl were reassigned later at run time, none of
 * these strings would follow it. Two pairs hold identical strings:
 * keywordPreferencesDetailAliasUrl matches keywordPreferencesDetailUrl, and
 * keywordPreferencesModifyAliasUrl matches keywordPreferencesModifyUrl, so a path edit made to one
 * constant of a pair leaves the other on the old path. For example, loginUrl is the base followed
 * by "user/login.xhtml?", and a query such as "a=1&b=2" is added straight behind it.
 */
public interface Urls {

	/** 支付下单 **/
	public static final String createPayUrl = Constants.baseUrl+"auth/pay/create.xhtml?";
	/**产品(套餐)列表**/
	public static final String productPackageListUrl = Constants.baseUrl+"pay/product/package/list.xhtml?";
	/**获取可以续费的已用关键词列表**/
	public static final String usedRenewKeywordConditionUrl = Constants.baseUrl+"auth/pay/renew/keyword/list/used/condition.xhtml?";
	/**用户订单支付记录**/
	public static final String payOrderListUrl = Constants.baseUrl+"auth/pay/order/list.xhtml?";
	/**注册手机验证码**/
	public static final String registCodeUrl = Constants.baseUrl+"sms/user/regist/code.xhtml?";
	/**用户注册**/
	public static final String registUrl = Constants.baseUrl+"user/regist.xhtml?";
	/**重置密码手机验证码**/
	public static final String resetPasswordCodeUrl = Constants.baseUrl+"sms/user/reset/password/code.xhtml?";
	/**重置密码**/
	public static final String resetPasswordUrl = Constants.baseUrl+"user/reset/password.xhtml?";
	/**用户详情**/
	public static final String userDetailUrl = Constants.baseUrl+"auth/user/detail.xhtml?";
	/**用户修改**/
	public static final String userModifyUrl = Constants.baseUrl+"auth/user/modify.xhtml?";
	/**用户登录**/
	public static final String loginUrl = Constants.baseUrl+"user/login.xhtml?";
	/**用户注销**/
	public static final String logoutUrl = Constants.baseUrl+"auth/user/logout.xhtml?";
	/**三方登录**/
	public static final String thirdPartyLoginUrl = Constants.baseUrl+"user/thirdparty/login.xhtml?";
	/**三方绑定手机验证码**/
	public static final String thirdPartyBindingCodeUrl = Constants.baseUrl+"sms/user/thirdparty/binding/code.xhtml?";
	/**三方绑定**/
	public static final String thirdPartyBindingUrl = Constants.baseUrl+"auth/user/thirdparty/binding.xhtml?";
	/**用户头像上传**/
	public static final String userHeadUploadUrl = Constants.baseUrl+"auth/user/head/upload.xhtml?";
	/**用户反馈列表**/
	public static final String userQaListUrl = Constants.baseUrl+"auth/user/qa/list.xhtml?";
	/**用户反馈图片上传**/
	public static final String userQaImageUploadUrl = Constants.baseUrl+"auth/user/qa/image/upload.xhtml?";
	/**用户反馈上传**/
	public static final String userQaUploadUrl = Constants.baseUrl+"auth/user/qa/upload.xhtml?";
	/**关键词组列表**/
	public static final String keywordWrapListUrl = Constants.baseUrl+"auth/keyword/wrap/list.xhtml?";
	/**关键词列表**/
	public static final String keywordListUrl = Constants.baseUrl+"auth/keyword/list.xhtml?";
	/**搜索关键词列表**/
	public static final String searchKeywordListUrl = Constants.baseUrl+"auth/search/keyword/list.xhtml?";
	/**关键词详情**/
	public static final String keywordDetailUrl = Constants.baseUrl+"auth/keyword/detail.xhtml?";
	/**关键词修改**/
	public static final String keywordModifyUrl = Constants.baseUrl+"auth/keyword/modify.xhtml?";
	/**关键词偏好修改**/
	public static final String keywordPreferencesModifyUrl = Constants.baseUrl+"auth/keyword/preferences/modify.xhtml?";
	/**未用尽关键词列表信息**/
	public static final String unusedKeywordConditionUrl = Constants.baseUrl+"auth/keyword/list/unused/condition.xhtml?";
	/**已用尽关键词列表信息**/
	public static final String usedKeywordConditionUrl = Constants.baseUrl+"auth/keyword/list/used/condition.xhtml?";
	/**关键词偏好详情**/
	public static final String keywordPreferencesDetailUrl = Constants.baseUrl+"auth/keyword/preferences/detail.xhtml?";
	/**已删除的关键词列表**/
	public static final String keywordRecoverListUrl = Constants.baseUrl+"auth/keyword/list/recover.xhtml?";
	/**搜索历史列表**/
	public static final String searchConditionListUrl = Constants.baseUrl+"auth/search/condition/list.xhtml?";
	/**搜索原始统计**/
	public static final String searchStatOriginalUrl = Constants.baseUrl+"auth/search/stat/original.xhtml?";
	/**搜索关键词原始统计**/
	public static final String searchKeywordStatOriginalUrl = Constants.baseUrl+"auth/search/keyword/stat/original.xhtml?";
	/**搜索时间原始统计**/
	public static final String searchTimeStatOriginalUrl = Constants.baseUrl+"auth/search/time/stat/original.xhtml?";
	/**搜索详情**/
	public static final String searchDetailUrl = Constants.baseUrl+"auth/search/detail.xhtml?";
	/**搜索偏好详情**/
	public static final String searchPreferencesDetailUrl = Constants.baseUrl+"auth/search/preferences/detail.xhtml?";
	/**热门关键词列表**/
	public static final String hotKeywordListUrl = Constants.baseUrl+"auth/keyword/list/hot.xhtml?";
	/**搜索内容分享信息**/
	public static final String searchShareInfoUrl = Constants.baseUrl+"auth/search/share/info.xhtml?";
	/**搜索状态统计**/
	public static final String searchStatTendencyUrl = Constants.baseUrl+"auth/search/stat/tendency.xhtml?";
	/**公用URL**/
	public static final String sysCommonUrl = Constants.baseUrl+"sys/common.xhtml?";
	/**新的ID配置**/
	public static final String serialAssignUrl = Constants.baseUrl+"serial/assign.xhtml?";
	/**是否有升级版本**/
	public static final String sysUpgradeUrl = Constants.baseUrl+"sys/upgrade.xhtml?";
	/**Serial配置绑定**/
	public static final String serialDeviceBindingUrl = Constants.baseUrl+"serial/device/binding.xhtml?";
	/**行为反馈**/
	public static final String feedbackBehaviorUrl = Constants.baseUrl+"feedback/behavior.xhtml?";
	/**预警开关修改**/
	public static final String warningSwitchModifyUrl = Constants.baseUrl+"auth/warning/switch/modify.xhtml?";
	/**预警详情**/
	public static final String warningDetailUrl = Constants.baseUrl+"auth/warning/detail.xhtml?";
	/**预警创建**/
	public static final String warningCreateUrl = Constants.baseUrl+"auth/warning/create.xhtml?";
	/**预警修改**/
	public static final String warningModifyUrl = Constants.baseUrl+"auth/warning/modify.xhtml?";
	/**已推送预警列表**/
	public static final String warningPushListUrl = Constants.baseUrl+"auth/warning/push/list.xhtml?";
	/**基础预警列表**/
	public static final String basicWarningListUrl = Constants.baseUrl+"auth/warning/list/basic.xhtml?";
	/**热点预警最新列表**/
	public static final String newestWarningMessageListUrl = Constants.baseUrl+"auth/warning/message/list/newest.xhtml?";
	/**热点预警时间轴列表**/
	public static final String timelineWarningMessageListUrl = Constants.baseUrl+"auth/warning/message/list/timeline.xhtml?";
	/**全部预警开关修改**/
	public static final String warningSwitchModifyAllUrl = Constants.baseUrl+"auth/warning/switch/modify/all.xhtml?";
	/**搜索关键词原始趋势统计**/
	public static final String searchKeywordOriginalTendencyUrl = Constants.baseUrl+"auth/search/keyword/stat/original/tendency.xhtml?";
	/**搜索关键词媒体活跃度统计**/
	public static final String searchKeywordMediaActivityUrl = Constants.baseUrl+"auth/search/keyword/stat/media/activity.xhtml?";
	/**搜索关键词媒体关注度统计**/
	public static final String searchKeywordMediaConcernUrl = Constants.baseUrl+"auth/search/keyword/stat/media/concern.xhtml?";
	/**搜索关键词状态统计**/
	public static final String searchKeywordStatTendencyUrl = Constants.baseUrl+"auth/search/keyword/stat/tendency.xhtml?";
	/**搜索关键词省份信息**/
	public static final String searchKeywordProvinceUrl = Constants.baseUrl+"auth/search/keyword/province.xhtml?";
	/**搜索关键词偏好详情**/
	public static final String keywordPreferencesDetailAliasUrl = Constants.baseUrl+"auth/keyword/preferences/detail.xhtml?";
	/**搜索关键词偏好修改**/
	public static final String keywordPreferencesModifyAliasUrl = Constants.baseUrl+"auth/keyword/preferences/modify.xhtml?";
	/**历史预警热点消息列表**/
	public static final String historyWarningMessageListUrl = Constants.baseUrl+"auth/warning/message/list/history.xhtml?";
	/**被误判预警热点消息列表**/
	public static final String reviewWarningMessageListUrl = Constants.baseUrl+"auth/warning/message/list/review.xhtml?";
	/**重置密码手机验证码验证**/
	public static final String resetPasswordCodeVerifyUrl = Constants.baseUrl+"user/reset/password/code/verify.xhtml?";
	/**相似搜索内容列表**/
	public static final String similarSearchConditionListUrl = Constants.baseUrl+"auth/search/condition/similar/list.xhtml?";
	/** 搜索内容状态修改**/
	public static final String searchContentTendencyUpdateUrl = Constants.baseUrl+"auth/search/content/tendency/update.xhtml?";
	/**搜索关键词网站信息**/
	public static final String searchKeywordWebsiteUrl = Constants.baseUrl+"auth/search/keyword/website.xhtml?";
	/**搜索内容删除**/
	public static final String searchContentDeleteUrl = Constants.baseUrl+"auth/search/content/delete.xhtml?";
	/**搜索内容收藏列表**/
	public static final String favoriteListUrl = Constants.baseUrl+"auth/favorite/list.xhtml?";
	/**搜索内容收藏添加**/
	public static final String favoriteAddUrl = Constants.baseUrl+"auth/favorite/add.xhtml?";
	/**搜索内容收藏删除**/
	public static final String favoriteRemoveSelectedUrl = Constants.baseUrl+"auth/favorite/remove/selected.xhtml?";
	/**搜索内容收藏全部删除**/
	public static final String favoriteRemoveAllUrl = Constants.baseUrl+"auth/favorite/remove/all.xhtml?";
	/**省份趋势统计**/
	public static final String analysisStatProvinceTendencyUrl = Constants.baseUrl+"auth/analysis/stat/province/tendency.xhtml?";
}
