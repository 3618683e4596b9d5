/*
 * Holds one cargo line of a waybill as a plain bean with nullable wrapper types, count as Integer
 * and weight and amount as BigDecimal; WaybillDto keeps a list of these, and
 * WaybillUtils.initWaybillPrintDtoList copies none of them onto the printed label.
 */
package dto;

import java.math.BigDecimal;

public class CargoInfoDto {
	private String cargo;
	private Integer cargoCount;
	private String cargoUnit;
	private BigDecimal cargoWeight;
	private BigDecimal cargoAmount;
	private String remark;
	private String sku;

	public String getCargo() { return cargo; }
	public void setCargo(String cargo) { this.cargo = cargo; }
	public Integer getCargoCount() { return cargoCount; }
	public void setCargoCount(Integer cargoCount) { this.cargoCount = cargoCount; }
	public String getCargoUnit() { return cargoUnit; }
	public void setCargoUnit(String cargoUnit) { this.cargoUnit = cargoUnit; }
	public BigDecimal getCargoWeight() { return cargoWeight; }
	public void setCargoWeight(BigDecimal cargoWeight) { this.cargoWeight = cargoWeight; }
	public BigDecimal getCargoAmount() { return cargoAmount; }
	public void setCargoAmount(BigDecimal cargoAmount) { this.cargoAmount = cargoAmount; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getSku() { return sku; }
	public void setSku(String sku) { this.sku = sku; }
}
