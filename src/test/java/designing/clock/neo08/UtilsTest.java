/*
 * Checks that the debug, warn and error helpers in Utils each write one entry under the
 * LiveWallpapermax91 tag, with the matching level and message. It also checks that the error
 * helper with two arguments passes its throwable through.
 */
package designing.clock.neo08;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void logsUnderTheTagAtTheirLevels() {
		Throwable cause = new Exception();
		Utils.log_debug("debug");
		Utils.log_warn("warn");
		Utils.log_error("error");
		Utils.log_error("cause", cause);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LiveWallpapermax91");
		assertEquals(4, logs.size());
		int[] levels = {Log.DEBUG, Log.WARN, Log.ERROR, Log.ERROR};
		String[] messages = {"debug", "warn", "error", "cause"};
		for (int i = 0; i < 4; i++) {
			assertEquals(levels[i], logs.get(i).type);
			assertEquals(messages[i], logs.get(i).msg);
		}
		// assertSame is used rather than equality because the logged throwable must be the very
		// object that was passed in.
		assertSame(cause, logs.get(3).throwable);
	}
}
