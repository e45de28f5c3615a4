/*
 * Shows one discarded model record for viewing or editing, and lets the user save changes to it or
 * delete it. onCreate builds the process-wide BA once, then WaitForLayout polls every 5 ms until
 * the layout has a width, after which afterFirstLayout creates the activity BA and raises globals,
 * activity_create and activity_resume in that order. _activity_resume copies the static
 * _currentrecord into the views and picks Italian or English labels by comparing the default
 * locale with it_IT; in show mode it also hides Save. Save and Delete each run as a two-state
 * resumable sub that waits for the msgbox_result of a Yes/No dialog before writing through
 * moddb_prjutils and closing the screen.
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
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Detail of a discarded model, opened from the discarded models list with the record in _currentrecord and the mode in _mode.
 */
public class actaeromodellodismesso extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen. It is set in onCreate and onResume and cleared
	 * in onPause unless dontPause is set. afterFirstLayout, onPause and ResumeMessage compare
	 * against it, so callbacks from a superseded instance do nothing.
	 */
	public static actaeromodellodismesso mostCurrent;
	/**
	 * Set once WaitForLayout has measured a non-zero width. Each onCreate resets it, so every new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; that event
	 * receives it, and then it is cleared.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused by later instances; every static
	 * event sub is raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to layout. It stays null until afterFirstLayout runs, and onResume
	 * uses that to tell whether the first layout has happened yet.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real menu entries in onCreateOptionsMenu; it stays
     * null while no item has been added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused but not finishing, so that the next onCreate
     * can finish it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked active and
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Lazily cached lookup of the activity_keypress sub; null means the lookup has not been done
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Every field shown on screen is read from this object in _activity_resume, and save writes the
 * edited fields back into the same object before updating the database.
 */
public static moddb_prjutils._taeromodello _currentrecord = null;
/**
 * Only compared with moddb_prjutils._record_mode_show; any other value leaves Save usable.
 */
public static String _mode = "";
    /**
     * Creates the process BA only on the first launch; on later launches it finishes a leftover
     * paused instance instead. The activity stays marked paused until its layout is ready. The
     * no-title feature must be requested before setContentView, as Android requires. WaitForLayout
     * is posted here after 5 ms only when startFromActivity returns true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actaeromodellodismesso");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (actaeromodellodismesso).");
                previous.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Cleared so that nothing uses the previous instance's BA until afterFirstLayout stores
        // the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    /**
     * Runs once the layout has a size. It creates the activity BA, restarts view id numbering and
     * raises the shell events when running in shell mode. It then runs main's process globals and
     * this activity's _globals before activity_create, so the wrapper objects exist before the
     * layout is loaded.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actaeromodellodismesso");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actaeromodellodismesso", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (actaeromodellodismesso) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the event, so later instances report false.
        isFirst = false;
        // activity_create may have started another instance; in that case this one must not raise
        // resume.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actaeromodellodismesso) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is invalidated by reflection, so it is rebuilt with
        // any items added during creation.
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
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * The home button is enabled only when an activity_actionbarhomeclick sub exists. A hook
     * returning true takes over the menu entirely. Otherwise each stored item is added with its
     * icon, and on API 11+ items flagged addToBar get setShowAsAction(1), SHOW_AS_ACTION_IF_ROOM.
     * With no items the method returns false, so no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Lowercased with BA.cul to match the lowercase sub names used in raiseEvent calls, so
            // a click raises <eventname>_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button arrives as android.R.id.home and is forwarded as
        // activity_actionbarhomeclick.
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

    /**
     * Raises <eventName>_click with the item title as the sender.
     */
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return actaeromodellodismesso.class;
    }

    /**
     * A hook may consume the key first. When an activity_keypress sub exists, Back on API 18+ is
     * posted to the handler and reported as handled at once. Other keys run the sub synchronously
     * and fall through to the default handling only when the sub returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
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
     * A null or true result from the sub means the key is consumed. A false result for Back
     * finishes the activity itself, since the posted case has already suppressed the default
     * action. Example: this activity's _activity_keypress returns true for Back after calling
     * _btnback_click, so that finish branch is not reached.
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

    /**
     * Follows the key-down pattern without deferral; a null or true result from activity_keyup
     * consumes the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
        // Stored so that later getIntent calls return the newest intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Does nothing before the first layout or for a superseded instance. It dismisses open message
     * boxes and raises activity_pause with whether the activity is finishing. Unless dontPause is
     * set, it marks the process paused and clears mostCurrent. An instance that is paused but not
     * finishing is kept in previousOne, so the next onCreate can finish it.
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
            BA.LogInfo("** Activity (actaeromodellodismesso) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actaeromodellodismesso) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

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

    /**
     * Claims mostCurrent. activity_resume is posted only when activityBA exists, because on the
     * first start afterFirstLayout raises that event itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the activity weakly, so a pending message does not keep it alive. When run after
     * onResume has returned, it gives up if another instance took over or the activity was paused
     * in between, and it checks mostCurrent again after logging.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            actaeromodellodismesso current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actaeromodellodismesso) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // processBA receives the full result including the data intent; hooks get only the two
        // codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult per permission, with true when the grant result is 0
     * (PERMISSION_GRANTED). Example: permissions {p0, p1} with results {0, -1} raise (p0, true)
     * and then (p1, false).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Polls every 5 ms until the layout has a non-zero width, then pins the layout params to the
     * measured size and calls afterFirstLayout. The static flag stops a second posted copy from
     * repeating it, and a null mostCurrent ends the polling.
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

    /**
     * Calls main.initializeProcessGlobals by reflection using the package name. Any failure, such
     * as a missing class, is rethrown unchecked and aborts creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * Hides the soft keyboard and applies the length caps to the edit fields.
 */
