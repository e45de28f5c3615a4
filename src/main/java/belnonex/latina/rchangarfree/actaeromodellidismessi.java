/*
 * Shows the list of discarded model aircraft, builds one row per record with a name, a state and a
 * thumbnail, and lets the user open a record on click or restore it on long click. Android
 * lifecycle callbacks are passed to the B4A runtime. onCreate sets up processBA and a BALayout,
 * WaitForLayout polls until that layout has a width, and afterFirstLayout then builds activityBA
 * and raises activity_create and activity_resume, which load the layout and fill the list. The
 * static subs reach the views through mostCurrent, so they work only while it points to the live
 * instance. Dialogs are awaited by two ResumableSub classes that step through numbered states and
 * suspend on msgbox_result.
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
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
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

/**
 * Each instance is one screen, but most state is static because Android can recreate the activity
 * while the process and its runtime stay alive.
 */
public class actaeromodellidismessi extends Activity implements B4AActivity {
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * event sub reads its views through this field, and several callbacks stop early when this is
	 * not the running instance.
	 */
	public static actaeromodellidismessi mostCurrent;
	/**
	 * Reset to false in every onCreate, so each new instance waits for its own first layout before
	 * afterFirstLayout runs.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag, then cleared, so it is true only for the
	 * first creation in the process.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once, by the first onCreate in the process, and reused by later instances; it
	 * dispatches events by name to the underscore subs of this class.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime tied to layout; it stays null until afterFirstLayout, and onResume uses
	 * that null to tell first creation apart from a later resume.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
	/**
	 * Weak reference to an instance that paused without finishing, so a later onCreate can finish
	 * it and leave only one live screen.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still raises activity_pause but keeps mostCurrent and the paused flag as
	 * they are.
	 */
	public static boolean dontPause;
	public static Accessibility.Accessibility2 _accessibility = null;

	/**
	 * Filled by addMenuItem before the options menu is built; while it is null onCreateOptionsMenu
	 * returns false and no menu is shown.
	 */
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Cached subExists lookups, null until the first key event of this instance, so each lookup
	 * runs once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;

