/*
 * Persists and reads the records of a model-aircraft log (models, their components, maintenance
 * jobs and flights) in the SQL database held by the starter module. Every method writes its
 * statement into the shared _query field and runs it on mostCurrent._starter._sql; list readers
 * walk a cursor row by row and turn each row into a record through the matching _readX method.
 * Saving a flight or a maintenance job calls follow-up updates that recompute the model's flight
 * totals and move the components' usage counters. _process_globals must run first, because the
 * queries and the readers take their column names from the _fn_ fields it fills.
 */
package belnonex.latina.rchangarfree;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

/**
 * A code module: all data members are static, and the methods are static and take a BA context.
 */
public class moddb_prjutils 
{
	/**
	 * The one instance through which the static fields and the other module references are
	 * reached. Every method reads and writes them through this object.
	 */
	private static moddb_prjutils mostCurrent = new moddb_prjutils();
	/**
	 * Scratch text of the statement about to run. Each method overwrites it before executing, so
	 * its value only means something inside one call.
	 */
	public static String _query = "";
	/**
	 * Column names of the Aeromodelli table. They are used both to build statements and to read
	 * cursor columns by name, and they stay empty until _process_globals fills them.
	 */
	public static String _fn_aeromodelli_id = "";
	public static String _fn_aeromodelli_nome = "";
	public static String _fn_aeromodelli_stato = "";
	public static String _fn_aeromodelli_descrizione = "";
	public static String _fn_aeromodelli_datacollaudo = "";
	public static String _fn_aeromodelli_minvolotot = "";
	public static String _fn_aeromodelli_numerovoli = "";
	public static String _fn_aeromodelli_note = "";
	public static String _fn_aeromodelli_foto = "";
	public static String _fn_aeromodelli_dismesso = "";
	/**
	 * Column names of the Componenti table. They are filled in _process_globals and read by the
	 * component statements and by _readcomponente.
	 */
	public static String _fn_componenti_id = "";
	public static String _fn_componenti_nome = "";
	public static String _fn_componenti_seriale = "";
	public static String _fn_componenti_caratteristiche = "";
	public static String _fn_componenti_datainserimento = "";
	public static String _fn_componenti_minusotot = "";
	public static String _fn_componenti_minusomanutenzione = "";
	public static String _fn_componenti_manutenzioneprogrammatamin = "";
	public static String _fn_componenti_foto = "";
	public static String _fn_componenti_dismesso = "";
	public static String _fn_componenti_idaeromodello = "";
	/**
	 * Column names of the Manutenzioni table, read by _readmanutenzione and by the maintenance
	 * update statements.
	 */
	public static String _fn_manutenzioni_id = "";
	public static String _fn_manutenzioni_datalavoro = "";
	public static String _fn_manutenzioni_minvolomanutenzione = "";
	public static String _fn_manutenzioni_lavorieseguiti = "";
	public static String _fn_manutenzioni_foto = "";
	public static String _fn_manutenzioni_idaeromodello = "";
	/**
	 * Column names of the Voli table, read by _readvolo and by the flight statements.
	 */
	public static String _fn_voli_id = "";
	public static String _fn_voli_dataora = "";
	public static String _fn_voli_duratavolo = "";
	public static String _fn_voli_esito = "";
	public static String _fn_voli_foto = "";
	public static String _fn_voli_idaeromodello = "";
	/**
	 * The three record-mode labels are set in _process_globals alongside the column names. Nothing
	 * in these methods reads them.
	 */
	public static String _record_mode_show = "";
	public static String _record_mode_update = "";
	public static String _record_mode_insert = "";
	/**
	 * References to the app's other modules. Of these, the code here reads _starter for its _sql
	 * handle and _actaeromodello for the model currently on show.
	 */
	public Common __c = null;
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
	public modimages _modimages = null;
	public starter _starter = null;
	public xuiviewsutils _xuiviewsutils = null;
	
/**
 * Always throws, because a code module has no object of its own to hand out.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * In-memory copy of one Aeromodelli row. DataCollaudo is kept as a long and the two counters as
 * ints, matching the GetLong and GetInt calls in _readaeromodello.
 */
public static class _taeromodello{
		public boolean IsInitialized;
		public int ID;
		public String Nome;
		public String Stato;
		public String Descrizione;
		public long DataCollaudo;
		public int MinVoloTot;
		public int NumeroVoli;
		public String Note;
		public String Foto;
		public String Dismesso;
		/**
		 * Sets every field to its zero or empty value and marks the record as initialized.
		 * _readaeromodello calls it before copying the columns in.
		 */
		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			Nome = "";
			
			Stato = "";
			Descrizione = "";
			DataCollaudo = 0L;
           MinVoloTot = 0;
           NumeroVoli = 0;
           Note = "";
           Foto = "";
           Dismesso = "";
          
           
		}
		@Override
		public String toString() {
			// Renders the fields through BA.TypeToString, which gives a readable dump for logging.
			return BA.TypeToString(this, false);
		}
		}public static String  deleteAeromodello(BA ba,int _id ,int _idaeromodello) throws Exception{
mostCurrent._query = "DELETE FROM Aeromodelli WHERE ID = ?";
// The int is bound as text, e.g. 7 becomes "7". SQLite still matches it against a numeric ID
// column through type affinity.
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new String[]{BA.NumberToString(_id)}));
mostCurrent._query = "DELETE FROM Voli WHERE IDAeromodello = ?";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new String[]{BA.NumberToString(_idaeromodello)}));
mostCurrent._query = "DELETE FROM Manutenzioni WHERE IDAeromodello = ?";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new String[]{BA.NumberToString(_idaeromodello)}));
return "";
}
/**
 * Writes the editable fields of a model back to its row. Six parameters are bound in this order:
 * Nome, Stato, Descrizione, DataCollaudo, Note, and ID for the row selector. MinVoloTot,
 * NumeroVoli, Foto and Dismesso are not part of this update.
 */
