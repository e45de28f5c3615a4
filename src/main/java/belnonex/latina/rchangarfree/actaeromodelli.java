/*
 * Shows the list of model aircraft in a customlistview and reacts to taps, long taps and buttons
 * by opening other activities or changing records through moddb_prjutils. onCreate installs a
 * BALayout and schedules WaitForLayout, which polls every 5 ms until the layout has a width; only
 * then does afterFirstLayout build the activity BA, run the globals and raise activity_create and
 * activity_resume. The static mostCurrent holds the live instance; every static event sub reaches
 * its views through it, and onPause sets it to null unless dontPause is set. The asynchronous
 * flows are the ResumableSub classes: state machines that return at a WaitFor and continue when
 * the awaited result event calls resume again.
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
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class actaeromodelli extends Activity implements B4AActivity {
	/**
	 * Set in onCreate and onResume and set to null in onPause, so static subs that dereference it
	 * are meant to run only while this activity is in the foreground.
	 */
	public static actaeromodelli mostCurrent;
	/**
	 * Set to false by each onCreate, so a new instance waits for its own first layout before
	 * afterFirstLayout runs.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process; it is passed as FirstTime and then
	 * cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance of this activity for the life of the process; only the first
	 * onCreate, when it is still null, creates it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * When true, onPause still raises activity_pause but does not mark the activity paused and
     * does not set mostCurrent to null.
     */
    public static boolean dontPause;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it,
     * so at most one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Filled lazily on the first key press from processBA.subExists; null means the check has not
     * run yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public static Class<?> getObject() {
		return actaeromodelli.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in a process builds processBA, loads its subs and records the display
		// density as the device scale for BALayout.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actaeromodelli");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actaeromodelli).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to run before setContentView, because Android rejects window features
		// once content has been added.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
		// Clears the shared activity BA, so nothing reaches the previous instance's BA before
		// afterFirstLayout installs this one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0, then runs afterFirstLayout
	 * once on the current instance. It stops silently if the layout is already done or no instance
	 * is current.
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
			// Fixes the layout params to the measured size, so later layout loads see fixed
			// dimensions and not wrap or match values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Does nothing for an instance that is no longer current. The order matters: process globals,
	 * then globals, then activity_create, then activity_resume, because the subs use the wrappers
	 * that _globals creates.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actaeromodelli");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter for the views this instance is about to create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime gets a CREATE event carrying the BA objects and wrapper, and
        // on the first run a SHELL event before it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actaeromodelli", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // initializeProcessGlobals reaches main by reflection, and initializeGlobals raises the
        // "globals" event that runs _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actaeromodelli) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have led to another instance becoming current, so resume is raised
		// only if this one still is.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actaeromodelli) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated through reflection, so it is rebuilt
        // with any items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Items collected here become real menu entries only when onCreateOptionsMenu runs.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false when no items were added means no menu is shown.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items
				        // flagged addToBar.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so an item named "mnuHelp" raises
			// "mnuhelp_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) { 
    // The action bar home button arrives with the id android.R.id.home and raises
    // activity_actionbarhomeclick.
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
       // The focus event is raised only when a matching sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
 }
	/**
	 * Raises the item's "_click" event on the UI path, passing the item title as sender, and
	 * always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook gets the key first. With an activity_keypress sub, Back on API 18 and later is
        // consumed at once and handled in a posted HandleKeyDelayed; other keys are handled
        // synchronously and go on to super only when the sub does not consume them.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    /**
     * runDirectly raises activity_keypress. A null or true result consumes the key; false on Back
     * finishes the activity; false on any other key returns false, so the caller falls back to
     * super.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result, such as a sub that returns nothing, counts as consumed just like
            // true.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same pattern as onKeyDown for activity_keyup, without the Back special case; null or
        // true consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        // Skips pausing before afterFirstLayout has run (_activity still null) and for instances
        // that are no longer current.
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause, which gets isFinishing as its
		// UserClosed argument.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actaeromodelli) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actaeromodelli) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// After destruction there is no earlier instance left for onCreate to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted and not raised inline, so it runs after the current lifecycle
        	// callbacks.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs the resume event only if the activity it was created for is still mostCurrent, checking
     * both before and after marking processBA unpaused.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            actaeromodelli mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actaeromodelli) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // processBA handles the result itself; the hook receives only the request and result
         // codes, not the data intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
     }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission with (name, granted); a grant value of 0
     * is PERMISSION_GRANTED, so granted is true only for 0.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls main.initializeProcessGlobals by reflection; any failure, including a missing class or
     * method, is rethrown unchecked.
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
public RuntimePermissions _permissions = null;
public LabelWrapper _lblmaintitotlo = null;
public customlistview _clvaeromodelli = null;
public PanelWrapper _pnlmaintitolo = null;
/**
 * _createitemview sets _ivbmp, _lblaeromodellonome, _lblstato and _ivalert right after it loads
 * the row layout, so each call fills the row it has just loaded.
 */
