/*
 * Source of the page templates that AndroidLuaState runs: HTML and JavaScript text, and Lua
 * scripts as bytes or text, each looked up by name. Implemented over the app assets, a file-system
 * folder, the resource dictionary and the network.
 */
package cn.soldedor.base.luaresolver;

public interface TemplateDataProvider {

    byte[] getHtmlByteData(String path);

    String getHtmlTextData(String path);

    byte[] getJsByteData(String jspath);

    String getJsTextData(String jspath);

    byte[] getLuaByteData(String luaName);

    String getLuaTextData(String luaName);
}
