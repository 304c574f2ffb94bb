package designing.clock.neo08;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class ClockTest extends EngineTest {

	@Test
	public void drawsHoursAndMinutesWithTheFirstGlyphSet() {
		Calendar before = Calendar.getInstance();
		start();
		Calendar after = Calendar.getInstance();
		// Hour tens and ones, then minute tens and ones, each 48 pixels wide from these places.
		int[] places = {0, 48, 112, 160};
		for (int i = 0; i < 4; i++) {
			int pixel = surface.frame.getPixel(places[i] + 24, 144);
			assertTrue("digit " + i, pixel == colour("suujia0" + digit(before, i)) || pixel == colour("suujia0" + digit(after, i)));
		}
	}

	private static int digit(Calendar time, int i) {
		int value = time.get(i < 2 ? Calendar.HOUR_OF_DAY : Calendar.MINUTE);
		return i % 2 == 0 ? value / 10 : value % 10;
	}
}
