/*
 * Runs the flight form screen. The Android lifecycle callbacks pass each step to a process-wide
 * BA, which raises named events such as activity_create and activity_resume into the static
 * handlers further down. Creation waits for the first real layout before it builds the activity
 * BA, runs the global initializers and fires create and then resume. The resume handler fills the
 * form from the shared static _volorecord according to _mode, and treats any mode other than show
 * or update as a new flight. The save handler writes the record back through moddb_prjutils and
 * asks for confirmation only on update. Clicks on the thumbnail open two other screens.
 */
package belnonex.latina.rchangarfree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Shows, edits or inserts the flight held in _volorecord.
 */
public class actvolo extends Activity implements B4AActivity{
	/**
	 * Instance that currently owns the screen. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set, and the static handlers below reach their views only
	 * through it.
	 */
	public static actvolo mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero width, and reset in onCreate so every new
	 * instance runs its first-layout setup again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, and passed to that
	 * handler as its first-time flag.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Shared by all instances of this screen; it is built by the first onCreate and carries the
	 * event dispatch that every callback uses.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the layout; it stays null until afterFirstLayout runs, which lets
	 * onResume tell whether creation has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing; the next onCreate finishes it, so an
     * older copy does not linger.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process BA unpaused and leaves
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists; it is null until the first key press, so
     * each instance looks it up only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Flight shared with the photo screens. activity_resume reads it, a save overwrites it field by
 * field, and _process_globals replaces it with a fresh instance.
 */
public static moddb_prjutils._tvolo _volorecord = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in the process builds processBA, loads its handler table and
        // records the display density; later creations reuse it and finish any paused earlier
        // instance instead.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actvolo");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (actvolo).");
                previous.finish();
            }
        }
        // Events stay paused until the layout is ready, when afterFirstLayout unpauses them.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android accepts requestFeature only before setContentView, so the order of these calls
        // matters.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The shared activity BA stays empty until afterFirstLayout stores a weak link to the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable is also handed to startFromActivity, and it is posted after 5 ms only when
        // that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    /**
     * Runs once per instance after the layout has a size. It builds the activity BA and wrapper,
     * runs the process and activity globals, then raises activity_create and activity_resume in
     * that order. The two mostCurrent checks stop a superseded instance from raising events, once
     * before setup and once after the create handler.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actvolo");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the shared view id counter before activity_create loads its layouts.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE carries this instance's BA
        // objects, after which the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actvolo", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must exist before activity_create, because _globals creates the wrapper objects
        // that the create and resume handlers use.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (actvolo) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the event, so every later creation reports false.
        isFirst = false;
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actvolo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection from API 11 up, so the menu is rebuilt
        // from items added during create; any failure is only printed.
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
        // The list is created on first use and keeps items in call order; onCreateOptionsMenu
        // turns them into menu entries.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists;
            // the reflective calls print any failure and go on.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu building entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false with no items tells Android to show no menu.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with BA.cul, so for example an item with event name Save
            // raises save_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's home button; any other item goes to the default
        // handling.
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
            // The item title is passed as the event sender.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return actvolo.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook can consume the key first. With an activity_keypress handler, Back on API 18 and
        // later is queued on the handler and reported as consumed at once. Other keys run the
        // handler now and fall back to the default handling only when it returns false.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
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
     * Raises activity_keypress and counts a null or true result as consumed. A false result for
     * Back finishes the activity here, because the queued path has already told Android that the
     * key was handled.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
        // Key-up follows the same order as key-down, hook first and then handler; a null or true
        // result from activity_keyup consumes the key.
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
        // setIntent makes getIntent return the newest intent to later handlers.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Acts only for the current, fully created instance. It dismisses open message boxes and
     * passes activity_pause whether the activity is finishing. Unless dontPause is set, it also
     * pauses the process BA and clears mostCurrent, so the static handlers stop reaching this
     * instance.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actvolo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actvolo) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that only goes to the background is remembered, so the next onCreate can
        // finish it.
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
        // The first onResume after onCreate finds activityBA still null and raises nothing,
        // because afterFirstLayout raises activity_resume itself; each later resume posts a
        // ResumeMessage.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds its instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the message runs. A resume queued before a pause or before a newer instance
     * is therefore dropped.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            actvolo current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actvolo) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each permission raises
            // its own activity_permissionresult with its name and a granted flag.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Re-posts itself every 5 ms until the current instance's layout has a non-zero width. It then
     * pins that width and height into the layout params and runs afterFirstLayout once. It stops
     * when no instance is current or when the setup has already run.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the package's main class by reflection and
            // rethrows any reflective failure, a missing class included, as a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * Read on resume and on save: show hides the save button and blocks saving, update asks before
 * writing, and any other value inserts a new flight.
 */
