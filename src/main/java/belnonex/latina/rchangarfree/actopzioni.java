/*
 * Runs an options screen on the B4A runtime. The Android lifecycle callbacks pass control to a
 * shared process-wide BA object, which raises named events handled by the static
 * underscore-prefixed subs, such as activity_create, activity_resume and the button clicks. The
 * labels are localized by comparing the default locale string with "it_IT". Buttons open other
 * screens or move RcHangar.zip, an archive of the img folder and the database file kept in root
 * external storage. Export and local import are resumable state machines that pause on a dialog
 * through WaitFor("msgbox_result") and continue with the button the user pressed. Both import
 * paths copy the zip into the default external folder and then queue main's ImportZip.
 */
package belnonex.latina.rchangarfree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;

public class actopzioni extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. The static subs reach every view through it, so calling them while it is
	 * null throws a NullPointerException.
	 */
	public static actopzioni mostCurrent;
	/**
	 * Makes WaitForLayout call afterFirstLayout only once per created instance. onCreate resets it
	 * to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process. afterFirstLayout passes it as the
	 * firstTime argument and then clears it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object. onCreate builds it only when it is null, and it outlives
	 * individual activity instances. It holds the loaded subs and raises every event in this file.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime object bound to the layout. It stays null until afterFirstLayout runs,
	 * and onResume uses that null to tell creation apart from a later resume.
	 */
	BA activityBA;
	 /**
	  * Used by _compensatefontscale to read the user's system font scale. It is created in
	  * _process_globals.
	  */
	 public static Accessibility.Accessibility2 _accessibility = null;
	 /**
	  * Content chooser behind the Google Drive import. It is created in _process_globals, and its
	  * result arrives as the CC event handled by _cc_result.
	  */
	 public static anywheresoftware.b4a.phone.Phone.ContentChooser _cc = null;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. It stays null when no menu items were added, and
     * onCreateOptionsMenu then returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes that
     * instance when it is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    
/**
 * Export to local storage as a state machine. Each case sets the next state and breaks back into
 * the loop. WaitFor stores this object and returns from resume, and the runtime later calls resume
 * again with the pressed button in result[0]. Trace for an existing zip and Yes: 0, 1, 3, 4, 6 or
 * 8, 9 (waits), 39, 10, 12, 13, 15 or 17, 18 (builds the archive), 19, 38, then -1 ends the sub.
 */
