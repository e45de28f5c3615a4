/*
 * Runs the Android screen that shows, edits, inserts or clones one model aircraft record held in
 * the shared static _aeromodello. Lifecycle callbacks are passed to processBA, which calls the
 * underscore-named subs by event name. WaitForLayout waits until the layout has a size, then
 * afterFirstLayout runs the globals, activity_create and activity_resume in that order.
 * activity_resume fills the form according to _mode. Save, clone and the free-version limit run as
 * resumable state machines: they check the fields, wait for a dialog answer, write through
 * moddb_prjutils and finish the activity.
 */
package belnonex.latina.rchangarfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Screen that shows, edits or inserts one model record held in the static _aeromodello. _mode
 * selects which of these it does.
 */
public class actaeromodello extends Activity implements B4AActivity {
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static sub reaches views through it, so it must not be null when
	 * those subs run.
	 */
	public static actaeromodello mostCurrent;
	/**
	 * Stays false from onCreate until WaitForLayout has seen a non-zero layout width. It stops
	 * afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Is true only for the first activity_create in the process; afterFirstLayout clears it after
	 * raising that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so that only one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause raises activity_pause but leaves processBA unpaused and keeps mostCurrent.
     */
    public static boolean dontPause;

    /**
     * Process-wide event dispatcher, created by the first onCreate and reused by later instances.
     * Dialogs, WaitFor and StartActivity calls go through it.
     */
    public static BA processBA;
    /**
     * Per-instance dispatcher bound to this activity and its layout. It is null until
     * afterFirstLayout, and onResume checks that to tell a first start from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress sub exists so the lookup happens once per instance; null
     * means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Record shown in the form and written back on save. It is public static, so it outlives any
     * single instance of this screen.
     */
    public static moddb_prjutils._taeromodello _aeromodello = null;
    /**
     * Compared with moddb_prjutils._record_mode_show and _record_mode_update. Any other value,
     * including the empty default, is handled as insert mode.
     */
    public static String _mode = "";
    public static Accessibility.Accessibility2 _acc = null;
	public Common __c = null;
	public IME _ime = null;
	public PanelWrapper _pnlmidaeromodello = null;
	public LabelWrapper _lblid = null;
	public EditTextWrapper _edtnomemod = null;
	public EditTextWrapper _edtstato = null;
	public anotherdatepicker _adpdatacollaudo = null;
	public EditTextWrapper _edtdescrizione = null;
	public LabelWrapper _lblminvolototshow = null;
	public LabelWrapper _lblnumvolishow = null;
	public EditTextWrapper _edtnote = null;
	public LabelWrapper _lbltitotloapplicazione = null;
	public PanelWrapper _pnlaeromodello = null;
	public ImageViewWrapper _ivaeromodello = null;
	public LabelWrapper _lbldatacollaudo = null;
	public LabelWrapper _lbldescrizione = null;
	public LabelWrapper _lblnomemod = null;
	public LabelWrapper _lblnote = null;
	public LabelWrapper _lblstato = null;
	public LabelWrapper _lblminvolotot = null;
	public LabelWrapper _lblnumvoli = null;
	public ScrollViewWrapper _svaeromodello = null;
	public LabelWrapper _lbltips = null;
	public LabelWrapper _lbltips2 = null;
	public LabelWrapper _lbltips3 = null;
	public PanelWrapper _pnlnote = null;
	public ButtonWrapper _btnback = null;
	public ButtonWrapper _btnsave = null;
	public ButtonWrapper _btncomponenti = null;
	public ButtonWrapper _btnmanutenzioni = null;
	public ButtonWrapper _btnvoli = null;
	public ButtonWrapper _btnnote = null;
	public ButtonWrapper _btnnoteclose = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public actaeromodelli _actaeromodelli = null;
	public actaeromodellidismessi _actaeromodellidismessi = null;
	public actaeromodellodismesso _actaeromodellodismesso = null;
	public actaeromodellofoto _actaeromodellofoto = null;
	public actaeromodellofotoview _actaeromodellofotoview = null;
	public actcomponente _actcomponente = null;
	public actcomponentedismesso _actcomponentedismesso = null;
	public actcomponentefoto _actcomponentefoto = null;
	public actcomponentefotoview _actcomponentefotoview = null;
	public actcomponentenuovo _actcomponentenuovo = null;
	public actcomponenti _actcomponenti = null;
	public actcomponentidismessi _actcomponentidismessi = null;
	public actistruzioni _actistruzioni = null;
	public actmanutenzione _actmanutenzione = null;
	public actmanutenzionefoto _actmanutenzionefoto = null;
	public actmanutenzionefotoview _actmanutenzionefotoview = null;
	public actmanutenzioni _actmanutenzioni = null;
	public actopzioni _actopzioni = null;
	public actprivacy _actprivacy = null;
	public actvoli _actvoli = null;
	public actvolo _actvolo = null;
	public actvolofoto _actvolofoto = null;
	public actvolofotoview _actvolofotoview = null;
	public dbutils _dbutils = null;
	public moddb_prjutils _moddb_prjutils = null;
	public modimages _modimages = null;
	public starter _starter = null;
	public xuiviewsutils _xuiviewsutils = null;

