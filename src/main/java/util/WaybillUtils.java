/*
 * Flattens waybills into label records: each RlsInfoDto of each WaybillDto, in order, becomes one
 * WaybillPrintDto that mixes entry fields with parent fields. On the way, the private phone and
 * name helpers apply the waybill's masking switches.
 */
package util;

import dto.RlsInfoDto;
import dto.WaybillDto;
import dto.WaybillPrintDto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 运单转为打印数据工具类
 *
 */
public class WaybillUtils {

	/**
	 * 每个运单的每个子单(rls)生成一张面单，顺序不变
	 */
	public static List<WaybillPrintDto> initWaybillPrintDtoList(List<WaybillDto> waybillDtoList) {
		List<WaybillPrintDto> list = new ArrayList<>();
		for (WaybillDto waybill : waybillDtoList) {
			// A waybill with a null rlsInfoDtoList throws NullPointerException here; an empty list
			// adds nothing.
			for (RlsInfoDto rls : waybill.getRlsInfoDtoList()) {
				WaybillPrintDto dto = new WaybillPrintDto();
				dto.setMailNo(waybill.getMailNo());
				dto.setWaybillNo(rls.getWaybillNo());
				dto.setDestRouteLabel(rls.getDestRouteLabel());
				dto.setProCode(rls.getProCode());
				dto.setDestTeamCode(rls.getDestTeamCode());
				dto.setCodingMapping(rls.getCodingMapping());
				dto.setCodingMappingOut(rls.getCodingMappingOut());
				dto.setSourceTransferCode(rls.getSourceTransferCode());
				dto.setQrcode(rls.getQrcode());
				// ObjectUtils.toString maps null to an empty string instead of the text null.
				dto.setExpressType(ObjectUtils.toString(waybill.getExpressType()));
				dto.setPayMethod(ObjectUtils.toString(waybill.getPayMethod()));
				dto.setMonthAccount(waybill.getMonthAccount());
				dto.setOrderNo(waybill.getOrderNo());
				dto.setCodValue(waybill.getCodValue());
				dto.setInsureValue(waybill.getInsureValue());
				dto.setTotalFee(waybill.getTotalFee());
				dto.setRemark(waybill.getMainRemark());
				dto.setDeliverName(name(waybill.getDeliverName(), waybill.isEncryptCustName()));
				dto.setDeliverPhone(phone(waybill.getDeliverMobile(), waybill.getDeliverTel(), waybill.isEncryptMobile()));
				dto.setDeliverCompany(waybill.getDeliverCompany());
				// StringUtils.join with no separator treats null parts as empty, so null, X, null,
				// Y gives XY.
				dto.setDeliverAddress(StringUtils.join(new String[]{waybill.getDeliverProvince(),
						waybill.getDeliverCity(), waybill.getDeliverCounty(), waybill.getDeliverAddress()}));
				dto.setConsignerName(name(waybill.getConsignerName(), waybill.isEncryptCustName()));
				dto.setConsignerPhone(phone(waybill.getConsignerMobile(), waybill.getConsignerTel(), waybill.isEncryptMobile()));
				dto.setConsignerCompany(waybill.getConsignerCompany());
				dto.setConsignerAddress(StringUtils.join(new String[]{waybill.getConsignerProvince(),
						waybill.getConsignerCity(), waybill.getConsignerCounty(), waybill.getConsignerAddress()}));
				list.add(dto);
			}
		}
		return list;
	}

	/**
	 * 手机优先，否则座机；加密时中间位数打印为*
	 */
	private static String phone(String mobile, String tel, boolean encrypt) {
		String phone = StringUtils.isEmpty(mobile) ? tel : mobile;
		if (!encrypt || StringUtils.isEmpty(phone)) {
			return phone;
		}
		int len = phone.length();
		// head is at most len/3 and tail at most (len+1)/3, which together never exceed len, so
		// the star count is never negative; for 11 digits head is 3, tail is 4 and 4 stars remain,
		// and for 2 digits head is 0, tail is 1 and one star remains.
		int head = Math.min(3, len / 3);
		int tail = Math.min(4, (len + 1) / 3);
		return phone.substring(0, head) + StringUtils.repeat("*", len - head - tail) + phone.substring(len - tail);
	}

	/**
	 * 加密时只保留姓名首字
	 */
	private static String name(String name, boolean encrypt) {
		if (!encrypt || StringUtils.isEmpty(name)) {
			return name;
		}
		// A three-character name keeps its first character followed by two stars; a one-character
		// name stays as it is.
		return name.substring(0, 1) + StringUtils.repeat("*", name.length() - 1);
	}
}