public static class ResumableSub_EsportaLocale extends BA.ResumableSub {

public ResumableSub_EsportaLocale(belnonex.latina.rchangarfree.actopzioni parent) {
this.parent = parent;
}
belnonex.latina.rchangarfree.actopzioni parent;
/**
 * DialogResponse code copied from result[0] after each wait. It is compared only with POSITIVE.
 */
int _result = 0;
String _db_password = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop keeps stepping through states until a case returns, either at -1 or right after
    // WaitFor.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 38;
// Picks the overwrite prompt (state 3) when the zip already exists, or the first-time prompt
// (state 21) otherwise. Both paths end in the same archive steps.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/RcHangar.zip")) { 
this.state = 3;
}else {
this.state = 21;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// Exact string match: "it_IT" gets Italian, while any other value, such as "it_CH" or "en_US",
// gets English.
if ((actopzioni._get_language()).equals("it_IT")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// Shows the dialog and returns at once. The button choice comes back only through the
// msgbox_result wait in state 9.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Un file RcHangar.zip \u00e8 gi\u00e0 presente nella memoria principale del telefono, vuoi sovrascriverlo?"),BA.ObjectToCharSequence("Attenzione !"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),actopzioni.processBA,false);
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("An RcHangar.zip file is already present in the main memory of the phone, do you want to overwrite it?"),BA.ObjectToCharSequence("Warning !"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),actopzioni.processBA,false);
 if (true) break;

case 9:
this.state = 10;
;
// state 39 is set before the return, so the next resume call continues by reading the result
// rather than showing the dialog again.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 39;
return;
case 39:
this.state = 10;
_result = (Integer) result[0];
;
if (true) break;

case 10:
this.state = 19;
// Any other answer, such as No or a dismissed dialog, passes through 19 to 38 and ends without
// touching any file.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
if ((actopzioni._get_language()).equals("it_IT")) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Attendere Prego, esportazione RcHangar.zip locale"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please Wait, local RcHangar.zip export"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 18:
this.state = 19;
;
// Starts the fixed sequence: close the connection, delete the old zip, add the folder, add the
// database file, reopen. The database file is archived while no connection is open on it.
parent.mostCurrent._starter._sql.Close();
// The old archive is removed first, so the two Add calls start with no file at that path.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/RcHangar.zip");
// The img folder and the database file both go into the same zip path, with the folder added
// first.
parent.mostCurrent._ziparchiver.AddFolderToZip(actopzioni.processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/RcHangar.zip","");
parent.mostCurrent._ziparchiver.AddFileToZip(actopzioni.processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/RCHangar.db",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/RcHangar.zip","");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Success"),anywheresoftware.b4a.keywords.Common.True);
// Passed with a False create flag to Initialize below, so the reopen works on the file that was
// just archived rather than making a new one.
_db_password = "DB_PASSWORD";
// Reopens the database closed above. Every later use of _starter._sql relies on this reopen,
// so it must stay after the archive calls.
parent.mostCurrent._starter._sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"RCHangar.db",anywheresoftware.b4a.keywords.Common.False,_db_password,"");
 if (true) break;

case 19:
this.state = 38;
;
 if (true) break;

// No zip exists yet. This branch repeats the same prompt, wait and archive steps with first-time
// wording, resuming at state 40.
case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
if ((actopzioni._get_language()).equals("it_IT")) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Troverai il file RcHangar.zip nella memoria principale dello smartphone. Fanne un backup!"),BA.ObjectToCharSequence("Vuoi esportare il database e le immagini di RcHangar?"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),actopzioni.processBA,false);
 if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("You will find the RcHangar.zip file in the main memory of the smartphone. Make a backup!"),BA.ObjectToCharSequence("Do you want to export the RcHangar database and images?"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),actopzioni.processBA,false);
 if (true) break;

case 27:
this.state = 28;
;
// Resumes at state 40, distinct from 39, so this wait returns into the first-time branch.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 40;
return;
case 40:
this.state = 28;
_result = (Integer) result[0];
;
if (true) break;

case 28:
this.state = 37;
// A non-positive answer goes to 37 and then 38, ending with nothing written.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
if ((actopzioni._get_language()).equals("it_IT")) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Attendere Prego, esportazione RcHangar.zip locale"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 35:
this.state = 36;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please Wait, local RcHangar.zip export"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 36:
this.state = 37;
;
// Same sequence as state 18. A change to the export steps must be made in both branches and in the
// Google Drive sub.
parent.mostCurrent._starter._sql.Close();
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/RcHangar.zip");
parent.mostCurrent._ziparchiver.AddFolderToZip(actopzioni.processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/RcHangar.zip","");
parent.mostCurrent._ziparchiver.AddFileToZip(actopzioni.processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/RCHangar.db",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/RcHangar.zip","");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Success"),anywheresoftware.b4a.keywords.Common.True);
_db_password = "DB_PASSWORD";
parent.mostCurrent._starter._sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"RCHangar.db",anywheresoftware.b4a.keywords.Common.False,_db_password,"");
 if (true) break;

case 37:
this.state = 38;
;
 if (true) break;

case 38:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Local import state machine. A missing zip shows a plain notice and ends without waiting for it.
 * An existing zip asks for confirmation, and on Yes copies the zip and queues main's ImportZip.
 */