    /**
     * Builds a bare BALayout as the content view and then waits for it to be measured before any
     * layout loading or user sub runs.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // The dispatcher is created and the class's subs registered with loadHtSubs only once per
        // process. Later creations reuse it.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "belnonex.latina.rchangarfree",
                    "belnonex.latina.rchangarfree.actaeromodello");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (actaeromodello).");
                activity.finish();
            }
        }
        // Events stay marked as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The feature must be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clears the shared activity reference until afterFirstLayout sets a new one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout wait is posted after 5 ms only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once per creation, after the layout has a size. It creates activityBA and the activity
     * wrapper, initialises the globals, then raises activity_create and activity_resume.
     */
    private void afterFirstLayout() {
        // If another instance became current while the layout was being measured, this one does
        // nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree",
                    "belnonex.latina.rchangarfree.actaeromodello");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode, SHELL is raised only for the first creation and CREATE is raised
            // every time, and then the activity wrapper is reinitialised for the shell.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actaeromodello",
                        processBA, activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Order matters: process globals first, then instance globals, which give fresh view
            // wrappers, before activity_create uses them.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (actaeromodello) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again because activity_create may have started or finished another screen
            // and replaced mostCurrent.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (actaeromodello) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // invalidateOptionsMenu is called by reflection on API 11 and later, so the menu
                // is rebuilt from menuItems. Any failure is only printed.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Collects menu items before the menu exists. onCreateOptionsMenu turns them into real
     * entries.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. Reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu wins. Otherwise each collected item is added, and the menu
        // counts as created only when at least one list exists.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            result = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lower-cased with the runtime culture and gets "_click"
                // appended when the item fires.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The home icon raises activity_actionbarhomeclick. Other items fall to the platform,
        // because collected items use their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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

    /**
     * Forwards focus changes only when a matching sub exists, so no lookup fails for screens
     * without one.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Gives the class to StartActivity calls elsewhere so they can open this screen.
     */
    public static Class<?> getObject() {
        return actaeromodello.class;
    }

