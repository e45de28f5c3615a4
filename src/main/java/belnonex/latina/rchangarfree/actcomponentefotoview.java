/*
 * Shows a zoomable view of the reduced photo stored for the component currently selected in
 * actcomponente, and lets the user delete that photo. The Android lifecycle methods pass each
 * callback to the shared processBA, which calls the matching lower-case event subs such as
 * _activity_create and _btndelete_click. Creation runs in two stages: onCreate installs an empty
 * BALayout and WaitForLayout polls until it has a size, then afterFirstLayout builds activityBA,
 * runs the global initializers and raises activity_create and then activity_resume. State lives in
 * static fields, and the event subs read their views through mostCurrent, the instance that is
 * currently live.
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
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.touchimageview.TouchImageViewWrapper;

public class actcomponentefotoview extends Activity implements B4AActivity{
	/**
	 * The instance the static event subs act on; it is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set, so it is null while the activity is paused.
	 */
	public static actcomponentefotoview mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once the layout has a non-zero
	 * width, so afterFirstLayout runs only once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to that
	 * sub as firstTime and never set back to true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds the instance that paused without finishing, so that a later onCreate in the same
     * process can finish it and keep a single instance alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves mostCurrent in place and does not
     * mark processBA as paused.
     */
    public static boolean dontPause;
    /**
     * Process-wide values created in _process_globals; _source and _dest must exist before
     * _activity_create initializes them with image and view sizes.
     */
    public static moddb_prjutils._taeromodello _selectedmodel = null;
