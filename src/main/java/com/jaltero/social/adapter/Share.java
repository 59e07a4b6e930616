/*
 * Holds one selectable share target: the platform, an icon resource id and a display name, as read
 * by the list adapter.
 */
package com.jaltero.social.adapter;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

public class Share implements Serializable{

	public SHARE_MEDIA share_media;
	public int icon;
	public String name;

	public Share(SHARE_MEDIA share_media, int icon, String name) {
		super();
		this.share_media = share_media;
		this.icon = icon;
		this.name = name;
	}

}