    /**
     * A hook that returns true consumes the key. Otherwise activity_keypress decides, and the
     * platform default runs only when that sub is absent or declines the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // On API 18 and later, Back is posted to the handler and handled later, and true
                // is returned at once. Other keys are handled right away.
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                // runDirectly returns false only when the sub returned false for a key other than
                // Back. That key then falls through to the platform default.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * A null result from activity_keyup counts as handled, the same as true. Only an explicit
     * false lets the platform handle the key release.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean eventResult = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (eventResult == null || eventResult) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Only the current, fully created instance does pause work. Open message boxes are dismissed
     * before activity_pause is raised with whether the activity is finishing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (actaeromodello) Pause, UserClosed = " + activityBA.activity.isFinishing()
                        + " **");
            } else {
                BA.LogInfo("** Activity (actaeromodello) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            // After a real pause, mostCurrent becomes null, so static subs called now would fail
            // on mostCurrent until the next resume.
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // A paused instance that is not finishing is remembered so the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    /**
     * Drops the previous-instance reference on every destroy, whichever instance it pointed to.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * On a later resume, activityBA exists and activity_resume is posted through ResumeMessage. On
     * a first start, afterFirstLayout raises it instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Results go to processBA, which sends them to whatever waits for them, before the hook runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals sub, which replaces every view wrapper field of mostCurrent.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult per permission, paired with whether its grant code is
     * 0, which is PERMISSION_GRANTED on Android.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] eventArgs = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    /**
     * Calls initializeProcessGlobals on the package's main class by reflection. Any failure is
     * rethrown unchecked, so creation stops.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Loads the outer scroll layout, then the form into the scroll panel. The panel is sized to 100%
 * of the width and 120% of the height, so the form is taller than the screen and scrolls.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layAeromodelloScroll",mostCurrent.activityBA);
mostCurrent._svaeromodello.getPanel().LoadLayout("layAeromodello",mostCurrent.activityBA);
mostCurrent._svaeromodello.getPanel().setWidth(Common.PerXToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._svaeromodello.getPanel().setHeight(Common.PerYToCurrent(120.0F,mostCurrent.activityBA));
// Runs after both layouts are loaded, so every label, button and field is included.
_scaletextforuserfont();
return "";
}
/**
 * Back behaves like the back button. Returning true tells HandleKeyDelayed the key is handled, so
 * it does not finish the activity itself.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
_btnback_click();
return true;
 }
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume, so labels and field contents are reset from _aeromodello each time the
 * screen comes back, and unsaved edits are overwritten.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
 // maximum input lengths
mostCurrent._ime.SetLengthFilter(mostCurrent._edtnomemod.getObject(),48);
mostCurrent._ime.SetLengthFilter(mostCurrent._edtstato.getObject(),48);
mostCurrent._ime.SetLengthFilter(mostCurrent._edtdescrizione.getObject(),48);
mostCurrent._ime.SetLengthFilter(mostCurrent._edtnote.getObject(),1000);
mostCurrent._btnnote.setVisible(true);
mostCurrent._btnnoteclose.setVisible(false);
 // neither showing nor updating: a new model is being inserted
if (!(_mode).equals(moddb_prjutils._record_mode_show) && !(_mode).equals(moddb_prjutils._record_mode_update)) { 
if ((_get_language()).equals("it_IT")) { 
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Inserisci modello"));
mostCurrent._lbldatacollaudo.setText(BA.ObjectToCharSequence("Data collaudo"));
mostCurrent._lbldescrizione.setText(BA.ObjectToCharSequence("Descrizione"));
mostCurrent._lblnomemod.setText(BA.ObjectToCharSequence("Nome"));
mostCurrent._btnnote.setText(BA.ObjectToCharSequence("Note"));
mostCurrent._lblstato.setText(BA.ObjectToCharSequence("Stato"));
 }else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Insert model"));
mostCurrent._lbldatacollaudo.setText(BA.ObjectToCharSequence("Test date"));
mostCurrent._lbldescrizione.setText(BA.ObjectToCharSequence("Description"));
mostCurrent._lblnomemod.setText(BA.ObjectToCharSequence("Name"));
mostCurrent._btnnote.setText(BA.ObjectToCharSequence("Note"));
mostCurrent._lblstato.setText(BA.ObjectToCharSequence("Status"));
 }
// Flight totals, the navigation buttons, the thumbnail and two of the tips are hidden, because a
// record not yet inserted has none of them.
mostCurrent._lblminvolototshow.setVisible(false);
mostCurrent._lblnumvolishow.setVisible(false);
mostCurrent._btncomponenti.setVisible(false);
mostCurrent._btnmanutenzioni.setVisible(false);
mostCurrent._btnvoli.setVisible(false);
mostCurrent._ivaeromodello.setVisible(false);
mostCurrent._pnlaeromodello.setVisible(false);
mostCurrent._lbltips.setVisible(false);
mostCurrent._lbltips2.setVisible(false);
// In this branch _mode is never the show mode, so the save button stays as the layout left it.
_hidesavebuttonifviewing();
return "";
 }
// Show and update mode both copy every field of _aeromodello into the form, including the
// read-only totals.
mostCurrent._lblid.setText(BA.ObjectToCharSequence(_aeromodello.ID));
mostCurrent._edtnomemod.setText(BA.ObjectToCharSequence(_aeromodello.Nome));
mostCurrent._edtstato.setText(BA.ObjectToCharSequence(_aeromodello.Stato));
mostCurrent._edtdescrizione.setText(BA.ObjectToCharSequence(_aeromodello.Descrizione));
mostCurrent._adpdatacollaudo._setdate(_aeromodello.DataCollaudo);
mostCurrent._lblminvolototshow.setText(BA.ObjectToCharSequence(_aeromodello.MinVoloTot));
mostCurrent._lblnumvolishow.setText(BA.ObjectToCharSequence(_aeromodello.NumeroVoli));
mostCurrent._edtnote.setText(BA.ObjectToCharSequence(_aeromodello.Note));
// Only a default locale of exactly "it_IT" gets Italian text. Any other locale, such as plain "it"
// or "it_CH", gets English.
if ((_get_language()).equals("it_IT")) { 
mostCurrent._btncomponenti.setText(BA.ObjectToCharSequence("Componenti"));
mostCurrent._btnmanutenzioni.setText(BA.ObjectToCharSequence("Manutenzioni"));
mostCurrent._btnvoli.setText(BA.ObjectToCharSequence("Voli"));
mostCurrent._lbldatacollaudo.setText(BA.ObjectToCharSequence("Primo volo"));
mostCurrent._lbldescrizione.setText(BA.ObjectToCharSequence("Descrizione"));
mostCurrent._lblnomemod.setText(BA.ObjectToCharSequence("Nome"));
mostCurrent._btnnote.setText(BA.ObjectToCharSequence("Note"));
mostCurrent._lblstato.setText(BA.ObjectToCharSequence("Stato"));
mostCurrent._lblminvolotot.setText(BA.ObjectToCharSequence("Minuti di volo totali"));
mostCurrent._lblnumvoli.setText(BA.ObjectToCharSequence("Numero voli totali"));
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Visualizza o modifica "+_aeromodello.Nome));
mostCurrent._lbltips.setText(BA.ObjectToCharSequence("Suggerimento: click sulla miniatura per ingrandirla, click lungo per inserire una nuova immagine."));
mostCurrent._lbltips2.setText(BA.ObjectToCharSequence("Suggerimento2: click sul pulsante note per allargare, click per chiudere."));
mostCurrent._lbltips3.setText(BA.ObjectToCharSequence("Suggerimento3: click lungo sul pulsante salva per clonare l'aeromodello."));
 }else {
mostCurrent._btncomponenti.setText(BA.ObjectToCharSequence("Components"));
mostCurrent._btnmanutenzioni.setText(BA.ObjectToCharSequence("Maintenance"));
mostCurrent._btnvoli.setText(BA.ObjectToCharSequence("Flights"));
mostCurrent._lbldatacollaudo.setText(BA.ObjectToCharSequence("First flight"));
mostCurrent._lbldescrizione.setText(BA.ObjectToCharSequence("Description"));
mostCurrent._lblnomemod.setText(BA.ObjectToCharSequence("Name"));
mostCurrent._btnnote.setText(BA.ObjectToCharSequence("Note"));
mostCurrent._lblstato.setText(BA.ObjectToCharSequence("Status"));
mostCurrent._lblminvolotot.setText(BA.ObjectToCharSequence("Total flight minutes"));
mostCurrent._lblnumvoli.setText(BA.ObjectToCharSequence("Total number of flights"));
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("View or edit "+_aeromodello.Nome));
mostCurrent._lbltips.setText(BA.ObjectToCharSequence("Tip: click on the thumbnail to enlarge it, long click to insert a new image."));
mostCurrent._lbltips2.setText(BA.ObjectToCharSequence("Tip2: click on the note button to enlarge it, click to close."));
mostCurrent._lbltips3.setText(BA.ObjectToCharSequence("Tip3: long Click on save button to clone model."));
 }
// The thumbnail file name is built from the record ID, for example ID 5 gives "5_Thumbs.jpg" under
// img/modelThumbs in the default external folder.
String _thumbfilename = BA.NumberToString(_aeromodello.ID)+"_Thumbs.jpg";
// With no thumbnail on disk, a bundled asset image is shown instead.
if (!File.Exists(File.getDirDefaultExternal()+"/img/modelThumbs/",_thumbfilename)) { 
mostCurrent._ivaeromodello.setBitmap(Common.LoadBitmap(File.getDirAssets(),"biplane100.png").getObject());
 }else {
mostCurrent._ivaeromodello.setBitmap(Common.LoadBitmap(File.getDirDefaultExternal()+"/img/modelThumbs/",_thumbfilename).getObject());
// The same file is loaded a second time and passed, wrapped as a B4X bitmap and view, to
// modimages._setbitmaptoview.
modimages._setbitmaptoview(mostCurrent.activityBA,
        (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
        Common.LoadBitmap(File.getDirDefaultExternal()+"/img/modelThumbs/",_thumbfilename).getObject()),
        (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
        mostCurrent._ivaeromodello.getObject()));
 }
// In show mode this hides save, so the form can be viewed but not saved.
_hidesavebuttonifviewing();
return "";
}
/**
 * The keyboard is hidden before finishing so it does not stay open over the screen below.
 */
public static String  _btnback_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
/**
 * Opens the components list. The record it lists is not passed here.
 */
public static String  _btncomponenti_click() throws Exception{
Common.StartActivity(processBA,actcomponenti.getObject());
return "";
}
public static String  _btnmanutenzioni_click() throws Exception{
Common.StartActivity(processBA,actmanutenzioni.getObject());
return "";
}
/**
 * Raises the notes panel with elevation, pins it to the top at 75 dip from the left, and widens it
 * to 78% of the screen width. The buttons are then swapped so only the close button shows.
 */
public static String  _btnnote_click() throws Exception{
mostCurrent._pnlnote.setVisible(true);
mostCurrent._lbltips.setVisible(false);
mostCurrent._lbltips2.setVisible(false);
mostCurrent._pnlnote.setElevation(Common.DipToCurrent(10));
mostCurrent._pnlnote.setTop(Common.DipToCurrent(0));
mostCurrent._pnlnote.setLeft(Common.DipToCurrent(75));
mostCurrent._pnlnote.setHeight(Common.DipToCurrent(650));
mostCurrent._pnlnote.setWidth(Common.PerXToCurrent(78.0F,mostCurrent.activityBA));
mostCurrent._edtnote.setHeight(Common.DipToCurrent(650));
mostCurrent._edtnote.setWidth(Common.PerXToCurrent(78.0F,mostCurrent.activityBA));
mostCurrent._btnnoteclose.setVisible(true);
mostCurrent._btnnote.setVisible(false);
return "";
}
/**
 * Puts the panel back at 275 dip from the top with a height of 80 dip and shows the tips again.
 * The note field keeps its 650 dip height.
 */
public static String  _btnnoteclose_click() throws Exception{
mostCurrent._pnlnote.setVisible(true);
mostCurrent._lbltips.setVisible(true);
mostCurrent._lbltips2.setVisible(true);
mostCurrent._pnlnote.setTop(Common.DipToCurrent(275));
mostCurrent._pnlnote.setLeft(Common.DipToCurrent(75));
mostCurrent._pnlnote.setHeight(Common.DipToCurrent(80));
mostCurrent._pnlnote.setWidth(Common.PerXToCurrent(78.0F,mostCurrent.activityBA));
mostCurrent._edtnote.setHeight(Common.DipToCurrent(650));
mostCurrent._edtnote.setWidth(Common.PerXToCurrent(78.0F,mostCurrent.activityBA));
mostCurrent._btnnote.setVisible(true);
mostCurrent._btnnoteclose.setVisible(false);
return "";
}
/**
 * Starts the save state machine. It may wait on a dialog, so the click returns before saving ends.
 */
public static void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
rsub.resume(processBA, null);
}