public ImageViewWrapper _ivbmp = null;
public LabelWrapper _lblaeromodellonome = null;
public LabelWrapper _lblstato = null;
public ButtonWrapper _btnsetting = null;
public ImageViewWrapper _ivalert = null;
public LabelWrapper _lbltipsonlist = null;
public ButtonWrapper _btnazlist = null;
public dateutils _dateutils = null;
public main _main = null;
/**
 * The shown code uses these module fields for static access, such as _actaeromodello._mode,
 * _actaeromodello._aeromodello and getObject() for StartActivity.
 */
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
 * The resumable sub is created with a null parent; parent.mostCurrent and parent.processBA still
 * work because both are static fields, which Java resolves without dereferencing the instance.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null, _firsttime);
rsub.resume(processBA, null);
}
/**
 * States run 0 (load layout), 1 (pick title), 3 or 5 (set title), 6 (request permission and wait),
 * then 13 (store result), 7 (test), 9 or 11 (continue or finish), 12, and -1 to end.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(actaeromodelli parent, boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
actaeromodelli parent;
boolean _firsttime;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._activity.LoadLayout("layAeromodelli",parent.mostCurrent.activityBA);
break;

case 1:
this.state = 6;
// An application label of exactly "RC Hangar" selects the full-version title; any other label
// selects the free title.
if (Common.Application.getLabelName().equals("RC Hangar")) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
parent.mostCurrent._lblmaintitotlo.setText(BA.ObjectToCharSequence("Rc Hangar"));
break;

case 5:
this.state = 6;
parent.mostCurrent._lblmaintitotlo.setText(BA.ObjectToCharSequence("Rc Hangar Free"));
break;

case 6:
this.state = 7;
// CheckAndRequest ends with an activity_permissionresult event, which the WaitFor that follows
// captures.
parent.mostCurrent._permissions.CheckAndRequest(parent.processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
Common.WaitFor("activity_permissionresult", parent.processBA, this, null);
// The state is moved to 13 before returning, so the next resume first unpacks the event arguments.
this.state = 13;
return;

case 7:
this.state = 12;
// A denied storage permission takes state 11, which finishes the activity; a granted one only
// passes through state 9.
if (_result) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
break;

case 11:
// Storage permission denied: close the activity
this.state = 12;
parent.mostCurrent._activity.Finish();
break;

case 12:
this.state = -1;
break;

case 13:
this.state = 7;
// The array holds the permission name and the granted flag, in the order
// onRequestPermissionsResult packs them.
_permission = (String) result[0];
_result = (Boolean) result[1];
break;
            }
        }
    }
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume: shows the dismissed-list button again, reloads the model list and sets the
 * tip text. Only a locale string of exactly "it_IT" gets Italian, so "it_CH" gets English.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._btnazlist.setVisible(Common.True);
_loadmodellist();
if (_get_language().equals("it_IT")) { 
mostCurrent._lbltipsonlist.setText(BA.ObjectToCharSequence("Suggerimento: click lungo sul modello per dismetterlo."));
 }else {
mostCurrent._lbltipsonlist.setText(BA.ObjectToCharSequence("Tip: long click on the model to dismiss it."));
 };
return "";
}
/**
 * With the full label the insert screen opens directly; otherwise the free-version limit check
 * runs first.
 */
