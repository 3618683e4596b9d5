/*
 * Holds one waybill as it arrives in the print request's JSON array or comes out of the Excel
 * import, with a deliver side, a consigner side, fees, masking switches and two lists.
 * WayBillPrintServlet fills a list of these with fastjson by property name.
 * WaybillUtils.initWaybillPrintDtoList then flattens each waybill into one WaybillPrintDto per
 * entry of rlsInfoDtoList and copies part of these fields onto it.
 */
package dto;

import java.util.List;

public class WaybillDto {
	/**
	 * Copied unchanged to every label of this waybill, while each label's waybillNo comes from its
	 * own RlsInfoDto; ServiceTest's Excel import expects WB100 here for its sample row.
	 */
	private String mailNo;
	/**
	 * Integer, so a missing value stays null; WaybillUtils prints it through ObjectUtils.toString,
	 * so null becomes an empty string and 2 becomes "2".
	 */
	private Integer expressType;
	/**
	 * Converted the same way as expressType, so null gives an empty label field.
	 */
	private Integer payMethod;
	private String returnTrackingNo;
	private String monthAccount;
	private String orderNo;
	private String zipCode;
	private String destCode;
	private String payArea;
	private String deliverCompany;
	/**
	 * Masked to its first character when encryptCustName is true, e.g. a three-character name
	 * keeps one character and gains two stars.
	 */
	private String deliverName;
	/**
	 * The label shows the mobile when it is non-empty and falls back to deliverTel otherwise;
	 * encryptMobile masks whichever one is chosen.
	 */
	private String deliverMobile;
	private String deliverTel;
	/**
	 * Province, city, county and address are joined with no separator into one label address; a
	 * null part counts as empty, so A, null, C, D gives ACD.
	 */
	private String deliverProvince;
	private String deliverCity;
	private String deliverCounty;
	private String deliverAddress;
	private String deliverShipperCode;
	/**
	 * The consigner side follows the same rules as the deliver side: the same name mask, the same
	 * choice of mobile before tel and the same four-part address join.
	 */
	private String consignerCompany;
	private String consignerName;
	private String consignerMobile;
	private String consignerTel;
	private String consignerProvince;
	private String consignerCity;
	private String consignerCounty;
	private String consignerAddress;
	private String consignerShipperCode;
	private String logo;
	private String sftelLogo;
	private String topLogo;
	private String topsftelLogo;
	private String custLogo;
	/**
	 * totalFee, codValue and insureValue stay strings and reach the label unchanged, with no
	 * number formatting.
	 */
	private String totalFee;
	/**
	 * ServiceTest sends the appKey value short and expects the print call to answer with an error
	 * code and a message rather than labels.
	 */
	private String appId;
	private String appKey;
	private String electric;
	private String codValue;
	private String codMonthAccount;
	private String insureValue;
	/**
	 * Primitive boolean, so a JSON body without this key leaves it false and phones print in full;
	 * this one switch masks both the deliver phone and the consigner phone.
	 */
	private boolean encryptMobile;
	/**
	 * Likewise false when absent; this one switch masks both names.
	 */
	private boolean encryptCustName;
	/**
	 * Becomes the remark property of every label printed for this waybill.
	 */
	private String mainRemark;
	private String childRemark;
	private String returnTrackingRemark;
	private List<CargoInfoDto> cargoInfoDtoList;
	/**
	 * Sets the label count: each entry yields one label in list order, an empty list yields none
	 * for this waybill, and a null list makes the flattening loop throw NullPointerException.
	 * ServiceTest posts one waybill with one entry and one with two, and expects three images.
	 */
	private List<RlsInfoDto> rlsInfoDtoList;