public static String  _updateaeromodello(BA ba,moddb_prjutils._taeromodello _a) throws Exception{
// The SET list and the WHERE part are assembled from the column-name fields, so their text depends
// on what _process_globals stored.
mostCurrent._query = "UPDATE Aeromodelli\n\t\t\t\t\tSET\n\t\t\t\t\t\t"+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_nome))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_stato))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_descrizione))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_datacollaudo))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_note))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{(Object)(_a.Nome),(Object)(_a.Stato),(Object)(_a.Descrizione),(Object)(_a.DataCollaudo),(Object)(_a.Note),(Object)(_a.ID)}));
return "";
}
/**
 * Retires a model. Both statements bind only the model's ID, through an int array.
 */
public static String  _dismissaeromodello(BA ba,moddb_prjutils._taeromodello _a) throws Exception{
mostCurrent._query = "UPDATE Aeromodelli\n\t\t\t\t\tSET\n\t\t\t\t\t\t"+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_dismesso))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_id))+"";
// This first statement binds just the ID, so the new value of the Dismesso column must come from
// the statement text itself.
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new int[]{_a.ID}));
// the components of the retired model are reset as well
mostCurrent._query = "update componenti set "+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_dismesso))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_minusomanutenzione))+"='0' where "+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_idaeromodello))+" = ?";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new int[]{_a.ID}));
return "";
}
/**
 * Returns every model row in whatever order SQLite yields them. Each row is converted by
 * _readaeromodello.
 */
public static anywheresoftware.b4a.objects.collections.List  getAllAeromodelli(BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
moddb_prjutils._taeromodello _record = null;
int _i = 0;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Aeromodelli";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step5 = 1;
// The upper bound is rowCount-1. With no rows it is -1, the loop body never runs, and an empty
// list is returned rather than null.
final int limit5 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_record = new moddb_prjutils._taeromodello();
// The cursor has to be positioned before _readaeromodello runs, because that method reads whatever
// row is current.
_cur.setPosition(_i);
_result.Add(moddb_prjutils._readaeromodello(ba,_cur));
 }
};
// The cursor is closed only after every row has been copied into the list, so the returned records
// no longer depend on it.
_cur.Close();
return _result;
}
/**
 * Lists the models still in service, i.e. Dismesso = 'no', with the most recent DataCollaudo
 * first. For example, models tested at epoch values 300 and 500 come back as 500 then 300.
 */
public static anywheresoftware.b4a.objects.collections.List  _getaeromodelli(BA ba,String _filtro) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
moddb_prjutils._taeromodello _record = null;
int _i = 0;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Aeromodelli WHERE Dismesso = 'no' ORDER BY DataCollaudo DESC";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step5 = 1;
final int limit5 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_record = new moddb_prjutils._taeromodello();
_cur.setPosition(_i);
_result.Add(moddb_prjutils._readaeromodello(ba,_cur));
 }
};
_cur.Close();
return _result;
}
/**
 * Same filter as _getaeromodelli, but sorted alphabetically by Nome. Under SQLite's default binary
 * collation, upper-case letters sort before lower-case ones.
 */
public static anywheresoftware.b4a.objects.collections.List  _getaeromodellisorted(BA ba,String _filtro) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
moddb_prjutils._taeromodello _record = null;
int _i = 0;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Aeromodelli WHERE Dismesso = 'no' ORDER BY Nome ASC ";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step5 = 1;
final int limit5 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_record = new moddb_prjutils._taeromodello();
_cur.setPosition(_i);
_result.Add(moddb_prjutils._readaeromodello(ba,_cur));
 }
};
_cur.Close();
return _result;
}
/**
 * Lists the retired models, i.e. Dismesso = 'si', newest DataCollaudo first. It is the counterpart
 * of _getaeromodelli.
 */
public static anywheresoftware.b4a.objects.collections.List  _getaeromodellidismessi(BA ba,String _filtro) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
moddb_prjutils._taeromodello _record = null;
int _i = 0;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Aeromodelli WHERE Dismesso = 'si' ORDER BY DataCollaudo DESC";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step5 = 1;
final int limit5 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_record = new moddb_prjutils._taeromodello();
_cur.setPosition(_i);
_result.Add(moddb_prjutils._readaeromodello(ba,_cur));
 }
};
_cur.Close();
return _result;
}
/**
 * Looks a model up by exact name. Only cursor row 0 is read, so a matching row must exist; with
 * several matches, the first one the query returns is used. existsAeromodelloNome answers whether
 * such a row is present.
 */
public static moddb_prjutils._taeromodello  getAeromodelloByNome(BA ba,String _aeromodello) throws Exception{
moddb_prjutils._taeromodello _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_result = new moddb_prjutils._taeromodello();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Aeromodelli WHERE Nome = ?";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2(mostCurrent._query,new String[]{_aeromodello})));
_cur.setPosition((int) (0));
_result = moddb_prjutils._readaeromodello(ba,_cur);
_cur.Close();
return _result;
}
/**
 * Adds a model and returns its ID. The ten values are positional, so they must follow the table's
 * column order: NULL for ID, Nome, Stato, Descrizione, DataCollaudo, "0" and "0" for the two
 * flight counters, Note, NULL for Foto, and "" for Dismesso.
 */
public static int  _insertaeromodello(BA ba,moddb_prjutils._taeromodello _a) throws Exception{
mostCurrent._query = "INSERT INTO Aeromodelli VALUES (?, ?, ?, ?, ?, ?, ?, ?, ? ,?)";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{Common.Null,(Object)(_a.Nome),(Object)(_a.Stato),(Object)(_a.Descrizione),(Object)(_a.DataCollaudo),"0","0",(Object)(_a.Note),Common.Null,""}));
// returns the highest ID, i.e. the one of the row just inserted
mostCurrent._query = "select max("+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_id))+") from Aeromodelli ";
// ExecQuerySingleResult returns text. It is parsed as a double and then cast, e.g. "12" becomes
// 12.0 and then 12.
return (int)(Double.parseDouble(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult(mostCurrent._query)));
}
/**
 * True when at least one model has exactly this name. The count text is parsed the same way as in
 * _insertaeromodello, so "3" gives true and "0" gives false. The = comparison uses SQLite's
 * default case-sensitive matching.
 */
