/*
 * Runs a screen where the user picks an image for the current component of the current model,
 * shows it, and saves two copies, a thumbnail and a reduced image, that may be rotated, then
 * records the file name through the database helper. Android lifecycle callbacks are forwarded to
 * the B4A runtime (processBA), which raises named events handled by the static underscore methods
 * further down. Static state, mainly mostCurrent, processBA and the selected folder and file, is
 * shared between the callbacks and those handlers. The order is fixed: onCreate builds an empty
 * layout, WaitForLayout polls until it has a size, and afterFirstLayout then runs the globals,
 * activity_create and activity_resume.
 */
package belnonex.latina.rchangarfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class actcomponentefoto extends Activity implements B4AActivity{
	/**
	 * The instance in front of the user. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. The static event handlers reach their views only through this
	 * field, so they must run only while an instance is current.
	 */
	public static actcomponentefoto mostCurrent;
	/**
	 * Reset to false in every onCreate. WaitForLayout sets it once the layout has a width, and any
	 * later WaitForLayout run then returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create raised in this process. It is passed to that
	 * event and decides whether the SHELL event is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime. Only the first onCreate in the process creates it, and later instances
	 * reuse it with its loaded event subs.
	 */
	public static BA processBA;
    /**
     * When true, onPause still raises activity_pause but neither marks the runtime paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is a different object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Stays null from onCreate until afterFirstLayout. onResume tests it to tell whether creation
     * has finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem, created on first use, and turned into real menu entries in
     * onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds the runtime, loads the event subs of this class
		// and records the display density. Any later creation instead finishes a lingering older
		// instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actcomponentefoto");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (actcomponentefoto).");
				previous.finish();
			}
		}
        // The runtime stays marked as paused until afterFirstLayout has raised activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature before any content is set, so this call must stay ahead
        // of setContentView.
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the shared activity context, so nothing uses the one from an earlier instance
        // before afterFirstLayout publishes a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted here, 5 ms later, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    @Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The action bar home button is enabled by reflection, and only when an
            // activity_actionbarhomeclick handler exists. Any failure is printed and the menu is
            // still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar")
				    .getMethod("setHomeButtonEnabled", boolean.class)
				    .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu completely, and the stored items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		
		// Returning false tells Android to show no menu when no item was ever added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // The value 1 given to setShowAsAction is Android's show-if-room setting. It is
            // applied only to items flagged addToBar, on API 11 and above.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the runtime's locale, and a click raises
			// "<name>_click" with the item title as sender. For example, eventName "mnuSave"
			// raises "mnusave_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button id is routed to activity_actionbarhomeclick and consumed. Every other id
    // gets the default handling.
    if (item.getItemId() == android.R.id.home) {
		processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored, and the method always returns true so the menu is shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only if a handler exists, which spares a dispatch on every
       // focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
		return actcomponentefoto.class;
	}
	/**
	 * Each cache is filled on the first key event and then reused. A null value means the sub
	 * lookup has not run yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above, Back is consumed right away, and activity_keypress runs later
            // from the handler queue, outside this key dispatch.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
			android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys raise the event at once. A true result consumes the key, and false
				// falls through to the default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result from the handler consumes the key, and only an explicit false
			// passes it on to Android.
			Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent is stored so that later getIntent calls return it rather than the one
		// that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // The pause is ignored completely before afterFirstLayout has built _activity, and also
        // for an instance that is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open dialog is dismissed before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actcomponentefoto) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actcomponentefoto) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent makes a pending ResumeMessage skip its work and stops the static
        // handlers from reaching this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is posted rather than raised here, so it runs after onResume
        	// returns. The message holds this instance so it can check it is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
       
	}
    /**
     * Holds only a weak reference. run does nothing if another instance became current or this one
     * paused before the message was handled.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actcomponentefoto) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // The result goes to the runtime first, and the hook then receives only the request and
        // result codes, not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raising "globals" runs _globals below, which gives this instance fresh view wrappers and
		// an empty selection.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // One activity_permissionresult event is raised for each permission, with the permission name
    // and whether its result equals 0, Android's granted code. Two requested permissions give two
    // events.
    for (int i = 0;i < permissions.length;i++) {
		Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created once per process in _process_globals. activity_create initializes it with the prefix
 * "CC", so the chooser result arrives in _cc_result.
 */
public static anywheresoftware.b4a.phone.Phone.ContentChooser _photochooser = null;
public static anywheresoftware.b4a.objects.Accessibility.Accessibility2 _accessibilityhelper = null;
/**
 * Both stay empty until _cc_result receives a successful pick. The save handlers write files only
 * when both are non-empty.
 */
public static String _selectedfolder = "";
public static String _selectedfilename = "";
/**
 * Created empty by _globals. They are only used after activity_create has loaded the layout.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper _ivcomponente = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsave = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitotloapplicazione = null;
public b4a.example.dateutils _dateutils = null;
public belnonex.latina.rchangarfree.main _main = null;
public belnonex.latina.rchangarfree.actaeromodelli _actaeromodelli = null;
public belnonex.latina.rchangarfree.actaeromodellidismessi _actaeromodellidismessi = null;
public belnonex.latina.rchangarfree.actaeromodello _actaeromodello = null;
public belnonex.latina.rchangarfree.actaeromodellodismesso _actaeromodellodismesso = null;
public belnonex.latina.rchangarfree.actaeromodellofoto _actaeromodellofoto = null;
public belnonex.latina.rchangarfree.actaeromodellofotoview _actaeromodellofotoview = null;
public belnonex.latina.rchangarfree.actcomponente _actcomponente = null;
public belnonex.latina.rchangarfree.actcomponentedismesso _actcomponentedismesso = null;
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

    /**
     * kc carries the key code when the handler is posted instead of run directly.
     */
    private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key. A false result on Back finishes the
			// activity. A false result on any other key returns false, so onKeyDown falls through
			// to Android.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
/**
 * Polls every 5 ms until the root layout has a non-zero width. It returns without rescheduling if
 * layout already completed or no instance is current.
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
		// The layout params are pinned to the measured size before the event code runs.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
private void afterFirstLayout() {
    // A stale instance whose layout finished after another one became current is skipped.
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actcomponentefoto");
    // The new context is published weakly in the shared runtime, replacing the null set in
    // onCreate.
    processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // View id numbering restarts for each new layout.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // This branch is taken only in shell mode. SHELL is raised once per process, then CREATE with
    // the runtime objects, and the wrapper is rebuilt for the shell.
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actcomponentefoto", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    // Process globals come before activity globals, and both come before activity_create, so
    // _photochooser and the view wrappers exist when the layout loads.
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (actcomponentefoto) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	// The check repeats after activity_create. If this instance is no longer current, resume is
	// skipped and the runtime stays paused.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (actcomponentefoto) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
            // The menu is rebuilt so that items added during activity_create appear. This runs on
            // API 11 and above, and failures are only printed.
            android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
public static void initializeProcessGlobals() {
             try {
                // Calls initializeProcessGlobals on the app's main class by reflection. Any
                // failure is rethrown unchecked, which aborts the creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}

public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout must load first, because the text scaling below walks the loaded views. The image
// chooser then opens at once, without a tap.
mostCurrent._activity.LoadLayout("layComponenteFoto",mostCurrent.activityBA);
_photochooser.Initialize("CC");
_ivcomponente_click();
_scaletextforuserfont();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The match is exact against the default locale string, so "it_IT" gets Italian while "it_CH" or
// "en_US" get English. The component and model names are read from the other screens' current
// records.
if ((_get_language().equals("it_IT"))) { 
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Inserisci immagine "+actcomponentefoto.mostCurrent._actcomponente._currentcomponent.Nome+" di "+actcomponentefoto.mostCurrent._actaeromodello._aeromodello.Nome));
 }else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Insert image "+actcomponentefoto.mostCurrent._actcomponente._currentcomponent.Nome+" of "+actcomponentefoto.mostCurrent._actaeromodello._aeromodello.Nome));
 };
return "";
}
public static String  _btnback_click() throws Exception{
// Leaves the screen without writing any files or changing the component.
mostCurrent._activity.Finish();
return "";
}
/**
 * Flow shared by all four save handlers: from the component ID, for example 7, it builds "7.jpg",
 * "7_Thumbs.jpg" and "7_Rid.jpg". It copies the picked file into img/component, writes the
 * thumbnail and reduced JPEGs, deletes the copy, stores "7.jpg" in Foto and updates the database.
 * This handler rotates by 90 degrees.
 */
public static String  _btnrotdxsave_click() throws Exception{
String _name = "";
String _thumb = "";
String _rid = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpiniziale = null;
// With no picture chosen nothing is written, but the activity still finishes below.
if ((actcomponentefoto.mostCurrent._selectedfolder.equals("") == false && actcomponentefoto.mostCurrent._selectedfilename.equals("") == false)) { 
_name = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg";
_thumb = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+"_Thumbs.jpg";
_rid = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+"_Rid.jpg";
// The img folder is created before its three subfolders, which are made inside it.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"img");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","component");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","componentRid");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","componentThumbs");
anywheresoftware.b4a.keywords.Common.File.Copy(actcomponentefoto.mostCurrent._selectedfolder,actcomponentefoto.mostCurrent._selectedfilename,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component",BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg");
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpiniziale = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The bitmap is decoded from the working copy, not from the chooser's original location.
_bmpiniziale.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component/",_name);
 // thumbnail and reduced copy, both rotated by 90 degrees; the full-size copy is removed afterwards
_bmp = _bmpiniziale.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.True).Rotate((float) (90));
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/componentThumbs/",_thumb,anywheresoftware.b4a.keywords.Common.False);
// Written as JPEG at quality 80. The stream is closed before _out is reused for the next file.
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
// At density 2 the box is 3200 px, so a 4000x3000 source becomes 3200x2400, and after the 90
// degree turn 2400x3200.
_bmp = _bmpiniziale.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.True).Rotate((float) (90));
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/componentRid/",_rid,anywheresoftware.b4a.keywords.Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
// Only the thumbnail and reduced files stay, in componentThumbs and componentRid, and both names
// derive from the same ID.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component/",_name);
actcomponentefoto.mostCurrent._actcomponente._currentcomponent.Foto /*String*/  = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg";
// The component record, now holding the new Foto value, is persisted through the database helper.
actcomponentefoto.mostCurrent._moddb_prjutils._updatecomponentefoto(actcomponentefoto.mostCurrent.activityBA,actcomponentefoto.mostCurrent._actcomponente._currentcomponent);
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Same flow as _btnrotdxsave_click, but both copies are rotated by 180 degrees.
 */
public static String  _btnrotsave_click() throws Exception{
String _name = "";
String _thumb = "";
String _rid = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpiniziale = null;
if ((actcomponentefoto.mostCurrent._selectedfolder.equals("") == false && actcomponentefoto.mostCurrent._selectedfilename.equals("") == false)) { 
_name = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg";
_thumb = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+"_Thumbs.jpg";
_rid = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+"_Rid.jpg";
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"img");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","component");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","componentRid");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","componentThumbs");
anywheresoftware.b4a.keywords.Common.File.Copy(actcomponentefoto.mostCurrent._selectedfolder,actcomponentefoto.mostCurrent._selectedfilename,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component",BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg");
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpiniziale = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpiniziale.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component/",_name);
 // thumbnail and reduced copy, both rotated by 180 degrees; the full-size copy is removed afterwards
_bmp = _bmpiniziale.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.True).Rotate((float) (180));
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/componentThumbs/",_thumb,anywheresoftware.b4a.keywords.Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_bmp = _bmpiniziale.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.True).Rotate((float) (180));
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/componentRid/",_rid,anywheresoftware.b4a.keywords.Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component/",_name);
actcomponentefoto.mostCurrent._actcomponente._currentcomponent.Foto /*String*/  = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg";
actcomponentefoto.mostCurrent._moddb_prjutils._updatecomponentefoto(actcomponentefoto.mostCurrent.activityBA,actcomponentefoto.mostCurrent._actcomponente._currentcomponent);
 };
