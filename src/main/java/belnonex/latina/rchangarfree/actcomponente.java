/*
 * Runs one Android screen that shows, edits or inserts a single component record tied to the model
 * held in actaeromodello._aeromodello. The record and the screen's behaviour come from the static
 * _currentcomponent and _mode, which must be set before the activity starts. onCreate builds the
 * shared BA objects and waits for the first layout. afterFirstLayout then raises the
 * activity_create and activity_resume events, which the BA runtime delivers to the static subs
 * below. The save button and its long click each run a resumable state machine. It checks four
 * text fields, copies the form into _currentcomponent, and writes it through moddb_prjutils,
 * asking for confirmation before an update or a clone.
 */
package belnonex.latina.rchangarfree;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The static event subs reach this screen's views only through mostCurrent. They must therefore
 * run while an instance is current.
 */
public class actcomponente extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Delayed
	 * runnables compare against it to drop work meant for an instance that has since been
	 * replaced.
	 */
	public static actcomponente mostCurrent;
	/**
	 * Reset to false on every onCreate and set once WaitForLayout has measured the layout. This
	 * stops the poll from running afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until activity_create has been raised once in this process. It is passed to that event
	 * as its first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once, by the first onCreate in the process. Every later instance reuses it, so
	 * events raised through it outlive any single activity object.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, built only in afterFirstLayout. It stays null until the layout has been
	 * measured, and onResume relies on that.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and turned into real menu entries in onCreateOptionsMenu. It
     * stays null when no item was added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance so only one copy of the screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    /**
     * Cached answers to subExists. Null means the lookup has not run yet; after the first key
     * event the answer is reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * The record the form shows and the save logic writes into. In show and update mode it must
     * already hold the stored component. Saving overwrites its fields with the form values before
     * any confirmation.
     */
    public static moddb_prjutils._tcomponente _currentcomponent = null;
/**
 * Compared against moddb_prjutils._record_mode_show and _record_mode_update. Any other value,
 * including the empty string from _process_globals, is treated as insert mode.
 */
