/*
 * Adapter base that hands its context and list to MulTypeRVAdapter and answers every view type
 * with one layout id fixed at construction.
 */
package com.personal.common;

import android.content.Context;

import com.personal.adapter.MulTypeRVAdapter;

import java.util.List;

public abstract class BaseRVAdapter<T> extends MulTypeRVAdapter{
    int layoutId;
    public BaseRVAdapter(Context context, List<T> list,int layoutId) {
        super(context,list);
        this.layoutId = layoutId;
    }

    @Override
    public int getLayoutId(int viewType) {
        return layoutId;
    }
}
