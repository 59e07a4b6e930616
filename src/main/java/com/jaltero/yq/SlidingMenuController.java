/*
 * Attaches a left-side sliding drawer to the given activity and fills it with MyFragment. The
 * drawer is built once in the constructor. toggle opens or closes it, and each open notifies the
 * same fragment instance.
 */
package com.jaltero.yq;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.personal.util.DimenUtils;
import com.xd.wyq.R;
import com.jaltero.yq.fragment.MyFragment;

public class SlidingMenuController {

  private FragmentManager fragmentManager;
  //抽屉
  SlidingMenu slidingMenu;
  int screenWidth;
  FragmentActivity activity;

  public SlidingMenuController(FragmentActivity activity) {
    this.activity = activity;
    fragmentManager = activity.getSupportFragmentManager();
    screenWidth = DimenUtils.getScreenWidth(activity);
    initMenu();
  }

  void initMenu() {

    slidingMenu = new SlidingMenu(activity);
    slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    // The offset is the width left showing behind the open menu. Example: on a 1080 px screen, 360
    // px of content stays visible.
    slidingMenu.setBehindOffset(screenWidth / 3);
    final MyFragment fragment = new MyFragment();
    slidingMenu.setMenu(R.layout.frame_menu);

    // The transaction targets R.id.frame_menu, which comes from the menu layout set just above.
    fragmentManager
        .beginTransaction()
        .replace(R.id.frame_menu, fragment)
        .commit();

    slidingMenu.setMode(SlidingMenu.LEFT);
    slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
    slidingMenu.setShadowDrawable(R.drawable.shadow);
    slidingMenu.setFadeDegree(0.20f);
    slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
    // fragment is the instance committed above, so onMenuOpened reaches the menu currently shown.
    slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
      @Override
      public void onOpen() {
        fragment.onMenuOpened();
      }
    });
  }

  public void toggle() {
    slidingMenu.toggle();
  }

}
