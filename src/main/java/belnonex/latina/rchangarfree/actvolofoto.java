/*
 * Lets the user pick an image for the current flight record and stores it as two resized JPEG
 * copies. The activity opens the content chooser as soon as it is created; _cc_result shows the
 * pick and keeps its folder and name in two static fields. One of four save handlers then writes a
 * thumbnail and a reduced copy, rotated by 0, 90, 180 or 270 degrees, and records the file name on
 * actvolo._volorecord through moddb_prjutils. The rest is the B4A activity lifecycle. It waits for
 * the first layout pass, then raises globals, activity_create and activity_resume, and passes
 * keys, menus, pauses and permission results on as B4A events.
 */
package belnonex.latina.rchangarfree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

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
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

/**
 * Android activity bridged to B4A: lifecycle callbacks become named events raised through
 * processBA, and handlers are the static underscore methods below, which reach the live instance
 * through mostCurrent.
 */
public class actvolofoto extends Activity implements B4AActivity{
	/**
	 * Instance that currently owns the screen; set in onCreate and onResume, cleared in onPause
	 * unless dontPause is set, and checked by posted runnables so stale instances do nothing.
	 */
	public static actvolofoto mostCurrent;
	/**
	 * False until WaitForLayout has seen a non-zero width; reset in each onCreate so the
	 * first-layout work runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in this process; cleared right after that event is
	 * raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide B4A context, created by the first onCreate and reused by later instances, so
	 * events and hooks go through one object.
	 */
	public static BA processBA;
	/**
	 * Per-instance B4A context bound to the layout; stays null until afterFirstLayout, which
	 * onResume relies on to tell creation from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing; a new onCreate finishes it so only
     * one copy lives.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Content chooser created once per process; its result comes back as the cc_result event
     * because it is initialized with the prefix "CC".
     */
    public static Phone.ContentChooser _cc = null;
public Common __c = null;
public static Accessibility.Accessibility2 _accessibilityhelper = null;
public ImageViewWrapper _ivvolo = null;
public ButtonWrapper _btnback = null;
public ButtonWrapper _btnsave = null;
/**
 * Folder of the chosen image; together with _selectedimagename, an empty value means nothing was
 * chosen and the save handlers then skip writing.
 */
public static String _selectedimagedir = "";
public static String _selectedimagename = "";
public LabelWrapper _lbltitotloapplicazione = null;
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
public belnonex.latina.rchangarfree.actmanutenzione _actmanutenzione = null;
public belnonex.latina.rchangarfree.actmanutenzionefoto _actmanutenzionefoto = null;
public belnonex.latina.rchangarfree.actmanutenzionefotoview _actmanutenzionefotoview = null;
public belnonex.latina.rchangarfree.actmanutenzioni _actmanutenzioni = null;
public belnonex.latina.rchangarfree.actopzioni _actopzioni = null;
public belnonex.latina.rchangarfree.actprivacy _actprivacy = null;
public belnonex.latina.rchangarfree.actvoli _actvoli = null;
public belnonex.latina.rchangarfree.actvolo _actvolo = null;
public belnonex.latina.rchangarfree.actvolofotoview _actvolofotoview = null;
public belnonex.latina.rchangarfree.dbutils _dbutils = null;
public belnonex.latina.rchangarfree.moddb_prjutils _moddb_prjutils = null;
public belnonex.latina.rchangarfree.modimages _modimages = null;
public belnonex.latina.rchangarfree.starter _starter = null;
public belnonex.latina.rchangarfree.xuiviewsutils _xuiviewsutils = null;

/**
 * Sets up the B4A context and an empty layout, then defers the real creation until the layout has
 * a size. On the first creation in a process it builds processBA and the device scale; otherwise
 * it finishes an earlier paused instance.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
    if (processBA == null) {
        processBA = new BA(this.getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actvolofoto");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
    }
    else if (previousOne != null) {
        Activity previous = previousOne.get();
        if (previous != null && previous != this) {
            BA.LogInfo("Killing previous instance (actvolofoto).");
            previous.finish();
        }
    }
    // Marked paused until afterFirstLayout clears it, so events are not delivered to a half-built
    // activity.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
    // Drops the old activity context link; afterFirstLayout installs the new one.
    processBA.sharedProcessBA.activityBA = null;
    layout = new BALayout(this);
    setContentView(layout);
    afterFirstLayout = false;
    // WaitForLayout polls every 5 ms; it is posted only if startFromActivity returns true,
    // otherwise the starter helper is left to run it later.
    WaitForLayout wl = new WaitForLayout();
    if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
        BA.handler.postDelayed(wl, 5);
}
/**
 * Builds the per-instance context and raises globals, activity_create and activity_resume in that
 * order. It returns early if another instance became current meanwhile, both before starting and
 * after activity_create.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
        return;
    activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actvolofoto");
    processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
    // Restarts view id numbering for this instance's views.
    ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    Msgbox.isDismissing = false;
    // Extra CREATE and SHELL events only in shell mode; the normal path skips this block.
    if (BA.isShellModeRuntimeCheck(processBA)) {
        if (isFirst)
            processBA.raiseEvent2(null, true, "SHELL", false);
        processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actvolofoto", processBA, activityBA, _activity, Common.Density, mostCurrent);
        _activity.reinitializeForShell(activityBA, "activity");
    }
    // Process globals come first because activity_create uses _cc, which _process_globals creates.
    initializeProcessGlobals();
    initializeGlobals();

    BA.LogInfo("** Activity (actvolofoto) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
    isFirst = false;
    // activity_create may have started another activity or finished this one, so resume is raised
    // only if this is still the current instance.
    if (this != mostCurrent)
        return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (actvolofoto) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // Rebuilds the options menu from the items added during creation; the method is looked up by
    // reflection and any failure is only printed.
    if (Build.VERSION.SDK_INT >= 11) {
        try {
            Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
/**
 * Loads layVoloFoto, initializes the chooser and opens it at once, so the user sees the image
 * picker as soon as the screen appears; text is then scaled for the user's font setting.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layVoloFoto",mostCurrent.activityBA);
_cc.Initialize("CC");
_ivvolo_click();
_scaletextforuserfont();
return "";
}
/**
 * Nothing is saved on pause; the chosen path lives in static fields.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Builds the title from the flight's date and the model name, in Italian when the default locale
 * is it_IT and in English otherwise.
 */
public static String  _activity_resume() throws Exception{
String _date = DateTime.Date((long) (dateutils._unixtimetoticks(mostCurrent.activityBA,actvolo._volorecord.DataOra)/(double)1000));
if ((_get_language().equals("it_IT"))) { 
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence(("Inserisci immagine del volo di "+_date+" per "+actaeromodello._aeromodello.Nome)));
 }else {
mostCurrent._lbltitotloapplicazione.setText(BA.ObjectToCharSequence(("Insert flight image of "+_date+" for "+actaeromodello._aeromodello.Nome)));
 };
return "";
}
/**
 * Closes the screen without saving; any chosen path stays in the static fields.
 */
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Same save as _btnsave_click, but both written copies are rotated by 90 degrees.
 */
