package designing.clock.neo08;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

public class BackgroundTest extends EngineTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String key() {
		return RuntimeEnvironment.getApplication().getString(R.string.key_image);
	}

	/** The bottom right corner, where no glyph is drawn. */
	private int corner() {
		return surface.frame.getPixel(surface.frame.getWidth() - 1, surface.frame.getHeight() - 1);
	}

	@Test
	public void userPictureAndItsFallback() throws Exception {
		File file = folder.newFile("picture.png");
		Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF123456);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		start("key_range", "1", key(), Uri.fromFile(file).toString());
		assertEquals(0xFF123456, corner());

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
