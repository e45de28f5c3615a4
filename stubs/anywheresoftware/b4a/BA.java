// Replacement of the B4A runtime core class anywheresoftware.b4a.BA, written for this project from
// its callers: event subs called by name, resumable subs, activity results, and the static helpers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	public static String packageName;
	// the senders of the subs that are running, the innermost last
	private static final ArrayList<Object> senders = new ArrayList<Object>();
	// subs asked for with CallSubDelayed, per module, run after the module's next resume
	private static final HashMap<Class<?>, ArrayList<String>> delayedSubs = new HashMap<Class<?>, ArrayList<String>>();

	public final BALayout layout;
	public final Activity activity;
	public final SharedProcessBA sharedProcessBA;
	private final BA processBA;
	private Class<?> module;
	private final HashMap<String, Method> subs = new HashMap<String, Method>();
	private final HashMap<String, ArrayList<ResumableSub>> waits = new HashMap<String, ArrayList<ResumableSub>>();
	private final HashMap<Integer, ActivityResult> results = new HashMap<Integer, ActivityResult>();
	private int lastRequest;
	private boolean paused;

	/** A process BA when processBA is null, else the BA of one activity instance. */
	public BA(Context context, BALayout layout, BA processBA, String packageName, String className) {
		this.layout = layout;
		this.processBA = processBA;
		this.activity = processBA != null && context instanceof Activity ? (Activity) context : null;
		if (processBA == null) {
			applicationContext = context.getApplicationContext();
			BA.packageName = packageName;
			sharedProcessBA = new SharedProcessBA();
		} else
			sharedProcessBA = processBA.sharedProcessBA;
	}

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	/** A sub that waits: WaitFor and Sleep park it, the runtime calls resume later. */
	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** Called back with the result of an activity started through startActivityForResult. */
	public interface ActivityResult {
		void onResult(int resultCode, Intent data);
	}

	private BA process() {
		return processBA == null ? this : processBA;
	}

	/** The activity this BA stands for now: its own, or the current one of its module. */
	public Activity currentActivity() {
		if (activity != null)
			return activity;
		WeakReference<BA> ref = sharedProcessBA.activityBA;
		BA a = ref == null ? null : ref.get();
		return a == null ? null : a.activity;
	}

	/** The activity's root layout, for the sizes of the current screen. */
	public BALayout currentLayout() {
		if (layout != null)
			return layout;
		WeakReference<BA> ref = sharedProcessBA.activityBA;
		BA a = ref == null ? null : ref.get();
		return a == null ? null : a.layout;
	}

	public void loadHtSubs(Class<?> c) {
		module = c;
		for (Method m : c.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				subs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return process().subs.containsKey(sub.toLowerCase(cul));
	}

	public void setActivityPaused(boolean value) {
		process().paused = value;
	}

	public boolean isActivityPaused() {
		return process().paused;
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEventFromUI(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwIfMissing, params);
			}
		});
	}

	/** Calls the sub "_" + event of the module, then resumes the subs that wait for the event. */
	public Object raiseEvent2(Object sender, boolean allowWhilePaused, String event, boolean throwIfMissing, Object... params) {
		BA p = process();
		if (p.paused && !allowWhilePaused)
			return null;
		event = event.toLowerCase(cul);
		Method m = p.subs.get(event);
		Object ret = null;
		if (m != null) {
			senders.add(sender);
			try {
				ret = m.invoke(null, params == null ? new Object[0] : params);
			} catch (InvocationTargetException e) {
				throw rethrow(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} finally {
				senders.remove(senders.size() - 1);
			}
		} else if (throwIfMissing && !p.waits.containsKey(event))
			throw new RuntimeException("Sub " + event + " was not found.");
		ArrayList<ResumableSub> waiting = p.waits.remove(event);
		if (waiting != null) {
			for (ResumableSub rs : waiting)
				resume(this, rs, params);
		}
		if (event.equals("activity_resume") && p.module != null) {
			final ArrayList<String> calls = delayedSubs.remove(p.module);
			if (calls != null) {
				handler.post(new Runnable() {
					public void run() {
						for (String s : calls)
							p.raiseEvent2(null, true, s, true);
					}
				});
			}
		}
		return ret;
	}

	public static RuntimeException rethrow(Throwable t) {
		if (t instanceof RuntimeException)
			return (RuntimeException) t;
		if (t instanceof Error)
			throw (Error) t;
		return new RuntimeException(t);
	}

	static void resume(BA ba, ResumableSub rs, Object[] result) {
		try {
			rs.resume(ba, result);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	/** Parks rs until the event is next raised on this BA's module (one time). */
	public void waitFor(String event, ResumableSub rs) {
		HashMap<String, ArrayList<ResumableSub>> w = process().waits;
		event = event.toLowerCase(cul);
		if (!w.containsKey(event))
			w.put(event, new ArrayList<ResumableSub>());
		w.get(event).add(rs);
	}

	/** The sender of the sub that is running. */
	public static Object currentSender() {
		return senders.isEmpty() ? null : senders.get(senders.size() - 1);
	}

	/** Runs sub of the module of the given class after its next resume (CallSubDelayed). */
	public static void callAfterResume(Class<?> module, String sub) {
		if (!delayedSubs.containsKey(module))
			delayedSubs.put(module, new ArrayList<String>());
		delayedSubs.get(module).add(sub.toLowerCase(cul));
	}

	/** Starts the intent for a result on the current activity; the result comes back through onActivityResult. */
	public void startActivityForResult(ActivityResult callback, Intent intent) {
		BA p = process();
		int code = ++p.lastRequest;
		p.results.put(code, callback);
		currentActivity().startActivityForResult(intent, code);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityResult r = process().results.remove(requestCode);
		if (r != null)
			r.onResult(resultCode, data);
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> c, String name) {
		return Enum.valueOf(c, name);
	}

	/** "[Name=value, ...]" from the public fields of a record type. */
	public static String TypeToString(Object o, boolean unused) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}
}
