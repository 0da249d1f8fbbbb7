/*
 * Mutable holder for generated HTML: a main page, front and back variants and an autoWid string.
 * All fields start null and are set independently, with no checks between them.
 */
package cn.soldedor.lua.html;

public class HtmlObject {
	private String autoWid = null;
	private String html = null;
	private String foreHtml = null;
	private String backHtml = null;

	public HtmlObject() {
	}

	public String getAutoWid() {
		return autoWid;
	}

	public String getBackHtml() {
		return backHtml;
	}

	public String getForeHtml() {
		return foreHtml;
	}

	public String getHtml() {
		return html;
	}

	public void setAutoWid(String autoWid) {
		this.autoWid = autoWid;
	}

	public void setBackHtml(String backHtml) {
		this.backHtml = backHtml;
	}

	public void setForeHtml(String foreHtml) {
		this.foreHtml = foreHtml;
	}

	public void setHtml(String html) {
		this.html = html;
	}
}