public static String _mode = "";
/**
 * Used to cap the lengths of the two text fields and to hide the soft keyboard.
 */
public IME _ime = null;
public ButtonWrapper _btnback = null;
public ButtonWrapper _btnsave = null;
public LabelWrapper _lblid = null;
public anotherdatepicker _adpdataora = null;
public EditTextWrapper _edtduratavolo = null;
public EditTextWrapper _edtesito = null;
public LabelWrapper _lbltitotloapplicazione = null;
public PanelWrapper _pnlvolo = null;
public ImageViewWrapper _ivvolo = null;
public LabelWrapper _lbldataora = null;
public LabelWrapper _lblduratavolo = null;
public LabelWrapper _lblesito = null;
public ScrollViewWrapper _svvolo = null;
public LabelWrapper _lbltips = null;

/**
 * Loads the outer scroll layout, then the form into the scroll panel, and sizes that panel to the
 * full width and 120% of the height. For example, on an activity 1000 pixels high the panel
 * becomes 1200 pixels, so the form scrolls.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layVoloScroll",mostCurrent.activityBA);
mostCurrent._svvolo.getPanel().LoadLayout("layVolo",mostCurrent.activityBA);
mostCurrent._svvolo.getPanel().setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._svvolo.getPanel().setHeight(Common.PerYToCurrent((float) (120),mostCurrent.activityBA));
return "";
}
/**
 * Back takes the same path as the back button, and returning true tells HandleKeyDelayed the key
 * is handled; any other key returns false and keeps its default action.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
_btnback_click();
return true;
 }
return false;
}
/**
 * Runs on every resume, so the form is refilled from _volorecord each time the screen comes back,
 * for example from a photo screen.
 */
public static String  _activity_resume() throws Exception{
// Duration is limited to 4 characters and outcome to 48, so a duration of 12345 cannot be typed.
mostCurrent._ime.SetLengthFilter((android.widget.EditText)(mostCurrent._edtduratavolo.getObject()),(int) (4));
mostCurrent._ime.SetLengthFilter((android.widget.EditText)(mostCurrent._edtesito.getObject()),(int) (48));
mostCurrent._ime.Initialize("ime");
// Labels are Italian only when the default locale text is exactly it_IT; any other locale, it_CH
// included, gets English.
if (_get_language().equals("it_IT")) { 
mostCurrent._lbldataora.setText(BA.ObjectToCharSequence("Data del volo:"));
mostCurrent._lblduratavolo.setText(BA.ObjectToCharSequence("Durata in minuti:"));
mostCurrent._lblesito.setText(BA.ObjectToCharSequence("Esito:"));
 }else {
mostCurrent._lbldataora.setText(BA.ObjectToCharSequence("Flight date:"));
mostCurrent._lblduratavolo.setText(BA.ObjectToCharSequence("Duration in minutes:"));
mostCurrent._lblesito.setText(BA.ObjectToCharSequence("Outcome:"));
 };
// Any mode other than show or update is treated as a new record.
if (!_mode.equals(moddb_prjutils._record_mode_show) && !_mode.equals(moddb_prjutils._record_mode_update)) { 
if (_get_language().equals("it_IT")) { 
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Inserisci volo "+actaeromodello._aeromodello.Nome));
 }else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Insert flight "+actaeromodello._aeromodello.Nome));
 };
// a new flight has no ID yet, so no photo
mostCurrent._ivvolo.setVisible(Common.False);
// The photo panel and the tip are hidden with the thumbnail, and the method returns before any
// field is filled from the record.
mostCurrent._pnlvolo.setVisible(Common.False);
mostCurrent._lbltips.setVisible(Common.False);
// In this branch the mode is never show, so the save button stays visible.
_hidesavebuttonifviewing();
return "";
 };
