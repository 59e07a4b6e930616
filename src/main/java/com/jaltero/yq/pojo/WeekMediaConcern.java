package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 一周的媒体关注
 */
public class WeekMediaConcern implements Serializable {
}