public static String  _btnaddaeromod_click() throws Exception{
if (Common.Application.getLabelName().equals("RC Hangar")) { 
_openinsertmodel();
 }else {
_checkfreelimitandadd();
 };
return "";
}
/**
 * Swaps the list for the sorted query and hides the button; the next activity_resume shows the
 * button again and reloads the normal list.
 */
public static String  _btnazlist_click() throws Exception{
_loaddismissedmodellist();
mostCurrent._btnazlist.setVisible(Common.False);
return "";
}
public static String  _btnsetting_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._actopzioni.getObject()));
return "";
}
/**
 * The sender row's index gives back the model record stored with it by the list loaders. The
 * record and the update mode are written into actaeromodello's fields before it is started, which
 * is how that activity receives them.
 */
public static String  _clvaeromitem_click() throws Exception{
int _index = mostCurrent._clvaeromodelli._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA))));
moddb_prjutils._taeromodello _aeromodello = null;
_aeromodello = (moddb_prjutils._taeromodello)(mostCurrent._clvaeromodelli._getvalue(_index));
mostCurrent._actaeromodello._aeromodello = _aeromodello;
mostCurrent._actaeromodello._mode = mostCurrent._moddb_prjutils._record_mode_update;
Common.StartActivity(processBA,(Object)(mostCurrent._actaeromodello.getObject()));
return "";
}
public static void  _clvaeromitem_longclick() throws Exception{
ResumableSub_clvAeromItem_LongClick rsub = new ResumableSub_clvAeromItem_LongClick(null);
rsub.resume(processBA, null);
}
/**
 * States: 0 finds the row index and record, 1 picks the language, 3 or 5 shows the yes/no box, 6
 * waits for msgbox_result, 11 stores the answer, 7 tests it, 9 dismisses, and 10 and -1 end.
 */
public static class ResumableSub_clvAeromItem_LongClick extends BA.ResumableSub {
public ResumableSub_clvAeromItem_LongClick(actaeromodelli parent) {
this.parent = parent;
}
actaeromodelli parent;
int _index = 0;
moddb_prjutils._taeromodello _aeromodello = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_index = parent.mostCurrent._clvaeromodelli._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(parent.mostCurrent.activityBA))));
_aeromodello = (moddb_prjutils._taeromodello)(parent.mostCurrent._clvaeromodelli._getvalue(_index));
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
Common.Msgbox2Async(BA.ObjectToCharSequence("Dismettere "+Common.SmartStringFormatter("",(Object)(_aeromodello.Nome))+" e tutti i suoi componenti? Verranno trasferiti in OPZIONI -> Aeromodelli dismessi & Componenti nuovi e smontati."),BA.ObjectToCharSequence(""),"Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),parent.processBA,Common.False);
break;

case 5:
this.state = 6;
Common.Msgbox2Async(BA.ObjectToCharSequence("Dismiss "+Common.SmartStringFormatter("",(Object)(_aeromodello.Nome))+" and all it's components? They will be transferred to OPTIONS -> Discarded model aircrafts & New and disassembled components."),BA.ObjectToCharSequence(""),"Yes","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),parent.processBA,Common.False);
break;

case 6:
this.state = 7;
// The state is set to 11 before returning, so the button code from the message box is stored
// before the test in state 7.
Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 11;
return;

case 7:
this.state = 10;
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// The record is dismissed in the database first, and then the row is removed at the index captured
// before the dialog opened.
parent.mostCurrent._moddb_prjutils._dismissaeromodello(parent.mostCurrent.activityBA,_aeromodello);
parent.mostCurrent._clvaeromodelli._removeat(_index);
break;

case 10:
this.state = -1;
break;

case 11:
this.state = 7;
// result[0] is the DialogResponse code; only POSITIVE, the "Si" or "Yes" button, leads to state 9.
_result = (Integer) result[0];
break;
            }
        }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Builds one row panel of the given size, loads the row layout into it, fills name and status, and
 * chooses a thumbnail. Files are named from the model ID: ID 7 gives "7.jpg", "7_Thumbs.jpg" and
 * "7_Rid.jpg".
 */
