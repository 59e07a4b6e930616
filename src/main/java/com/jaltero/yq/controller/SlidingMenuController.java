/*
 * Builds a left-side sliding menu for a FragmentActivity and lets callers open and close it. The
 * constructor reads the screen width, and initMenu attaches the menu beside the activity's content
 * with a MyFragment shown in the menu frame. Each time the menu opens, that fragment's refresh
 * runs. Touch mode on the content is set to none, so the menu cannot be swiped open and toggleMenu
 * is the way to move it.
 */
package com.jaltero.yq.controller;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.personal.util.DimenUtils;
import com.xd.wyq.R;
import com.jaltero.yq.fragment.MyFragment;

public class SlidingMenuController {
	SlidingMenu slidingMenu;
	int menuOffset;
	FragmentActivity activity;
	private FragmentManager fragmentManager;

	public SlidingMenuController(FragmentActivity activity) {
		this.activity = activity;
		fragmentManager = activity.getSupportFragmentManager();
		menuOffset = DimenUtils.getScreenWidth(activity);
		initMenu();
	}

	void initMenu() {
		slidingMenu = new SlidingMenu(activity);

		// 设置触摸屏幕的模式
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// 设置滑动菜单视图的宽度
		slidingMenu.setBehindOffset(menuOffset / 3);

		final MyFragment fragment = new MyFragment();
		// 为侧滑菜单设置布局
		slidingMenu.setMenu(R.layout.frame_menu);
		// The fragment goes into the frame_menu container supplied by the layout that setMenu just
		// set.
		fragmentManager.beginTransaction().replace(R.id.frame_menu, fragment).commit();

		// 设置滑动模式：左滑，右滑，左右都可以滑出
		slidingMenu.setMode(SlidingMenu.LEFT);

		// SlidingMenu.SLIDING_WINDOW will include the Title/ActionBar in the
		// content section of the SlidingMenu,
		// while SlidingMenu.SLIDING_CONTENT does not.
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		// 为侧滑菜单设置阴影的图片资源
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		// 设置滑动时菜单的是否淡入淡出
		slidingMenu.setFadeDegree(0.2f);
		// 为侧滑菜单设置阴影的宽度
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		
		// sliding menu的开启监听
		slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {

			@Override
			public void onOpen() {
				fragment.refresh();
			}
		});

	}

	/**
	 * Opens the menu when it is closed and closes it when it is open.
	 */
	public void toggleMenu() {

		slidingMenu.toggle();
	}

}
