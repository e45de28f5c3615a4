package belnonex.latina.rchangarfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void firstRunShowsThePrivacyTextAndAgreeingOpensTheModelsList() throws Exception {
		Device d = new Device().launch();
		assertTrue(d.top() instanceof main);
		assertEquals("RC Hangar Privacy policy", d.text("lblTitotloPrivacy"));
		assertTrue(main.mostCurrent.privacyTextLabel.getText().startsWith("RC Hangar Free - Privacy policy"));
		assertEquals("I agree", d.text("btnPrivacy"));
		assertEquals("Don't show again", d.text("cbPrivacy"));
		// Ticking the box before agreeing is what makes later launches skip the privacy text.
		d.tick("cbPrivacy").click("btnPrivacy");
		assertTrue(d.top() instanceof actaeromodelli);
		assertEquals("Rc Hangar Free", d.text("lblMainTitotlo"));
		assertEquals("Now there are no models, insert them by clicking on the green button at the top right.", org.robolectric.Shadows.shadowOf(d.dialog()).getMessage());
	}

	@Test
	public void laterRunsShowTheSplashForOneSecondOnceTheBoxWasTicked() throws Exception {
		Device d = new Device().launch();
		d.tick("cbPrivacy").click("btnPrivacy").close();
		d = new Device().launch();
		assertTrue(d.top() instanceof main);
		// With the box ticked, the splash image shows and the title label holds the app name
		// instead of the privacy title.
		assertEquals(View.VISIBLE, d.view("ivSplash").getVisibility());
		assertEquals("Rc Hangar Free", d.text("lblTitotloPrivacy"));
		// The models list appears only after one second of simulated time.
		d.waitSeconds(1);
		assertTrue(d.top() instanceof actaeromodelli);
	}

	@Test
	public void withoutTheBoxTheNextRunShowsThePrivacyTextAgain() throws Exception {
		Device d = new Device().launch();
		d.click("btnPrivacy").close();
		d = new Device().launch();
		assertEquals("RC Hangar Privacy policy", d.text("lblTitotloPrivacy"));
		// Without the tick the privacy text returns and the splash image stays hidden.
		assertFalse(d.view("ivSplash").isShown());
	}
}
