/*
 * Stands in for the host: the system's wallpaper picker and window manager that bind the service,
 * hand its engine a surface and show it. Robolectric is that host here. Run it with
 * mvn -B -q test -Dtest=WallpaperHost; the frame it shows lands in target/wallpaper.png and its
 * settings screen in target/settings.png.
 */
package designing.clock.neo08;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.android.internal.view.BaseSurfaceHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

	/** The window's surface: each frame is drawn into one bitmap of the display's size. */
	public static class HostSurface extends Surface {
		public Bitmap frame;
		public int frames;

		@Override
		public Canvas lockCanvas(Rect inOutDirty) {
			frames++;
			return new Canvas(frame);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}
	}

	/** Attaches a surface of the display's size to the engine's holder, as the host does. */
	public static HostSurface surface(Context context, WallpaperService.Engine engine) {
		Point size = new Point();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
		HostSurface surface = new HostSurface();
		surface.frame = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		holder.mSurface = surface;
		holder.setSurfaceFrameSize(size.x, size.y);
		return surface;
	}

	/** Sends the battery readings the way the system does. */
	public static void battery(Context context, int level, int scale, int health, int voltage, int temperature) {
		context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, scale)
				.putExtra(BatteryManager.EXTRA_HEALTH, health)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
		shadowOf(getMainLooper()).idle();
	}

	public static void write(Bitmap bitmap, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		Designing08 service = Robolectric.setupService(Designing08.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		HostSurface surface = surface(service, engine);
		battery(service, 85, 100, BatteryManager.BATTERY_HEALTH_GOOD, 4123, 312);
		engine.onVisibilityChanged(true);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		engine.onVisibilityChanged(false);
		write(surface.frame, "target/wallpaper.png");
		System.out.println("Drew " + surface.frames + " frames; the last is in target/wallpaper.png");
	}

	/** Opens the settings screen, as the picker does, and writes it as drawn to target/settings.png. */
	@Test
	@Config(qualifiers = "h800dp")
	public void settings() throws Exception {
		View screen = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get().getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		write(shot, "target/settings.png");
	}
}
