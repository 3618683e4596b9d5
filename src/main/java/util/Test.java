/*
 * Holds two private string fields, first and second, with no methods.
 */
package util;

public class Test {
	private String first ;
	private String second ;
}
