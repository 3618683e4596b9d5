/*
 * Drives the web endpoints over real HTTP. A single Jetty server on a free port is started for the
 * whole class with HandlerPack's handler. The call helper stores each response's status and
 * content type in static fields, which tests read right after calling. The tests cover printing,
 * refusal of a bad appKey or template, the Excel import with its failed-rows file, static pages,
 * and the JettyServer entry points on a given or fixed port.
 */
package server;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import util.Samples;

/** The jobs as callers reach them: HandlerPack's handlers on a Jetty server on a free port. */
public class ServiceTest {
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		server.setHandler(HandlerPack.handler());
		server.start();
		base = "http://localhost:" + server.getURI().getPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static int status;
	private static String contentType;

	/**
	 * A non-null body turns the request into a POST, since setDoOutput makes HttpURLConnection
	 * switch from GET; status and contentType are overwritten on every call.
	 */
	private static byte[] call(String url, String contentType, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			conn.getOutputStream().write(body);
		}
		status = conn.getResponseCode();
		ServiceTest.contentType = conn.getContentType();
		// For statuses of 400 and above getInputStream throws, so the error stream is read
		// instead.
		try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
			return IOUtils.toByteArray(in);
		}
	}

	private static JSONObject print(String output, String template, String... waybills) throws IOException {
		String url = base + "/sf/waybill/print?output=" + output + "&templateType=" + template;
		byte[] answer = call(url, "application/json", ("[" + String.join(",", waybills) + "]").getBytes(StandardCharsets.UTF_8));
		// Returns null on any status other than 200, so callers check status afterwards.
		return status == 200 ? JSON.parseObject(new String(answer, StandardCharsets.UTF_8)) : null;
	}

	@Test
	public void printsOnePngPerRlsEntry() throws Exception {
		JSONObject answer = print("image", "waybill", Samples.waybill("WB1", Samples.APP_KEY, "WB1"),
				Samples.waybill("WB2", Samples.APP_KEY, "WB2", "WB2-2"));
		assertEquals("SYS_CODE_QIAO_0200", answer.getString("code"));
		// Three images: one from WB1's single entry and two from WB2's two entries.
		assertEquals(3, answer.getJSONArray("result").size());
		byte[] png = Base64.decodeBase64(answer.getJSONArray("result").getString(2));
		// If the page is 425 points high, about 150 mm at 72 points per inch, four times that
		// gives 1700 pixels.
		assertEquals(1700, ImageIO.read(new java.io.ByteArrayInputStream(png)).getHeight()); // 150 mm at zoom 4
	}

	@Test
	public void checksMailNoOnlyForOneWaybill() throws Exception {
		JSONObject one = print("image", "waybill", Samples.waybill("WB1", Samples.APP_KEY, "OTHER"));
		// The mismatched third sample argument is refused for a single waybill, yet two such
		// waybills still yield two results, so the check runs only when exactly one waybill is
		// posted.
		assertEquals("参数校验不通过，主运单号必须与二维码运单号保持一致,电子运单打印失败!", one.getString("result"));
		JSONObject two = print("IMAGE", "waybill", Samples.waybill("WB1", Samples.APP_KEY, "OTHER"),
				Samples.waybill("WB2", Samples.APP_KEY, "OTHER")); // output matches ignoring case
		assertEquals(2, two.getJSONArray("result").size());
	}

	@Test
	public void refusesBadAppKeyAndTemplateName() throws Exception {
		JSONObject answer = print("image", "waybill", Samples.waybill("WB1", "short", "WB1"));
		// An appKey of short yields a different code and a message instead of images.
		assertEquals("SYS_CODE_QIAO_0500", answer.getString("code"));
		assertEquals("参数校验不通过，APPID或者APPKEY不正确,电子运单打印失败!", answer.getString("result"));
		// A template name that climbs out of its folder gives no JSON, only a 500 status.
		assertNull(print("image", "../waybill", Samples.waybill("WB1", Samples.APP_KEY, "WB1")));
		assertEquals(500, status);
	}

	@Test
	public void printsOnDefaultPrinter() throws Exception {
		// The noAlertPrint output answers with a success message string rather than a list of
		// images.
		JSONObject answer = print("noAlertPrint", "waybill", Samples.waybill("WB1", Samples.APP_KEY, "WB1"));
		assertEquals("SYS_CODE_QIAO_0200", answer.getString("code"));
		assertEquals("电子运单打印成功!", answer.getString("result"));
	}

	private static byte[] upload(byte[] xls) throws IOException {
		// Builds a minimal multipart body by hand, with boundary XX and one file part named file.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write("--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"upload.xls\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
		body.write(xls);
		body.write("\r\n--XX--\r\n".getBytes(StandardCharsets.UTF_8));
		return call(base + "/sf/waybill/excel", "multipart/form-data; boundary=XX", body.toByteArray());
	}

	@Test
	public void importsExcelAndServesFailedRows() throws Exception {
		// The rows are a header, a row with only a request (ORD-3), a good row (ORD-1) and a row
		// whose response head is ERR (ORD-2); only the good row should come back as data.
		String[][] rows = {{"request", "response"}, {Samples.REQUEST.replace("ORD-1", "ORD-3")}, // one filled cell
				{Samples.REQUEST, Samples.RESPONSE}, {Samples.REQUEST.replace("ORD-1", "ORD-2"), Samples.RESPONSE.replace("<Head>OK", "<Head>ERR")}};
		// The workbook is written to upload.xls in the working directory and then read back as the
		// upload body.
		WritableWorkbook xls = Workbook.createWorkbook(new File("upload.xls"));
		WritableSheet sheet = xls.createSheet("sheet1", 0);
		for (int row = 0; row < rows.length; row++) {
			for (int column = 0; column < rows[row].length; column++) {
				sheet.addCell(new Label(column, row, rows[row][column]));
			}
		}
		xls.write();
		xls.close();
		JSONObject answer = JSON.parseObject(new String(upload(Files.readAllBytes(new File("upload.xls").toPath())), StandardCharsets.UTF_8));
		assertEquals("WB100", answer.getJSONArray("data").getJSONObject(0).getString("mailNo"));
		assertEquals(1, answer.getJSONArray("data").size());
		assertEquals("fail.xls", answer.getString("failExcelPath"));

		byte[] failXls = call(base + "/fail.xls", null, null);
		assertEquals(200, status);
		Sheet failed = Workbook.getWorkbook(new java.io.ByteArrayInputStream(failXls)).getSheet(0);
		// Three rows: row 0 plus the two failed requests, ORD-2 and ORD-3.
		assertEquals(3, failed.getRows());
		String failedRequests = failed.getCell(0, 1).getContents() + failed.getCell(0, 2).getContents();
		assertTrue(failedRequests.contains("ORD-2") && failedRequests.contains("ORD-3"));
		call(base + "/", null, null);
		assertEquals(404, status); // nothing else of the working folder is listed or served

		// Bytes that are not a workbook must end in ExcelServlet's 500 branch.
		upload("not a spreadsheet".getBytes(StandardCharsets.UTF_8));
		assertEquals(500, status);
	}

	@Test
	public void servesPagesAndAssets() throws Exception {
		String[][] files = {{"/getWaybills.html", "text/html"}, {"/printConductor.html", "text/html"},
				{"/waybill.js", "application/javascript"}, {"/waybill.css", "text/css"}, {"/logo.svg", "image/svg+xml"}};
		for (String[] file : files) {
			call(base + file[0], null, null);
			assertEquals(file[0], 200, status);
			// startsWith is used because the servlets append a charset to most types.
			assertTrue(file[0] + " " + contentType, contentType.startsWith(file[1]));
		}
		call(base + "/missing.png", null, null);
		assertEquals(404, status);
	}

	@Test
	public void mainServesOnGivenPort() throws Exception {
		int port;
		// Opening and closing a ServerSocket on port 0 finds a port that is free at that moment.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		JettyServer.main(new String[]{String.valueOf(port)});
		call("http://localhost:" + port + JettyServer.CONTEXT_INPORT, null, null);
		assertEquals(200, status);
		try {
			JettyServer.main(new String[]{String.valueOf(port)});
			fail("started twice on one port");
		} catch (IOException expected) {
		}
	}

	@Test(timeout = 60000) // getInstance must return while the server runs
	public void embeddedServerStartsOnDefaultPortAndStops() throws Exception {
		// Although getInstance receives 0, the test expects the server on port 4040, so that port
		// must be free when the test runs.
		JettyServer jetty = JettyServer.getInstance(0);
		call("http://localhost:4040" + JettyServer.CONTEXT_WAYBILLS, null, null);
		assertEquals(200, status);
		jetty.stop();
		try {
			call("http://localhost:4040" + JettyServer.CONTEXT_WAYBILLS, null, null);
			fail("still serving");
		} catch (ConnectException expected) {
		}
	}
}