public static class ResumableSub_ImportaLocale extends BA.ResumableSub {

public ResumableSub_ImportaLocale(belnonex.latina.rchangarfree.actopzioni parent) {
this.parent = parent;
}
belnonex.latina.rchangarfree.actopzioni parent;
/**
 * Button code from the confirmation dialog. It is compared only with POSITIVE.
 */
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 28;
// The comparison with False makes state 3 the file-missing branch and state 11 the import branch.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/RcHangar.zip")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if ((actopzioni._get_language()).equals("it_IT")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// MsgboxAsync is not followed by a WaitFor, so states 9, 28 and -1 run straight away and the sub
// ends while the notice is still showing.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Il file RcHangar.zip non \u00e8 presente nella memoria principale dello smartphone."),BA.ObjectToCharSequence("Attenzione !"),actopzioni.processBA);
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("The RcHangar.zip file is not present in the main memory of the smartphone."),BA.ObjectToCharSequence("Warning !"),actopzioni.processBA);
 if (true) break;

case 9:
this.state = 28;
;
 if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 17;
if ((actopzioni._get_language()).equals("it_IT")) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Il file RcHangar.zip \u00e8 presente nella memoria principale dello smartphone, dopo l'uso puoi cancellarlo manualmente. Meglio se lo copi altrove, fanne un Backup!"),BA.ObjectToCharSequence("Importo il file? (i dati in uso verranno sovrascritti)"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),actopzioni.processBA,false);
 if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("The RcHangar.zip file is present in the main memory of the smartphone, after use you can delete it manually. Better if you copy it elsewhere, make a Backup!"),BA.ObjectToCharSequence("Import the file? (the data in use will be overwritten)"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),actopzioni.processBA,false);
 if (true) break;

case 17:
this.state = 18;
;
// state 29 is set first, so the resumed call reads result[0] and goes on to the Yes/No check.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 29;
return;
case 29:
this.state = 18;
_result = (Integer) result[0];
;
if (true) break;

case 18:
this.state = 27;
// Anything but POSITIVE skips to 27, leaving the data in use untouched.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 26;
if ((actopzioni._get_language()).equals("it_IT")) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Attendere Prego, importazione RcHangar.zip locale"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please Wait, local RcHangar.zip import"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 26:
this.state = 27;
;
// Copies into the default external folder under the same name, the same target _cc_result uses, so
// both import paths hand ImportZip the file in one place.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/RcHangar.zip",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"/RcHangar.zip");
// CallSubDelayed queues ImportZip on main instead of calling it inline, so it runs after this sub
// has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(actopzioni.processBA,(Object)(parent.mostCurrent._main.getObject()),"ImportZip");
 if (true) break;

case 27:
this.state = 28;
;
 if (true) break;

case 28:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Same export steps as ResumableSub_EsportaLocale, with prompts mentioning online sending. State
 * 38 then shares the zip through a send intent. Answering No to the overwrite prompt passes 19 and
 * still reaches 38, so the existing zip is shared unchanged. Answering No to the first-time prompt
 * jumps to -1 and shares nothing.
 */