public static boolean  existsAeromodelloNome(BA ba,String _nome) throws Exception{
mostCurrent._query = "SELECT COUNT(*) FROM Aeromodelli WHERE Nome = ?";
return (int)(Double.parseDouble(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult2(mostCurrent._query,new String[]{_nome})))>0;
}
/**
 * Light list of models in service for pickers: only the ID and the name are filled, sorted by
 * name. Every other field keeps the default set by Initialize.
 */
public static anywheresoftware.b4a.objects.collections.List  _getaeromodellilist(BA ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.objects.collections.List _ret = null;
int _i = 0;
moddb_prjutils._taeromodello _a = null;
mostCurrent._query = "select Id, Nome from Aeromodelli where Dismesso='no' Order By Nome ASC;";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ret = new anywheresoftware.b4a.objects.collections.List();
_ret.Initialize();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step4 = 1;
final int limit4 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_c.setPosition(_i);
_a = new moddb_prjutils._taeromodello();
// Initialize comes first, so the text fields not read here are "" rather than null.
_a.Initialize();
_a.ID = _c.GetInt("");
_a.Nome = _c.GetString("Nome");
_ret.Add((Object)(_a));
 }
};
_c.Close();
return _ret;
}
/**
 * Marks a model as retired by matching its name instead of its ID. Only the name is bound as a
 * parameter, so the Dismesso value must come from the statement text.
 */
public static String  _updateaeromodellodismessonome(BA ba,String _nome) throws Exception{
mostCurrent._query = "UPDATE Aeromodelli\n\t\t\t\t\tSET\n\t\t\t\t\t\t"+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_dismesso))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_nome))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new String[]{_nome}));
return "";
}
/**
 * Same statement and the same six bindings as _updateaeromodello: Nome, Stato, Descrizione,
 * DataCollaudo, Note, then ID.
 */
public static String  updateAeromodelloData(BA ba,moddb_prjutils._taeromodello _a) throws Exception{
mostCurrent._query = "UPDATE Aeromodelli\n\t\t\t\t\tSET\n\t\t\t\t\t\t"+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_nome))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_stato))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_descrizione))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_datacollaudo))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_note))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{(Object)(_a.Nome),(Object)(_a.Stato),(Object)(_a.Descrizione),(Object)(_a.DataCollaudo),(Object)(_a.Note),(Object)(_a.ID)}));
return "";
}
/**
 * Stores the photo reference of one model. Two values are bound, Foto and then ID, and no other
 * column changes.
 */
public static String  updateAeromodelloFoto(BA ba,moddb_prjutils._taeromodello _a) throws Exception{
mostCurrent._query = "update aeromodelli \n\t\t\t\t\tset \n\t\t\t\t\t\t"+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_foto))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_aeromodelli_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{(Object)(_a.Foto),(Object)(_a.ID)}));
return "";
}
/**
 * In-memory copy of one Componenti row. MinUsoTot counts all minutes of use, MinUsoManutenzione
 * counts minutes since the last maintenance, and ManutenzioneProgrammataMin is the threshold
 * compared against it in _maintenancedue.
 */
public static class _tcomponente{
		public boolean IsInitialized;
		public int ID;
		public String Nome;
		public String Seriale;
		public String Caratteristiche;
		public long DataInserimento;
		public int MinUsoTot;
		public int MinUsoManutenzione;
		public int ManutenzioneProgrammataMin;
		public String Foto;
		public String Dismesso;
		public int IDAeromodello;
		/**
		 * Resets every field to zero or empty and sets IsInitialized. IDAeromodello 0 is also the
		 * value _insertcomponenteazzerato stores for a component assigned to no model.
		 */
		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			Nome = "";
			Seriale = "";
			Caratteristiche = "";
			DataInserimento = 0L;
            MinUsoTot = 0;
            MinUsoManutenzione = 0;
            ManutenzioneProgrammataMin = 0;
            Foto = "";
            Dismesso = "";
            IDAeromodello = 0;
          
           
		}
		@Override
		public String toString() {
			// Produces a field dump through BA.TypeToString.
			return BA.TypeToString(this, false);
		}
		}public static String  deleteComponente(BA ba,int _id) throws Exception{
mostCurrent._query = "DELETE FROM Componenti WHERE ID = ?";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new String[]{BA.NumberToString(_id)}));
return "";
}
/**
 * Updates a component's descriptive fields. Seven values are bound in order: Nome, Seriale,
 * Caratteristiche, DataInserimento, ManutenzioneProgrammataMin, an empty string in the Dismesso
 * position, then ID. IDAeromodello and the usage counters are not among them.
 */
public static String  _updatecomponente(BA ba,moddb_prjutils._tcomponente _c) throws Exception{
// The statement text is built only from the column-name fields, so its SQL wording comes entirely
// from the values set in _process_globals.
mostCurrent._query = ""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_nome))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_seriale))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_caratteristiche))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_datainserimento))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_manutenzioneprogrammatamin))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_dismesso))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{(Object)(_c.Nome),(Object)(_c.Seriale),(Object)(_c.Caratteristiche),(Object)(_c.DataInserimento),(Object)(_c.ManutenzioneProgrammataMin),(Object)(""),(Object)(_c.ID)}));
return "";
}
/**
 * Like _updatecomponente, but Dismesso and IDAeromodello are taken from the record. This lets the
 * same call move a component to another model or change its retired state. Eight values are bound,
 * with ID last.
 */
public static String  _updatecomponentemontato(BA ba,moddb_prjutils._tcomponente _c) throws Exception{
mostCurrent._query = ""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_nome))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_seriale))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_caratteristiche))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_datainserimento))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_manutenzioneprogrammatamin))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_dismesso))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_idaeromodello))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{(Object)(_c.Nome),(Object)(_c.Seriale),(Object)(_c.Caratteristiche),(Object)(_c.DataInserimento),(Object)(_c.ManutenzioneProgrammataMin),(Object)(_c.Dismesso),(Object)(_c.IDAeromodello),(Object)(_c.ID)}));
return "";
}
/**
 * Adds a component. The eleven positional values follow the field order of _tcomponente: NULL ID,
 * Nome, Seriale, Caratteristiche, DataInserimento, "0" and "0" for the two usage counters, the
 * threshold, NULL Foto, "" Dismesso, and IDAeromodello.
 */