public IME _ime = null;
public ButtonWrapper _btnback = null;
public ButtonWrapper _btnsave = null;
public ButtonWrapper _btndelete = null;
public LabelWrapper _lbltitotloapplicazione = null;
public LabelWrapper _lblid = null;
public LabelWrapper _lblnomemod = null;
public EditTextWrapper _edtnomemod = null;
public LabelWrapper _lblstato = null;
public EditTextWrapper _edtstato = null;
public LabelWrapper _lbldescrizione = null;
public EditTextWrapper _edtdescrizione = null;
public LabelWrapper _lbldatacollaudo = null;
/**
 * Date picker for the first flight date, written through _setdate and read through _getdate.
 */
public anotherdatepicker _adpdatacollaudo = null;
public LabelWrapper _lblnote = null;
public EditTextWrapper _edtnote = null;
public LabelWrapper _lblminvolotot = null;
/**
 * Value labels for total minutes and number of flights; save never copies them back into the
 * record.
 */
public LabelWrapper _lblminvolototshow = null;
public LabelWrapper _lblnumvoli = null;
public LabelWrapper _lblnumvolishow = null;

/**
 * Only loads the layout. The views are filled in activity_resume, so they are refreshed every time
 * the screen comes back.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layAeromodelloDismesso",mostCurrent.activityBA);
return "";
}
/**
 * Routes Back through the back button path, so the keyboard is hidden before finishing; returning
 * true consumes the key, and any other key gets the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
_btnback_click();
return true;
 }
return false;
}
/**
 * Runs on every resume, so unsaved text in the fields is replaced by the values held in
 * _currentrecord each time the screen returns.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
 // maximum input lengths, as for an active model
mostCurrent._ime.SetLengthFilter(mostCurrent._edtnomemod.getObject(),48);
mostCurrent._ime.SetLengthFilter(mostCurrent._edtstato.getObject(),48);
mostCurrent._ime.SetLengthFilter(mostCurrent._edtdescrizione.getObject(),48);
mostCurrent._ime.SetLengthFilter(mostCurrent._edtnote.getObject(),1000);
mostCurrent._lblid.setText(BA.ObjectToCharSequence(_currentrecord.ID));
mostCurrent._edtnomemod.setText(BA.ObjectToCharSequence(_currentrecord.Nome));
mostCurrent._edtstato.setText(BA.ObjectToCharSequence(_currentrecord.Stato));
mostCurrent._edtdescrizione.setText(BA.ObjectToCharSequence(_currentrecord.Descrizione));
mostCurrent._adpdatacollaudo._setdate(_currentrecord.DataCollaudo);
mostCurrent._edtnote.setText(BA.ObjectToCharSequence(_currentrecord.Note));
mostCurrent._lblminvolototshow.setText(BA.ObjectToCharSequence(_currentrecord.MinVoloTot));
mostCurrent._lblnumvolishow.setText(BA.ObjectToCharSequence(_currentrecord.NumeroVoli));
// Locale.getDefault().toString() gives language_COUNTRY, so only Italian for Italy matches; it_CH
// or plain it fall to the English branch.
if ((_get_language()).equals("it_IT")) { 
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Aeromodello dismesso "+_currentrecord.Nome));
mostCurrent._lblnomemod.setText(BA.ObjectToCharSequence("Nome"));
mostCurrent._lblstato.setText(BA.ObjectToCharSequence("Stato"));
mostCurrent._lbldescrizione.setText(BA.ObjectToCharSequence("Descrizione"));
mostCurrent._lbldatacollaudo.setText(BA.ObjectToCharSequence("Primo volo"));
mostCurrent._lblnote.setText(BA.ObjectToCharSequence("Note"));
mostCurrent._lblminvolotot.setText(BA.ObjectToCharSequence("Minuti di volo totali"));
mostCurrent._lblnumvoli.setText(BA.ObjectToCharSequence("Numero voli totali"));
mostCurrent._btndelete.setText(BA.ObjectToCharSequence("Elimina"));
 }else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Discarded model "+_currentrecord.Nome));
mostCurrent._lblnomemod.setText(BA.ObjectToCharSequence("Name"));
mostCurrent._lblstato.setText(BA.ObjectToCharSequence("Status"));
mostCurrent._lbldescrizione.setText(BA.ObjectToCharSequence("Description"));
mostCurrent._lbldatacollaudo.setText(BA.ObjectToCharSequence("First flight"));
mostCurrent._lblnote.setText(BA.ObjectToCharSequence("Note"));
mostCurrent._lblminvolotot.setText(BA.ObjectToCharSequence("Total flight minutes"));
mostCurrent._lblnumvoli.setText(BA.ObjectToCharSequence("Total number of flights"));
mostCurrent._btndelete.setText(BA.ObjectToCharSequence("Delete"));
 };
// Called last, so in show mode Save is hidden again after every resume.
_hidesavebuttonifviewing();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Leaves without writing anything; the keyboard is hidden first so it does not stay open over the
 * previous screen.
 */
