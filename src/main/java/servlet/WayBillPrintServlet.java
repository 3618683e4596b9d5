/*
 * Reads the whole POST body as UTF-8 and parses it as a JSON array of WaybillDto. It passes that
 * list, with the output and templateType query parameters, to PrintUtil.printImg and sends the
 * returned string back as JSON.
 */
package servlet;

import com.alibaba.fastjson.JSON;

import dto.WaybillDto;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

import util.PrintUtil;

/**
 * 电子运单打印：POST 运单 JSON 数组，参数 output、templateType
 *
 */
public class WayBillPrintServlet extends HttpServlet {

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String result;
		try {
			List<WaybillDto> waybillDtoList = JSON.parseArray(IOUtils.toString(req.getInputStream(), StandardCharsets.UTF_8), WaybillDto.class);
			// Absent parameters reach printImg as null; any exception here becomes a 500 carrying
			// the message, and ServiceTest expects a 500 for templateType ../waybill.
			result = PrintUtil.printImg(req.getParameter("output"), waybillDtoList, req.getParameter("templateType"));
		} catch (Exception e) {
			e.printStackTrace();
			resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, String.valueOf(e.getMessage()));
			return;
		}
		resp.setContentType("application/json;charset=UTF-8");
		resp.getWriter().write(result);
	}
}
