/*
 * Builds a dimmed overlay holding a title, message, option list and optional cancel row, and adds
 * it to the Activity's content view on show. Any choice calls the listener with its position and
 * then removes the overlay. Whether it is showing is read from whether its root has a parent, so
 * repeated show or dismiss calls do nothing.
 */
package com.personal.alertview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xd.wyq.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 盖在页面上的选择框: ActionSheet 在底部, Alert 在中间. 点选项回调其序号 (破坏性选项在前),
 * 点取消回调 -1.
 */
public class AlertView {

    public enum Style {ActionSheet, Alert}

    public static final int CANCEL_POSITION = -1;

    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private final FrameLayout rootView;
    private final ViewGroup contentContainer;
    private boolean cancelable;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        // Uses the default option, cancel and title colors.
        this(title, msg, cancel, destructive, others, context, style, R.color.textColor_alert_button_others,
                R.color.textColor_alert_button_cancel, R.color.textColor_alert_title, onItemClickListener);
    }

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, int othersColor, int cancelColor, int titleColor,
                     OnItemClickListener onItemClickListener) {
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        List<String> items = new ArrayList<>();
        // destructives is also handed to the adapter; items join both arrays, so destructive {"X"}
        // and others {"A","B"} give positions 0 X, 1 A, 2 B.
        List<String> destructives = destructive == null ? null : Arrays.asList(destructive);
        if (destructives != null) items.addAll(destructives);
        if (others != null) items.addAll(Arrays.asList(others));

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(context.getResources().getColor(R.color.bgColor_overlay));
        // Taps on the dim backdrop dismiss only after setCancelable(true); cancelable starts
        // false.
        rootView.setOnClickListener(v -> {
            if (cancelable) dismiss();
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.bgColor_alertview_alert));
        // Clickable, so taps inside the box are consumed there and never reach the backdrop's
        // listener.
        content.setClickable(true);
        contentContainer = content;
        if (!TextUtils.isEmpty(title)) content.addView(text(title, titleColor));
        if (!TextUtils.isEmpty(msg)) content.addView(text(msg, R.color.textColor_alert_msg));
        ListView list = new ListView(context);
        list.setAdapter(new AlertViewAdapter(items, destructives, othersColor));
        list.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        content.addView(list);
        // With an empty cancel label there is no cancel row, and the user can leave only through
        // an option or, if cancelable, the backdrop.
        if (!TextUtils.isEmpty(cancel)) {
            TextView cancelView = text(cancel, cancelColor);
            cancelView.setId(R.id.tvAlertCancel);
            cancelView.setOnClickListener(v -> onItemClick(CANCEL_POSITION));
            content.addView(cancelView);
        }
        // ActionSheet sits at the bottom and Alert in the center; show picks its animation from
        // the same gravity.
        int gravity = style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        rootView.addView(content, params);
    }

    private TextView text(String text, int colorRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(context.getResources().getColor(colorRes));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_item);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void onItemClick(int position) {
        // The listener runs before the overlay is removed; with no listener a tap just dismisses.
        if (onItemClickListener != null) onItemClickListener.onItemClick(this, position);
        dismiss();
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        if (isShowing()) return;
        // The context must be an Activity; the overlay goes on android.R.id.content so it covers
        // the whole content area.
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int anim = AlertAnimateUtil.getAnimation(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER, true);
        // Only the box animates in; the backdrop appears at once.
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context, anim));
    }

    public void dismiss() {
        // Removal is immediate, with no exit animation.
        if (isShowing()) ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
}
