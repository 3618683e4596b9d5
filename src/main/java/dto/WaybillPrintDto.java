/*
 * Flat record for one printed label. WaybillUtils.initWaybillPrintDtoList builds one from each
 * RlsInfoDto entry and its parent WaybillDto. WaybillPrintDS hands each record to JasperReports,
 * which reads values through PropertyUtils by the report field's name, so renaming a property here
 * makes the matching report field fail with a JRException.
 */
package dto;

public class WaybillPrintDto {
	/**
	 * Taken from the parent WaybillDto, so all labels of one waybill repeat it.
	 */
	private String mailNo;
	/**
	 * Taken from the RlsInfoDto entry, so it can differ between labels that share one mailNo.
	 */
	private String waybillNo;
	/**
	 * This field and the ones through qrcode are copied one-to-one from the RlsInfoDto entry.
	 */
	private String destRouteLabel;
	private String proCode;
	private String destTeamCode;
	private String codingMapping;
	private String codingMappingOut;
	private String sourceTransferCode;
	private String qrcode;
	/**
	 * Text form of WaybillDto's Integer, made by ObjectUtils.toString: an empty string when the
	 * source is null.
	 */
	private String expressType;
	private String payMethod;
	private String monthAccount;
	private String orderNo;
	private String codValue;
	private String insureValue;
	private String totalFee;
	/**
	 * Filled from WaybillDto.mainRemark, not from a field called remark.
	 */
	private String remark;
	/**
	 * Already masked when the waybill's encryptCustName is set, e.g. a three-character name prints
	 * as its first character and two stars.
	 */
	private String deliverName;
	/**
	 * The mobile if non-empty, else tel, masked under encryptMobile: an 11-digit number keeps 3
	 * leading and 4 trailing digits with 4 stars between, and an 8-digit one keeps 2 and 3 with 3
	 * stars between.
	 */
	private String deliverPhone;
	private String deliverCompany;
	/**
	 * Province, city, county and address concatenated without separators, with null parts treated
	 * as empty.
	 */
	private String deliverAddress;
	/**
	 * The consigner fields are derived exactly like the deliver fields above.
	 */
	private String consignerName;
	private String consignerPhone;
	private String consignerCompany;
	private String consignerAddress;

	public String getMailNo() { return mailNo; }
	public void setMailNo(String mailNo) { this.mailNo = mailNo; }
	public String getWaybillNo() { return waybillNo; }
	public void setWaybillNo(String waybillNo) { this.waybillNo = waybillNo; }
	public String getDestRouteLabel() { return destRouteLabel; }
	public void setDestRouteLabel(String destRouteLabel) { this.destRouteLabel = destRouteLabel; }
	public String getProCode() { return proCode; }
	public void setProCode(String proCode) { this.proCode = proCode; }
	public String getDestTeamCode() { return destTeamCode; }
	public void setDestTeamCode(String destTeamCode) { this.destTeamCode = destTeamCode; }
	public String getCodingMapping() { return codingMapping; }
	public void setCodingMapping(String codingMapping) { this.codingMapping = codingMapping; }
	public String getCodingMappingOut() { return codingMappingOut; }
	public void setCodingMappingOut(String codingMappingOut) { this.codingMappingOut = codingMappingOut; }
	public String getSourceTransferCode() { return sourceTransferCode; }
	public void setSourceTransferCode(String sourceTransferCode) { this.sourceTransferCode = sourceTransferCode; }
	public String getQrcode() { return qrcode; }
	public void setQrcode(String qrcode) { this.qrcode = qrcode; }
	public String getExpressType() { return expressType; }
	public void setExpressType(String expressType) { this.expressType = expressType; }
	public String getPayMethod() { return payMethod; }
	public void setPayMethod(String payMethod) { this.payMethod = payMethod; }
	public String getMonthAccount() { return monthAccount; }
	public void setMonthAccount(String monthAccount) { this.monthAccount = monthAccount; }
	public String getOrderNo() { return orderNo; }
	public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
	public String getCodValue() { return codValue; }
	public void setCodValue(String codValue) { this.codValue = codValue; }
	public String getInsureValue() { return insureValue; }
	public void setInsureValue(String insureValue) { this.insureValue = insureValue; }
	public String getTotalFee() { return totalFee; }
	public void setTotalFee(String totalFee) { this.totalFee = totalFee; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getDeliverName() { return deliverName; }
	public void setDeliverName(String deliverName) { this.deliverName = deliverName; }
	public String getDeliverPhone() { return deliverPhone; }
	public void setDeliverPhone(String deliverPhone) { this.deliverPhone = deliverPhone; }
	public String getDeliverCompany() { return deliverCompany; }
	public void setDeliverCompany(String deliverCompany) { this.deliverCompany = deliverCompany; }
	public String getDeliverAddress() { return deliverAddress; }
	public void setDeliverAddress(String deliverAddress) { this.deliverAddress = deliverAddress; }
	public String getConsignerName() { return consignerName; }
	public void setConsignerName(String consignerName) { this.consignerName = consignerName; }
	public String getConsignerPhone() { return consignerPhone; }
	public void setConsignerPhone(String consignerPhone) { this.consignerPhone = consignerPhone; }
	public String getConsignerCompany() { return consignerCompany; }
	public void setConsignerCompany(String consignerCompany) { this.consignerCompany = consignerCompany; }
	public String getConsignerAddress() { return consignerAddress; }
	public void setConsignerAddress(String consignerAddress) { this.consignerAddress = consignerAddress; }
}