public static String  _insertcomponente(BA ba,moddb_prjutils._tcomponente _c) throws Exception{
mostCurrent._query = "INSERT INTO Componenti VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{Common.Null,(Object)(_c.Nome),(Object)(_c.Seriale),(Object)(_c.Caratteristiche),(Object)(_c.DataInserimento),"0","0",(Object)(_c.ManutenzioneProgrammataMin),Common.Null,"",(Object)(_c.IDAeromodello)}));
return "";
}
public static String  _insertcomponenteazzerato(BA ba,moddb_prjutils._tcomponente _c) throws Exception{
// like _insertcomponente, but the component is not assigned to any model
mostCurrent._query = "INSERT INTO Componenti VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
// The model reference is bound as the text "0", which matches the IDAeromodello default of an
// initialized _tcomponente.
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{Common.Null,(Object)(_c.Nome),(Object)(_c.Seriale),(Object)(_c.Caratteristiche),(Object)(_c.DataInserimento),"0","0",(Object)(_c.ManutenzioneProgrammataMin),Common.Null,"","0"}));
return "";
}
/**
 * Updates only the descriptive fields and the maintenance threshold. Six values are bound, with ID
 * last; Dismesso, IDAeromodello and both counters stay as stored.
 */
public static String  _updatecomponentedata(BA ba,moddb_prjutils._tcomponente _c) throws Exception{
mostCurrent._query = ""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_nome))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_seriale))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_caratteristiche))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_datainserimento))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_manutenzioneprogrammatamin))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{(Object)(_c.Nome),(Object)(_c.Seriale),(Object)(_c.Caratteristiche),(Object)(_c.DataInserimento),(Object)(_c.ManutenzioneProgrammataMin),(Object)(_c.ID)}));
return "";
}
/**
 * Stores a component's photo reference. Foto is bound first and ID second.
 */
public static String  _updatecomponentefoto(BA ba,moddb_prjutils._tcomponente _c) throws Exception{
mostCurrent._query = "update componenti \n\t\t\t\t\tset \n\t\t\t\t\t\t"+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_foto))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{(Object)(_c.Foto),(Object)(_c.ID)}));
return "";
}
/**
 * Copies every component of one model onto another model. The source rows are read through a
 * cursor, and a new row is inserted for each one, carrying the destination model's ID.
 */
public static anywheresoftware.b4a.objects.collections.List  _clonecomponenti(BA ba,int _idaeromodellosrc,int _idaeromodellodest) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
moddb_prjutils._tcomponente _record = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The source ID is concatenated straight into the text. Being an int, it can only add digits and
// possibly a minus sign.
mostCurrent._query = "SELECT * FROM Componenti WHERE IDAeromodello = "+BA.NumberToString(_idaeromodellosrc);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step5 = 1;
final int limit5 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_record = new moddb_prjutils._tcomponente();
_cur.setPosition(_i);
_record = moddb_prjutils._readcomponente(ba,_cur);
// the copy starts with zeroed usage counters and no photo
mostCurrent._query = "INSERT INTO Componenti VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{Common.Null,(Object)(_record.Nome),(Object)(_record.Seriale),(Object)(_record.Caratteristiche),(Object)(_record.DataInserimento),"0","0",(Object)(_record.ManutenzioneProgrammataMin),Common.Null,"",(Object)(_idaeromodellodest)}));
 }
};
_cur.Close();
return _result;
}
/**
 * Retires a component. Both statements bind only the component's ID.
 */
public static String  disableComponente(BA ba,moddb_prjutils._tcomponente _c) throws Exception{
mostCurrent._query = ""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_dismesso))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_minusomanutenzione))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new int[]{_c.ID}));
// The second statement sets MinUsoManutenzione to '0' for the same ID. A retired component
// therefore carries no pending maintenance minutes.
mostCurrent._query = "update componenti set "+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_dismesso))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_minusomanutenzione))+"='0' where "+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_componenti_id))+" = ?";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new int[]{_c.ID}));
return "";
}
/**
 * Returns every component, in whatever order SQLite yields them, each one built by
 * _readcomponente.
 */
public static anywheresoftware.b4a.objects.collections.List  getAllComponenti(BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
moddb_prjutils._tcomponente _record = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Componenti";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step5 = 1;
final int limit5 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_record = new moddb_prjutils._tcomponente();
_cur.setPosition(_i);
_result.Add(moddb_prjutils._readcomponente(ba,_cur));
 }
};
_cur.Close();
return _result;
}
/**
 * Lists the retired components, i.e. Dismesso = 'si', alphabetically by Nome.
 */
public static anywheresoftware.b4a.objects.collections.List  getComponentiDismessi(BA ba,String _filtro) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
moddb_prjutils._tcomponente _record = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Componenti WHERE Dismesso = 'si' ORDER BY Nome ASC";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step5 = 1;
final int limit5 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_record = new moddb_prjutils._tcomponente();
_cur.setPosition(_i);
_result.Add(moddb_prjutils._readcomponente(ba,_cur));
 }
};
_cur.Close();
return _result;
}
/**
 * Takes an int and matches it as text against Nome, e.g. 42 is looked up as "42". As in
 * getAeromodelloByNome, row 0 is read, so a match must exist.
 */
public static moddb_prjutils._tcomponente  getComponenteByNome(BA ba,int _nome) throws Exception{
moddb_prjutils._tcomponente _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_result = new moddb_prjutils._tcomponente();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Componenti WHERE Nome = ?";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2(mostCurrent._query,new String[]{BA.NumberToString(_nome)})));
_cur.setPosition((int) (0));
_result = moddb_prjutils._readcomponente(ba,_cur);
_cur.Close();
return _result;
}
/**
 * Lists the components attached to one model, alphabetically by name. The model ID is concatenated
 * into the query.
 */
