/*
 * Loads theme resources (HTML, JavaScript, Lua scripts and config) as raw bytes or UTF-8 text from
 * one of several sources: the app's bundled assets, a file-system folder, the LocalDictSearch
 * resource store, or the network readers. Asset and file readers open a stream and hand it to
 * getBytesFromInputStream or getTextFromInputStream, which read it to its end. The UserSettings
 * dev-mode flag decides whether config and resource URLs come from the file-system folder or from
 * the themes asset folder. Errors are logged or printed and turn into a null result instead of an
 * exception.
 */
package cn.soldedor.lua.html;

import android.content.Context;
import android.content.res.AssetManager;

import cn.soldedor.dictionary.dict.LocalDictSearch;

import welderex.hub.AppLogger;
import welderex.hub.AppUrls;
import welderex.hub.CommonUtils;
import welderex.hub.UserSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class AndroidLuaTool {
	private static final String TAG = AndroidLuaTool.class.getSimpleName();
	public static final String LUA_DEV_FOLDER = "dict/digitize_html";
	public static final String LUA_DEV_FILE = "dev.html";
	public static final String LUA_DEFAULT_FOLDER = "themes";
	public static final String LUA_DEFAULT_FOLDER_32 = LUA_DEFAULT_FOLDER + "/lua32";
	public static final String LUA_DEFAULT_FOLDER_64 = LUA_DEFAULT_FOLDER + "/lua64";
	/**
	 * The providers read Lua from this folder, so the name "word" is opened as asset
	 * "themes/lua/word.lua".
	 */
	public static final String LUA_DEFAULT_FOLDER_DEFAULT = LUA_DEFAULT_FOLDER + "/lua";
	/**
	 * Appended by the providers when a Lua name lacks it, so "a" and "a.lua" reach the same
	 * resource.
	 */
	public static final String LUA_SUFFIX = ".lua";

	/**
	 * Joins folder and name with "/", so ("themes", "page.html") opens asset "themes/page.html"; a
	 * null folder opens the name as given. A failed open is printed and yields null, which every
	 * caller must tolerate.
	 */
	private static InputStream getAssetInputStream(Context context, String assets, String name) {
		InputStream is = null;
		try {
			if (assets != null) {
				name = assets + "/" + name;
			}
			AssetManager asset = context.getAssets();
			is = asset.open(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * A missing asset gives a null stream, which fails inside getBytesFromInputStream's own catch,
	 * so the caller sees null rather than an exception.
	 */
	public static byte[] getAssetsBytes(Context context, String assets, String name) {
		byte[] src = null;
		try {
			InputStream is = getAssetInputStream(context, assets, name);
			src = getBytesFromInputStream(is);
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
		return src;
	}

	/**
	 * Same path as getAssetsBytes but decoded as UTF-8; a missing asset returns null through the
	 * null check in getTextFromInputStream.
	 */
	public static String getAssetsText(Context context, String assets, String name) {
		String src = null;
		try {
			InputStream is = getAssetInputStream(context, assets, name);
			src = getTextFromInputStream(is);
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
		return src;
	}

	/**
	 * Any exception, including one from a null stream, is printed and leaves the result null.
	 */
	private static byte[] getBytesFromInputStream(InputStream is) {
		byte[] src = null;
		try {
			src = CommonUtils.readBytes(is); // 将文件中的内容读入到数组中
		} catch (Exception e) {
			e.printStackTrace();
		}
		return src;
	}

	/**
	 * Dev mode reads config.json from the file-system folder through AppUrls; otherwise it reads
	 * the bundled asset "themes/config.json".
	 */
	public static String getConfigContent(Context context) {
		String content;
		if (UserSettings.getInstance().isDevModeEnabled()) {
			content = AppUrls.readText(getDevFolderPath() + "config.json");
		} else {
			content = CommonUtils.readAssetText(context, LUA_DEFAULT_FOLDER + "/config.json");
		}
		return content;
	}

	public static String getDevFolderOutPutPath() {
		return getDevFolderPath() + LUA_DEV_FILE;
	}

	public static String getDevFolderPath() {
		return AppUrls.getDataDir() + LUA_DEV_FOLDER + File.separator;
	}

	public static String getResourceUrl() {
		if (UserSettings.getInstance().isDevModeEnabled()) {
			String baseUrl = "file://" + getDevFolderPath();
			if (baseUrl.endsWith(File.separator)) {
				return baseUrl.substring(0, baseUrl.length() - 1);
			}
			return baseUrl;
		} else {
			return getBaseUrl();
		}
	}


	/**
	 * Returns null without opening a stream when AppUrls reports the file missing; the finally
	 * block closes any stream that was opened, even after a read error.
	 */
	public static byte[] getSdcardBytes(String luaName) {
		FileInputStream is = null;
		byte[] src = null;
		try {
			String baseName = getDevFolderPath() + luaName;
			if (!AppUrls.isFileExists(baseName)) {
				return src;
			}
			is = new FileInputStream(baseName);
			src = getBytesFromInputStream(is);
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					AppLogger.error(TAG, e);
				}
			}
		}
		return src;
	}

	/**
	 * Text form of getSdcardBytes, decoding the file as UTF-8, with the same missing-file and
	 * closing behaviour.
	 */
	public static String getSdcardText(String luaName) {
		FileInputStream is = null;
		String src = null;
		try {
			String baseName = getDevFolderPath() + luaName;
			if (!AppUrls.isFileExists(baseName)) {
				return src;
			}
			is = new FileInputStream(baseName);
			src = getTextFromInputStream(is);
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					AppLogger.error(TAG, e);
				}
			}
		}
		return src;
	}

	/**
	 * A null stream returns null at once; read errors are both printed and logged, and also
	 * give null.
	 */
	private static String getTextFromInputStream(InputStream is) {
		if (is == null) {
			return null;
		}
		String src = null;
		try {
			src = CommonUtils.readStream(is); // 将文件中的内容读入到数组中
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(TAG, e);
		}
		return src;
	}

	/**
	 * The old output is deleted before the empty check, so an empty html leaves no output behind.
	 * Otherwise every occurrence of the resource base URL is rewritten to a relative "./themes"
	 * prefix before writing.
	 */
	public static void saveHtml(String html) {
		String outputPath = getDevFolderOutPutPath();//输出固定HTML文件地址
		if (AppUrls.isFileExists(outputPath)) {
			AppUrls.deleteFile(outputPath);
		}
		if (CommonUtils.isEmpty(html)) {
			return;
		}
		String relativeHtml = html.replace(getResourceUrl(), "." + File.separator + "themes");
		AppUrls.writeText(outputPath, relativeHtml);

	}

	/**
	 * Outside dev mode this is the WebView asset URL of the themes folder; getResourceUrl builds
	 * the dev-mode URL itself and so does not use the dev-mode result.
	 */
	public static String getBaseUrl() {
		String baseUrl;
		if (!UserSettings.getInstance().isDevModeEnabled()) {
			baseUrl = "file:///android_asset/themes";
		} else {
			baseUrl = null;
		}
		return baseUrl;
	}

	/**
	 * Resources are looked up by name in the LocalDictSearch singleton; getCdbText is the text
	 * form.
	 */
	public static byte[] getCdbBytes(String name) {
		return LocalDictSearch.getInstance().searchResourceByte(name);
	}

	public static String getCdbText(String name) {
		return LocalDictSearch.getInstance().searchResourceText(name);
	}

	/**
	 * Network readers used by NetDataProvider, with the same name-in, content-out shape as the
	 * other readers.
	 */
	public static byte[] getNetBytes(String cname) {
		return null;
	}

	public static String getNetText(String cname) {
		return null;
	}

}
