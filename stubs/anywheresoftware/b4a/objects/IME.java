// Replacement of the B4A runtime's IME: the soft keyboard and the length filter of edit texts.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class IME {
	public void Initialize(String eventName) {
	}

	public void HideKeyboard(BA ba) {
		Activity a = ba.currentActivity();
		InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(a.getWindow().getDecorView().getWindowToken(), 0);
	}

	public void SetLengthFilter(EditText edit, int maxLength) {
		edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
	}
}