/**
 * Empty. Dialog answers reach the waiting state machines through the result passed to their resume
 * method.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * If the application label equals the literal compared here, the clone runs directly. Any other
 * label goes through the free-version check first.
 */
public static String  _btnsave_longclick() throws Exception{
if ((B4AApplication.getLabelName()).equals("RC Hangar")) { 
_openinsertmodel();
 }else {
_checkfreelimitandadd();
 }
return "";
}
public static String  _btnvoli_click() throws Exception{
Common.StartActivity(processBA,actvoli.getObject());
return "";
}
/**
 * Starts the clone state machine, which checks the fields like save but inserts copies instead of
 * updating.
 */
public static void  _clone() throws Exception{
ResumableSub_Clone rsub = new ResumableSub_Clone(null);
rsub.resume(processBA, null);
}
/**
 * Returns the default Locale as text through reflection, for example "en_US" or "it_IT". Every
 * language check compares against "it_IT".
 */
public static String  _get_language() throws Exception{
return BA.ObjectToString(new JavaObject().InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[]) Common.Null));
}
/**
 * Replaces each view wrapper with a new one. afterFirstLayout calls this before activity_create
 * loads the layouts.
 */
public static String  _globals() throws Exception{
mostCurrent._ime = new IME();
mostCurrent._pnlmidaeromodello = new PanelWrapper();
mostCurrent._lblid = new LabelWrapper();
mostCurrent._edtnomemod = new EditTextWrapper();
mostCurrent._edtstato = new EditTextWrapper();
mostCurrent._adpdatacollaudo = new anotherdatepicker();
mostCurrent._edtdescrizione = new EditTextWrapper();
mostCurrent._lblminvolototshow = new LabelWrapper();
mostCurrent._lblnumvolishow = new LabelWrapper();
mostCurrent._edtnote = new EditTextWrapper();
mostCurrent._lbltitotloapplicazione = new LabelWrapper();
mostCurrent._pnlaeromodello = new PanelWrapper();
mostCurrent._ivaeromodello = new ImageViewWrapper();
mostCurrent._lbldatacollaudo = new LabelWrapper();
mostCurrent._lbldescrizione = new LabelWrapper();
mostCurrent._lblnomemod = new LabelWrapper();
mostCurrent._lblnote = new LabelWrapper();
mostCurrent._lblstato = new LabelWrapper();
mostCurrent._lblminvolotot = new LabelWrapper();
mostCurrent._lblnumvoli = new LabelWrapper();
mostCurrent._svaeromodello = new ScrollViewWrapper();
mostCurrent._lbltips = new LabelWrapper();
mostCurrent._lbltips2 = new LabelWrapper();
mostCurrent._lbltips3 = new LabelWrapper();
mostCurrent._pnlnote = new PanelWrapper();
mostCurrent._btnback = new ButtonWrapper();
mostCurrent._btnsave = new ButtonWrapper();
mostCurrent._btncomponenti = new ButtonWrapper();
mostCurrent._btnmanutenzioni = new ButtonWrapper();
mostCurrent._btnvoli = new ButtonWrapper();
mostCurrent._btnnote = new ButtonWrapper();
mostCurrent._btnnoteclose = new ButtonWrapper();
return "";
}
/**
 * A short click opens the photo viewer screen and a long click opens the photo screen; neither
 * passes anything directly.
 */