public static B4XViewWrapper  _createitemview(moddb_prjutils._taeromodello _model,int _width,int _height) throws Exception{
B4XViewWrapper _p = null;
String _imgname = "";
String _namethumbs = "";
String _rid = "";
File.OutputStreamWrapper _out = null;
CanvasWrapper.BitmapWrapper _bmp = null;
CanvasWrapper.BitmapWrapper _bmpthumb = null;
CanvasWrapper.BitmapWrapper _bmpfullrid = null;
_p = new B4XViewWrapper();
_p = mostCurrent._xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),Common.DipToCurrent((int) (100)),(int) (0),_width,_height);
_p.LoadLayout("layAeromodelliItem",mostCurrent.activityBA);
mostCurrent._lblaeromodellonome.setText(BA.ObjectToCharSequence(_model.Nome));
mostCurrent._lblstato.setText(BA.ObjectToCharSequence(_model.Stato));
_imgname = BA.NumberToString(_model.ID)+".jpg";
_namethumbs = BA.NumberToString(_model.ID)+"_Thumbs"+".jpg";
_rid = BA.NumberToString(_model.ID)+"_Rid"+".jpg";
// The img, modelThumbs and modelRid folders under the default external directory are created on
// every call before any read or write.
Common.File.MakeDir(Common.File.getDirDefaultExternal(),"img");
Common.File.MakeDir(Common.File.getDirDefaultExternal()+"/img","modelThumbs");
Common.File.MakeDir(Common.File.getDirDefaultExternal()+"/img","modelRid");
// With no thumbnail in the app's external folder, the code looks for the full image in the "RC
// Hangar" folder under the root external directory.
if (Common.File.Exists(Common.File.getDirDefaultExternal()+"/img/modelThumbs/",_namethumbs)==Common.False) { 
// With no image there either, any leftover thumbnail in that root folder is deleted and the
// bundled biplane asset is shown.
if (Common.File.Exists(Common.File.getDirRootExternal()+"/RC Hangar/img/model/",_imgname)==Common.False) { 
Common.File.Delete(Common.File.getDirRootExternal()+"/RC Hangar/img/modelThumbs/",_namethumbs);
mostCurrent._ivbmp.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"biplane100.png").getObject());
 }else {
// Move the image from the old folder into a thumbnail and a reduced copy
_out = new File.OutputStreamWrapper();
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp.Initialize(Common.File.getDirRootExternal()+"/RC Hangar/img/model/",_imgname);
_bmpthumb = new CanvasWrapper.BitmapWrapper();
// Resize with true keeps the aspect ratio inside a 100 by 100 dip box; the reduced copy fits 1600
// by 1600 dip. Both are written as JPEG at quality 80.
_bmpthumb = _bmp.Resize(Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (100)),Common.True);
_out = Common.File.OpenOutput(Common.File.getDirDefaultExternal()+"/img/modelThumbs/",_namethumbs,Common.False);
_bmpthumb.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),(Bitmap.CompressFormat)(BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG")));
_out.Close();
_bmpfullrid = new CanvasWrapper.BitmapWrapper();
_bmpfullrid = _bmp.Resize(Common.DipToCurrent((int) (1600)),Common.DipToCurrent((int) (1600)),Common.True);
_out = Common.File.OpenOutput(Common.File.getDirDefaultExternal()+"/img/modelRid/",_rid,Common.False);
_bmpfullrid.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),(Bitmap.CompressFormat)(BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG")));
_out.Close();
mostCurrent._ivbmp.setBitmap(Common.LoadBitmap(Common.File.getDirDefaultExternal()+"/img/modelThumbs/",_namethumbs).getObject());
// Deleting the root-folder files after conversion means each model's image is converted only once;
// later calls take the existing-thumbnail branch.
Common.File.Delete(Common.File.getDirRootExternal()+"/RC Hangar/img/model/",_imgname);
Common.File.Delete(Common.File.getDirRootExternal()+"/RC Hangar/img/modelThumbs/",_namethumbs);
 };
 }else {
// An existing thumbnail is set directly and then passed again, loaded a second time, through
// modimages._setbitmaptoview.
mostCurrent._ivbmp.setBitmap(Common.LoadBitmap(Common.File.getDirDefaultExternal()+"/img/modelThumbs/",_namethumbs).getObject());
mostCurrent._modimages._setbitmaptoview(mostCurrent.activityBA,(B4XViewWrapper.B4XBitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(Common.LoadBitmap(Common.File.getDirDefaultExternal()+"/img/modelThumbs/",_namethumbs).getObject()))),(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._ivbmp.getObject())));
 };