	public String getMailNo() { return mailNo; }
	public void setMailNo(String mailNo) { this.mailNo = mailNo; }
	public Integer getExpressType() { return expressType; }
	public void setExpressType(Integer expressType) { this.expressType = expressType; }
	public Integer getPayMethod() { return payMethod; }
	public void setPayMethod(Integer payMethod) { this.payMethod = payMethod; }
	public String getReturnTrackingNo() { return returnTrackingNo; }
	public void setReturnTrackingNo(String returnTrackingNo) { this.returnTrackingNo = returnTrackingNo; }
	public String getMonthAccount() { return monthAccount; }
	public void setMonthAccount(String monthAccount) { this.monthAccount = monthAccount; }
	public String getOrderNo() { return orderNo; }
	public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
	public String getZipCode() { return zipCode; }
	public void setZipCode(String zipCode) { this.zipCode = zipCode; }
	public String getDestCode() { return destCode; }
	public void setDestCode(String destCode) { this.destCode = destCode; }
	public String getPayArea() { return payArea; }
	public void setPayArea(String payArea) { this.payArea = payArea; }
	public String getDeliverCompany() { return deliverCompany; }
	public void setDeliverCompany(String deliverCompany) { this.deliverCompany = deliverCompany; }
	public String getDeliverName() { return deliverName; }
	public void setDeliverName(String deliverName) { this.deliverName = deliverName; }
	public String getDeliverMobile() { return deliverMobile; }
	public void setDeliverMobile(String deliverMobile) { this.deliverMobile = deliverMobile; }
	public String getDeliverTel() { return deliverTel; }
	public void setDeliverTel(String deliverTel) { this.deliverTel = deliverTel; }
	public String getDeliverProvince() { return deliverProvince; }
	public void setDeliverProvince(String deliverProvince) { this.deliverProvince = deliverProvince; }
	public String getDeliverCity() { return deliverCity; }
	public void setDeliverCity(String deliverCity) { this.deliverCity = deliverCity; }
	public String getDeliverCounty() { return deliverCounty; }
	public void setDeliverCounty(String deliverCounty) { this.deliverCounty = deliverCounty; }
	public String getDeliverAddress() { return deliverAddress; }
	public void setDeliverAddress(String deliverAddress) { this.deliverAddress = deliverAddress; }
	public String getDeliverShipperCode() { return deliverShipperCode; }
	public void setDeliverShipperCode(String deliverShipperCode) { this.deliverShipperCode = deliverShipperCode; }
	public String getConsignerCompany() { return consignerCompany; }
	public void setConsignerCompany(String consignerCompany) { this.consignerCompany = consignerCompany; }
	public String getConsignerName() { return consignerName; }
	public void setConsignerName(String consignerName) { this.consignerName = consignerName; }
	public String getConsignerMobile() { return consignerMobile; }
	public void setConsignerMobile(String consignerMobile) { this.consignerMobile = consignerMobile; }
	public String getConsignerTel() { return consignerTel; }
	public void setConsignerTel(String consignerTel) { this.consignerTel = consignerTel; }
	public String getConsignerProvince() { return consignerProvince; }
	public void setConsignerProvince(String consignerProvince) { this.consignerProvince = consignerProvince; }
	public String getConsignerCity() { return consignerCity; }
	public void setConsignerCity(String consignerCity) { this.consignerCity = consignerCity; }
	public String getConsignerCounty() { return consignerCounty; }
	public void setConsignerCounty(String consignerCounty) { this.consignerCounty = consignerCounty; }
	public String getConsignerAddress() { return consignerAddress; }
	public void setConsignerAddress(String consignerAddress) { this.consignerAddress = consignerAddress; }
	public String getConsignerShipperCode() { return consignerShipperCode; }
	public void setConsignerShipperCode(String consignerShipperCode) { this.consignerShipperCode = consignerShipperCode; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getSftelLogo() { return sftelLogo; }
	public void setSftelLogo(String sftelLogo) { this.sftelLogo = sftelLogo; }
	public String getTopLogo() { return topLogo; }
	public void setTopLogo(String topLogo) { this.topLogo = topLogo; }
	public String getTopsftelLogo() { return topsftelLogo; }
	public void setTopsftelLogo(String topsftelLogo) { this.topsftelLogo = topsftelLogo; }
	public String getCustLogo() { return custLogo; }
	public void setCustLogo(String custLogo) { this.custLogo = custLogo; }
	public String getTotalFee() { return totalFee; }
	public void setTotalFee(String totalFee) { this.totalFee = totalFee; }
	public String getAppId() { return appId; }
	public void setAppId(String appId) { this.appId = appId; }
	public String getAppKey() { return appKey; }
	public void setAppKey(String appKey) { this.appKey = appKey; }
	public String getElectric() { return electric; }
	public void setElectric(String electric) { this.electric = electric; }
	public String getCodValue() { return codValue; }
	public void setCodValue(String codValue) { this.codValue = codValue; }
	public String getCodMonthAccount() { return codMonthAccount; }
	public void setCodMonthAccount(String codMonthAccount) { this.codMonthAccount = codMonthAccount; }
	public String getInsureValue() { return insureValue; }
	public void setInsureValue(String insureValue) { this.insureValue = insureValue; }
	public boolean isEncryptMobile() { return encryptMobile; }
	public void setEncryptMobile(boolean encryptMobile) { this.encryptMobile = encryptMobile; }
	public boolean isEncryptCustName() { return encryptCustName; }
	public void setEncryptCustName(boolean encryptCustName) { this.encryptCustName = encryptCustName; }
	public String getMainRemark() { return mainRemark; }
	public void setMainRemark(String mainRemark) { this.mainRemark = mainRemark; }
	public String getChildRemark() { return childRemark; }
	public void setChildRemark(String childRemark) { this.childRemark = childRemark; }
	public String getReturnTrackingRemark() { return returnTrackingRemark; }
	public void setReturnTrackingRemark(String returnTrackingRemark) { this.returnTrackingRemark = returnTrackingRemark; }
	public List<CargoInfoDto> getCargoInfoDtoList() { return cargoInfoDtoList; }
	public void setCargoInfoDtoList(List<CargoInfoDto> cargoInfoDtoList) { this.cargoInfoDtoList = cargoInfoDtoList; }
	public List<RlsInfoDto> getRlsInfoDtoList() { return rlsInfoDtoList; }
	public void setRlsInfoDtoList(List<RlsInfoDto> rlsInfoDtoList) { this.rlsInfoDtoList = rlsInfoDtoList; }
}