public static String  _ivaeromodello_click() throws Exception{
Common.StartActivity(processBA,actaeromodellofotoview.getObject());
return "";
}
public static String  _ivaeromodello_longclick() throws Exception{
Common.StartActivity(processBA,actaeromodellofoto.getObject());
return "";
}
/**
 * An empty _mode matches neither show nor update, so the form opens in insert mode until
 * another value is set.
 */
public static String  _process_globals() throws Exception{
_aeromodello = new moddb_prjutils._taeromodello();
_mode = "";
_acc = new Accessibility.Accessibility2();
return "";
}
/**
 * Insert here means inserting a clone through _clone.
 */
public static String  _openinsertmodel() throws Exception{
_clone();
return "";
}
/**
 * Starts the state machine that counts models before allowing a clone.
 */
public static void  _checkfreelimitandadd() throws Exception{
ResumableSub_RcHangarFree rsub = new ResumableSub_RcHangarFree(null);
rsub.resume(processBA, null);
}
 // shrinks the text of every TextView when the user has chosen a font scale above 1
public static String  _scaletextforuserfont() throws Exception{
// The scaling pass runs only when the user font scale is above 1. At a scale of 1 or below, sizes
// stay as the layouts set them.
double _fontscale = Accessibility.Accessibility2.GetUserFontScale();
if (_fontscale>1.0) { 
BA.IterableList _lst = mostCurrent._activity.GetAllViewsRecursive();
int _size = _lst.getSize();
for (int _i = 0; _i < _size; _i++) {
ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _lst.Get(_i));
// Buttons and edit texts are TextView subclasses on Android, so they are scaled as well as plain
// labels.
if (_v.getObjectOrNull() instanceof TextView) { 
LabelWrapper _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _v.getObject());
// Each size is divided by the user scale and rounded to a whole number, e.g. 18 at scale 1.3 gives
// 13.846, formatted as "14". Grouping is off, so sizes of 1000 or more still parse.
_lbl.setTextSize((float) Double.parseDouble(Common.NumberFormat2(_lbl.getTextSize()/_fontscale,1,0,0,false)));
 }
 }
 }
return "";
}
/**
 * Only hides the button; nothing here makes it visible again.
 */
public static String  _hidesavebuttonifviewing() throws Exception{
if ((_mode).equals(moddb_prjutils._record_mode_show)) { 
mostCurrent._btnsave.setVisible(false);
 }
return "";
}

/**
 * Counts the stored models with the same Dismesso value as _aeromodello. Below three it clones; at
 * three or more it asks whether to open the store page for the full version.
 */
