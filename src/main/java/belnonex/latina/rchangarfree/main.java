/*
 * Shows the app's start screen. On each create it loads the layPrivacy layout and does one of two
 * things: it shows the privacy policy with an agree button and a "don't show again" checkbox, or,
 * when the checkPrivacy marker file exists in internal storage, it shows a splash image for one
 * second and then opens actaeromodelli. Android lifecycle, key, menu and permission callbacks are
 * forwarded to the process-wide processBA, which raises named events handled by the static
 * underscore methods. Instances share static state, chiefly mostCurrent, processBA and the
 * first-layout flags, and most callbacks check that they belong to the current instance. The order
 * is onCreate, then WaitForLayout polling until the root is measured, then afterFirstLayout, which
 * sets up process and activity globals before raising activity_create and activity_resume.
 */
package belnonex.latina.rchangarfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.flm.archiverplus.ArchiverPlusZip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements the B4AActivity contract so the framework can add menu items and route events. Most
 * state is static because one processBA serves the whole process across activity recreations.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance in the foreground. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Callbacks compare it with this to ignore an instance that has been
	 * replaced.
	 */
	public static main mostCurrent;
	/**
	 * True once WaitForLayout has seen a non-zero width; onCreate resets it so each new instance
	 * waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag and cleared right after, so only the first
	 * create in the process sees true.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the module process globals are set up once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Built lazily by addMenuItem and turned into real entries in onCreateOptionsMenu; null means
     * no items were added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so a later onCreate can finish
     * it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the paused flag and mostCurrent
     * untouched.
     */
    public static boolean dontPause;
    /**
     * Cached result of looking up an activity_keypress handler; null until the first key press,
     * then reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Holds the first three key arrays of decodeString; they are filled on the first call and kept
     * for the process.
     */
    private static byte[][] decodeKeys;
public static Accessibility.Accessibility2 accessibilityHelper = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper scrollView = null;
public anywheresoftware.b4a.objects.LabelWrapper privacyTextLabel = null;
/**
 * Filled from an asset file by _loadprivacytext and shown in privacyTextLabel by setPrivacyText.
 */
public static String privacyText = "";
public anywheresoftware.b4a.objects.StringUtils stringUtils = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitotloprivacy = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnprivacy = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbprivacy = null;
/**
 * Written into the checkPrivacy marker file; at start-up only the file's existence is checked,
 * never its content.
 */
