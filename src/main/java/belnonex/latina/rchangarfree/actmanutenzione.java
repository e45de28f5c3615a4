/*
 * Shows an Android screen for entering, viewing or editing one maintenance record of the currently
 * selected model. The Activity lifecycle methods drive the B4A runtime: they create one
 * process-wide BA, wait for the first real layout, and then raise activity_create and
 * activity_resume into the static underscore handlers. The static _mode and _maintenancerecord
 * decide whether the form is filled from the record and whether saving is allowed. Saving runs as
 * a resumable state machine that pauses at each confirmation dialog and continues when
 * msgbox_result arrives. It then inserts or updates the record and can jump to the model screen.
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
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class actmanutenzione extends Activity implements B4AActivity{
	/**
	 * Set to the newest instance in onCreate and onResume, and cleared in onPause unless dontPause
	 * is set. The static handlers reach all views through it, so they only work while an instance
	 * is current.
	 */
	public static actmanutenzione mostCurrent;
	/**
	 * Shared by every instance. It stays false until WaitForLayout has seen a non-zero width, so
	 * afterFirstLayout runs once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag. It goes false after the first create in
	 * the process and stays false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created only when it is still null in onCreate, so every later instance in the same process
	 * reuses it and its loaded subs.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IME _ime = null;
/**
 * Filled into the form when _mode is show or update, and overwritten with the form values on save.
 */
public static moddb_prjutils._tmanutenzione _maintenancerecord = null;
/**
 * Compared only with the show and update constants. Any other value, including the empty string
 * set in _process_globals, is handled as a new record.
 */
public static String _mode = "";
public static anywheresoftware.b4a.objects.Accessibility.Accessibility2 _accessibility = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsave = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblid = null;
public belnonex.latina.rchangarfree.anotherdatepicker _adpdatalavoro = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtlavorieseguiti = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtidaeromodello = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitotloapplicazione = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblminvolomanutenzioneshow = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmanutenzione = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivmanutenzione = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldatalavoro = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblminvolomanutenzione = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllavorieseguiti = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svmanutenzione = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltips = null;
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
public belnonex.latina.rchangarfree.actcomponentefoto _actcomponentefoto = null;
public belnonex.latina.rchangarfree.actcomponentefotoview _actcomponentefotoview = null;
public belnonex.latina.rchangarfree.actcomponentenuovo _actcomponentenuovo = null;
public belnonex.latina.rchangarfree.actcomponenti _actcomponenti = null;
public belnonex.latina.rchangarfree.actcomponentidismessi _actcomponentidismessi = null;
public belnonex.latina.rchangarfree.actistruzioni _actistruzioni = null;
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
 * Cached on first key press so the sub lookup runs once per instance; null means not yet checked.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