public static class ResumableSub_RcHangarFree extends BA.ResumableSub {
public ResumableSub_RcHangarFree(actaeromodello parent) {
this.parent = parent;
}
actaeromodello parent;
List _lstaeromodelli = null;
int _result = 0;
Phone.PhoneIntents _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    // Each resume runs states in this loop. continue moves to the state just set, break followed
    // by return suspends until the next resume, and state -1 ends the sub.
    while (true) {
        switch (state) {
            case -1:
break;

case 0:
this.state = 1;
_lstaeromodelli = new List();
// The list comes from the database on each run, so the count reflects models added earlier in the
// session.
_lstaeromodelli = moddb_prjutils._getaeromodelli(mostCurrent.activityBA,_aeromodello.Dismesso);
continue;

case 1:
this.state = 16;
 // the free version allows at most three models
if (_lstaeromodelli.getSize()>=3) { 
this.state = 3;
continue;
}
this.state = 15;
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 9;
if ((_get_language()).equals("it_IT")) { 
this.state = 6;
continue;
}
this.state = 8;
continue;

case 6:
this.state = 9;
// The three-button dialog has a positive and a negative button; the cancel label is empty.
Common.Msgbox2Async(BA.ObjectToCharSequence("Questa \u00e8 una versione free. Vuoi scaricare dal playstore la vesione completa?"),BA.ObjectToCharSequence("Non puoi aggiungere pi\u00f9 di tre aeromodelli."),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),actaeromodello.processBA,false);
continue;

case 8:
this.state = 9;
Common.Msgbox2Async(BA.ObjectToCharSequence("This is a free version. Do you want to download the complete version from the playstore?"),BA.ObjectToCharSequence("You cannot add more than three models aircraft."),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),actaeromodello.processBA,false);
continue;

case 9:
this.state = 10;
// Registers this sub to be resumed on msgbox_result and then suspends. The resume arrives in state
// 17, which stores the answer and goes back to state 10.
Common.WaitFor("msgbox_result", actaeromodello.processBA, this, null);
this.state = 17;
break;

case 10:
this.state = 13;
// Only the positive button opens the store page; any other answer ends the sub without cloning.
if (_result==DialogResponse.POSITIVE) { 
this.state = 12;
}
continue;

case 12:
this.state = 13;
_p = new Phone.PhoneIntents();
Common.StartActivity(actaeromodello.processBA,Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/apps/details?id=belnonex.latina.rchangar"));
continue;

case 13:
this.state = 16;
continue;

case 15:
this.state = 16;
// With fewer than three models, the clone runs without a dialog.
_clone();
continue;

case 16:
this.state = -1;
continue;

case 17:
this.state = 10;
// The first element of the result array is the dialog's button code.
_result = (Integer) result[0];
continue;

default:
continue;
            }
            return;
        }
    }
}

/**
 * Copies the form into _aeromodello and, in update mode only, asks whether to clone. The record
 * alone, or the record and its components, is then inserted. In other modes it finishes without
 * inserting.
 */
