// Replacement of the B4A runtime's anywheresoftware.b4a.Msgbox: keeps the open message boxes, which
// close when their activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	static final ArrayList<Dialog> open = new ArrayList<Dialog>();

	/** Shows the dialog and keeps it until it closes. */
	public static Dialog show(final Dialog d) {
		open.add(d);
		d.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
			public void onDismiss(android.content.DialogInterface dialog) {
				open.remove(d);
			}
		});
		d.show();
		return d;
	}

	public static void dismiss(boolean all) {
		isDismissing = true;
		for (Dialog d : new ArrayList<Dialog>(open))
			d.dismiss();
		open.clear();
		isDismissing = false;
	}
}
