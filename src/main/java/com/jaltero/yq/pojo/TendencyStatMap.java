/*
 * Holds three tendency counts as public int fields, each also exposed by a getter that returns it
 * unchanged.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 倾向统计: tendency0 全部, tendency3 敏感, tendency4 非敏感
 */
public class TendencyStatMap implements Serializable {
    public int tendency0;
    public int tendency3;
    public int tendency4;

    public int getTendency0() {
        return tendency0;
    }

    public int getTendency3() {
        return tendency3;
    }

    public int getTendency4() {
        return tendency4;
    }
}