public static CanvasWrapper.RectWrapper _source = null;
public static CanvasWrapper.RectWrapper _dest = null;
public static Accessibility.Accessibility2 _ah = null;
    /**
     * Cached results of subExists for the key subs, so the lookup runs only on the first key
     * event; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public Common __c = null;
public ImageViewWrapper _ivcomponenteview = null;
public ButtonWrapper _btnback = null;
public LabelWrapper _lbltitotloapplicazione = null;
public TouchImageViewWrapper _touchimageview = null;
public CanvasWrapper.BitmapWrapper _fullbitmap = null;
public ImageViewWrapper _ivicon = null;
public ButtonWrapper _btndelete = null;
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // processBA is created once per process and loads the event subs of this class; any later
        // onCreate reuses it and finishes the instance left in previousOne, unless that instance
        // is this one.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "belnonex.latina.rchangarfree",
                    "belnonex.latina.rchangarfree.actcomponentefotoview");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (actcomponentefotoview).");
                activity.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout or ResumeMessage clears the flag,
        // so no resume handling runs before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // No title, matching includeTitle = false. It must be requested before setContentView
        // below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clears the activity link that the previous instance may have left, until
        // afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The first poll of WaitForLayout is posted here only when startFromActivity returns true;
        // each poll then reposts itself every 5 ms until the layout has been measured.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending; in that case
        // nothing is built for this stale instance.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree",
                    "belnonex.latina.rchangarfree.actcomponentefotoview");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Resets the view id counter so that the views created for this instance are numbered
            // from zero.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actcomponentefotoview",
                        processBA, activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // The order matters: process globals and then globals create the wrappers and
            // rectangles that activity_create uses, and activity_create loads the layout before
            // activity_resume sets the title label.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (actcomponentefotoview) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again because activity_create runs user code that could have started another
            // instance.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (actcomponentefotoview) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // On API 11 and later the menu is rebuilt so that items added in activity_create,
                // such as Create Log, appear; reflection keeps the call working on older builds.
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
            // The action bar home button is enabled only when a sub named
            // activity_actionbarhomeclick exists; reflection avoids a hard dependency on the
            // ActionBar class.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu takes over completely; otherwise each collected item
        // becomes a menu entry, and with neither the method returns false and no menu is shown.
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
                        if (item.addToBar) {
                            // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which puts the item
                            // on the action bar when there is room.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lower-cased so that it matches the sub names; for example,
                // CreateLog becomes createlog and a click raises createlog_click, which is
                // _createlog_click below.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The action bar home button is routed to the activity_actionbarhomeclick sub and
        // consumed; all other items go to the default handling.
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
        return actcomponentefotoview.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        boolean handled = true;
        // A hook that returns true consumes the key; otherwise activity_keypress decides, and only
        // when no such sub exists or it declines does the default handling run.
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // The back key is handled asynchronously on newer platforms
                if (kc == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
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
                // A null result counts as handled, just as true does; only an explicit false lets
                // the default key-up handling run.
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
        // Replaces the stored intent, so later calls to getIntent see the newest one and not the
        // one that created the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing is raised for an instance that never finished its first layout or that is no
        // longer current.
        if (_activity != null && this == mostCurrent) {
            // Open message boxes are closed before the pause event, so none stays linked to a
            // paused instance.
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (actcomponentefotoview) Pause, UserClosed = "
                        + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (actcomponentefotoview) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // An instance that pauses without finishing is remembered, so the next onCreate can
            // finish it.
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
        // Clears the remembered instance for any destroyed instance, even when a different one is
        // stored there.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first start activityBA is still null, and afterFirstLayout raises activity_resume
        // itself; later resumes post ResumeMessage so the event runs after the current callback
        // returns.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA handles the result first and the hook only receives the codes; the data intent
        // is not passed to the hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            // Raises one activity_permissionresult event per permission, where a result code of 0
            // (PackageManager.PERMISSION_GRANTED) becomes true and any other value becomes false.
            Object[] args = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Looks up the main class of the application package through reflection and runs its
            // initializeProcessGlobals; any failure is rethrown unchecked and stops the creation
            // of the activity.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String _activity_create(boolean firstTime) throws Exception{
// The layout must be loaded first, because it fills the view wrappers used below and in
// activity_resume.
mostCurrent._activity.LoadLayout("layComponenteFotoView",mostCurrent.activityBA);
// The file name comes from the component ID; for example, ID 42 gives 42_Rid.jpg in the
// img/componentRid folder of the default external directory.
String _filename = BA.NumberToString(actcomponente._currentcomponent.ID)+"_Rid.jpg";
if (!File.Exists(File.getDirDefaultExternal()+"/img/componentRid/",_filename)) {
// No reduced image: show the placeholder
mostCurrent._ivcomponenteview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"blockdevice.png").getObject());
}else {
// The Create Log menu item and the touch view exist only when the reduced image is present.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Create Log"),"CreateLog");
mostCurrent._touchimageview.Initialize(mostCurrent.activityBA,"TouchImageView1");
// The touch view starts 10% down the screen, spans the full width and takes the remaining 90% of
// the height, below the title area.
mostCurrent._activity.AddView(mostCurrent._touchimageview.getObject(),0,Common.PerYToCurrent(10.0F,mostCurrent.activityBA),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(90.0F,mostCurrent.activityBA));
// Zoom is bounded between a quarter and double size; the padding lets the image be panned 128 dip
// past its edges.
mostCurrent._touchimageview.setMinScale(0.25F);
mostCurrent._touchimageview.setMaxScale(2.0F);
mostCurrent._touchimageview.setTranslatePadding(Common.DipToCurrent(128));
mostCurrent._touchimageview.setGravity(Gravity.FILL);
mostCurrent._fullbitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._fullbitmap.Initialize(File.getDirDefaultExternal()+"/img/componentRid/",_filename);
mostCurrent._touchimageview.SetBitmap(mostCurrent.activityBA,mostCurrent._fullbitmap.getObject());
// The source rectangle covers the whole bitmap and the destination covers the whole touch view;
// ScaleSrcRectToDestRect with CENTER then fits the one into the other.
_source.Initialize(0,0,mostCurrent._fullbitmap.getWidth(),mostCurrent._fullbitmap.getHeight());
_dest.Initialize(0,0,mostCurrent._touchimageview.getWidth(),mostCurrent._touchimageview.getHeight());
mostCurrent._touchimageview.ScaleSrcRectToDestRect(_source.getObject(),_dest.getObject(),"CENTER");
}
// Runs on both branches, so the text of all views loaded from the layout is adjusted whether or
// not the image exists.
_scaletextforuserfont();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Only the exact default locale it_IT gets the Italian title; any other locale, including other
// Italian locales such as it_CH, gets the English text.
if (_get_language().equals("it_IT")) {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Visualizza immagine "+actcomponente._currentcomponent.Nome+" di "+actaeromodello._aeromodello.Nome));
}else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("View image "+actcomponente._currentcomponent.Nome+" of "+actaeromodello._aeromodello.Nome));
}
return "";
}
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static void  _btndelete_click() throws Exception{
// Starts the confirm-and-delete sequence; it pauses at the dialog and continues in
// ResumableSub_btnDelete_Click when the user answers.
new ResumableSub_btnDelete_Click(null).resume(processBA, null);
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _createlog_click() throws Exception{
mostCurrent._touchimageview.CreateLog();
return "";
}
public static String  _get_language() throws Exception{
// Calls java.util.Locale.getDefault and returns its toString form, such as it_IT or en_US, which
// the title and the delete dialog compare against.
return BA.ObjectToString(new JavaObject().InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[]) Common.Null));
}
public static String  _globals() throws Exception{
// Creates empty wrappers for each view of this instance; LoadLayout in _activity_create then links
// the ones named in the layout to real views.
mostCurrent._ivcomponenteview = new ImageViewWrapper();
mostCurrent._btnback = new ButtonWrapper();
mostCurrent._lbltitotloapplicazione = new LabelWrapper();
mostCurrent._touchimageview = new TouchImageViewWrapper();
mostCurrent._fullbitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._ivicon = new ImageViewWrapper();
mostCurrent._btndelete = new ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// Creates the process-wide objects; _source and _dest are only created here and their sizes are
// set later in _activity_create.
_selectedmodel = new moddb_prjutils._taeromodello();
_source = new CanvasWrapper.RectWrapper();
_dest = new CanvasWrapper.RectWrapper();
_ah = new Accessibility.Accessibility2();
return "";
}

// Shrinks text sizes back when the user font scale is larger than 1
public static String  _scaletextforuserfont() throws Exception{
// Scales 1.0 and below leave the text untouched; above that, each TextView in the view tree is
// divided by the scale.
double _scale = Accessibility.Accessibility2.GetUserFontScale();
if (_scale>1.0) {
BA.IterableList _allviews = mostCurrent._activity.GetAllViewsRecursive();
int size = _allviews.getSize();
for (int _a = 0; _a < size; _a++) {
ConcreteViewWrapper _ConcreteViewTmp = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _allviews.Get(_a));
if (_ConcreteViewTmp.getObjectOrNull() instanceof TextView) {
LabelWrapper _LabelTmp = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _ConcreteViewTmp.getObject());
// NumberFormat2 with a minimum of 1 integer digit, no fraction digits and no grouping gives a
// whole number; for example, size 18 at scale 1.5 becomes 18/1.5 = 12.
_LabelTmp.setTextSize((float) Double.parseDouble(Common.NumberFormat2(_LabelTmp.getTextSize()/_scale,1,0,0,false)));
}
}
}
return "";
}
public static String  _touchimageview1_click(int _x,int _y) throws Exception{
// Each tap enlarges the image by 5% around the touch point, for example from a scale of 1.0 to
// 1.05.
mostCurrent._touchimageview.PreScale(1.05F,_x,_y);
return "";
}
public static String  _touchimageview1_longclick(int _x,int _y) throws Exception{
// The factor is the inverse of the current getScaleX value, so a scale of 2.0 gives a factor of
// 0.5 around the pressed point.
mostCurrent._touchimageview.PreScale((float) (1.0/mostCurrent._touchimageview.getScaleX()),_x,_y);
return "";
}

// Asks for confirmation, then deletes the thumbnail and reduced image of the component
public static class ResumableSub_btnDelete_Click extends BA.ResumableSub {
/**
 * Holds the dialog answer that is stored in state 13 and compared with DialogResponse.POSITIVE in
 * state 7.
 */
