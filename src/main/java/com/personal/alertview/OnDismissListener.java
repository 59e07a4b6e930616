/*
 * Single-method callback that receives one Object when a dismissal is reported.
 */
package com.personal.alertview;

/**
 * AlertView提供的消失监听器
 */
public interface OnDismissListener {
    public void onDismiss(Object o);
}
