package belnonex.latina.rchangarfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Does what Android and the user's hands do for the app under Robolectric: a fresh process, the
 * launcher intent, the activities and services the app starts, the back stack, granted
 * permissions, the looper, and the user's clicks, text, answers and picks.
 */
public class Device {
	static final String[] MODULES = {"main", "actaeromodelli", "actaeromodellidismessi", "actaeromodello", "actaeromodellodismesso", "actaeromodellofoto",
			"actaeromodellofotoview", "actcomponente", "actcomponentedismesso", "actcomponentefoto", "actcomponentefotoview", "actcomponentenuovo", "actcomponenti",
			"actcomponentidismessi", "actistruzioni", "actmanutenzione", "actmanutenzionefoto", "actmanutenzionefotoview", "actmanutenzioni", "actopzioni", "actprivacy",
			"actvoli", "actvolo", "actvolofoto", "actvolofotoview", "starter"};

	final Application app = RuntimeEnvironment.getApplication();
	final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** Intents for other apps (browser, share, chooser), in the order the app sent them. */
	final ArrayList<Intent> outside = new ArrayList<Intent>();
	private Object lastPermissionRequest;

	public Device() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		newProcess();
	}

	/** The app's statics start as in a new process, as each test runs in the same class loader. */
	static void newProcess() throws Exception {
		if (starter._sql != null)
			starter._sql.Close();
		for (String m : MODULES) {
			Class<?> c = Class.forName("belnonex.latina.rchangarfree." + m);
			for (String f : new String[] {"processBA", "mostCurrent", "previousOne", "afterFirstLayout", "isFirst", "processGlobalsRun", "decodeKeys"}) {
				try {
					set(c, f, f.equals("isFirst") ? Boolean.TRUE : null);
				} catch (NoSuchFieldException e) {
					// not every module has every field
				}
			}
		}
		set(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "started", null);
		set(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "requested", null);
		Field delayed = anywheresoftware.b4a.BA.class.getDeclaredField("delayedSubs");
		delayed.setAccessible(true);
		((java.util.Map<?, ?>) delayed.get(null)).clear();
		Field open = anywheresoftware.b4a.Msgbox.class.getDeclaredField("open");
		open.setAccessible(true);
		((java.util.List<?>) open.get(null)).clear();
	}

	/** The user closes the app: every activity ends, as before the next start. */
	public void close() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.remove(i);
			if (i == stack.size())
				c.pause();
			c.stop().destroy();
		}
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		if (f.getType() == boolean.class)
			f.setBoolean(null, value != null);
		else if (Modifier.isStatic(f.getModifiers()))
			f.set(null, value);
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** A fresh install, started, with the privacy policy accepted: the empty models list. */
	public static Device atModelsList() throws Exception {
		return new Device().launch().tick("cbPrivacy").click("btnPrivacy").answer("positive");
	}

	public Device launch() {
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle();
		return this;
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) {
		if (!stack.isEmpty())
			stack.get(stack.size() - 1).pause();
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			stack.add(Robolectric.buildActivity(c, intent).create().start().resume().visible());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the looper and answers the app until nothing more happens (timers further than 0.1 s stay). */
	public Device settle() {
		for (int quiet = 0; quiet < 2;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			quiet = step() ? 0 : quiet + 1;
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	private boolean step() {
		boolean acted = false;
		Intent s;
		while ((s = shadowOf(app).getNextStartedService()) != null) {
			try {
				Robolectric.buildService((Class<? extends Service>) Class.forName(s.getComponent().getClassName()), s).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			acted = true;
		}
		Intent a;
		while ((a = shadowOf(app).getNextStartedActivity()) != null) {
			if (a.getComponent() != null && a.getComponent().getPackageName().equals(app.getPackageName()))
				start(a);
			else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(a.getAction()))
				outside.add(a);
			acted = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				ActivityController<? extends Activity> c = stack.remove(i);
				if (wasTop)
					c.pause();
				c.stop().destroy();
				if (wasTop && !stack.isEmpty())
					stack.get(stack.size() - 1).resume();
				acted = true;
			}
		}
		Activity t = top();
		if (t != null) {
			ShadowActivity.PermissionsRequest r = shadowOf(t).getLastRequestedPermission();
			if (r != null && r != lastPermissionRequest) {
				lastPermissionRequest = r;
				shadowOf(app).grantPermissions(r.requestedPermissions);
				int[] granted = new int[r.requestedPermissions.length];
				java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
				t.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
				acted = true;
			}
		}
		return acted;
	}

	/** Lets the given seconds pass on the app's clock. */
	public Device waitSeconds(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		return settle();
	}

	/** The n-th view (from 1) named name on the screen: a layout view, or a view the activity holds in its field _name. */
	public View view(String name, int n) {
		ArrayList<View> found = new ArrayList<View>();
		collect(top().getWindow().getDecorView(), name, found);
		try {
			Object w = top().getClass().getField("_" + name.toLowerCase()).get(top());
			if (w instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) w).getObjectOrNull() instanceof View && !found.contains(((AbsObjectWrapper<?>) w).getObjectOrNull()))
				found.add((View) ((AbsObjectWrapper<?>) w).getObjectOrNull());
		} catch (ReflectiveOperationException e) {
			// the activity holds no view under that name
		}
		if (found.size() < n)
			throw new IllegalArgumentException("No view " + name + " #" + n + " on " + top().getClass().getSimpleName());
		return found.get(n - 1);
	}

	public View view(String name) {
		return view(name, 1);
	}

	private static void collect(View v, String name, ArrayList<View> found) {
		if (name.equalsIgnoreCase(String.valueOf(v.getTag())))
			found.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), name, found);
		}
	}

	public String text(String name) {
		return ((TextView) view(name)).getText().toString();
	}

	/** Clicks the view, or the first clickable view inside it (the date field of a date picker). */
	public Device click(String name, int n) {
		View v = view(name, n);
		while (!v.hasOnClickListeners() && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0)
			v = ((ViewGroup) v).getChildAt(0);
		v.performClick();
		return settle();
	}

	public Device click(String name) {
		return click(name, 1);
	}

	public Device longClick(String name, int n) {
		view(name, n).performLongClick();
		return settle();
	}

	public Device longClick(String name) {
		return longClick(name, 1);
	}

	public Device type(String name, String text) {
		((TextView) view(name)).setText(text);
		return settle();
	}

	public Device pick(String name, String item) {
		Spinner s = (Spinner) view(name);
		for (int i = 0; i < s.getCount(); i++) {
			if (String.valueOf(s.getItemAtPosition(i)).equals(item)) {
				s.setSelection(i);
				return settle();
			}
		}
		throw new IllegalArgumentException("No item " + item + " in " + name);
	}

	public Device tick(String name) {
		((CheckBox) view(name)).performClick();
		return settle();
	}

	public AlertDialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	/** Opens the activity's options menu and picks the item with that title. */
	public Device menu(String title) {
		android.view.Menu m = new org.robolectric.fakes.RoboMenu(top());
		top().onCreateOptionsMenu(m);
		for (int i = 0; i < m.size(); i++) {
			if (m.getItem(i).getTitle().toString().equals(title)) {
				((org.robolectric.fakes.RoboMenuItem) m.getItem(i)).click();
				return settle();
			}
		}
		throw new IllegalArgumentException("No menu item " + title);
	}

	/** Sets the date (year, month from 1, day) in the open date dialog. */
	public Device date(int year, int month, int day) {
		((android.app.DatePickerDialog) dialog()).updateDate(year, month - 1, day);
		return settle();
	}

	/** Presses the button of the open dialog: positive, cancel (the middle one) or negative. */
	public Device answer(String button) {
		int which = button.equals("positive") ? AlertDialog.BUTTON_POSITIVE : button.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
		dialog().getButton(which).performClick();
		return settle();
	}

	/** The back key: to the open dialog (which closes when it is cancelable), else to the activity. */
	public Device back() {
		if (dialog() != null) {
			dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return settle();
		}
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		if (top() != null)
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return settle();
	}

	/** Answers the content chooser the app opened with the file at path (or cancels it when path is null). */
	public Device choose(String path) {
		ShadowActivity.IntentForResult r = shadowOf(top()).getNextStartedActivityForResult();
		shadowOf(top()).receiveResult(r.intent, path == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				path == null ? null : new Intent().setData(Uri.fromFile(new java.io.File(path))));
		return settle();
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** What the user sees: the activity, its named views, the open dialog and the last toast. */
	public String screen() {
		StringBuilder sb = new StringBuilder("== " + (top() == null ? "(no activity: the app is closed)" : top().getClass().getSimpleName()) + "\n");
		if (top() != null) {
			describe(top().getWindow().getDecorView(), sb);
			// views made in code, named by the activity's fields that hold them
			for (Field f : top().getClass().getFields()) {
				try {
					Object w = f.get(top());
					if (!Modifier.isStatic(f.getModifiers()) && w instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) w).getObjectOrNull() instanceof View) {
						View v = (View) ((AbsObjectWrapper<?>) w).getObjectOrNull();
						if (v.getTag() == null && v.getParent() != null) {
							v.setTag(f.getName().replaceFirst("^_", ""));
							describe(v, sb);
							v.setTag(null);
						}
					}
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		AlertDialog d = dialog();
		if (d != null) {
			sb.append("  dialog: title \"").append(shadowOf(d).getTitle()).append("\", message \"").append(shadowOf(d).getMessage()).append("\", buttons");
			for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
				Button button = d.getButton(b);
				if (button != null && button.getVisibility() == View.VISIBLE)
					sb.append(" [").append(button.getText()).append(']');
			}
			sb.append('\n');
		}
		if (toast() != null)
			sb.append("  last toast: \"").append(toast()).append("\"\n");
		for (Intent i : outside)
			sb.append("  sent outside the app: ").append(i).append('\n');
		return sb.toString();
	}

	private static void describe(View v, StringBuilder sb) {
		if (v.getTag() instanceof String) {
			sb.append("  ").append(v.getTag()).append(" (").append(v.getClass().getSimpleName()).append(')');
			if (v instanceof TextView)
				sb.append(" \"").append(((TextView) v).getText()).append('"');
			else if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof TextView && ((ViewGroup) v).getChildAt(0).getTag() == null)
				sb.append(" \"").append(((TextView) ((ViewGroup) v).getChildAt(0)).getText()).append('"');
			if (v instanceof CheckBox)
				sb.append(((CheckBox) v).isChecked() ? " ticked" : " not ticked");
			if (v instanceof Spinner)
				sb.append(" \"").append(((Spinner) v).getSelectedItem()).append('"');
			if (v instanceof ImageView)
				sb.append(((ImageView) v).getDrawable() == null ? " no image" : " image");
			sb.append(v.isShown() ? " visible" : " hidden").append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				describe(((ViewGroup) v).getChildAt(i), sb);
		}
	}
}
