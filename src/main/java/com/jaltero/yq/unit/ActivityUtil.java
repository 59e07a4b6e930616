/*
 * Wraps a Context and an optional root view to set text, colors, images and visibility on child
 * views by id, and to open screens with a slide transition. Every by-id method goes through find,
 * so the same calls work inside an inflated view or directly on an Activity.
 */
package com.jaltero.yq.unit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd.wyq.R;

/**
 * 页面通用工具: 按 id 找视图设置文字、颜色、可见性, 打开页面
 */
public class ActivityUtil {

    /** 图标在文字的哪一边 */
    public enum ImagePosition {Left, Top, Right, Bottom}

    private final Context context;
    private final View rootView;

    /** rootView 为 null 时在页面 (Activity) 中找视图 */
    public ActivityUtil(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    private View find(int id) {
        // With rootView null the context is cast to Activity, so a plain Context then throws
        // ClassCastException.
        return rootView != null ? rootView.findViewById(id) : ((Activity) context).findViewById(id);
    }

    public void setVisibility(int id, int visibility) {
        find(id).setVisibility(visibility);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) find(id)).setImageResource(resId);
    }

    public String getStringResource(int resId) {
        return context.getString(resId);
    }

    public String getText(int id) {
        return getText((TextView) find(id));
    }

    public String getText(TextView textView) {
        // Trimmed, so text of only spaces comes back as an empty string.
        return textView.getText().toString().trim();
    }

    public void setText(int id, String text) {
        setText((TextView) find(id), text);
    }

    /** 含标签的文字 (如高亮的关键词) 按 HTML 显示 */
    public void setText(TextView textView, String text) {
        // Null shows as empty text; a string such as "<b>key</b>" goes through Html.fromHtml and
        // shows key in bold.
        if (text == null) text = "";
        textView.setText(text.contains("<") ? Html.fromHtml(text) : text);
    }

    public void setHint(TextView textView, String hint) {
        textView.setHint(hint);
    }

    public void setTextColor(int id, int color) {
        setTextColor((TextView) find(id), color);
    }

    public void setTextColor(TextView textView, int color) {
        textView.setTextColor(color);
    }

    public void setDrawable(TextView textView, int resId, ImagePosition position) {
        // The ordinal picks the slot, Left 0, Top 1, Right 2, Bottom 3, matching the left, top,
        // right, bottom argument order; Top passes resId second and 0 elsewhere, which clears the
        // other three drawables.
        int i = position.ordinal();
        textView.setCompoundDrawablesWithIntrinsicBounds(i == 0 ? resId : 0, i == 1 ? resId : 0,
                i == 2 ? resId : 0, i == 3 ? resId : 0);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) intent.putExtras(extras);
        context.startActivity(intent);
        // The slide transition needs an Activity and must come right after startActivity; other
        // contexts open the screen without it.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
