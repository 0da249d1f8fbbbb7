/*
 * Routes HTML, JavaScript and Lua requests to AndroidLuaTool's network readers, getNetBytes and
 * getNetText. Empty names return null before any call. HTML and script paths are passed through
 * unchanged. Lua names get the .lua suffix when it is missing. The byte and text variants follow
 * the same path and differ only in the reader they use.
 */
package cn.soldedor.lua.luaprovider;

import cn.soldedor.base.luaresolver.TemplateDataProvider;
import cn.soldedor.lua.html.AndroidLuaTool;

import welderex.hub.CommonUtils;

public class NetDataProvider implements TemplateDataProvider {
    @Override
    public byte[] getHtmlByteData(String path) {
        if (CommonUtils.isEmpty(path)) {
            return null;
        }
        // The path goes through unchanged, with no folder prefix.
        return AndroidLuaTool.getNetBytes(path);
    }

    @Override
    public String getHtmlTextData(String path) {
        if (CommonUtils.isEmpty(path)) {
            return null;
        }
        return AndroidLuaTool.getNetText(path);
    }

    @Override
    public byte[] getJsByteData(String jspath) {
        if (CommonUtils.isEmpty(jspath)) {
            return null;
        }
        return AndroidLuaTool.getNetBytes(jspath);
    }

    @Override
    public String getJsTextData(String jspath) {
        if (CommonUtils.isEmpty(jspath)) {
            return null;
        }
        return AndroidLuaTool.getNetText(jspath);
    }

    @Override
    public byte[] getLuaByteData(String luaName) {
        if (CommonUtils.isEmpty(luaName)) {
            return null;
        }
        // For example, "word" becomes "word.lua" before the call, and "word.lua" stays as is.
        if (!luaName.endsWith(AndroidLuaTool.LUA_SUFFIX)) {
            luaName = luaName + AndroidLuaTool.LUA_SUFFIX;
        }

        return AndroidLuaTool.getNetBytes(luaName);
    }

    @Override
    public String getLuaTextData(String luaName) {
        if (CommonUtils.isEmpty(luaName)) {
            return null;
        }
        if (!luaName.endsWith(AndroidLuaTool.LUA_SUFFIX)) {
            luaName = luaName + AndroidLuaTool.LUA_SUFFIX;
        }
        return AndroidLuaTool.getNetText(luaName);
    }

}