public static class ResumableSub_btnEsportaGDrive_Click extends BA.ResumableSub {

public ResumableSub_btnEsportaGDrive_Click(belnonex.latina.rchangarfree.actopzioni parent) {
this.parent = parent;
}
belnonex.latina.rchangarfree.actopzioni parent;
int _result = 0;
String _db_password = "";
String _filename = "";
String _filetosend = "";
/**
 * Send intent built in state 38.
 */
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 38;
// Existing zip leads to the overwrite prompt (state 3). No zip leads to the create prompt (state
// 21).
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/RcHangar.zip")) { 
this.state = 3;
}else {
this.state = 21;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if ((actopzioni._get_language()).equals("it_IT")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Un file RcHangar.zip \u00e8 gi\u00e0 presente nella memoria principale del telefono, vuoi sovrascriverlo? Poi potrai inviarlo online"),BA.ObjectToCharSequence("Attenzione !"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),actopzioni.processBA,false);
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("An RcHangar.zip file is already present in the main memory of the phone, do you want to overwrite it? Then you can submit it online"),BA.ObjectToCharSequence("Warning !"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),actopzioni.processBA,false);
 if (true) break;

case 9:
this.state = 10;
;
// Resumes at 39 with the overwrite answer.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 39;
return;
case 39:
this.state = 10;
_result = (Integer) result[0];
;
if (true) break;

case 10:
this.state = 19;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
if ((actopzioni._get_language()).equals("it_IT")) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Attendere Prego, esportazione RcHangar.zip locale"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please Wait, local RcHangar.zip export"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 18:
this.state = 19;
;
// Same close, delete, zip, reopen order as the local export. Reversing close and reopen would zip
// the database file while the connection is open.
parent.mostCurrent._starter._sql.Close();
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/RcHangar.zip");
parent.mostCurrent._ziparchiver.AddFolderToZip(actopzioni.processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/RcHangar.zip","");
parent.mostCurrent._ziparchiver.AddFileToZip(actopzioni.processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/RCHangar.db",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/RcHangar.zip","");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Success"),anywheresoftware.b4a.keywords.Common.True);
_db_password = "DB_PASSWORD";
parent.mostCurrent._starter._sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"RCHangar.db",anywheresoftware.b4a.keywords.Common.False,_db_password,"");
 if (true) break;

case 19:
this.state = 38;
;
 if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
if ((actopzioni._get_language()).equals("it_IT")) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Verr\u00e0 creato un file RcHangar.zip nella memoria principale dello smartphone per poi inviarlo online"),BA.ObjectToCharSequence("Vuoi Inviare il database e le immagini di RcHangar?"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),actopzioni.processBA,false);
 if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("An RcHangar.zip file will be created in the main memory of the smartphone and then sent online "),BA.ObjectToCharSequence(" Do you want to send the RcHangar database and images?"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),actopzioni.processBA,false);
 if (true) break;

case 27:
this.state = 28;
;
// Resumes at 40 with the create answer.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 40;
return;
case 40:
this.state = 28;
_result = (Integer) result[0];
;
if (true) break;

case 28:
this.state = 37;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 30;
}else {
// no archive was created, so there is nothing to send
this.state = -1;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
if ((actopzioni._get_language()).equals("it_IT")) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Attendere Prego, esportazione RcHangar.zip locale"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 35:
this.state = 36;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please Wait, local RcHangar.zip export"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 36:
this.state = 37;
;
// Builds the archive for the first-time case before state 38 shares it.
parent.mostCurrent._starter._sql.Close();
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/RcHangar.zip");
parent.mostCurrent._ziparchiver.AddFolderToZip(actopzioni.processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/img",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/RcHangar.zip","");
parent.mostCurrent._ziparchiver.AddFileToZip(actopzioni.processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/RCHangar.db",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/RcHangar.zip","");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Success"),anywheresoftware.b4a.keywords.Common.True);
_db_password = "DB_PASSWORD";
parent.mostCurrent._starter._sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"RCHangar.db",anywheresoftware.b4a.keywords.Common.False,_db_password,"");
 if (true) break;

case 37:
this.state = 38;
;
 if (true) break;

case 38:
this.state = -1;
;
// Both names are the same file. One names the copy in the shared folder and the other is looked up
// by GetFileUri.
_filename = "RcHangar.zip";
_filetosend = "RcHangar.zip";
// The zip is copied into the file provider's shared folder because GetFileUri builds its content
// URI from files in that folder, not from root external storage.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_filename,parent.mostCurrent._starter._fileprovider._sharedfolder,_filename);
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// ACTION_SEND with an empty data URI. The file travels only as the stream extra below.
_in.Initialize(_in.ACTION_SEND,"");
_in.SetType("text/plain");
_in.PutExtra("android.intent.extra.STREAM",(Object)(parent.mostCurrent._starter._fileprovider.GetFileUri(_filetosend)));
// grant read access to the shared file URI
_in.setFlags(1);
// Starting the send intent lets the system offer the apps that accept it, such as a cloud drive.
anywheresoftware.b4a.keywords.Common.StartActivity(actopzioni.processBA,(Object)(_in.getObject()));
if (true) break;

            }
        }
    }
}
    /**
     * Cached result of subExists("activity_keypress"). It is filled on the first key press and
     * reused afterwards.
     */
    private Boolean onKeySubExist = null;
    /**
     * Same caching for activity_keyup in onKeyUp.
     */
    private Boolean onKeyUpSubExist = null;
