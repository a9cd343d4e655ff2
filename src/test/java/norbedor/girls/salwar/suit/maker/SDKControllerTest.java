package norbedor.girls.salwar.suit.maker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SDKControllerTest {
	private Activity activity;

	/** SDKController keeps its state in statics, which outlive a test: start each from a new one. */
	@Before
	public void setUp() throws Exception {
		Constructor<SDKController> fresh = SDKController.class.getDeclaredConstructor();
		fresh.setAccessible(true);
		setStatic("_instance", fresh.newInstance());
		setStatic("showAdIndex", 0);
		activity = Robolectric.buildActivity(Activity.class).create().get();
		SDKController.onInit(activity);
	}

	private static void setStatic(String name, Object value) throws Exception {
		Field field = SDKController.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	@Test
	public void showRotatesByCallCountAndFallsBackToInterstitialThenAppBrain() {
		for (int i = 0; i < 9; i++)
			SDKController.show(activity);
		// Turn 4 finds the interstitial used up on turn 2, turn 8 both AppNext ads used up; each
		// failed try loads its ad again, so turn 9 shows the interstitial.
		assertEquals(Arrays.asList("StartApp", "AppNextInterstitial", "AppNextVideo", "AppBrain", "AppBrain",
				"StartApp", "AppNextInterstitial", "AppBrain", "AppNextInterstitial"), TestSupport.adsShown());
	}

	@Test
	public void mayBeShowTriesFromItsSeventhCallAndResetsOnlyWhenAnAdShows() throws Exception {
		for (int i = 0; i < 6; i++)
			SDKController.mayBeShow(activity);
		assertEquals(0, TestSupport.adsShown().size());
		SDKController.mayBeShow(activity);
		assertEquals(Arrays.asList("StartApp"), TestSupport.adsShown());

		// Turn 5 goes to AppBrain, which shows nothing without an activity: no reset, so the
		// next call tries again.
		setStatic("count", 4);
		for (int i = 0; i < 7; i++)
			SDKController.mayBeShow(null);
		assertEquals(1, TestSupport.adsShown().size());
		SDKController.mayBeShow(null);
		assertEquals(2, TestSupport.adsShown().size());
		SDKController.mayBeShow(null);
		assertEquals(2, TestSupport.adsShown().size());
	}
}
