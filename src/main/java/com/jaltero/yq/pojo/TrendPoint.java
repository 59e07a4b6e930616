/*
 * A chart point whose name, ref and count are all set by the one constructor.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 图表上的一个点: 名称 (如日期), 颜色和数量
 */
public class TrendPoint implements Serializable {
    public String name;
    public int ref;
    public int count;

    public TrendPoint(String name, int ref, int count) {
        this.name = name;
        this.ref = ref;
        this.count = count;
    }
}