public static anywheresoftware.b4a.objects.collections.List  getComponentiByAeromodello(BA ba,int _idaeromodello) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
moddb_prjutils._tcomponente _record = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Componenti WHERE IDAeromodello = "+BA.NumberToString(_idaeromodello)+" ORDER BY Nome ASC ";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step5 = 1;
final int limit5 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_record = new moddb_prjutils._tcomponente();
_cur.setPosition(_i);
_result.Add(moddb_prjutils._readcomponente(ba,_cur));
 }
};
_cur.Close();
return _result;
}
/**
 * Returns the count as text, e.g. "2", so callers must parse it. For example, a component at 120
 * minutes with a threshold of 100 is counted, while one at 90 minutes is not.
 */
public static String  _maintenancedue(BA ba,int _idaeromodello) throws Exception{
// components whose usage since the last maintenance reached the scheduled interval
return mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("select count(*) from componenti where idAeromodello="+BA.NumberToString(_idaeromodello)+" and minusomanutenzione >= manutenzioneprogrammatamin");
}
/**
 * Copies the current cursor row into a fresh record, reading each column by the name held in the
 * _fn_aeromodelli_ fields. The caller must position the cursor first and stays responsible for
 * closing it.
 */
public static moddb_prjutils._taeromodello  _readaeromodello(BA ba,anywheresoftware.b4a.sql.SQL.CursorWrapper _cur) throws Exception{
moddb_prjutils._taeromodello _result = null;
_result = new moddb_prjutils._taeromodello();
_result.Initialize();
_result.ID = _cur.GetInt(mostCurrent._fn_aeromodelli_id);
_result.Nome = _cur.GetString(mostCurrent._fn_aeromodelli_nome);
_result.Stato = _cur.GetString(mostCurrent._fn_aeromodelli_stato);
_result.Descrizione = _cur.GetString(mostCurrent._fn_aeromodelli_descrizione);
// DataCollaudo is read as a long, so values larger than an int, such as millisecond timestamps,
// survive the read.
_result.DataCollaudo = _cur.GetLong(mostCurrent._fn_aeromodelli_datacollaudo);
_result.MinVoloTot = _cur.GetInt(mostCurrent._fn_aeromodelli_minvolotot);
_result.NumeroVoli = _cur.GetInt(mostCurrent._fn_aeromodelli_numerovoli);
_result.Note = _cur.GetString(mostCurrent._fn_aeromodelli_note);
_result.Foto = _cur.GetString(mostCurrent._fn_aeromodelli_foto);
_result.Dismesso = _cur.GetString(mostCurrent._fn_aeromodelli_dismesso);
return _result;
}
/**
 * Builds a _tcomponente from the current cursor row, using the _fn_componenti_ names. The cursor's
 * position and its lifetime belong to the caller.
 */
public static moddb_prjutils._tcomponente  _readcomponente(BA ba,anywheresoftware.b4a.sql.SQL.CursorWrapper _cur) throws Exception{
moddb_prjutils._tcomponente _result = null;
_result = new moddb_prjutils._tcomponente();
_result.Initialize();
_result.ID = _cur.GetInt(mostCurrent._fn_componenti_id);
_result.Nome = _cur.GetString(mostCurrent._fn_componenti_nome);
_result.Seriale = _cur.GetString(mostCurrent._fn_componenti_seriale);
_result.Caratteristiche = _cur.GetString(mostCurrent._fn_componenti_caratteristiche);
_result.DataInserimento = _cur.GetLong(mostCurrent._fn_componenti_datainserimento);
_result.MinUsoTot = _cur.GetInt(mostCurrent._fn_componenti_minusotot);
_result.MinUsoManutenzione = _cur.GetInt(mostCurrent._fn_componenti_minusomanutenzione);
_result.ManutenzioneProgrammataMin = _cur.GetInt(mostCurrent._fn_componenti_manutenzioneprogrammatamin);
_result.Foto = _cur.GetString(mostCurrent._fn_componenti_foto);
_result.Dismesso = _cur.GetString(mostCurrent._fn_componenti_dismesso);
_result.IDAeromodello = _cur.GetInt(mostCurrent._fn_componenti_idaeromodello);
return _result;
}
/**
 * Builds a _tmanutenzione from the current cursor row. MinVoloManutenzione holds the model's total
 * flight minutes copied in when the job was inserted.
 */
public static moddb_prjutils._tmanutenzione  _readmanutenzione(BA ba,anywheresoftware.b4a.sql.SQL.CursorWrapper _cur) throws Exception{
moddb_prjutils._tmanutenzione _result = null;
_result = new moddb_prjutils._tmanutenzione();
_result.Initialize();
_result.ID = _cur.GetInt(mostCurrent._fn_manutenzioni_id);
_result.DataLavoro = _cur.GetLong(mostCurrent._fn_manutenzioni_datalavoro);
_result.MinVoloManutenzione = _cur.GetInt(mostCurrent._fn_manutenzioni_minvolomanutenzione);
_result.LavoriEseguiti = _cur.GetString(mostCurrent._fn_manutenzioni_lavorieseguiti);
_result.Foto = _cur.GetString(mostCurrent._fn_manutenzioni_foto);
_result.IDAeromodello = _cur.GetInt(mostCurrent._fn_manutenzioni_idaeromodello);
return _result;
}
/**
 * Builds a _tvolo from the current cursor row. DataOra is read as a long and DurataVolo as an int.
 */
public static moddb_prjutils._tvolo  _readvolo(BA ba,anywheresoftware.b4a.sql.SQL.CursorWrapper _cur) throws Exception{
moddb_prjutils._tvolo _result = null;
_result = new moddb_prjutils._tvolo();
_result.Initialize();
_result.ID = _cur.GetInt(mostCurrent._fn_voli_id);
_result.DataOra = _cur.GetLong(mostCurrent._fn_voli_dataora);
_result.DurataVolo = _cur.GetInt(mostCurrent._fn_voli_duratavolo);
_result.Esito = _cur.GetString(mostCurrent._fn_voli_esito);
_result.Foto = _cur.GetString(mostCurrent._fn_voli_foto);
_result.IDAeromodello = _cur.GetInt(mostCurrent._fn_voli_idaeromodello);
return _result;
}
/**
 * In-memory copy of one Manutenzioni row: the work date, the flight minutes recorded at that
 * moment, the description of the work, a photo reference and the owning model.
 */
