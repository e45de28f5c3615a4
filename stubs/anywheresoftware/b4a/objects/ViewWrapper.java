// Replacement of the B4A runtime's anywheresoftware.b4a.objects.ViewWrapper: the base of the view
// wrappers, with the view's position and size (in pixels) and its click and long click events.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** Raises the events of view named eventName on ba, for the subs that the module has. */
	public static void wireEvents(final BA ba, final View view, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul);
		if (ev.length() == 0)
			return;
		if (ba.subExists(ev + "_click")) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(view, ev + "_click");
				}
			});
		}
		if (ba.subExists(ev + "_longclick")) {
			view.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					ba.raiseEvent(view, ev + "_longclick");
					return true;
				}
			});
		}
		if (view instanceof CompoundButton && ba.subExists(ev + "_checkedchange")) {
			((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton b, boolean checked) {
					ba.raiseEvent(view, ev + "_checkedchange", checked);
				}
			});
		}
		if (view instanceof AdapterView && ba.subExists(ev + "_itemclick")) {
			((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					ba.raiseEvent(view, ev + "_itemclick", position, parent.getItemAtPosition(position));
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	/** The layout parameters of the view, made absolute when the view has none yet. */
	protected ViewGroup.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null) {
			lp = new BALayout.LayoutParams(0, 0, 0, 0);
			getObject().setLayoutParams(lp);
		}
		return lp;
	}

	private void changed() {
		getObject().requestLayout();
	}

	public void setLeft(int left) {
		if (params() instanceof BALayout.LayoutParams)
			((BALayout.LayoutParams) params()).left = left;
		changed();
	}

	public void setTop(int top) {
		if (params() instanceof BALayout.LayoutParams)
			((BALayout.LayoutParams) params()).top = top;
		changed();
	}

	public void setWidth(int width) {
		params().width = width;
		changed();
	}

	public void setHeight(int height) {
		params().height = height;
		changed();
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setElevation(float elevation) {
		getObject().setElevation(elevation);
	}
}
