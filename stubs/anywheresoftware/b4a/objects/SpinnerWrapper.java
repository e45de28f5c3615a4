// Replacement of the B4A runtime's SpinnerWrapper: a Spinner of text items.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	@SuppressWarnings("unchecked")
	public void Add(String item) {
		((ArrayAdapter<String>) getObject().getAdapter()).add(item);
	}

	@SuppressWarnings("unchecked")
	public void Clear() {
		((ArrayAdapter<String>) getObject().getAdapter()).clear();
	}

	public String getSelectedItem() {
		Object o = getObject().getSelectedItem();
		return o == null ? "" : o.toString();
	}
}