public static String checkPrivacyContent = "";
public anywheresoftware.b4a.objects.LabelWrapper _lblclose = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivsplash = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltipsonlist = null;
public b4a.flm.archiverplus.ArchiverPlusZip zipArchiver = null;
public b4a.example.dateutils _dateutils = null;
public belnonex.latina.rchangarfree.actaeromodelli _actaeromodelli = null;
public belnonex.latina.rchangarfree.actaeromodellidismessi _actaeromodellidismessi = null;
public belnonex.latina.rchangarfree.actaeromodello _actaeromodello = null;
public belnonex.latina.rchangarfree.actaeromodellodismesso _actaeromodellodismesso = null;
public belnonex.latina.rchangarfree.actaeromodellofoto _actaeromodellofoto = null;
public belnonex.latina.rchangarfree.actaeromodellofotoview _actaeromodellofotoview = null;
public belnonex.latina.rchangarfree.actcomponente _actcomponente = null;
public belnonex.latina.rchangarfree.actcomponentedismesso _actcomponentedismesso = null;
public belnonex.latina.rchangarfree.actcomponentefoto _actcomponentefoto = null;
public belnonex.latina.rchangarfree.actcomponentefotoview _actcomponentefotoview = null;
public belnonex.latina.rchangarfree.actcomponentenuovo _actcomponentenuovo = null;
public belnonex.latina.rchangarfree.actcomponenti _actcomponenti = null;
public belnonex.latina.rchangarfree.actcomponentidismessi _actcomponentidismessi = null;
public belnonex.latina.rchangarfree.actistruzioni _actistruzioni = null;
public belnonex.latina.rchangarfree.actmanutenzione _actmanutenzione = null;
public belnonex.latina.rchangarfree.actmanutenzionefoto _actmanutenzionefoto = null;
public belnonex.latina.rchangarfree.actmanutenzionefotoview _actmanutenzionefotoview = null;
public belnonex.latina.rchangarfree.actmanutenzioni _actmanutenzioni = null;
public belnonex.latina.rchangarfree.actopzioni _actopzioni = null;
public belnonex.latina.rchangarfree.actprivacy _actprivacy = null;
public belnonex.latina.rchangarfree.actvoli _actvoli = null;
public belnonex.latina.rchangarfree.actvolo _actvolo = null;
public belnonex.latina.rchangarfree.actvolofoto _actvolofoto = null;
public belnonex.latina.rchangarfree.actvolofotoview _actvolofotoview = null;
public belnonex.latina.rchangarfree.dbutils _dbutils = null;
public belnonex.latina.rchangarfree.moddb_prjutils _moddb_prjutils = null;
public belnonex.latina.rchangarfree.modimages _modimages = null;
public belnonex.latina.rchangarfree.starter _starter = null;
public belnonex.latina.rchangarfree.xuiviewsutils _xuiviewsutils = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process creates processBA and loads the event subs of this
        // class. Later instances reuse it and instead finish any older instance that is still
        // alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            // The density is stored once so later sizes given in dip scale to this screen.
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // Events stay marked paused until afterFirstLayout has created the activity-level BA and
        // raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must run before setContentView, otherwise Android throws, so the title is
        // removed before the layout is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The link to the previous activity-level BA is dropped so nothing reaches the old
        // instance's views until afterFirstLayout sets a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // waitForLayout is also handed to the starter helper. It is posted here only when that
        // call returns true, and it then reposts itself every 5 ms until the layout has a width.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have been created while the layout was pending; only mostCurrent
        // goes on.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resetting lastId restarts view id numbering for this instance's views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the framework gets SHELL once per process and CREATE with this instance's
        // objects, and then the activity wrapper is rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the activity globals, and both must exist before
        // activity_create, which loads the layout and uses the wrappers that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The create event can start another activity or lead to a pause that clears mostCurrent;
        // resume is raised only if this instance is still current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 and is called by reflection so the menu is
        // rebuilt with items added during create; a failure is only printed.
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
        // Items are appended in call order; adding the same item twice gives two menu entries.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists.
            // Reflection keeps the call optional, and any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely. With no items the method
        // returns false, and no menu is shown.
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
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged
                        // addToBar appear in the action bar when there is space.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with the framework's locale, so an item whose event
            // name is "mnuSave" raises "mnusave_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id raises activity_actionbarhomeclick and is consumed; any other item goes to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Returns true whatever the hook did, so the menu is always allowed to show.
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
        // The event is raised only when a handler exists, which skips the dispatch otherwise.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Routes a click on one menu entry to the handler "<eventName>_click", with the item title as
     * the sender.
     */
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(android.view.MenuItem item) {
            // Returning true marks the click as handled, so Android does not process it further.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Returns the class so other modules can pass it to StartActivity.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API 18 the back key is consumed at once, and activity_keypress runs from a
            // posted message after onKeyDown has returned. Other keys run the event inline and
            // fall through to the default handling only when it returns false.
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

    /**
     * Runs activity_keypress for one key code, either from the handler queue through run or inline
     * through runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result consumes the key. A false result with the back key finishes
            // the activity, and a false result for any other key leaves it to Android.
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
        // Follows the onKeyDown pattern without deferral: first the hook, then activity_keyup if
        // it exists; a null or true result consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (result == null || result == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that comes before afterFirstLayout ran, or on an instance that is no longer
        // current, raises nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Any open message box is dismissed before the pause event is raised.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Clearing mostCurrent here makes later WaitForLayout and ResumeMessage runs stop early.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference even if it pointed to another instance.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Becoming current again lets the later mostCurrent checks pass for this instance.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout activityBA is still null, and afterFirstLayout raises resume
        // itself. After that, resume is posted so it runs once onResume has returned.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the resumed instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            main current = mostCurrent;
            // Skips the event if the activity was paused again or replaced before the posted
            // message ran.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The framework gets all three values first; the hook receives only the request and result
        // codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises the "globals" event, which runs _globals and gives this instance fresh view wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with true when its grant code
        // is 0 (PackageManager.PERMISSION_GRANTED). Empty arrays raise nothing.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Polls the root layout until Android has measured it, then runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            // A width of 0 means no layout pass has happened yet, so the check runs again in 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured size is copied into the layout parameters so the root keeps this size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

public static void initializeProcessGlobals() {
        // The flag is set before the calls, so the main._process_globals call in the list, or any
        // re-entry, does not run the list again. It also stays true when a call fails, so nothing
        // is retried. Exceptions are wrapped in RuntimeException because afterFirstLayout declares
        // no checked exceptions.
        if (main.processGlobalsRun == false) {
	        main.processGlobalsRun = true;
			try {
				b4a.example.dateutils._process_globals();
belnonex.latina.rchangarfree.main._process_globals();
belnonex.latina.rchangarfree.actaeromodelli._process_globals();
belnonex.latina.rchangarfree.actaeromodellidismessi._process_globals();
belnonex.latina.rchangarfree.actaeromodello._process_globals();
belnonex.latina.rchangarfree.actaeromodellodismesso._process_globals();
belnonex.latina.rchangarfree.actaeromodellofoto._process_globals();
belnonex.latina.rchangarfree.actaeromodellofotoview._process_globals();
belnonex.latina.rchangarfree.actcomponente._process_globals();
belnonex.latina.rchangarfree.actcomponentedismesso._process_globals();
belnonex.latina.rchangarfree.actcomponentefoto._process_globals();
belnonex.latina.rchangarfree.actcomponentefotoview._process_globals();
belnonex.latina.rchangarfree.actcomponentenuovo._process_globals();
belnonex.latina.rchangarfree.actcomponenti._process_globals();
belnonex.latina.rchangarfree.actcomponentidismessi._process_globals();
belnonex.latina.rchangarfree.actistruzioni._process_globals();
belnonex.latina.rchangarfree.actmanutenzione._process_globals();
belnonex.latina.rchangarfree.actmanutenzionefoto._process_globals();
belnonex.latina.rchangarfree.actmanutenzionefotoview._process_globals();
belnonex.latina.rchangarfree.actmanutenzioni._process_globals();
belnonex.latina.rchangarfree.actopzioni._process_globals();
belnonex.latina.rchangarfree.actprivacy._process_globals();
belnonex.latina.rchangarfree.actvoli._process_globals();
belnonex.latina.rchangarfree.actvolo._process_globals();
belnonex.latina.rchangarfree.actvolofoto._process_globals();
belnonex.latina.rchangarfree.actvolofotoview._process_globals();
belnonex.latina.rchangarfree.dbutils._process_globals();
belnonex.latina.rchangarfree.moddb_prjutils._process_globals();
belnonex.latina.rchangarfree.modimages._process_globals();
belnonex.latina.rchangarfree.starter._process_globals();
belnonex.latina.rchangarfree.xuiviewsutils._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

    // XORs the bytes in place with the package name, version name, version code and a key derived from keySuffix.
    public static String decodeString(byte[] keymsg, int keySuffix) throws Exception {
        // UTF-8 is used both to turn the key strings into bytes and to turn the result back into a
        // String.
        final java.nio.charset.Charset encoding_general = java.nio.charset.Charset.forName("UTF8");
        {
            // Integer division followed by an offset: keySuffix 18 gives 18 / 9 + 454398 = 454400,
            // and 17 gives 1 + 454398 = 454399.
            final int keysuffix = keySuffix / 9 + 454398;

            // The first three keys depend only on the installed package, so they are computed
            // once; the fourth is rebuilt from keySuffix on every call.
            if (decodeKeys == null) {
                decodeKeys = new byte[4][];
                decodeKeys[0] = anywheresoftware.b4a.BA.packageName.getBytes(encoding_general);
                decodeKeys[1] = anywheresoftware.b4a.BA.applicationContext.getPackageManager().getPackageInfo(anywheresoftware.b4a.BA.packageName, 0).versionName.getBytes(encoding_general);
                if (decodeKeys[1].length == 0) decodeKeys[1] = "".getBytes(encoding_general);
                // The byte cast keeps only the lowest 8 bits of versionCode, so version code 300
                // becomes 44.
                decodeKeys[2] = new byte[]{(byte)anywheresoftware.b4a.BA.applicationContext.getPackageManager().getPackageInfo(anywheresoftware.b4a.BA.packageName, 0).versionCode};
            }
            // The four bytes of keysuffix are taken most significant first: 454400 is 0x0006EF00,
            // giving 0x00, 0x06, 0xEF, 0x00.
            decodeKeys[3] = new byte[]{(byte)(keysuffix>>>24),(byte)(keysuffix>>>16),(byte)(keysuffix>>>8),(byte)(keysuffix)};

            try {
                // Each key is applied over the whole message and repeats cyclically through the
                // modulo. Because XOR is its own inverse, passing the result back with the same
                // keySuffix restores the input.
                for (int kept_counter=0;kept_counter<4;kept_counter++) {
                    for (int decode_counter = 0; decode_counter < keymsg.length; decode_counter++) {
                        keymsg[decode_counter] ^= decodeKeys[kept_counter][decode_counter % decodeKeys[kept_counter].length];
                    }
                }
            } catch (Exception _e) {
                throw new RuntimeException(_e);
            }
            // The passed array has already been changed by the XOR passes and is read as UTF-8, so
            // a caller that reuses it sees the changed bytes.
            String decoded_result = new String(keymsg, encoding_general);
            return decoded_result;
        }
    }

               /**
                * Creates the accessibility helper from which _scaletextforuserfont reads the
                * user's font scale.
                */
               public static String _process_globals() throws Exception{
accessibilityHelper = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
return "";
}
/**
 * Uses the non-short-circuit | so every listed class's mostCurrent is read. The result is true if
 * any of them has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actaeromodelli.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actaeromodellidismessi.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actaeromodello.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actaeromodellodismesso.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actaeromodellofoto.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actaeromodellofotoview.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actcomponente.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actcomponentedismesso.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actcomponentefoto.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actcomponentefotoview.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actcomponentenuovo.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actcomponenti.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actcomponentidismessi.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actistruzioni.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actmanutenzione.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actmanutenzionefoto.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actmanutenzionefotoview.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actmanutenzioni.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actopzioni.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actprivacy.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actvoli.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actvolo.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actvolofoto.mostCurrent != null);
vis = vis | (belnonex.latina.rchangarfree.actvolofotoview.mostCurrent != null);
return vis;}
/**
 * Each create event starts a fresh state machine, which runs synchronously until its first Sleep.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
/**
 * Callers pass null for parent. Every use is parent.mostCurrent, a static field, which Java
 * resolves from the declared type without touching the null reference.
 */
public ResumableSub_Activity_Create(belnonex.latina.rchangarfree.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
belnonex.latina.rchangarfree.main parent;
boolean _firsttime;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // state machine: the splash path waits with Sleep and resumes at state 25
    while (true) {
        // Each case picks the next state before breaking, so the loop walks the chosen states in
        // order until state -1 returns.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The layout must be loaded before the scaling step, since scaling walks the views the layout
// creates.
parent.mostCurrent._activity.LoadLayout("layPrivacy",mostCurrent.activityBA);
_scaletextforuserfont();
if (true) break;

case 1:
this.state = 24;
// _cbprivacy_checkedchange creates this file when the box is ticked and deletes it when the box is
// unticked. Its presence skips the policy and takes the splash path.
if (File.Exists(File.getDirInternal(),"checkPrivacy")) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// The title follows the app label: the label "RC Hangar" shows "Rc Hangar", and any other label
// shows "Rc Hangar Free".
if ((B4AApplication.getLabelName()).equals("RC Hangar")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.mostCurrent._lbltitotloprivacy.setText(BA.ObjectToCharSequence("Rc Hangar"));
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._lbltitotloprivacy.setText(BA.ObjectToCharSequence("Rc Hangar Free"));
 if (true) break;

case 9:
this.state = 10;
// On this path the splash image comes from the assets, and the privacy button and checkbox are
// hidden.
parent.mostCurrent._ivsplash.setVisible(true);
parent.mostCurrent._ivsplash.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"biplane512.png").getObject()));
parent.mostCurrent._btnprivacy.setVisible(false);
parent.mostCurrent._cbprivacy.setVisible(false);
parent.mostCurrent._lblclose.setVisible(true);
// Sleep returns control here; about 1000 ms later the framework calls resume again with state 25
// already set.
Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
this.state = 25;
return;
case 25:
this.state = 10;
// After the wait actaeromodelli is started; main itself is not finished here.
Common.StartActivity(processBA,(Object)(parent.mostCurrent._actaeromodelli.getObject()));
 if (true) break;

case 10:
this.state = 15;
// The close hint is set after the next activity was started: Italian text when the locale string
// is empty, English otherwise.
if ((main._get_language()).equals("")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent.mostCurrent._lblclose.setText(BA.ObjectToCharSequence("Premi ancora indietro per chiudere"));
 if (true) break;

case 14:
this.state = 15;
parent.mostCurrent._lblclose.setText(BA.ObjectToCharSequence("Press back again to close"));
 if (true) break;

case 15:
this.state = 24;
 if (true) break;

case 17:
this.state = 18;
// The scroll view sits 12 dip from the left and 80 dip from the top, spanning 95% of the width and
// 70% of the height. The label inside it starts at 12 px and gets its real height in
// setPrivacyText.
parent.mostCurrent.scrollView.Initialize(mostCurrent.activityBA,(int) (100));
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent.scrollView.getObject()),Common.DipToCurrent((int) (12)),Common.DipToCurrent((int) (80)),Common.PerXToCurrent((float) (95),mostCurrent.activityBA),Common.PerYToCurrent((float) (70),mostCurrent.activityBA));
parent.mostCurrent.privacyTextLabel.Initialize(mostCurrent.activityBA,"");
parent.mostCurrent.scrollView.getPanel().AddView((android.view.View)(parent.mostCurrent.privacyTextLabel.getObject()),(int) (12),(int) (0),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (70),mostCurrent.activityBA));
parent.mostCurrent.privacyTextLabel.setTextColor(Colors.Black);
parent.mostCurrent._lbltitotloprivacy.setText(BA.ObjectToCharSequence("RC Hangar Privacy policy"));
parent.mostCurrent._ivsplash.setVisible(false);
// The text has to be loaded before setPrivacyText measures it.
_loadprivacytext();
setPrivacyText();
parent.mostCurrent._lblclose.setVisible(false);
parent.mostCurrent._btnprivacy.setVisible(true);
parent.mostCurrent._cbprivacy.setVisible(true);
 if (true) break;

