// Replacement of the B4A runtime's keywords (anywheresoftware.b4a.keywords.Common), written for this
// project from its callers: dialogs, activities, resumable subs, sizes, bitmaps and text helpers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Common {
	public static final Object Null = null;
	public static final boolean True = true;
	public static final boolean False = false;
	public static float Density = 1;
	public static File File = null;
	public static B4AApplication Application = null;
	public static DialogResponse DialogResponse = null;
	public static KeyCodes KeyCodes = null;

	public static int DipToCurrent(int dip) {
		return (int) (dip * BALayout.getDeviceScale());
	}

	private static int screenSize(BA ba, boolean width) {
		BALayout l = ba.currentLayout();
		ViewGroup.LayoutParams lp = l == null ? null : l.getLayoutParams();
		int size = lp == null ? 0 : width ? lp.width : lp.height;
		if (size <= 0 && l != null)
			size = width ? l.getWidth() : l.getHeight();
		if (size <= 0)
			size = width ? BA.applicationContext.getResources().getDisplayMetrics().widthPixels : BA.applicationContext.getResources().getDisplayMetrics().heightPixels;
		return size;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * screenSize(ba, true));
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * screenSize(ba, false));
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		InputStream in = File.OpenInput(dir, fileName);
		try {
			android.graphics.Bitmap bmp = BitmapFactory.decodeStream(in);
			if (bmp == null)
				throw new RuntimeException("Error loading bitmap: " + fileName);
			CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
			b.setObject(bmp);
			return b;
		} finally {
			in.close();
		}
	}

	/** Resumes rs after ms milliseconds, or at the activity's next resume when it is paused then; never before the caller has set the next state. */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				if (ba.isActivityPaused()) {
					ba.waitFor("activity_resume", rs);
					return;
				}
				try {
					rs.resume(ba, new Object[0]);
				} catch (Exception e) {
					throw BA.rethrow(e);
				}
			}
		}, Math.max(0, ms));
	}

	/**
	 * senderFilter is ignored in this stub, so an event from any sender resumes rs, unlike B4A,
	 * whose Wait For with a sender resumes only for that sender.
	 */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs);
	}

	public static void StartActivity(BA ba, Object target) {
		Intent i = target instanceof Intent ? (Intent) target : new Intent(BA.applicationContext, (Class<?>) target);
		Activity a = ba.currentActivity();
		if (a != null && !a.isFinishing())
			a.startActivity(i);
		else {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BA.applicationContext.startActivity(i);
		}
	}

	/** Calls the sub of the given activity module once it is in front and resumed, starting it when needed. */
	public static void CallSubDelayed(final BA ba, Object component, final String sub) throws Exception {
		Class<?> c = (Class<?>) component;
		final BA target = (BA) c.getField("processBA").get(null);
		if (target != null && !target.isActivityPaused()) {
			BA.handler.post(new Runnable() {
				public void run() {
					target.raiseEvent2(null, true, sub, true);
				}
			});
		} else {
			BA.callAfterResume(c, sub);
			StartActivity(ba, c);
		}
	}

	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	/** A dialog with up to three buttons; the answer is raised as msgbox_result on ba. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				ba.raiseEvent2(null, true, "msgbox_result", false, which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, answer);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, answer);
		if (negative.length() > 0)
			b.setNegativeButton(negative, answer);
		if (icon != null && icon.getObjectOrNull() != null)
			b.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon.getObject()));
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				ba.raiseEvent2(null, true, "msgbox_result", false, anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
			}
		});
		return anywheresoftware.b4a.Msgbox.show(b.create());
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static String NumberFormat2(double number, int minIntegers, int maxFractions, int minFractions, boolean grouping) {
		DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
		f.setMinimumIntegerDigits(minIntegers);
		f.setMaximumFractionDigits(maxFractions);
		f.setMinimumFractionDigits(minFractions);
		f.setGroupingUsed(grouping);
		return f.format(number);
	}

	/**
	 * The format argument is ignored in this stub, so the value is only turned into text, unlike
	 * B4A, where a smart string such as $1.2{x} formats the number.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return BA.ObjectToString(value);
	}

	public static Object Sender(BA ba) {
		return BA.currentSender();
	}

	public static List ArrayToList(Object array) {
		List l = new List();
		l.Initialize();
		for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++)
			l.Add(java.lang.reflect.Array.get(array, i));
		return l;
	}
}
