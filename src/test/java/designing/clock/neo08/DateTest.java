/*
 * Checks rows 4 and 5 of small glyphs for today's date: the year digits and a two-digit month
 * after its label, then the day label, a two-digit day and the weekday glyph. Both rows must be
 * blank when key_range9 is false.
 */
package designing.clock.neo08;

import java.util.Calendar;

import org.junit.Test;

public class DateTest extends EngineTest {
	private static final String[] WEEKDAYS = {"sundaya", "mondaya", "tuesdaya", "wednesdaya", "thursdaya", "fridaya", "saturdaya"};

	@Test
	public void drawsTodaysYearMonthDayAndWeekday() {
		Calendar today = Calendar.getInstance();
		start();
		String year = String.valueOf(today.get(Calendar.YEAR));
		String month = String.format("%02d", today.get(Calendar.MONTH) + 1);
		String day = String.format("%02d", today.get(Calendar.DATE));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why one is subtracted
		// before indexing WEEKDAYS.
		String weekday = WEEKDAYS[today.get(Calendar.DAY_OF_WEEK) - 1];
		assertRow(4, "yeara", digit(year, 0), digit(year, 1), digit(year, 2), digit(year, 3),
				"montha", "montha", "montha", digit(month, 0), digit(month, 1));
		assertRow(5, "daya", "daya", "daya", digit(day, 0), digit(day, 1), weekday, weekday, weekday, weekday, weekday);
	}

	@Test
	public void rowsAreLeftOutWhenTurnedOff() {
		start("key_range9", false);
		assertBlank(4, 5);
	}

	private static String digit(String number, int i) {
		return "suuji2a0" + number.charAt(i);
	}
}
