/*
 * Checks the three background modes that key_range chooses. It reads the bottom right corner,
 * where no glyph is drawn: a user's picture with the kabe drawable as fallback, a bundled picture
 * picked by key_range2, and a solid colour from key_range3.
 */
package designing.clock.neo08;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BackgroundTest extends EngineTest {
	private static String key() {
		return RuntimeEnvironment.getApplication().getString(R.string.key_image);
	}

	@Test
	public void userPictureAndItsFallback() throws Exception {
		start("key_range", "1", key(), picture(0xFF123456).toString());
		assertEquals(0xFF123456, corner());

		// This file is never created in the temporary folder, so the picture cannot be read and
		// the kabe drawable's colour is expected instead.
		start("key_range", "1", key(), Uri.fromFile(new File(folder.getRoot(), "missing.png")).toString());
		assertEquals(colour("kabe"), corner());
	}

	@Test
	public void bundledPicture() {
		start("key_range", "2", "key_range2", "3");
		assertEquals(colour("kabe03"), corner());
	}

	@Test
	public void solidColour() {
		start("key_range", "3", "key_range3", "#FF0000");
		assertEquals(Color.RED, corner());
	}
}
