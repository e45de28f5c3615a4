/*
 * Robolectric tests that drive the components screens through Device as a user would, starting
 * from a fresh install's empty models list. No list row can be clicked, so the form tests set
 * actcomponente's static record and mode before starting the activity. The photo tests write real
 * bitmaps into the app's external files folder, then check the thumbnail and reduced copies that
 * the app produces or deletes. Each test starts a new Device, which first resets the app's
 * statics.
 */
package belnonex.latina.rchangarfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.Spinner;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
	/** The empty models list, the model screen's Components button: the current model's components. */
	private static Device atComponents() throws Exception {
		return Device.atModelsList().click("btnAddAeromod").click("btnComponenti");
	}

	/**
	 * Builds a record whose fields the form tests compare one by one against the views; the serial
	 * comes from the ID, so ID 7 gives SN-7.
	 */
	private static moddb_prjutils._tcomponente record(int id, String name) {
		moddb_prjutils._tcomponente c = new moddb_prjutils._tcomponente();
		c.Initialize();
		c.ID = id;
		c.Nome = name;
		c.Seriale = "SN-" + id;
		c.Caratteristiche = "9 g metal gear";
		// Epoch milliseconds; the form tests expect this instant to show in month/day/year form.
		c.DataInserimento = 1710460800000L;
		c.MinUsoTot = 125;
		c.MinUsoManutenzione = 40;
		c.ManutenzioneProgrammataMin = 600;
		return c;
	}

	/** What a row click of the components list does (no row can show: its read stops at a hidden column name). */
	private static Device openComponent(Device d, moddb_prjutils._tcomponente c) throws Exception {
		// The form reads these statics when it starts, so they must be set before StartActivity;
		// settle then runs the looper so that the new activity is on the stack.
		actcomponente._currentcomponent = c;
		actcomponente._mode = moddb_prjutils._record_mode_update;
		Common.StartActivity(actcomponenti.processBA, actcomponente.getObject());
		return d.settle();
	}

	private static String shownDate(Device d) {
		return ((android.widget.TextView) ((android.view.ViewGroup) d.view("adpDataInserimento")).getChildAt(0)).getText().toString();
	}

	/**
	 * The app's image folders live under img inside the external files directory, with one
	 * subfolder per kind: component, componentThumbs and componentRid.
	 */
	private static File file(Device d, String dir, String name) {
		return new File(d.app.getExternalFilesDir(null), "img/" + dir + "/" + name);
	}

	private static void write(File f, Bitmap b) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Writes PNG for .png names and JPEG for any other name; the quality of 90 only
			// affects JPEG.
			b.compress(f.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void theComponentsListShowsItsEmptyMessageAndAddOpensANewRecordInInsertMode() throws Exception {
		Device d = atComponents();
		assertTrue(d.top() instanceof actcomponenti);
		assertEquals("Components of null", d.text("lblMainTitotlo"));
		assertEquals("Info.", shadowOf(d.dialog()).getTitle());
		assertEquals("Now there are no components, insert them by clicking on the green button at the top right.", shadowOf(d.dialog()).getMessage());
		d.answer("positive").click("btnAddComponente");
		assertTrue(d.top() instanceof actcomponente);
		assertEquals(moddb_prjutils._record_mode_insert, actcomponente._mode);
		assertTrue(actcomponente._currentcomponent.IsInitialized);
		assertEquals("", d.text("edtNomeComp"));
		d.back();
		assertTrue(d.top() instanceof actcomponenti);
		d.answer("positive").click("btnBack");
		assertTrue(d.top() instanceof actaeromodello);
	}

	@Test
	public void theNewAndDisassembledListFromOptionsShowsItsEmptyMessageAndGoesBack() throws Exception {
		Device d = Device.atModelsList().click("btnSetting").click("btnComponentiDismessi");
		assertTrue(d.top() instanceof actcomponentidismessi);
		assertEquals("New and disassembled components", d.text("lblMainTitotlo"));
		assertEquals("There are no new or disassembled components.", shadowOf(d.dialog()).getMessage());
		d.answer("positive").click("btnBack");
		assertTrue(d.top() instanceof actopzioni);
	}

	@Test
	public void theComponentFormShowsTheRecordWithItsLimitsDateAndPlaceholder() throws Exception {
		Device d = openComponent(atComponents().answer("positive"), record(7, "Servo elevator"));
		assertEquals("7", d.text("lblID"));
		assertEquals("Servo elevator", d.text("edtNomeComp"));
		assertEquals("SN-7", d.text("edtSeriale"));
		assertEquals("9 g metal gear", d.text("edtCaratteristiche"));
		assertEquals("125", d.text("lblMinUsoTotShow"));
		assertEquals("40", d.text("lblMinUsoManutenzioneShow"));
		assertEquals("600", d.text("edtManutenzioneProgrammataMin"));
		assertEquals("03/15/2024", shownDate(d));
		assertNotNull(((ImageView) d.view("ivComponente")).getDrawable());
		// Typing 123456 leaves 1234, and sixty x's leave 48, which shows length limits of 4 and 48
		// characters on these fields.
		d.type("edtManutenzioneProgrammataMin", "123456").type("edtNomeComp", "x".repeat(60));
		assertEquals("1234", d.text("edtManutenzioneProgrammataMin"));
		assertEquals(48, d.text("edtNomeComp").length());
		// The month is passed counting from 1, so 6 is June; the positive answer writes the picked
		// date back into the field.
		d.click("adpDataInserimento").date(2023, 6, 2).answer("positive");
		assertEquals("06/02/2023", shownDate(d));
		d.back();
		assertTrue(d.top() instanceof actcomponenti);
	}

	@Test
	public void theUnmountedComponentFormShowsTheRecordAndWarnsThatNoModelCanTakeIt() throws Exception {
		Device d = Device.atModelsList().click("btnSetting").click("btnComponentiDismessi").answer("positive");
		actcomponentedismesso._component = record(3, "ESC 30A");
		actcomponentedismesso._mode = moddb_prjutils._record_mode_update;
		Common.StartActivity(actcomponentidismessi.processBA, actcomponentedismesso.getObject());
		d.settle();
		assertEquals("View or edit ESC 30A NEW or UNMOUNTED", d.text("lblTitotloApplicazione"));
		assertEquals("SN-3", d.text("edtSeriale"));
		assertEquals("03/15/2024", shownDate(d));
		// The fresh install has no model, so the model spinner is empty and the form warns as soon
		// as it opens.
		assertEquals(0, ((Spinner) d.view("spnAeromodelli")).getCount());
		assertEquals("Attention!", shadowOf(d.dialog()).getTitle());
		assertEquals("There are no model aircraft to which the component can be mounted.", shadowOf(d.dialog()).getMessage());
		d.answer("positive").back();
		assertTrue(d.top() instanceof actcomponentidismessi);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void thePhotoScreenSavesThumbnailAndReducedCopyPlainOrRotated() throws Exception {
		Device d = openComponent(atComponents().answer("positive"), record(7, "Servo elevator"));
		d.longClick("ivComponente");
		assertTrue(d.top() instanceof actcomponentefoto);
		assertEquals("Insert image Servo elevator of null", d.text("lblTitotloApplicazione"));
		d.choose(null);
		assertEquals("You have not inserted any image!", shadowOf(d.dialog()).getTitle());
		// left half red, right half blue
		Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		android.graphics.Paint red = new android.graphics.Paint();
		red.setColor(Color.RED);
		new android.graphics.Canvas(b).drawRect(0, 0, 100, 100, red);
		File pick = new File(d.app.getCacheDir(), "pick.png");
		write(pick, b);
		// Once the no-image dialog is dismissed, clicking the image view reopens the chooser, and
		// the 200x100 half-red picture is picked once for all four saves.
		d.answer("positive").click("ivComponente").choose(pick.getPath());
		// button, thumbnail width x height, the pixel that must be red (x, y as fractions)
		Object[][] saves = {{"btnSave", 100, 50, 0.1, 0.5}, {"btnRotDxSave", 50, 100, 0.5, 0.1}, {"btnRotSave", 100, 50, 0.9, 0.5}, {"btnRotSxSave", 50, 100, 0.5, 0.9}};
		// Each save works from the picked image, not from the previous save. A quarter turn of
		// 200x100 gives 50x100, and the red left half moves to the top for btnRotDxSave, to the
		// right for btnRotSave and to the bottom for btnRotSxSave.
		for (Object[] s : saves) {
			try {
				d.click((String) s[0]);
			} catch (SQLiteException e) {
				// the record's photo update stops at its hidden SQL text: the files are written before it
			}
			Bitmap thumb = BitmapFactory.decodeFile(file(d, "componentThumbs", "7_Thumbs.jpg").getPath());
			assertEquals(s[0] + " width", s[1], thumb.getWidth());
			assertEquals(s[0] + " height", s[2], thumb.getHeight());
			// Samples a point well inside the expected red half, for example (10, 25) in the
			// 100x50 plain thumbnail; the loose red and blue bounds allow for JPEG compression.
			int p = thumb.getPixel((int) ((Double) s[3] * thumb.getWidth()), (int) ((Double) s[4] * thumb.getHeight()));
			assertTrue(s[0] + " orientation", Color.red(p) > 200 && Color.blue(p) < 60);
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Only the bounds are decoded, so the size of the reduced copy is checked without
			// loading its pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file(d, "componentRid", "7_Rid.jpg").getPath(), o);
			// The reduced copy is 16 times the thumbnail width: 1600 for the plain and half-turn
			// saves, and 800 for the quarter turns.
			assertEquals(s[0] + " reduced copy", (int) s[1] * 16, o.outWidth);
			// Only the thumbnail and the reduced copy are written; the full-size file named in
			// Foto never exists, yet Foto still gets the ID plus .jpg.
			assertFalse(file(d, "component", "7.jpg").exists());
			assertEquals("7.jpg", actcomponente._currentcomponent.Foto);
		}
	}

	@Test
	public void thePhotoScreenWithNoChosenImageWritesNothingAndCloses() throws Exception {
		Device d = openComponent(atComponents().answer("positive"), record(8, "ESC"));
		// Saving with no picked image closes the photo screen without writing any file.
		d.longClick("ivComponente").choose(null).answer("positive").click("btnSave");
		assertTrue(d.top() instanceof actcomponente);
		assertFalse(file(d, "componentThumbs", "8_Thumbs.jpg").exists());
	}

	@Test
	public void thePhotoViewWithoutAReducedImageShowsThePlaceholder() throws Exception {
		Device d = openComponent(atComponents().answer("positive"), record(9, "Receiver"));
		d.click("ivComponente");
		assertTrue(d.top() instanceof actcomponentefotoview);
		assertEquals("View image Receiver of null", d.text("lblTitotloApplicazione"));
		assertNotNull(((ImageView) d.view("ivComponenteView")).getDrawable());
		// With no reduced copy, the placeholder shows in the plain image view and the zoom view's
		// wrapper holds no view.
		assertNull(actcomponentefotoview.mostCurrent._touchimageview.getObjectOrNull());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void thePhotoViewZoomsLogsAndDeletesAfterConfirmation() throws Exception {
		Device d = openComponent(atComponents().answer("positive"), record(7, "Servo elevator"));
		// A 960x1600 red image serves as the reduced copy, with a 60x100 thumbnail of the same 3:5
		// shape.
		Bitmap b = Bitmap.createBitmap(960, 1600, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		write(file(d, "componentRid", "7_Rid.jpg"), b);
		write(file(d, "componentThumbs", "7_Thumbs.jpg"), Bitmap.createScaledBitmap(b, 60, 100, false));
		d.click("ivComponente");
		actcomponentefotoview v = actcomponentefotoview.mostCurrent;
		float fit = v._touchimageview.getScaleX();
		// The opening scale fits the 1600 px height into 423, about 0.264; one click zooms in by
		// 5% to about 0.278, and a long click resets the scale to 1.
		assertEquals(423f / 1600, fit, 0.01);
		d.click("touchimageview");
		assertEquals(fit * 1.05f, v._touchimageview.getScaleX(), 0.001);
		d.longClick("touchimageview");
		assertEquals(1f, v._touchimageview.getScaleX(), 0.001);
		d.menu("Create Log");
		assertFalse(ShadowLog.getLogsForTag("TouchImageView").isEmpty());
		// The negative answer must keep both files; only the positive answer deletes the reduced
		// copy and the thumbnail, then returns to the component form.
		d.click("btnDelete");
		assertEquals("Delete image Servo elevator", shadowOf(d.dialog()).getTitle());
		d.answer("negative");
		assertTrue(file(d, "componentRid", "7_Rid.jpg").exists());
		d.click("btnDelete").answer("positive");
		assertFalse(file(d, "componentRid", "7_Rid.jpg").exists());
		assertFalse(file(d, "componentThumbs", "7_Thumbs.jpg").exists());
		assertTrue(d.top() instanceof actcomponente);
	}
}
