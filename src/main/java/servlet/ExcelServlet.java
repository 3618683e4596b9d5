/*
 * Accepts a multipart upload, hands each file part with the JVM temporary directory to
 * ExcelUtils.getResult, and writes the resulting ResultDto as UTF-8 JSON.
 */
package servlet;

import com.alibaba.fastjson.JSON;

import dto.ResultDto;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

import util.ExcelUtils;

/**
 * Excel 批量导入：上传 .xls，返回解析出的运单与失败行文件 fail.xls
 *
 */
public class ExcelServlet extends HttpServlet {

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		ResultDto result = null;
		try {
			// When there are several file parts, the loop keeps only the last part's result; form
			// fields are skipped.
			for (FileItem item : new ServletFileUpload(new DiskFileItemFactory()).parseRequest(req)) {
				if (!item.isFormField()) {
					result = ExcelUtils.getResult(System.getProperty("java.io.tmpdir"), item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse or import failure ends in a 500; String.valueOf turns a null message into
			// the text null.
			resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, String.valueOf(e.getMessage()));
			return;
		}
		if (result == null) {
			resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "no file");
			return;
		}
		resp.setContentType("application/json;charset=UTF-8");
		resp.getWriter().write(JSON.toJSONString(result));
	}
}
