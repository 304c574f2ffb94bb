/*
 * Checks the clock on a running engine: the hour and minute digits in the first large glyph set,
 * that the main looper's redraw loop runs only while the wallpaper is visible and has a surface,
 * and that a scroll draws a frame at once.
 */
package designing.clock.neo08;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class ClockTest extends EngineTest {

	@Test
	public void drawsHoursAndMinutesWithTheFirstGlyphSet() {
		// The time is read before and after start, so the test still passes if a minute turns over
		// while the engine starts.
		Calendar before = Calendar.getInstance();
		start();
		Calendar after = Calendar.getInstance();
		// Hour tens and ones, then minute tens and ones, each 48 pixels wide from these places.
		int[] places = {0, 48, 112, 160};
		for (int i = 0; i < 4; i++) {
			// The x position is the middle of each 48-pixel place; for the hour's ones digit that
			// is 48 + 24 = 72.
			int pixel = surface.frame.getPixel(places[i] + 24, 144);
			assertTrue("digit " + i, pixel == colour("suujia0" + digit(before, i)) || pixel == colour("suujia0" + digit(after, i)));
		}
	}

	@Test
	public void redrawLoopRunsWhileVisibleAndStops() {
		start();
		ShadowLooper looper = shadowOf(getMainLooper());
		int shown = surface.frames;
		looper.idleFor(Duration.ofMillis(20));
		// At least 10 frames in 20 ms means the loop draws, on average, at least once every 2 ms.
		assertTrue(surface.frames >= shown + 10);

		engine.onVisibilityChanged(false);
		int hidden = surface.frames;
		looper.idleFor(Duration.ofMillis(20));
		assertEquals(hidden, surface.frames);

		engine.onVisibilityChanged(true);
		// Visibility is restored first, so only the loss of the surface can be what stops the
		// drawing.
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		looper.idleFor(Duration.ofMillis(20));
		// One idle period passes before counting, so a draw that is already queued is not mistaken
		// for the loop still running.
		int destroyed = surface.frames;
		looper.idleFor(Duration.ofMillis(20));
		assertEquals(destroyed, surface.frames);
	}

	@Test
	public void scrollDrawsAtOnce() {
		start();
		engine.onVisibilityChanged(false);
		int frames = surface.frames;
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -160, 0);
		assertEquals(frames + 1, surface.frames);
	}

	/**
	 * Indexes 0 and 1 read the hour of day and 2 and 3 the minute; even indexes take the tens and
	 * odd ones the units, so 14:07 gives 1, 4, 0, 7.
	 */
	private static int digit(Calendar time, int i) {
		int value = time.get(i < 2 ? Calendar.HOUR_OF_DAY : Calendar.MINUTE);
		return i % 2 == 0 ? value / 10 : value % 10;
	}
}