public static String  _btnrotdxsave_click() throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _rout = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmpthumbs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmprid = null;
String _bmpname = "";
String _bmpnamethumbs = "";
String _bmpnamerid = "";
// saves only when an image has been chosen; the activity is closed either way
if (!(_selectedimagedir.equals("") || _selectedimagename.equals(""))) { 
// Names come from the flight ID; for ID 42 they are "42.jpg", "42_Thumbs.jpg" and "42_Rid.jpg".
_bmpname = BA.NumberToString(actvolo._volorecord.ID)+".jpg";
_bmpnamethumbs = BA.NumberToString(actvolo._volorecord.ID)+"_Thumbs.jpg";
_bmpnamerid = BA.NumberToString(actvolo._volorecord.ID)+"_Rid.jpg";
// img must exist before its three subfolders are made, and flight must exist before the copy into
// it.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"img");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flight");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flightRid");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flightThumbs");
// The picked file is copied under the flight folder as <ID>.jpg, overwriting any earlier copy for
// this ID, and then decoded from there.
anywheresoftware.b4a.keywords.Common.File.Copy(_selectedimagedir,_selectedimagename,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight",BA.NumberToString(actvolo._volorecord.ID)+".jpg");
_rout = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_bwtbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bwtbmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight/",_bmpname);
_bwtbmpthumbs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Resize to a 100 dip box with aspect kept, then rotate; at density 2 a 4000x3000 image fits
// 200x200 px as 200x150 and becomes 150x200 after the 90 degree turn.
_bwtbmpthumbs = _bwtbmp.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),true).Rotate(90);
_rout = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flightThumbs/",_bmpnamethumbs,false);
_bwtbmpthumbs.WriteToStream((java.io.OutputStream)(_rout.getObject()),(int) (80),(android.graphics.Bitmap.CompressFormat)(BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG")));
_rout.Close();
_bwtbmprid = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The reduced copy is made from the same full bitmap, not from the thumbnail; at density 2 the box
// is 3200 px, so 4000x3000 becomes 3200x2400 before rotating.
_bwtbmprid = _bwtbmp.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),true).Rotate(90);
_rout = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flightRid/",_bmpnamerid,false);
_bwtbmprid.WriteToStream((java.io.OutputStream)(_rout.getObject()),(int) (80),(android.graphics.Bitmap.CompressFormat)(BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG")));
_rout.Close();
// The full-size copy is deleted once both smaller copies are written; the decoded bitmap is
// already in memory, so the order matters only for the files.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight/",_bmpname);
// Foto keeps the base name "<ID>.jpg", not the suffixed names, so readers of the record must add
// _Thumbs or _Rid themselves.
actvolo._volorecord.Foto = BA.NumberToString(actvolo._volorecord.ID)+".jpg";
// The database update runs only after both files are written; an exception earlier in this block
// skips the update and the Finish below.
moddb_prjutils._updatevolofoto(mostCurrent.activityBA,actvolo._volorecord);
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Same save as _btnsave_click with both copies rotated by 180 degrees.
 */
public static String  _btnrotsave_click() throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _rout = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmpthumbs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmprid = null;
String _bmpname = "";
String _bmpnamethumbs = "";
String _bmpnamerid = "";
if (!(_selectedimagedir.equals("") || _selectedimagename.equals(""))) { 
_bmpname = BA.NumberToString(actvolo._volorecord.ID)+".jpg";
_bmpnamethumbs = BA.NumberToString(actvolo._volorecord.ID)+"_Thumbs.jpg";
_bmpnamerid = BA.NumberToString(actvolo._volorecord.ID)+"_Rid.jpg";
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"img");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flight");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flightRid");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flightThumbs");
anywheresoftware.b4a.keywords.Common.File.Copy(_selectedimagedir,_selectedimagename,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight",BA.NumberToString(actvolo._volorecord.ID)+".jpg");
_rout = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_bwtbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bwtbmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight/",_bmpname);
_bwtbmpthumbs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bwtbmpthumbs = _bwtbmp.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),true).Rotate(180);
_rout = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flightThumbs/",_bmpnamethumbs,false);
_bwtbmpthumbs.WriteToStream((java.io.OutputStream)(_rout.getObject()),(int) (80),(android.graphics.Bitmap.CompressFormat)(BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG")));
_rout.Close();
_bwtbmprid = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bwtbmprid = _bwtbmp.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),true).Rotate(180);
_rout = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flightRid/",_bmpnamerid,false);
_bwtbmprid.WriteToStream((java.io.OutputStream)(_rout.getObject()),(int) (80),(android.graphics.Bitmap.CompressFormat)(BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG")));
_rout.Close();
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight/",_bmpname);
actvolo._volorecord.Foto = BA.NumberToString(actvolo._volorecord.ID)+".jpg";
moddb_prjutils._updatevolofoto(mostCurrent.activityBA,actvolo._volorecord);
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Same save as _btnsave_click with both copies rotated by 270 degrees.
 */
public static String  _btnrotsxsave_click() throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _rout = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmpthumbs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmprid = null;
String _bmpname = "";
String _bmpnamethumbs = "";
String _bmpnamerid = "";
if (!(_selectedimagedir.equals("") || _selectedimagename.equals(""))) { 
_bmpname = BA.NumberToString(actvolo._volorecord.ID)+".jpg";
_bmpnamethumbs = BA.NumberToString(actvolo._volorecord.ID)+"_Thumbs.jpg";
_bmpnamerid = BA.NumberToString(actvolo._volorecord.ID)+"_Rid.jpg";
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"img");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flight");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flightRid");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flightThumbs");
anywheresoftware.b4a.keywords.Common.File.Copy(_selectedimagedir,_selectedimagename,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight",BA.NumberToString(actvolo._volorecord.ID)+".jpg");
_rout = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_bwtbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bwtbmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight/",_bmpname);
_bwtbmpthumbs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bwtbmpthumbs = _bwtbmp.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),true).Rotate(270);
_rout = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flightThumbs/",_bmpnamethumbs,false);
_bwtbmpthumbs.WriteToStream((java.io.OutputStream)(_rout.getObject()),(int) (80),(android.graphics.Bitmap.CompressFormat)(BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG")));
_rout.Close();
_bwtbmprid = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bwtbmprid = _bwtbmp.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),true).Rotate(270);
_rout = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flightRid/",_bmpnamerid,false);
_bwtbmprid.WriteToStream((java.io.OutputStream)(_rout.getObject()),(int) (80),(android.graphics.Bitmap.CompressFormat)(BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG")));
_rout.Close();
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight/",_bmpname);
actvolo._volorecord.Foto = BA.NumberToString(actvolo._volorecord.ID)+".jpg";
moddb_prjutils._updatevolofoto(mostCurrent.activityBA,actvolo._volorecord);
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Save without rotation: copies the pick, writes a 100 dip thumbnail and a 1600 dip reduced copy
 * as JPEG at quality 80, deletes the full copy, stores the name and closes.
 */
public static String  _btnsave_click() throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _rout = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmpthumbs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwtbmprid = null;
String _bmpname = "";
String _bmpnamethumbs = "";
String _bmpnamerid = "";
if (!(_selectedimagedir.equals("") || _selectedimagename.equals(""))) { 
_bmpname = BA.NumberToString(actvolo._volorecord.ID)+".jpg";
_bmpnamethumbs = BA.NumberToString(actvolo._volorecord.ID)+"_Thumbs.jpg";
_bmpnamerid = BA.NumberToString(actvolo._volorecord.ID)+"_Rid.jpg";
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"img");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flight");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flightRid");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img","flightThumbs");
anywheresoftware.b4a.keywords.Common.File.Copy(_selectedimagedir,_selectedimagename,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight",BA.NumberToString(actvolo._volorecord.ID)+".jpg");
_rout = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_bwtbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bwtbmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight/",_bmpname);
_bwtbmpthumbs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// No Rotate here, unlike the three rotating handlers; the resized bitmap is written as it is.
_bwtbmpthumbs = _bwtbmp.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),true);
_rout = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flightThumbs/",_bmpnamethumbs,false);
_bwtbmpthumbs.WriteToStream((java.io.OutputStream)(_rout.getObject()),(int) (80),(android.graphics.Bitmap.CompressFormat)(BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG")));
_rout.Close();
_bwtbmprid = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bwtbmprid = _bwtbmp.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1600)),true);
_rout = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flightRid/",_bmpnamerid,false);
_bwtbmprid.WriteToStream((java.io.OutputStream)(_rout.getObject()),(int) (80),(android.graphics.Bitmap.CompressFormat)(BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG")));
_rout.Close();
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img/flight/",_bmpname);
actvolo._volorecord.Foto = BA.NumberToString(actvolo._volorecord.ID)+".jpg";
moddb_prjutils._updatevolofoto(mostCurrent.activityBA,actvolo._volorecord);
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Chooser callback. On success it shows the image and remembers its folder and name for the save
 * handlers; on failure it shows a localized message and leaves any earlier choice in place.
 */
public static String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
if (_success) { 
mostCurrent._ivvolo.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(_dir,_filename).getObject()));
// These two fields are what the save handlers test; both are set only on success.
_selectedimagedir = _dir;
_selectedimagename = _filename;
// The bitmap is decoded a second time here and passed to _setbitmaptoview together with the image
// view.
modimages._setbitmaptoview(mostCurrent.activityBA,(B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),(Bitmap) Common.LoadBitmap(_dir,_filename).getObject()),(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),mostCurrent._ivvolo.getObject()));
 }else {
// The message box is asynchronous, so this method returns before the user dismisses it.
if ((_get_language().equals("it_IT"))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Riprova cliccano sull'icona qui sotto."),BA.ObjectToCharSequence("Non hai inserito nessuna immagine!"),processBA);
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Please try again by clicking on the icon below."),BA.ObjectToCharSequence("You have not inserted any image!"),processBA);
 };
 };
