/*
 * One labelled statistic for the personal-center display: a float value, a click reference and a
 * type (0 original, 1 sensitivity). Instances sort with the largest value first.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 个人中心原创率显示
 *
 */
public class OriginalStat implements Serializable,Comparable<OriginalStat>{
	/**
	 * 个人中心原创率
	 */
	public float value;
	
	/**
	 * 个人中心显示内容
	 */
	public String label;
	
	/**
	 * 个人中心点击显示内容
	 */
	public int ref;
	
	/**
	 * 
	 * 0为原创统计，1为敏感度统计
	 */
	public int type;
	
	/**
	 * Leaves value at 0.0f.
	 */
	public OriginalStat(String label,int ref,int type){
		this.label=label;
		this.ref=ref;
		this.type=type;
	}
	
	public OriginalStat(float value,String label,int ref,int type){
		this.label=label;
		this.ref=ref;
		this.value=value;
		this.type=type;
	}
	
	// 按value降序排列
	@Override
	public int compareTo(OriginalStat another) {
		// The arguments are swapped to get descending order. Comparing 0.3 against 0.7 gives a
		// positive result, so 0.7 sorts first.
		return Float.compare(another.value, this.value);
	}

	@Override
	public String toString() {
		return "OriginalStat{" +
				"value=" + value +
				'}';
	}

}