public static String _mode = "";
public static Accessibility.Accessibility2 _accessibility = null;
    /**
     * Returns the class object. Other screens are started by passing such a value to
     * StartActivity, as _ivcomponente_click does with its counterparts.
     */
    public static Class<?> getObject() {
		return actcomponente.class;
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so the layout poll and the static subs already see this instance.
        mostCurrent = this;
		// On the first creation in the process, builds the process-wide BA, registers this class's
		// subs with it and records the display density for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actcomponente");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actcomponente).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout has raised the create and resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);

		// includeTitle is a constant false, so the title bar is always removed. Android requires
		// requestFeature before setContentView, which comes two steps later.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
                
		// Drops any reference to an earlier instance's activity BA until afterFirstLayout installs
		// the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so the poll below runs for this instance even if an earlier one already finished
		// its layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout poll is scheduled 5 ms later only when this call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout reports a nonzero width. It then pins the layout to
	 * its measured size and calls afterFirstLayout on the current instance, once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if the work was already done or no instance is current, for example after
			// onPause cleared mostCurrent.
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means Android has not measured the view yet, so the check is posted
            // again.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixes the layout params to the measured pixels so later size changes do not resize
			// the root layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current during the 5 ms polling. Only the current one
        // may build its BA.
        if (this != mostCurrent)
			return;
		// The activity BA is bound to this instance's layout and linked to processBA. It is then
		// published through sharedProcessBA as a weak reference.
		activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actcomponente");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the runtime's view id counter before this screen's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in the runtime's shell mode are the SHELL and CREATE events raised and the activity
        // wrapper rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actcomponente", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before the activity globals, because the subs use both. A
        // failure in the first call throws and stops creation.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actcomponente) Create, isFirst = " + isFirst + " **");
        // Delivered to _activity_create with isFirst as the first-time flag. isFirst is cleared
        // right after, so only the first creation in the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after the create event, as at the start of the method. activity_resume is
		// raised only if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actcomponente) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called through reflection so the menu is
        // rebuilt with items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection, and only when a sub is
            // there to handle its click.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true fully replaces the menu building below.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false tells Android not to show a menu when no items were added.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				            // Passes 1, Android's SHOW_AS_ACTION_IF_ROOM, so the item may appear
				            // in the action bar.
				            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the runtime's culture. For an item named Save, a
			// click raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the action bar home button. Its click is raised as an event and
    // consumed.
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
    // Always returns true so the menu is shown after the hook has had its chance to change it.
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
       // The focus event is raised only when the sub exists, so screens without it skip the
       // dispatch.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into the runtime event eventName plus "_click", with the item title as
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
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Hooks get the key first. If one returns true, the keypress sub is never asked.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is posted to the handler and reported as consumed at once.
			// The keypress sub then runs after onKeyDown has returned. Other keys and older APIs
			// are handled synchronously.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
	 * Carries the key code into a posted run, or handles it inline through runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true answer consumes the key. A false answer for Back finishes the
			// activity, and a false answer for any other key leaves it to Android. In this class
			// _activity_keypress returns true for Back, so the finish branch is not reached by
			// that key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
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
			// The same null-or-true rule as key presses applies. Only an explicit false lets
			// Android handle the key release.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skips everything if the screen never finished afterFirstLayout, or if a newer instance
        // has become current.
        if (_activity == null || this != mostCurrent)
            return;
		// Open message boxes are dismissed before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause) {
            // The pause event carries isFinishing as UserClosed, for example true after Back calls
            // Finish.
            BA.LogInfo("** Activity (actcomponente) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        }
        else {
            BA.LogInfo("** Activity (actcomponente) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        }
        // Only a real pause marks the process BA as paused and clears mostCurrent, which makes
        // delayed runnables stand down.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A screen paused without finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Once this object is destroyed there is no earlier instance left to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Reclaims current status before the delayed resume message checks it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting delays activity_resume until after Android's own onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message does not keep a finished screen in memory. run
     * drops the resume if another instance has become current in the meantime.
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
            BA.LogInfo("** Activity (actcomponente) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
        // The result goes to the BA first, then to the hook. The hook receives only the two codes,
        // not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        
			}
	/**
	 * Delivered to _globals, which creates fresh view wrappers for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, paired by index with
     * grantResults. A value of 0 is PackageManager.PERMISSION_GRANTED. For example, two
     * permissions with results {0, -1} raise the events (first, true) and (second, false).
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    // process globals are set up by the main module
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * The view and helper wrappers below are created empty in _globals. The subs use them only after
 * the layouts load in _activity_create.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsave = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtnomecomp = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtseriale = null;
public belnonex.latina.rchangarfree.anotherdatepicker _adpdatainserimento = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtcaratteristiche = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitotloapplicazione = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblminusototshow = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtmanutenzioneprogrammatamin = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblminusomanutenzioneshow = null;
/**
 * Keyboard helper. It limits field lengths in _activity_resume and hides the keyboard before the
 * screen leaves.
 */
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivcomponente = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcomponente = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnomecomp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblseriale = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcaratteristiche = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldatainserimento = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblminusotot = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblminusomanutenzione = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmanutenzioneprogrammatamin = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svcomponente = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltips = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltips2 = null;
/**
 * Module references are never assigned in this class. The code reaches only static members through
 * them, which Java resolves by declared type without reading the reference.
 */
public b4a.example.dateutils _dateutils = null;
public belnonex.latina.rchangarfree.main _main = null;
public belnonex.latina.rchangarfree.actaeromodelli _actaeromodelli = null;
public belnonex.latina.rchangarfree.actaeromodellidismessi _actaeromodellidismessi = null;
public belnonex.latina.rchangarfree.actaeromodello _actaeromodello = null;
public belnonex.latina.rchangarfree.actaeromodellodismesso _actaeromodellodismesso = null;
public belnonex.latina.rchangarfree.actaeromodellofoto _actaeromodellofoto = null;
public belnonex.latina.rchangarfree.actaeromodellofotoview _actaeromodellofotoview = null;
public belnonex.latina.rchangarfree.actcomponentedismesso _actcomponentedismesso = null;
public belnonex.latina.rchangarfree.actcomponentefoto _actcomponentefoto = null;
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
 * Loads the scrolling layout first, then the form layout into the scroll view's inner panel. The
 * panel is sized to 100% of the width and 150% of the height, so on a screen 800 px tall it is
 * 1200 px tall and scrolls. Text is scaled last, once all views exist.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layComponenteScroll",mostCurrent.activityBA);
mostCurrent._svcomponente.getPanel().LoadLayout("layComponente",mostCurrent.activityBA);
mostCurrent._svcomponente.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._svcomponente.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (150),mostCurrent.activityBA));
_scaletextforuserfont();
return "";
}
/**
 * Back takes the same path as the back button and returns true, which HandleKeyDelayed treats as
 * consumed. Other keys return false and reach Android.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_btnback_click();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Has no body. Nothing is saved on pause; only the save button writes data.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume, so returning from the photo screens reloads the labels and the thumbnail.
 * Name, serial and features are limited to 48 characters. The scheduled maintenance field is
 * limited to 4 characters, so it holds at most 9999.
 */
public static String  _activity_resume() throws Exception{
String _tgtfilenamestr = "";
mostCurrent._ime.SetLengthFilter((android.widget.EditText)(mostCurrent._edtnomecomp.getObject()),(int) (48));
mostCurrent._ime.SetLengthFilter((android.widget.EditText)(mostCurrent._edtseriale.getObject()),(int) (48));
mostCurrent._ime.SetLengthFilter((android.widget.EditText)(mostCurrent._edtcaratteristiche.getObject()),(int) (48));
mostCurrent._ime.SetLengthFilter((android.widget.EditText)(mostCurrent._edtmanutenzioneprogrammatamin.getObject()),(int) (4));
// Sets up the helper with the event prefix "ime".
mostCurrent._ime.Initialize("ime");
// show/update: fill the form from the current component; otherwise prepare an empty insert form
if ((_mode).equals(mostCurrent._moddb_prjutils._record_mode_show) || (_mode).equals(mostCurrent._moddb_prjutils._record_mode_update)) { 
// Show and update read _currentcomponent and actaeromodello._aeromodello as they are. Both must be
// set before this activity starts.
mostCurrent._lblid.setText(BA.ObjectToCharSequence(_currentcomponent.ID));
mostCurrent._edtnomecomp.setText(BA.ObjectToCharSequence(_currentcomponent.Nome));
mostCurrent._edtseriale.setText(BA.ObjectToCharSequence(_currentcomponent.Seriale));
mostCurrent._edtcaratteristiche.setText(BA.ObjectToCharSequence(_currentcomponent.Caratteristiche));
mostCurrent._adpdatainserimento._setdate(_currentcomponent.DataInserimento);
mostCurrent._lblminusototshow.setText(BA.ObjectToCharSequence(_currentcomponent.MinUsoTot));
mostCurrent._lblminusomanutenzioneshow.setText(BA.ObjectToCharSequence(_currentcomponent.MinUsoManutenzione));
mostCurrent._edtmanutenzioneprogrammatamin.setText(BA.ObjectToCharSequence(_currentcomponent.ManutenzioneProgrammataMin));
// Only the exact locale string "it_IT" gets Italian. Another Italian locale such as "it_CH" gets
// the English texts.
if ((_get_language()).equals("it_IT")) { 
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Visualizza o modifica componente "+mostCurrent._actaeromodello._aeromodello.Nome));
mostCurrent._lblnomecomp.setText(BA.ObjectToCharSequence("Nome:"));
mostCurrent._lblseriale.setText(BA.ObjectToCharSequence("Nr. di serie o note di montaggio:"));
mostCurrent._lblcaratteristiche.setText(BA.ObjectToCharSequence("Caratteristiche tecniche:"));
mostCurrent._lbldatainserimento.setText(BA.ObjectToCharSequence("Data di montaggio:"));
mostCurrent._lblminusotot.setText(BA.ObjectToCharSequence("Minuti di utilizzo in volo totali:"));
mostCurrent._lblminusomanutenzione.setText(BA.ObjectToCharSequence("Min. di utilizzo da ultima manutenzione:"));
mostCurrent._lblmanutenzioneprogrammatamin.setText(BA.ObjectToCharSequence("Manutenzione programmata ogni (min):"));
mostCurrent._lbltips.setText(BA.ObjectToCharSequence("Suggerimento: click sulla miniatura per ingrandirla, click lungo per inserire una nuova immagine."));
mostCurrent._lbltips2.setText(BA.ObjectToCharSequence("Suggerimento2: click lungo sul pulsante salva per clonare il componente."));
 }else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("View or edit component "+mostCurrent._actaeromodello._aeromodello.Nome));
mostCurrent._lblnomecomp.setText(BA.ObjectToCharSequence("Name:"));
mostCurrent._lblseriale.setText(BA.ObjectToCharSequence("Serial no. or mounting notes:"));
mostCurrent._lblcaratteristiche.setText(BA.ObjectToCharSequence("Technical features:"));
mostCurrent._lbldatainserimento.setText(BA.ObjectToCharSequence("Assembly date:"));
mostCurrent._lblminusotot.setText(BA.ObjectToCharSequence("Total flight minutes of use:"));
mostCurrent._lblminusomanutenzione.setText(BA.ObjectToCharSequence("Minutes of use since last maintenance:"));
mostCurrent._lblmanutenzioneprogrammatamin.setText(BA.ObjectToCharSequence("Scheduled maintenance every (min):"));
mostCurrent._lbltips.setText(BA.ObjectToCharSequence("Tip: click on the thumbnail to enlarge it, long click to insert a new imag.e"));
mostCurrent._lbltips2.setText(BA.ObjectToCharSequence("Tip2: long click on save button to clone component."));
 };
// The thumbnail name comes from the record ID. ID 7, for example, gives "7_Thumbs.jpg" under the
// external img/componentThumbs folder.
_tgtfilenamestr = BA.NumberToString(_currentcomponent.ID)+"_Thumbs.jpg";
// fall back to the default image when the component has no thumbnail
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/componentThumbs/",_tgtfilenamestr)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._ivcomponente.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blockdevice.png").getObject()));
 }else {
// The thumbnail is loaded into the ImageView and then loaded again and handed to
// modimages._setbitmaptoview with the same view.
mostCurrent._ivcomponente.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/componentThumbs/",_tgtfilenamestr).getObject()));
mostCurrent._modimages._setbitmaptoview(mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/componentThumbs/",_tgtfilenamestr).getObject()))),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._ivcomponente.getObject()))));
 };
 }else {
// Insert mode shows only titles and labels. No stored record fields are copied into the form.
if ((_get_language()).equals("it_IT")) { 
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Inserisci componente "+mostCurrent._actaeromodello._aeromodello.Nome));
mostCurrent._lblnomecomp.setText(BA.ObjectToCharSequence("Nome:"));
mostCurrent._lblseriale.setText(BA.ObjectToCharSequence("Nr. di serie o note di montaggio:"));
mostCurrent._lblcaratteristiche.setText(BA.ObjectToCharSequence("Caratteristiche tecniche:"));
mostCurrent._lbldatainserimento.setText(BA.ObjectToCharSequence("Data di montaggio:"));
mostCurrent._lblminusotot.setText(BA.ObjectToCharSequence("Minuti di utilizzo in volo totali:"));
mostCurrent._lblminusomanutenzione.setText(BA.ObjectToCharSequence("Minuti di utilizzo da ultima manutenzione:"));
mostCurrent._lblmanutenzioneprogrammatamin.setText(BA.ObjectToCharSequence("Manutenzione programmata ogni (min):"));
 }else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Insert component "+mostCurrent._actaeromodello._aeromodello.Nome));
mostCurrent._lblnomecomp.setText(BA.ObjectToCharSequence("Name:"));
mostCurrent._lblseriale.setText(BA.ObjectToCharSequence("Serial no. or mounting notes:"));
mostCurrent._lblcaratteristiche.setText(BA.ObjectToCharSequence("Technical features:"));
mostCurrent._lbldatainserimento.setText(BA.ObjectToCharSequence("Assembly date:"));
mostCurrent._lblminusotot.setText(BA.ObjectToCharSequence("Total flight minutes of use:"));
mostCurrent._lblminusomanutenzione.setText(BA.ObjectToCharSequence("Minutes of use since last maintenance:"));
mostCurrent._lblmanutenzioneprogrammatamin.setText(BA.ObjectToCharSequence("Scheduled maintenance every (min):"));
 };
