/*
 * Pairs a string status code with a result whose type T the caller chooses.
 */
package dto;

public class WaybillPrintResponseDto<T> {
	private String code;
	private T result;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public T getResult() { return result; }
	public void setResult(T result) { this.result = result; }
}