return "";
}
/**
 * Compared with "it_IT" elsewhere to pick Italian or English text; every other locale gets
 * English.
 */
public static String  _get_language() throws Exception{
// the default locale as text, e.g. "it_IT"
return BA.ObjectToString(new JavaObject().InitializeStatic("java.util.Locale").RunMethod("getDefault",(Object[])(Common.Null)));
}
/**
 * Creates the view wrappers that LoadLayout fills in and clears the chosen image, so each new
 * instance starts with no selection.
 */
public static String  _globals() throws Exception{
mostCurrent._ivvolo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._selectedimagedir = "";
mostCurrent._selectedimagename = "";
mostCurrent._lbltitotloapplicazione = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _ivvolo_click() throws Exception{
_cc.Show(processBA,"image/*","Choose image");
return "";
}
/**
 * Runs once per process through initializeProcessGlobals, before activity_create uses the chooser.
 */
public static String  _process_globals() throws Exception{
_cc = new Phone.ContentChooser();
_accessibilityhelper = new Accessibility.Accessibility2();
return "";
}
/**
 * Walks every view and divides each TextView's text size by the user font scale, so an enlarged
 * system font does not also enlarge this layout's text.
 */
public static String  _scaletextforuserfont() throws Exception{
ConcreteViewWrapper _v = null;
LabelWrapper _lbl = null;
double _scale = 0;
// A scale of 1 or less leaves all sizes unchanged.
_scale = _accessibilityhelper.GetUserFontScale();
// only when the user enlarged the font
if (_scale>1) { 
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
// One ConcreteViewWrapper is reused for each view; only TextView instances, buttons included, are
// resized.
final anywheresoftware.b4a.BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
final int viewCount = views.getSize()
;int index = 0;
;
for (; index < viewCount;index++){
_v.setObject((android.view.View)(views.Get(index)));
// Example: size 26 with scale 1.3 gives 20, formatted as "20" and parsed back to 20.0.
if(_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_v.getObject()));
// NumberFormat2 here keeps no decimal digits and no grouping, and the text is parsed back
// into a number.
_lbl.setTextSize((float) Double.parseDouble(Common.NumberFormat2(_lbl.getTextSize()/(double)_scale,(int) (1),(int) (0),(int) (0),false)));
 };
 }
};
 };