/**
 * Looks up main's static initializeProcessGlobals by reflection and invokes it. Any reflection
 * failure is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds the process BA and loads its subs. A later
        // instance instead finishes an older instance that is still held in previousOne.
        if (processBA == null) {
		    processBA = new BA(getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actmanutenzione");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actmanutenzione).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout has created the activity BA, so events are not
        // delivered to views that do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// Android only accepts requestFeature before content is set, so this must come before
        	// setContentView below.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        
processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
        
	}
	/**
	 * Polls every 5 ms until the root layout has a measured width. It then fixes the layout params
	 * to the measured size, so later content cannot resize the root.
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
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was waiting; only the current
        // one builds the activity.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actmanutenzione");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets view id numbering before the views of this activity are created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actmanutenzione", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must exist before activity_create, because _activity_create loads layouts into
        // the wrappers created by _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actmanutenzione) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished the activity or started another one; in that case
		// resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actmanutenzione) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the menu is rebuilt after create, because menu items can be added
        // during activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items as they are added; onCreateOptionsMenu turns them into real entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 super.onCreateOptionsMenu(menu);
	        try {
		        // The home button is enabled only when a handler for the action bar home click
		        // exists. Reflection keeps this from failing on older platforms.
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
									// The value 1 is SHOW_AS_ACTION_IF_ROOM, so the item appears
									// in the action bar when there is space.
									MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
            }
			// The event name is lowercased so that it matches the sub name raised as name_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
			// Raises eventName_click with the item title as sender, and always reports the click
			// as handled.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return actmanutenzione.class;
	}
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// Back on API 18 and above is handled on a posted runnable instead of inside the key
		// callback. Other keys are handled at once, and unhandled ones fall through to the
		// platform.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the activity_keypress handler. A null or true result consumes the key. A false result
	 * on Back finishes the activity, and any other key returns false.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// _activity_keypress returns true for Back after calling _btnback_click, so this class
			// never finishes the activity a second time for that key.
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
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key down, a null or true result from the handler consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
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
        // Exits early if the pause comes before the first layout or belongs to an instance that is
        // no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // When dontPause is set, the pause event is still raised, but the process is not marked
        // paused and mostCurrent is kept.
        if (!dontPause)
            BA.LogInfo("** Activity (actmanutenzione) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actmanutenzione) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so that a new instance can
        // finish it in onCreate.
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
        // On first creation activityBA is still null and afterFirstLayout raises resume itself.
        // Later resumes post a ResumeMessage instead.
        if (activityBA != null) { //will skip on first activity create
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance only weakly, and raises activity_resume only if that same instance is
     * still current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            actmanutenzione current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actmanutenzione) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	 protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which creates fresh view wrappers for this instance.
	 */
	private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission. The flag is true when the grant
        // result is 0, which is PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Loads the outer scroll layout, then the form layout into the scroll view's panel. The panel is
 * sized to 100% of the width and 150% of the height, so the form scrolls vertically. Font scaling
 * is undone after both layouts exist.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layManutenzioneScroll",mostCurrent.activityBA);
