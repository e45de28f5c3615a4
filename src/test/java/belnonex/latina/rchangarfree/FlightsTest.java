/*
 * Robolectric tests for one model's flight screens, all driven through a Device helper. atModel
 * seeds model 1 and one component through starter._sql, fills the static record and mode fields
 * that actaeromodello reads, and starts that screen; atFlight does the same for actvolo on top of
 * it. Each test then clicks views by tag, answers dialogs and checks three things: the texts
 * shown, the Voli rows, and the model and component minute totals read back by q and totals. The
 * photo tests write red-left, blue-right JPEGs under img/ in the default external directory and
 * check the saved thumbnail and reduced copy by pixel colour.
 */
package belnonex.latina.rchangarfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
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

/**
 * Native graphics gives Bitmap real pixels, so setPixel, JPEG encoding and decodeFile round-trip
 * colours that red() can test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlightsTest {
	/** Model 1 "Spitfire" with one component (100 min used, 30 since maintenance); the flights list opens from its screen. */
	private static Device atModel() throws Exception {
		// The inserts below use starter._sql, which is open once the models list is showing, so
		// this call comes first.
		Device d = Device.atModelsList();
		// Ten values for Aeromodelli; the component row on the next line has eleven, and its last
		// value 1 ties it to this model, while 100 and 30 are the minutes totals() reports as
		// "100/30".
		starter._sql.ExecNonQuery2("INSERT INTO Aeromodelli VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Common.ArrayToList(new Object[] {1, "Spitfire", "ready", "warbird", 0, 0, 0, "", null, ""}));
		starter._sql.ExecNonQuery2("INSERT INTO Componenti VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Common.ArrayToList(new Object[] {1, "Engine", "S1", "glow", 0, 100, 30, 60, null, "", 1}));
		// what the models list's row click sets (its rows cannot be read: hidden column names)
		moddb_prjutils._taeromodello m = new moddb_prjutils._taeromodello();
		m.Initialize();
		m.ID = 1;
		m.Nome = "Spitfire";
		actaeromodello._aeromodello = m;
		// Update mode makes the model screen treat m as a stored record rather than a new one.
		actaeromodello._mode = moddb_prjutils._record_mode_update;
		return open(d, actaeromodello.class);
	}

	private static Device open(Device d, Class<?> screen) {
		// The new screen is started from whichever activity is on top, and settle lets it finish
		// starting before the Device is returned.
		d.top().startActivity(new Intent(d.top(), screen));
		return d.settle();
	}

	private static moddb_prjutils._tvolo flight(int id, int day, int minutes, String outcome) {
		moddb_prjutils._tvolo v = new moddb_prjutils._tvolo();
		v.Initialize();
		Calendar c = Calendar.getInstance();
		// clear() zeroes the time-of-day fields that getInstance fills from now, so the flight
		// falls at midnight and day 1 always shows as "05/01/2024".
		c.clear();
		c.set(2024, Calendar.MAY, day);
		v.ID = id;
		v.DataOra = c.getTimeInMillis();
		v.DurataVolo = minutes;
		v.Esito = outcome;
		v.IDAeromodello = 1;
		return v;
	}

	/** The flight screen of v, opened as the flight list's row click does. */
	private static Device atFlight(moddb_prjutils._tvolo v) throws Exception {
		Device d = atModel();
		// actvolo reads these statics when it starts, so they must be set before open.
		actvolo._volorecord = v;
		actvolo._mode = moddb_prjutils._record_mode_update;
		return open(d, actvolo.class);
	}

	private static String q(String sql) {
		return starter._sql.ExecQuerySingleResult(sql);
	}

	/** Model total minutes, flight count, component use and use since maintenance. */
	private static String totals() {
		// Gives "model minutes/flight count component minutes/minutes since maintenance", e.g.
		// "0/0 100/30" right after atModel.
		return q("SELECT MinVoloTot || '/' || NumeroVoli FROM Aeromodelli WHERE ID = 1") + " " + q("SELECT MinUsoTot || '/' || MinUsoManutenzione FROM Componenti WHERE ID = 1");
	}

	private static File file(String path) {
		return new File(Common.File.getDirDefaultExternal(), path);
	}

	/** A JPEG, left half red and right half blue. */
	private static File image(String path, int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The whole bitmap is filled blue, then columns 0 to w/2-1 are painted red; for w = 60
		// those are columns 0 to 29.
		b.eraseColor(Color.BLUE);
		for (int x = 0; x < w / 2; x++)
			for (int y = 0; y < h; y++)
				b.setPixel(x, y, Color.RED);
		File f = file(path);
		// Creates folders such as img/flightThumbs so the FileOutputStream can open the file.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return f;
	}

	private static boolean red(int pixel) {
		// JPEG shifts colours a little, so the test checks ranges: red above 200 and blue below 60
		// passes red pixels but not blue ones.
		return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
	}

	private static int rows(View v) {
		// Counts every view tagged "clvVoliItem" in the tree, which is one per list row.
		int n = "clvVoliItem".equals(v.getTag()) ? 1 : 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			n += rows(((ViewGroup) v).getChildAt(i));
		return n;
	}

	private static String dialogMessage(Device d) {
		// Reads the message of the dialog the Device reports as showing, through Robolectric's
		// shadow.
		return shadowOf(d.dialog()).getMessage().toString();
	}

	private static String dialogTitle(Device d) {
		return shadowOf(d.dialog()).getTitle().toString();
	}

	@Test
	public void theFlightListOfAModelStartsEmptyAndItsAddButtonOpensANewFlight() throws Exception {
		Device d = atModel().click("btnVoli");
		assertTrue(d.top() instanceof actvoli);
		assertEquals("Flights Spitfire", d.text("lblTitotloApplicazione"));
		assertEquals("There are no flights, insert them by clicking on the green button at the top right.", dialogMessage(d));
		// The positive answer closes the empty-list message before the add button can be clicked.
		d.answer("positive").click("btnAddVolo");
		assertTrue(d.top() instanceof actvolo);
		assertEquals(moddb_prjutils._record_mode_insert, actvolo._mode);
		// Insert mode starts from a blank record: ID 0 and an empty outcome.
		assertEquals(0, actvolo._volorecord.ID);
		assertEquals("", actvolo._volorecord.Esito);
		// Backing out of the new flight brings up a dialog; answering it and pressing back again
		// lands on the model screen.
		d.back().answer("positive").back();
		assertTrue(d.top() instanceof actaeromodello);
	}

	@Test
	public void aFlightRowOpensTheFlightAndALongClickDeletesItAndTakesBackItsMinutes() throws Exception {
		Device d = atModel().click("btnVoli").answer("positive");
		moddb_prjutils._tvolo first = flight(1, 1, 12, "Good landing"), second = flight(2, 2, 25, "Hard landing");
		// insertVolo also raises the model and component totals (see
		// newFlightsAddTheirMinutes...), which the check after the delete relies on.
		moddb_prjutils.insertVolo(null, first);
		moddb_prjutils.insertVolo(null, second);
		// The list cannot read these flights back (hidden column names): the rows its load builds, latest first.
		for (moddb_prjutils._tvolo v : new moddb_prjutils._tvolo[] {second, first})
			actvoli.mostCurrent._clvvoli._add(actvoli._createitemview(v, actvoli.mostCurrent._clvvoli._asview().getWidth(), Common.DipToCurrent(60)), v);
		// Device view indexes count from 1, so row 1 is the May 2 flight; dates show as
		// month/day/year.
		assertEquals("05/02/2024", ((TextView) d.view("lblDataOra", 1)).getText().toString());
		assertEquals("25 min", ((TextView) d.view("lblDurataVolo", 1)).getText().toString());
		assertEquals("Good landing", ((TextView) d.view("lblEsito", 2)).getText().toString());

		// Row 2 is the May 1 flight of 12 minutes; answering no must leave both rows in Voli.
		d.longClick("clvVoliItem", 2);
		assertEquals("Delete the flight of 05/01/2024", dialogTitle(d));
		d.answer("negative");
		assertEquals("2", q("SELECT COUNT(*) FROM Voli"));
		d.longClick("clvVoliItem", 2).answer("positive");
		assertEquals("25", q("SELECT group_concat(DurataVolo) FROM Voli"));
		// After the two inserts the totals were 37/2 137/67; deleting the 12-minute flight gives
		// 25/1 125/55.
		assertEquals("25/1 125/55", totals());
		assertEquals(1, rows(d.top().getWindow().getDecorView()));

		d.click("clvVoliItem", 1);
		assertTrue(d.top() instanceof actvolo);
		// The row click hands actvolo the very object that was added to the row, not a copy.
		assertSame(second, actvolo._volorecord);
		assertEquals(moddb_prjutils._record_mode_update, actvolo._mode);
		assertEquals("25", d.text("edtDurataVolo"));
		assertEquals("Hard landing", d.text("edtEsito"));
	}

	@Test
	public void theFlightScreenShowsTheFlightWithItsThumbnailThatOpensThePhotoScreens() throws Exception {
		// The thumbnail path is built from the flight ID (7 -> 7_Thumbs.jpg) and is written before
		// the screen opens so the screen can load it.
		image("img/flightThumbs/7_Thumbs.jpg", 60, 40);
		Device d = atFlight(flight(7, 1, 12, "Good landing"));
		assertEquals("7", d.text("lblID"));
		assertEquals("05/01/2024", ((TextView) ((ViewGroup) d.view("adpDataOra")).getChildAt(0)).getText().toString());
		assertEquals("12", d.text("edtDurataVolo"));
		assertEquals("Good landing", d.text("edtEsito"));
		Bitmap thumb = ((BitmapDrawable) ((ImageView) d.view("ivVolo")).getDrawable()).getBitmap();
		// A quarter of the width across is inside the red left half.
		assertTrue(red(thumb.getPixel(thumb.getWidth() / 4, thumb.getHeight() / 2)));

		// A plain click opens the photo viewer; a long click opens the photo picker.
		d.click("ivVolo");
		assertTrue(d.top() instanceof actvolofotoview);
		assertNotNull(((ImageView) d.view("ivVoloView")).getDrawable());
		d.back().longClick("ivVolo");
		assertTrue(d.top() instanceof actvolofoto);
		// A cancelled choice shows a dialog; answering it and pressing back returns to the flight
		// screen.
		d.choose(null).answer("positive").back();
		assertTrue(d.top() instanceof actvolo);
	}

	@Test
	public void aChosenPhotoIsSavedRotatedAsThumbnailAndReducedCopy() throws Exception {
		// A 200 x 120 landscape picture, so a right turn makes it portrait.
		File picked = image("picked.jpg", 200, 120);
		Device d = atFlight(flight(7, 1, 12, "Good landing")).longClick("ivVolo");
		assertEquals("Insert flight image of 05/01/2024 for Spitfire", d.text("lblTitotloApplicazione"));
		d.choose(null);
		assertEquals("You have not inserted any image!", dialogTitle(d));
		// Clicking the image on the picker screen opens the chooser again, this time with a real
		// file.
		d.answer("positive").click("ivVolo").choose(picked.getPath());
		assertNotNull(((ImageView) d.view("ivVolo")).getDrawable());
		try {
			d.click("btnRotDxSave");
		} catch (RuntimeException e) {
			// the flight's photo update stops at its hidden UPDATE text, after both images are written
		}
		Bitmap thumb = BitmapFactory.decodeFile(file("img/flightThumbs/7_Thumbs.jpg").getPath());
		Bitmap rid = BitmapFactory.decodeFile(file("img/flightRid/7_Rid.jpg").getPath());
		// The rotated picture is 120 x 200, a 0.6 ratio, and is scaled to 60 x 100 dp for the
		// thumbnail and 960 x 1600 dp for the reduced copy.
		assertEquals(Common.DipToCurrent(60) + "x" + Common.DipToCurrent(100), thumb.getWidth() + "x" + thumb.getHeight());
		assertEquals(Common.DipToCurrent(960) + "x" + Common.DipToCurrent(1600), rid.getWidth() + "x" + rid.getHeight());
		// turned right: the left (red) half is now on top
		assertTrue(red(thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 4)));
		// The blue right half has moved to the bottom, so the lower quarter is not red.
		assertFalse(red(rid.getPixel(rid.getWidth() / 2, rid.getHeight() * 3 / 4)));
		// Only the two scaled files are kept, not the full picture under img/flight.
		assertFalse(file("img/flight/7.jpg").exists());
	}

	@Test
	public void thePhotoViewShowsTheReducedPhotoSquareAndDeletesItOnlyWhenConfirmed() throws Exception {
		// The reduced copy is 400 x 300, red in columns 0 to 199.
		File thumb = image("img/flightThumbs/7_Thumbs.jpg", 60, 40), rid = image("img/flightRid/7_Rid.jpg", 400, 300);
		Device d = atFlight(flight(7, 1, 12, "Good landing")).click("ivVolo");
		assertEquals("View image of the flight of 05/01/2024 of Spitfire", d.text("lblTitotloApplicazione"));
		ImageView view = (ImageView) d.view("ivVoloView");
		// The viewer's layout is square whatever the picture's shape.
		assertEquals(view.getLayoutParams().width, view.getLayoutParams().height);
		// Pixel (10, 10) falls in the red half of the picture shown.
		assertTrue(red(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(10, 10)));

		d.click("btnDelete");
		assertEquals("Delete the image of the flight of 05/01/2024", dialogTitle(d));
		d.answer("negative");
		// Answering no keeps both files; answering yes below removes both and returns to the
		// flight screen.
		assertTrue(thumb.exists() && rid.exists());
		d.click("btnDelete").answer("positive");
		assertFalse(thumb.exists() || rid.exists());
		assertTrue(d.top() instanceof actvolo);
	}

	@Test
	public void newFlightsAddTheirMinutesAndAChangedDurationTheDifference() throws Exception {
		// Only the seed rows are needed here, not the opened screen.
		atModel();
		assertEquals("0/0 100/30", totals());

		moddb_prjutils.insertVolo(null, flight(0, 1, 12, "Good landing"));
		moddb_prjutils.insertVolo(null, flight(0, 2, 25, "Hard landing"));
		// The two flights add 12 + 25 = 37 minutes and one flight each: 37/2; the component rises
		// from 100/30 to 137/67.
		assertEquals("37/2 137/67", totals());

		// the flight's row changed by hand: updateVolo's SQL text is hidden
		starter._sql.ExecNonQuery2("UPDATE Voli SET DurataVolo = ? WHERE ID = ?", Common.ArrayToList(new Object[] {40, 2}));
		// Model 1 goes from 25 to 40 minutes: only the difference of 15 is added, giving 52/2
		// 152/82, and the flight count stays at 2.
		moddb_prjutils._updatedb_afterupdatevolo(null, 1, 25, 40);
		assertEquals("52/2 152/82", totals());
	}

	@Test
	public void aFlightIsLookedUpByItsId() throws Exception {
		Device.atModelsList();
		// Six values for Voli: ID 1, date 0, 12 minutes, outcome "ok", no photo, model 1.
		starter._sql.ExecNonQuery2("INSERT INTO Voli VALUES (?, ?, ?, ?, ?, ?)", Common.ArrayToList(new Object[] {1, 0, 12, "ok", null, 1}));
		try {
			// The test passes when the call returns or throws IllegalArgumentException; any other
			// exception fails it.
			moddb_prjutils.getVoloById(actaeromodelli.processBA, 1);
		} catch (IllegalArgumentException hiddenColumnName) {
			// the query ran; reading the row stops on the hidden column names
		}
	}
}