return "";
}

/**
 * Collects items that onCreateOptionsMenu later adds to the Android menu; the list is created on
 * first use.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new java.util.ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
/**
 * Enables the action bar home button only if an activity_actionbarhomeclick handler exists, then
 * adds each collected item with its icon and click listener. A hook returning true takes over the
 * whole menu.
 */
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	 super.onCreateOptionsMenu(menu);
		try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, false tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // On API 11 and up, items flagged addToBar are asked to appear in the action bar; a
            // reflection failure is only printed.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul, so handlers are found whatever case the item
			// used.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
    return true;
}
/**
 * The home button raises activity_actionbarhomeclick and consumes the press; other items fall
 * through to the default handling.
 */
@Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Lets the hook adjust the menu before each display and always returns true so it is shown.
 */
@Override
public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 /**
  * onStart and onStop only forward to hooks; no B4A event is raised.
  */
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
/**
 * Raises activity_windowfocuschanged only if such a handler exists.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
/**
 * Turns a menu click into the event <name>_click, with the item title as the sender, and always
 * reports the click as handled.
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
 * Class reference handed to the B4A runtime.
 */
public static Class<?> getObject() {
		return actvolofoto.class;
	}
/**
 * Cached answers to whether the keypress and keyup handlers exist; null means not yet checked.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
/**
 * Key handling: a hook may consume the key first. Otherwise, if activity_keypress exists, Back on
 * API 18 and up is posted to run later and consumed now, while other keys run the handler at once;
 * unhandled keys go to Android.
 */
