/*
 * Shows the reduced photo of the current model in a pinch-zoom view, and deletes it after the user
 * confirms. The Android lifecycle callbacks drive the BA event runtime. onCreate builds a
 * process-wide BA and an empty layout. WaitForLayout polls until that layout has a size.
 * afterFirstLayout then creates the per-instance BA, runs the globals, and raises activity_create
 * and activity_resume, which load the layout and the image. The static mostCurrent marks the live
 * instance, and afterFirstLayout, onPause and ResumeMessage act only for it. Deletion is a
 * resumable state machine: it waits for the dialog answer, then removes two files and closes the
 * screen.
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
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.touchimageview.TouchImageViewWrapper;

/**
 * Shows the photo of the current model, zoomable, and deletes it.
 */
public class actaeromodellofotoview extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen. onCreate and onResume set it, onPause clears it
	 * unless dontPause is set, and it is compared with this to ignore stale instances.
	 */
	public static actaeromodellofotoview mostCurrent;
	/**
	 * True once WaitForLayout has seen a sized layout. Each onCreate resets it, so the polling
	 * runs again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create. It is true only for the first creation in this process and is
	 * cleared in afterFirstLayout.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Process-wide runtime, created by the first onCreate and reused by later instances. Every
	 * event and hook in this class goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to layout. It stays null until the first layout, and onResume
	 * uses that to tell the first resume from later ones.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing. A later onCreate finishes it, so
     * only one instance stays alive; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of looking up an activity_keypress handler; null means the lookup has not run
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds the shared runtime and registers this class's
        // handler methods. Later instances reuse it and instead finish a previous instance that is
        // still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actaeromodellofotoview");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (actaeromodellofotoview).");
                previous.finish();
            }
        }
        // Marked paused until afterFirstLayout raises the create and resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires window features to be requested before setContentView adds content.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so that WaitForLayout does its work for this instance. The polling is posted here
        // only when the starter helper returns true.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while the layout was pending; in that case this
        // stale one does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actaeromodellofotoview");
        // Published as a weak reference, so the shared runtime does not keep a finished activity
        // alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actaeromodellofotoview", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // The main class's process globals run before this screen's globals and create event. Any
        // reflection failure is rethrown as a RuntimeException and stops the creation.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (actaeromodellofotoview) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create runs screen code that can make another instance current; the resume is
        // then skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actaeromodellofotoview) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so items added
        // during create appear.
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
        // The list is created lazily. If no item is ever added it stays null, and
        // onCreateOptionsMenu then returns false, so no menu is shown.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists; any failure is only printed.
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
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar go to
                        // the action bar when there is space.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with the runtime culture, and a click raises name +
            // "_click"; for example "Save" raises save_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here; other items are handled by the listener set in
        // onCreateOptionsMenu.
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

    /**
     * The class handle that StartActivity calls use to open this screen.
     */
    public static Class<?> getObject() {
        return actaeromodellofotoview.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, Back is consumed at once and the handler runs later from the
            // message queue. The activity is then finished if the handler returns false. Other
            // keys are handled synchronously and fall through to the default handling when not
            // consumed.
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
            // A null or true result counts as consumed. False on Back finishes the activity; false
            // on any other key lets the default handling run.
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
            Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // Same rule as key down, except that no key finishes the activity here.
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

    @Override
    public void onPause() {
        super.onPause();
        // Before the first layout there is no activity wrapper and no event to raise.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open dialogs are dismissed before the pause event runs.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actaeromodellofotoview) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actaeromodellofotoview) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // On a normal pause the activity is marked paused and mostCurrent is cleared. Queued
        // WaitForLayout or ResumeMessage runs then do nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so that a new onCreate can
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
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null, and afterFirstLayout raises
        // activity_resume itself. Later resumes post the event so it runs after onResume returns.
        if (activityBA != null) {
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
            actaeromodellofotoview current = mostCurrent;
            // The event is raised only if the instance that posted it is still current when the
            // message is handled, for example not after a quick pause.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actaeromodellofotoview) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The result goes to the runtime's pending callbacks; the hook receives only the two
        // codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises globals, which runs _globals to create this instance's view wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // 0 is PackageManager.PERMISSION_GRANTED, so each permission raises one
            // activity_permissionresult event with its name and a granted flag.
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

            // A width of 0 means the layout has not been measured yet, so the check is retried
            // every 5 ms. After that the measured size is written into the layout params.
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
            // Runs the static initializeProcessGlobals of the package's main class through
            // reflection.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * Rectangles used to fit the photo into the zoom view. They are created in _process_globals and
 * shared by all instances.
 */
public static CanvasWrapper.RectWrapper _source = null;
public static CanvasWrapper.RectWrapper _dest = null;
/**
 * Created empty in _globals. _touchimageview and _fullbitmap are set up in _activity_create; the
 * other views are used without being initialized here and come from the loaded layout.
 */
public ImageViewWrapper _ivaeromodelloview = null;
public ButtonWrapper _btnback = null;
public ButtonWrapper _btndelete = null;
public LabelWrapper _lbltitotloapplicazione = null;
public TouchImageViewWrapper _touchimageview = null;
public CanvasWrapper.BitmapWrapper _fullbitmap = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layAeromodelloFotoView",mostCurrent.activityBA);
// The file name comes from the model id, for example ID 12 gives "12_Rid.jpg" in img/modelRid
// under the default external folder.
String _filename = BA.NumberToString(actaeromodello._aeromodello.ID)+"_Rid.jpg";
if (!File.Exists(File.getDirDefaultExternal()+"/img/modelRid/",_filename)) {
// No reduced image: show the placeholder
mostCurrent._ivaeromodelloview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"biplane100.png").getObject());
}else {
mostCurrent._touchimageview.Initialize(mostCurrent.activityBA,"tivAeromodelloView");
// Placed at x 0 and y at 10% of the height, with full width and 90% of the height. On a 1920 px
// tall screen that is y 192 and height 1728.
mostCurrent._activity.AddView(mostCurrent._touchimageview.getObject(),0,Common.PerYToCurrent(10.0F,mostCurrent.activityBA),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(90.0F,mostCurrent.activityBA));
// Zoom is limited to between 0.25x and 2x.
mostCurrent._touchimageview.setMinScale(0.25F);
mostCurrent._touchimageview.setMaxScale(2.0F);
mostCurrent._touchimageview.setTranslatePadding(Common.DipToCurrent(128));
mostCurrent._touchimageview.setGravity(Gravity.FILL);
mostCurrent._fullbitmap.Initialize(File.getDirDefaultExternal()+"/img/modelRid/",_filename);
mostCurrent._touchimageview.SetBitmap(mostCurrent.activityBA,mostCurrent._fullbitmap.getObject());
// The source rectangle covers the whole bitmap and the destination rectangle the view's current
// size; "CENTER" fits one into the other.
_source.Initialize(0,0,mostCurrent._fullbitmap.getWidth(),mostCurrent._fullbitmap.getHeight());
_dest.Initialize(0,0,mostCurrent._touchimageview.getWidth(),mostCurrent._touchimageview.getHeight());
mostCurrent._touchimageview.ScaleSrcRectToDestRect(_source.getObject(),_dest.getObject(),"CENTER");
}
return "";
}
public static String  _activity_resume() throws Exception{
// An exact match on "it_IT" is required, so "it_CH" or "it" get the English title.
if (_get_language().equals("it_IT")) {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Visualizza immagine "+actaeromodello._aeromodello.Nome));
}else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("View image "+actaeromodello._aeromodello.Nome));
}
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _btnback_click() throws Exception{
// Only closes the screen; nothing is saved.
mostCurrent._activity.Finish();
return "";
}
public static void  _btndelete_click() throws Exception{
// Starts the delete state machine at state 0. The call returns once the dialog is shown, and the
// machine continues when msgbox_result fires.
new ResumableSub_btnDelete_Click(null).resume(processBA, null);
}
/**
 * Has no body; the dialog answer is consumed by the resumable sub that waits on msgbox_result.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _get_language() throws Exception{
// Calls Locale.getDefault() through JavaObject and returns its string form, such as "it_IT" or
// "en_US".
return BA.ObjectToString(new JavaObject().InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[]) Common.Null));
}
public static String  _globals() throws Exception{
// Fresh empty wrappers on each creation, so a new instance never reuses the previous instance's
// view objects.
mostCurrent._ivaeromodelloview = new ImageViewWrapper();
mostCurrent._btnback = new ButtonWrapper();
mostCurrent._btndelete = new ButtonWrapper();
mostCurrent._lbltitotloapplicazione = new LabelWrapper();
mostCurrent._touchimageview = new TouchImageViewWrapper();
mostCurrent._fullbitmap = new CanvasWrapper.BitmapWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_source = new CanvasWrapper.RectWrapper();
_dest = new CanvasWrapper.RectWrapper();
return "";
}

// Asks for confirmation, then deletes the thumbnail and reduced image of the model
public static class ResumableSub_btnDelete_Click extends BA.ResumableSub {
/**
 * The dialog answer, kept in a field so it survives the wait.
 */
