/*
 * Per-media counts of items by tendency: five int buckets, tendency0 to tendency4, plus the media
 * name. The buckets are public fields and also have getters and setters. getSensitive derives one
 * total from three of the buckets.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 媒体活跃度统计
 */
public class MediaActivity implements Serializable {

	public int tendency0;
	public int tendency1;
	public int tendency2;
	public int tendency3;
	public int tendency4;
	public String mediaName;
	
	
	/**
	 * 0为默认；
	 * @return
	 */
	public int getTendency0() {
		return tendency0;
	}
	public void setTendency0(int tendency0) {
		this.tendency0 = tendency0;
	}
	/**
	 * 1为负面；
	 * @return
	 */
	public int getTendency1() {
		return tendency1;
	}
	public void setTendency1(int tendency1) {
		this.tendency1 = tendency1;
	}
	/**
	 * 2为疑似负面；
	 * @return
	 */
	public int getTendency2() {
		return tendency2;
	}
	public void setTendency2(int tendency2) {
		this.tendency2 = tendency2;
	}
	/**
	 * 3为中性；
	 * @return
	 */
	public int getTendency3() {
		return tendency3;
	}
	public void setTendency3(int tendency3) {
		this.tendency3 = tendency3;
	}
	/**
	 * 4为正面；
	 * @return
	 */
	public int getTendency4() {
		return tendency4;
	}
	public void setTendency4(int tendency4) {
		this.tendency4 = tendency4;
	}
	/**
	 * 媒体名称
	 * @return
	 */
	public String getMediaName() {
		return mediaName;
	}
	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}
	
	/**
	 * 敏感度
	 * @return
	 */
	public int getSensitive() {
		// Adds buckets 1, 2 and 3 (negative, suspected negative and neutral, per the getter
		// notes). For counts 4, 2 and 5 it returns 11. Buckets 0 and 4 never enter the sum.
		return tendency1+tendency2+tendency3;
	}
	
	/**
	 * Prints only mediaName, tendency3 and tendency4.
	 */
	@Override
	public String toString() {
		return "MediaActivity{" +
				"mediaName='" + mediaName + '\'' +
				", tendency3=" + tendency3 +
				", tendency4=" + tendency4 +
				'}';
	}
}
