/*
 * A practice result row for the history list: level, result, finish time and beans earned, plus
 * isHeader, zero_time (a midnight timestamp) and parentIndex for list layout.
 */
package cn.soldedor.base.dbentrys;

import java.io.Serializable;

public class PeaHistoryInfo implements Serializable {

	public boolean isHeader;
	public int type ;//0 必备 1 初阶 2高阶 3快手 4高手

	public int level;//练习等级
    public int result;
    public long modify_date;//完成时间
	public int uwid;
	public int uid;
	public int state;//0--已经删除，1--正常
	public int pea_num;//调皮豆数目
	public String content;
	public long zero_time; //0点的时间戳
	public int parentIndex;  //父布局position

	@Override
	public String toString() {
		// Only uwid, type, level, result and modify_date appear; uid, state, pea_num and content
		// are left out.
		return "PeaHistoryInfo{" +
				"uwid=" + uwid +
				", type=" + type +
				", level=" + level +
				", result=" + result +
				", modify_date=" +modify_date +
				'}';
	}
}
