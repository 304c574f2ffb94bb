package designing.clock.neo08;

import static android.os.BatteryManager.BATTERY_HEALTH_GOOD;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.junit.Test;

public class GlyphTest extends EngineTest {

	@Test
	public void secondAndThirdSets() {
		start("key_range4", "2");
		WallpaperHost.battery(service, 150, 200, BATTERY_HEALTH_GOOD, 4123, 312);
		assertRow(0, "lvb", "suuji2b00", "suuji2b07", "suuji2b05");

		// A settings change reloads the glyphs and draws at once.
		PreferenceManager.getDefaultSharedPreferences(service).edit().putString("key_range4", "3").commit();
		assertRow(0, "lvc", "suuji2c00", "suuji2c07", "suuji2c05");
	}

	@Test
	public void sizeAndPlace() {
		start("key_range5", "1", "key_range6", "2", "key_range7", "3");
		WallpaperHost.battery(service, 150, 200, BATTERY_HEALTH_GOOD, 4123, 312);
		// At size 1 a small glyph is 16 by 24; the layout moves 2 steps of 16 right and 3 of
		// a twentieth of the height down.
		int left = 2 * 16;
		int top = 3 * (surface.frame.getHeight() / 20);
		assertEquals(0, surface.frame.getPixel(8, 12));
		assertEquals(colour("lva"), surface.frame.getPixel(left + 8, top + 12));
		assertEquals(colour("suuji2a07"), surface.frame.getPixel(left + 32 + 8, top + 12));
		assertEquals(colour("sta"), surface.frame.getPixel(left + 8, top + 24 + 12));
	}
}