@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actopzioni");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actopzioni).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout has raised activity_create, so events raised
        // meanwhile are not treated as coming from an active screen.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// requestFeature must run before setContentView; Android rejects it once content has
        	// been added.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // Clears the reference to an earlier instance's activityBA until afterFirstLayout stores
        // the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the layout check is posted after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a nonzero width. It then pins the layout
	 * parameters to the measured size and calls afterFirstLayout. It stops early if that already
	 * happened or no instance is current.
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
			// Fixing the measured height and width keeps later layout loads working against the
			// screen's actual pixel size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once sizes are known. It builds activityBA and the activity wrapper, runs
	 * the process and screen globals, raises activity_create and then activity_resume. It returns
	 * early whenever this instance is no longer mostCurrent.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.actopzioni");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the id counter so views loaded for this instance are numbered from zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Extra events are raised only when the runtime reports shell mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst) 
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "belnonex.latina.rchangarfree.actopzioni", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first and come from main through reflection. _globals then creates
        // the view wrappers and the zip archiver that activity_create and the click handlers use.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actopzioni) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs user code, during which this instance can stop being current. In
		// that case resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actopzioni) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection and only on API 11 or higher, so the
        // menu is rebuilt after creation.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Collects items until onCreateOptionsMenu adds them. Adding the same item twice shows it
	 * twice.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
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
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul and "_click" is appended when the item is
			// clicked.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
    return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the action bar home button is handled here. Other items are driven by their own click
    // listeners.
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
    /**
     * Raises the focus event only if the sub exists, passing hasFocus as its argument.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item. It raises "<event>_click" with the item title as sender and
	 * always consumes the click.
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
     * Lets other modules pass this class to StartActivity or CallSubDelayed.
     */
    public static Class<?> getObject() {
		return actopzioni.class;
	}
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                if (hk.runDirectly(keyCode))
                    return true;
            }
		}
        return super.onKeyDown(keyCode, event);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _istruzioni = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncomponentidismessi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaeromodellidismessi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnesportalocale = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnimportalocale = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnprivacy = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmaintitotlo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnesportagdrive = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnimportagdrive = null;
public b4a.flm.archiverplus.ArchiverPlusZip _ziparchiver = null;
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
 * The layout must be loaded before _compensatefontscale, which walks every view the layout
 * created.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layOpzioni",mostCurrent.activityBA);
_compensatefontscale();
return "";
}
/**
 * Back is routed through the same path as the back button. Returning True keeps HandleKeyDelayed
 * from calling finish a second time.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_btnback_click();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume, so the labels follow the current default locale each time the screen comes
 * back.
 */
