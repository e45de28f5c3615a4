package belnonex.latina.rchangarfree;

import android.app.Activity;

/**
 * The insert screen of a new unmounted component; nothing starts it.
 */
public class actcomponentenuovo extends Activity {
	public static actcomponentenuovo mostCurrent;
public static String  _process_globals() throws Exception{
return "";
}
}
