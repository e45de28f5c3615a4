/*
 * Shows one component record in view or edit mode and saves it. The record and the mode come from
 * the shared fields _component and _mode, and the page offers a pick-list of models loaded from
 * the database. The activity follows the BA runtime lifecycle: onCreate builds a process-wide BA,
 * and WaitForLayout polls until the root layout has a size. afterFirstLayout then raises globals,
 * activity_create and activity_resume, in that order, and later resumes go through ResumeMessage.
 * A tap on Save runs ResumableSub_btnSave_Click, which validates the inputs, marks the component
 * as mounted on the chosen model and, after a three-way dialog, updates it. A long tap runs
 * ResumableSub_btnSave_LongClick, which, after a yes/no dialog, inserts a copy marked as
 * dismissed.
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
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity shell plus static event subs. The subs reach views through mostCurrent, so they only
 * work while an instance is current.
 */
public class actcomponentedismesso extends Activity implements B4AActivity {
    /**
     * The instance that event subs operate on. onCreate and onResume set it, and onPause clears it
     * unless dontPause is set. It is compared against `this` to ignore callbacks from a stale
     * instance.
     */
    public static actcomponentedismesso mostCurrent;
    /**
     * Set once WaitForLayout has seen a non-zero width. onCreate resets it so that each new
     * instance runs afterFirstLayout exactly once.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create has been raised in this process. It is passed to that
     * event as the FirstTime flag and cleared right after.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide BA shared by all instances of this activity. It is created by the first
     * onCreate and reused afterwards, so static subs can raise events even when no instance is
     * current.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance so only one stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of subExists("activity_keypress"). null means it has not been looked up yet,
     * so the lookup happens only on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    /**
     * Component record shown and edited here. It is shared process-wide, and the save subs
     * overwrite its fields from the inputs before writing it to the database.
     */
    public static moddb_prjutils._tcomponente _component = null;
    /**
     * Selects the behaviour: show mode fills the fields and hides Save, and update mode fills the
     * fields and allows saving. Any other value, including the empty string set in
     * _process_globals, leaves the fields unfilled.
     */
    public static String _mode = "";
    public static Accessibility.Accessibility2 _accessibilityhelper = null;
    public Common __c = null;
    public IME _ime = null;
    public ButtonWrapper _btnback = null;
    public ButtonWrapper _btnsave = null;
    public LabelWrapper _lblid = null;
    public EditTextWrapper _edtnomecomp = null;
    public EditTextWrapper _edtseriale = null;
    public anotherdatepicker _adpdatainserimento = null;
    public EditTextWrapper _edtcaratteristiche = null;
    public LabelWrapper _lbltitotloapplicazione = null;
    public LabelWrapper _lblminusototshow = null;
    public EditTextWrapper _edtmanutenzioneprogrammatamin = null;
    public LabelWrapper _lblminusomanutenzioneshow = null;
    public SpinnerWrapper _spnaeromodelli = null;
    /**
     * Models in the same order as the spinner entries, rebuilt on each resume.
     * _finduserselectedmodelid maps a spinner name back to an ID through it.
     */
    public List _modelslist = null;
    public LabelWrapper _lblnomecomp = null;
    public LabelWrapper _lblseriale = null;
    public LabelWrapper _lblcaratteristiche = null;
    public LabelWrapper _lbldatainserimento = null;
    public LabelWrapper _lblminusotot = null;
    public LabelWrapper _lblminusomanutenzione = null;
    public LabelWrapper _lblmanutenzioneprogrammatamin = null;
    public LabelWrapper _lbltipsonlist = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public actaeromodelli _actaeromodelli = null;
    public actaeromodellidismessi _actaeromodellidismessi = null;
    public actaeromodello _actaeromodello = null;
    public actaeromodellodismesso _actaeromodellodismesso = null;
    public actaeromodellofoto _actaeromodellofoto = null;
    public actaeromodellofotoview _actaeromodellofotoview = null;
    public actcomponente _actcomponente = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that WaitForLayout and the static subs see this instance.
        mostCurrent = this;
        // The first creation in the process builds the shared BA and loads the sub table. A later
        // creation instead finishes the instance that paused without finishing, because two copies
        // must not compete for mostCurrent.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "belnonex.latina.rchangarfree",
                    "belnonex.latina.rchangarfree.actcomponentedismesso");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (actcomponentedismesso).");
                previous.finish();
            }
        }
        // Events stay paused until afterFirstLayout has built the activity BA and raised create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the old activity BA reference so nothing reaches a previous instance's views
        // during the layout wait.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted with a 5 ms delay only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current during the layout wait. In that case this one
        // does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree",
                "belnonex.latina.rchangarfree.actcomponentedismesso");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view ID counter for the views created by this instance's layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra SHELL and CREATE events are raised only when the runtime reports shell mode, and
        // the activity wrapper is rebuilt for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actcomponentedismesso",
                    processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals and then activity globals must be set up before activity_create, because
        // create and resume dereference the wrapper fields that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (actcomponentedismesso) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can start another activity or finish this one. If this is no longer
        // current, resume is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actcomponentedismesso) Resume **");
        // Resume is raised here directly, because onResume skipped posting ResumeMessage while
        // activityBA was still null.
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 and later, so that
        // onCreateOptionsMenu runs again with the items added during create. Any reflection
        // failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects menu items in the order they are added. They are turned into real MenuItems in
     * onCreateOptionsMenu.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when a sub for the home click exists. The
            // reflective call fails quietly on devices without an ActionBar.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returns false when no items were added, so no menu is shown.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // A value of 1 is the show-if-room action flag and is applied only to
                        // items marked addToBar.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with the runtime culture so that the click raises
            // "<name>_click" in the form the sub lookup expects.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick and is reported as handled. Every
        // other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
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
        // The focus event is raised only if a handler sub exists, with hasFocus as its argument.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The menu item's title is passed as the event sender.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return actcomponentedismesso.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order of handling: a hook, then the keypress sub, then the system default. The sub
        // lookup happens once and is cached in onKeySubExist.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, Back is handled on a posted Runnable and reported as consumed
            // at once. The sub then runs after the key callback returns instead of inside it.
            if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            // Any other key runs the sub synchronously. Its answer decides whether the system also
            // sees the key.
            if (new HandleKeyDelayed().runDirectly(keyCode))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null result counts as true, meaning the key is consumed. A false result for Back
            // finishes the activity. A false result for any other key is passed on. Here
            // _activity_keypress returns true for Back after closing the page, and false
            // otherwise.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as keypress: a null or true result from activity_keyup consumes the key.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause arriving before afterFirstLayout, or for an instance that is no longer current, is
        // ignored.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open message boxes are dismissed before the pause event runs.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actcomponentedismesso) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actcomponentedismesso) Pause event (activity is not paused). **");
        // UserClosed is isFinishing(): true when the activity is closing, for example through
        // Back, and false when it is only going to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // With dontPause set, the activity stays marked as running and mostCurrent is kept, so
        // events continue to reach this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but not finishing instance is remembered so that the next onCreate can finish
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
        // Taking over mostCurrent here makes a returning instance the target of the static subs
        // again.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Resume is posted rather than raised, so it runs after the current lifecycle callback
            // has returned.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        @Override
        public void run() {
            // Skips the event if this instance paused again or another one became current before
            // the post ran.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actcomponentedismesso) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to the runtime first. The hook receives only the request and result
        // codes, not the data.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per requested permission. A grant code of
        // 0 (PERMISSION_GRANTED) becomes true. For example, two permissions with results {0, -1}
        // raise (p0, true) and then (p1, false).
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls main.initializeProcessGlobals by reflection, using the running package name.
            // Any failure is rethrown unchecked and aborts afterFirstLayout.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Loading the layout comes first because the font scaling walks the views it creates.
        mostCurrent._activity.LoadLayout("layComponenteDismesso", mostCurrent.activityBA);
        _scaletextforuserfont();
        return "";
    }

    /**
     * Back goes through _btnback_click, which finishes the activity. Returning true tells
     * HandleKeyDelayed the key was handled. Other keys return false and keep their default
     * handling.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            _btnback_click();
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Limits three text fields to 48 characters and the maintenance-minutes field to 4
        // characters. These filters are reapplied on every resume.
        mostCurrent._ime.SetLengthFilter((android.widget.EditText) (mostCurrent._edtnomecomp.getObject()), 48);
        mostCurrent._ime.SetLengthFilter((android.widget.EditText) (mostCurrent._edtseriale.getObject()), 48);
        mostCurrent._ime.SetLengthFilter((android.widget.EditText) (mostCurrent._edtcaratteristiche.getObject()), 48);
        mostCurrent._ime.SetLengthFilter((android.widget.EditText) (mostCurrent._edtmanutenzioneprogrammatamin.getObject()), 4);
        // The fields are copied from _component only in show or update mode. In any other mode the
        // inputs keep whatever they hold.
        if (_mode.equals(moddb_prjutils._record_mode_show) || _mode.equals(moddb_prjutils._record_mode_update)) {
            mostCurrent._lblid.setText(BA.ObjectToCharSequence(_component.ID));
            mostCurrent._edtnomecomp.setText(BA.ObjectToCharSequence(_component.Nome));
            mostCurrent._edtseriale.setText(BA.ObjectToCharSequence(_component.Seriale));
            mostCurrent._edtcaratteristiche.setText(BA.ObjectToCharSequence(_component.Caratteristiche));
            mostCurrent._adpdatainserimento._setdate(_component.DataInserimento);
            mostCurrent._lblminusototshow.setText(BA.ObjectToCharSequence(_component.MinUsoTot));
            mostCurrent._lblminusomanutenzioneshow.setText(BA.ObjectToCharSequence(_component.MinUsoManutenzione));
            mostCurrent._edtmanutenzioneprogrammatamin.setText(BA.ObjectToCharSequence(_component.ManutenzioneProgrammataMin));
            // Labels use Italian only when the default locale string is exactly "it_IT". "it_CH",
            // for example, gets the English texts.
            if (_get_language().equals("it_IT")) {
                mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Visualizza o modifica " + _component.Nome + " NUOVO o DISMESSO"));
                mostCurrent._lblnomecomp.setText(BA.ObjectToCharSequence("Nome"));
                mostCurrent._lblseriale.setText(BA.ObjectToCharSequence("Nr. di serie o note di montaggio"));
                mostCurrent._lblcaratteristiche.setText(BA.ObjectToCharSequence("Caratteristiche tecniche"));
                mostCurrent._lbldatainserimento.setText(BA.ObjectToCharSequence("Data di acquis/mont"));
                mostCurrent._lblminusotot.setText(BA.ObjectToCharSequence("Minuti di utilizzo in volo totali"));
                mostCurrent._lblminusomanutenzione.setText(BA.ObjectToCharSequence("Min. di utilizzo da ultima manutenzione"));
                mostCurrent._lblmanutenzioneprogrammatamin.setText(BA.ObjectToCharSequence("Manutenzione programmata ogni (min)"));
                mostCurrent._lbltipsonlist.setText(BA.ObjectToCharSequence("Suggerimento: click lungo sul pulsante salva per clonare il componente."));
            } else {
                mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("View or edit " + _component.Nome + " NEW or UNMOUNTED"));
                mostCurrent._lblnomecomp.setText(BA.ObjectToCharSequence("Name"));
                mostCurrent._lblseriale.setText(BA.ObjectToCharSequence("Serial no. or mounting notes"));
                mostCurrent._lblcaratteristiche.setText(BA.ObjectToCharSequence("Technical features"));
                mostCurrent._lbldatainserimento.setText(BA.ObjectToCharSequence("Assemb/phur date"));
                mostCurrent._lblminusotot.setText(BA.ObjectToCharSequence("Total flight minutes of use"));
                mostCurrent._lblminusomanutenzione.setText(BA.ObjectToCharSequence("Minutes of use since last maintenance"));
                mostCurrent._lblmanutenzioneprogrammatamin.setText(BA.ObjectToCharSequence("Scheduled maintenance every (min)"));
                mostCurrent._lbltipsonlist.setText(BA.ObjectToCharSequence("Tips: long click on the save button to clone the component."));
            }
        }
        // In show mode Save is hidden. Nothing in this class makes it visible again.
        _hidesavebuttonifviewing();
        // The model list is reloaded from the database on every resume, and the spinner is refilled
        // with the names in list order.
        mostCurrent._modelslist.Initialize();
        mostCurrent._modelslist = moddb_prjutils._getaeromodellilist(mostCurrent.activityBA);
        mostCurrent._spnaeromodelli.Clear();
        BA.IterableList models = mostCurrent._modelslist;
        int size = models.getSize();
        for (int _i = 0; _i < size; _i++) {
            moddb_prjutils._taeromodello _a = (moddb_prjutils._taeromodello) models.Get(_i);
            mostCurrent._spnaeromodelli.Add(_a.Nome);
        }
        // An empty list only shows a warning here. _btnsave_click also refuses to save in that
        // case.
        if (mostCurrent._modelslist.getSize() == 0) {
            if (_get_language().equals("it_IT")) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("Non ci sono aeromodelli a cui poter montare il componente."), BA.ObjectToCharSequence("Attenzione!"), processBA);
            } else {
                Common.MsgboxAsync(BA.ObjectToCharSequence("There are no model aircraft to which the component can be mounted."), BA.ObjectToCharSequence("Attention!"), processBA);
            }
        }
        return "";
    }

    public static String _btnback_click() throws Exception {
        // Finishing raises activity_pause with UserClosed true.
        mostCurrent._activity.Finish();
        return "";
    }

    public static void _btnsave_click() throws Exception {
        // Each tap starts a new resumable run at state 0. A run that stopped at a validation
        // message leaves nothing behind.
        ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * The dialog answer reaches the waiting save subs through WaitFor("msgbox_result"). This
     * handler does nothing itself.
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    public static void _btnsave_longclick() throws Exception {
        ResumableSub_btnSave_LongClick rsub = new ResumableSub_btnSave_LongClick(null);
        rsub.resume(processBA, null);
    }

    public static String _get_language() throws Exception {
        JavaObject _mylocale = new JavaObject();
        _mylocale.InitializeStatic("java.util.Locale");
        // Returns Locale.getDefault() as a string, such as "it_IT" or "en_US". Callers compare it
        // with "it_IT" to pick Italian or English texts.
        return BA.ObjectToString(_mylocale.RunMethod("getDefault", (Object[]) Common.Null));
    }

    /**
     * Linear search by name over _modelslist. The first model with that name wins, so duplicate
     * names always resolve to the earliest ID. The result is -1 when no name matches, for example
     * when the list is empty.
     */
    public static int _finduserselectedmodelid(String _modelname) throws Exception {
        BA.IterableList models = mostCurrent._modelslist;
        int size = models.getSize();
        for (int _i = 0; _i < size; _i++) {
            moddb_prjutils._taeromodello _a = (moddb_prjutils._taeromodello) models.Get(_i);
            if (_a.Nome.equals(_modelname)) {
                return _a.ID;
            }
        }
        return -1;
    }

    /**
     * Creates empty wrappers for every view and the model list. It runs through the globals event
     * before activity_create, which needs these objects.
     */
    public static String _globals() throws Exception {
        mostCurrent._ime = new IME();
        mostCurrent._btnback = new ButtonWrapper();
        mostCurrent._btnsave = new ButtonWrapper();
        mostCurrent._lblid = new LabelWrapper();
        mostCurrent._edtnomecomp = new EditTextWrapper();
        mostCurrent._edtseriale = new EditTextWrapper();
        mostCurrent._adpdatainserimento = new anotherdatepicker();
        mostCurrent._edtcaratteristiche = new EditTextWrapper();
        mostCurrent._lbltitotloapplicazione = new LabelWrapper();
        mostCurrent._lblminusototshow = new LabelWrapper();
        mostCurrent._edtmanutenzioneprogrammatamin = new EditTextWrapper();
        mostCurrent._lblminusomanutenzioneshow = new LabelWrapper();
        mostCurrent._spnaeromodelli = new SpinnerWrapper();
        mostCurrent._modelslist = new List();
        mostCurrent._lblnomecomp = new LabelWrapper();
        mostCurrent._lblseriale = new LabelWrapper();
        mostCurrent._lblcaratteristiche = new LabelWrapper();
        mostCurrent._lbldatainserimento = new LabelWrapper();
        mostCurrent._lblminusotot = new LabelWrapper();
        mostCurrent._lblminusomanutenzione = new LabelWrapper();
        mostCurrent._lblmanutenzioneprogrammatamin = new LabelWrapper();
        mostCurrent._lbltipsonlist = new LabelWrapper();
        return "";
    }

    /**
     * Resets the shared record to a blank component and the mode to an empty string, which matches
     * neither show nor update mode.
     */
    public static String _process_globals() throws Exception {
        _component = new moddb_prjutils._tcomponente();
        _mode = "";
        _accessibilityhelper = new Accessibility.Accessibility2();
        return "";
    }

    // Shrinks the text of every TextView when the user's system font scale is above 1.
    public static String _scaletextforuserfont() throws Exception {
        // For example, a scale of 1.3 and a text size of 20 give 20 / 1.3 = 15.38. NumberFormat2
        // with no decimals and no grouping turns that into "15", which is parsed back and set as
        // the new size. Scales of 1 or less leave every view unchanged.
        double _fontfactor = Accessibility.Accessibility2.GetUserFontScale();
        if (_fontfactor > 1) {
            BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
            int size = views.getSize();
            for (int index = 0; index < size; index++) {
                ConcreteViewWrapper _c = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) views.Get(index));
                // getObjectOrNull avoids an exception for views without a wrapped object. Only
                // TextView instances, including their subclasses, are rescaled.
                if (_c.getObjectOrNull() instanceof TextView) {
                    LabelWrapper _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _c.getObject());
                    _lbl.setTextSize((float) Double.parseDouble(Common.NumberFormat2(_lbl.getTextSize() / _fontfactor, 1, 0, 0, false)));
                }
            }
        }
        return "";
    }

    public static String _spnaeromodelli_itemclick(int _position, Object _value) throws Exception {
        return "";
    }

    public static String _hidesavebuttonifviewing() throws Exception {
        // Only show mode hides the button. Update and any other mode leave its visibility as it
        // is.
        if (_mode.equals(moddb_prjutils._record_mode_show)) {
            mostCurrent._btnsave.setVisible(Common.False);
        }
        return "";
    }

    // Clones the component as a new unmounted one after confirmation.
    public static class ResumableSub_btnSave_LongClick extends BA.ResumableSub {
        /**
         * The parent passed in is not read by the states below, which work through mostCurrent and
         * the static fields.
         */
        public ResumableSub_btnSave_LongClick(actcomponentedismesso parent) {
            this.parent = parent;
        }
        actcomponentedismesso parent;
        String _nomecomponenteimmesso = "";
        String _descrizionemontaggioimmesso = "";
        String _caratteristicheimmesse = "";
        String _manutenzioneprogrammataimmessa = "";
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each pass of the loop runs one state. "continue" moves straight on to the next
            // state, while "break" leaves the switch and reaches the return, which ends this run.
            // A run ends in four ways: a validation message, show mode, the dialog wait, or the
            // final state -1.
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // Hides the keyboard before any message box appears.
                        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
                        continue;
                    case 1:
                        state = 4;
                        // In show mode state 3 ends the run without reading or saving anything.
                        if (_mode.equals(moddb_prjutils._record_mode_show)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        // nothing to save while only viewing
                        state = 4;
                        break;
                    case 4:
                        state = 5;
                        _nomecomponenteimmesso = mostCurrent._edtnomecomp.getText();
                        continue;
                    case 5:
                        state = 14;
                        // An empty name shows a message, and state 13 ends the run. A non-empty
                        // name continues to the serial check at state 14.
                        if (_nomecomponenteimmesso.length() == 0) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        if (_get_language().equals("it_IT")) {
                            state = 10;
                        } else {
                            state = 12;
                        }
                        continue;
                    case 10:
                        state = 13;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci il nome."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 12:
                        state = 13;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the name."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 13:
                        state = 14;
                        break;
                    case 14:
                        state = 15;
                        _descrizionemontaggioimmesso = mostCurrent._edtseriale.getText();
                        continue;
                    case 15:
                        state = 24;
                        // Same pattern for the serial or mounting notes field: if it is empty,
                        // show the message and stop at state 23.
                        if (_descrizionemontaggioimmesso.length() == 0) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        continue;
                    case 18:
                        if (_get_language().equals("it_IT")) {
                            state = 20;
                        } else {
                            state = 22;
                        }
                        continue;
                    case 20:
                        state = 23;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci una descrizione di montaggio o un numero di serie del componente."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 22:
                        state = 23;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Enter a fitting description or a serial number for the component."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 23:
                        state = 24;
                        break;
                    case 24:
                        state = 25;
                        _caratteristicheimmesse = mostCurrent._edtcaratteristiche.getText();
                        continue;
                    case 25:
                        state = 34;
                        // An empty technical features field stops the run at state 33.
                        if (_caratteristicheimmesse.length() == 0) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 28;
                        continue;
                    case 28:
                        if (_get_language().equals("it_IT")) {
                            state = 30;
                        } else {
                            state = 32;
                        }
                        continue;
                    case 30:
                        state = 33;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci le caratteristiche techiche del componente."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 32:
                        state = 33;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the technical characteristics of the component."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 33:
                        state = 34;
                        break;
                    case 34:
                        state = 35;
                        _manutenzioneprogrammataimmessa = mostCurrent._edtmanutenzioneprogrammatamin.getText();
                        continue;
                    case 35:
                        state = 44;
                        // An empty maintenance field stops at state 43. When all four inputs are
                        // filled, the run continues to state 44.
                        if (_manutenzioneprogrammataimmessa.length() == 0) {
                            state = 37;
                        }
                        continue;
                    case 37:
                        state = 38;
                        continue;
                    case 38:
                        if (_get_language().equals("it_IT")) {
                            state = 40;
                        } else {
                            state = 42;
                        }
                        continue;
                    case 40:
                        state = 43;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci i minuti della manutenzione programmata."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 42:
                        state = 43;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the minutes of scheduled maintenance."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 43:
                        state = 44;
                        break;
                    case 44:
                        state = 45;
                        // The shared _component is overwritten before the confirmation dialog, so
                        // it keeps the edited values even if the user later answers No.
                        _component.Nome = mostCurrent._edtnomecomp.getText();
                        _component.Seriale = mostCurrent._edtseriale.getText();
                        _component.Caratteristiche = mostCurrent._edtcaratteristiche.getText();
                        _component.DataInserimento = mostCurrent._adpdatainserimento._getdate();
                        // The text is parsed as a double and truncated, so "90" gives 90. The
                        // 4-character filter limits the input length.
                        _component.ManutenzioneProgrammataMin = (int) Double.parseDouble(mostCurrent._edtmanutenzioneprogrammatamin.getText());
                        // The copy is flagged as dismissed.
                        _component.Dismesso = "si";
                        continue;
                    case 45:
                        // Only update mode asks to clone. Any other mode goes to state 61 and
                        // closes the page without writing.
                        if (_mode.equals(moddb_prjutils._record_mode_update)) {
                            state = 47;
                        } else {
                            state = 61;
                        }
                        continue;
                    case 47:
                        state = 48;
                        continue;
                    case 48:
                        if (_get_language().equals("it_IT")) {
                            state = 50;
                        } else {
                            state = 52;
                        }
                        continue;
                    case 50:
                        state = 53;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),
                                BA.ObjectToCharSequence("Clono " + Common.SmartStringFormatter("", mostCurrent._edtnomecomp.getText())),
                                "Si", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                processBA, false);
                        continue;
                    case 52:
                        state = 53;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),
                                BA.ObjectToCharSequence("Clone " + Common.SmartStringFormatter("", mostCurrent._edtnomecomp.getText())),
                                "Yes", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                processBA, false);
                        continue;
                    case 53:
                        // suspended until Msgbox_Result is raised, then resumed in state 63
                        state = 54;
                        // WaitFor registers this object for the next msgbox_result and returns at
                        // once. State 63 is stored before leaving, so the next resume call starts
                        // by reading the dialog answer.
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 63;
                        break;
                    case 54:
                        // Only POSITIVE (Si/Yes) clones. Any other answer goes to state 58, which
                        // ends the run with the page still open.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 56;
                        } else {
                            state = 58;
                        }
                        continue;
                    case 56:
                        state = 59;
                        // The clone is written as a new row built from the current _component.
                        moddb_prjutils._insertcomponenteazzerato(mostCurrent.activityBA, _component);
                        continue;
                    case 58:
                        state = 59;
                        break;
                    case 59:
                        state = 62;
                        continue;
                    case 61:
                        state = 62;
                        continue;
                    case 62:
                        // State -1 makes the following pass leave the loop after Finish.
                        state = -1;
                        mostCurrent._activity.Finish();
                        continue;
                    case 63:
                        state = 54;
                        // The first element of the event arguments is the dialog answer. Control
                        // returns to state 54 to branch on it.
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Saves the component and, after confirmation, mounts it on the selected model.
    public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
        /**
         * As in the long-click sub, the parent argument is unused by the states.
         */
        public ResumableSub_btnSave_Click(actcomponentedismesso parent) {
            this.parent = parent;
        }
        actcomponentedismesso parent;
        String _nomecomponenteimmesso = "";
        String _descrizionemontaggioimmesso = "";
        String _caratteristicheimmesse = "";
        String _manutenzioneprogrammataimmessa = "";
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The same state-machine rules apply as in the long-click sub: "continue" goes to the
            // next state, and "break" followed by "return" ends this run.
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
                        // The IME is initialized with the "ime" event prefix each time Save is
                        // tapped.
                        mostCurrent._ime.Initialize("ime");
                        continue;
                    case 1:
                        state = 10;
                        // Saving needs at least one model to mount on. If the list is empty, a
                        // warning is shown and state 9 ends the run.
                        if (mostCurrent._modelslist.getSize() == 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        if (_get_language().equals("it_IT")) {
                            state = 6;
                        } else {
                            state = 8;
                        }
                        continue;
                    case 6:
                        state = 9;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Non \u00e8 possibile montare il componente. Non sono presenti modelli."), BA.ObjectToCharSequence("Attenzione!"), processBA);
                        continue;
                    case 8:
                        state = 9;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("The component cannot be mounted. There are no models."), BA.ObjectToCharSequence("Attention!"), processBA);
                        continue;
                    case 9:
                        state = 10;
                        break;
                    case 10:
                        state = 13;
                        // The show-mode check comes after the model check, so an empty model list
                        // warns even while only viewing.
                        if (_mode.equals(moddb_prjutils._record_mode_show)) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        // nothing to save while only viewing
                        state = 13;
                        break;
                    case 13:
                        state = 14;
                        _nomecomponenteimmesso = mostCurrent._edtnomecomp.getText();
                        continue;
                    case 14:
                        state = 23;
                        // The four input checks run in the same order as in the long-click sub:
                        // name, serial or notes, features, maintenance minutes. Each empty field
                        // shows its own message and ends the run.
                        if (_nomecomponenteimmesso.length() == 0) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        continue;
                    case 17:
                        if (_get_language().equals("it_IT")) {
                            state = 19;
                        } else {
                            state = 21;
                        }
                        continue;
                    case 19:
                        state = 22;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci il nome"), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 21:
                        state = 22;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the name"), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 22:
                        state = 23;
                        break;
                    case 23:
                        state = 24;
                        _descrizionemontaggioimmesso = mostCurrent._edtseriale.getText();
                        continue;
                    case 24:
                        state = 33;
                        if (_descrizionemontaggioimmesso.length() == 0) {
                            state = 26;
                        }
                        continue;
                    case 26:
                        state = 27;
                        continue;
                    case 27:
                        if (_get_language().equals("it_IT")) {
                            state = 29;
                        } else {
                            state = 31;
                        }
                        continue;
                    case 29:
                        state = 32;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci una descrizione di montaggio o un numero di serie del componente."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 31:
                        state = 32;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Enter a fitting description or a serial number for the component."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 32:
                        state = 33;
                        break;
                    case 33:
                        state = 34;
                        _caratteristicheimmesse = mostCurrent._edtcaratteristiche.getText();
                        continue;
                    case 34:
                        state = 43;
                        if (_caratteristicheimmesse.length() == 0) {
                            state = 36;
                        }
                        continue;
                    case 36:
                        state = 37;
                        continue;
                    case 37:
                        if (_get_language().equals("it_IT")) {
                            state = 39;
                        } else {
                            state = 41;
                        }
                        continue;
                    case 39:
                        state = 42;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci le caratteristiche techiche del componente."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 41:
                        state = 42;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the technical characteristics of the component."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 42:
                        state = 43;
                        break;
                    case 43:
                        state = 44;
                        _manutenzioneprogrammataimmessa = mostCurrent._edtmanutenzioneprogrammatamin.getText();
                        continue;
                    case 44:
                        state = 53;
                        if (_manutenzioneprogrammataimmessa.length() == 0) {
                            state = 46;
                        }
                        continue;
                    case 46:
                        state = 47;
                        continue;
                    case 47:
                        if (_get_language().equals("it_IT")) {
                            state = 49;
                        } else {
                            state = 51;
                        }
                        continue;
                    case 49:
                        state = 52;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci i minuti della manutenzione programmata."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 51:
                        state = 52;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the minutes of scheduled maintenance."), BA.ObjectToCharSequence(""), processBA);
                        continue;
                    case 52:
                        state = 53;
                        break;
                    case 53:
                        state = 54;
                        // All inputs are copied into the shared record before the dialog. As a
                        // result, _component holds the edits even when the user answers No.
                        _component.Nome = mostCurrent._edtnomecomp.getText();
                        _component.Seriale = mostCurrent._edtseriale.getText();
                        _component.Caratteristiche = mostCurrent._edtcaratteristiche.getText();
                        _component.DataInserimento = mostCurrent._adpdatainserimento._getdate();
                        // The maintenance text is parsed as a double and truncated to an int.
                        _component.ManutenzioneProgrammataMin = (int) Double.parseDouble(mostCurrent._edtmanutenzioneprogrammatamin.getText());
                        // The spinner's selected name is mapped back to a model ID. If no model
                        // has that name, the value is -1.
                        _component.IDAeromodello = _finduserselectedmodelid(mostCurrent._spnaeromodelli.getSelectedItem());
                        // Marks the component as not dismissed, that is, mounted.
                        _component.Dismesso = "no";
                        continue;
                    case 54:
                        state = 71;
                        // Only update mode writes anything. Any other mode goes straight to state
                        // 71 and closes the page.
                        if (_mode.equals(moddb_prjutils._record_mode_update)) {
                            state = 56;
                        }
                        continue;
                    case 56:
                        state = 57;
                        continue;
                    case 57:
                        if (_get_language().equals("it_IT")) {
                            state = 59;
                        } else {
                            state = 61;
                        }
                        continue;
                    case 59:
                        state = 62;
                        // Three-way dialog: Si mounts and saves, "No, Solo Modifica" saves without
                        // mounting, and No does nothing.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),
                                BA.ObjectToCharSequence("MODIFICO E MONTO" + Common.SmartStringFormatter("", mostCurrent._edtnomecomp.getText())),
                                "Si", "No, Solo Modifica", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                processBA, false);
                        continue;
                    case 61:
                        state = 62;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),
                                BA.ObjectToCharSequence("EDIT AND MOUNT " + Common.SmartStringFormatter("", mostCurrent._edtnomecomp.getText())),
                                "Yes", "No, Only Edit", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                processBA, false);
                        continue;
                    case 62:
                        // suspended until Msgbox_Result is raised, then resumed in state 72
                        state = 63;
                        // Suspends until msgbox_result. State 72 stores the answer and returns to
                        // state 63.
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 72;
                        break;
                    case 63:
                        // POSITIVE runs the mount update. CANCEL, the middle button, runs the
                        // plain update. NEGATIVE goes to state 69, which ends the run without
                        // finishing, so the page stays open for more edits.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 65;
                        } else if (_result == DialogResponse.CANCEL) {
                            state = 67;
                        } else {
                            state = 69;
                        }
                        continue;
                    case 65:
                        state = 70;
                        moddb_prjutils._updatecomponentemontato(mostCurrent.activityBA, _component);
                        continue;
                    case 67:
                        state = 70;
                        moddb_prjutils._updatecomponente(mostCurrent.activityBA, _component);
                        continue;
                    case 69:
                        state = 70;
                        break;
                    case 70:
                        state = 71;
                        continue;
                    case 71:
                        state = -1;
                        // Reached after either update, and in any mode other than update.
                        mostCurrent._activity.Finish();
                        continue;
                    case 72:
                        state = 63;
                        // The dialog answer is the first element of the event arguments.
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
     * Polls the root layout until Android has measured it, then runs afterFirstLayout once for the
     * current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // A repeated post after the first successful run exits here, as does one left over
            // after mostCurrent was cleared by a pause.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            // A width of 0 means layout has not happened yet, so the check is tried again 5 ms
            // later.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Fixes the layout parameters to the measured size, so views loaded later are placed
            // against fixed dimensions.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
