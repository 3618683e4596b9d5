/*
 * Serves files under /web as UTF-8 JavaScript, whatever the requested path.
 */
package servlet;

public class JsServlet extends WebResourceServlet {

	@Override
	protected String contentType(String path) {
		return "application/javascript;charset=UTF-8";
	}
}