mostCurrent._svmanutenzione.getPanel().LoadLayout("layManutenzione",mostCurrent.activityBA);
mostCurrent._svmanutenzione.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._svmanutenzione.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (150),mostCurrent.activityBA));
_scaletextforuserfont();
return "";
}
/**
 * Back behaves like the back button, and the true result tells the caller that the key is
 * consumed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_btnback_click();
return true;
 }
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Runs on every resume: it caps the works text at 500 characters and sets up the IME event prefix.
mostCurrent._ime.SetLengthFilter((android.widget.EditText)(mostCurrent._edtlavorieseguiti.getObject()),(int) (500));
mostCurrent._ime.Initialize("ime");
// Every mode other than show or update takes this branch. It shows the model's total flight
// minutes and hides the thumbnail, its panel and the tip.
if (!_mode.equals(moddb_prjutils._record_mode_show) && !_mode.equals(moddb_prjutils._record_mode_update)) {
 // new record: no id and no thumbnail yet
mostCurrent._lblminvolomanutenzioneshow.setText(BA.ObjectToCharSequence(actaeromodello._aeromodello.MinVoloTot));
// Only the exact locale string it_IT selects Italian text. For example, it_CH or en_US both get
// English.
if ((_get_language()).equals("it_IT")) { 
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Inserisci manutenzione "+actaeromodello._aeromodello.Nome));
mostCurrent._lbldatalavoro.setText(BA.ObjectToCharSequence("Data esecuzione lavori"));
mostCurrent._lblminvolomanutenzione.setText(BA.ObjectToCharSequence("Manutenzione eseguita a minuti di volo:"));
mostCurrent._lbllavorieseguiti.setText(BA.ObjectToCharSequence("Lavori eseguiti:"));
 }else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Insert maintenance "+actaeromodello._aeromodello.Nome));
mostCurrent._lbldatalavoro.setText(BA.ObjectToCharSequence("Works execution date"));
mostCurrent._lblminvolomanutenzione.setText(BA.ObjectToCharSequence("Maintenance performed at flight minutes:"));
mostCurrent._lbllavorieseguiti.setText(BA.ObjectToCharSequence("Works performed:"));
 };
mostCurrent._ivmanutenzione.setVisible(false);
mostCurrent._pnlmanutenzione.setVisible(false);
mostCurrent._lbltips.setVisible(false);
_hidesavebuttonifviewing();
return "";
}
// Show and update modes copy every field of the stored record into the form.
mostCurrent._lblid.setText(BA.ObjectToCharSequence(_maintenancerecord.ID));
mostCurrent._adpdatalavoro._setdate(_maintenancerecord.DataLavoro);
mostCurrent._lblminvolomanutenzioneshow.setText(BA.ObjectToCharSequence(_maintenancerecord.MinVoloManutenzione));
mostCurrent._edtlavorieseguiti.setText(BA.ObjectToCharSequence(_maintenancerecord.LavoriEseguiti));
mostCurrent._edtidaeromodello.setText(BA.ObjectToCharSequence(_maintenancerecord.IDAeromodello));
if ((_get_language()).equals("it_IT")) { 
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("Visualizza o modifica manutenzione "+actaeromodello._aeromodello.Nome));
mostCurrent._lbldatalavoro.setText(BA.ObjectToCharSequence("Data esecuzione lavori:"));
mostCurrent._lblminvolomanutenzione.setText(BA.ObjectToCharSequence("Manutenzione eseguita a minuti di volo:"));
mostCurrent._lbllavorieseguiti.setText(BA.ObjectToCharSequence("Lavori eseguiti:"));
mostCurrent._lbltips.setText(BA.ObjectToCharSequence("Suggerimento: click sulla miniatura per ingrandirla, click lungo per inserire una nuova immagine."));
 }else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence("View or edit maintenance "+actaeromodello._aeromodello.Nome));
mostCurrent._lbldatalavoro.setText(BA.ObjectToCharSequence("Works execution date:"));
mostCurrent._lblminvolomanutenzione.setText(BA.ObjectToCharSequence("Maintenance performed at flight minutes:"));
mostCurrent._lbllavorieseguiti.setText(BA.ObjectToCharSequence("Works performed:"));
mostCurrent._lbltips.setText(BA.ObjectToCharSequence("Tip: click on the thumbnail to enlarge it, long click to insert a new image."));
 };
String _filetoload = BA.NumberToString(_maintenancerecord.ID)+"_Thumbs.jpg";
if (File.Exists(File.getDirDefaultExternal()+"/img/maintenanceThumbs/",_filetoload)==anywheresoftware.b4a.keywords.Common.False) { 
// If there is no thumbnail file, the bundled maintenance.png asset is shown instead.
mostCurrent._ivmanutenzione.setBitmap((Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"maintenance.png").getObject()));
 }else {
mostCurrent._ivmanutenzione.setBitmap((Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirDefaultExternal()+"/img/maintenanceThumbs/",_filetoload).getObject()));
// The thumbnail is loaded again and handed to modimages._setbitmaptoview together with the
// ImageView as a B4XView.
modimages._setbitmaptoview(mostCurrent.activityBA,(B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirDefaultExternal()+"/img/maintenanceThumbs/",_filetoload).getObject())),(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._ivmanutenzione.getObject()));
 };
// Called in both branches so that show mode always ends with the save button hidden.
_hidesavebuttonifviewing();
return "";
}
/**
 * Hides the keyboard before finishing, so it does not stay open over the previous screen.
 */
public static String  _btnback_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}

/**
 * Starts the save state machine. The first resume runs synchronously until the first dialog wait
 * or the end.
 */
