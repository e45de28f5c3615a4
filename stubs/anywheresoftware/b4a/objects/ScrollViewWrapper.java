// Replacement of the B4A runtime's ScrollViewWrapper: a vertical ScrollView around one inner panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	/** A scroll view whose inner panel is as wide as the scroll view and innerHeight pixels high. */
	public static ScrollView create(android.content.Context context, int innerHeight) {
		ScrollView sv = new ScrollView(context);
		sv.addView(new BALayout(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
		return sv;
	}

	public void Initialize(BA ba, int innerHeight) {
		setObject(create(ba.currentActivity(), innerHeight));
	}

	public PanelWrapper getPanel() {
		return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
	}

	public void setScrollPosition(int y) {
		getObject().scrollTo(0, y);
	}
}