case 18:
this.state = 23;
// Uses the same locale rule as the splash path: an empty locale string gives the Italian button
// text and an empty checkbox text, otherwise the texts are English.
if ((main._get_language()).equals("")) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
parent.mostCurrent._btnprivacy.setText(BA.ObjectToCharSequence("Ok ho capito"));
parent.mostCurrent._cbprivacy.setText(BA.ObjectToCharSequence(""));
 if (true) break;

case 22:
this.state = 23;
parent.mostCurrent._btnprivacy.setText(BA.ObjectToCharSequence("I agree"));
parent.mostCurrent._cbprivacy.setText(BA.ObjectToCharSequence("Don't show again"));
 if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
// Both paths end here, and this state stops the loop.
this.state = -1;
if (true) break;
            }
        }
    }
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Finishing main after starting the next activity means back does not return to the policy screen.
 */
public static String  _btnprivacy_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._actaeromodelli.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Ticking writes the marker file so the next start takes the splash path; unticking deletes it so
 * the policy shows again.
 */
public static String  _cbprivacy_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
File.WriteString(File.getDirInternal(),"checkPrivacy",checkPrivacyContent);
 }else {
File.Delete(File.getDirInternal(),"checkPrivacy");
 };
return "";
}
public static String  _get_language() throws Exception{
// Reads Locale.getDefault() through JavaObject and converts it to its string form, such as
// "en_US". The callers treat only an empty result as Italian.
return BA.ObjectToString(new JavaObject().InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[])(Common.Null)));
}
public static String  _globals() throws Exception{
// Gives each instance fresh wrappers and resets privacyText and checkPrivacyContent to empty.
// scrollView and privacyTextLabel are initialized later, in the privacy path of activity create.
mostCurrent.scrollView = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent.privacyTextLabel = new anywheresoftware.b4a.objects.LabelWrapper();
privacyText = "";
mostCurrent.stringUtils = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbltitotloprivacy = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnprivacy = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cbprivacy = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
checkPrivacyContent = "";
mostCurrent._lblclose = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ivsplash = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbltipsonlist = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.zipArchiver = new b4a.flm.archiverplus.ArchiverPlusZip();
return "";
}
/**
 * The steps run in this order: toast, extract RcHangar.zip from the default external folder into
 * that same folder, delete the archive, open RCHangar.db there through the starter's _sql, then
 * start actaeromodelli. An exception at any step ends the method and skips the rest.
 */
