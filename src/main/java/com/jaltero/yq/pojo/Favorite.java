/*
 * A Content subclass with one extra flag for the favorites list.
 */
package com.jaltero.yq.pojo;

/**
 * 收藏的文章
 */
@SuppressWarnings("serial")
public class Favorite extends Content {
    public boolean isChecked;//编辑时是否选中
}