public static String  _btnback_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the sub with a null parent; its state machine begins at 0 and suspends at the dialog.
 */
public static void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
rsub.resume(processBA, null);
}
/**
 * State 0 checks the mode, copies the fields, shows a Yes/No dialog and registers a wait for
 * msgbox_result, moving to state 1. resume is then called again with the button code in result[0].
 * State -1 ends the loop.
 */
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(actaeromodellodismesso parent) {
this.parent = parent;
}
actaeromodellodismesso parent;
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
// viewing only: nothing to save; the list opens a discarded model to update it, never to insert
if (_mode.equals(moddb_prjutils._record_mode_show)) { 
return;
 };
// The fields are copied into the shared record before the user confirms, so the in-memory record
// holds the edits whatever the answer; MinVoloTot and NumeroVoli are left as they were.
_currentrecord.Nome = mostCurrent._edtnomemod.getText();
_currentrecord.Stato = mostCurrent._edtstato.getText();
_currentrecord.Descrizione = mostCurrent._edtdescrizione.getText();
_currentrecord.DataCollaudo = mostCurrent._adpdatacollaudo._getdate();
_currentrecord.Note = mostCurrent._edtnote.getText();
if (_get_language().equals("it_IT")) { 
// An empty cancel text gives a two-button dialog, and the final False makes it non-cancelable, so
// the user must answer Yes or No.
Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),BA.ObjectToCharSequence("MODIFICO "+_currentrecord.Nome),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,Common.False);
 }else {
Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),BA.ObjectToCharSequence("EDIT "+_currentrecord.Nome),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,Common.False);
 };
