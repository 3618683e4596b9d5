/*
 * Answers a GET by loading /web plus the servlet path from the classpath, e.g. /waybill.js becomes
 * /web/waybill.js, with the content type chosen by the subclass.
 */
package servlet;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

/**
 * 页面文件：返回 classpath 下 /web 中与请求路径同名的文件，没有则 404
 *
 */
public abstract class WebResourceServlet extends HttpServlet {

	protected abstract String contentType(String path);

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String path = req.getServletPath();
		// try-with-resources does not close a null stream, so the 404 branch needs no extra guard.
		try (InputStream in = WebResourceServlet.class.getResourceAsStream("/web" + path)) {
			if (in == null) {
				resp.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			resp.setContentType(contentType(path));
			IOUtils.copy(in, resp.getOutputStream());
		}
	}
}
