/*
 * Wraps one LuaJava interpreter that runs Lua scripts supplied by a TemplateDataProvider and
 * returns their printed text or a function's result as a string. The constructor builds the state
 * and registers println, nativeLoadFile, nativeLoadResource and a require loader that reads
 * modules from the provider. setProvider must be called before any execute method, because every
 * file load goes through the provider. Script output collects in a shared buffer that println
 * appends to and a successful top-level run drains. A null state is rebuilt through reset() before
 * use.
 */
package cn.soldedor.base.luaresolver;

import android.content.Context;
import android.util.Log;

import welderex.hub.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

public class AndroidLuaState {

	// Log tag
	private static final String TAG = "AndroidLuaState";

	/**
	 * Name of the file that the single-argument executeLuaFunction has loaded last.
	 */
	private String fileName = null;

	// Context
	private Context context = null;
	// Lua State
	private LuaState mLuaState = null;
	// Output
	private StringBuilder output = new StringBuilder();
	// Template Data Provider
	private TemplateDataProvider provider = null;

	/**
	 * 
	 * <p>
	 * 向lua脚本文件输出函数.
	 * </p>
	 * 
	 * 
	 */
	class PrintLn extends JavaFunction {

		public PrintLn(LuaState luaState) {
			super(luaState);
		}

		@Override
		public int execute() throws LuaException {

			// Starts at stack index 2 because LuaJava keeps the called function's own userdata at
			// index 1, so the Lua arguments begin at 2.
			for (int i = 2; i <= mLuaState.getTop(); i++) {
				int type = mLuaState.type(i);
				String stype = mLuaState.typeName(type);
				String val = null;

				switch (stype) {

				case "userdata": {
					Object obj = mLuaState.toJavaObject(i);
					if (obj != null) {
						val = obj.toString();
					}

				}
					break;

				// Booleans are handled here rather than by the default branch, which turns
				// non-string values into null.
				case "boolean": {
					boolean bool = mLuaState.toBoolean(i);
					val = bool ? "true" : "false";
				}
					break;

				default:
					val = mLuaState.toString(i);
					break;
				}

				// When no text could be produced, for example for nil, the Lua type name such as
				// "nil" is written instead.
				if (val == null) {
					val = stype;
				}
				// Each value is followed by a tab and no newline is added, so println("a", 1)
				// appends "a\t1\t" to the output that loadLuaData returns.
				output.append(val);
				output.append("\t");

				exception(TAG, val);
			}
			return 0;
		}

	}

	/**
	 * 
	 * <p>
	 * 加载HTML模板数据函数.
	 * </p>
	 * 
	 * 
	 */
	class NativeLoadFile extends JavaFunction {

		public NativeLoadFile(LuaState luaState) {
			super(luaState);
		}

		@Override
		public int execute() throws LuaException {

			// The file name is read from the top of the stack, which is the last argument passed
			// from Lua.
			String file = mLuaState.toString(-1);
			try {

				String luaData = provider.getHtmlTextData(file);

				// setGlobal pops the pushed text, so on success the data reaches the script only
				// through the global _html_data, not as a return value.
				mLuaState.pushString(luaData);
				mLuaState.setGlobal("_html_data");

			} catch (Exception e) {
				exception(TAG, e);
				// On failure the stack trace is formatted into the pushed message, so the script
				// receives the error text instead of a Java exception.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				e.printStackTrace(new PrintStream(baos));
				mLuaState.pushString("Cannot load module " + file + ":\n"
						+ baos.toString());
			}

			return 1;
		}
	}

	class NativeLoadResource extends JavaFunction {

		public NativeLoadResource(LuaState L) {
			super(L);
		}

