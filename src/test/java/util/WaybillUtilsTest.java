/*
 * Checks how WaybillUtils.initWaybillPrintDtoList turns waybills into print labels. The waybills
 * are parsed either from JSON with fastjson or from XmlUtil's merge of request and response XML.
 * The tests cover label count and order, which phone and address are chosen, and masking when the
 * encrypt flags are set.
 */
package util;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;

import dto.WaybillDto;
import dto.WaybillPrintDto;

import java.util.List;

import org.junit.Test;

public class WaybillUtilsTest {

	private static List<WaybillPrintDto> labels(String json) {
		return WaybillUtils.initWaybillPrintDtoList(JSON.parseArray(json, WaybillDto.class));
	}

	@Test
	public void oneLabelPerRlsInOrder() {
		// Two waybills with two and one qrcodes give three labels. They are ordered by waybill,
		// then by rls entry, so index 1 is WB1's second entry and index 2 is WB2's only entry.
		List<WaybillPrintDto> labels = labels("[" + Samples.waybill("WB1", "k", "q1", "q2") + "," + Samples.waybill("WB2", "k", "q3") + "]");
		assertEquals(3, labels.size());
		assertEquals("q2", labels.get(1).getQrcode());
		assertEquals("WB1", labels.get(1).getMailNo());
		assertEquals("WB2", labels.get(2).getMailNo());
	}

	@Test
	public void phoneAddressAndRemark() throws Exception {
		// The XML request sets j_mobile and d_tel only, which drives the phone choices below.
		WaybillDto waybill = XmlUtil.getWaybillDto(Samples.REQUEST, Samples.RESPONSE);
		WaybillPrintDto label = WaybillUtils.initWaybillPrintDtoList(java.util.Collections.singletonList(waybill)).get(0);
		assertEquals("13812345678", label.getDeliverPhone());
		assertEquals("010-88886666", label.getConsignerPhone()); // no mobile: the tel
		// Province and address are joined with no separator.
		assertEquals("北京市建国路2号", label.getConsignerAddress());
		assertEquals("2", label.getExpressType());
		assertEquals("张三", label.getDeliverName());
	}

	@Test
	public void encryptionMasksPhonesAndNames() {
		// Prepends the encrypt flags and a consignerTel by replacing the object's opening mailNo
		// key.
		String json = Samples.waybill("WB1", "k", "q1").replace("{\"mailNo\"", "{\"encryptMobile\":true,\"encryptCustName\":true,\"consignerTel\":\"12345\",\"mailNo\"");
		WaybillPrintDto label = labels("[" + json + "]").get(0);
		// An 11-digit mobile keeps its first 3 and last 4 digits.
		assertEquals("138****5678", label.getDeliverPhone());
		// The 5-digit tel keeps 1 leading and 2 trailing digits.
		assertEquals("1**45", label.getConsignerPhone());
		// The two-character name keeps only its first character.
		assertEquals("张*", label.getDeliverName());
	}
}
