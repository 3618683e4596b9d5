/*
 * Describes one routing entry of a waybill. WaybillUtils.initWaybillPrintDtoList turns each entry
 * into its own label and copies waybillNo, destRouteLabel, proCode, destTeamCode, codingMapping,
 * codingMappingOut, sourceTransferCode and qrcode onto WaybillPrintDto, so a waybill with two
 * entries prints two labels that share the parent mailNo.
 */
package dto;

public class RlsInfoDto {
	/**
	 * Per-label number, printed beside the parent waybill's mailNo, which all entries of one
	 * waybill share.
	 */
	private String waybillNo;
	private String abFlag;
	private String xbFlag;
	private String proCode;
	private String destRouteLabel;
	private String destTeamCode;
	private String codingMapping;
	private String codingMappingOut;
	private String sourceTransferCode;
	private String printIcon;
	/**
	 * Copied verbatim to the label's qrcode property, which the report reads by that name through
	 * WaybillPrintDS.
	 */
	private String qrcode;

	public String getWaybillNo() { return waybillNo; }
	public void setWaybillNo(String waybillNo) { this.waybillNo = waybillNo; }
	public String getAbFlag() { return abFlag; }
	public void setAbFlag(String abFlag) { this.abFlag = abFlag; }
	public String getXbFlag() { return xbFlag; }
	public void setXbFlag(String xbFlag) { this.xbFlag = xbFlag; }
	public String getProCode() { return proCode; }
	public void setProCode(String proCode) { this.proCode = proCode; }
	public String getDestRouteLabel() { return destRouteLabel; }
	public void setDestRouteLabel(String destRouteLabel) { this.destRouteLabel = destRouteLabel; }
	public String getDestTeamCode() { return destTeamCode; }
	public void setDestTeamCode(String destTeamCode) { this.destTeamCode = destTeamCode; }
	public String getCodingMapping() { return codingMapping; }
	public void setCodingMapping(String codingMapping) { this.codingMapping = codingMapping; }
	public String getCodingMappingOut() { return codingMappingOut; }
	public void setCodingMappingOut(String codingMappingOut) { this.codingMappingOut = codingMappingOut; }
	public String getSourceTransferCode() { return sourceTransferCode; }
	public void setSourceTransferCode(String sourceTransferCode) { this.sourceTransferCode = sourceTransferCode; }
	public String getPrintIcon() { return printIcon; }
	public void setPrintIcon(String printIcon) { this.printIcon = printIcon; }
	public String getQrcode() { return qrcode; }
	public void setQrcode(String qrcode) { this.qrcode = qrcode; }
}
