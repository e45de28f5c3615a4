// Replacement of the B4A runtime's ActivityWrapper: the activity's root layout, its layouts, views and menu.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.List;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.layout);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	public void LoadLayout(String layout, BA ba) throws Exception {
		LayoutBuilder.loadLayout(layout, ba, getObject());
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public List GetAllViewsRecursive() {
		List l = new List();
		l.Initialize();
		addAll(getObject(), l);
		return l;
	}

	private static void addAll(ViewGroup g, List l) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			l.Add(v);
			if (v instanceof ViewGroup)
				addAll((ViewGroup) v, l);
		}
	}

	public void Finish() {
		ba.activity.finish();
	}

	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}
}
