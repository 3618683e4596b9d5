/*
 * Supplies fixed waybill inputs shared by the tests. One XML request/response pair feeds the Excel
 * import path. A builder makes JSON waybills with any number of label entries for the print path.
 */
package util;

/** Waybills as the callers send them: JSON for /sf/waybill/print, request/response XML for the Excel import. */
public class Samples {
	public static final String APP_KEY = "0123456789abcdef0123456789ABCDEF";

	/**
	 * One Order with one Cargo and one "cod" AddedService. Its mailno differs from the response's,
	 * so tests can see which value wins.
	 */
	public static final String REQUEST = "<Request><Head>app</Head><Body><Order orderid=\"ORD-1\" mailno=\"REQ-NO\""
			+ " express_type=\"2\" pay_method=\"1\" custid=\"7550000001\" j_contact=\"张三\" j_mobile=\"13812345678\""
			+ " d_contact=\"李四\" d_tel=\"010-88886666\" d_province=\"北京市\" d_address=\"建国路2号\">"
			+ "<Cargo name=\"手机\" count=\"2\" weight=\"1.25\"/><AddedService name=\"cod\" value=\"100\" value1=\"7551234567\"/>"
			+ "</Order></Body></Request>";

	/**
	 * The outer rls_info and the inner rls_detail carry different proCode values, so a test can
	 * tell which one is kept.
	 */
	public static final String RESPONSE = "<Response><Head>OK</Head><Body><OrderResponse orderid=\"ORD-1\" mailno=\"WB100\">"
			+ "<rls_info proCode=\"OUTER\"><rls_detail waybillNo=\"WB100\" proCode=\"T4\" destRouteLabel=\"010W\""
			+ " proIcon=\"icon\" twoDimensionCode=\"MMM=WB100\"/></rls_info></OrderResponse></Body></Response>";

	/** A JSON waybill with one rls entry per qrcode given. */
	public static String waybill(String mailNo, String appKey, String... qrcodes) {
		StringBuilder rls = new StringBuilder();
		// A comma goes only before entries after the first, so q1,q2 gives two objects joined by
		// one comma, and no qrcodes gives an empty array.
		for (String qrcode : qrcodes) {
			rls.append(rls.length() == 0 ? "" : ",").append("{\"waybillNo\":\"").append(mailNo)
					.append("\",\"proCode\":\"T4\",\"qrcode\":\"").append(qrcode).append("\"}");
		}
		// Values are spliced in unescaped, so mailNo, appKey and qrcodes must hold no quotes or
		// backslashes.
		return "{\"mailNo\":\"" + mailNo + "\",\"appId\":\"demo_app\",\"appKey\":\"" + appKey
				+ "\",\"deliverName\":\"张三\",\"deliverMobile\":\"13812345678\",\"rlsInfoDtoList\":[" + rls + "]}";
	}
}
