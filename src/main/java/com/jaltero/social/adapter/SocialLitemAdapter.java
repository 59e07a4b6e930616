/*
 * Feeds a list of Share targets into an AdapterView, showing each as an icon and a name in an
 * inflated row. Rows are recycled: a Holder keeps the looked-up views in the row's tag, so
 * findViewById runs only when a new row is inflated.
 */
package com.jaltero.social.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng_social_sdk_res_lib.R;

import java.util.List;

public class SocialLitemAdapter extends BaseAdapter{
	
	private List<Share> shares;
	private Context context;

	public SocialLitemAdapter(Context context, List<Share> shares) {
		super();
		this.context = context;
		this.shares = shares;
	}

	@Override
	public int getCount() {
		return shares.size();
	}

	@Override
	public Object getItem(int position) {
		return shares == null ? null : shares.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	/**
	 * Returns 0 rather than failing when the list is null.
	 */
	public int getShareCount(){
		return shares == null ? 0 : shares.size();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			// Inflated with no parent, so the row is not attached here; the AdapterView adds it.
			convertView = LayoutInflater.from(context).inflate(R.layout.jaltero_social_choose_litem, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.jaltero_social_choose_litem_imageView);
			holder.title = (TextView)convertView.findViewById(R.id.jaltero_social_choose_litem_textView);
			convertView.setTag(holder);
		}else{
			// A recycled row already carries the Holder set when it was first inflated.
			holder = (Holder)convertView.getTag();
		}		
		
		Share share = shares.get(position);
		holder.title.setText(share.name);
		// The icon field is used as a drawable resource id.
		holder.icon.setImageResource(share.icon);
		
		return convertView;
	}

	/**
	 * Caches the two child views of one row.
	 */
	private final class Holder{
		public ImageView icon;
		public TextView title;
	}
}