// Hiding the thumbnail, its panel and the first tip leaves the picture actions on _ivcomponente
// out of reach while inserting.
mostCurrent._ivcomponente.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcomponente.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbltips.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Runs last so show mode ends without a visible save button, whichever branch filled the form.
_hidesavebuttonifviewing();
return "";
}
/**
 * The keyboard is hidden first so it does not stay on screen over the previous activity.
 */
public static String  _btnback_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the save flow with a null parent. It runs synchronously until it either ends or waits for
 * the confirmation dialog.
 */
public static void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
rsub.resume(processBA, null);
}
// Validates the form, then inserts a new component or, after confirmation, updates the existing one.
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(belnonex.latina.rchangarfree.actcomponente parent) {
this.parent = parent;
}
/**
 * Null as passed by the callers. Every member reached through it is static, which Java allows
 * through a null reference.
 */
belnonex.latina.rchangarfree.actcomponente parent;
String _nomecomponenteimmesso = "";
String _descrizionemontaggioimmesso = "";
String _caratteristicheimmesse = "";
String _manutenzioneprogrammataimmessa = "";
/**
 * Holds the dialog response delivered to state 63.
 */
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        // Each case sets the next state and breaks to loop again. A return leaves the method,
        // either to end this attempt or to wait for msgbox_result. An attempt that stops on a
        // validation message is never resumed; the next click creates a new object.
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._ime.HideKeyboard(parent.mostCurrent.activityBA);
if (true) break;

