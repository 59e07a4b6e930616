/*
 * Pairs a province name with a count and orders provinces by that count.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 一个省份的信息数, 按数量从多到少排序
 */
public class Province implements Serializable, Comparable<Province> {
    public String name;
    public int count;

    @Override
    public int compareTo(Province other) {
        // Other minus this, so larger counts sort first: counts 5 and 9 put 9 before 5.
        return other.count - count;
    }

    @Override
    public String toString() {
        return name + ":" + count;
    }
}
