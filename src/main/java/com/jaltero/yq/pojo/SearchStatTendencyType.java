/*
 * Tendency counts for a search, held as longs: negative, suspected negative and the overall total.
 * The three values are set independently of one another.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/*
* 倾向统计
*
*/
public class SearchStatTendencyType implements Serializable{

    /**
     * 负面
     */
    public long fm;
    /**
     * 疑似负面
     */
    public long ysfm;
    /**
     * 全部
     */
    public long total;
	public long getFm() {
		return fm;
	}
	public void setFm(long fm) {
		this.fm = fm;
	}
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public long getYsfm() {
		return ysfm;
	}
	public void setYsfm(long ysfm) {
		this.ysfm = ysfm;
	}
	
    
}
