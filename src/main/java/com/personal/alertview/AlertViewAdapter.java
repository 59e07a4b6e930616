/*
 * Supplies the rows of a ListView of alert buttons from a list of strings, one inflated
 * item_alertbutton row per string. getView reuses a recycled row through the Holder stored in its
 * tag, and Holder.bind sets the text and picks its color. Strings found in destructiveTitles get
 * the destructive color resource, and all other strings get the resource passed as textColor.
 */
package com.personal.alertview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xd.wyq.R;

import java.util.List;

/**
 * AlertView Adapter
 */
public class AlertViewAdapter extends BaseAdapter {

    private List<String> items;

    private List<String> destructiveTitles;

    /**
     * Color resource id, not a color value; bind resolves it through Resources.getColor.
     */
    int textColor;

    public AlertViewAdapter(List<String> items, List<String> destructiveTitles, int textColor) {
        this.items = items;
        this.destructiveTitles = destructiveTitles;
        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String text = items.get(position);
        Holder holder;
        if (convertView==null) {
            // Inflated without a parent view, and the Holder is stored as the tag so that a
            // recycled convertView can skip findViewById.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alertbutton,null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        }else
            holder = (Holder)convertView.getTag();

        holder.bind(parent.getContext(),text,position);
        return convertView;
    }

    public Holder createHolder(View rootView){
        return new Holder(rootView);
    }


    class Holder{

        private TextView textView;

        public Holder(View rootView){
            textView = (TextView)rootView.findViewById(R.id.tvAlert);
        }

        public void bind(Context context,String content, int position){
            textView.setText(content);
            // Matching compares the row text with equals, so a title listed in destructiveTitles
            // colors every row with that same text; a null list means no row is destructive.
            if(destructiveTitles !=null && destructiveTitles.contains(content))
                textView.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_destructive));
            else
                textView.setTextColor(context.getResources().getColor(textColor));
        }
    }


}