public static class ResumableSub_Clone extends BA.ResumableSub {
public ResumableSub_Clone(actaeromodello parent) {
this.parent = parent;
}
actaeromodello parent;
String _nomeaeromodelloimmesso = "";
String _statoimmesso = "";
String _descrizioneimmessa = "";
int _result = 0;
String _idnuovoaeromodello = "";

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
break;

case 0:
this.state = 1;
// The IME wrapper is initialised here because this sub may run on a long click, before anything
// else has set it up.
mostCurrent._ime.Initialize("ime");
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
continue;

case 1:
this.state = 4;
// In show mode the sub stops at state 4 and never resumes, so nothing is saved or cloned.
if ((_mode).equals(moddb_prjutils._record_mode_show)) { 
this.state = 3;
}
continue;

case 3:
// break then return leaves the sub suspended for good, which works as an early exit.
this.state = 4;
break;

case 4:
this.state = 5;
_nomeaeromodelloimmesso = mostCurrent._edtnomemod.getText();
continue;

case 5:
this.state = 14;
// An empty name shows a message and stops the sub through state 13. Status and description are
// checked the same way next, so only the first empty field is reported.
if (_nomeaeromodelloimmesso.length()==0) { 
this.state = 7;
}
continue;

case 7:
this.state = 8;
continue;

case 8:
this.state = 13;
if ((_get_language()).equals("it_IT")) { 
this.state = 10;
continue;
}
this.state = 12;
continue;

case 10:
this.state = 13;
Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci il nome"),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 12:
this.state = 13;
Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the name"),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 13:
this.state = 14;
break;

case 14:
this.state = 15;
_statoimmesso = mostCurrent._edtstato.getText();
continue;

case 15:
this.state = 24;
if (_statoimmesso.length()==0) { 
this.state = 17;
}
continue;

case 17:
this.state = 18;
continue;

case 18:
this.state = 23;
if ((_get_language()).equals("it_IT")) { 
this.state = 20;
continue;
}
this.state = 22;
continue;

case 20:
this.state = 23;
Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci uno stato, es.:  Efficiente, in costruzione, carrello danneggiato ecc."),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 22:
this.state = 23;
Common.MsgboxAsync(BA.ObjectToCharSequence("Enter a status, e.g. Efficient, under construction, damaged cart etc."),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 23:
this.state = 24;
break;

case 24:
this.state = 25;
_descrizioneimmessa = mostCurrent._edtdescrizione.getText();
continue;

case 25:
this.state = 34;
if (_descrizioneimmessa.length()==0) { 
this.state = 27;
}
continue;

case 27:
this.state = 28;
continue;

case 28:
this.state = 33;
if ((_get_language()).equals("it_IT")) { 
this.state = 30;
continue;
}
this.state = 32;
continue;

case 30:
this.state = 33;
Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci una descrizione dell'Aeromodello"),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 32:
this.state = 33;
Common.MsgboxAsync(BA.ObjectToCharSequence("Enter a description of the model aircraft"),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 33:
this.state = 34;
break;

case 34:
this.state = 35;
// The edited values overwrite the shared record before any dialog. A later No answer leaves
// _aeromodello changed in memory but not written.
_aeromodello.Nome = _nomeaeromodelloimmesso;
_aeromodello.Stato = mostCurrent._edtstato.getText();
_aeromodello.Descrizione = mostCurrent._edtdescrizione.getText();
_aeromodello.DataCollaudo = mostCurrent._adpdatacollaudo._getdate();
_aeromodello.Note = mostCurrent._edtnote.getText();
continue;

case 35:
this.state = 54;
// Only update mode leads to the clone dialog. Insert mode jumps to state 53 and then finishes.
if ((_mode).equals(moddb_prjutils._record_mode_update)) { 
this.state = 37;
continue;
}
this.state = 53;
continue;

case 37:
this.state = 38;
continue;

case 38:
this.state = 43;
if ((_get_language()).equals("it_IT")) { 
this.state = 40;
continue;
}
this.state = 42;
continue;

case 40:
this.state = 43;
// The middle button counts as DialogResponse.CANCEL and stands for cloning with components.
Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),BA.ObjectToCharSequence("Clono "+Common.SmartStringFormatter("",_nomeaeromodelloimmesso)),"Si","Si e anche i componenti","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),actaeromodello.processBA,false);
continue;

case 42:
this.state = 43;
Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),BA.ObjectToCharSequence("Clone "+Common.SmartStringFormatter("",_nomeaeromodelloimmesso)),"Yes","Yes and the components too","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),actaeromodello.processBA,false);
continue;

case 43:
this.state = 44;
// Suspends until the dialog answer comes back in state 55, which stores it and moves to state 44.
Common.WaitFor("msgbox_result", actaeromodello.processBA, this, null);
this.state = 55;
break;

case 44:
this.state = 51;
// Positive inserts only the copied record, CANCEL also copies components, and negative stops
// without finishing.
if (_result==DialogResponse.POSITIVE) { 
this.state = 46;
continue;
}
if (_result==DialogResponse.CANCEL) { 
this.state = 48;
continue;
}
this.state = 50;
continue;

case 46:
this.state = 51;
moddb_prjutils._insertaeromodello(mostCurrent.activityBA,_aeromodello);
continue;

case 48:
 // clone the model and then copy its components to the new one
this.state = 51;
_idnuovoaeromodello = "";
// The new row ID passes through text and back. For example, an insert returning 12 gives "12",
// which is parsed as 12.0 and cast to 12.
_idnuovoaeromodello = BA.NumberToString(moddb_prjutils._insertaeromodello(mostCurrent.activityBA,_aeromodello));
// Components are copied from the record whose ID _aeromodello still holds to the newly inserted
// one.
moddb_prjutils._clonecomponenti(mostCurrent.activityBA,_aeromodello.ID,(int) Double.parseDouble(_idnuovoaeromodello));
continue;

case 50:
// A negative answer leaves the sub suspended, so the screen stays open with the edited form.
this.state = 51;
break;

case 51:
this.state = 54;
continue;

case 53:
this.state = 54;
continue;

case 54:
this.state = -1;
// Reached after either insert path or outside update mode, and closes the screen.
mostCurrent._activity.Finish();
continue;

case 55:
this.state = 44;
// Stores the button code from the dialog before branching on it in state 44.
_result = (Integer) result[0];
continue;

default:
continue;
            }
            return;
        }
    }
}

/**
 * Checks the same three fields as the clone sub. It then updates after confirmation in update
 * mode, or inserts at once in any other mode, and finishes the screen.
 */
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(actaeromodello parent) {
this.parent = parent;
}
actaeromodello parent;
String _nomeaeromodelloimmesso = "";
String _statoimmesso = "";
String _descrizioneimmessa = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
break;

case 0:
this.state = 1;
mostCurrent._ime.Initialize("ime");
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
continue;

case 1:
this.state = 4;
// Show mode stops here, so a save started while viewing writes nothing.
if ((_mode).equals(moddb_prjutils._record_mode_show)) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
break;

case 4:
this.state = 5;
_nomeaeromodelloimmesso = mostCurrent._edtnomemod.getText();
continue;

case 5:
this.state = 14;
// An empty name shows a prompt and suspends the sub for good, so the user can fix the field and
// press save again.
if (_nomeaeromodelloimmesso.length()==0) { 
this.state = 7;
}
continue;

case 7:
this.state = 8;
continue;

case 8:
this.state = 13;
if ((_get_language()).equals("it_IT")) { 
this.state = 10;
continue;
}
this.state = 12;
continue;

case 10:
this.state = 13;
Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci il nome"),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 12:
this.state = 13;
Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the name"),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 13:
this.state = 14;
break;

case 14:
this.state = 15;
_statoimmesso = mostCurrent._edtstato.getText();
continue;

case 15:
this.state = 24;
if (_statoimmesso.length()==0) { 
this.state = 17;
}
continue;

case 17:
this.state = 18;
continue;

case 18:
this.state = 23;
if ((_get_language()).equals("it_IT")) { 
this.state = 20;
continue;
}
this.state = 22;
continue;

