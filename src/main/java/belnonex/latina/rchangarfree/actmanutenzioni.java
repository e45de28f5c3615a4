/*
 * Shows the maintenance entries stored for the model in actaeromodello._aeromodello as a list. It
 * opens actmanutenzione to add or edit an entry, and it deletes an entry after the user confirms
 * in a dialog. The Android lifecycle methods forward to a process-wide BA runtime, which raises
 * named events such as activity_create and activity_resume; the lower-case static methods near the
 * end handle these events. Views exist only after the first layout pass: onCreate posts
 * WaitForLayout, which waits for a nonzero width and then calls afterFirstLayout. afterFirstLayout
 * builds activityBA, then runs the globals, activity_create and activity_resume in that order. The
 * static field mostCurrent links the static handlers to the live instance.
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
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The maintenance records of the current model.
 */
public class actmanutenzioni extends Activity implements B4AActivity{
	/**
	 * Instance that the static event handlers work on; onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set.
	 */
	public static actmanutenzioni mostCurrent;
	/**
	 * True once WaitForLayout has run afterFirstLayout for the current creation; each onCreate
	 * resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; it is true only for the first creation in
	 * this process and is cleared right after that event.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Process-wide runtime shared by all instances; the first onCreate builds it and later
	 * creations reuse it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Instance that was paused while not finishing; a later onCreate finishes it, so an older copy
     * does not stay alive next to the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached answer to whether an activity_keypress handler exists; it stays null until the first
     * key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA and sets the device scale; a later
        // creation instead finishes an older instance still held in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actmanutenzioni");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (actmanutenzioni).");
                previous.finish();
            }
        }
        // The activity stays marked paused until afterFirstLayout clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The shared activity reference is cleared here and set to this instance's activityBA in
        // afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The wait runnable is handed to the starter helper; it is posted here, for a first check
        // after 5 ms, only when the helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    /**
     * Runs once per creation, called from WaitForLayout; an instance that is no longer mostCurrent
     * is skipped.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actmanutenzioni");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actmanutenzioni", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then this activity's globals, and both before
        // activity_create, because the handlers use the view fields that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (actmanutenzioni) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // onPause clears mostCurrent, so if the activity was paused during activity_create, the
        // check here stops activity_resume from being raised.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actmanutenzioni) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu now that activity_create has run; the call goes
        // through reflection, and any failure is only printed.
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
        // The list is created on the first add and is read by onCreateOptionsMenu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists;
            // reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu, and the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false when there are no items means Android shows no menu.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item is placed on the
                        // action bar when there is room.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with BA.cul, so an item with the event name Save raises
            // save_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here; any other id gets the default handling.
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
        // The event is raised only when a handler exists; the lookup is repeated on each focus
        // change.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Raises the event <eventName>_click through raiseEventFromUI and passes the item title as the
     * sender.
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

    /**
     * Returns this activity's class, the form StartActivity takes; _btnaddmanutenzione_click uses
     * the same call on actmanutenzione.
     */
    public static Class<?> getObject() {
        return actmanutenzioni.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any handler runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // With a keypress handler present, Back on API 18 and later is consumed at once and
            // passed to the handler later on the main thread; the handler's answer then decides
            // whether finish() runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed handleKey = new HandleKeyDelayed();
                handleKey.kc = keyCode;
                BA.handler.post(handleKey);
                return true;
            } else {
                // Other keys reach the handler at once, and keys it does not handle fall through
                // to the default behaviour.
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
        /**
         * A null or true result consumes the key. For example, a handler that returns False for
         * Back makes this method call finish() and close the screen, while False for any other key
         * returns false.
         */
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
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        // Cached like the key-press lookup; a null or true answer from the handler consumes the
        // key release.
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
        // Stores the new intent so that getIntent returns it from now on.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is nothing to pause if afterFirstLayout never ran or if another instance has
        // become current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actmanutenzioni) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actmanutenzioni) Pause event (activity is not paused). **");
        // UserClosed is isFinishing(): it is true when the activity is closing, for example after
        // finish(), and false when another screen only covers it.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so the next onCreate can finish
        // it.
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
        // activityBA is null before the first layout; in that case afterFirstLayout raises the
        // first activity_resume itself, so none is posted here.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Raises activity_resume after onResume returns, but only while the instance it was posted for
     * is still mostCurrent; the check is repeated just before the event.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            actmanutenzioni current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actmanutenzioni) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The runtime receives the full result, including the data intent; the hooks see only the
        // request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises the globals event, which _globals handles by creating new view wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with true when the code is 0
        // (PERMISSION_GRANTED); for example, two permissions with codes 0 and -1 give (first,
        // true) and then (second, false).
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Re-posts itself every 5 ms while the layout width is 0, then copies the measured size into
     * the layout params and calls afterFirstLayout once; it stops early if that work is done or
     * mostCurrent is null.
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
     * Calls initializeProcessGlobals on the class named main in the application package, such as
     * belnonex.latina.rchangarfree.main, through reflection; any failure is rethrown as a
     * RuntimeException and stops the creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * View fields that _globals replaces with new wrappers; the handlers use them after LoadLayout has
 * loaded layManutenzioni.
 */
public LabelWrapper _lbltitotloapplicazione = null;
public ButtonWrapper _btnback = null;
public customlistview _clvmanutenzioni = null;
/**
 * Labels of one list row; after each item layout is loaded they are set for the row that
 * _createitemview is building.
 */
public LabelWrapper _lbldatalavoro = null;
public LabelWrapper _lbllavorieseguiti = null;
public LabelWrapper _lbltipsonlist = null;

/**
 * Only loads the screen layout; the titles and the list are filled in _activity_resume, so they
 * are refreshed on each resume.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layManutenzioni",mostCurrent.activityBA);
return "";
}
/**
 * Needs actaeromodello._aeromodello to be set, since its Nome is shown in the title and its ID
 * selects the records; only the exact locale it_IT gets the Italian texts.
 */
public static String  _activity_resume() throws Exception{
// The list is read again on every resume, so a record saved or deleted elsewhere shows at once.
if (_get_language().equals("it_IT")) { 
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Manutenzioni "+actaeromodello._aeromodello.Nome));
mostCurrent._lbltipsonlist.setText(BA.ObjectToCharSequence("Suggerimento: click lungo sulla manutenzione per eliminarla."));
 }else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Maintenance "+actaeromodello._aeromodello.Nome));
mostCurrent._lbltipsonlist.setText(BA.ObjectToCharSequence("Tip: long click on the maintenance to delete it."));
 };
_loadmaintenancelist();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Closes this screen, which returns the user to the screen below it.
 */
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Opens the editor with a fresh, initialized record in insert mode; the record and the mode are
 * passed through actmanutenzione's static fields, which are set before StartActivity.
 */
public static String  _btnaddmanutenzione_click() throws Exception{
moddb_prjutils._tmanutenzione _m = new moddb_prjutils._tmanutenzione();
_m.Initialize();
actmanutenzione._maintenancerecord = _m;
actmanutenzione._mode = moddb_prjutils._record_mode_insert;
Common.StartActivity(processBA,(Object)(actmanutenzione.getObject()));
return "";
}
/**
 * The sender is the clicked row view, and its index gives back the record stored with _add; that
 * same record object is passed in update mode.
 */
public static String  _clvmanutitem_click() throws Exception{
int _index = mostCurrent._clvmanutenzioni._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA))));
actmanutenzione._maintenancerecord = (moddb_prjutils._tmanutenzione)(mostCurrent._clvmanutenzioni._getvalue(_index));
actmanutenzione._mode = moddb_prjutils._record_mode_update;
Common.StartActivity(processBA,(Object)(actmanutenzione.getObject()));
return "";
}
/**
 * Starts the delete confirmation as a resumable sub: it runs until the dialog is shown, returns,
 * and continues when msgbox_result arrives.
 */