public static void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
rsub.resume(processBA, null);
}
/**
 * Each case sets the next state and then breaks to continue or returns to stop. Returning while
 * state is 44 or 45 suspends the routine until the msgbox_result event resumes it with the dialog
 * result in result[0].
 */
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(belnonex.latina.rchangarfree.actmanutenzione parent) {
this.parent = parent;
}
belnonex.latina.rchangarfree.actmanutenzione parent;
String _lavorieseguitiimmessi = "";
long _unixtime = 0L;
long _targetdate = 0L;
String _dataleggibile = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
break;

case 1:
this.state = 4;
// In show mode the routine jumps to case 3 and stops, so nothing is read or written.
if (_mode.equals(moddb_prjutils._record_mode_show)) { 
this.state = 3;
}
break;

case 3:
// viewing only: nothing to save
this.state = 4;
return;

case 4:
this.state = 5;
_lavorieseguitiimmessi = mostCurrent._edtlavorieseguiti.getText();
break;

case 5:
this.state = 14;
// An empty works text leads through the language check to a warning box and then stops. Any
// non-empty text goes straight to case 14.
if (_lavorieseguitiimmessi.length() == 0) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
break;

case 8:
if (_get_language().equals("it_IT")) { 
this.state = 10;
}else {
this.state = 12;
}
break;

case 10:
this.state = 13;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Inserisci i lavori di manutenzione eseguiti"),BA.ObjectToCharSequence(""),processBA);
break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Enter the maintenance work performed"),BA.ObjectToCharSequence(""),processBA);
break;

case 13:
// nothing entered: stop after the warning
this.state = 14;
return;

case 14:
this.state = 15;
// The record is always tied to the current model's ID. The date and works text are taken from the
// form just before the insert or update.
_maintenancerecord.IDAeromodello = actaeromodello._aeromodello.ID;
_maintenancerecord.DataLavoro = mostCurrent._adpdatalavoro._getdate();
_maintenancerecord.LavoriEseguiti = mostCurrent._edtlavorieseguiti.getText();
break;

case 15:
// Update mode needs confirmation in cases 17 to 29. Every other mode inserts directly in case 31.
if (_mode.equals(moddb_prjutils._record_mode_update)) { 
this.state = 17;
}else {
this.state = 31;
}
break;

case 17:
this.state = 18;
_unixtime = _maintenancerecord.DataLavoro;
// The readable date is built only for the confirmation message. The stored DataLavoro value itself
// is not changed.
_targetdate = (long) (dateutils._unixtimetoticks(mostCurrent.activityBA,_unixtime)/(double)1000);
_dataleggibile = DateTime.Date(_targetdate);
break;

case 18:
if (_get_language().equals("it_IT")) { 
this.state = 20;
}else {
this.state = 22;
}
break;

case 20:
this.state = 23;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Sei sicuro?"),BA.ObjectToCharSequence("MODIFICO LA MANUTENZIONE di "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dataleggibile))),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.False);
break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure?"),BA.ObjectToCharSequence("EDIT THE MAINTENANCE of "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dataleggibile))),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.False);
break;

case 23:
this.state = 24;
// The routine registers for msgbox_result and returns. The runtime calls resume again in state 44
// with the chosen button.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 44;
return;
case 44:
this.state = 24;
_result = (Integer) result[0];
break;

case 24:
// Only the positive button writes the update. Any other answer stops the routine and leaves the
// screen open.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 26;
}else {
this.state = 28;
}
break;

case 26:
this.state = 29;
moddb_prjutils._updatemanutenzione(mostCurrent.activityBA,_maintenancerecord);
break;

case 28:
// edit not confirmed
this.state = 29;
return;

case 29:
this.state = 32;
break;

case 31:
this.state = 32;
moddb_prjutils._insertmanutenzione(mostCurrent.activityBA,_maintenancerecord);
break;

// Both the update and the insert path end here with a question about the model's status.
case 32:
if (_get_language().equals("it_IT")) { 
this.state = 34;
}else {
this.state = 36;
}
break;

case 34:
this.state = 37;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("VUOI AGGIORNARE LO STATO DEL MODELLO?"),BA.ObjectToCharSequence(""),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.False);
break;

