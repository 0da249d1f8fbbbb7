/*
 * Holds one logged SDK request behind getters and setters: numeric id, type, user and data. Until
 * set, the id reads -1 and the strings read null, so an unset field differs from an empty one.
 */
package cn.soldedor.base.dbentrys;

public class SdkLogInfo  {

	private int sdk_request_id = -1;
	private String sdk_request_type = null;
	private String sdk_request_user = null;
	private String sdk_request_data = null;

	public String getSdk_request_data() {
		return sdk_request_data;
	}
	public int getSdk_request_id() {
		return sdk_request_id;
	}
	public String getSdk_request_type() {
		return sdk_request_type;
	}
	public String getSdk_request_user() {
		return sdk_request_user;
	}
	public void setSdk_request_data(String sdk_request_data) {
		this.sdk_request_data = sdk_request_data;
	}
	public void setSdk_request_id(int sdk_request_id) {
		this.sdk_request_id = sdk_request_id;
	}
	public void setSdk_request_type(String sdk_request_type) {
		this.sdk_request_type = sdk_request_type;
	}
	public void setSdk_request_user(String sdk_request_user) {
		this.sdk_request_user = sdk_request_user;
	}
	
}