public static void  _clvmanutitem_longclick() throws Exception{
ResumableSub_clvManutItem_LongClick rsub = new ResumableSub_clvManutItem_LongClick(null);
rsub.resume(processBA, null);
}
/**
 * State flow: 0 finds the pressed row and its record; 1 picks 3 for Italian or 5 for English; 6
 * waits for msgbox_result and returns; 11 stores the chosen button; 7 goes to 9 only for POSITIVE;
 * 9 deletes; 10 sets -1 to end.
 */
public static class ResumableSub_clvManutItem_LongClick extends BA.ResumableSub {
public ResumableSub_clvManutItem_LongClick(actmanutenzioni parent) {
this.parent = parent;
}
actmanutenzioni parent;
/**
 * The index and the record are kept in fields because they must survive the wait for the dialog.
 */
int _index = 0;
moddb_prjutils._tmanutenzione _m = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_index = mostCurrent._clvmanutenzioni._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA))));
_m = (moddb_prjutils._tmanutenzione)(mostCurrent._clvmanutenzioni._getvalue(_index));
break;

case 1:
this.state = 6;
if (_get_language().equals("it_IT")) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
// The message shows the work date from DataLavoro; Si is the positive button and No the negative
// one.
Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),BA.ObjectToCharSequence("ELIMINO LA MANUTENZIONE di "+DateTime.Date(_m.DataLavoro)),"Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.False);
break;

