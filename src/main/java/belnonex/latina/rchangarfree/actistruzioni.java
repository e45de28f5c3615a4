/*
 * Shows the usage instructions: a title and a long text read from the app's assets, in Italian
 * when the default locale is exactly it_IT and in English otherwise. Android lifecycle, key, menu
 * and permission callbacks are forwarded into the static processBA. processBA raises named events
 * such as activity_create and activity_resume, which the underscore-prefixed static methods at the
 * end handle. Creation is split in two: onCreate installs an empty BALayout, and WaitForLayout
 * polls until it has a size before afterFirstLayout builds the per-screen BA, creates the view
 * wrappers and raises create and then resume. Static fields are shared by every instance, so
 * delayed work checks that its instance is still mostCurrent.
 */
package belnonex.latina.rchangarfree;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The instructions for use.
 */
public class actistruzioni extends Activity implements B4AActivity{
	/**
	 * The instance that static handlers act on. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set. The _activity_create and _settext handlers reach their
	 * views only through it.
	 */
	public static actistruzioni mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a measured layout. Once true, any extra poll
	 * that is still queued returns at once, so setup runs only once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first creation in the process. It is passed to activity_create and then
	 * cleared, so a recreated screen reports false.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Built once per process by the first onCreate, with the event subs loaded from this class.
	 * Later instances reuse it.
	 */
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout runs. onResume uses this to skip posting a ResumeMessage
	 * on the first resume, because afterFirstLayout raises that resume itself.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to a paused instance that was not finishing. A later onCreate finishes it if
     * it still exists, so at most one old copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists. It is null until the first key press,
     * then reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // In the first instance of the process this branch sets up the shared BA and the device
        // scale. In later instances it finishes a stale copy instead.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actistruzioni");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (actistruzioni).");
                previous.finish();
            }
        }
        // The screen counts as paused until afterFirstLayout or a ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must run before setContentView, or Android throws at runtime.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // No screen BA is published until this instance creates its own in afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The first poll is posted here only when the helper returns true. A 5 ms delay gives
        // Android a chance to measure the layout first.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout. In that case
        // this one does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actistruzioni");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter so the views this instance loads are numbered afresh.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actistruzioni", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: first the process globals from the main class, then _globals creates the
        // view wrappers, then activity_create loads the layout. _activity_create dereferences
        // those wrappers, so they must exist first.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (actistruzioni) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Handling the create event may let another instance become current; in that case resume
        // is not raised here.
        if (this != mostCurrent)
            return;
        // The first resume is raised directly here, since onResume ran while activityBA was still
        // null and posted no ResumeMessage.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actistruzioni) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11. It is called through reflection and rebuilds
        // the menu from the items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created lazily. While it is null, onCreateOptionsMenu returns false and no
        // menu is shown.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for its click exists.
            // Reflection keeps this call off older APIs, and a failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu entirely, and the stored items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes in the action bar
                        // when space allows.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with BA.cul, so an item with event name mnuHelp raises
            // mnuhelp_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar home button, which becomes active through the
        // reflection in onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(android.view.MenuItem item) {
            // The item title is passed as the sender of the click event.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return actistruzioni.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API 18, Back is posted to the handler and consumed immediately, and the posted
            // handler then decides whether to finish. Other keys go to the handler synchronously
            // and fall through to the default when unhandled.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed handleKey = new HandleKeyDelayed();
                handleKey.kc = keyCode;
                BA.handler.post(handleKey);
                return true;
            } else {
                boolean handled = new HandleKeyDelayed().runDirectly(keyCode);
                if (handled)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result means the key was consumed. False on Back finishes the screen,
            // and false on any other key lets Android handle it.
            if (result == null || result == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as key press: a null or true result consumes the key, and false falls
            // through to the default.
            Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (result == null || result == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls see it instead of the launch intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null _activity means the pause came before the first layout, so no pause event is
        // raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actistruzioni) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actistruzioni) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a screen that is not finishing is remembered for a later onCreate to finish.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            // Resume is deferred to the main-thread handler. It is skipped on the first resume,
            // which afterFirstLayout raises instead.
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            actistruzioni current = mostCurrent;
            // A message whose instance is no longer current, or has been collected, is dropped.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actistruzioni) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The BA gets the full result first. The hook gets only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // 0 is PackageManager.PERMISSION_GRANTED. One event is raised per permission, so two
            // requested permissions give two events, each with its name and a granted flag.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            // A width of 0 means the layout is not measured yet, so the poll repeats every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the layout params to the measured size before the views are loaded into it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals live in the package's main class and are reached by reflection. Any
            // failure is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public StringUtils _stringutils = null;
public ButtonWrapper _btnback = null;
public LabelWrapper _lbltitotlo = null;
public ScrollViewWrapper _svtesto = null;
public LabelWrapper _lbltesto = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layTesto",mostCurrent.activityBA);
// The locale string must match exactly: it_IT selects Italian, while it_CH or en_US select
// English.
if ((_get_language()).equals("it_IT")) { 
mostCurrent._lbltitotlo.setText(BA.ObjectToCharSequence("Istruzioni per l'uso"));
_settext(File.GetText(File.getDirAssets(),"IstruzioniItalian.txt"));
 }else {
mostCurrent._lbltitotlo.setText(BA.ObjectToCharSequence("Instructions for use"));
_settext(File.GetText(File.getDirAssets(),"IstruzioniEnglish.txt"));
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Shows the instructions text in the scroll view, as main shows the privacy text: the panel and the label
 * take the height the text needs.
 */
public static String  _settext(String _text) throws Exception{
// Measuring with the label's own TextView uses its font and width. A text needing 1200 px makes
// both the panel and the label 1200 px tall.
mostCurrent._lbltesto.setText(BA.ObjectToCharSequence(_text));
int _ht = mostCurrent._stringutils.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbltesto.getObject()),BA.ObjectToCharSequence(_text));
mostCurrent._svtesto.getPanel().setHeight(_ht);
mostCurrent._lbltesto.setHeight(_ht);
// Resetting to 0 makes each new text start at its top.
mostCurrent._svtesto.setScrollPosition(0);
return "";
}
public static String  _get_language() throws Exception{
// Locale.toString gives language_COUNTRY, such as it_IT, which _activity_create compares exactly.
return BA.ObjectToString(new JavaObject().InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[]) Common.Null));
}
public static String  _globals() throws Exception{
// Runs on every creation before _activity_create, so each screen instance gets fresh wrappers.
mostCurrent._stringutils = new StringUtils();
mostCurrent._btnback = new ButtonWrapper();
mostCurrent._lbltitotlo = new LabelWrapper();
mostCurrent._svtesto = new ScrollViewWrapper();
mostCurrent._lbltesto = new LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
