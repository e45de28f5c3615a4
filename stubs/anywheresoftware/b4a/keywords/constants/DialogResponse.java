// Replacement of the B4A runtime's DialogResponse: the answers a message box reports (Android's button codes).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
	public static final int POSITIVE = -1;
	public static final int CANCEL = -3;
}
