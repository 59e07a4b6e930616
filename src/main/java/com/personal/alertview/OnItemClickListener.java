/*
 * Callback that receives an Object and the clicked position index.
 */
package com.personal.alertview;

/**
 * AlertView提供的item点击监听器
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
