/*
 * Template data provider that reads HTML, JavaScript and Lua resources from the app's bundled
 * assets through AndroidLuaTool. HTML and script paths resolve under the themes asset folder, and
 * Lua names under themes/lua with the .lua suffix added when missing. Every method returns null
 * for a null context or an empty path before touching the assets.
 */
package cn.soldedor.lua.luaprovider;

import android.content.Context;

import cn.soldedor.base.luaresolver.TemplateDataProvider;
import cn.soldedor.lua.html.AndroidLuaTool;

import welderex.hub.CommonUtils;

public class AssetsDataProvider implements TemplateDataProvider {
	/**
	 * Needed to reach the AssetManager; when it is null every method returns null.
	 */
	private Context context;

	public AssetsDataProvider(Context cxt) {
		context = cxt;
	}

	@Deprecated
	@Override
	public byte[] getHtmlByteData(String path) {
		if (context == null) {
			return null;
		}
		if (CommonUtils.isEmpty(path)) {
			return null;
		}
		// For example, path "page.html" opens asset "themes/page.html"; a missing asset gives
		// null.
		return AndroidLuaTool.getAssetsBytes(context, AndroidLuaTool.LUA_DEFAULT_FOLDER, path);
	}

	@Override
	public String getHtmlTextData(String path) {
		if (context == null) {
			return null;
		}
		if (CommonUtils.isEmpty(path)) {
			return null;
		}
		// Text form decodes the asset as UTF-8.
		return AndroidLuaTool.getAssetsText(context, AndroidLuaTool.LUA_DEFAULT_FOLDER, path);
	}

	@Deprecated
	@Override
	public byte[] getJsByteData(String jspath) {
		if (context == null) {
			return null;
		}
		if (CommonUtils.isEmpty(jspath)) {
			return null;
		}
		return AndroidLuaTool.getAssetsBytes(context, AndroidLuaTool.LUA_DEFAULT_FOLDER, jspath);
	}

	@Override
	public String getJsTextData(String jspath) {
		if (context == null) {
			return null;
		}
		if (CommonUtils.isEmpty(jspath)) {
			return null;
		}
		return AndroidLuaTool.getAssetsText(context, AndroidLuaTool.LUA_DEFAULT_FOLDER, jspath);
	}

	@Override
	public byte[] getLuaByteData(String luaName) {
		if (context == null) {
			return null;
		}
		if (CommonUtils.isEmpty(luaName)) {
			return null;
		}
		// For example, "word" becomes "word.lua" and opens "themes/lua/word.lua", while "word.lua"
		// is left unchanged.
		if (!luaName.endsWith(AndroidLuaTool.LUA_SUFFIX)) {
			luaName = luaName + AndroidLuaTool.LUA_SUFFIX;
		}

		return AndroidLuaTool.getAssetsBytes(context, AndroidLuaTool.LUA_DEFAULT_FOLDER_DEFAULT, luaName);

	}

	@Override
	public String getLuaTextData(String luaName) {
		if (context == null) {
			return null;
		}
		if (CommonUtils.isEmpty(luaName)) {
			return null;
		}
		if (!luaName.endsWith(AndroidLuaTool.LUA_SUFFIX)) {
			luaName = luaName + AndroidLuaTool.LUA_SUFFIX;
		}

		return AndroidLuaTool.getAssetsText(context, AndroidLuaTool.LUA_DEFAULT_FOLDER_DEFAULT, luaName);
	}

}