public static String  _importzip() throws Exception{
if ((_get_language()).equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Attendere Prego, importazione RcHangar.zip locale"),true);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Please Wait, local RcHangar.zip import"),true);
 };
mostCurrent.zipArchiver.UnZip(processBA,File.getDirDefaultExternal()+"/RcHangar.zip",File.getDirDefaultExternal()+"/","");
File.Delete(File.getDirDefaultExternal(),"/RcHangar.zip");
mostCurrent._starter._sql.Initialize(File.getDirDefaultExternal(),"RCHangar.db",false,"","");
Common.ToastMessageShow(BA.ObjectToCharSequence("Success"),true);
Common.StartActivity(processBA,(Object)(mostCurrent._actaeromodelli.getObject()));
return "";
}
/**
 * A tap on the splash opens actaeromodelli at once, without waiting for the one-second sleep.
 */
public static String  _ivsplash_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._actaeromodelli.getObject()));
return "";
}
/**
 * The file is chosen by the same locale rule, and the text is kept in privacyText for
 * setPrivacyText.
 */
public static String  _loadprivacytext() throws Exception{
if ((_get_language()).equals("")) { 
privacyText = File.GetText(File.getDirAssets(),"PrivacyItalian.txt");
 }else {
privacyText = File.GetText(File.getDirAssets(),"PrivacyEnglish.txt");
 };
return "";
}
public static String  _scaletextforuserfont() throws Exception{
ConcreteViewWrapper _cv = null;
LabelWrapper _lbl = null;
// The helper from _process_globals reports the user's system font scale, which is 1.0 at the
// default setting.
double fontScale = accessibilityHelper.GetUserFontScale();
// shrinks label text back when the user's system font scale enlarges it
if (fontScale>1.0) { 
_cv = new ConcreteViewWrapper();
BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
int count = views.getSize();
for (int index = 0; index < count; index++) {
// Every view, nested ones included, is wrapped. Only views whose object is a TextView are resized,
// and buttons and checkboxes count because they extend it.
_cv = (ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(views.Get(index))));
if (_cv.getObjectOrNull() instanceof TextView) { 
_lbl = new LabelWrapper();
_lbl = (LabelWrapper) (AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_cv.getObject())));
// The size is divided by the scale and formatted to a whole number without grouping so that
// parseDouble can read it: size 18 with scale 1.3 gives 13.846, formatted as "14" and set as 14.
_lbl.setTextSize((float)(Double.parseDouble(Common.NumberFormat2(_lbl.getTextSize()/fontScale,(int) (1),(int) (0),(int) (0),false))));
}
}
}
return "";
}