int _result = 0;
actaeromodellofotoview parent;

public ResumableSub_btnDelete_Click(actaeromodellofotoview parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 6;
                if (_get_language().equals("it_IT")) {
                    state = 3;
                    continue;
                }
                state = 5;
                continue;
            case 3:
                state = 6;
                Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),
                        BA.ObjectToCharSequence("Elimino l'immagine "
                        + Common.SmartStringFormatter("", actaeromodello._aeromodello.Nome)), "Si", "", "No",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        (Bitmap) Common.Null), processBA, false);
                continue;
            case 5:
                state = 6;
                Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),
                        BA.ObjectToCharSequence("Delete image "
                        + Common.SmartStringFormatter("", actaeromodello._aeromodello.Nome)), "Yes", "", "No",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        (Bitmap) Common.Null), processBA, false);
                continue;
            case 6:
                state = 7;
                // state is set to 7 and then to 13; only 13 matters, because the break and return
                // end this run.
                Common.WaitFor("msgbox_result", processBA, this, null);
                state = 13;
                break;
            case 7:
                state = -1;
                // Only POSITIVE (Si or Yes) deletes; No ends the machine without changes.
                if (_result == DialogResponse.POSITIVE) {
                    state = 9;
                }
                continue;
            case 9:
                state = -1;
                // Both images of the model are removed by id, for example ID 12 removes
                // "12_Thumbs.jpg" and "12_Rid.jpg", and then the screen closes.
                File.Delete(File.getDirDefaultExternal() + "/img/modelThumbs/", BA.NumberToString(actaeromodello._aeromodello.ID) + "_Thumbs.jpg");
                File.Delete(File.getDirDefaultExternal() + "/img/modelRid/", BA.NumberToString(actaeromodello._aeromodello.ID) + "_Rid.jpg");
                mostCurrent._activity.Finish();
                continue;
            case 13:
                state = 7;
                // result[0] holds the DialogResponse code delivered with msgbox_result.
                _result = (Integer) result[0];
                continue;
            default:
                continue;
        }
        // Reached after case -1 or case 6, which both break out of the switch.
        return;
    }
}
}
}
