// Replacement of the B4A runtime's ServiceHelper.StarterHelper: activities go on only once the
// project's starter service has been created.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	public static class StarterHelper {
		private static boolean started, requested;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		/** True when the starter has run; else starts it and keeps onReady until it has. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable onReady, boolean unused) {
			if (started)
				return true;
			waiting.add(onReady);
			if (!requested) {
				requested = true;
				activity.startService(new Intent().setClassName(activity, activity.getPackageName() + ".starter"));
			}
			return false;
		}

		/** Called by the starter service once it has been created. */
		public static void runWaitForLayouts() {
			started = true;
			for (Runnable r : waiting)
				BA.handler.post(r);
			waiting.clear();
		}
	}
}