case 1:
this.state = 4;
// In show mode the flow returns at state 3 before reading any field.
if ((_mode).equals(parent.mostCurrent._moddb_prjutils._record_mode_show)) { 
this.state = 3;
}if (true) break;

case 3:
// view mode: nothing to save
this.state = 4;
if (true) return;

case 4:
this.state = 5;
_nomecomponenteimmesso = parent.mostCurrent._edtnomecomp.getText();
if (true) break;

case 5:
this.state = 14;
// Only the length is checked. A name made only of spaces passes, and an empty one shows a message
// and stops.
if (_nomecomponenteimmesso.length()==0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 13;
if ((_get_language()).equals("it_IT")) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
// MsgboxAsync does not block. The flow reaches the return in state 13 while the message is still
// on screen.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci il nome."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the name."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 13:
this.state = 14;
if (true) return;

case 14:
this.state = 15;
_descrizionemontaggioimmesso = parent.mostCurrent._edtseriale.getText();
if (true) break;

case 15:
this.state = 24;
// The same empty check for the serial or mounting notes field leads to its message and a stop at
// state 23.
if (_descrizionemontaggioimmesso.length()==0) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 23;
if ((_get_language()).equals("it_IT")) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci una descrizione di montaggio o un numero di serie del componente."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Enter a fitting description or a serial number for the component."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 23:
this.state = 24;
if (true) return;

case 24:
this.state = 25;
_caratteristicheimmesse = parent.mostCurrent._edtcaratteristiche.getText();
if (true) break;

case 25:
this.state = 34;
// The same empty check for the technical features field stops at state 33.
if (_caratteristicheimmesse.length()==0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
if ((_get_language()).equals("it_IT")) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci le caratteristiche techiche del componente."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 32:
this.state = 33;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the technical characteristics of the component."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 33:
this.state = 34;
if (true) return;

case 34:
this.state = 35;
_manutenzioneprogrammataimmessa = parent.mostCurrent._edtmanutenzioneprogrammatamin.getText();
if (true) break;

case 35:
this.state = 44;
// An empty maintenance field stops at state 43. A filled one still has to parse as a number in
// state 44.
if (_manutenzioneprogrammataimmessa.length()==0) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
if ((_get_language()).equals("it_IT")) { 
this.state = 40;
}else {
this.state = 42;
}if (true) break;

case 40:
this.state = 43;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci i minuti della manutenzione programmata."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 42:
this.state = 43;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the minutes of scheduled maintenance."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 43:
this.state = 44;
if (true) return;

case 44:
this.state = 45;
// All four checks have passed. The form is copied into the shared static record before the mode
// check, so these writes happen before any confirmation.
parent._currentcomponent.IDAeromodello = parent.mostCurrent._actaeromodello._aeromodello.ID;
parent._currentcomponent.Nome = parent.mostCurrent._edtnomecomp.getText();
parent._currentcomponent.Seriale = parent.mostCurrent._edtseriale.getText();
parent._currentcomponent.Caratteristiche = parent.mostCurrent._edtcaratteristiche.getText();
// The date is taken from the picker as it stands, with no check.
parent._currentcomponent.DataInserimento = parent.mostCurrent._adpdatainserimento._getdate();
// The text is parsed as a double and truncated. "120" gives 120 and "12.9" gives 12, while a
// non-numeric entry makes parseDouble throw NumberFormatException.
parent._currentcomponent.ManutenzioneProgrammataMin = (int) (Double.parseDouble(parent.mostCurrent._edtmanutenzioneprogrammatamin.getText()));
parent._currentcomponent.Dismesso = "no";
if (true) break;

case 45:
this.state = 62;
// Update mode asks for confirmation through states 47 to 63. Any other mode inserts at state 61
// without asking.
if ((_mode).equals(parent.mostCurrent._moddb_prjutils._record_mode_update)) { 
this.state = 47;
}else {
this.state = 61;
}if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 53;
if ((_get_language()).equals("it_IT")) { 
this.state = 50;
}else {
this.state = 52;
}if (true) break;

case 50:
this.state = 53;
// The positive button reads "Si" and the negative "No". There is no cancel button and no icon, and
// the final False makes the box non-cancelable. The title is "MODIFICO " followed by the name as
// typed.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),BA.ObjectToCharSequence("MODIFICO "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._edtnomecomp.getText()))),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 52:
this.state = 53;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),BA.ObjectToCharSequence("EDIT "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._edtnomecomp.getText()))),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 53:
// wait for the confirmation dialog; resumes at state 63
this.state = 54;
// After WaitFor registers this object for msgbox_result, the state becomes 63, so the next resume
// call continues there.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 63;
return;
case 63:
this.state = 54;
// result[0] is the DialogResponse integer of the button pressed.
_result = (Integer) result[0];
if (true) break;

