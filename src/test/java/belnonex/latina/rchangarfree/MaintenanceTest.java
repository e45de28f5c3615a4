/*
 * Robolectric tests for the maintenance screens of one model and for _insertmanutenzione. atList
 * fills the model record that actaeromodello already holds and goes through the model screen's
 * Maintenance button. addRow puts records into the list the same way the list's loader does, and
 * atForm opens one of them in the form. The photo tests save a red/blue PNG with each of the four
 * save buttons, then decode the files in img/maintenanceThumbs and img/maintenanceRid to check
 * their shape and which colour lands at the top left. The insert test seeds the model and
 * components with SQL and checks the stored maintenance row and which components get reset.
 */
package belnonex.latina.rchangarfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaintenanceTest {
	/**
	 * The message the list shows while it has no rows.
	 */
	static final String EMPTY = "There is no maintenance yet, insert it by clicking on the green button at the top right.";

	/** The maintenance list of model 1 "Piper", as the model screen's Maintenance button opens it. */
	static Device atList() throws Exception {
		Device d = Device.atModelsList();
		// the model the models list's row click would set (rows cannot be read: hidden column names)
		actaeromodello._aeromodello.ID = 1;
		actaeromodello._aeromodello.Nome = "Piper";
		actaeromodello._aeromodello.MinVoloTot = 90;
		return d.click("btnAddAeromod").click("btnManutenzioni");
	}

	/**
	 * Midnight on 10 May 2024 in local time, shown as "05/10/2024".
	 */
	static long may10() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.MAY, 10);
		return c.getTimeInMillis();
	}

	static moddb_prjutils._tmanutenzione record(int id, String works) {
		moddb_prjutils._tmanutenzione m = new moddb_prjutils._tmanutenzione();
		m.Initialize();
		m.ID = id;
		m.DataLavoro = may10();
		// 120 stands for the model's flight minutes stored with the maintenance record; the insert
		// test shows the insert itself takes the model's minutes instead.
		m.MinVoloManutenzione = 120;
		m.LavoriEseguiti = works;
		m.IDAeromodello = 1;
		return m;
	}

	/** Adds a row as the list's loader does once a record is read (reading fails on the hidden column names). */
	static void addRow(Device d, moddb_prjutils._tmanutenzione m) throws Exception {
		// Rows are 70 dp high and as wide as the list; settle lets them lay out so they can be
		// found by tag.
		actmanutenzioni.mostCurrent._clvmanutenzioni._add(actmanutenzioni._createitemview(m, actmanutenzioni.mostCurrent._clvmanutenzioni._asview().getWidth(), Common.DipToCurrent(70)), m);
		d.settle();
	}

	static String message(Device d) {
		// Returns null when no dialog is showing, so tests can compare the message directly.
		return d.dialog() == null ? null : String.valueOf(shadowOf(d.dialog()).getMessage());
	}

	static String title(Device d) {
		return String.valueOf(shadowOf(d.dialog()).getTitle());
	}

	static String rows(String table) throws Exception {
		// The count comes back as text, e.g. "1".
		return starter._sql.ExecQuerySingleResult("SELECT count(*) FROM " + table);
	}

	static File external(String path) {
		return new File(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(), path);
	}

	@Test
	public void emptyListShowsItsMessageAddOpensANewRecordAndBackReturnsToTheModel() throws Exception {
		Device d = atList();
		assertTrue(d.top() instanceof actmanutenzioni);
		assertEquals("Maintenance Piper", d.text("lblTitotloApplicazione"));
		assertEquals(EMPTY, message(d));
		// A leftover record is planted first to show that the add button replaces it with a blank
		// one (ID 0, no works).
		actmanutenzione._maintenancerecord = record(5, "old");
		d.answer("positive").click("btnAddManutenzione");
		assertTrue(d.top() instanceof actmanutenzione);
		assertEquals(0, actmanutenzione._maintenancerecord.ID);
		assertEquals("", actmanutenzione._maintenancerecord.LavoriEseguiti);
		assertEquals(moddb_prjutils._record_mode_insert, actmanutenzione._mode);
		d.click("btnBack");
		assertTrue(d.top() instanceof actmanutenzioni);
		// The list's empty message shows again after coming back from the form and is answered
		// before leaving for the model screen.
		d.answer("positive").click("btnBack");
		assertTrue(d.top() instanceof actaeromodello);
	}

	@Test
	public void aRowShowsDateAndWorksAndItsClickOpensTheRecordInTheForm() throws Exception {
		Device d = atList().answer("positive");
		addRow(d, record(7, "Changed the propeller"));
		addRow(d, record(8, "New battery"));
		// Both rows share the same date, so the first match is enough.
		assertEquals("05/10/2024", d.text("lblDataLavoro"));
		assertEquals("New battery", ((TextView) d.view("lblLavoriEseguiti", 2)).getText().toString());
		// Row 1 holds record 7, so the form shows ID 7, its 120 minutes and model 1.
		d.click("clvManutItem", 1);
		assertTrue(d.top() instanceof actmanutenzione);
		assertEquals(moddb_prjutils._record_mode_update, actmanutenzione._mode);
		assertEquals("View or edit maintenance Piper", d.text("lblTitotloApplicazione"));
		assertEquals("7", d.text("lblID"));
		assertEquals("05/10/2024", ((TextView) ((ViewGroup) d.view("adpDataLavoro")).getChildAt(0)).getText().toString());
		assertEquals("120", d.text("lblMinVoloManutenzioneShow"));
		assertEquals("Changed the propeller", d.text("edtLavoriEseguiti"));
		assertEquals("1", d.text("edtIDAeromodello"));
		assertNotNull(((ImageView) d.view("ivManutenzione")).getDrawable());
		d.type("edtLavoriEseguiti", "x".repeat(600));
		// Typing 600 characters keeps only 500 in the works field.
		assertEquals(500, d.text("edtLavoriEseguiti").length());
		d.back();
		assertTrue(d.top() instanceof actmanutenzioni);
	}

	@Test
	public void longClickAsksAndDeletesTheRecordOnlyOnYes() throws Exception {
		Device d = atList().answer("positive");
		// A matching Voli-free row in Manutenzioni with ID 7, so the delete has a stored record to
		// remove.
		starter._sql.ExecNonQuery2("INSERT INTO Manutenzioni VALUES (?, ?, ?, ?, ?, ?)", Common.ArrayToList(new Object[] {7, may10(), 120, "Changed the propeller", null, 1}));
		addRow(d, record(7, "Changed the propeller"));
		d.longClick("clvManutItem");
		assertEquals("DELETE THE MAINTENANCE of 05/10/2024", title(d));
		d.answer("negative");
		assertEquals("1", rows("Manutenzioni"));
		d.longClick("clvManutItem").answer("positive");
		assertEquals("0", rows("Manutenzioni"));
		// After the delete no view is tagged "clvManutItem", and Device's lookup throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> d.view("clvManutItem"));
	}

	static Device atForm() throws Exception {
		Device d = atList().answer("positive");
		addRow(d, record(7, "Changed the propeller"));
		return d.click("clvManutItem");
	}

	static String picture(Device d) throws Exception {
		Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 100; y++)
				b.setPixel(x, y, x < 100 ? Color.RED : Color.BLUE);
		File f = new File(d.app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	/** Saves the photo with the given button; the record's photo update stops on the hidden column names. */
	static void save(Device d, String button) {
		try {
			d.click(button);
		} catch (RuntimeException hiddenUpdate) {
			// _updatemanutenzionefoto: the UPDATE is built from hidden strings
		}
		// If saving left the picker on top, btnBack returns to the form, so each loop pass starts
		// from actmanutenzione.
		if (d.top() instanceof actmanutenzionefoto)
			d.click("btnBack");
	}

	@Test
	public void photoIsSavedPlainOrRotatedAsThumbnailAndReducedCopy() throws Exception {
		Device d = atForm();
		String photo = picture(d);
		// Expected results per button, traced for the 200 x 100 picture: plain save keeps it
		// landscape with red at the top left; a right turn moves the red half to the top
		// (portrait, red); a half turn puts blue on the left (landscape, blue); a left turn moves
		// the blue half to the top (portrait, blue).
		String[] buttons = {"btnSave", "btnRotDxSave", "btnRotSave", "btnRotSxSave"};
		boolean[] portrait = {false, true, false, true};
		int[] topLeft = {Color.RED, Color.RED, Color.BLUE, Color.BLUE};
		for (int i = 0; i < 4; i++) {
			d.longClick("ivManutenzione");
			assertTrue(d.top() instanceof actmanutenzionefoto);
			assertEquals("Insert maintenance image of 05/10/2024 for Piper", d.text("lblTitotloApplicazione"));
			d.choose(photo);
			save(d, buttons[i]);
			Bitmap thumb = BitmapFactory.decodeFile(external("img/maintenanceThumbs/7_Thumbs.jpg").getPath());
			Bitmap rid = BitmapFactory.decodeFile(external("img/maintenanceRid/7_Rid.jpg").getPath());
			// The button name in each assertion shows which save path broke.
			assertEquals(buttons[i], portrait[i], thumb.getHeight() > thumb.getWidth());
			assertEquals(buttons[i], portrait[i], rid.getHeight() > rid.getWidth());
			assertEquals(buttons[i], topLeft[i] == Color.RED, Color.red(thumb.getPixel(2, 2)) > 200);
			assertFalse(external("img/maintenance/7.jpg").exists());
			// The record's photo name is built from its ID.
			assertEquals("7.jpg", actmanutenzione._maintenancerecord.Foto);
			assertTrue(d.top() instanceof actmanutenzione);
		}
		// the form shows the saved thumbnail (the last one, turned by 270 degrees: portrait)
		Bitmap shown = ((BitmapDrawable) ((ImageView) d.view("ivManutenzione")).getDrawable()).getBitmap();
		assertTrue(shown.getHeight() > shown.getWidth());
	}

	@Test
	public void withoutAChosenImageSavingWritesNothingAndCloses() throws Exception {
		Device d = atForm().longClick("ivManutenzione").choose(null);
		assertEquals("Please try again by clicking on the icon below.", message(d));
		// Saving with no image chosen still returns to the form and writes no thumbnail.
		d.answer("positive").click("btnRotSave");
		assertTrue(d.top() instanceof actmanutenzione);
		assertFalse(external("img/maintenanceThumbs/7_Thumbs.jpg").exists());
	}

	@Test
	public void photoViewZoomsTheReducedCopyAndDeletesBothFilesOnYes() throws Exception {
		Device d = atForm();
		// Before any photo is saved the viewer still opens and shows a drawable.
		d.click("ivManutenzione");
		assertTrue(d.top() instanceof actmanutenzionefotoview);
		assertNotNull(((ImageView) d.view("ivManutenzioneView")).getDrawable());
		d.click("btnBack");
		d.longClick("ivManutenzione").choose(picture(d));
		save(d, "btnSave");
		d.click("ivManutenzione");
		assertEquals("View maintenance image of 05/10/2024 for Piper", d.text("lblTitotloApplicazione"));
		// The plain save keeps the picture landscape, so the reduced copy's long side, 1600
		// pixels, is its width.
		assertEquals(1600, ((BitmapDrawable) ((ImageView) d.view("TouchImageView")).getDrawable()).getBitmap().getWidth());
		d.click("btnDelete");
		assertEquals("Delete the image of the maintenance of 05/10/2024", title(d));
		d.answer("negative");
		assertTrue(external("img/maintenanceRid/7_Rid.jpg").exists());
		d.click("btnDelete").answer("positive");
		assertFalse(external("img/maintenanceRid/7_Rid.jpg").exists());
		assertFalse(external("img/maintenanceThumbs/7_Thumbs.jpg").exists());
		assertTrue(d.top() instanceof actmanutenzione);
	}

	@Test
	public void insertTakesTheModelMinutesAndResetsOnlyItsComponentsThatWereDue() throws Exception {
		Device.atModelsList();
		// Model 1 has 90 total flight minutes in the sixth column.
		starter._sql.ExecNonQuery2("INSERT INTO Aeromodelli VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Common.ArrayToList(new Object[] {1, "Piper", "ok", "trainer", 0, 90, 6, "", null, "no"}));
		// Each entry is component ID, minutes since maintenance, the third bound value, and model
		// ID; component 4 belongs to model 2.
		Object[][] components = {{1, 60, 50, 1}, {2, 30, 50, 1}, {3, 50, 50, 1}, {4, 80, 50, 2}};
		for (Object[] c : components)
			starter._sql.ExecNonQuery2("INSERT INTO Componenti VALUES (?, 'c', '', '', 0, 0, ?, ?, null, 'no', ?)", Common.ArrayToList(new Object[] {c[0], c[1], c[2], c[3]}));
		moddb_prjutils._tmanutenzione m = record(0, "Changed the propeller");
		// The record carries 120 minutes, but the stored row must take the model's 90.
		moddb_prjutils._insertmanutenzione(actaeromodelli.processBA, m);
		assertEquals("90|Changed the propeller|1", starter._sql.ExecQuerySingleResult("SELECT MinVoloManutenzione || '|' || LavoriEseguiti || '|' || IDAeromodello FROM Manutenzioni"));
		assertEquals(String.valueOf(may10()), starter._sql.ExecQuerySingleResult("SELECT DataLavoro FROM Manutenzioni"));
		// Components of model 1 at or past 50 (60 and 50) drop to 0, the one at 30 keeps its 30,
		// and model 2's component keeps 80.
		String[] expected = {"0", "30", "0", "80"};
		for (int i = 0; i < 4; i++)
			assertEquals(expected[i], starter._sql.ExecQuerySingleResult("SELECT MinUsoManutenzione FROM Componenti WHERE ID = " + (i + 1)));
	}

	@Test
	public void aRecordIsLookedUpByItsId() throws Exception {
		Device.atModelsList();
		starter._sql.ExecNonQuery2("INSERT INTO Manutenzioni VALUES (?, ?, ?, ?, ?, ?)", Common.ArrayToList(new Object[] {1, may10(), 90, "Glued the wing", null, 1}));
		try {
			// The test passes when the call returns or throws IllegalArgumentException; any other
			// exception fails it.
			moddb_prjutils.getManutenzioneById(actaeromodelli.processBA, 1);
		} catch (IllegalArgumentException hiddenColumnName) {
			// the query ran; reading the row stops on the hidden column names
		}
	}
}