case 5:
this.state = 6;
Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),BA.ObjectToCharSequence("DELETE THE MAINTENANCE of "+DateTime.Date(_m.DataLavoro)),"Yes","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.False);
break;

case 6:
this.state = 7;
// Registers this sub for msgbox_result and returns; when the sub continues in state 11, the button
// code arrives in result[0].
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;

case 7:
this.state = 10;
// Only the positive button deletes; any other answer ends at state 10 and leaves the data
// unchanged.
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// The database row is deleted first, then the list row at the saved index, so the list matches the
// table without a reload.
moddb_prjutils.deleteManutenzione(mostCurrent.activityBA,_m.ID);
mostCurrent._clvmanutenzioni._removeat(_index);
break;

case 10:
this.state = -1;
break;

case 11:
this.state = 7;
_result = (Integer) result[0];
break;
            }
        }
    }
}
/**
 * Empty: the button code is taken by the waiting ResumableSub_clvManutItem_LongClick instead.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Builds one list row: a panel of the given width and height loaded with layManutenzioniItem,
 * whose labels show the date from DataLavoro and the LavoriEseguiti text.
 */
public static B4XViewWrapper  _createitemview(moddb_prjutils._tmanutenzione _m,int _width,int _height) throws Exception{
B4XViewWrapper _p = null;
_p = mostCurrent._xui.CreatePanel(processBA,"");
// The panel is given its size before LoadLayout, so the item layout loads into a panel of that
// size.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("layManutenzioniItem",mostCurrent.activityBA);
mostCurrent._lbldatalavoro.setText(BA.ObjectToCharSequence(DateTime.Date(_m.DataLavoro)));
mostCurrent._lbllavorieseguiti.setText(BA.ObjectToCharSequence(_m.LavoriEseguiti));
return _p;
}
/**
 * Returns Locale.getDefault().toString(), such as it_IT for Italian in Italy; it_CH or en_US does
 * not equal it_IT, so those locales get English.
 */
public static String  _get_language() throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
return BA.ObjectToString(_jo.InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[]) Common.Null));
}
/**
 * Called by initializeGlobals before activity_create; each call replaces the wrappers left from an
 * earlier creation with new ones.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._lbltitotloapplicazione = new LabelWrapper();
mostCurrent._btnback = new ButtonWrapper();
mostCurrent._clvmanutenzioni = new customlistview();
mostCurrent._lbldatalavoro = new LabelWrapper();
mostCurrent._lbllavorieseguiti = new LabelWrapper();
mostCurrent._lbltipsonlist = new LabelWrapper();
return "";
}
/**
 * Rebuilds the list from the database on each call: it clears the list, runs the query, and adds
 * one 70 dip row per record with the record as the row's value.
 */
public static String  _loadmaintenancelist() throws Exception{
List _lstmanutenzioni = null;
int _width = 0;
int _height = 0;
int _i = 0;
moddb_prjutils._tmanutenzione _m = null;
mostCurrent._clvmanutenzioni._clear();
// Newest first, as the query orders them; the query filters on actaeromodello's current model.
_lstmanutenzioni = moddb_prjutils.getManutenzioniByAeromodello(mostCurrent.activityBA,actaeromodello._aeromodello.ID);
// Rows take the list's current width; DipToCurrent scales 70 dip by the screen density, for
// example to 140 pixels at density 2.
_width = mostCurrent._clvmanutenzioni._asview().getWidth();
_height = Common.DipToCurrent((int) (70));
{
final int step6 = 1;
// With 3 records the limit is 2, so rows 0, 1 and 2 are added; with no records the limit is -1 and
// the loop is skipped.
final int limit6 = (int) (_lstmanutenzioni.getSize()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))  ) {
_m = (moddb_prjutils._tmanutenzione)(_lstmanutenzioni.Get(_i));
mostCurrent._clvmanutenzioni._add(_createitemview(_m,_width,_height),(Object)(_m));
 }
};
// An empty result shows a hint dialog; because the list is rebuilt on each resume, the hint
// appears each time the screen returns with no records.
if (_lstmanutenzioni.getSize()==0) { 
if (_get_language().equals("it_IT")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Non ci sono manutenzioni, inseriscile cliccando sul pulsante verde in alto a destra."),BA.ObjectToCharSequence("Manutenzioni"),processBA);
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("There is no maintenance yet, insert it by clicking on the green button at the top right."),BA.ObjectToCharSequence("Maintenance"),processBA);
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