public static String  _activity_resume() throws Exception{
if ((_get_language()).equals("it_IT")) { 
mostCurrent._istruzioni.setText(BA.ObjectToCharSequence("Istruzioni per l'uso"));
mostCurrent._btncomponentidismessi.setText(BA.ObjectToCharSequence("Componenti nuovi e smontati"));
mostCurrent._btnaeromodellidismessi.setText(BA.ObjectToCharSequence("Aeromodelli dismessi"));
mostCurrent._btnesportalocale.setText(BA.ObjectToCharSequence("Esporta su memoria locale"));
mostCurrent._btnimportalocale.setText(BA.ObjectToCharSequence("Importa da memoria locale"));
mostCurrent._btnprivacy.setText(BA.ObjectToCharSequence("Informativa sulla riservatezza"));
mostCurrent._lblmaintitotlo.setText(BA.ObjectToCharSequence("Opzioni"));
mostCurrent._btnesportagdrive.setText(BA.ObjectToCharSequence("Invia a Google Drive ecc."));
mostCurrent._btnimportagdrive.setText(BA.ObjectToCharSequence("Importa da Google Drive"));
 }else {
mostCurrent._istruzioni.setText(BA.ObjectToCharSequence("Instructions for use"));
mostCurrent._btncomponentidismessi.setText(BA.ObjectToCharSequence("New and disassembled components"));
mostCurrent._btnaeromodellidismessi.setText(BA.ObjectToCharSequence("Discarded model aircrafts"));
mostCurrent._btnesportalocale.setText(BA.ObjectToCharSequence("Export on local memory"));
mostCurrent._btnimportalocale.setText(BA.ObjectToCharSequence("Import from local memory"));
mostCurrent._btnprivacy.setText(BA.ObjectToCharSequence("Privacy policy"));
mostCurrent._lblmaintitotlo.setText(BA.ObjectToCharSequence("Options"));
mostCurrent._btnesportagdrive.setText(BA.ObjectToCharSequence("Send to Google Drive etc."));
mostCurrent._btnimportagdrive.setText(BA.ObjectToCharSequence("Import from Google Drive"));
 };
return "";
}
public static String  _btnaeromodellidismessi_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actaeromodellidismessi.getObject()));
return "";
}
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btncomponentidismessi_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actcomponentidismessi.getObject()));
return "";
}
/**
 * resume runs synchronously up to the first WaitFor and then returns, so the click handler does
 * not block on the dialog.
 */
public static void  _btnesportagdrive_click() throws Exception{
// parent is null, but parent.mostCurrent names a static field, so the sub still reaches the
// current instance without a null dereference.
ResumableSub_btnEsportaGDrive_Click rsub = new ResumableSub_btnEsportaGDrive_Click(null);
rsub.resume(processBA, null);
}
/**
 * Named sub for the msgbox_result event. Its value reaches the waiting resumable subs through
 * WaitFor, not through this body.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _btnesportalocale_click() throws Exception{
_esportalocale();
return "";
}
public static String  _btnimportagdrive_click() throws Exception{
// the user picks the zip (e.g. from Google Drive); _cc_result imports it like the local one
_cc.Initialize("CC");
// Filters the chooser to application/zip. The second argument is the title.
_cc.Show(processBA,"application/zip","RcHangar.zip");
return "";
}
/**
 * A cancelled or failed choice does nothing. On success the chosen file is copied to the same
 * default external path the local import uses, and ImportZip is queued on main.
 */
public static String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_dir,_filename,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"/RcHangar.zip");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"ImportZip");
 };
return "";
}
public static String  _btnimportalocale_click() throws Exception{
_importalocale();
return "";
}
public static String  _btnprivacy_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actprivacy.getObject()));
return "";
}
/**
 * Depth-first delete of a folder's contents. A subfolder is emptied by the recursive call before
 * its own Delete. For dir holding a.jpg and sub/b.jpg, b.jpg goes first inside the recursion, then
 * sub, with a.jpg in listing order. dirpath itself is left in place.
 */
public static String  _deletedirectory(String _dirpath) throws Exception{
String _fileordir = "";
_fileordir = "";
{
final anywheresoftware.b4a.BA.IterableList group2 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_dirpath);
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_fileordir = BA.ObjectToString(group2.Get(index2));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_dirpath,_fileordir)) { 
_deletedirectory(anywheresoftware.b4a.keywords.Common.File.Combine(_dirpath,_fileordir));
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_dirpath,_fileordir);
 }
};
return "";
}
/**
 * Starts the export on processBA and returns once the first dialog is waiting.
 */
public static void  _esportalocale() throws Exception{
ResumableSub_EsportaLocale rsub = new ResumableSub_EsportaLocale(null);
rsub.resume(processBA, null);
}
public static String  _eventname_zipprogression(int _value,String _total) throws Exception{
return "";
}
/**
 * Locale.getDefault() is read through JavaObject and converted with toString, which yields
 * language and country joined by an underscore, such as "it_IT". A language-only locale gives "it"
 * and so does not match "it_IT".
 */
