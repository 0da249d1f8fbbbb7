/*
 * The Java object handed to the Lua page template (html4Android(obj)): it carries the page data
 * as a JSON string, which the script reads with obj:getJson().
 */
package cn.soldedor.lua.html;

public class HtmlLuaObject {
    private String json = null;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
