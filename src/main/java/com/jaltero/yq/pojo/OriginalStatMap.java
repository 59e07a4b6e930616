/*
 * Original-content statistics for media, held as thirteen int counters, original0 to original12,
 * each zero until set. Every counter is a public field with a plain getter and setter over the
 * same storage. Fields are declared out of numeric order (0, 3, 1, 2, 4 onward).
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 媒体原创统计
 *
 */
public class OriginalStatMap implements Serializable{
	
	/**
	 * Beyond its index, a counter carries no meaning in this class. Only original10 and original12
	 * are described, on their getters.
	 */
	public int original0;

	public int original3;
	
	public int original1;
	
	public int original2;
	
	/**
	 * 用于回传
	 */
	public int original4;
	
	public int original5;
	
	public int original6;
	
	public int original7;
	
	public int original8;
	
	public int original9;
	
	public int original10;
	
	public int original11;
	
	public int original12;

	/**
	 * The accessors are not in index order either, so look them up by name before adding or
	 * changing one. Each returns or stores its field directly, with no range check, so negative
	 * counts are kept as given.
	 */
	public int getOriginal5() {
		return original5;
	}

	public void setOriginal5(int original5) {
		this.original5 = original5;
	}

	public int getOriginal7() {
		return original7;
	}

	public void setOriginal7(int original7) {
		this.original7 = original7;
	}

	public int getOriginal4() {
		return original4;
	}

	public void setOriginal4(int original4) {
		this.original4 = original4;
	}

	public int getOriginal6() {
		return original6;
	}

	public void setOriginal6(int original6) {
		this.original6 = original6;
	}

	public int getOriginal8() {
		return original8;
	}

	public void setOriginal8(int original8) {
		this.original8 = original8;
	}
	
	public int getOriginal1() {
		return original1;
	}

	public void setOriginal1(int original1) {
		this.original1 = original1;
	}

	public int getOriginal2() {
		return original2;
	}

	public void setOriginal2(int original2) {
		this.original2 = original2;
	}

	public int getOriginal0() {
		return original0;
	}

	public void setOriginal0(int original0) {
		this.original0 = original0;
	}

	public int getOriginal3() {
		return original3;
	}

	public void setOriginal3(int original3) {
		this.original3 = original3;
	}

	public int getOriginal11() {
		return original11;
	}

	public void setOriginal11(int original11) {
		this.original11 = original11;
	}

	/**
	 * 媒体深度原创
	 * @return
	 */
	public int getOriginal10() {
		return original10;
	}

	public void setOriginal10(int original10) {
		this.original10 = original10;
	}

	public int getOriginal9() {
		return original9;
	}

	public void setOriginal9(int original9) {
		this.original9 = original9;
	}

	/**
	 * 意见领袖评论性转发
	 * @return
	 */
	public int getOriginal12() {
		return original12;
	}

	public void setOriginal12(int original12) {
		this.original12 = original12;
	}
	
}