public static class _tmanutenzione{
		public boolean IsInitialized;
		public int ID;
		public long DataLavoro;
		public int MinVoloManutenzione;
		public String LavoriEseguiti;
		public String Foto;
		public int IDAeromodello;
		/**
		 * Sets all fields to zero or empty and marks the record as initialized. _readmanutenzione
		 * relies on this before filling the fields.
		 */
		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			DataLavoro = 0L;
           MinVoloManutenzione = 0;
           LavoriEseguiti = "";
           Foto = "";
           IDAeromodello = 0;
          
           
		}
		@Override
		public String toString() {
			// Formats the record through BA.TypeToString.
			return BA.TypeToString(this, false);
		}
		}public static String  deleteManutenzione(BA ba,int _id) throws Exception{
mostCurrent._query = "DELETE FROM Manutenzioni WHERE ID = ?";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new String[]{BA.NumberToString(_id)}));
return "";
}
/**
 * Records a maintenance job, then resets the counters of the model's components that were due. The
 * insert binds five values (NULL ID, DataLavoro, LavoriEseguiti, NULL Foto, IDAeromodello); the
 * third column is filled by a subquery, so a model with 350 total minutes yields
 * MinVoloManutenzione 350.
 */
public static String  _insertmanutenzione(BA ba,moddb_prjutils._tmanutenzione _m) throws Exception{
// the third column takes the model's current total flight minutes
mostCurrent._query = "INSERT INTO Manutenzioni VALUES (?, ?, (SELECT MinVoloTot FROM Aeromodelli WHERE ID = "+BA.NumberToString(_m.IDAeromodello)+"), ?, ?, ?)";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{Common.Null,(Object)(_m.DataLavoro),(Object)(_m.LavoriEseguiti),Common.Null,(Object)(_m.IDAeromodello)}));
// Runs after the insert. The record's model ID selects the components to reset, and the ID of the
// model on show in actaeromodello is passed as the second argument.
_updatedb_afterinsertmanutenzione(ba,_m.IDAeromodello,mostCurrent._actaeromodello._aeromodello.ID);
return "";
}
/**
 * Returns the model's MinVoloTot as text straight from ExecQuerySingleResult. The ID is
 * concatenated into the query.
 */
public static String  loadMinVoloTot(BA ba,int _idaeromodello) throws Exception{
mostCurrent._query = " SELECT MinVoloTot FROM Aeromodelli WHERE ID = "+BA.NumberToString(_idaeromodello);
return mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult(mostCurrent._query);
}
/**
 * Updates a job's date, description and owning model, binding DataLavoro, LavoriEseguiti,
 * IDAeromodello and then ID. MinVoloManutenzione keeps the value captured at insert, and component
 * counters are not reset again.
 */
public static String  _updatemanutenzione(BA ba,moddb_prjutils._tmanutenzione _m) throws Exception{
mostCurrent._query = "UPDATE Manutenzioni\n\t\t\t\t\tSET\n\t\t\t\t\t\t"+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_manutenzioni_datalavoro))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_manutenzioni_lavorieseguiti))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_manutenzioni_idaeromodello))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_manutenzioni_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{(Object)(_m.DataLavoro),(Object)(_m.LavoriEseguiti),(Object)(_m.IDAeromodello),(Object)(_m.ID)}));
return "";
}
/**
 * Stores a job's photo reference, binding Foto and then ID.
 */
public static String  _updatemanutenzionefoto(BA ba,moddb_prjutils._tmanutenzione _m) throws Exception{
mostCurrent._query = "update manutenzioni \n\t\t\t\t\tset \n\t\t\t\t\t\t"+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_manutenzioni_foto))+""+
Common.SmartStringFormatter("",(Object)(mostCurrent._fn_manutenzioni_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{(Object)(_m.Foto),(Object)(_m.ID)}));
return "";
}
/**
 * Returns every maintenance row, unordered, each one built by _readmanutenzione.
 */
public static anywheresoftware.b4a.objects.collections.List  getAllManutenzioni(BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
moddb_prjutils._tmanutenzione _record = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Manutenzioni";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step5 = 1;
final int limit5 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_record = new moddb_prjutils._tmanutenzione();
_cur.setPosition(_i);
_result.Add(moddb_prjutils._readmanutenzione(ba,_cur));
 }
};
_cur.Close();
return _result;
}
/**
 * Fetches one job by ID, bound as text. Row 0 is read, so the ID must exist.
 */
public static moddb_prjutils._tmanutenzione  getManutenzioneById(BA ba,int _id) throws Exception{
moddb_prjutils._tmanutenzione _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_result = new moddb_prjutils._tmanutenzione();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Manutenzioni WHERE ID = ?";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2(mostCurrent._query,new String[]{BA.NumberToString(_id)})));
_cur.setPosition((int) (0));
_result = moddb_prjutils._readmanutenzione(ba,_cur);
_cur.Close();
return _result;
}
/**
 * Lists the jobs of the model on show, newest work date first. When two jobs share a date, the
 * higher ID comes first.
 */
public static anywheresoftware.b4a.objects.collections.List  getManutenzioniByAeromodello(BA ba,int _idaeromodello) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
moddb_prjutils._tmanutenzione _record = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// filters on the model currently shown, not on the parameter
mostCurrent._query = "SELECT * FROM Manutenzioni WHERE IDAeromodello = "+BA.NumberToString(mostCurrent._actaeromodello._aeromodello.ID)+" ORDER BY DataLavoro DESC, ID DESC ";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step6 = 1;
final int limit6 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_record = new moddb_prjutils._tmanutenzione();
_cur.setPosition(_i);
_result.Add(moddb_prjutils._readmanutenzione(ba,_cur));
 }
};
_cur.Close();
return _result;
}
/**
 * In-memory copy of one Voli row. DurataVolo is the amount that _updatedb_afterinsertvolo adds to
 * the component counters.
 */
