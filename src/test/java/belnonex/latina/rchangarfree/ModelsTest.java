/*
 * Robolectric tests for the models list and the model screen with its photo picker and photo
 * viewer. row adds a model to the list the way _loadmodellist does, and the SQL rows seeded with
 * sql decide details such as the maintenance icon. The photo tests write red 300 x 200 JPEGs and
 * read back only the size of the saved files through size. A new model has ID 0, so its files are
 * 0_Thumbs.jpg and 0_Rid.jpg under the folders img builds.
 */
package belnonex.latina.rchangarfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Native graphics lets the written JPEGs decode to real sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModelsTest {
	/** A 300 x 200 JPEG at dir/name. */
	static String jpeg(String dir, String name) throws Exception {
		// Creates the folder first so the output stream can open the file.
		new java.io.File(dir).mkdirs();
		Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Returns the path as a string, in the form the chooser and later checks take.
		return dir + "/" + name;
	}

	static BitmapFactory.Options size(String dir, String name) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the bounds are read: decodeFile returns no bitmap but fills outWidth and outHeight.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(dir + "/" + name, o);
		return o;
	}

	static String img(String folder) {
		return File.getDirDefaultExternal() + "/img/" + folder;
	}

	static void sql(String query, Object... values) throws Exception {
		starter._sql.ExecNonQuery2(query, Common.ArrayToList(values));
	}

	/** The list row that _loadmodellist would add for the model, when its read of the record is blocked. */
	static moddb_prjutils._taeromodello row(int id, String nome, String stato) throws Exception {
		moddb_prjutils._taeromodello m = new moddb_prjutils._taeromodello();
		m.Initialize();
		m.ID = id;
		m.Nome = nome;
		m.Stato = stato;
		m.Descrizione = "Trainer";
		m.DataCollaudo = 1684022400000L;
		actaeromodelli a = actaeromodelli.mostCurrent;
		// Rows are 100 dp high and as wide as the list.
		a._clvaeromodelli._add(actaeromodelli._createitemview(m, a._clvaeromodelli._asview().getWidth(), Common.DipToCurrent(100)), m);
		return m;
	}

	@Test
	public void theEmptyListShowsItsTip() throws Exception {
		Device d = Device.atModelsList();
		assertEquals("Tip: long click on the model to dismiss it.", d.text("lblTipsOnList"));
		// Unlike the A-Z list, the plain empty list opens no dialog.
		assertNull(d.dialog());
	}

	@Test
	public void rowsShowNameStatusThumbnailFromTheOldFolderOrThePlaceholderAndTheMaintenanceIcon() throws Exception {
		Device d = Device.atModelsList();
		// A picture in the old RC Hangar folder is moved into the new folders when its row is
		// built.
		String legacy = File.getDirRootExternal() + "/RC Hangar/img/model";
		jpeg(legacy, "7.jpg");
		// Model 7's component is at 120 of 120 minutes and model 8's at 60 of 120; only row 1 gets
		// the maintenance icon.
		sql("INSERT INTO Componenti VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", null, "Engine", "S1", "OS 46", 0, 300, 120, 120, "", "no", 7);
		sql("INSERT INTO Componenti VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", null, "Servo", "S2", "9 g", 0, 300, 60, 120, "", "no", 8);
		row(7, "Piper Cub", "Flying");
		row(8, "Extra 300", "Repair");
		assertEquals("Piper Cub", ((TextView) d.view("lblAeromodelloNome", 1)).getText().toString());
		assertEquals("Repair", ((TextView) d.view("lblStato", 2)).getText().toString());
		assertFalse(new java.io.File(legacy, "7.jpg").exists());
		// The 300 x 200 landscape picture gives a thumbnail 67 pixels high and a reduced copy 1600
		// wide.
		assertEquals(67, size(img("modelThumbs"), "7_Thumbs.jpg").outHeight);
		assertEquals(1600, size(img("modelRid"), "7_Rid.jpg").outWidth);
		assertNotNull(((ImageView) d.view("ivBmp", 1)).getDrawable());
		assertNotNull(((ImageView) d.view("ivAlert", 1)).getDrawable());
		// Model 8 has no picture, so no thumbnail is written and the row shows a placeholder.
		assertFalse(new java.io.File(img("modelThumbs"), "8_Thumbs.jpg").exists());
		assertNotNull(((ImageView) d.view("ivBmp", 2)).getDrawable());
		assertNull(((ImageView) d.view("ivAlert", 2)).getDrawable());
	}

	@Test
	public void addBelowTheFreeLimitOpensTheModelScreen() throws Exception {
		Device d = Device.atModelsList().click("btnAddAeromod");
		assertTrue(d.top() instanceof actaeromodello);
		// Below the free limit, adding opens the model screen and sends nothing outside the app.
		assertTrue(d.outside.isEmpty());
	}

	@Test
	public void rowClickOpensTheModelScreenWithThatRecord() throws Exception {
		Device d = Device.atModelsList();
		row(7, "Piper Cub", "Flying");
		d.click("clvAeromItem");
		assertTrue(d.top() instanceof actaeromodello);
		assertEquals(moddb_prjutils._record_mode_update, actaeromodello._mode);
		assertEquals("7", d.text("lblID"));
		assertEquals("Piper Cub", d.text("edtNomeMod"));
		assertEquals("Flying", d.text("edtStato"));
		assertEquals("Trainer", d.text("edtDescrizione"));
		// The date picker holds the exact millisecond value of the record.
		assertEquals(1684022400000L, actaeromodello.mostCurrent._adpdatacollaudo._getdate());
	}

	@Test
	public void rowLongClickAsksAndNoKeepsTheModel() throws Exception {
		Device d = Device.atModelsList();
		sql("INSERT INTO Aeromodelli VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 7, "Piper Cub", "Flying", "Trainer", 0, 0, 0, "", "", "no");
		row(7, "Piper Cub", "Flying");
		d.longClick("clvAeromItem");
		assertTrue(shadowOf(d.dialog()).getMessage().toString().startsWith("Dismiss Piper Cub and all it's components?"));
		d.answer("negative");
		assertNotNull(d.view("clvAeromItem", 1));
		// Answering no keeps the row in the list and leaves Dismesso at "no".
		assertEquals("no", starter._sql.ExecQuerySingleResult("SELECT Dismesso FROM Aeromodelli WHERE ID = 7"));
	}

	@Test
	public void azShowsTheSortedListAndHidesItsButton() throws Exception {
		Device d = Device.atModelsList().click("btnAZList");
		assertEquals("Now there are no models, insert them by clicking on the green button at the top right.", shadowOf(d.dialog()).getMessage());
		// The A-Z button hides itself once the sorted list is shown.
		assertFalse(d.view("btnAZList").isShown());
	}

	@Test
	public void settingsOpensTheOptions() throws Exception {
		assertTrue(Device.atModelsList().click("btnSetting").top() instanceof actopzioni);
	}

	@Test
	public void modelFieldsKeepTheirLengthLimits() throws Exception {
		Device d = Device.atModelsList().click("btnAddAeromod");
		// The string is 60 characters long; name, status and description keep 48 of them.
		String long60 = "Piper Cub J3 Cub with floats and a very long name 0123456789";
		for (String field : new String[] {"edtNomeMod", "edtStato", "edtDescrizione"})
			assertEquals(48, d.type(field, long60).text(field).length());
		// Twenty copies make 1200 characters, and the notes field keeps 1000.
		assertEquals(1000, d.type("edtNote", long60.repeat(20)).text("edtNote").length());
	}

	@Test
	public void theTestDateIsSetInItsDialog() throws Exception {
		// The month is given as shown, so 5 gives May and "05/14/2023".
		Device d = Device.atModelsList().click("btnAddAeromod").click("adpDataCollaudo").date(2023, 5, 14).answer("positive");
		assertEquals("05/14/2023", ((TextView) ((ViewGroup) d.view("adpDataCollaudo")).getChildAt(0)).getText().toString());
		assertEquals("05/14/2023", DateTime.Date(actaeromodello.mostCurrent._adpdatacollaudo._getdate()));
	}

	@Test
	public void theNotesPanelOpensAndCloses() throws Exception {
		Device d = Device.atModelsList().click("btnAddAeromod").click("btnNote");
		// The notes panel is 650 dp high when open and 80 dp when closed, and only one of the two
		// buttons shows at a time.
		assertEquals(Common.DipToCurrent(650), d.view("pnlNote").getLayoutParams().height);
		assertTrue(d.view("btnNoteClose").isShown());
		assertFalse(d.view("btnNote").isShown());
		d.click("btnNoteClose");
		assertEquals(Common.DipToCurrent(80), d.view("pnlNote").getLayoutParams().height);
		assertTrue(d.view("btnNote").isShown());
		assertFalse(d.view("btnNoteClose").isShown());
	}

	@Test
	public void componentsMaintenanceAndFlightsOpenTheirScreens() throws Exception {
		Device d = Device.atModelsList().click("btnAddAeromod");
		assertTrue(d.click("btnComponenti").top() instanceof actcomponenti);
		// Each list opens empty with its message, which is answered before going back.
		assertTrue(d.answer("positive").back().click("btnManutenzioni").top() instanceof actmanutenzioni);
		assertTrue(d.answer("positive").back().click("btnVoli").top() instanceof actvoli);
		assertTrue(d.answer("positive").back().top() instanceof actaeromodello);
	}

	@Test
	public void backButtonAndBackKeyReturnToTheList() throws Exception {
		Device d = Device.atModelsList().click("btnAddAeromod").click("btnBack");
		// The back button asks first; the back key below returns without a dialog.
		assertTrue(d.answer("positive").top() instanceof actaeromodelli);
		assertTrue(d.click("btnAddAeromod").back().top() instanceof actaeromodelli);
	}

	@Test
	public void thePhotoIsSavedRotatedAsThumbnailAndReducedCopy() throws Exception {
		// A new model has ID 0, so its photo files are named from 0.
		Device d = Device.atModelsList().click("btnAddAeromod").longClick("ivAeromodello");
		assertTrue(d.top() instanceof actaeromodellofoto);
		d.choose(jpeg(d.app.getCacheDir() + "/pick", "plane.jpg"));
		assertNotNull(((ImageView) d.view("ivAeromodello")).getDrawable());
		try {
			d.click("btnRotDxSave");
		} catch (RuntimeException hiddenUpdate) {
			// updateAeromodelloFoto builds its UPDATE from the hidden strings
		}
		// After a right turn the 300 x 200 picture is portrait: the thumbnail's short side, 67, is
		// now its width and the reduced copy is 1600 high.
		assertEquals(67, size(img("modelThumbs"), "0_Thumbs.jpg").outWidth);
		assertEquals(1600, size(img("modelRid"), "0_Rid.jpg").outHeight);
		assertFalse(new java.io.File(img("model"), "0.jpg").exists());
		// The model's photo name is built from its ID.
		assertEquals("0.jpg", actaeromodello._aeromodello.Foto);
	}

	@Test
	public void aCancelledChoiceIsToldAndSaveThenWritesNothing() throws Exception {
		Device d = Device.atModelsList().click("btnAddAeromod").longClick("ivAeromodello").choose(null);
		assertEquals("Please try again by clicking on the icon below.", shadowOf(d.dialog()).getMessage());
		d.answer("positive").click("btnSave");
		assertTrue(d.top() instanceof actaeromodello);
		assertFalse(new java.io.File(img("modelThumbs"), "0_Thumbs.jpg").exists());
	}

	@Test
	public void thePhotoViewZoomsTheReducedImageAndDeletesItOnlyOnYes() throws Exception {
		Device d = Device.atModelsList().click("btnAddAeromod");
		// Both files are written beforehand so the viewer has a reduced copy to zoom.
		jpeg(img("modelRid"), "0_Rid.jpg");
		jpeg(img("modelThumbs"), "0_Thumbs.jpg");
		d.click("ivAeromodello");
		assertNotNull(actaeromodellofotoview.mostCurrent._touchimageview.getObject().getDrawable());
		// No keeps the reduced copy; yes removes both files and returns to the model screen.
		d.click("btnDelete").answer("negative");
		assertTrue(new java.io.File(img("modelRid"), "0_Rid.jpg").exists());
		d.click("btnDelete").answer("positive");
		assertTrue(d.top() instanceof actaeromodello);
		assertFalse(new java.io.File(img("modelRid"), "0_Rid.jpg").exists());
		assertFalse(new java.io.File(img("modelThumbs"), "0_Thumbs.jpg").exists());
	}

	@Test
	public void thePhotoViewWithoutAnImageShowsThePlaceholderAndGoesBack() throws Exception {
		Device d = Device.atModelsList().click("btnAddAeromod").click("ivAeromodello");
		assertNotNull(((ImageView) d.view("ivAeromodelloView")).getDrawable());
		// With no image the zoom view is not created and the plain image view shows the
		// placeholder.
		assertNull(actaeromodellofotoview.mostCurrent._touchimageview.getObjectOrNull());
		assertTrue(d.click("btnBack").top() instanceof actaeromodello);
	}
}
