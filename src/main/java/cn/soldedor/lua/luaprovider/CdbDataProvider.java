/*
 * Serves HTML, JavaScript and Lua resources by name from the LocalDictSearch store via
 * AndroidLuaTool, with no folder prefix added. Empty names give null before any lookup. Lua names
 * get the .lua suffix when missing, so "word" and "word.lua" look up the same entry. Byte and text
 * methods differ only in which AndroidLuaTool lookup they call.
 */
package cn.soldedor.lua.luaprovider;

import cn.soldedor.base.luaresolver.TemplateDataProvider;
import cn.soldedor.lua.html.AndroidLuaTool;

import welderex.hub.CommonUtils;

public class CdbDataProvider implements TemplateDataProvider {

    @Override
    public byte[] getHtmlByteData(String path) {
        if (CommonUtils.isEmpty(path)) {
            return null;
        }
        // The path is passed unchanged as the lookup name.
        return AndroidLuaTool.getCdbBytes(path);
    }

    @Override
    public String getHtmlTextData(String path) {
        if (CommonUtils.isEmpty(path)) {
            return null;
        }
        return AndroidLuaTool.getCdbText(path);
    }

    @Override
    public byte[] getJsByteData(String jspath) {
        if (CommonUtils.isEmpty(jspath)) {
            return null;
        }
        return AndroidLuaTool.getCdbBytes(jspath);
    }

    @Override
    public String getJsTextData(String jspath) {
        if (CommonUtils.isEmpty(jspath)) {
            return null;
        }
        return AndroidLuaTool.getCdbText(jspath);
    }

    @Override
    public byte[] getLuaByteData(String luaName) {
        if (CommonUtils.isEmpty(luaName)) {
            return null;
        }
        // Adding the suffix lets callers pass bare script names.
        if (!luaName.endsWith(AndroidLuaTool.LUA_SUFFIX)) {
            luaName = luaName + AndroidLuaTool.LUA_SUFFIX;
        }
        return AndroidLuaTool.getCdbBytes(luaName);
    }

    @Override
    public String getLuaTextData(String luaName) {
        if (CommonUtils.isEmpty(luaName)) {
            return null;
        }
        if (!luaName.endsWith(AndroidLuaTool.LUA_SUFFIX)) {
            luaName = luaName + AndroidLuaTool.LUA_SUFFIX;
        }
        return AndroidLuaTool.getCdbText(luaName);
    }

}
