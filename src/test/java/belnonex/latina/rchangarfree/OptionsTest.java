/*
 * Tests the options screen under Robolectric through the Device helper: export and import of a zip
 * that holds the database and the model images, sending that zip through a content provider,
 * importing a picked file, the discarded-models list, and the instruction and privacy texts. Each
 * test starts from atOptions, which opens the screen and then seeds rows through starter._sql and
 * image files under the img folders. The export tests then wipe that data with loseData and check
 * through assertDataBack that an import brings it back.
 */
package belnonex.latina.rchangarfree;

import static belnonex.latina.rchangarfree.ModelsTest.img;
import static belnonex.latina.rchangarfree.ModelsTest.jpeg;
import static belnonex.latina.rchangarfree.ModelsTest.sql;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {
	/**
	 * The zip sits in the external storage root, where the export writes it and the local import
	 * looks for it.
	 */
	private static java.io.File zip() {
		return new java.io.File(File.getDirRootExternal(), "RcHangar.zip");
	}

	/** The options screen over two models with a thumbnail and a reduced photo. */
	private static Device atOptions() throws Exception {
		Device d = Device.atModelsList().click("btnSetting");
		// The rows go in after the screen is open, so the export reads them when the button is
		// clicked; the ten values follow the table's column order.
		sql("INSERT INTO Aeromodelli VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 1, "Piper Cub", "Flying", "Trainer", 0, 120, 10, "", "1.jpg", "");
		sql("INSERT INTO Aeromodelli VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 2, "Extra 300", "Repair", "Aerobatic", 0, 60, 5, "", "2.jpg", "");
		jpeg(img("modelThumbs"), "1_Thumbs.jpg");
		jpeg(img("modelRid"), "1_Rid.jpg");
		return d;
	}

	/**
	 * ExecQuerySingleResult returns a String, so every count is compared as text such as "2".
	 */
	private static String count(String table) {
		return starter._sql.ExecQuerySingleResult("SELECT COUNT(*) FROM " + table);
	}

	/** The user loses the data: the models and the photos are gone. */
	private static void loseData() throws Exception {
		sql("DELETE FROM Aeromodelli");
		new java.io.File(img("modelThumbs"), "1_Thumbs.jpg").delete();
		new java.io.File(img("modelRid"), "1_Rid.jpg").delete();
	}

	/**
	 * After a successful import the app is back on the models list, and no copy of the zip is left
	 * in the app's default external directory.
	 */
	private static void assertDataBack(Device d) {
		assertTrue(d.top() instanceof actaeromodelli);
		assertEquals("Success", d.toast());
		assertEquals("2", count("Aeromodelli"));
		assertEquals("Extra 300", starter._sql.ExecQuerySingleResult("SELECT Nome FROM Aeromodelli WHERE ID = 2"));
		assertTrue(new java.io.File(img("modelThumbs"), "1_Thumbs.jpg").exists());
		assertTrue(new java.io.File(img("modelRid"), "1_Rid.jpg").exists());
		assertFalse(new java.io.File(File.getDirDefaultExternal(), "RcHangar.zip").exists());
	}

	@Test
	public void anExportedZipHoldsTheImagesAndTheDatabaseAndImportsBack() throws Exception {
		// The positive answer confirms the export dialog.
		Device d = atOptions().click("btnEsportaLocale").answer("positive");
		assertEquals("Success", d.toast());
		TreeSet<String> names = new TreeSet<String>();
		try (ZipFile z = new ZipFile(zip())) {
			for (ZipEntry e : java.util.Collections.list(z.entries()))
				names.add(e.getName());
		}
		// The TreeSet sorts the entry names, so the check does not depend on the order in the zip;
		// the image entries keep their folder paths under img/.
		assertEquals("[RCHangar.db, img/modelRid/1_Rid.jpg, img/modelThumbs/1_Thumbs.jpg]", names.toString());
		assertEquals("2", count("Aeromodelli"));
		loseData();
		// The 1.5 s wait lets the import's scheduled steps run before the data is checked.
		d.click("btnImportaLocale").answer("positive").waitSeconds(1.5);
		assertDataBack(d);
		// Importing reads the zip without removing it.
		assertTrue(zip().exists());
	}

	@Test
	public void aDeclinedExportWritesNothingAndKeepsTheOldZip() throws Exception {
		// Declining the first confirmation writes no zip at all.
		Device d = atOptions().click("btnEsportaLocale").answer("negative");
		assertFalse(zip().exists());
		Files.write(zip().toPath(), new byte[] {1, 2, 3});
		// With a zip already present, the export asks again under a "Warning !" title, and
		// declining leaves the old bytes untouched.
		d.click("btnEsportaLocale");
		assertEquals("Warning !", shadowOf(d.dialog()).getTitle().toString());
		d.answer("negative");
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(zip().toPath()));
	}

	@Test
	public void importWithoutAZipOnlyWarns() throws Exception {
		Device d = atOptions().click("btnImportaLocale");
		// Without a zip the import only shows this message and stays on the options screen with
		// the data as it was.
		assertEquals("The RcHangar.zip file is not present in the main memory of the smartphone.", shadowOf(d.dialog()).getMessage().toString());
		assertTrue(d.answer("positive").top() instanceof actopzioni);
		assertEquals("2", count("Aeromodelli"));
	}

	@Test
	public void sendSharesTheExportedZipThroughTheFileProvider() throws Exception {
		Device d = atOptions().click("btnEsportaGDrive").answer("positive");
		// d.outside collects the intents the app sends outside itself; the export must send
		// exactly one.
		assertEquals(1, d.outside.size());
		Intent send = d.outside.get(0);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://belnonex.latina.rchangarfree.provider/RcHangar.zip", uri.toString());
		// Reading the shared URI through the content resolver must give the same bytes as the zip
		// file, so the provider serves that file.
		try (InputStream in = d.app.getContentResolver().openInputStream(uri)) {
			assertArrayEquals(Files.readAllBytes(zip().toPath()), in.readAllBytes());
		}
	}

	@Test
	public void importFromDriveImportsTheChosenZip() throws Exception {
		Device d = atOptions().click("btnEsportaLocale").answer("positive");
		java.io.File drive = new java.io.File(d.app.getCacheDir(), "drive.zip");
		// Moving the zip away leaves nothing at the local path, so the later import can only
		// succeed from the chosen file.
		assertTrue(zip().renameTo(drive));
		loseData();
		// choose(null) cancels the picker: nothing is imported and the wiped table stays empty.
		d.click("btnImportaGDrive").choose(null);
		assertTrue(d.top() instanceof actopzioni);
		assertEquals("0", count("Aeromodelli"));
		d.click("btnImportaGDrive").choose(drive.getPath()).waitSeconds(1.5);
		assertDataBack(d);
	}

	/** A row of the discarded list, as its own _caricaaeromddismessi adds it (its read of the records stops on the hidden column names). */
	private static moddb_prjutils._taeromodello discarded(int id, String nome) throws Exception {
		// Builds the record by hand and adds its row straight to the list of the discarded-models
		// activity that is open at the time, using the list's own row builder.
		moddb_prjutils._taeromodello m = new moddb_prjutils._taeromodello();
		m.Initialize();
		m.ID = id;
		m.Nome = nome;
		m.Stato = "Retired";
		m.Descrizione = "Glider";
		m.DataCollaudo = 1684022400000L;
		m.MinVoloTot = 95;
		m.Dismesso = "si";
		actaeromodellidismessi a = actaeromodellidismessi.mostCurrent;
		// Each row is as wide as the list view and 100 dip high.
		a._clvaeromodelli._add(actaeromodellidismessi._createmodelitemview(m, a._clvaeromodelli._asview().getWidth(), Common.DipToCurrent(100)), m);
		return m;
	}

	@Test
	public void theDiscardedListOpensAModelOnClickAndANewModelOnLongClickBelowTheFreeLimit() throws Exception {
		// With no discarded models, opening the list shows only a dialog.
		Device d = atOptions().click("btnAeromodelliDismessi");
		assertEquals("There are no discarded model aircraft.", shadowOf(d.dialog()).getMessage().toString());
		d.answer("positive");
		discarded(5, "Blanik");
		assertEquals("Blanik", d.text("lblAeromodelloNome"));
		d.click("clvAeromItem");
		assertTrue(d.top() instanceof actaeromodellodismesso);
		assertEquals(moddb_prjutils._record_mode_update, actaeromodellodismesso._mode);
		assertEquals("Discarded model Blanik", d.text("lblTitotloApplicazione"));
		assertEquals("Glider", d.text("edtDescrizione"));
		assertEquals("95", d.text("lblMinVoloTotShow"));
		assertEquals(1684022400000L, actaeromodellodismesso.mostCurrent._adpdatacollaudo._getdate());
		// the record modes are hidden strings, all "": the form is shown as in show mode
		assertFalse(d.view("btnSave").isShown());
		// Going back from the form asks for confirmation, and the positive answer returns to the
		// list.
		d.back().answer("positive");
		assertTrue(d.top() instanceof actaeromodellidismessi);
		discarded(5, "Blanik");
		// With the two seeded models, a long click opens the model form in insert mode.
		d.longClick("clvAeromItem");
		assertTrue(d.top() instanceof actaeromodello);
		assertEquals(moddb_prjutils._record_mode_insert, actaeromodello._mode);
	}

	@Test
	public void deletingADiscardedModelAsksAndTakesItsFlightsAndMaintenance() throws Exception {
		Device d = atOptions();
		// Model 5 gets one flight and one maintenance; the second flight belongs to model 1 and
		// must survive the delete.
		sql("INSERT INTO Aeromodelli VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 5, "Blanik", "Retired", "Glider", 0, 95, 3, "", "", "");
		sql("INSERT INTO Voli VALUES (?, ?, ?, ?, ?, ?)", null, 0, 30, "ok", "", 5);
		sql("INSERT INTO Voli VALUES (?, ?, ?, ?, ?, ?)", null, 0, 20, "ok", "", 1);
		sql("INSERT INTO Manutenzioni VALUES (?, ?, ?, ?, ?, ?)", null, 0, 60, "wing", "", 5);
		d.click("btnAeromodelliDismessi").answer("positive");
		discarded(5, "Blanik");
		d.click("clvAeromItem").click("btnDelete");
		// The confirmation title carries the model's name, and declining keeps all three models.
		assertEquals("DELETE Blanik", shadowOf(d.dialog()).getTitle().toString());
		d.answer("negative");
		assertEquals("3", count("Aeromodelli"));
		d.click("btnDelete").answer("positive");
		assertTrue(d.top() instanceof actaeromodellidismessi);
		// The delete removes model 5, its flight and its maintenance, and leaves model 1's flight
		// in place.
		assertEquals("2", count("Aeromodelli"));
		assertEquals("1", count("Voli"));
		assertEquals("0", count("Manutenzioni"));
		assertEquals("1", starter._sql.ExecQuerySingleResult("SELECT IDAeromodello FROM Voli"));
	}

	@Test
	public void instructionsAndPrivacyShowTheirTextsAndGoBack() throws Exception {
		Device d = atOptions().click("Istruzioni");
		assertEquals(File.GetText(File.getDirAssets(), "IstruzioniEnglish.txt"), d.text("lblTesto"));
		// The scroll panel takes the label's height, so the whole text can be scrolled.
		assertEquals(d.view("lblTesto").getLayoutParams().height, actistruzioni.mostCurrent._svtesto.getPanel().getHeight());
		assertTrue(d.back().click("btnPrivacy").top() instanceof actprivacy);
		assertEquals(File.GetText(File.getDirAssets(), "PrivacyEnglish.txt"), d.text("lblTesto"));
		assertTrue(d.click("btnBack").top() instanceof actopzioni);
		assertTrue(d.back().top() instanceof actaeromodelli);
	}

	@Test
	public void inItalianTheInstructionsAreItalian() throws Exception {
		// The default locale is saved and restored in finally, so the Italian setting cannot leak
		// into other tests.
		Locale defaultLocale = Locale.getDefault();
		Locale.setDefault(Locale.ITALY);
		try {
			Device d = atOptions().click("Istruzioni");
			assertEquals("Istruzioni per l'uso", d.text("lblTitotlo"));
			assertEquals(File.GetText(File.getDirAssets(), "IstruzioniItalian.txt"), d.text("lblTesto"));
		} finally {
			Locale.setDefault(defaultLocale);
		}
	}
}
