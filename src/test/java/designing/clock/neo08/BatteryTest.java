/*
 * Sends battery broadcasts to a running engine and checks rows 0 and 1 of small glyphs: level as a
 * percentage, temperature, health and voltage. It also checks that health is blank before any
 * broadcast, that a destroyed engine stops redrawing, and that both rows stay blank when
 * key_range8 is false.
 */
package designing.clock.neo08;

import static android.os.BatteryManager.BATTERY_HEALTH_GOOD;
import static android.os.BatteryManager.BATTERY_HEALTH_OVERHEAT;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.junit.Test;

public class BatteryTest extends EngineTest {

	@Test
	public void drawsLevelTemperatureHealthAndVoltage() {
		start();
		// Level 150 of scale 200 is expected as 075 percent, the temperature 312 as 031 before the
		// degree glyph, and voltage 4123 as its four digits before the mV glyph.
		WallpaperHost.battery(service, 150, 200, BATTERY_HEALTH_GOOD, 4123, 312);
		assertRow(0, "lva", "suuji2a00", "suuji2a07", "suuji2a05", "paaa", "tempa", "suuji2a00", "suuji2a03", "suuji2a01", "doa");
		assertRow(1, "sta", "gooda", "gooda", "gooda", "volta", "suuji2a04", "suuji2a01", "suuji2a02", "suuji2a03", "mva");
	}

	@Test
	public void temperatureBelowZeroDrawsItsDegrees() {
		start();
		// A reading of -50 is expected as 005, the same digits as a positive reading, with no sign
		// glyph.
		WallpaperHost.battery(service, 150, 200, BATTERY_HEALTH_GOOD, 4123, -50);
		assertRow(0, "lva", "suuji2a00", "suuji2a07", "suuji2a05", "paaa", "tempa", "suuji2a00", "suuji2a00", "suuji2a05", "doa");
	}

	@Test
	public void destroyedEngineTakesNoMoreBroadcastsOrSettings() {
		start();
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		// Frames are counted before the broadcast and the settings change, so any redraw by the
		// destroyed engine shows up as a difference.
		int frames = surface.frames;
		WallpaperHost.battery(service, 150, 200, BATTERY_HEALTH_GOOD, 4123, 312);
		PreferenceManager.getDefaultSharedPreferences(service).edit().putString("key_range", "3").commit();
		assertEquals(frames, surface.frames);
	}

	@Test
	public void healthIsBlankBeforeTheFirstBroadcastAndBadWhenOverheated() {
		start();
		assertEquals(0, cell(1, 1));
		WallpaperHost.battery(service, 50, 100, BATTERY_HEALTH_OVERHEAT, 3900, 450);
		assertRow(1, "sta", "bada", "bada", "bada");
	}

	@Test
	public void rowsAreLeftOutWhenTurnedOff() {
		start("key_range8", false);
		WallpaperHost.battery(service, 150, 200, BATTERY_HEALTH_GOOD, 4123, 312);
		assertBlank(0, 1);
	}
}
