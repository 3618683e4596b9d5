/*
 * Serves files under /web as UTF-8 CSS, whatever the requested path.
 */
package servlet;

public class CssServlet extends WebResourceServlet {

	@Override
	protected String contentType(String path) {
		return "text/css;charset=UTF-8";
	}
}
