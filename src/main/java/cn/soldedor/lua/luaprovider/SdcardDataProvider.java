/*
 * Reads HTML, JavaScript and Lua resources from the file-system folder via
 * AndroidLuaTool.getSdcardBytes and getSdcardText. These prepend the folder path and return null
 * for missing files. Empty paths give null here before any file access. Lua names get the .lua
 * suffix when absent.
 */
package cn.soldedor.lua.luaprovider;

import cn.soldedor.base.luaresolver.TemplateDataProvider;
import cn.soldedor.lua.html.AndroidLuaTool;

import welderex.hub.CommonUtils;

public class SdcardDataProvider implements TemplateDataProvider {
	@Override
	public byte[] getHtmlByteData(String path) {
		if (CommonUtils.isEmpty(path)) {
			return null;
		}
		return AndroidLuaTool.getSdcardBytes(path);
	}

	@Override
	public String getHtmlTextData(String path) {
		if (CommonUtils.isEmpty(path)) {
			return null;
		}
		return AndroidLuaTool.getSdcardText(path);
	}

	@Override
	public byte[] getJsByteData(String jspath) {
		if (CommonUtils.isEmpty(jspath)) {
			return null;
		}
		return AndroidLuaTool.getSdcardBytes(jspath);
	}

	@Override
	public String getJsTextData(String jspath) {
		if (CommonUtils.isEmpty(jspath)) {
			return null;
		}
		return AndroidLuaTool.getSdcardText(jspath);
	}

	@Override
	public byte[] getLuaByteData(String luaName) {
		if (CommonUtils.isEmpty(luaName)) {
			return null;
		}

		// For example, "word" becomes "word.lua" before the folder path is prepended.
		if (!luaName.endsWith(AndroidLuaTool.LUA_SUFFIX)) {
			luaName += AndroidLuaTool.LUA_SUFFIX;
		}

		return AndroidLuaTool.getSdcardBytes(luaName);
	}

	@Override
	public String getLuaTextData(String luaName) {
		if (CommonUtils.isEmpty(luaName)) {
			return null;
		}
		if (!luaName.endsWith(AndroidLuaTool.LUA_SUFFIX)) {
			luaName += AndroidLuaTool.LUA_SUFFIX;
		}
		return AndroidLuaTool.getSdcardText(luaName);
	}

}
