/*
 * The dev-mode HTTP server (Jetty) on 127.0.0.1 at the port of UserSettings.getDevServerPort():
 * "/" is the root page (RootServlet), "/search" runs a word search in the open word page and
 * answers with its HTML (SearchServlet), and everything else is served from the dev template folder.
 */
package welderex.hub;

import cn.soldedor.lua.html.AndroidLuaTool;
import cn.telleto.android.digitize.httpserver.RootServlet;
import cn.telleto.android.digitize.httpserver.SearchServlet;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;

public class DevModeManager {
    private static final String TAG = "DevModeManager";
    private static final DevModeManager instance = new DevModeManager();

    private Server server;

    public static DevModeManager getInstance() {
        return instance;
    }

    /** The server's address, shown under the dev-mode switch. */
    public String getDetail() {
        return HttpServerHolder.get().getLocalhostUrl();
    }

    public synchronized void start() {
        if (server != null) {
            return;
        }
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(RootServlet.class, "");
        context.addServlet(SearchServlet.class, "/search");
        String folder = AndroidLuaTool.getDevFolderPath();
        if (folder != null) {
            context.setResourceBase(folder);
            context.addServlet(DefaultServlet.class, "/");
        }
        Server jetty = new Server(new InetSocketAddress("127.0.0.1", UserSettings.getInstance().getDevServerPort()));
        jetty.setHandler(context);
        try {
            jetty.start();
            server = jetty;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.stop();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        server = null;
    }
}