int _result = 0;
String _thumbsfilename = "";
String _ridfilename = "";
actcomponentefotoview parent;

public ResumableSub_btnDelete_Click(actcomponentefotoview parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
    // Each case sets the next state before it acts. The path is: state 1 picks the language, 3 or
    // 5 shows the dialog, 6 waits for msgbox_result and returns, 13 stores the answer on resume,
    // and 7 goes to 9 and 12 to delete on Yes, or to 11 and returns on any other answer.
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 6;
                // The Italian and English branches differ only in the dialog texts; both show Yes
                // and No buttons with no cancel button and no icon, and lead to the same wait in
                // state 6.
                if (actcomponentefotoview._get_language().equals("it_IT")) {
                    state = 3;
                    continue;
                }
                state = 5;
                continue;
            case 3:
                state = 6;
                Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),
                        BA.ObjectToCharSequence("Elimino l'immagine "
                        + Common.SmartStringFormatter("", actcomponente._currentcomponent.Nome)), "Si", "", "No",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        (Bitmap) Common.Null), actcomponentefotoview.processBA, false);
                continue;
            case 5:
                state = 6;
                Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),
                        BA.ObjectToCharSequence("Delete image "
                        + Common.SmartStringFormatter("", actcomponente._currentcomponent.Nome)), "Yes", "", "No",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        (Bitmap) Common.Null), actcomponentefotoview.processBA, false);
                continue;
            case 6:
                state = 7;
                // WaitFor registers this object for the msgbox_result event; setting state to 13
                // and breaking returns control, and the next call to resume starts at state 13
                // with the answer in result[0].
                Common.WaitFor("msgbox_result", actcomponentefotoview.processBA, this, null);
                state = 13;
                break;
            case 7:
                state = 12;
                if (_result == DialogResponse.POSITIVE) {
                    state = 9;
                    continue;
                }
                state = 11;
                continue;
            case 9:
                state = 12;
                continue;
            // Any answer other than POSITIVE ends here: the break leaves the loop and returns
            // before state 12 runs, so no file is deleted.
            case 11:
                state = 12;
                break;
            case 12:
                state = -1;
                _thumbsfilename = "";
                // Both names come from the same component ID; for example, ID 42 gives
                // 42_Thumbs.jpg and 42_Rid.jpg, deleted from the thumbnails and reduced image
                // folders.
                _thumbsfilename = BA.NumberToString(actcomponente._currentcomponent.ID) + "_Thumbs.jpg";
                _ridfilename = "";
                _ridfilename = BA.NumberToString(actcomponente._currentcomponent.ID) + "_Rid.jpg";
                File.Delete(File.getDirDefaultExternal() + "/img/componentThumbs/", _thumbsfilename);
                File.Delete(File.getDirDefaultExternal() + "/img/componentRid/", _ridfilename);
                // After deleting, the activity closes; state is already -1, so the next pass
                // through the loop ends the sub.
                actcomponentefotoview.mostCurrent._activity.Finish();
                continue;
            case 13:
                state = 7;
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
     * Raises activity_resume from the handler queue only if the instance that posted it is still
     * mostCurrent when the message runs, so a resume for an instance that has been replaced is
     * dropped.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            actcomponentefotoview current = actcomponentefotoview.mostCurrent;
            if (current != null && current == activity.get()) {
                actcomponentefotoview.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (actcomponentefotoview) Resume **");
                // Checked again because mostCurrent can change between the first test and this
                // point.
                if (current == actcomponentefotoview.mostCurrent) {
                    actcomponentefotoview.processBA.raiseEvent(current._activity, "activity_resume",
                            (Object[]) null);
                }
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true result from activity_keypress means handled; false finishes the activity
         * for the back key, while for other keys it returns false and onKeyDown falls back to the
         * default handling.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) actcomponentefotoview.processBA.raiseEvent2(actcomponentefotoview.this._activity,
                    false, "activity_keypress", false, keyCode);
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    actcomponentefotoview.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The menu title goes to the event as its sender, and the event name gets the _click
            // suffix; the click is always reported as consumed.
            actcomponentefotoview.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling once the layout has been handled or when no instance is current, for
            // example after a pause.
            if (!actcomponentefotoview.afterFirstLayout && actcomponentefotoview.mostCurrent != null) {
                // A width of zero means the layout has not been measured yet, so the check is
                // retried 5 ms later.
                if (actcomponentefotoview.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Fixes the layout parameters to the measured size, so the layout loaded later
                    // keeps those dimensions, and then starts afterFirstLayout exactly once.
                    actcomponentefotoview.mostCurrent.layout.getLayoutParams().height = actcomponentefotoview.mostCurrent.layout.getHeight();
                    actcomponentefotoview.mostCurrent.layout.getLayoutParams().width = actcomponentefotoview.mostCurrent.layout.getWidth();
                    actcomponentefotoview.afterFirstLayout = true;
                    actcomponentefotoview.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