public static class _tvolo{
		public boolean IsInitialized;
		public int ID;
		public long DataOra;
		public int DurataVolo;
		public String Esito;
		public String Foto;
		public int IDAeromodello;
		/**
		 * Sets all fields to zero or empty and flags the record as initialized. _readvolo depends
		 * on this.
		 */
		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			DataOra = 0L;
           DurataVolo = 0;
           Esito = "";
           Foto = "";
           IDAeromodello = 0;
          
           
		}
		@Override
		public String toString() {
			// Gives a readable dump through BA.TypeToString.
			return BA.TypeToString(this, false);
		}
		}public static String  _process_globals() throws Exception{
mostCurrent._query = "";
mostCurrent._fn_aeromodelli_id = main.decodeString(new byte[]{}, 999581);
mostCurrent._fn_aeromodelli_nome = main.decodeString(new byte[]{}, 951771);
mostCurrent._fn_aeromodelli_stato = main.decodeString(new byte[]{}, 85728);
mostCurrent._fn_aeromodelli_descrizione = main.decodeString(new byte[]{}, 130442);
mostCurrent._fn_aeromodelli_datacollaudo = main.decodeString(new byte[]{}, 548959);
mostCurrent._fn_aeromodelli_minvolotot = main.decodeString(new byte[]{}, 557387);
mostCurrent._fn_aeromodelli_numerovoli = main.decodeString(new byte[]{}, 409734);
mostCurrent._fn_aeromodelli_note = main.decodeString(new byte[]{}, 469151);
mostCurrent._fn_aeromodelli_foto = main.decodeString(new byte[]{}, 396708);
mostCurrent._fn_aeromodelli_dismesso = main.decodeString(new byte[]{}, 233299);
mostCurrent._fn_componenti_id = main.decodeString(new byte[]{}, 339522);
mostCurrent._fn_componenti_nome = main.decodeString(new byte[]{}, 576860);
mostCurrent._fn_componenti_seriale = main.decodeString(new byte[]{}, 220509);
mostCurrent._fn_componenti_caratteristiche = main.decodeString(new byte[]{}, 670274);
mostCurrent._fn_componenti_datainserimento = main.decodeString(new byte[]{}, 320813);
mostCurrent._fn_componenti_minusotot = main.decodeString(new byte[]{}, 807156);
mostCurrent._fn_componenti_minusomanutenzione = main.decodeString(new byte[]{}, 733475);
mostCurrent._fn_componenti_manutenzioneprogrammatamin = main.decodeString(new byte[]{}, 687558);
mostCurrent._fn_componenti_foto = main.decodeString(new byte[]{}, 446560);
mostCurrent._fn_componenti_dismesso = main.decodeString(new byte[]{}, 210719);
mostCurrent._fn_componenti_idaeromodello = main.decodeString(new byte[]{}, 953511);
mostCurrent._fn_manutenzioni_id = main.decodeString(new byte[]{}, 454236);
mostCurrent._fn_manutenzioni_datalavoro = main.decodeString(new byte[]{}, 103112);
mostCurrent._fn_manutenzioni_minvolomanutenzione = main.decodeString(new byte[]{}, 480765);
mostCurrent._fn_manutenzioni_lavorieseguiti = main.decodeString(new byte[]{}, 758627);
mostCurrent._fn_manutenzioni_foto = main.decodeString(new byte[]{}, 526874);
mostCurrent._fn_manutenzioni_idaeromodello = main.decodeString(new byte[]{}, 188756);
mostCurrent._fn_voli_id = main.decodeString(new byte[]{}, 856972);
mostCurrent._fn_voli_dataora = main.decodeString(new byte[]{}, 225030);
mostCurrent._fn_voli_duratavolo = main.decodeString(new byte[]{}, 366551);
mostCurrent._fn_voli_esito = main.decodeString(new byte[]{}, 58276);
mostCurrent._fn_voli_foto = main.decodeString(new byte[]{}, 712024);
mostCurrent._fn_voli_idaeromodello = main.decodeString(new byte[]{}, 364864);
mostCurrent._record_mode_show = main.decodeString(new byte[]{}, 994455);
mostCurrent._record_mode_update = main.decodeString(new byte[]{}, 326860);
mostCurrent._record_mode_insert = main.decodeString(new byte[]{}, 94564);
return "";
}
/**
 * Sets MinUsoManutenzione to 0 for the model's components that reached their threshold. For
 * example, a component at 120 of 100 goes to 0, while one at 90 of 100 keeps 90. The second
 * parameter does not appear in the statement.
 */
public static String  _updatedb_afterinsertmanutenzione(BA ba,int _myidaeromodello,int _idaeromodelloselezionato) throws Exception{
// resets the counters of the components that were due for maintenance
mostCurrent._query = "UPDATE Componenti SET MinUsoManutenzione = 0 WHERE IDAeromodello = "+BA.NumberToString(_myidaeromodello)+" AND MinUsoManutenzione >= ManutenzioneProgrammataMin;";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(mostCurrent._query);
return "";
}
/**
 * MinVoloTot and NumeroVoli are recomputed from every flight of the model, whereas the component
 * counters are incremented by this one duration. It must run after the flight row exists, so that
 * the sum includes it.
 */