	public Common __c = null;
	public B4XViewWrapper.XUI _xui = null;
	/**
	 * View wrappers are created empty by _globals and bound to real views by LoadLayout; the three
	 * row fields are rebound each time a list row is built.
	 */
	public LabelWrapper _lblmaintitotlo = null;
	public ButtonWrapper _btnaddaeromod = null;
	public customlistview _clvaeromodelli = null;
	public PanelWrapper _pnlmaintitolo = null;
	public ImageViewWrapper _ivbmp = null;
	public LabelWrapper _lblaeromodellonome = null;
	public LabelWrapper _lblstato = null;
	public ButtonWrapper _btnback = null;
	public LabelWrapper _lbltipsonlist = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public actaeromodelli _actaeromodelli = null;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first creation builds processBA and loads the handler table of this class. Any later
		// creation instead finishes an earlier instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "belnonex.latina.rchangarfree",
					"belnonex.latina.rchangarfree.actaeromodellidismessi");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (actaeromodellidismessi).");
				p.finish();
			}
		}
		// Marked paused until afterFirstLayout has raised activity_create, so events are held back
		// while the views do not exist yet.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Cleared so other modules do not reach a previous instance's runtime while this one is
		// still waiting for its layout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The first WaitForLayout poll is posted 5 ms later, but only when startFromActivity
		// returns true.
		WaitForLayout wl = new WaitForLayout();
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
			BA.handler.postDelayed(wl, 5L);
		}
	}

	private void afterFirstLayout() {
		// Another instance may have become current while this one waited for layout; in that case
		// nothing is built.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree",
				"belnonex.latina.rchangarfree.actaeromodellidismessi");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// Restarts the view id counter, so ids assigned by this instance's layouts begin from
		// scratch.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actaeromodellidismessi",
					processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Globals must be set before activity_create, because _activity_create loads the layout
		// into the wrappers that _globals creates.
		initializeProcessGlobals();
		initializeGlobals();

		BA.LogInfo("** Activity (actaeromodellidismessi) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another screen or finish this one, so the current instance is
		// checked again before resuming.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (actaeromodellidismessi) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// On API 11 and later, invalidateOptionsMenu is called by reflection so the menu is
		// rebuilt with any items added during activity_create.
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
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
			if (processBA.subExists("activity_actionbarhomeclick")) {
				// The action bar home button is enabled by reflection only when an
				// activity_actionbarhomeclick handler exists; onOptionsItemSelected routes its
				// clicks to that handler.
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A hook that returns true takes over the menu completely, and the items collected here
		// are not added.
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
						// setShowAsAction(1) asks for the item to be shown in the action bar when
						// there is room; it is applied only to items flagged addToBar.
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased, so an item named "Save" raises save_click.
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
		// The event is raised only when the handler exists, so the lookup stays out of focus
		// changes without a handler.
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}

	/**
	 * Other screens pass this class to StartActivity, in the same way that _clvaeromitem_click
	 * uses actaeromodellodismesso.getObject().
	 */
	public static Class<?> getObject() {
		return actaeromodellidismessi.class;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hooks go first. On API 18 and later, the back key is consumed now and handed to
		// activity_keypress through a post to the handler. Other keys are handed over at once, and
		// the key is consumed only when the handler does not return false.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;

		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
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
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true reply consumes the key. Only an explicit false lets the default
			// handling run.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent instead of the one that
		// started the screen.
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause can arrive before afterFirstLayout has run (while _activity is null) or on an
		// instance that is no longer current; both cases skip the event.
		if (_activity == null)
			return;
		if (this != mostCurrent)
			return;
		// An open message box is dismissed before the pause event, so no dialog stays attached to
		// a paused screen.
		Msgbox.dismiss(true);
		if (!dontPause)
			BA.LogInfo("** Activity (actaeromodellidismessi) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		else
			BA.LogInfo("** Activity (actaeromodellidismessi) Pause event (activity is not paused). **");
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		if (!dontPause) {
			processBA.setActivityPaused(true);
			mostCurrent = null;
		}

		// Only an instance that is not finishing is remembered, so the next onCreate can close it.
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
		// During first creation afterFirstLayout raises activity_resume itself. Later resumes post
		// a ResumeMessage instead, so activity_resume runs after the current callback returns.
		if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
		}
		processBA.runHook("onresume", this, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			Object[] o;
			// Android reports a granted permission as 0, so each requested permission raises
			// activity_permissionresult once, with true or false.
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}

	public static void initializeProcessGlobals() {
		try {
			// The main module's static initializeProcessGlobals is found by reflection under the
			// app package name. Any failure is rethrown unchecked, which stops the creation.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String _activity_create(boolean _firsttime) throws Exception {
		// Loading binds the layout views into mostCurrent's wrappers. Font scaling must follow it,
		// because it walks the views that LoadLayout has just added.
		mostCurrent._activity.LoadLayout("layAeromodelliDismessi", mostCurrent.activityBA);
		_sistemauserfontscale();
		return "";
	}

	public static String _activity_pause(boolean _userclosed) throws Exception {
		return "";
	}

	public static String _activity_resume() throws Exception {
		// The list is rebuilt on every resume, so a model restored or changed elsewhere shows up
		// when the user returns. Texts depend on the exact locale string, so "it_IT" gets Italian
		// and "it_CH" gets English.
		_caricaaeromddismessi();
		if ((_get_language()).equals("it_IT")) {
			mostCurrent._lblmaintitotlo.setText(BA.ObjectToCharSequence("Aeromodelli Dismessi"));
			mostCurrent._lbltipsonlist.setText(BA.ObjectToCharSequence("Suggerimento: click lungo sul modello per reintegrarlo."));
		} else {
			mostCurrent._lblmaintitotlo.setText(BA.ObjectToCharSequence("Discarded model aircraft"));
			mostCurrent._lbltipsonlist.setText(BA.ObjectToCharSequence("Tip: long click on the model to restore it."));
		}
		return "";
	}

	public static String _btnback_click() throws Exception {
		mostCurrent._activity.Finish();
		return "";
	}

	public static String _clvaeromitem_click() throws Exception {
		// The sender is the clicked row. Its index gives back the record that
		// _caricaaeromddismessi stored with the row through _add.
		int _index = mostCurrent._clvaeromodelli._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
				Common.Sender(mostCurrent.activityBA)));
		moddb_prjutils._taeromodello _aeromodello = (moddb_prjutils._taeromodello) mostCurrent._clvaeromodelli._getvalue(_index);
		// open the selected model in update mode
		actaeromodellodismesso._currentrecord = _aeromodello;
		actaeromodellodismesso._mode = moddb_prjutils._record_mode_update;
		Common.StartActivity(processBA, actaeromodellodismesso.getObject());
		return "";
	}

	public static String _clvaeromitem_longclick() throws Exception {
		// Restore is offered only when the app label is "RC Hangar". With any other label, the
		// long click runs the free-version flow and does not restore.
		if (B4AApplication.getLabelName().equals("RC Hangar")) {
			_startrestoremodel();
		} else {
			_rchangarfree();
		}
		return "";
	}

	public static void _clvaeromitem_longclick_reintegra() throws Exception {
		// The parent is null because the sub works on static fields. resume starts at state 0 and
		// returns as soon as it is waiting for the dialog.
		ResumableSub_clvAeromItem_LongClick_Reintegra rsub = new ResumableSub_clvAeromItem_LongClick_Reintegra(null);
		rsub.resume(processBA, null);
	}

	public static void _msgbox_result(int _result) throws Exception {
	}

	public static B4XViewWrapper _createmodelitemview(moddb_prjutils._taeromodello _item, int _width, int _height) throws Exception {
		// Each row is a new panel sized width by height. Loading its layout rebinds
		// _lblaeromodellonome, _lblstato and _ivbmp to this row's views, so the assignments that
		// follow fill only this row.
		B4XViewWrapper _pnl = B4XViewWrapper.XUI.CreatePanel(processBA, "");
		_pnl.SetLayoutAnimated(0, 0, 0, _width, _height);
		_pnl.LoadLayout("layAeromodelliDismessiItem", mostCurrent.activityBA);
		mostCurrent._lblaeromodellonome.setText(BA.ObjectToCharSequence(_item.Nome));
		mostCurrent._lblstato.setText(BA.ObjectToCharSequence(_item.Stato));
		// For a record with ID 7, the names are "7.jpg", "7_Thumbs.jpg" and "7_Rid.jpg".
		String _imagename = BA.NumberToString(_item.ID) + ".jpg";
		String _imagenamethumb = BA.NumberToString(_item.ID) + "_Thumbs.jpg";
		String _imagenamerid = BA.NumberToString(_item.ID) + "_Rid.jpg";
		// create the photo folders if they do not exist
		File.MakeDir(File.getDirDefaultExternal(), "img");
		File.MakeDir(File.getDirDefaultExternal() + "/img", "modelThumbs");
		File.MakeDir(File.getDirDefaultExternal() + "/img", "modelRid");
		// There are three cases. A thumbnail already in the app folder is shown. Otherwise, an
		// image in the old root folder is migrated. With neither, the bundled default picture is
		// shown.
		if (!File.Exists(File.getDirDefaultExternal() + "/img/modelThumbs/", _imagenamethumb)) {
			if (!File.Exists(File.getDirRootExternal() + "/RC Hangar/img/model/", _imagename)) {
				// no image at all: drop any old thumbnail and show the default picture
				File.Delete(File.getDirRootExternal() + "/RC Hangar/img/modelThumbs/", _imagenamethumb);
				mostCurrent._ivbmp.setBitmap(Common.LoadBitmap(File.getDirAssets(), "biplane100.png").getObject());
			} else {
				// move the image from the old folder: write thumbnail and reduced copy, then delete the originals
				CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
				_b.Initialize(File.getDirRootExternal() + "/RC Hangar/img/model/", _imagename);
				// The thumbnail fits within 100x100 dip and keeps the aspect ratio. Both copies
				// are written as JPEG at quality 80.
				CanvasWrapper.BitmapWrapper _ridb = _b.Resize(Common.DipToCurrent(100), Common.DipToCurrent(100), true);
				File.OutputStreamWrapper _out = File.OpenOutput(File.getDirDefaultExternal() + "/img/modelThumbs/", _imagenamethumb, false);
				_ridb.WriteToStream(_out.getObject(), 80, BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
				_out.Close();
				// The reduced copy is resized from the original bitmap, not from the thumbnail, so
				// it fits within 1600x1600 dip.
				_ridb = _b.Resize(Common.DipToCurrent(1600), Common.DipToCurrent(1600), true);
				_out = File.OpenOutput(File.getDirDefaultExternal() + "/img/modelRid/", _imagenamerid, false);
				_ridb.WriteToStream(_out.getObject(), 80, BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
				_out.Close();
				mostCurrent._ivbmp.setBitmap(Common.LoadBitmap(File.getDirDefaultExternal() + "/img/modelThumbs/", _imagenamethumb).getObject());
				// The originals are deleted only after both streams are closed and the new
				// thumbnail has been loaded.
				File.Delete(File.getDirRootExternal() + "/RC Hangar/img/model/", _imagename);
				File.Delete(File.getDirRootExternal() + "/RC Hangar/img/modelThumbs/", _imagenamethumb);
			}
		} else {
			mostCurrent._ivbmp.setBitmap(Common.LoadBitmap(File.getDirDefaultExternal() + "/img/modelThumbs/", _imagenamethumb).getObject());
			// The same thumbnail file is loaded again and passed, with the image view, to
			// modimages._setbitmaptoview.
			modimages._setbitmaptoview(mostCurrent.activityBA,
					(B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
					(Bitmap) Common.LoadBitmap(File.getDirDefaultExternal() + "/img/modelThumbs/", _imagenamethumb).getObject()),
					(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
					mostCurrent._ivbmp.getObject()));
		}
		return _pnl;
	}

	public static String _get_language() throws Exception {
		// Locale is reached through JavaObject, and getDefault's string form (language_COUNTRY,
		// such as "en_US") is returned.
		JavaObject _jo = new JavaObject().InitializeStatic("java.util.Locale");
		return BA.ObjectToString(_jo.RunMethod("getDefault", (Object[]) Common.Null));
	}

	public static String _globals() throws Exception {
		// Each creation replaces the wrappers with new, unbound ones, so no view of a destroyed
		// instance is kept.
		mostCurrent._xui = new B4XViewWrapper.XUI();
		mostCurrent._lblmaintitotlo = new LabelWrapper();
		mostCurrent._btnaddaeromod = new ButtonWrapper();
		mostCurrent._clvaeromodelli = new customlistview();
		mostCurrent._pnlmaintitolo = new PanelWrapper();
		mostCurrent._ivbmp = new ImageViewWrapper();
		mostCurrent._lblaeromodellonome = new LabelWrapper();
		mostCurrent._lblstato = new LabelWrapper();
		mostCurrent._btnback = new ButtonWrapper();
		mostCurrent._lbltipsonlist = new LabelWrapper();
		return "";
	}

	public static String _process_globals() throws Exception {
		_accessibility = new Accessibility.Accessibility2();
		return "";
	}

	public static String _startrestoremodel() throws Exception {
		_clvaeromitem_longclick_reintegra();
		return "";
	}

	public static void _rchangarfree() throws Exception {
		ResumableSub_RcHangarFree rsub = new ResumableSub_RcHangarFree(null);
		rsub.resume(processBA, null);
	}

	// scales down the text of all views when the user's font scale is larger than normal
	public static String _sistemauserfontscale() throws Exception {
		// With a font scale of 1.3, a text size of 20 becomes 15 (20 / 1.3 rounded to a whole
		// number). A scale of 1.0 or less leaves sizes unchanged.
		double _scale = Accessibility.Accessibility2.GetUserFontScale();
		if (_scale > 1.0) {
			// Every TextView subclass is scaled, so buttons are scaled as well. Only views present
			// when this runs are affected, and it is called from _activity_create, before
			// _caricaaeromddismessi adds the rows.
			BA.IterableList _all = mostCurrent._activity.GetAllViewsRecursive();
			int _size = _all.getSize();
			for (int _i = 0; _i < _size; _i++) {
				ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
						(View) _all.Get(_i));
				if (_view.getObjectOrNull() instanceof TextView) {
					LabelWrapper _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
							(TextView) _view.getObject());
					// NumberFormat2 with at most 0 decimals rounds the quotient to a whole number,
					// and the string is parsed back into a size.
					_lbl.setTextSize((float) Double.parseDouble(Common.NumberFormat2(_lbl.getTextSize() / _scale, 1, 0, 0, false)));
				}
			}
		}
		return "";
	}

	// fills the list with the discarded models
	public static String _caricaaeromddismessi() throws Exception {
		// Clearing first keeps repeated resumes from adding the same rows twice.
		mostCurrent._clvaeromodelli._clear();
		// The filter value comes from actaeromodellodismesso._currentrecord.Dismesso.
		List _lstaeromodelli = moddb_prjutils._getaeromodellidismessi(mostCurrent.activityBA, actaeromodellodismesso._currentrecord.Dismesso);
		// Rows take the list's current width and a fixed height of 100 dip.
		int _width = mostCurrent._clvaeromodelli._asview().getWidth();
		int _height = Common.DipToCurrent(100);
		int _size = _lstaeromodelli.getSize();
		for (int _i = 0; _i < _size; _i++) {
			moddb_prjutils._taeromodello _item = (moddb_prjutils._taeromodello) _lstaeromodelli.Get(_i);
			mostCurrent._clvaeromodelli._add(_createmodelitemview(_item, _width, _height), _item);
		}
		// With no records, the list stays empty and an info dialog is shown without waiting for
		// it.
		if (_lstaeromodelli.getSize() == 0) {
			if ((_get_language()).equals("it_IT")) {
				Common.MsgboxAsync(BA.ObjectToCharSequence("Non ci sono aeromodelli dismessi."),
						BA.ObjectToCharSequence("Info."), processBA);
			} else {
				Common.MsgboxAsync(BA.ObjectToCharSequence("There are no discarded model aircraft."),
						BA.ObjectToCharSequence("Info."), processBA);
			}
		}
		return "";
	}

	// free version: with three or more active models offer the full version, otherwise open a new model
	public static class ResumableSub_RcHangarFree extends BA.ResumableSub {
		public ResumableSub_RcHangarFree(actaeromodellidismessi parent) {
			this.parent = parent;
		}
		actaeromodellidismessi parent;
		List _lstaeromodelli = null;
		int _result = 0;
		Phone.PhoneIntents _p = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_lstaeromodelli = new List();
						// The records are read with actaeromodello._aeromodello.Dismesso as the
						// filter.
						_lstaeromodelli = moddb_prjutils._getaeromodelli(mostCurrent.activityBA, actaeromodello._aeromodello.Dismesso);
						break;

					case 1:
						this.state = 16;
						// For example, 3 records lead to the dialog (states 3 to 13), while 2
						// records go to state 15 and open actaeromodello in insert mode.
						if (_lstaeromodelli.getSize() >= 3) {
							this.state = 3;
						} else {
							this.state = 15;
						}
						break;

					case 3:
						this.state = 4;
						break;

					case 4:
						this.state = 9;
						if ((_get_language()).equals("it_IT")) {
							this.state = 6;
						} else {
							this.state = 8;
						}
						break;

					case 6:
						this.state = 9;
						Common.Msgbox2Async(BA.ObjectToCharSequence("Questa \u00e8 una versione free. Vuoi scaricare dal playstore la vesione completa?"),
								BA.ObjectToCharSequence("Non puoi aggiungere pi\u00f9 di tre aeromodelli."), "Si", "", "No",
								(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
								(Bitmap) Common.Null), processBA, false);
						break;

					case 8:
						this.state = 9;
						Common.Msgbox2Async(BA.ObjectToCharSequence("This is a free version. Do you want to download the complete version from the playstore?"),
								BA.ObjectToCharSequence("You cannot add more than three models aircraft."), "Yes", "", "No",
								(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
								(Bitmap) Common.Null), processBA, false);
						break;

					case 9:
						this.state = 10;
						// WaitFor registers this sub for msgbox_result, and the method returns at
						// once. When the dialog closes, resume is called again in state 17 with
						// the response in result[0].
						Common.WaitFor("msgbox_result", processBA, this, null);
						this.state = 17;
						return;

					case 17:
						this.state = 10;
						_result = (Integer) result[0];
						break;

					case 10:
						this.state = 13;
						// Only the positive button opens the store page in the browser. "No" or
						// dismissing the dialog simply ends the sub.
						if (_result == DialogResponse.POSITIVE) {
							this.state = 12;
						}
						break;

					case 12:
						this.state = 13;
						_p = new Phone.PhoneIntents();
						Common.StartActivity(processBA,
								Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/apps/details?id=belnonex.latina.rchangar"));
						break;

					case 13:
						this.state = 16;
						break;

					case 15:
						this.state = 16;
						actaeromodello._mode = moddb_prjutils._record_mode_insert;
						Common.StartActivity(processBA, actaeromodello.getObject());
						break;

					case 16:
						this.state = -1;
						break;

					default:
						break;
				}
			}
		}
	}

	// asks for confirmation and puts the selected model back among the active ones
	public static class ResumableSub_clvAeromItem_LongClick_Reintegra extends BA.ResumableSub {
		public ResumableSub_clvAeromItem_LongClick_Reintegra(actaeromodellidismessi parent) {
			this.parent = parent;
		}
		actaeromodellidismessi parent;
		int _index = 0;
		moddb_prjutils._taeromodello _aeromodello = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						// The index is read in state 0, while the long-clicked row is the event
						// sender, and kept in a field for use after the dialog.
						_index = mostCurrent._clvaeromodelli._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
								Common.Sender(mostCurrent.activityBA)));
						_aeromodello = (moddb_prjutils._taeromodello) mostCurrent._clvaeromodelli._getvalue(_index);
						break;

					case 1:
						this.state = 6;
						if ((_get_language()).equals("it_IT")) {
							this.state = 3;
						} else {
							this.state = 5;
						}
						break;

					case 3:
						this.state = 6;
						Common.Msgbox2Async(BA.ObjectToCharSequence("Reintegrare " + Common.SmartStringFormatter("", _aeromodello.Nome) + " ?"),
								BA.ObjectToCharSequence(""), "Si", "", "No",
								(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
								(Bitmap) Common.Null), processBA, false);
						break;

					case 5:
						this.state = 6;
						Common.Msgbox2Async(BA.ObjectToCharSequence("Restore  " + Common.SmartStringFormatter("", _aeromodello.Nome) + " ?"),
								BA.ObjectToCharSequence(""), "Yes", "", "No",
								(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
								(Bitmap) Common.Null), processBA, false);
						break;

					case 6:
						this.state = 7;
						Common.WaitFor("msgbox_result", processBA, this, null);
						this.state = 11;
						return;

					case 11:
						this.state = 7;
						_result = (Integer) result[0];
						break;

					case 7:
						this.state = 10;
						if (_result == DialogResponse.POSITIVE) {
							this.state = 9;
						}
						break;

					case 9:
						this.state = 10;
						// The database is updated by the model name first, and then the row at the
						// stored index is removed, so the screen matches the stored data. With
						// "No", both steps are skipped.
						moddb_prjutils._updateaeromodellodismessonome(mostCurrent.activityBA, _aeromodello.Nome);
						mostCurrent._clvaeromodelli._removeat(_index);
						break;

					case 10:
						this.state = -1;
						break;

					default:
						break;
				}
			}
		}
	}

	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;

		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}

		@Override
		public void run() {
			// The weak reference lets the screen be collected while the message is queued. The
			// event is dropped if another instance became current or this one paused in the
			// meantime.
			actaeromodellidismessi current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (actaeromodellidismessi) Resume **");
			// setActivityPaused and logging could hand control elsewhere, so the current instance
			// is checked again before activity_resume is raised.
			if (current != mostCurrent)
				return;
			processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
	}

	private class HandleKeyDelayed implements Runnable {
		int kc;

		@Override
		public void run() {
			runDirectly(kc);
		}

		public boolean runDirectly(int keyCode) {
			// A null or true reply consumes the key. If activity_keypress returns false for the
			// back key, the screen is finished here; for any other key, false is returned so
			// default handling runs.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}

	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;

		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender, and the event name is the lowercased
			// item name plus "_click".
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// The flag ensures afterFirstLayout runs once per creation, even if several polls are
			// pending.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;

			// A width of 0 means the layout has not been measured yet, so it polls again every 5
			// ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The layout parameters are fixed to the measured pixel size, so later layout loads
			// work against a stable size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
