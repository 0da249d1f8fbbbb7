/*
 * Plain bean grouping one web view callback's data: an id, success and failure callback names, two
 * JSON objects and an integer type. Setters store the given references without copying or
 * validation. Any later change to a passed JSONObject therefore shows through the matching getter.
 */
package cn.soldedor.base.protocol;

import org.json.JSONObject;

/**
 * json web 回调类
 */
public class WebviewCallBack {

    private String uwid = null;
    private String successCallback = null;
    private String failedCallback = null;
    private JSONObject resvJson = null;
    private JSONObject packageJson = null;
    /**
     * Holds -1 until setCallBackType is called, so -1 can be told apart from any type that was
     * set.
     */
    private int callBackType = -1;

    public int getCallBackType() {
        return callBackType;
    }

    public String getFailedCallback() {
        return failedCallback;
    }

    public JSONObject getPackageJson() {
        return packageJson;
    }

    public JSONObject getResvJson() {
        return resvJson;
    }

    public String getSuccessCallback() {
        return successCallback;
    }

    public String getUwid() {
        return uwid;
    }

    public void setCallBackType(int callBackType) {
        this.callBackType = callBackType;
    }

    public void setFailedCallback(String failedCallback) {
        this.failedCallback = failedCallback;
    }

    public void setPackageJson(JSONObject packageJson) {
        this.packageJson = packageJson;
    }

    public void setResvJson(JSONObject resvJson) {
        this.resvJson = resvJson;
    }

    public void setSuccessCallback(String successCallback) {
        this.successCallback = successCallback;
    }

    public void setUwid(String uwid) {
        this.uwid = uwid;
    }

}