// Finishes whether or not anything was saved.
mostCurrent._activity.Finish();
return "";
}
/**
 * Same flow as _btnrotdxsave_click, but both copies are rotated by 270 degrees.
 */
public static String  _btnrotsxsave_click() throws Exception{
String _name = "";
String _thumb = "";
String _rid = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpiniziale = null;
if ((actcomponentefoto.mostCurrent._selectedfolder.equals("") == false && actcomponentefoto.mostCurrent._selectedfilename.equals("") == false)) { 
_name = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg";
_thumb = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+"_Thumbs.jpg";
_rid = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+"_Rid.jpg";
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"img");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","component");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","componentRid");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","componentThumbs");
anywheresoftware.b4a.keywords.Common.File.Copy(actcomponentefoto.mostCurrent._selectedfolder,actcomponentefoto.mostCurrent._selectedfilename,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component",BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg");
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpiniziale = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpiniziale.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component/",_name);
 // thumbnail and reduced copy, both rotated by 270 degrees; the full-size copy is removed afterwards
_bmp = _bmpiniziale.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.True).Rotate((float) (270));
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/componentThumbs/",_thumb,anywheresoftware.b4a.keywords.Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
// At density 2 a 4000x3000 source fits as 3200x2400 and becomes 2400x3200 after the 270 degree
// turn.
_bmp = _bmpiniziale.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.True).Rotate((float) (270));
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/componentRid/",_rid,anywheresoftware.b4a.keywords.Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component/",_name);
actcomponentefoto.mostCurrent._actcomponente._currentcomponent.Foto /*String*/  = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg";
actcomponentefoto.mostCurrent._moddb_prjutils._updatecomponentefoto(actcomponentefoto.mostCurrent.activityBA,actcomponentefoto.mostCurrent._actcomponente._currentcomponent);
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Same flow as the rotating handlers, with no rotation. It matches the _btnsave view field.
 */
