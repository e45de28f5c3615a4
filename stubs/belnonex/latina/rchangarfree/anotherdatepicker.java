// Replacement of the AnotherDatePicker library class that B4A compiles into the project's package:
// a custom view that shows a date and lets the user set it with a date picker dialog. The date is in
// ticks (milliseconds since 1970).
package belnonex.latina.rchangarfree;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.Calendar;

public class anotherdatepicker {
	private Button dateButton;
	private long date = System.currentTimeMillis();

	public String _initialize(BA ba, String eventName) {
		return "";
	}

	public String _designercreateview(PanelWrapper base) {
		dateButton = new Button(base.getObject().getContext());
		dateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(date);
				new DatePickerDialog(dateButton.getContext(), new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker p, int year, int month, int day) {
						Calendar n = Calendar.getInstance();
						n.clear();
						n.set(year, month, day);
						_setdate(n.getTimeInMillis());
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		base.getObject().addView(dateButton, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, BALayout.LayoutParams.MATCH_PARENT));
		_setdate(date);
		return "";
	}

	public String _setdate(long ticks) {
		date = ticks;
		dateButton.setText(DateTime.Date(ticks));
		return "";
	}

	public long _getdate() {
		return date;
	}
}