public static String  _updatedb_afterinsertvolo(BA ba,int _idaeromodellobackup,int _durata) throws Exception{
// recomputes the model's flight totals and adds the duration to its components' usage
mostCurrent._query = "update Aeromodelli SET MinVoloTot=(Select sum(V.DurataVolo) from voli As V inner join aeromodelli As A\ton V.IDAeromodello = A.ID where A.ID = "+BA.NumberToString(_idaeromodellobackup)+"), NumeroVoli=(Select count(*) from voli where IDAeromodello = "+BA.NumberToString(_idaeromodellobackup)+") where ID = "+BA.NumberToString(_idaeromodellobackup)+";";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(mostCurrent._query);
mostCurrent._query = "Update Componenti set MinUsoTot = MinUsoTot + "+BA.NumberToString(_durata)+" where Componenti.IDAeromodello = "+BA.NumberToString(_idaeromodellobackup)+";";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(mostCurrent._query);
mostCurrent._query = "Update Componenti set MinUsoManutenzione = MinUsoManutenzione + "+BA.NumberToString(_durata)+" where Componenti.IDAeromodello = "+BA.NumberToString(_idaeromodellobackup)+";";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(mostCurrent._query);
return "";
}
/**
 * Applies a changed flight duration. The model totals are recomputed from the Voli table, so the
 * new duration must already be saved; the component counters are shifted by the difference
 * instead.
 */
public static String  _updatedb_afterupdatevolo(BA ba,int _idaeromodello,int _durataprecedente,int _duratanuova) throws Exception{
String _differenza = "";
mostCurrent._query = "update Aeromodelli SET MinVoloTot=(Select sum(V.DurataVolo) from voli As V inner join aeromodelli As A\ton V.IDAeromodello = A.ID where A.ID = "+BA.NumberToString(_idaeromodello)+"), NumeroVoli=(Select count(*) from voli where IDAeromodello = "+BA.NumberToString(_idaeromodello)+") where ID = "+BA.NumberToString(_idaeromodello)+";";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(mostCurrent._query);
// components are adjusted by the change in flight duration
_differenza = BA.NumberToString(-_durataprecedente+_duratanuova);
mostCurrent._query = "Update Componenti set MinUsoTot = MinUsoTot + "+_differenza+"  where Componenti.IDAeromodello = "+BA.NumberToString(_idaeromodello)+";";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(mostCurrent._query);
mostCurrent._query = "Update Componenti set MinUsoManutenzione = MinUsoManutenzione + "+_differenza+"  where Componenti.IDAeromodello = "+BA.NumberToString(_idaeromodello)+";";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(mostCurrent._query);
return "";
}
/**
 * Returns every flight row, unordered, each one built by _readvolo.
 */
public static anywheresoftware.b4a.objects.collections.List  getAllVoli(BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
moddb_prjutils._tvolo _record = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Voli";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step5 = 1;
final int limit5 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_record = new moddb_prjutils._tvolo();
_cur.setPosition(_i);
_result.Add(moddb_prjutils._readvolo(ba,_cur));
 }
};
_cur.Close();
return _result;
}
/**
 * Fetches one flight by ID, bound as text. Row 0 is read, so the ID must exist.
 */
public static moddb_prjutils._tvolo  getVoloById(BA ba,int _id) throws Exception{
moddb_prjutils._tvolo _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_result = new moddb_prjutils._tvolo();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Voli WHERE ID = ?";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2(mostCurrent._query,new String[]{BA.NumberToString(_id)})));
_cur.setPosition((int) (0));
_result = moddb_prjutils._readvolo(ba,_cur);
_cur.Close();
return _result;
}
/**
 * Lists the flights of the model currently on show in actaeromodello, newest DataOra first, with
 * ties ordered by higher ID first. It takes no model argument.
 */
public static anywheresoftware.b4a.objects.collections.List  getVoliByAeromodello(BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
moddb_prjutils._tvolo _record = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._query = "SELECT * FROM Voli WHERE IDAeromodello = "+BA.NumberToString(mostCurrent._actaeromodello._aeromodello.ID)+" ORDER BY DataOra DESC, ID DESC ";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(mostCurrent._query)));
{
final int step5 = 1;
final int limit5 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_record = new moddb_prjutils._tvolo();
_cur.setPosition(_i);
_result.Add(moddb_prjutils._readvolo(ba,_cur));
 }
};
_cur.Close();
return _result;
}
/**
 * Deletes one flight row by ID. Model totals and component counters are not changed by this
 * method.
 */
public static String  deleteVolo(BA ba,int _id) throws Exception{
mostCurrent._query = "DELETE FROM Voli WHERE ID = ?";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new String[]{BA.NumberToString(_id)}));
return "";
}
/**
 * Adds a flight, then updates the model totals and the component counters. The six positional
 * values are NULL ID, DataOra, DurataVolo, Esito, NULL Foto and IDAeromodello.
 */
public static String  insertVolo(BA ba,moddb_prjutils._tvolo _v) throws Exception{
mostCurrent._query = "INSERT INTO Voli VALUES (?, ?, ?, ?, ?, ?)";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{Common.Null,(Object)(_v.DataOra),(Object)(_v.DurataVolo),(Object)(_v.Esito),Common.Null,(Object)(_v.IDAeromodello)}));
// This must follow the insert, because the recomputed MinVoloTot and NumeroVoli read the Voli
// table.
_updatedb_afterinsertvolo(ba,_v.IDAeromodello,_v.DurataVolo);
return "";
}
/**
 * Writes a flight's date, duration, outcome and model, binding DataOra, DurataVolo, Esito,
 * IDAeromodello and then ID. Counters are not adjusted here; _updatedb_afterupdatevolo takes the
 * old and new durations for that.
 */
public static String  updateVolo(BA ba,moddb_prjutils._tvolo _v) throws Exception{
mostCurrent._query = ""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_voli_dataora))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_voli_duratavolo))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_voli_esito))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_voli_idaeromodello))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_manutenzioni_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{(Object)(_v.DataOra),(Object)(_v.DurataVolo),(Object)(_v.Esito),(Object)(_v.IDAeromodello),(Object)(_v.ID)}));
return "";
}
/**
 * Stores a flight's photo reference, binding Foto and then ID.
 */
public static String  _updatevolofoto(BA ba,moddb_prjutils._tvolo _v) throws Exception{
mostCurrent._query = ""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_voli_foto))+""+Common.SmartStringFormatter("",(Object)(mostCurrent._fn_voli_id))+"";
mostCurrent._starter._sql /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(mostCurrent._query,Common.ArrayToList(new Object[]{(Object)(_v.Foto),(Object)(_v.ID)}));
return "";
}
}