		@Override
		public int execute() throws LuaException {

			// Same flow as NativeLoadFile, but it reads script text from getJsTextData and stores
			// it in the global _resource_data.
			String file = mLuaState.toString(-1);
			try {

				String jsData = provider.getJsTextData(file);

				mLuaState.pushString(jsData);
				mLuaState.setGlobal("_resource_data");

			} catch (Exception e) {
				exception(TAG, e);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				e.printStackTrace(new PrintStream(baos));
				mLuaState.pushString("Cannot load module " + file + ":\n"
						+ baos.toString());
			}

			return 1;
		}
	}

	/**
	 * 创建Lua脚本管理器
	 * 
	 * @param context
	 */
	public AndroidLuaState(Context context) {
		// initLuaState uses context.getFilesDir(), so context must be non-null here.
		this.context = context;
		initLuaState();
	}

	/**
	 * 
	 * <p>
	 * Lua异常原因.
	 * </p>
	 * 
	 * @param status
	 * @return
	 */
	private synchronized String errorReason(int status) {
		// Maps Lua load and call status codes to text. Status 0 and unlisted codes fall through to
		// "Unknown error N".
		switch (status) {
		case 0:
			break;
		case 2:
			return "Runtime error";
		case 4:
			return "Out of memory";
		case 3:
			return "Syntax error";
		case 1:
			return "Yield error";
		default:
			break;
		}
		return "Unknown error " + status;
	}

	/**
	 * 
	 * <p>
	 * 异常信息.
	 * </p>
	 * 
	 * @param TAG
	 * @param e
	 */
	private void exception(String TAG, Throwable e) {
		// Logging happens only when AppContext reports that logging is enabled; otherwise the
		// exception is dropped silently.
		if (AppContext.getInstance().isLogEnabled() == true) {
			Log.e(TAG, TAG, e);
		}
	}

