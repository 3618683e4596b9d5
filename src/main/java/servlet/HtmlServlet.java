/*
 * Serves files under /web as UTF-8 HTML, whatever the requested path.
 */
package servlet;

public class HtmlServlet extends WebResourceServlet {

	@Override
	protected String contentType(String path) {
		return "text/html;charset=UTF-8";
	}
}
