/*
 * Drives the real settings screen next to a running engine and checks that the engine redraws from
 * what the screen stores. One test picks a solid colour; the other chooses a picture through the
 * document picker, whose result the screen stores as a URI string.
 */
package designing.clock.neo08;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.ListPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SettingsActivityTest extends EngineTest {

	@Test
	public void choosingAColourRedrawsTheLiveEngine() {
		start();
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((ListPreference) screen.findPreference("key_range3")).setValue("#00FF00");
		((ListPreference) screen.findPreference("key_range")).setValue("3");
		// The colour is stored before key_range switches to 3, so the mode change already finds
		// green.
		assertEquals(Color.GREEN, corner());
	}

	@Test
	public void choosingAPictureStoresItAndTheEngineDrawsIt() throws Exception {
		Uri uri = picture(0xFF654321);
		start("key_range", "1");
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		String key = screen.getString(R.string.key_image);
		// The click runs the image preference's listener, which starts the document picker for a
		// result.
		screen.findPreference(key).performClick(screen.getPreferenceScreen());

		ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.intent.getAction());
		assertEquals("image/*", chooser.intent.getType());
		// The picker's result is delivered by hand as RESULT_OK with the file's URI, which runs
		// the screen's onActivityResult.
		shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(uri.toString(), screen.getPreferenceManager().getSharedPreferences().getString(key, null));
		assertEquals(0xFF654321, corner());
	}
}
