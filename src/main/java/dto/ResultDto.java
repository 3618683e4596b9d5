/*
 * Carries the Excel import answer that ExcelServlet writes as JSON: the parsed waybills and the
 * path of the file of failed rows.
 */
package dto;

import java.util.List;

public class ResultDto {
	private List<WaybillDto> data;
	private String failExcelPath;

	public List<WaybillDto> getData() { return data; }
	public void setData(List<WaybillDto> data) { this.data = data; }
	public String getFailExcelPath() { return failExcelPath; }
	public void setFailExcelPath(String failExcelPath) { this.failExcelPath = failExcelPath; }
}