public static String  _btnsave_click() throws Exception{
String _name = "";
String _thumb = "";
String _rid = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpiniziale = null;
if ((actcomponentefoto.mostCurrent._selectedfolder.equals("") == false && actcomponentefoto.mostCurrent._selectedfilename.equals("") == false)) { 
_name = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg";
_thumb = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+"_Thumbs.jpg";
_rid = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+"_Rid.jpg";
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"img");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","component");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","componentRid");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","componentThumbs");
anywheresoftware.b4a.keywords.Common.File.Copy(actcomponentefoto.mostCurrent._selectedfolder,actcomponentefoto.mostCurrent._selectedfilename,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component",BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg");
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpiniziale = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpiniziale.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component/",_name);
 // thumbnail and reduced copy; the full-size copy is removed afterwards
_bmp = _bmpiniziale.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.True);
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/componentThumbs/",_thumb,anywheresoftware.b4a.keywords.Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
// A 1000x800 source at density 2 fits the 3200 px box. Whether Resize enlarges it is up to the
// library.
_bmp = _bmpiniziale.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.True);
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/componentRid/",_rid,anywheresoftware.b4a.keywords.Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/component/",_name);
actcomponentefoto.mostCurrent._actcomponente._currentcomponent.Foto /*String*/  = BA.NumberToString(actcomponentefoto.mostCurrent._actcomponente._currentcomponent.ID)+".jpg";
// The database holds "ID.jpg", and the thumbnail and reduced names are rebuilt from the ID when
// needed.
actcomponentefoto.mostCurrent._moddb_prjutils._updatecomponentefoto(actcomponentefoto.mostCurrent.activityBA,actcomponentefoto.mostCurrent._actcomponente._currentcomponent);
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Receives the chooser result for the "CC" prefix. Success updates the preview and the selection,
 * while failure keeps any earlier selection and shows a localized message.
 */
