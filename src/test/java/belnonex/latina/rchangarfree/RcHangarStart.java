/*
 * Runs the app under Robolectric as a scripted user session whose storage lasts between runs.
 * Saved files are copied into the app's three storage directories, the app is launched, and each
 * step from -Dsteps is parsed by act and followed by show, which prints the screen text and saves
 * a picture. In finally the saved copy is replaced by the storage as it is now, so the next run
 * goes on from there.
 */
package belnonex.latina.rchangarfree;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Starts the app as a user would (run on demand: see the README). The app's storage is kept in
 * target/device between runs; -Dfresh=true starts from a fresh install. -Dsteps="step; step; ..."
 * acts as the user: click NAME[#n], longclick NAME[#n], type NAME TEXT, pick NAME ITEM,
 * tick NAME, date YYYY-MM-DD (in the open date dialog), menu TITLE, answer positive|cancel|negative, back,
 * choose PATH (or choose to cancel), wait SECONDS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RcHangarStart {
	/**
	 * A relative path, resolved against the working directory of the test run.
	 */
	private static final File SAVED = new File("target/device");
	/**
	 * Numbers the saved pictures within one run.
	 */
	private int shots;

	@Test
	public void start() throws Exception {
		if (Boolean.getBoolean("fresh"))
			delete(SAVED.toPath());
		Device d = new Device();
		// storage[i] is saved under the folder names[i], so the two arrays must keep the same
		// order.
		File[] storage = {d.app.getFilesDir(), d.app.getExternalFilesDir(null), Environment.getExternalStorageDirectory()};
		String[] names = {"files", "external-files", "external-root"};
		for (int i = 0; i < storage.length; i++)
			copy(new File(SAVED, names[i]).toPath(), storage[i].toPath());
		try {
			d.launch();
			show(d, "start");
			// Empty entries, from an unset property or a trailing semicolon, are skipped.
			for (String step : System.getProperty("steps", "").split(";")) {
				step = step.trim();
				if (step.length() > 0) {
					act(d, step);
					show(d, step);
				}
			}
		} finally {
			// Deleting first keeps files removed during the run out of the saved copy, and doing
			// it in finally saves the storage even when a step fails.
			delete(SAVED.toPath());
			for (int i = 0; i < storage.length; i++)
				copy(storage[i].toPath(), new File(SAVED, names[i]).toPath());
		}
	}

	private static void act(Device d, String step) {
		// The limit of 3 keeps the rest of the line as one word, so "type edtNome Piper Cub" gives
		// edtNome and "Piper Cub".
		String[] w = step.split("\\s+", 3);
		// "click btnX#2" gives the name btnX and n = 2; without "#" n is 1.
		String[] target = w.length > 1 ? w[1].split("#") : new String[] {""};
		int n = target.length > 1 ? Integer.parseInt(target[1]) : 1;
		switch (w[0]) {
		case "click":
			d.click(target[0], n);
			break;
		case "longclick":
			d.longClick(target[0], n);
			break;
		case "type":
			d.type(w[1], w.length > 2 ? w[2] : "");
			break;
		case "pick":
			d.pick(w[1], w[2]);
			break;
		case "tick":
			d.tick(w[1]);
			break;
		case "answer":
			d.answer(w[1]);
			break;
		case "date":
			String[] ymd = w[1].split("-");
			d.date(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
			break;
		case "menu":
			// menu and choose take the whole rest of the step, so titles and paths may hold
			// spaces, and "choose to cancel" passes null.
			d.menu(step.substring(4).trim());
			break;
		case "back":
			d.back();
			break;
		case "choose":
			d.choose(step.substring(6).trim().equals("to cancel") ? null : step.substring(6).trim());
			break;
		case "wait":
			d.waitSeconds(Double.parseDouble(w[1]));
			return;
		default:
			throw new IllegalArgumentException("Unknown step: " + step);
		}
	}

	/** Prints the screen after the step, and again each time it changes as the app's timers run, within 10 s. */
	private void show(Device d, String step) throws IOException {
		String last = print(d, "after: " + step);
		long start = android.os.SystemClock.uptimeMillis();
		// Stops when no task is scheduled, when the next one falls more than 10 s after the start,
		// or after 1000 rounds.
		for (int i = 0; i < 1000; i++) {
			long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
			if (next == 0 || next - start > 10000)
				return;
			// Advances the clock to the next scheduled task; one due 2500 ms from now gives a wait
			// of 2.5 s.
			d.waitSeconds(Math.max(0, next - android.os.SystemClock.uptimeMillis()) / 1000.0);
			if (!d.screen().equals(last))
				last = print(d, "after " + (android.os.SystemClock.uptimeMillis() - start) / 1000.0 + " s more");
		}
	}

	private String print(Device d, String title) throws IOException {
		String screen = d.screen();
		System.out.println("---- " + title);
		System.out.print(screen);
		// Without an activity only the text is printed and no picture is saved.
		if (d.top() == null)
			return screen;
		View root = d.top().getWindow().getDecorView().getRootView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		root.draw(c);
		if (d.dialog() != null) {
			View dialog = d.dialog().getWindow().getDecorView();
			// The dialog is drawn centred over the screen; a 900 px dialog on a 1080 px screen is
			// shifted 90 px.
			c.translate((b.getWidth() - dialog.getWidth()) / 2f, (b.getHeight() - dialog.getHeight()) / 2f);
			dialog.draw(c);
		}
		File png = new File("target/screen-" + (++shots) + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  picture: " + png);
		return screen;
	}

	private static void copy(Path from, Path to) throws IOException {
		// A missing source, as on the first run, copies nothing.
		if (!Files.exists(from))
			return;
		try (Stream<Path> s = Files.walk(from)) {
			// Files.walk lists each directory before its contents, so the directories exist before
			// their files are copied.
			for (Path p : (Iterable<Path>) s::iterator) {
				Path t = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(t);
				else
					Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static void delete(Path p) throws IOException {
		if (!Files.exists(p))
			return;
		try (Stream<Path> s = Files.walk(p)) {
			// Reverse order puts each path after its children, so every directory is empty when it
			// is deleted.
			s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
		}
	}
}
