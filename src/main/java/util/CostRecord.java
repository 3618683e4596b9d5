/*
 * Prints a caller-given marker and the current time in milliseconds to standard output.
 */
package util;

public class CostRecord{
	
	private CostRecord(){
		
	}
	
	public static void now(int i){
		System.out.println(i+":"+System.currentTimeMillis());
	}
}