case 20:
this.state = 23;
Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci uno stato, es.:  Efficiente, in costruzione, carrello danneggiato ecc."),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 22:
this.state = 23;
Common.MsgboxAsync(BA.ObjectToCharSequence("Enter a status, e.g. Efficient, under construction, damaged cart etc."),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 23:
this.state = 24;
break;

case 24:
this.state = 25;
_descrizioneimmessa = mostCurrent._edtdescrizione.getText();
continue;

case 25:
this.state = 34;
if (_descrizioneimmessa.length()==0) { 
this.state = 27;
}
continue;

case 27:
this.state = 28;
continue;

case 28:
this.state = 33;
if ((_get_language()).equals("it_IT")) { 
this.state = 30;
continue;
}
this.state = 32;
continue;

case 30:
this.state = 33;
Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci una descrizione dell'Aeromodello"),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 32:
this.state = 33;
Common.MsgboxAsync(BA.ObjectToCharSequence("Enter a description of the model aircraft"),BA.ObjectToCharSequence(""),actaeromodello.processBA);
continue;

case 33:
this.state = 34;
break;

case 34:
this.state = 35;
// Form values replace the record fields before the mode check, so update and insert both write the
// current form contents.
_aeromodello.Nome = _nomeaeromodelloimmesso;
_aeromodello.Stato = mostCurrent._edtstato.getText();
_aeromodello.Descrizione = mostCurrent._edtdescrizione.getText();
_aeromodello.DataCollaudo = mostCurrent._adpdatacollaudo._getdate();
_aeromodello.Note = mostCurrent._edtnote.getText();
continue;

case 35:
this.state = 52;
// Only update mode asks for confirmation; every other mode inserts directly in state 51.
if ((_mode).equals(moddb_prjutils._record_mode_update)) { 
this.state = 37;
continue;
}
this.state = 51;
continue;

case 37:
this.state = 38;
continue;

case 38:
this.state = 43;
if ((_get_language()).equals("it_IT")) { 
this.state = 40;
continue;
}
this.state = 42;
continue;

case 40:
this.state = 43;
// The confirmation has a positive and a negative button, with an empty middle label.
Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),BA.ObjectToCharSequence("MODIFICO "+Common.SmartStringFormatter("",_nomeaeromodelloimmesso)),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),actaeromodello.processBA,false);
continue;

case 42:
this.state = 43;
Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),BA.ObjectToCharSequence("EDIT "+Common.SmartStringFormatter("",_nomeaeromodelloimmesso)),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),actaeromodello.processBA,false);
continue;

case 43:
this.state = 44;
Common.WaitFor("msgbox_result", actaeromodello.processBA, this, null);
this.state = 53;
break;

case 44:
this.state = 49;
// Only a positive answer updates. Any other answer leads to state 48, which suspends without
// finishing.
if (_result==DialogResponse.POSITIVE) { 
this.state = 46;
continue;
}
this.state = 48;
continue;

case 46:
this.state = 49;
moddb_prjutils._updateaeromodello(mostCurrent.activityBA,_aeromodello);
continue;

case 48:
this.state = 49;
break;

case 49:
this.state = 52;
continue;

case 51:
this.state = 52;
// Insert needs no confirmation and finishes the screen right after writing.
moddb_prjutils._insertaeromodello(mostCurrent.activityBA,_aeromodello);
continue;

case 52:
this.state = -1;
mostCurrent._activity.Finish();
continue;

case 53:
this.state = 44;
// Copies the dialog answer from the resume arguments, then returns to the branch in state 44.
_result = (Integer) result[0];
continue;

default:
continue;
            }
            return;
        }
    }
}

    /**
     * Posted by onResume so activity_resume runs on the handler after the resume. It holds the
     * activity weakly so a queued message does not keep a finished instance alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            actaeromodello current = actaeromodello.mostCurrent;
            // The event is raised only if the instance that posted the message is still current. A
            // stale message after another instance took over does nothing.
            if (current != null && current == activity.get()) {
                actaeromodello.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (actaeromodello) Resume **");
                if (current == actaeromodello.mostCurrent) {
                    actaeromodello.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Sends a key to activity_keypress, either posted for Back or run inline for other keys.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean eventResult = (Boolean) actaeromodello.processBA.raiseEvent2(actaeromodello.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false lets Back finish the activity here. A null or true result
            // counts as handled.
            if (eventResult != null && !eventResult) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    actaeromodello.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Turns a menu click into a "<eventname>_click" event, raised with the item title as sender,
     * and always consumes the click.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            actaeromodello.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the current instance's layout has a non-zero width, and does nothing
     * once afterFirstLayout is set or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!actaeromodello.afterFirstLayout && actaeromodello.mostCurrent != null) {
                if (actaeromodello.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The measured height and width are fixed into the layout params before
                    // layouts are loaded, so loaded views size against a stable parent.
                    actaeromodello.mostCurrent.layout.getLayoutParams().height = actaeromodello.mostCurrent.layout.getHeight();
                    actaeromodello.mostCurrent.layout.getLayoutParams().width = actaeromodello.mostCurrent.layout.getWidth();
                    // The flag is set before the call, so a poll that was already queued cannot
                    // start a second creation.
                    actaeromodello.afterFirstLayout = true;
                    actaeromodello.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