// From here the mode is show or update, so _volorecord has to hold a stored flight with its ID.
mostCurrent._lblid.setText(BA.ObjectToCharSequence(_volorecord.ID));
mostCurrent._adpdataora._setdate(_volorecord.DataOra);
mostCurrent._edtduratavolo.setText(BA.ObjectToCharSequence(_volorecord.DurataVolo));
mostCurrent._edtesito.setText(BA.ObjectToCharSequence(_volorecord.Esito));
if (_get_language().equals("it_IT")) { 
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Visualizza o modifica volo "+actaeromodello._aeromodello.Nome));
mostCurrent._lbltips.setText(BA.ObjectToCharSequence("Suggerimento: click sulla miniatura per ingrandirla, click lungo per inserire una nuova immagine."));
 }else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("View or edit flight "+actaeromodello._aeromodello.Nome));
mostCurrent._lbltips.setText(BA.ObjectToCharSequence("Tip: click on the thumbnail to enlarge it, long click to insert a new image."));
 };
// The thumbnail file is named from the record ID: ID 7 gives 7_Thumbs.jpg under img/flightThumbs
// in the default external folder, and without that file the bundled biplane100.png is shown.
String _filetoload = BA.NumberToString(_volorecord.ID)+"_Thumbs.jpg";
if (File.Exists(File.getDirDefaultExternal()+"/img/flightThumbs/",_filetoload)==Common.False) { 
mostCurrent._ivvolo.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"biplane100.png").getObject()));
 }else {
mostCurrent._ivvolo.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirDefaultExternal()+"/img/flightThumbs/",_filetoload).getObject()));
// When the file exists, it is also handed with the image view to modimages._setbitmaptoview.
modimages._setbitmaptoview(mostCurrent.activityBA,(B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(Common.LoadBitmap(File.getDirDefaultExternal()+"/img/flightThumbs/",_filetoload).getObject())),(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._ivvolo.getObject()));
 };
_hidesavebuttonifviewing();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Hides the soft keyboard, then closes the screen without saving.
 */
public static String  _btnback_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
/**
 * The save runs as a resumable sub so it can wait for the confirmation dialog; each click starts a
 * new state machine at state 0.
 */
public static void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
rsub.resume(processBA, null);
}
/**
 * State 0 checks the form and copies it into _volorecord, then either inserts and closes or moves
 * to state 1 for an update. State 1 shows the confirmation and waits for msgbox_result, and state
 * 2 writes the update on Yes. State -1 ends the loop.
 */
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(actvolo parent) {
this.parent = parent;
}
actvolo parent;
int _durataprecedente = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// viewing only: nothing to save
if (_mode.equals(moddb_prjutils._record_mode_show)) { 
return;
 };
// An empty duration stops the save with a message, and the record stays untouched because this
// check comes before any field is copied.
if (mostCurrent._edtduratavolo.getText().length()==0) { 
if (_get_language().equals("it_IT")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci la durata del volo in minuti"),BA.ObjectToCharSequence(""),processBA);
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the flight duration in minutes"),BA.ObjectToCharSequence(""),processBA);
 };
return;
 };
