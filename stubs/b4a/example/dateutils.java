// Replacement of the DateUtils library module (b4a.example.dateutils): the one conversion the project calls.
package b4a.example;

import anywheresoftware.b4a.BA;

public class dateutils {
	public static String _process_globals() throws Exception {
		return "";
	}

	/** Unix time (seconds) to ticks (milliseconds). */
	public static long _unixtimetoticks(BA ba, long unixTime) throws Exception {
		return unixTime * 1000;
	}
}