public static String  _get_language() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic("java.util.Locale");
return BA.ObjectToString(_jo.RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
/**
 * Raised as the "globals" event by initializeGlobals for every new instance, so each instance gets
 * fresh wrappers before its layout loads.
 */
public static String  _globals() throws Exception{
mostCurrent._btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._istruzioni = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncomponentidismessi = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaeromodellidismessi = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnesportalocale = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnimportalocale = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnprivacy = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblmaintitotlo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnesportagdrive = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnimportagdrive = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._ziparchiver = new b4a.flm.archiverplus.ArchiverPlusZip();
return "";
}
/**
 * Starts the local import and returns once the first dialog is shown.
 */
public static void  _importalocale() throws Exception{
ResumableSub_ImportaLocale rsub = new ResumableSub_ImportaLocale(null);
rsub.resume(processBA, null);
}
public static String  _istruzioni_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actistruzioni.getObject()));
return "";
}
/**
 * Creates the static helpers shared by all instances in the process.
 */
public static String  _process_globals() throws Exception{
_accessibility = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
_cc = new anywheresoftware.b4a.phone.Phone.ContentChooser();
return "";
}
/**
 * Undoes an enlarged system font scale on every TextView in the layout, including buttons, since
 * they are TextView subclasses. With scale 1.3, a reported size of 18 gives 18 / 1.3 = 13.846,
 * which NumberFormat2 with zero fraction digits turns into "14", so the size becomes 14. A scale
 * of 1 or below leaves every size unchanged.
 */
public static String  _compensatefontscale() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList _childrenlist = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
// shrink text again when the user's system font scale is enlarged
if (_accessibility.GetUserFontScale()>1) { 
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_childrenlist = mostCurrent._activity.GetAllViewsRecursive();
final anywheresoftware.b4a.BA.IterableList group6 = _childrenlist;
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
// Each view is wrapped so its class can be tested. Only TextView instances are resized, and other
// views are skipped.
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(group6.Get(index6)));
if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl.setObject((android.widget.TextView)(_v.getObject()));
_lbl.setTextSize((float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_lbl.getTextSize()/_accessibility.GetUserFontScale(),1,0,0,false))));
 };
 }
;
 };
return "";
}
/**
 * Runs activity_keypress either immediately or from a posted message. A null or true result
 * consumes the key. False on Back still finishes the activity, and false on other keys leaves them
 * to the default handling.
 */
private class HandleKeyDelayed implements Runnable {
    public int kc;

    public void run() {
        runDirectly(kc);
    }

    public boolean runDirectly(int keyCode) {
        Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
        if (res == null || res == true) {
            return true;
        }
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
    Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
    if (res == null || res == true)
        return true;
}
return super.onKeyUp(keyCode, event);
}
@Override
public void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
	// Storing the new intent makes later getIntent calls return it rather than the one that
	// created the activity.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actopzioni) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actopzioni) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance left alive is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// The instance is gone, so no later onCreate has anything to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		// activity_resume is posted rather than raised inline so it runs after Android finishes
		// resuming. During creation afterFirstLayout raises it instead.
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity creation
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly, so a posted message does not keep a closed activity alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            // Skips the event when another instance became current, or mostCurrent was cleared,
            // between posting and running.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actopzioni) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// Passes the result to processBA, which routes it to whatever object started that request.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		 // Raises the "globals" event, which runs _globals for this instance.
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// One activity_permissionresult event per permission, with a granted flag set when the
		// grant value equals zero, the platform's granted code. The events are raised through the
		// cross-thread path.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}
/**
 * Finds the package's main class by name and runs its initializeProcessGlobals through reflection.
 * Any failure, such as a missing class or method, is rethrown as a RuntimeException during
 * creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	
	}
}
