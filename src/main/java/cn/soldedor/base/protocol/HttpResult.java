/*
 * Mutable holder of public fields with no logic of its own: callers fill and read only the fields
 * a given response carries, and every other field stays at its default. Object and list fields
 * start as null, or as Java's null default where no initializer is written.
 */
package cn.soldedor.base.protocol;

import cn.soldedor.base.dbentrys.AdEventBean;
import cn.soldedor.base.dbentrys.HotWordInfo;
import cn.soldedor.base.dbentrys.LimitListInfo;
import cn.soldedor.base.dbentrys.RecommendAppInfo;
import cn.soldedor.base.dbentrys.ServerAppInfo;

import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import java.util.List;

import org.json.JSONObject;

public class HttpResult {

	public int state=0;

	public String msg=null;

	public String group=null;

	public AppAccountInfo user=null;
	public String username=null;
	public String occupied=null;
	public String token=null;

	public String filePath=null;
	public String cid=null;
	public String servertime=null;
	public String md5 =null;
	public String sign=null;
	public String sign_type=null;
	public String auth =null;

	public String uid = null;
	public String refresh = null;
	public String nap = null;
	/**
	 * Starts at 3 rather than 0 when nothing assigns it, unlike state.
	 */
	public int daily_limits = 3;
	public List<String> grants =null;

	public JSONObject serverData = null;
	public List<RecommendAppInfo> list;
	public LimitListInfo limited_list;
	public LimitListInfo hour_limited_list;
	public ServerAppInfo app;

	public List<HotWordInfo> countlist;
	public List<AdEventBean> spreading = null;
	public String url;
	public String serverContent=null;
	public String dsd;
}
