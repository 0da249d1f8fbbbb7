/*
 * Server settings sent to the app: download link, version and version limit, server time,
 * registration and speech flags, and share settings.
 */
package cn.soldedor.base.dbentrys;

import java.util.List;

/**
 *
 *  服务器app 信息
 */

public class ServerAppInfo {
    public String durl;//url
    public String version;
    public String vlimit;//版本限制
    //服务器时间
    public String servertime;
    public boolean mailreg;
    public int mtimes;//手机或邮箱短信间隔
    public List<String> ac;
    public boolean hd_asr;
    public boolean xf_asr;
    public WXConf wxconf;//分享配置

}