@Override
public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
		return true;
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		// Back is deferred by a post and consumed immediately; HandleKeyDelayed finishes the
		// activity later if the handler returns false.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
			HandleKeyDelayed hk = new HandleKeyDelayed();
			hk.kc = keyCode;
			BA.handler.post(hk);
			return true;
		}
		else {
			// Consumes the key only if the handler returns true or nothing; false hands it to
			// Android.
			boolean res = new HandleKeyDelayed().runDirectly(keyCode);
			if (res)
				return true;
		}
	}
	return super.onKeyDown(keyCode, event);
}
/**
 * Like onKeyDown but with no deferral: a null or true result from activity_keyup consumes the key.
 */
@Override
public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
/**
 * Stores the new intent so later getIntent calls see it.
 */
@Override
public void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
 /**
  * Raises activity_pause with whether the activity is finishing, then marks it paused and clears
  * mostCurrent unless dontPause is set. A paused but unfinished instance is remembered in
  * previousOne.
  */
 @Override
public void onPause() {
	super.onPause();
    // Returns early when the pause comes before afterFirstLayout has built the wrapper, or when
    // this is no longer the current instance.
    if (_activity == null)
        return;
	if (this != mostCurrent)
		return;
	// Open message boxes are dismissed so they do not outlive the paused activity.
	anywheresoftware.b4a.Msgbox.dismiss(true);
    if (!dontPause)
        BA.LogInfo("** Activity (actvolofoto) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    else
        BA.LogInfo("** Activity (actvolofoto) Pause event (activity is not paused). **");
    if (actvolofoto.mostCurrent != null)
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
    if (!dontPause) {
        processBA.setActivityPaused(true);
        mostCurrent = null;
    }

    if (!activityBA.activity.isFinishing())
	    previousOne = new WeakReference<Activity>(this);
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    processBA.runHook("onpause", this, null);
}

/**
 * Clears previousOne, even if it points to another instance, so a later onCreate finishes nothing.
 */
@Override
public void onDestroy() {
    super.onDestroy();
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
/**
 * Becomes current again; activity_resume is raised through a posted message so it runs after
 * onResume returns.
 */
@Override
public void onResume() {
    super.onResume();
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
}
/**
 * Holds the activity weakly and raises activity_resume only if that activity is still current when
 * the message runs.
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
        BA.LogInfo("** Activity (actvolofoto) Resume **");
        if (mostCurrent != null)
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
    }
}
/**
 * Hands the result to processBA, which routes it to the waiting callback, such as the content
 * chooser's result.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode,
      android.content.Intent data) {
    processBA.onActivityResult(requestCode, resultCode, data);
    processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
}
/**
 * Raises the globals event, handled by _globals, which creates the view wrappers before the layout
 * is loaded.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}
/**
 * Raises one activity_permissionresult event per permission, pairing its name with whether its
 * result equals 0, Android's value for granted.
 */
public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

/**
 * Runs the main module's initializeProcessGlobals by reflection; any failure is rethrown unchecked
 * and stops creation.
 */
public  static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}

/**
 * Runs activity_keypress either directly or from a posted message; kc holds the key for the posted
 * case.
 */
private class HandleKeyDelayed implements Runnable {
	int kc;
	public void run() {
		runDirectly(kc);
	}
	public boolean runDirectly(int keyCode) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		// A null or true result means the handler consumed the key.
		if (res == null || res == true) {
            return true;
        }
		else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
		
	}
	
}

            /**
             * Simple class to run the first layout in the UI thread.
             */
            static class WaitForLayout implements Runnable{

				/**
				 * Does nothing if the work already ran or no instance is current; reposts itself
				 * every 5 ms until the layout has a width.
				 */
				public void run() {
					if (afterFirstLayout || mostCurrent == null)
						return;
					if (mostCurrent.layout.getWidth() == 0) {
						BA.handler.postDelayed(this, 5);
						return;
					}
					// Fixes the layout params to the measured pixel size before the layout file is
					// loaded into it.
					mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
					mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth(); 
					// Set before the call so a repost that was already queued returns at once.
					afterFirstLayout = true;
					mostCurrent.afterFirstLayout();
				}
				
			}
		}
