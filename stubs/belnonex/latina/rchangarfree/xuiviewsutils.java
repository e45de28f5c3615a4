// Replacement of the XUI Views utils module that B4A compiles into the project's package; the
// project calls only its process globals.
package belnonex.latina.rchangarfree;

public class xuiviewsutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
