// Replacement of the xCustomListView library class (b4a.example3.customlistview): a vertical list of
// item panels, each stored with a value. Made by LoadLayout as a custom view.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;

public class customlistview {
	private BALayout base, items;
	private final ArrayList<View> panels = new ArrayList<View>();
	private final ArrayList<Object> values = new ArrayList<Object>();

	public String _initialize(BA ba, String eventName) {
		return "";
	}

	public String _designercreateview(PanelWrapper panel) {
		base = (BALayout) panel.getObject();
		ScrollView sv = new ScrollView(base.getContext());
		items = new BALayout(base.getContext());
		sv.addView(items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		base.addView(sv, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return "";
	}

	public B4XViewWrapper _asview() {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
	}

	/** Places the panels one under the other and sizes the scrolled area to them. */
	private void arrange() {
		int top = 0;
		for (View p : panels) {
			BALayout.LayoutParams lp = (BALayout.LayoutParams) p.getLayoutParams();
			lp.left = 0;
			lp.top = top;
			top += lp.height;
		}
		items.getLayoutParams().height = top;
		items.requestLayout();
	}

	public String _clear() {
		items.removeAllViews();
		panels.clear();
		values.clear();
		arrange();
		return "";
	}

	public String _add(B4XViewWrapper panel, Object value) {
		View p = (View) panel.getObject();
		items.addView(p);
		panels.add(p);
		values.add(value);
		arrange();
		return "";
	}

	/** The index of the item that holds the view. */
	public int _getitemfromview(B4XViewWrapper view) {
		View v = (View) view.getObject();
		while (v.getParent() != items)
			v = (View) v.getParent();
		return panels.indexOf(v);
	}

	public Object _getvalue(int index) {
		return values.get(index);
	}

	public String _removeat(int index) {
		items.removeView(panels.remove(index));
		values.remove(index);
		arrange();
		return "";
	}
}
