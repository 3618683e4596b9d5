/*
 * Serves /web images as SVG for paths ending .svg, matched case-sensitively, and as PNG otherwise.
 */
package servlet;

public class ImageServlet extends WebResourceServlet {

	@Override
	protected String contentType(String path) {
		return path.endsWith(".svg") ? "image/svg+xml" : "image/png";
	}
}