	/**
	 * 
	 * <p>
	 * 初始化Lua脚本管理器.
	 * </p>
	 * 
	 */
	private synchronized void initLuaState() {
		// Create a LuaState
		mLuaState = LuaStateFactory.newLuaState();
		mLuaState.openLibs();
		try {
			mLuaState.pushJavaObject(this);
			PrintLn printlnfunc = new PrintLn(mLuaState);
			printlnfunc.register("println");

			NativeLoadFile loadfile = new NativeLoadFile(mLuaState);
			loadfile.register("nativeLoadFile");

			NativeLoadResource loadResource = new NativeLoadResource(mLuaState);
			loadResource.register("nativeLoadResource");

			// Loader that require calls with a module name; it compiles the provider's bytes for
			// that name and returns the compiled chunk, or an error string if loading throws.
			JavaFunction printLnFunction = new JavaFunction(mLuaState) {
				@Override
				public int execute() throws LuaException {
					String file = mLuaState.toString(-1); // look at the top of
															// the stack
					try {
						mLuaState.LloadBuffer(provider.getLuaByteData(file),
								file);
					} catch (Exception e) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						e.printStackTrace(new PrintStream(baos));
						mLuaState.pushString("Cannot load module " + file
								+ ":\n" + baos.toString());
					}
					return 1; // return the loaded chunk
				}
			};
			// The loader is appended to the end of package.loaders at index n + 1, so require
			// tries it only after the standard loaders fail.
			mLuaState.getGlobal("package");
			mLuaState.getField(-1, "loaders"); // push package.loaders

			int n = mLuaState.objLen(-1);
			mLuaState.pushJavaFunction(printLnFunction); // push JavaFunction
			mLuaState.rawSetI(-2, n + 1);
			mLuaState.pop(1); // pop Loaders table

			// After the loaders table is popped, the package table is on top again, so the path
			// field is read from and written back to package.
			mLuaState.getField(-1, "path"); // get the path
			// Appends ";<filesDir>/?.lua" to package.path, so require("m") also searches the app's
			// files directory for m.lua.
			String new_dir = context.getFilesDir() + "/?.lua";
			mLuaState.pushString(";" + new_dir);
			mLuaState.concat(2);
			mLuaState.setField(-2, "path");
			mLuaState.pop(1);
		} catch (Exception e) {
			exception(TAG, e);
		}
	}

	/**
	 * 
	 * <p>
	 * 关闭Lua脚本管理器.
	 * </p>
	 * 
	 */
	public void close() {
		// Clearing mLuaState makes later loads and calls rebuild a fresh state through reset().
		this.fileName = null;
		if (mLuaState != null && mLuaState.isClosed() == false) {
			mLuaState.close();
			mLuaState = null;
		}
	}

	/**
	 * 
	 * <p>
	 * 执行Lua文件并返回输出文本
	 * </p>
	 * 
	 * @param filename
	 * @return
	 */
	public synchronized String executeLua(String filename) {

		String result = null;

		try {

			// Returns null when loading or running the script throws a LuaException; the error is
			// only logged.
			result = loadLuaFile(filename);

		} catch (LuaException e) {
			exception(TAG, e);
		}

		return result;
	}

	public synchronized String executeLuaFunction(String filename,
			final String fname, Object param) {
		String result = null;
		try {
			final long startMs = System.currentTimeMillis();

			// The script is loaded again only when the name differs from the cached fileName, so
			// repeated calls with the same file reuse globals that are already defined.
			if (this.fileName == null) {
				loadLuaFile(filename);
				this.fileName = filename;
			} else if (!this.fileName.equals(filename)) {
				loadLuaFile(filename);
				this.fileName = filename;
			}
			if (this.mLuaState == null)
				reset();

			// Calls the global function fname with param as its single Java object argument and
			// expects one return value.
			mLuaState.getGlobal(fname);// 将func 加载进来进来
			mLuaState.pushJavaObject(param);
			mLuaState.call(1, 1);
			// Storing the return value in the global "result" lets getLuaObject read it back and
			// turn it into a string.
			mLuaState.setField(LuaState.LUA_GLOBALSINDEX, "result");
			result = mLuaState.getLuaObject("result").toString();

			final long endMs = System.currentTimeMillis();

			// The elapsed milliseconds are logged on every call, whatever the logging switch says.
			Log.e("executeLuaFunction", endMs - startMs + "");

		} catch (LuaException e) {
			exception(TAG, e);
		}

		return result;
	}

	/**
	 * 
	 * <p>
	 * 重置Lua脚本管理器.
	 * </p>
	 * 
	 */
	public void reset() {
		// Rebuilds the interpreter; provider and the output buffer are fields and survive, but
		// globals from earlier scripts are lost.
		close();
		initLuaState();
	}

	/**
	 * 
	 * <p>
	 * 异常信息.
	 * </p>
	 * 
	 * @param TAG
	 * @param e
	 */
	private void exception(String TAG, String e) {
		// Same logging switch as the Throwable overload, for plain messages.
		if (AppContext.getInstance().isLogEnabled() == true) {
			Log.e(TAG, e);
		}
	}

	/**
	 * 
	 * <p>
	 * 加载Lua数据并执行.
	 * </p>
	 * 
	 * @param data
	 * @param first
	 * @throws LuaException
	 */
	private synchronized String loadLuaData(byte[] data, String info,
			boolean first) throws LuaException {

		if (mLuaState == null) {
			reset();
		}
		// Empties the stack, so the loaded chunk sits at index 1 with nothing left over from
		// earlier calls.
		mLuaState.setTop(0);
		// Load buffer.
		int status = mLuaState.LloadBuffer(data, info);
		// With first false, the chunk is only compiled and left on the stack, and null is
		// returned.
		if (true == first) {
			if (status != 0) {
				// Read the error message before the state is replaced
				String message = errorReason(status) + ": "
						+ mLuaState.toString(-1);
				reset();
				throw new LuaException(message);
			}
			// Debug.
			mLuaState.getGlobal("debug");
			// These steps reorder the stack from [chunk, traceback] to [traceback, chunk], so
			// pcall's handler index -2 points at debug.traceback and errors carry a stack trace.
			mLuaState.getField(-1, "traceback");
			mLuaState.remove(-2);
			mLuaState.insert(-2);
			output.setLength(0);
			int result = mLuaState.pcall(0, 0, -2);
			// On success it returns everything println wrote during the run and clears the buffer
			// for the next script.
			if (result == 0) {
				String out = output.toString();
				output.setLength(0);
				return out;
			}
		}

		// In this byte overload a failed run is not thrown; the caller gets null and the error
		// stays on the stack.
		return null;
	}

	/**
	 * 
	 * <p>
	 * 加载数据.
	 * </p>
	 * 
	 * @param data
	 * @param first
	 * @return
	 * @throws LuaException
	 */
	private synchronized String loadLuaData(String data, boolean first)
			throws LuaException {
		if (mLuaState == null) {
			reset();
		}
		mLuaState.setTop(0);
		// Compiles source text, unlike the byte overload, which loads precompiled or raw bytes
		// from the provider.
		int status = mLuaState.LloadString(data);
		if (true == first) {
			if (status != 0) {
				throw new LuaException(errorReason(status) + ": "
						+ mLuaState.toString(-1));
			}
			// Debug
			mLuaState.getGlobal("debug");
			mLuaState.getField(-1, "traceback");
			mLuaState.remove(-2);
			mLuaState.insert(-2);
			output.setLength(0);
			status = mLuaState.pcall(0, 0, -2);
			if (status == 0) {
				String out = output.toString();
				output.setLength(0);
				return out;
			}
			// Unlike the byte overload, a failed run throws with the traceback text from the top
			// of the stack.
			throw new LuaException(errorReason(status) + ": "
					+ mLuaState.toString(-1));
		}
		return null;

	}

	/**
	 * 
	 * <p>
	 * 加载Lua文件.
	 * </p>
	 * 
	 * @param file
	 * @return
	 * @throws LuaException
	 */
	private synchronized String loadLuaFile(String file) throws LuaException {

		// Every file load depends on setProvider having been called.
		if (this.provider == null) {
			throw new LuaException("数据源不存在!");
		}

		// Any build type other than "release" loads readable Lua text, and release builds load
		// bytes. A null or empty byte array is treated as a missing file.
		if (AppContext.getInstance().getBuildType().equals("release") == false) {
			// Non-release version
			String data = this.provider.getLuaTextData(file);
			if (data == null) {
				throw new LuaException("文件" + file + "不存在!");
			}
			return loadLuaData(data, true);
		} else {
			// Release version
			byte[] data = this.provider.getLuaByteData(file);
			if (data == null || data.length == 0) {
				Log.e(TAG, "文件不存在");
				throw new LuaException("文件" + file + "不存在!");
			}
			return loadLuaData(data, file, true);
		}
	}

	/**
	 * 
	 * <p>
	 * 根据参数列表执行Lua函数.
	 * </p>
	 * 
	 * @param filename
	 * @param fname
	 * @param para_list
	 * @return
	 */
	public synchronized String executeLuaFunction(String filename,
			final String fname, final ArrayList<Object> para_list) {

		// This overload reloads the file on every call, unlike the single-parameter version.
		try {
			loadLuaFile(filename);

			if (this.mLuaState == null)
				reset();
			mLuaState.getGlobal(fname);

			// Arguments are pushed in list order, so element 0 becomes the function's first
			// parameter; an empty list calls it with no arguments.
			for (Object sParam : para_list) {
				mLuaState.pushJavaObject(sParam);
			}

			mLuaState.call(para_list.size(), 1);
			mLuaState.setField(LuaState.LUA_GLOBALSINDEX, "result");

			return mLuaState.getLuaObject("result").toString();
		} catch (LuaException e) {
			exception(TAG, e);
		}

		return null;

	}

	/**
	 * Must be set before any execute call; the provider also serves the require loader and the
	 * native load functions.
	 */
	public void setProvider(TemplateDataProvider provider) {
		this.provider = provider;
	}

}