// _maintenancedue returns a string, and any value other than "0" shows the maintenance icon on the
// row.
if ((mostCurrent._moddb_prjutils._maintenancedue(mostCurrent.activityBA,_model.ID).equals("0"))==false) { 
mostCurrent._ivalert.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"maintenance_time.png").getObject());
 };
return _p;
}
/**
 * Returns the default Locale's toString form, for example "it_IT" or "en_US", which callers
 * compare against "it_IT".
 */
public static String  _get_language() throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
return BA.ObjectToString(_jo.InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[]) Common.Null));
}
/**
 * Creates fresh wrappers each time an activity instance is created, since initializeGlobals runs
 * it before activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._permissions = new RuntimePermissions();
mostCurrent._lblmaintitotlo = new LabelWrapper();
mostCurrent._clvaeromodelli = new customlistview();
mostCurrent._pnlmaintitolo = new PanelWrapper();
mostCurrent._ivbmp = new ImageViewWrapper();
mostCurrent._lblaeromodellonome = new LabelWrapper();
mostCurrent._lblstato = new LabelWrapper();
mostCurrent._btnsetting = new ButtonWrapper();
mostCurrent._ivalert = new ImageViewWrapper();
mostCurrent._lbltipsonlist = new LabelWrapper();
mostCurrent._btnazlist = new ButtonWrapper();
return "";
}
/**
 * Clears the list and queries models filtered by the Dismesso flag of the record currently held in
 * actaeromodello. Each row stores its record as its value, which the click handlers read back.
 * Width comes from the list view and height is fixed at 100 dip.
 */
public static String  _loadmodellist() throws Exception{
List _lstaeromodelli = null;
int _width = 0;
int _height = 0;
int _i = 0;
moddb_prjutils._taeromodello _model = null;
mostCurrent._clvaeromodelli._clear();
_lstaeromodelli = new List();
_lstaeromodelli = mostCurrent._moddb_prjutils._getaeromodelli(mostCurrent.activityBA,mostCurrent._actaeromodello._aeromodello.Dismesso);
_width = mostCurrent._clvaeromodelli._asview().getWidth();
_height = Common.DipToCurrent((int) (100));
{
final int step6 = 1;
final int limit6 = (int) (_lstaeromodelli.getSize()-1);
// The limit is size minus 1, so an empty list gives -1 and the loop body never runs.
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))  ) {
_model = (moddb_prjutils._taeromodello)(_lstaeromodelli.Get(_i));
mostCurrent._clvaeromodelli._add(_createitemview(_model,_width,_height),(Object)(_model));
 }
};
// An empty result shows a localized hint telling the user how to add models.
if (_lstaeromodelli.getSize()==0) { 
if (_get_language().equals("it_IT")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Ora non ci sono modelli, inseriscili cliccando sul pulsante verde in alto a destra."),BA.ObjectToCharSequence("Leggi le istruzioni, pulsante in alto a sinistra!"),processBA);
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Now there are no models, insert them by clicking on the green button at the top right."),BA.ObjectToCharSequence("Read the instructions, button at the top left!"),processBA);
 };
 };
return "";
}
/**
 * Same as _loadmodellist, but it uses _getaeromodellisorted with the same Dismesso argument.
 */