case 54:
this.state = 59;
// Only POSITIVE updates. Any other response ends at state 58 with the form still open.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 56;
}else {
this.state = 58;
}if (true) break;

case 56:
this.state = 59;
// Updates the stored component from _currentcomponent, whose ID was loaded in show or update mode.
parent.mostCurrent._moddb_prjutils._updatecomponentedata(parent.mostCurrent.activityBA,parent._currentcomponent);
 if (true) break;

case 58:
// not confirmed: stay on the form
this.state = 59;
 if (true) return;

case 59:
this.state = 62;
 if (true) break;

case 61:
this.state = 62;
// Inserts with no confirmation, since this branch is reached only outside update mode.
parent.mostCurrent._moddb_prjutils._insertcomponente(parent.mostCurrent.activityBA,parent._currentcomponent);
 if (true) break;

case 62:
this.state = -1;
// Reached only after an insert or a confirmed update. Every path that stops early returns before
// this point.
parent.mostCurrent._activity.Finish();
if (true) return;

            }
        }
    }
}
/**
 * Has no body. The dialog's answer reaches the resumable subs through WaitFor instead.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Starts the clone flow. It follows the same steps as the save flow and differs only after
 * validation.
 */
public static void  _btnsave_longclick() throws Exception{
ResumableSub_btnSave_LongClick rsub = new ResumableSub_btnSave_LongClick(null);
rsub.resume(processBA, null);
}
// Validates the form and, in update mode, clones the component as a new record after confirmation.
public static class ResumableSub_btnSave_LongClick extends BA.ResumableSub {
public ResumableSub_btnSave_LongClick(belnonex.latina.rchangarfree.actcomponente parent) {
this.parent = parent;
}
belnonex.latina.rchangarfree.actcomponente parent;
String _nomecomponenteimmesso = "";
String _descrizionemontaggioimmesso = "";
String _caratteristicheimmesse = "";
String _manutenzioneprogrammataimmessa = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        // The same loop as the save flow. States 0 to 44 repeat its checks and copy the form into
        // _currentcomponent.
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._ime.HideKeyboard(parent.mostCurrent.activityBA);
if (true) break;

case 1:
this.state = 4;
if ((_mode).equals(parent.mostCurrent._moddb_prjutils._record_mode_show)) { 
this.state = 3;
}if (true) break;

case 3:
// view mode: nothing to save
this.state = 4;
if (true) return;

case 4:
this.state = 5;
_nomecomponenteimmesso = parent.mostCurrent._edtnomecomp.getText();
if (true) break;

case 5:
this.state = 14;
if (_nomecomponenteimmesso.length()==0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 13;
if ((_get_language()).equals("it_IT")) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci il nome."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the name."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 13:
this.state = 14;
if (true) return;

case 14:
this.state = 15;
_descrizionemontaggioimmesso = parent.mostCurrent._edtseriale.getText();
if (true) break;

case 15:
this.state = 24;
if (_descrizionemontaggioimmesso.length()==0) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 23;
if ((_get_language()).equals("it_IT")) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci una descrizione di montaggio o un numero di serie del componente."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Enter a fitting description or a serial number for the component."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 23:
this.state = 24;
if (true) return;

case 24:
this.state = 25;
_caratteristicheimmesse = parent.mostCurrent._edtcaratteristiche.getText();
if (true) break;

case 25:
this.state = 34;
if (_caratteristicheimmesse.length()==0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
if ((_get_language()).equals("it_IT")) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci le caratteristiche techiche del componente."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 32:
this.state = 33;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the technical characteristics of the component."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 33:
this.state = 34;
if (true) return;

case 34:
this.state = 35;
_manutenzioneprogrammataimmessa = parent.mostCurrent._edtmanutenzioneprogrammatamin.getText();
if (true) break;

case 35:
this.state = 44;
if (_manutenzioneprogrammataimmessa.length()==0) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
if ((_get_language()).equals("it_IT")) { 
this.state = 40;
}else {
this.state = 42;
}if (true) break;

case 40:
this.state = 43;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci i minuti della manutenzione programmata."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 42:
this.state = 43;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the minutes of scheduled maintenance."),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

case 43:
this.state = 44;
if (true) return;

case 44:
this.state = 45;
parent._currentcomponent.IDAeromodello = parent.mostCurrent._actaeromodello._aeromodello.ID;
parent._currentcomponent.Nome = parent.mostCurrent._edtnomecomp.getText();
parent._currentcomponent.Seriale = parent.mostCurrent._edtseriale.getText();
parent._currentcomponent.Caratteristiche = parent.mostCurrent._edtcaratteristiche.getText();
parent._currentcomponent.DataInserimento = parent.mostCurrent._adpdatainserimento._getdate();
parent._currentcomponent.ManutenzioneProgrammataMin = (int) (Double.parseDouble(parent.mostCurrent._edtmanutenzioneprogrammatamin.getText()));
parent._currentcomponent.Dismesso = "no";
if (true) break;

case 45:
this.state = 62;
// Only in update mode does a long click write anything, inserting a copy after confirmation. In
// any other mode state 61 leads straight to Finish.
if ((_mode).equals(parent.mostCurrent._moddb_prjutils._record_mode_update)) { 
this.state = 47;
}else {
this.state = 61;
}if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 53;
if ((_get_language()).equals("it_IT")) { 
this.state = 50;
}else {
this.state = 52;
}if (true) break;

case 50:
this.state = 53;
// The dialog asks for a clone. Its title is "Clono " followed by the name as typed, with the same
// Si and No buttons.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),BA.ObjectToCharSequence("Clono "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._edtnomecomp.getText()))),"Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 52:
this.state = 53;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),BA.ObjectToCharSequence("Clone "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._edtnomecomp.getText()))),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 53:
// wait for the confirmation dialog; resumes at state 63
this.state = 54;
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 63;
return;
case 63:
this.state = 54;
_result = (Integer) result[0];
if (true) break;

