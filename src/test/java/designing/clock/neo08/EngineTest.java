package designing.clock.neo08;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the engine tests share: a live engine on a surface, and the placeholders' colours. */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTest {
	Designing08 service;
	Designing08.LiveWallpaperEngine engine;
	WallpaperHost.HostSurface surface;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Stores the settings as the settings screen does, starts an engine on a surface and shows it. */
	void start(Object... settings) {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		for (int i = 0; i < settings.length; i += 2) {
			if (settings[i + 1] instanceof Boolean) {
				editor.putBoolean((String) settings[i], (Boolean) settings[i + 1]);
			} else {
				editor.putString((String) settings[i], (String) settings[i + 1]);
			}
		}
		editor.commit();
		service = Robolectric.setupService(Designing08.class);
		engine = (Designing08.LiveWallpaperEngine) service.onCreateEngine();
		surface = WallpaperHost.surface(service, engine);
		engine.onVisibilityChanged(true);
	}

	/** A picture file of one colour, as a user's picture. */
	Uri picture(int colour) throws IOException {
		File file = folder.newFile();
		Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		WallpaperHost.write(picture, file.getPath());
		return Uri.fromFile(file);
	}

	static int colour(String drawable) {
		Context context = RuntimeEnvironment.getApplication();
		int id = context.getResources().getIdentifier(drawable, "drawable", context.getPackageName());
		return BitmapFactory.decodeResource(context.getResources(), id).getPixel(0, 0);
	}

	/** The pixel in the middle of a small glyph's place at the default size (key_range5 2). */
	int cell(int column, int row) {
		return surface.frame.getPixel(32 * column + 16, 48 * row + 24);
	}

	/** The bottom right corner, where no glyph is drawn. */
	int corner() {
		return surface.frame.getPixel(surface.frame.getWidth() - 1, surface.frame.getHeight() - 1);
	}

	/** Checks that nothing is drawn in these rows of small places. */
	void assertBlank(int... rows) {
		for (int row : rows) {
			for (int column = 0; column < 10; column++) {
				assertEquals("column " + column + " of row " + row, 0, cell(column, row));
			}
		}
	}

	/** Checks the glyphs of one row of small places, a glyph a column. */
	void assertRow(int row, String... glyphs) {
		for (int column = 0; column < glyphs.length; column++) {
			assertEquals(glyphs[column] + " in column " + column, colour(glyphs[column]), cell(column, row));
		}
	}
}
