/*
 * Prints messages to standard output, but only while the shared static enabled flag is true.
 */
package ca.galdanex.gp.fmp2rsmVerifier.utils;

public class Logger {
	
	public static boolean enabled = true;
	
	public static void log(String message) {
		if(enabled) {
			System.out.println(message);
		}
	}

}