public static String  _loaddismissedmodellist() throws Exception{
List _lstaeromodelli = null;
int _width = 0;
int _height = 0;
int _i = 0;
moddb_prjutils._taeromodello _model = null;
mostCurrent._clvaeromodelli._clear();
_lstaeromodelli = new List();
_lstaeromodelli = mostCurrent._moddb_prjutils._getaeromodellisorted(mostCurrent.activityBA,mostCurrent._actaeromodello._aeromodello.Dismesso);
_width = mostCurrent._clvaeromodelli._asview().getWidth();
_height = Common.DipToCurrent((int) (100));
{
final int step6 = 1;
final int limit6 = (int) (_lstaeromodelli.getSize()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))  ) {
_model = (moddb_prjutils._taeromodello)(_lstaeromodelli.Get(_i));
mostCurrent._clvaeromodelli._add(_createitemview(_model,_width,_height),(Object)(_model));
 }
};
if (_lstaeromodelli.getSize()==0) { 
if (_get_language().equals("it_IT")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Ora non ci sono modelli, inseriscili cliccando sul pulsante verde in alto a destra."),BA.ObjectToCharSequence("Leggi le istruzioni, pulsante in alto a sinistra!"),processBA);
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Now there are no models, insert them by clicking on the green button at the top right."),BA.ObjectToCharSequence("Read the instructions, button at the top left!"),processBA);
 };
 };
return "";
}
/**
 * Opens actaeromodello in insert mode, leaving its _aeromodello field as it is.
 */
public static String  _openinsertmodel() throws Exception{
mostCurrent._actaeromodello._mode = mostCurrent._moddb_prjutils._record_mode_insert;
Common.StartActivity(processBA,(Object)(mostCurrent._actaeromodello.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static void  _checkfreelimitandadd() throws Exception{
ResumableSub_RcHangarFree rsub = new ResumableSub_RcHangarFree(null);
rsub.resume(processBA, null);
}
/**
 * States: 0 loads the models, 1 compares the count with 3, 4 picks the language, 6 or 8 shows the
 * upgrade box, 9 waits, 17 stores the answer, 10 tests it, 12 opens the store, 15 opens insert,
 * and 16 and -1 end. With 3 models the dialog appears; with 2 the insert screen opens.
 */
public static class ResumableSub_RcHangarFree extends BA.ResumableSub {
public ResumableSub_RcHangarFree(actaeromodelli parent) {
this.parent = parent;
}
actaeromodelli parent;
List _lstaeromodelli = null;
int _result = 0;
Phone.PhoneIntents _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lstaeromodelli = new List();
// The count uses the same query and Dismesso filter as the visible list.
_lstaeromodelli = parent.mostCurrent._moddb_prjutils._getaeromodelli(parent.mostCurrent.activityBA,parent.mostCurrent._actaeromodello._aeromodello.Dismesso);
break;

case 1:
// The free version allows at most three models
this.state = 16;
if (_lstaeromodelli.getSize()>=3) { 
this.state = 3;
}else {
this.state = 15;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
if (_get_language().equals("it_IT")) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
Common.Msgbox2Async(BA.ObjectToCharSequence("Questa \u00e8 una versione free. Vuoi scaricare dal playstore la vesione completa?"),BA.ObjectToCharSequence("Non puoi aggiungere pi\u00f9 di tre aeromodelli."),"Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),parent.processBA,Common.False);
break;

case 8:
this.state = 9;
Common.Msgbox2Async(BA.ObjectToCharSequence("This is a free version. Do you want to download the complete version from the playstore?"),BA.ObjectToCharSequence("You cannot add more than three models aircraft."),"Yes","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),parent.processBA,Common.False);
break;

case 9:
this.state = 10;
Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 17;
return;

case 10:
this.state = 13;
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_p = new Phone.PhoneIntents();
// A positive answer opens the full version's store listing through a browser intent; no model is
// added.
Common.StartActivity(parent.processBA,(Object)(_p.OpenBrowser("https://play.google.com/store/apps/details?id=belnonex.latina.rchangar")));
break;

case 13:
this.state = 16;
break;

case 15:
this.state = 16;
// Below the limit the flow matches _openinsertmodel: insert mode is set and then actaeromodello is
// started.
parent.mostCurrent._actaeromodello._mode = parent.mostCurrent._moddb_prjutils._record_mode_insert;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._actaeromodello.getObject()));
break;

case 16:
this.state = -1;
break;

case 17:
this.state = 10;
_result = (Integer) result[0];
break;
            }
        }
    }
}
}
