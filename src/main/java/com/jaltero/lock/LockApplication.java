/*
 * Application subclass that, on startup, stores itself as the process-wide instance, initialises
 * the device id, Once, the RxBus, push and networking, then prebuilds the dialogs shown outside
 * any activity. The push and popup dialogs sit one title-bar height below the top of the screen
 * and span its width. The offline dialog tells the user the account signed in elsewhere and
 * restarts the task at SignInActivity. Other code reaches the shared common data, keyword list and
 * dialogs through getInstance, which returns null until onCreate has run.
 */
package com.jaltero.lock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.huawei.push.HuaWeiPushApplication;
import com.mi.push.MiPushApplication;
import com.personal.once.Once;
import com.personal.rxbus.RxBus;
import com.personal.util.DimenUtils;
import com.personal.util.Logger;
import com.personal.util.SystemUtil;
import com.wj.manager.CommonManager;
import com.xd.wyq.R;
import com.jaltero.push.PushManager;
import com.jaltero.yq.activity.user.SignInActivity;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.pojo.Common;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.widget.PopupDialog;

import java.util.ArrayList;
import java.util.List;

public class LockApplication extends MiPushApplication {

    public static boolean enabled = true;
    /** 应用是否在前台, 回到前台时上报一次行为 */
    public static boolean isForeground;
	/**
	 * Set in onCreate; getInstance returns null before then.
	 */
	public static LockApplication instance;
	public PopupDialog popupDialog;
	public AlertDialog pushDialog;
	public AlertDialog offlineDialog;//用户下线弹框
	private RxBus rxBus;
	private Common common;
	private List<KeywordInfo> keywords;
	ArrayList<Activity> activities = new ArrayList<Activity>();
public RxBus isMainProcess(){
	return rxBus;
	
}
	public List<KeywordInfo> getKeywords() {
		return keywords;
	}

	public Common getCommon() {
		return common;
	}

	public void setCommon(Common common) {
		this.common = common;
	}

	public void setKeywords(List<KeywordInfo> keywords) {
		this.keywords = keywords;
	}
	
	public static LockApplication getInstance() {
	 return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the init calls below so that anything they invoke already sees this
		// object through getInstance.
		instance = this;
		SystemUtil.getDeviceId(this);
		Once.init(this);
		rxBus= RxBus.getInstance();
		PushManager.startPush(context);
		Netroid.init(context);
		pushDialog = createPushDialog();
		popupDialog = createPopupDialog();

		// When the brand matches the checked string, ignoring case, the offline dialog stays null
		// here, and showOfflineDialog builds it on first use.
		if (!Build.BRAND.equalsIgnoreCase("xiaomi")) offlineDialog = createOfflineDialog();

	}

	public AlertDialog createPushDialog() {
		pushDialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert).create();
		// The system alert type lets this dialog appear from the application context, with no
		// activity window; the platform requires the overlay permission for it.
		pushDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); // 必须
		pushDialog.setCanceledOnTouchOutside(false);
		RelativeLayout view = (RelativeLayout) (LayoutInflater.from(this).inflate(R.layout.toast_push, null));

		pushDialog.getWindow().setContentView(view);
		WindowManager.LayoutParams  wl= pushDialog.getWindow().getAttributes();
		// 设置显示位置
		Window windows= pushDialog.getWindow();
		// Top gravity with horizontal fill, plus the y offset below, puts the dialog directly
		// under a title-bar-high strip.
		windows.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
		
		// 设置偏移量
		wl.x = 0;
		
			// getDimension returns pixels as a float and the cast truncates, e.g. 48dp at density
			// 2 gives y = 96.
			wl.y =  (int) context.getResources().getDimension(R.dimen.title_bar_height); 
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Changes to wl reach the window only through this call.
		windows.setAttributes(wl);
		
		// Neither the back key nor an outside touch closes it, so only the two buttons can dismiss
		// it.
		pushDialog.setCancelable(false);
		pushDialog.setButton(AlertDialog.BUTTON_POSITIVE, "立即查看", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		pushDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		return pushDialog;
	}
	
	public PopupDialog createPopupDialog()
	{
		PopupDialog dialog=new PopupDialog(context, R.style.popup_dialog,R.layout.toast_push);
		// Places the popup at x 0 and y equal to the title bar height, with the full screen width,
		// anchored to the left and top.
		dialog.setBounds(0,(int) context.getResources().getDimension(R.dimen.title_bar_height),DimenUtils.getScreenWidth(context), -1, Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.LEFT
				| Gravity.TOP);
		dialog.setAlertWindowType();
		// Unlike the push dialog, this one closes when the user touches outside it.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

    public AlertDialog createOfflineDialog() {
        Logger.log("test", "createUserUnlineAlertDialog ");
        AlertDialog.Builder Ibuilder;
        // Devices whose brand matches build on CommonManager.context and keep the default window
        // type; all others use this application's context and the system alert type.
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            Logger.log("test", "xiaomi ");
            Ibuilder = new AlertDialog.Builder(CommonManager.context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        } else {
            Ibuilder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        }
        AlertDialog dialog = Ibuilder.create();
        if (!Build.BRAND.equalsIgnoreCase("xiaomi")) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); // 必须
        }
        dialog.setIcon(R.mipmap.logo);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle("下线通知");
        dialog.setMessage("您的账号已在别处登录，如非本人操作，则密码可能已经泄露，建议修改密码");

        // On matching brands the field is cleared so the next show builds a fresh dialog; then
        // sign-in starts as a new task, removing the existing one so Back can't return to it.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "重新登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog1, int which) {
                if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
                    offlineDialog = null;
                }
                Intent intent = new Intent(HuaWeiPushApplication.context, SignInActivity.class);
                // setFlags replaces all flags, so it has to come before addFlags; NEW_TASK is
                // needed because the start comes from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                HuaWeiPushApplication.context.startActivity(intent);

            }
        });
        return dialog;
    }

    public void showOfflineDialog() {
        Logger.log("test", "showUserUnlineAlertDialog dialog");
        Logger.log("test", "userUnlineDialog ===" + offlineDialog);
        // A missing dialog is built on demand, and one already showing is replaced by a fresh
        // instance, which is then shown.
        if (offlineDialog == null || offlineDialog.isShowing()) {
            offlineDialog = createOfflineDialog();
            offlineDialog.show();

        } else {
            offlineDialog.show();
        }
    }
}
