/*
 * Writes a page as the answer of a dev-mode server request, as UTF-8 HTML.
 */
package welderex.hub;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class ResponseWriter {

    public static void writeResponse(HttpServletResponse response, String html) throws IOException {
        response.setContentType("text/html;charset=UTF-8");
        response.getWriter().write(html);
    }
}