case 36:
this.state = 37;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("DO YOU WANT TO UPDATE THE MODEL STATUS?"),BA.ObjectToCharSequence(""),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.False);
break;

case 37:
this.state = 38;
// Second wait, which resumes in state 45 with the answer to the status question.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 45;
return;
case 45:
this.state = 38;
_result = (Integer) result[0];
break;

case 38:
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 40;
}else {
this.state = 42;
}
break;

case 40:
this.state = 43;
// A yes opens the model screen and closes this one. A no only closes this one.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(actaeromodello.getObject()));
mostCurrent._activity.Finish();
break;

case 42:
this.state = 43;
mostCurrent._activity.Finish();
break;

case 43:
// Setting state to -1 makes the next loop pass return, which ends the routine.
this.state = -1;
break;

            }
        }
    }
}
/**
 * Empty sub; its name matches the event that the save routine waits for.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Returns Locale.getDefault() as a string such as it_IT or en_US. The screen texts compare it
 * exactly with it_IT.
 */
public static String  _get_language() throws Exception{
JavaObject _jo = new JavaObject();
return BA.ObjectToString(_jo.InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
/**
 * Creates fresh, uninitialised wrappers on the current instance. It is raised from
 * afterFirstLayout before activity_create loads the layouts.
 */
public static String  _globals() throws Exception{
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblid = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._adpdatalavoro = new belnonex.latina.rchangarfree.anotherdatepicker();
mostCurrent._edtlavorieseguiti = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtidaeromodello = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbltitotloapplicazione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblminvolomanutenzioneshow = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlmanutenzione = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ivmanutenzione = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbldatalavoro = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblminvolomanutenzione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllavorieseguiti = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._svmanutenzione = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbltips = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * A tap opens the photo viewer screen, and a long tap opens the photo entry screen.
 */
public static String  _ivmanutenzione_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(actmanutenzionefotoview.getObject()));
return "";
}
public static String  _ivmanutenzione_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(actmanutenzionefoto.getObject()));
return "";
}
/**
 * Resets the shared record to an empty one and the mode to the empty string, which the resume and
 * save code treat as a new record.
 */
public static String  _process_globals() throws Exception{
_maintenancerecord = new belnonex.latina.rchangarfree.moddb_prjutils._tmanutenzione();
_mode = "";
_accessibility = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
return "";
}
/**
 * Only when the user font scale is above 1, it walks every view and divides each TextView's size
 * by that scale. For example, with scale 1.3 a size of 20.8 becomes 16, and 17.3 gives 13.3,
 * formatted with no decimals to 13. Scales of 1 or less leave all sizes unchanged.
 */
public static String  _scaletextforuserfont() throws Exception{
ConcreteViewWrapper _cs = null;
BA.IterableList _iterator1 = null;
LabelWrapper _lbl = null;
double _userscale = _accessibility.GetUserFontScale();
if (_userscale>1) { 
_cs = new ConcreteViewWrapper();
_iterator1 = mostCurrent._activity.GetAllViewsRecursive();
 final int limit4 = _iterator1.getSize();
 for (int i = 0; i < limit4; i++) {
_cs = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_iterator1.Get(i)));
// Buttons and edit fields extend TextView, so they are rescaled too, not only labels.
if (_cs.getObjectOrNull() instanceof TextView) { 
_lbl = new LabelWrapper();
_lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_cs.getObject()));
 // scale back to the layout size, rounded to a whole number
_lbl.setTextSize((float) Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_lbl.getTextSize()/(double)_userscale,1,0,0,false)));
 };
 }
};
return "";
}
/**
 * Only hides the button and never shows it again. A save attempt in show mode also stops in the
 * save routine's case 3.
 */
public static String  _hidesavebuttonifviewing() throws Exception{
if ((_mode).equals(moddb_prjutils._record_mode_show)) { 
mostCurrent._btnsave.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
}
