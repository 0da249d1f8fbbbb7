/*
 * Plain data holder for one advertised event: its icon, display type, active time window, caption
 * and target link.
 */
package cn.soldedor.base.dbentrys;

/**
 *
 * 广告展示
 *
 */
public class AdEventBean {
    public String icon; //url
    public int spread_type;
    /**
     * 活动开始时间戳
     */
    public long start_ts;
    /**
     * 活动结束时间戳
     */
    public long end_ts;
    /**
     * 宣传文案
     */
    public String title;
    public String link; //url

}
