/*
 * Checks XmlUtil from two sides. getWaybillDto merges a request and a response XML into a typed
 * WaybillDto and must reject bad pairs with a RuntimeException. getFqSDKPramJsonMap yields a map
 * of raw string values with its own key names.
 */
package util;

import static org.junit.Assert.*;

import dto.WaybillDto;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class XmlUtilTest {

	@Test
	public void mergesRequestAndResponseIntoWaybill() throws Exception {
		WaybillDto dto = XmlUtil.getWaybillDto(Samples.REQUEST, Samples.RESPONSE);
		assertEquals("WB100", dto.getMailNo()); // the response's mailno wins
		assertEquals(Integer.valueOf(2), dto.getExpressType());
		assertEquals("7550000001", dto.getMonthAccount());
		assertEquals("100", dto.getCodValue()); // "cod" matches COD, value1 replaces the reset ""
		assertEquals("7551234567", dto.getCodMonthAccount());
		// Neither document carries an appKey, yet the result is an empty string rather than null.
		assertEquals("", dto.getAppKey());
		// BigDecimal.equals compares scale too, so the weight must come out as exactly 1.25 with
		// scale 2; a value of 1.250 would fail.
		assertEquals(new BigDecimal("1.25"), dto.getCargoInfoDtoList().get(0).getCargoWeight());
		assertEquals(Integer.valueOf(2), dto.getCargoInfoDtoList().get(0).getCargoCount());
		assertEquals("T4", dto.getRlsInfoDtoList().get(0).getProCode()); // rls_detail replaces the outer attribute
		assertEquals("icon", dto.getRlsInfoDtoList().get(0).getPrintIcon());
		assertEquals("MMM=WB100", dto.getRlsInfoDtoList().get(0).getQrcode());
	}

	@Test
	public void refusesBadDocuments() throws Exception {
		// The four rejected pairs are an empty request, a response Head other than OK, no mailno
		// in either document, and a non-integer express_type.
		String[][] bad = {
				{"", Samples.RESPONSE},
				{Samples.REQUEST, Samples.RESPONSE.replace("<Head>OK", "<Head>ERR")},
				{Samples.REQUEST.replace("mailno=\"REQ-NO\"", ""), Samples.RESPONSE.replace("mailno=\"WB100\"", "")},
				{Samples.REQUEST.replace("express_type=\"2\"", "express_type=\"2.0\""), Samples.RESPONSE}};
		// fail throws AssertionError, which this catch does not take, so only a RuntimeException
		// counts as a rejection. A checked exception propagates and also fails the test.
		for (String[] pair : bad) {
			try {
				XmlUtil.getWaybillDto(pair[0], pair[1]);
				fail("accepted " + pair[0] + pair[1]);
			} catch (RuntimeException expected) {
			}
		}
	}

	@Test
	public void sdkParamMapKeepsRawStrings() throws Exception {
		Map<String, Object> map = XmlUtil.getFqSDKPramJsonMap(Samples.REQUEST, Samples.RESPONSE);
		// Values stay strings, so expressType is "2" rather than an Integer.
		assertEquals("2", map.get("expressType"));
		// Neither document sets encryptMobile, yet the map still holds the string "false".
		assertEquals("false", map.get("encryptMobile"));
		assertEquals("100", map.get("codValue")); // from the AddedService named "cod"
		// The rls entry uses the key "QRCode" and the cargo entry uses "cargo", unlike the DTO
		// getters. The casts are unchecked.
		Map<String, Object> rls = ((List<Map<String, Object>>) map.get("rlsInfoDtoList")).get(0);
		assertEquals("MMM=WB100", rls.get("QRCode"));
		Map<String, Object> cargo = ((List<Map<String, Object>>) map.get("cargoInfoDtoList")).get(0);
		assertEquals("1.25", cargo.get("cargoWeight"));
		assertEquals("手机", cargo.get("cargo"));
	}
}
