/*
 * Shows a list of MediaActivity records in a RecyclerView, one row per record, with mediaName as
 * the title and tendency0 as the subtitle. onCreateViewHolder inflates the row layout and wraps it
 * in a ViewHolder whose two text fields ButterKnife fills. onBindViewHolder then copies the record
 * at that position into those fields. A null list counts as empty.
 */
package com.jaltero.yq.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd.wyq.R;
import com.jaltero.yq.pojo.MediaActivity;

import java.util.List;

public class ChartChildTwoAdapter extends RecyclerView.Adapter<ChartChildTwoAdapter.ViewHolder>{
    private List<MediaActivity> mediaActivities;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return mediaActivities == null ? 0 : mediaActivities.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show up on the next
     * bind.
     */
    public ChartChildTwoAdapter(List<MediaActivity> mediaActivities) {
        this.mediaActivities = mediaActivities;
    }

    public void bindItem(ViewHolder holder, int position) {
        MediaActivity mediaActivity = mediaActivities.get(position);
        // The title is always set, so a recycled holder shows no name from the row it showed
        // before.
        holder.titleView.setText(mediaActivity.mediaName);
        setTextIfPresent(holder.subTitleView,mediaActivity.tendency0+"");
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no root view drops any layout params set on the row's root element in
        // XML.
        View view = View.inflate(parent.getContext(), R.layout.recycler_chart_child2, null);

        return new ViewHolder(view);
    }

    /**
     * Text is set only when it is non-empty, so on an empty value a recycled holder keeps the
     * subtitle from the row it showed before.
     */
    public void setTextIfPresent(TextView textView, String text) {
        if(!TextUtils.isEmpty(text))textView.setText(text);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        public TextView titleView;
        @Bind(R.id.sub_title)
        public TextView subTitleView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