/**
 * Runs a one-step resumable sub that sizes the label to fit the whole text inside the scroll view.
 */
public static void setPrivacyText() throws Exception{
new ResumableSub_SetText(null).resume(processBA, null);
}
public static class ResumableSub_SetText extends BA.ResumableSub {
public ResumableSub_SetText(belnonex.latina.rchangarfree.main parent) {
this.parent = parent;
}
belnonex.latina.rchangarfree.main parent;
float _ht = 0f;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_ht = 0;
parent.mostCurrent.privacyTextLabel.setText(BA.ObjectToCharSequence(parent.mostCurrent.privacyText));
// The height is measured for the label's current width and font, so this must run after the label
// has been added and its text set.
_ht = (float) (parent.mostCurrent.stringUtils.MeasureMultilineTextHeight((android.widget.TextView)(parent.mostCurrent.privacyTextLabel.getObject()),BA.ObjectToCharSequence(parent.mostCurrent.privacyText)));
// The panel and the label both get the measured height, cut to an int, so the scroll view can
// scroll through the whole text; the scroll position is then reset to the top.
parent.mostCurrent.scrollView.getPanel().setHeight((int) (_ht));
parent.mostCurrent.privacyTextLabel.setHeight((int) (_ht));
parent.mostCurrent.scrollView.setScrollPosition((int) (0));
// Sleep(0) hands control back to the message loop; the sub resumes in state 1, which only ends it.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
if (true) break;
}
}
}
}
}
