package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 方案的预警基本信息
 */
public class WarningBasicInfo implements Serializable {
}