// the previous duration is kept, so an update moves the totals by the difference
_durataprecedente = _volorecord.DurataVolo;
// The flight is tied to the model that actaeromodello currently holds.
_volorecord.IDAeromodello = actaeromodello._aeromodello.ID;
_volorecord.DataOra = mostCurrent._adpdataora._getdate();
// Parsing as a double and then casting to int truncates, so 12.7 is stored as 12.
_volorecord.DurataVolo = (int) (Double.parseDouble(mostCurrent._edtduratavolo.getText()));
_volorecord.Esito = mostCurrent._edtesito.getText();
// The fields are copied before the update is confirmed, so after No the in-memory record already
// holds the form values while the database is left alone.
if (_mode.equals(moddb_prjutils._record_mode_update)) { 
this.state = 1;
 }else {
// Show mode has already returned, so every mode other than update inserts here and closes without
// asking.
moddb_prjutils.insertVolo(mostCurrent.activityBA,_volorecord);
mostCurrent._activity.Finish();
 };
// break goes back through the switch: state -1 returns, and state 1 shows the dialog right away.
break;

case 1:
if (_get_language().equals("it_IT")) { 
Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),BA.ObjectToCharSequence("MODIFICO IL VOLO del "+DateTime.Date(_volorecord.DataOra)),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,Common.False);
 }else {
Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),BA.ObjectToCharSequence("EDIT THE FLIGHT of "+DateTime.Date(_volorecord.DataOra)),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,Common.False);
 };
// WaitFor arranges for this sub to resume on msgbox_result with the chosen button in result[0];
// state 2 is set before returning so that the resume continues there.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 2;
return;

case 2:
this.state = -1;
_result = (Integer) result[0];
// edit not confirmed: the screen stays open
if (_result==Common.DialogResponse.POSITIVE) { 
moddb_prjutils.updateVolo(mostCurrent.activityBA,_volorecord);
// The old and new durations are passed separately; changing 20 minutes to 35 passes 20 and 35.
moddb_prjutils._updatedb_afterupdatevolo(mostCurrent.activityBA,_volorecord.IDAeromodello,_durataprecedente,_volorecord.DurataVolo);
mostCurrent._activity.Finish();
 };
break;
            }
        }
    }
}
/**
 * Empty target for msgbox_result; the dialog result reaches the waiting resumable sub through
 * WaitFor.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Returns Locale.getDefault() as text, such as it_IT or en_US, which the handlers compare with
 * it_IT.
 */
public static String  _get_language() throws Exception{
return BA.ObjectToString(new JavaObject().InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[]) Common.Null));
}
public static String  _globals() throws Exception{
// Gives each view field a fresh wrapper on every creation, before activity_create runs.
mostCurrent._ime = new IME();
mostCurrent._btnback = new ButtonWrapper();
mostCurrent._btnsave = new ButtonWrapper();
mostCurrent._lblid = new LabelWrapper();
mostCurrent._adpdataora = new anotherdatepicker();
mostCurrent._edtduratavolo = new EditTextWrapper();
mostCurrent._edtesito = new EditTextWrapper();
mostCurrent._lbltitotloapplicazione = new LabelWrapper();
mostCurrent._pnlvolo = new PanelWrapper();
mostCurrent._ivvolo = new ImageViewWrapper();
mostCurrent._lbldataora = new LabelWrapper();
mostCurrent._lblduratavolo = new LabelWrapper();
mostCurrent._lblesito = new LabelWrapper();
mostCurrent._svvolo = new ScrollViewWrapper();
mostCurrent._lbltips = new LabelWrapper();
return "";
}
public static String  _ivvolo_click() throws Exception{
// Opens the enlarged-photo screen, which reads the flight from _volorecord.
Common.StartActivity(processBA,(Object)(actvolofotoview.getObject()));
return "";
}
public static String  _ivvolo_longclick() throws Exception{
// Opens actvolofoto, matching the tip that a long click inserts a new image.
Common.StartActivity(processBA,(Object)(actvolofoto.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
// Resets the shared record and the mode to empty defaults.
_volorecord = new moddb_prjutils._tvolo();
_mode = "";
return "";
}
public static String  _hidesavebuttonifviewing() throws Exception{
// Only show mode hides the save button; every other mode leaves its visibility unchanged.
if ((_mode).equals(moddb_prjutils._record_mode_show)) { 
mostCurrent._btnsave.setVisible(Common.False);
 };
return "";
}
}
