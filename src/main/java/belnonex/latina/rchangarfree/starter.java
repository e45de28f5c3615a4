/*
 * An Android service that builds the process-wide BA context once, runs the service_create handler
 * and then releases the activities waiting on it. Process globals are set up by a reflective call
 * to main's initializeProcessGlobals. _process_globals creates the shared SQL handle and file
 * provider, and _service_create opens the database and initializes the provider. Other modules
 * reach the database through the static _sql.
 */
package belnonex.latina.rchangarfree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * The service that runs before any activity: it sets up the process globals, opens the database
 * (creating its tables when missing) and the file provider. The activities go on once it has run.
 */
public class starter extends Service {
	public static starter mostCurrent;
	public static BA processBA;

	public static Class<?> getObject() {
		return starter.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// The BA and globals are built only on the first create in a process, so a service created
		// again later keeps the same _sql and _fileprovider.
		if (processBA == null) {
			processBA = new BA(this, null, null, "belnonex.latina.rchangarfree", "belnonex.latina.rchangarfree.starter");
			processBA.loadHtSubs(this.getClass());
			initializeProcessGlobals();
		}
		BA.LogInfo("** Service (starter) Create **");
		processBA.raiseEvent(null, "service_create");
		// Runs after service_create has been raised, so activities waiting on the starter find the
		// database already open.
		ServiceHelper.StarterHelper.runWaitForLayouts();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Not sticky: if the system kills the process, the service is not recreated until
		// something starts it again.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (starter) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		mostCurrent = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void initializeProcessGlobals() {
		try {
			// Looks up the main class from the package name and calls its static
			// initializeProcessGlobals; any lookup or call failure is rethrown unchecked, which
			// stops the create.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public Common __c = null;
public static SQL _sql = null;
public static fileprovider _fileprovider = null;
public static String  _process_globals() throws Exception{
_sql = new SQL();
_fileprovider = new fileprovider();
return "";
}
/**
 * The database RCHangar.db sits in the app's external folder; its columns follow the order of the
 * INSERTs in moddb_prjutils.
 */
public static String  _service_create() throws Exception{
// The true argument creates the file when it is missing; the CREATE TABLE IF NOT EXISTS statements
// below leave existing tables and rows as they are, so running them on every create changes
// nothing.
_sql.Initialize(File.getDirDefaultExternal(),"RCHangar.db",Common.True,"","");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Aeromodelli (ID INTEGER PRIMARY KEY, Nome TEXT, Stato TEXT, Descrizione TEXT, DataCollaudo INTEGER, MinVoloTot INTEGER, NumeroVoli INTEGER, Note TEXT, Foto TEXT, Dismesso TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Componenti (ID INTEGER PRIMARY KEY, Nome TEXT, Seriale TEXT, Caratteristiche TEXT, DataInserimento INTEGER, MinUsoTot INTEGER, MinUsoManutenzione INTEGER, ManutenzioneProgrammataMin INTEGER, Foto TEXT, Dismesso TEXT, IDAeromodello INTEGER)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Manutenzioni (ID INTEGER PRIMARY KEY, DataLavoro INTEGER, MinVoloManutenzione INTEGER, LavoriEseguiti TEXT, Foto TEXT, IDAeromodello INTEGER)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Voli (ID INTEGER PRIMARY KEY, DataOra INTEGER, DurataVolo INTEGER, Esito TEXT, Foto TEXT, IDAeromodello INTEGER)");
_fileprovider._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}
