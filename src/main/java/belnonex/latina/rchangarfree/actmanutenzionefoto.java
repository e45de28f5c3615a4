/*
 * Lets the user pick an image for the current maintenance record, then saves it as a thumbnail and
 * a reduced copy under the app's external folder and records the file name in the database.
 * Android lifecycle callbacks forward to the B4A runtime in processBA, which raises named events
 * such as activity_create, activity_resume and cc_result that are handled by the static underscore
 * methods. Creation waits for the first layout pass through WaitForLayout before building
 * activityBA and raising create and resume, so view-touching handlers run once the layout has a
 * nonzero width. The picked image's folder and name live in two static fields: _cc_result sets
 * them and the four save handlers read them. The record being edited and the model name are read
 * from static fields of actmanutenzione and actaeromodello.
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
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class actmanutenzionefoto extends Activity implements B4AActivity {
    /**
     * Reset to false by each onCreate and set true by WaitForLayout once the layout has a width,
     * so afterFirstLayout() runs once per creation.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * The instance that currently owns the screen, set in onCreate and onResume and cleared in
     * onPause unless dontPause is set; every static handler reaches its views through it, so
     * calling one while it is null throws a NullPointerException.
     */
    public static actmanutenzionefoto mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it so at most one live instance stays, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide runtime built by the first onCreate and reused by later instances, so loaded
     * event subs survive screen recreation.
     */
    public static BA processBA;
    /**
     * Passed as firstTime to activity_create; true only for the first creation in the process.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Created in _process_globals and initialized with the CC prefix in _activity_create, which is
     * why picker results reach _cc_result.
     */
    public static Phone.ContentChooser contentChooser = null;
    public static Accessibility.Accessibility2 accessibilityHelper = null;
    /**
     * Folder of the picked image; together with _selectedimagename an empty value means nothing
     * was picked, and the save handlers then write nothing.
     */
    public static String _selectedimagepath = "";
    public static String _selectedimagename = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress handler exists; null means the lookup has not been done
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ImageViewWrapper _ivmanutenzione = null;
    public ButtonWrapper _btnback = null;
    public ButtonWrapper _btnsave = null;
    public LabelWrapper _lbltitotloapplicazione = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public actaeromodelli _actaeromodelli = null;
    public actaeromodellidismessi _actaeromodellidismessi = null;
    public actaeromodello _actaeromodello = null;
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // Only the first creation in the process builds processBA and loads its event subs; later
        // creations reuse it and finish a stale unfinished instance instead.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "belnonex.latina.rchangarfree",
                    "belnonex.latina.rchangarfree.actmanutenzionefoto");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            // The identity check keeps a recreated activity from finishing itself when previousOne
            // still refers to it.
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (actmanutenzionefoto).");
                activity.finish();
            }
        }
        // Starts paused; afterFirstLayout or ResumeMessage sets it unpaused once views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The feature must be requested before setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the old shared activityBA reference; afterFirstLayout stores a weak reference to
        // the new one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Cleared so the WaitForLayout created next treats this instance as not yet laid out.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable is handed to the starter helper as well; when the helper returns true,
        // polling for the first layout starts here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A stale instance that has been replaced as mostCurrent skips all setup.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree",
                    "belnonex.latina.rchangarfree.actmanutenzionefoto");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // The view id counter is reset before any view wrapper is created for this screen.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode SHELL is raised only on the first creation and CREATE on each one,
            // then the activity wrapper is rebuilt for the shell.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actmanutenzionefoto",
                        processBA, activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Order matters: _activity_create calls contentChooser.Initialize, and contentChooser
            // is only assigned in _process_globals, so if it is still null when activity_create is
            // raised the create handler throws.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (actmanutenzionefoto) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the first create event so every later creation passes firstTime as
            // false.
            isFirst = false;
            // Checked again after activity_create has run; resume is raised only if this instance
            // is still the current one.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (actmanutenzionefoto) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // invalidateOptionsMenu is called by reflection and only from API 11; any failure
                // is printed and ignored.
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

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection failures are printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu wins; with no hook and no collected items the method
        // returns false and no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Items flagged addToBar are shown on the action bar through
                        // setShowAsAction, looked up by reflection.
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lowercased with BA.cul, so a click raises "<name>_click" in
                // lower case.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button id raises activity_actionbarhomeclick; every other item falls through to
        // the platform.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true so the menu is displayed after the hook has had a chance to change
        // it.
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return actmanutenzionefoto.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        boolean handled = true;
        // A hook that handles the key ends processing; otherwise the key goes to the
        // activity_keypress handler when one exists, and then to the platform if it is not
        // consumed.
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // Back key is handled asynchronously on newer devices
                if (kc == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    // The delayed Back key is reported as handled at once; whether the screen
                    // finishes is decided later in HandleKeyDelayed.run.
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Example: a handler that returns false for Back finishes the screen and returns
                // true here; one that returns false for a volume key returns false, so the key
                // reaches super.onKeyDown.
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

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
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A handler that returns nothing (null) counts as consuming the key, the same as
                // returning true.
                if (result == null || result) {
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
        // Stores the new intent so later getIntent calls see it rather than the one that started
        // the screen.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current instance with a created wrapper runs the pause logic; a stale or
        // never-laid-out instance only calls super.
        if (_activity != null && this == mostCurrent) {
            // Open message boxes are dismissed before the pause event is raised.
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (actmanutenzionefoto) Pause, UserClosed = " + activityBA.activity.isFinishing()
                        + " **");
            } else {
                BA.LogInfo("** Activity (actmanutenzionefoto) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            // Unless dontPause is set, processBA is marked paused and mostCurrent cleared, so
            // static handlers must not run until a resume sets it again.
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // An instance paused without finishing is remembered so the next onCreate can finish
            // it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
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
        // Before the first layout activityBA is null and afterFirstLayout raises resume itself;
        // otherwise resume is posted so it runs after this callback returns.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go to processBA first; the hook then gets only the request and result codes, not
        // the intent.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Runs once per creation from afterFirstLayout, raising the globals event before
        // activity_create.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission, with true when its grant
        // result is 0 (PackageManager.PERMISSION_GRANTED); two requested permissions give two
        // events.
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls the static initializeProcessGlobals of the package's main class by reflection;
            // any failure is rethrown as a RuntimeException and aborts screen setup.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean firstTime) throws Exception {
        // After loading the layout and initializing the chooser, the image picker is opened
        // straight away, so the user lands in it as soon as the screen appears; label text is
        // scaled afterwards.
        mostCurrent._activity.LoadLayout("layManutenzioneFoto", mostCurrent.activityBA);
        contentChooser.Initialize("CC");
        _ivmanutenzione_click();
        _scaletextforuserfont();
        return "";
    }

    public static String _activity_pause(boolean userClosed) throws Exception {
        // Nothing is saved on pause; a picked but unsaved image is only kept in the static
        // selection fields.
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Reads static records owned by other activities. actmanutenzione._maintenancerecord and
        // actaeromodello._aeromodello must be filled before this screen starts, or this throws.
        long dataLavoro = actmanutenzione._maintenancerecord.DataLavoro;
        // The value from dateutils._unixtimetoticks is divided by 1000 and truncated to a long
        // before DateTime.Date formats it.
        long ticks = (long) (dateutils._unixtimetoticks(mostCurrent.activityBA, dataLavoro) / 1000.0);
        String dateText = DateTime.Date(ticks);
        // The comparison is exact, so only the it_IT locale gets the Italian title; it_CH, for
        // example, falls to English.
        if (_get_language().equals("it_IT")) {
            mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Inserisci immagine manutenzione di "
                    + dateText + " per " + actaeromodello._aeromodello.Nome));
        } else {
            mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Insert maintenance image of "
                    + dateText + " for " + actaeromodello._aeromodello.Nome));
        }
        return "";
    }

    public static String _btnback_click() throws Exception {
        // Leaves the screen without touching files or the record.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _btnrotdxsave_click() throws Exception {
        // With no picked image nothing is written or updated, but the screen still finishes below.
        if (!_selectedimagepath.equals("") && !_selectedimagename.equals("")) {
            // All names derive from the record ID: ID 42 gives 42.jpg, 42_Thumbs.jpg and
            // 42_Rid.jpg.
            String fileNome = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg";
            String fileNomeThumbs = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + "_Thumbs.jpg";
            String fileNomeRid = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + "_Rid.jpg";
            // The img folder is created first because the other three folders are made inside it.
            File.MakeDir(File.getDirDefaultExternal(), "img");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenance");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenanceRid");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenanceThumbs");
            // Copy the chosen image, then write rotated thumbnail and reduced versions
            File.Copy(_selectedimagepath, _selectedimagename, File.getDirDefaultExternal() + "/img/maintenance",
                    BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg");
            CanvasWrapper.BitmapWrapper sourceBitmap = new CanvasWrapper.BitmapWrapper();
            // The full-size copy is reloaded from the maintenance folder and becomes the source
            // for both derived images.
            sourceBitmap.Initialize(File.getDirDefaultExternal() + "/img/maintenance/", fileNome);
            // Resize with true keeps the aspect ratio inside a 100 dip box; at density 2 that is
            // 200 px, so a 4000x3000 photo becomes 200x150, and the 90 degree turn makes it
            // 150x200.
            CanvasWrapper.BitmapWrapper thumbBitmap = sourceBitmap.Resize(Common.DipToCurrent(100),
                    Common.DipToCurrent(100), true).Rotate(90.0F);
            File.OutputStreamWrapper thumbOut = File.OpenOutput(File.getDirDefaultExternal()
                    + "/img/maintenanceThumbs/", fileNomeThumbs, false);
            // Written as JPEG at quality 80; OpenOutput with append false replaces any earlier
            // file of the same name.
            thumbBitmap.WriteToStream(thumbOut.getObject(), 80,
                    BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            thumbOut.Close();
            // The reduced copy fits a 1600 dip box and is turned by the same 90 degrees as the
            // thumbnail.
            CanvasWrapper.BitmapWrapper ridBitmap = sourceBitmap.Resize(Common.DipToCurrent(1600),
                    Common.DipToCurrent(1600), true).Rotate(90.0F);
            File.OutputStreamWrapper ridOut = File.OpenOutput(File.getDirDefaultExternal()
                    + "/img/maintenanceRid/", fileNomeRid, false);
            ridBitmap.WriteToStream(ridOut.getObject(), 80,
                    BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            ridOut.Close();
            // The full-size copy is deleted only after both derived files are written, so only the
            // thumbnail and reduced files remain; an exception before this point leaves it in
            // place and skips the record update.
            File.Delete(File.getDirDefaultExternal() + "/img/maintenance/", fileNome);
            // Foto stores the plain <ID>.jpg name, not the _Thumbs or _Rid names, so readers must
            // derive those themselves.
            actmanutenzione._maintenancerecord.Foto = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg";
            // The record update is saved to the database only after every file step has succeeded.
            moddb_prjutils._updatemanutenzionefoto(mostCurrent.activityBA, actmanutenzione._maintenancerecord);
        }
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Same steps as _btnrotdxsave_click, but both derived images are turned by 180 degrees.
     */
    public static String _btnrotsave_click() throws Exception {
        if (!_selectedimagepath.equals("") && !_selectedimagename.equals("")) {
            String fileNome = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg";
            String fileNomeThumbs = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + "_Thumbs.jpg";
            String fileNomeRid = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + "_Rid.jpg";
            File.MakeDir(File.getDirDefaultExternal(), "img");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenance");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenanceRid");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenanceThumbs");
            File.Copy(_selectedimagepath, _selectedimagename, File.getDirDefaultExternal() + "/img/maintenance",
                    BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg");
            CanvasWrapper.BitmapWrapper sourceBitmap = new CanvasWrapper.BitmapWrapper();
            sourceBitmap.Initialize(File.getDirDefaultExternal() + "/img/maintenance/", fileNome);
            CanvasWrapper.BitmapWrapper thumbBitmap = sourceBitmap.Resize(Common.DipToCurrent(100),
                    Common.DipToCurrent(100), true).Rotate(180.0F);
            File.OutputStreamWrapper thumbOut = File.OpenOutput(File.getDirDefaultExternal()
                    + "/img/maintenanceThumbs/", fileNomeThumbs, false);
            thumbBitmap.WriteToStream(thumbOut.getObject(), 80,
                    BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            thumbOut.Close();
            CanvasWrapper.BitmapWrapper ridBitmap = sourceBitmap.Resize(Common.DipToCurrent(1600),
                    Common.DipToCurrent(1600), true).Rotate(180.0F);
            File.OutputStreamWrapper ridOut = File.OpenOutput(File.getDirDefaultExternal()
                    + "/img/maintenanceRid/", fileNomeRid, false);
            ridBitmap.WriteToStream(ridOut.getObject(), 80,
                    BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            ridOut.Close();
            File.Delete(File.getDirDefaultExternal() + "/img/maintenance/", fileNome);
            actmanutenzione._maintenancerecord.Foto = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg";
            moddb_prjutils._updatemanutenzionefoto(mostCurrent.activityBA, actmanutenzione._maintenancerecord);
        }
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Same steps as _btnrotdxsave_click, but both derived images are turned by 270 degrees.
     */
    public static String _btnrotsxsave_click() throws Exception {
        if (!_selectedimagepath.equals("") && !_selectedimagename.equals("")) {
            String fileNome = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg";
            String fileNomeThumbs = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + "_Thumbs.jpg";
            String fileNomeRid = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + "_Rid.jpg";
            File.MakeDir(File.getDirDefaultExternal(), "img");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenance");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenanceRid");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenanceThumbs");
            File.Copy(_selectedimagepath, _selectedimagename, File.getDirDefaultExternal() + "/img/maintenance",
                    BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg");
            CanvasWrapper.BitmapWrapper sourceBitmap = new CanvasWrapper.BitmapWrapper();
            sourceBitmap.Initialize(File.getDirDefaultExternal() + "/img/maintenance/", fileNome);
            CanvasWrapper.BitmapWrapper thumbBitmap = sourceBitmap.Resize(Common.DipToCurrent(100),
                    Common.DipToCurrent(100), true).Rotate(270.0F);
            File.OutputStreamWrapper thumbOut = File.OpenOutput(File.getDirDefaultExternal()
                    + "/img/maintenanceThumbs/", fileNomeThumbs, false);
            thumbBitmap.WriteToStream(thumbOut.getObject(), 80,
                    BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            thumbOut.Close();
            CanvasWrapper.BitmapWrapper ridBitmap = sourceBitmap.Resize(Common.DipToCurrent(1600),
                    Common.DipToCurrent(1600), true).Rotate(270.0F);
            File.OutputStreamWrapper ridOut = File.OpenOutput(File.getDirDefaultExternal()
                    + "/img/maintenanceRid/", fileNomeRid, false);
            ridBitmap.WriteToStream(ridOut.getObject(), 80,
                    BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            ridOut.Close();
            File.Delete(File.getDirDefaultExternal() + "/img/maintenance/", fileNome);
            actmanutenzione._maintenancerecord.Foto = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg";
            moddb_prjutils._updatemanutenzionefoto(mostCurrent.activityBA, actmanutenzione._maintenancerecord);
        }
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Same steps as _btnrotdxsave_click with no rotation, so the derived images keep the source
     * orientation.
     */
    public static String _btnsave_click() throws Exception {
        if (!_selectedimagepath.equals("") && !_selectedimagename.equals("")) {
            String fileNome = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg";
            String fileNomeThumbs = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + "_Thumbs.jpg";
            String fileNomeRid = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + "_Rid.jpg";
            File.MakeDir(File.getDirDefaultExternal(), "img");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenance");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenanceRid");
            File.MakeDir(File.getDirDefaultExternal() + "/img", "maintenanceThumbs");
            File.Copy(_selectedimagepath, _selectedimagename, File.getDirDefaultExternal() + "/img/maintenance",
                    BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg");
            CanvasWrapper.BitmapWrapper sourceBitmap = new CanvasWrapper.BitmapWrapper();
            sourceBitmap.Initialize(File.getDirDefaultExternal() + "/img/maintenance/", fileNome);
            // Without a rotation a 4000x3000 photo at density 2 gives a 200x150 thumbnail.
            CanvasWrapper.BitmapWrapper thumbBitmap = sourceBitmap.Resize(Common.DipToCurrent(100),
                    Common.DipToCurrent(100), true);
            File.OutputStreamWrapper thumbOut = File.OpenOutput(File.getDirDefaultExternal()
                    + "/img/maintenanceThumbs/", fileNomeThumbs, false);
            thumbBitmap.WriteToStream(thumbOut.getObject(), 80,
                    BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            thumbOut.Close();
            CanvasWrapper.BitmapWrapper ridBitmap = sourceBitmap.Resize(Common.DipToCurrent(1600),
                    Common.DipToCurrent(1600), true);
            File.OutputStreamWrapper ridOut = File.OpenOutput(File.getDirDefaultExternal()
                    + "/img/maintenanceRid/", fileNomeRid, false);
            ridBitmap.WriteToStream(ridOut.getObject(), 80,
                    BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            ridOut.Close();
            File.Delete(File.getDirDefaultExternal() + "/img/maintenance/", fileNome);
            actmanutenzione._maintenancerecord.Foto = BA.NumberToString(actmanutenzione._maintenancerecord.ID) + ".jpg";
            moddb_prjutils._updatemanutenzionefoto(mostCurrent.activityBA, actmanutenzione._maintenancerecord);
        }
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _cc_result(boolean success, String dir, String fileName) throws Exception {
        // On success the bitmap is loaded twice, once straight into the image view and once for
        // modimages._setbitmaptoview, and the folder and name are stored for the save handlers.
        if (success) {
            mostCurrent._ivmanutenzione.setBitmap(Common.LoadBitmap(dir, fileName).getObject());
            _selectedimagepath = dir;
            _selectedimagename = fileName;
            modimages._setbitmaptoview(mostCurrent.activityBA,
                    (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
                    (Bitmap) Common.LoadBitmap(dir, fileName).getObject()),
                    (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    mostCurrent._ivmanutenzione.getObject()));
        } else if (_get_language().equals("it_IT")) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Riprova cliccano sull'icona qui sotto."),
                    BA.ObjectToCharSequence("Non hai inserito nessuna immagine!"), processBA);
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Please try again by clicking on the icon below."),
                    BA.ObjectToCharSequence("You have not inserted any image!"), processBA);
        }
        return "";
    }

    public static String _get_language() throws Exception {
        // Returns Locale.getDefault() as text, for example it_IT for Italian in Italy; callers
        // compare this full string.
        return BA.ObjectToString(new JavaObject().InitializeStatic("java.util.Locale")
                .RunMethod("getDefault", (Object[]) Common.Null));
    }

    public static String _globals() throws Exception {
        // Runs on each creation, replacing the view wrappers and clearing the selection so a new
        // screen never saves an image picked by an earlier instance.
        mostCurrent._ivmanutenzione = new ImageViewWrapper();
        mostCurrent._btnback = new ButtonWrapper();
        mostCurrent._btnsave = new ButtonWrapper();
        _selectedimagepath = "";
        _selectedimagename = "";
        mostCurrent._lbltitotloapplicazione = new LabelWrapper();
        return "";
    }

    public static String _ivmanutenzione_click() throws Exception {
        // Opens the chooser limited to image MIME types; the result arrives later as cc_result
        // because of the CC prefix given in _activity_create.
        contentChooser.Show(processBA, "image/*", "Choose image");
        return "";
    }

    public static String _process_globals() throws Exception {
        // Assigns the process-wide chooser and accessibility helper that the activity handlers
        // rely on.
        contentChooser = new Phone.ContentChooser();
        accessibilityHelper = new Accessibility.Accessibility2();
        return "";
    }

    public static String _scaletextforuserfont() throws Exception {
        double fontScale = Accessibility.Accessibility2.GetUserFontScale();
        // Shrink label text back when the user's font scale enlarges it
        if (fontScale > 1.0) {
            BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
            int size = views.getSize();
            for (int i = 0; i < size; i++) {
                ConcreteViewWrapper view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        (View) views.Get(i));
                if (view.getObjectOrNull() instanceof TextView) {
                    LabelWrapper lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) view.getObject());
                    // The size is divided by the scale and rounded to a whole number: 18 at scale
                    // 1.3 gives 13.85, stored as 14.
                    lbl.setTextSize((float) Double.parseDouble(Common.NumberFormat2(lbl.getTextSize() / fontScale, 1,
                            0, 0, false)));
                }
            }
        }
        return "";
    }

    /**
     * Posted by onResume; holds the activity weakly so a queued message does not keep a destroyed
     * activity alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            actmanutenzionefoto current = actmanutenzionefoto.mostCurrent;
            // Resume is raised only if the instance that posted the message is still current when
            // the message runs.
            if (current != null && current == activity.get()) {
                actmanutenzionefoto.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (actmanutenzionefoto) Resume **");
                if (current == actmanutenzionefoto.mostCurrent) {
                    actmanutenzionefoto.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Sends a key to activity_keypress, either at once through runDirectly or later when posted,
     * using the key code stored in kc.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) actmanutenzionefoto.processBA.raiseEvent2(actmanutenzionefoto.this._activity, false,
                    "activity_keypress", false, keyCode);
            // An explicit false lets the key through: Back then finishes the screen and counts as
            // handled, while any other key stays unhandled; true or null means the handler
            // consumed it.
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    actmanutenzionefoto.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises the item's lowercased event name plus _click with the item title as sender, and
     * always reports the click as consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            actmanutenzionefoto.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a nonzero width, then runs afterFirstLayout once; it
     * stops if mostCurrent is null or the layout was already handled.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!actmanutenzionefoto.afterFirstLayout && actmanutenzionefoto.mostCurrent != null) {
                if (actmanutenzionefoto.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The layout params are fixed to the measured pixel size before the create and
                    // resume events run.
                    actmanutenzionefoto.mostCurrent.layout.getLayoutParams().height = actmanutenzionefoto.mostCurrent.layout.getHeight();
                    actmanutenzionefoto.mostCurrent.layout.getLayoutParams().width = actmanutenzionefoto.mostCurrent.layout.getWidth();
                    actmanutenzionefoto.afterFirstLayout = true;
                    actmanutenzionefoto.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