case 54:
this.state = 59;
// Only POSITIVE inserts the copy. Any other answer returns at state 58 and leaves the form open.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 56;
}else {
this.state = 58;
}if (true) break;

case 56:
this.state = 59;
// The edited record is passed to the insert call rather than the update call, so the original
// stored component is left as it was.
parent.mostCurrent._moddb_prjutils._insertcomponente(parent.mostCurrent.activityBA,parent._currentcomponent);
 if (true) break;

case 58:
// not confirmed: stay on the form
this.state = 59;
 if (true) return;

case 59:
this.state = 62;
 if (true) break;

case 61:
this.state = 62;
 if (true) break;

case 62:
this.state = -1;
// Closes the screen after a confirmed clone, and also after the long-click path taken outside
// update mode.
parent.mostCurrent._activity.Finish();
if (true) return;

            }
        }
    }
}
// Returns the default locale as text, e.g. "it_IT".
public static String  _get_language() throws Exception{
// Calls Locale.getDefault through JavaObject on every call, so a change of system locale shows on
// the next resume or save. Locale's text form is language_country, such as "en_US".
anywheresoftware.b4j.object.JavaObject _jo = new anywheresoftware.b4j.object.JavaObject();
return BA.ObjectToString(_jo.InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
/**
 * New empty wrappers are made on each creation, so one instance never reuses the views of an
 * earlier one.
 */
public static String  _globals() throws Exception{
mostCurrent._btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblid = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edtnomecomp = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtseriale = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._adpdatainserimento = new belnonex.latina.rchangarfree.anotherdatepicker();
mostCurrent._edtcaratteristiche = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbltitotloapplicazione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblminusototshow = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edtmanutenzioneprogrammatamin = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblminusomanutenzioneshow = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._ivcomponente = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlcomponente = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblnomecomp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblseriale = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcaratteristiche = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldatainserimento = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblminusotot = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblminusomanutenzione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmanutenzioneprogrammatamin = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._svcomponente = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbltips = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltips2 = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * A tap opens the full-size picture screen for the component; a long tap opens the screen for
 * adding a picture.
 */
public static String  _ivcomponente_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actcomponentefotoview.getObject()));
return "";
}
public static String  _ivcomponente_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actcomponentefoto.getObject()));
return "";
}
/**
 * Sets up an empty component record, an empty mode (which means insert) and the accessibility
 * helper that _scaletextforuserfont reads.
 */