public static String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
if (_success) { 
// The file is decoded for the image view, and again below for the helper. Both decodes use the
// same dir and filename.
mostCurrent._ivcomponente.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_filename).getObject()));
mostCurrent._selectedfolder = _dir;
mostCurrent._selectedfilename = _filename;
// The helper receives the bitmap and the image view wrapped as B4X types.
mostCurrent._modimages._setbitmaptoview(mostCurrent.activityBA,(B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap) Common.LoadBitmap(_dir,_filename).getObject()),(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._ivcomponente.getObject()));
 }else {
// The same exact "it_IT" test as the title chooses the message language.
if ((_get_language().equals("it_IT"))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Riprova cliccano sull'icona qui sotto."),BA.ObjectToCharSequence("Non hai inserito nessuna immagine!"),processBA);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please try again by clicking on the icon below."),BA.ObjectToCharSequence("You have not inserted any image!"),processBA);
 };
 };
return "";
}
/**
 * Returns Locale.getDefault().toString() called through JavaObject, for example "it_IT" or
 * "en_US". The callers compare it with "it_IT".
 */
public static String  _get_language() throws Exception{
JavaObject _joctry = null;
_joctry = new JavaObject();
_joctry.InitializeStatic("java.util.Locale");
return BA.ObjectToString(_joctry.RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
/**
 * Runs on every activity creation, so a new instance starts with fresh view wrappers and no
 * selected image.
 */
public static String  _globals() throws Exception{
mostCurrent._ivcomponente = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._selectedfolder = "";
mostCurrent._selectedfilename = "";
mostCurrent._lbltitotloapplicazione = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _ivcomponente_click() throws Exception{
// Opens the system content chooser for any image MIME type. The result arrives asynchronously in
// _cc_result.
_photochooser.Show(processBA,"image/*","Choose image");
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process, before any activity creation uses the chooser or the accessibility
// helper.
_photochooser = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_accessibilityhelper = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
return "";
}
public static String  _scaletextforuserfont() throws Exception{
double _userscale = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
// The user font scale is read from accessibility settings. A value of 1 or below leaves every size
// unchanged.
_userscale = actcomponentefoto._accessibilityhelper.GetUserFontScale();
 // undo the system font enlargement on every text view, rounded to a whole size
if (_userscale>1) { 
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
// Walks every view, nested ones included. Buttons subclass TextView, so their text is scaled too,
// while other views are skipped.
final anywheresoftware.b4a.BA.IterableList group4 = mostCurrent._activity.GetAllViewsRecursive();
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_v.setObject((android.view.View)(group4.Get(index4)));
if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_v.getObject()));
// With scale 1.3 and text size 18, 18/1.3 = 13.846 formats to "14", which is set as the new size.
// Grouping is off, so the formatted string stays parseable by parseDouble.
_lbl.setTextSize((float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_lbl.getTextSize()/(double)_userscale,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False))));
 };
 }
};
 };
return "";
}
}
