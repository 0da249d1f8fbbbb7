/*
 * Carries the upload-quota popup: title, tips, message and whether the daily or hourly limits on
 * uploaded seconds were exceeded.
 */
package cn.soldedor.base.dbentrys;

/**
 *  流量超使用弹窗
 */
public class FreeLimitsList  {
    public String title;
    public String tips;
    public int limited;//,0:未超限制，1符合超限制
    public int daily_limits;//日累计上传时长秒数
    public int hour_limits;//小时累计上传时长秒数
    public String message;//文案内容

}