// Registers this sub to be resumed by msgbox_result. Setting state 1 before returning makes that
// resume enter the answer branch.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
// result[0] holds the dialog response code as an Integer.
_result = (Integer) result[0];
// edit not confirmed: the screen stays open
if (_result==Common.DialogResponse.POSITIVE) { 
// The screen closes only after the update returns, so an exception from it propagates and leaves
// the screen open.
moddb_prjutils.updateAeromodelloData(mostCurrent.activityBA,_currentrecord);
mostCurrent._activity.Finish();
 };
break;
            }
        }
    }
}
/**
 * Uses the same two-state dialog pattern as save, but is reachable in any mode, including show
 * mode, because only Save is hidden.
 */
public static void  _btndelete_click() throws Exception{
ResumableSub_btnDelete_Click rsub = new ResumableSub_btnDelete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Deletes the discarded model with its flights and maintenance after the user confirms.
 */
public static class ResumableSub_btnDelete_Click extends BA.ResumableSub {
public ResumableSub_btnDelete_Click(actaeromodellodismesso parent) {
this.parent = parent;
}
actaeromodellodismesso parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
if (_get_language().equals("it_IT")) { 
Common.Msgbox2Async(BA.ObjectToCharSequence("Saranno eliminati anche i suoi voli e le sue manutenzioni. Sei sicuro?"),BA.ObjectToCharSequence("ELIMINO "+_currentrecord.Nome),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,Common.False);
 }else {
Common.Msgbox2Async(BA.ObjectToCharSequence("Its flights and maintenance will be deleted too. Are you sure?"),BA.ObjectToCharSequence("DELETE "+_currentrecord.Nome),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,Common.False);
 };
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
_result = (Integer) result[0];
if (_result==Common.DialogResponse.POSITIVE) { 
// The record ID is passed as both arguments; the dialog warns that the model's flights and
// maintenance go with it.
moddb_prjutils.deleteAeromodello(mostCurrent.activityBA,_currentrecord.ID,_currentrecord.ID);
mostCurrent._activity.Finish();
 };
break;
            }
        }
    }
}
/**
 * Does no work; the waiting resumable sub receives the dialog result.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Returns the default locale as text, such as it_IT or en_US, read through JavaObject; callers
 * compare it with it_IT.
 */
public static String  _get_language() throws Exception{
return BA.ObjectToString(new JavaObject().InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[]) Common.Null));
}
/**
 * Raised from afterFirstLayout before activity_create, so each new instance starts with fresh
 * wrapper objects.
 */
public static String  _globals() throws Exception{
mostCurrent._ime = new IME();
mostCurrent._btnback = new ButtonWrapper();
mostCurrent._btnsave = new ButtonWrapper();
mostCurrent._btndelete = new ButtonWrapper();
mostCurrent._lbltitotloapplicazione = new LabelWrapper();
mostCurrent._lblid = new LabelWrapper();
mostCurrent._lblnomemod = new LabelWrapper();
mostCurrent._edtnomemod = new EditTextWrapper();
mostCurrent._lblstato = new LabelWrapper();
mostCurrent._edtstato = new EditTextWrapper();
mostCurrent._lbldescrizione = new LabelWrapper();
mostCurrent._edtdescrizione = new EditTextWrapper();
mostCurrent._lbldatacollaudo = new LabelWrapper();
mostCurrent._adpdatacollaudo = new anotherdatepicker();
mostCurrent._lblnote = new LabelWrapper();
mostCurrent._edtnote = new EditTextWrapper();
mostCurrent._lblminvolotot = new LabelWrapper();
mostCurrent._lblminvolototshow = new LabelWrapper();
mostCurrent._lblnumvoli = new LabelWrapper();
mostCurrent._lblnumvolishow = new LabelWrapper();
return "";
}
/**
 * Gives _currentrecord a new empty record and clears _mode.
 */
public static String  _process_globals() throws Exception{
_currentrecord = new moddb_prjutils._taeromodello();
_mode = "";
return "";
}
/**
 * Only ever hides Save; in any other mode the button keeps whatever visibility the layout gave it.
 */
public static String  _hidesavebuttonifviewing() throws Exception{
if ((_mode).equals(moddb_prjutils._record_mode_show)) { 
mostCurrent._btnsave.setVisible(Common.False);
 };
return "";
}
}
