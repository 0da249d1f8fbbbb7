/*
 * Drives AndroidLuaState against scripts written into the dev folder that SdcardDataProvider
 * serves. It checks that executeLuaFunction and executeLua return null for a missing script, a
 * syntax error or a runtime error, and that later calls on the same state still give the right
 * result. Each test writes its files first, then builds the state and sets the provider before any
 * call. The page helper wraps a JSON string in an HtmlLuaObject, and write stores text as UTF-8
 * under a name in the dev folder.
 */
package cn.soldedor.base.luaresolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.soldedor.lua.html.AndroidLuaTool;
import cn.soldedor.lua.html.HtmlLuaObject;
import cn.soldedor.lua.luaprovider.SdcardDataProvider;

/**
 * A page template run as ReflectTools.assembleHtml runs it: html4Android(obj) of a script read
 * from the template folder (here the dev folder, SdcardDataProvider), with require and
 * nativeLoadFile served by the same provider; scripts that are missing or fail give null and
 * leave the state usable.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLuaStateTest {

    @Test
    public void runsTheTemplateFunctionWithModulesAndHtmlFromTheProviderAndSurvivesBrokenScripts() throws Exception {
        // pagefmt is reached only through require, so the wrapped output shows that require
        // resolves through the provider.
        write("pagefmt.lua", "local M = {}\nfunction M.wrap(s) return '<html>' .. s .. '</html>' end\nreturn M\n");
        write("page.html", "<body>@body</body>");
        // The extra parentheses around gsub keep only its first result, the replaced string, so
        // wrap gets one argument; _html_data holds page.html after nativeLoadFile.
        write("main4Android.lua", "local fmt = require('pagefmt')\nnativeLoadFile('page.html')\n"
                + "function html4Android(obj)\n  return fmt.wrap((_html_data:gsub('@body', obj:getJson())))\nend\n");
        // The missing end makes this a compile error, unlike broken.lua, which loads and then
        // raises when html4Android runs.
        write("syntax.lua", "function html4Android(obj) return 'x' \n");
        write("broken.lua", "function html4Android(obj) error('no word') end\n");

        AndroidLuaState lua = new AndroidLuaState(RuntimeEnvironment.getApplication());
        lua.setProvider(new SdcardDataProvider());

        // The three failures run before the good template, so the two good calls below show that
        // none of them broke the shared state.
        assertNull(lua.executeLuaFunction("none.lua", "html4Android", page("{}")));
        assertNull(lua.executeLuaFunction("syntax.lua", "html4Android", page("{}")));
        assertNull(lua.executeLuaFunction("broken.lua", "html4Android", page("{}")));

        assertEquals("<html><body>{\"word\":\"apple\"}</body></html>",
                lua.executeLuaFunction("main4Android.lua", "html4Android", page("{\"word\":\"apple\"}")));
        // Different JSON gives different output, so the second call runs the template again
        // instead of reusing the first result.
        assertEquals("<html><body>{\"word\":\"bank\"}</body></html>",
                lua.executeLuaFunction("main4Android.lua", "html4Android", page("{\"word\":\"bank\"}")));
    }

    @Test
    public void aFailedScriptLeavesNeitherItsOutputNorItsNameBehind() throws Exception {
        write("noisy.lua", "println('half')\nerror('stop')\n");
        write("quiet.lua", "println('done')\n");
        AndroidLuaState lua = new AndroidLuaState(RuntimeEnvironment.getApplication());
        lua.setProvider(new SdcardDataProvider());

        assertNull(lua.executeLua("noisy.lua"));
        // "done\t" shows that println ends its text with a tab and that noisy.lua's "half" was not
        // carried into this result.
        assertEquals("done\t", lua.executeLua("quiet.lua"));

        // A template missing at the first call is loaded once it is there.
        assertNull(lua.executeLuaFunction("later.lua", "html4Android", page("{}")));
        // Written only after the failed call, so a remembered miss for later.lua would make the
        // next assertion fail.
        write("later.lua", "function html4Android(obj) return 'ok' end\n");
        assertEquals("ok", lua.executeLuaFunction("later.lua", "html4Android", page("{}")));
    }

    private static HtmlLuaObject page(String json) {
        HtmlLuaObject object = new HtmlLuaObject();
        object.setJson(json);
        return object;
    }

    private static void write(String name, String text) throws Exception {
        File file = new File(AndroidLuaTool.getDevFolderPath(), name);
        // Files.write does not create parent folders, so the dev folder is created first when it
        // is not there yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