public static String  _process_globals() throws Exception{
_currentcomponent = new moddb_prjutils._tcomponente();
_mode = "";
_accessibility = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
return "";
}
// Divides the text size of every text view by the user's font scale when it is above 1.
public static String  _scaletextforuserfont() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
double _scale = 0;
anywheresoftware.b4a.BA.IterableList views;
int index;
int viewCount;
_scale = _accessibility.GetUserFontScale();
// Scales of 1 or less leave all sizes unchanged.
if (_scale>1) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
views = mostCurrent._activity.GetAllViewsRecursive();
index = 0;
viewCount = views.getSize();
for (;index < viewCount ;index++){
// One wrapper is reused and repointed at each view found by the recursive walk.
_v.setObject((android.view.View)(views.Get(index)));
// Buttons and edit texts also pass this check, because they subclass TextView.
if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_v.getObject()));
// The size is divided by the scale and rounded to a whole number by NumberFormat2 with no fraction
// digits. For example, 18 at scale 1.3 gives 13.85, which becomes 14.
_lbl.setTextSize((float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_lbl.getTextSize()/(double)_scale,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False))));
 };
 }
 };
return "";
}
/**
 * Only show mode hides the save button. Both save flows also stop on their own in show mode.
 */
public static String  _hidesavebuttonifviewing() throws Exception{
if ((_mode).equals(mostCurrent._moddb_prjutils._record_mode_show)) { 
mostCurrent._btnsave.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
}
