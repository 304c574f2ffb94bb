/*
 * Runs a live wallpaper that paints a clock of hours, minutes and seconds, plus optional battery
 * and date rows, onto the wallpaper surface from digit and label bitmaps. The service hands out
 * one engine per request. The engine constructor measures the display and derives layout units. It
 * then registers a battery broadcast receiver and a preference listener, and replays every
 * preference key so the fields and bitmaps are filled in. Preference changes reload the background
 * and the glyph set. Battery broadcasts update the level, voltage, temperature and health fields.
 * Both then call drawFrame, which while visible reposts runLiveWallPaper on mHandler, so the time
 * is re-read and redrawn in a loop that onVisibilityChanged starts and stops.
 */
package designing.clock.neo08;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class Designing08 extends WallpaperService {
	
	/**
	 * Shared by every engine of this service; drawFrame posts the redraw runnable here and
	 * onVisibilityChanged removes it, so all scheduling goes through this one queue.
	 */
	private final Handler mHandler = new Handler();
	
	//アニメーション用
	@Override
	public Engine onCreateEngine() {
		// Each call builds a fresh engine, and that engine registers its own battery receiver and
		// preference listener in its constructor.
		return new LiveWallpaperEngine(getResources());
	}
	
	/**
	 * Acts as its own preference listener, so a settings change lands directly in
	 * onSharedPreferenceChanged on this engine.
	 */
	class LiveWallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private static final String TAG = "WallpaperEngine";
		
		//背景画像
		private Bitmap pickedImage;
		private Bitmap bundledImage;
		/**
		 * Decoded once when the engine is built; drawFrame draws it only as the fallback when
		 * scaling or drawing the user-chosen picture throws.
		 */
		private Bitmap fallbackImage = BitmapFactory.decodeResource(getResources(), R.drawable.kabe);
		
		//背景・数字・文字色用
		private int background;
		/**
		 * Picks one of the bundled backgrounds, 1 to 5, when background is 2; other values keep
		 * whatever bundledImage already held.
		 */
		private int bundledBackground;
		/**
		 * Colour string handed to Color.parseColor when background is 3; the default is "#000000".
		 */
		private String backgroundColor;
		/**
		 * Selects glyph set 1, 2 or 3 for every digit and label; any other value leaves the arrays
		 * and labels as they were loaded before.
		 */
		private int glyphSet;
		
		//時・分刻みの配列用
		private Bitmap[] suuji = new Bitmap[10];
		
		//日付刻みの配列用
		private Bitmap[] suujia = new Bitmap[10];
		
		//曜日の配列用
		private Bitmap[] youbi = new Bitmap[8];
				
		//☆の位置変更用
		private int sizeFactor;
		/**
		 * Together with sizeFactor, which multiplies every glyph size and every base position
		 * (default 2), stepsRight and stepsDown shift the whole layout right and down in whole steps
		 * of drow_32w and drow_48h.
		 */
		private int stepsRight;
		private int stepsDown;
		/**
		 * When true the battery rows are drawn; the default read from preferences is true.
		 */
		private boolean showBattery;
		
		/**
		 * When true the year, month, day and weekday rows are drawn; the default is also true.
		 */
		private boolean showDate;

		
		//:
		private Bitmap konma;
		
		//電池残量・状態のラベル
		private Bitmap lv;
		private Bitmap st;
		
		//温度ラベル、電圧・電池残量の単位
		private Bitmap temp;
		private Bitmap mv;
		private Bitmap paa;
		
		//電圧ラベル、温度の単位
		private Bitmap volt;
		private Bitmap doo;

		//電池の状態
		private Bitmap good;
		private Bitmap bad;
		
		//年月日
		private Bitmap year;
		private Bitmap month;
		private Bitmap day;
		
		
		private float mXOffset;
		private float mXOffsetStep;
		private boolean visible;
		/**
		 * Milliseconds passed to postDelayed, so a new frame is requested one millisecond after
		 * each frame while the wallpaper is visible.
		 */
		private int delayTime;
		/**
		 * Snapshot of the clock that drawFrame reads; only runLiveWallPaper refreshes it, so
		 * redraws caused by battery, scroll or preference events reuse the last snapshot.
		 */
		private Calendar currentTime;
		
		private boolean mChanged;
		
		
		//電池残量表示用
		private int battery;
		/**
		 * Set to 1 or 2 by the battery receiver; it stays 0 until the first broadcast, and with 0
		 * neither the good nor the bad label is drawn.
		 */
		private int battery_health;
		
		//MV PAA DOO
		private int mvoltage;
		/**
		 * Battery extras copied out of the receiver, the temperature without its sign since no
		 * minus glyph exists, so drawFrame can split them into digits.
		 */
		private int mtemperature;
		
		
		/**
		 * The order matters here: display size must be known before the layout units are derived,
		 * and the preference replay must run before any frame can find its glyph arrays filled.
		 */
		public LiveWallpaperEngine(Resources r) {
			super();
			//端末幅の取得
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display dp = wm.getDefaultDisplay();
			
			// Display.getSize only exists from API 13 on, so older devices fall back to getWidth
			// and getHeight.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
				//API 13未満・・・幅と高さを取得
				dp_w = dp.getWidth();
				dp_h = dp.getHeight();
			} else {
				//バージョンの違い対応
				Point size = new Point();
				dp.getSize(size);
				dp_w = size.x;
				dp_h = size.y;
			}
			
			//ｘデータ
			drow_16 = dp_w / 40;
			drow_32 = dp_w / 20;
			drow_48 = dp_w / 20 * 3 / 2;
			drow_64 = dp_w / 10;
			drow_96 = dp_w / 20 * 3;
			drow_192 = dp_w / 10 * 3;
			drow_320 = dp_w / 2;
			
			//yデータ
			drow_32w = dp_w / 20;
			drow_48h = dp_h / 20;
			
			delayTime = 1;
			currentTime = Calendar.getInstance();
			
			//ブロードキャストレシーバー
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(mBroadcastReceiver, filter);
			
			//プリファレンス用
			SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			setting.registerOnSharedPreferenceChangeListener(this);

			//各プリファレンスを適用する
			onSharedPreferenceChanged(setting, "key_range");
			onSharedPreferenceChanged(setting, "key_range2");
			onSharedPreferenceChanged(setting, "key_range3");
			onSharedPreferenceChanged(setting, "key_range4");
			onSharedPreferenceChanged(setting, "key_range5");
			onSharedPreferenceChanged(setting, "key_range6");
			onSharedPreferenceChanged(setting, "key_range7");
			onSharedPreferenceChanged(setting, "key_range8");
			onSharedPreferenceChanged(setting, "key_range9");
		}
		
		/**
		 * Reads the stored picture location under the key_image resource string; it returns null
		 * when nothing was stored, and the caller's catch then keeps the previous image.
		 */
		private String getImageUriString() {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			return sharedPreferences.getString(getApplicationContext().getString(R.string.key_image), null);
		}
		  
		// URIからBitmapを生成
		private Bitmap createBitmap(Uri imageUri) throws IOException {
			try (InputStream is = getApplicationContext().getContentResolver().openInputStream(imageUri)) {
				return BitmapFactory.decodeStream(is);
			}
		}
		  
		// SharedPreferencesの値が変化したときに呼び出される
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			//設定値の読み込み
			if (key.equals("key_range")) {
				// List values are stored as strings and parsed here. With the default 0, no
				// background branch in drawFrame runs, so the digits are drawn over whatever the
				// canvas already held.
				background = Integer.parseInt(sharedPreferences.getString(key, "0"));
			}
			if (key.equals("key_range2")) {
				bundledBackground = Integer.parseInt(sharedPreferences.getString(key, "1"));
			}
			if (key.equals("key_range3")) {
				backgroundColor = sharedPreferences.getString(key, "#000000");
			}
			if (key.equals("key_range4")) {
				glyphSet = Integer.parseInt(sharedPreferences.getString(key, "1"));
			}
			if (key.equals("key_range5")) {
				sizeFactor = Integer.parseInt(sharedPreferences.getString(key, "2"));
			}
			if (key.equals("key_range6")) {
				stepsRight = Integer.parseInt(sharedPreferences.getString(key, "0"));
			}
			if (key.equals("key_range7")) {
				stepsDown = Integer.parseInt(sharedPreferences.getString(key, "0"));
			}
			if (key.equals("key_range8")) {
				showBattery = sharedPreferences.getBoolean("key_range8", true);
			}
			if (key.equals("key_range9")) {
				showDate = sharedPreferences.getBoolean("key_range9", true);
			}
			
			//壁紙
			if (background == 1) {
				try {
					pickedImage = createBitmap(Uri.parse(getImageUriString()));
					
				} catch(Exception e) {
					e.printStackTrace();
					
				}
			} else if (background == 2){
				// Each case decodes a fresh full-size bundled picture; drawFrame scales it to the
				// display on the next frame.
				switch (bundledBackground) {
					case 1:
						bundledImage = BitmapFactory.decodeResource(getResources(), R.drawable.kabe01);
						break;
					case 2:
						bundledImage = BitmapFactory.decodeResource(getResources(), R.drawable.kabe02);
						break;
					case 3:
						bundledImage = BitmapFactory.decodeResource(getResources(), R.drawable.kabe03);
						break;
					case 4:
						bundledImage = BitmapFactory.decodeResource(getResources(), R.drawable.kabe04);
						break;
					case 5:
						bundledImage = BitmapFactory.decodeResource(getResources(), R.drawable.kabe05);
						break;
				}
			} else if (background == 3) {
				
			}
			
			//※・♯・＄系の呼び出し
			
			if (glyphSet == 1) {
				//数字
                suuji[0] = BitmapFactory.decodeResource(getResources(),R.drawable.suujia00);
                suuji[1] = BitmapFactory.decodeResource(getResources(),R.drawable.suujia01);
                suuji[2] = BitmapFactory.decodeResource(getResources(),R.drawable.suujia02);
                suuji[3] = BitmapFactory.decodeResource(getResources(),R.drawable.suujia03);
                suuji[4] = BitmapFactory.decodeResource(getResources(),R.drawable.suujia04);
                suuji[5] = BitmapFactory.decodeResource(getResources(),R.drawable.suujia05);
                suuji[6] = BitmapFactory.decodeResource(getResources(),R.drawable.suujia06);
                suuji[7] = BitmapFactory.decodeResource(getResources(),R.drawable.suujia07);
                suuji[8] = BitmapFactory.decodeResource(getResources(),R.drawable.suujia08);
                suuji[9] = BitmapFactory.decodeResource(getResources(),R.drawable.suujia09);
                
				// suuji holds the large digits for hours, minutes and seconds, and suujia holds
				// the smaller digits for battery, temperature, voltage and date; in both arrays
				// the index equals the digit value.
				suujia[0] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2a00);
                suujia[1] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2a01);
                suujia[2] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2a02);
                suujia[3] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2a03);
                suujia[4] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2a04);
                suujia[5] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2a05);
                suujia[6] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2a06);
                suujia[7] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2a07);
                suujia[8] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2a08);
                suujia[9] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2a09);
                
				// youbi is indexed directly by Calendar.DAY_OF_WEEK, which runs 1 for Sunday
				// through 7 for Saturday, so index 0 is never read by drawFrame and just gets the
				// Sunday glyph too.
				youbi[0] = BitmapFactory.decodeResource(getResources(),R.drawable.sundaya);
				youbi[1] = BitmapFactory.decodeResource(getResources(),R.drawable.sundaya);
				youbi[2] = BitmapFactory.decodeResource(getResources(),R.drawable.mondaya);
				youbi[3] = BitmapFactory.decodeResource(getResources(),R.drawable.tuesdaya);
				youbi[4] = BitmapFactory.decodeResource(getResources(),R.drawable.wednesdaya);
				youbi[5] = BitmapFactory.decodeResource(getResources(),R.drawable.thursdaya);
				youbi[6] = BitmapFactory.decodeResource(getResources(),R.drawable.fridaya);
				youbi[7] = BitmapFactory.decodeResource(getResources(),R.drawable.saturdaya);
				
				//時分、秒の時・分切り替え用
				konma = BitmapFactory.decodeResource(getResources(), R.drawable.konmaa);
	
				//電池残量・状態のラベル
				lv = BitmapFactory.decodeResource(getResources(), R.drawable.lva);
				st = BitmapFactory.decodeResource(getResources(), R.drawable.sta);
				
				//温度ラベル、電圧・電池残量の単位
				temp = BitmapFactory.decodeResource(getResources(), R.drawable.tempa);
				mv = BitmapFactory.decodeResource(getResources(), R.drawable.mva);
				paa = BitmapFactory.decodeResource(getResources(), R.drawable.paaa);
				
				//電圧ラベル、温度の単位
				volt = BitmapFactory.decodeResource(getResources(), R.drawable.volta);
				doo = BitmapFactory.decodeResource(getResources(), R.drawable.doa);
	
				//年月日
				year = BitmapFactory.decodeResource(getResources(), R.drawable.yeara);
				month = BitmapFactory.decodeResource(getResources(), R.drawable.montha);
				day = BitmapFactory.decodeResource(getResources(), R.drawable.daya);
	
				//電池の状態
				good = BitmapFactory.decodeResource(getResources(),R.drawable.gooda);
				bad = BitmapFactory.decodeResource(getResources(),R.drawable.bada);
			} else if (glyphSet == 2) {
				//数字
                suuji[0] = BitmapFactory.decodeResource(getResources(),R.drawable.suujib00);
                // Same fields and layout as set 1, loaded from the b resources.
                suuji[1] = BitmapFactory.decodeResource(getResources(),R.drawable.suujib01);
                suuji[2] = BitmapFactory.decodeResource(getResources(),R.drawable.suujib02);
                suuji[3] = BitmapFactory.decodeResource(getResources(),R.drawable.suujib03);
                suuji[4] = BitmapFactory.decodeResource(getResources(),R.drawable.suujib04);
                suuji[5] = BitmapFactory.decodeResource(getResources(),R.drawable.suujib05);
                suuji[6] = BitmapFactory.decodeResource(getResources(),R.drawable.suujib06);
                suuji[7] = BitmapFactory.decodeResource(getResources(),R.drawable.suujib07);
                suuji[8] = BitmapFactory.decodeResource(getResources(),R.drawable.suujib08);
                suuji[9] = BitmapFactory.decodeResource(getResources(),R.drawable.suujib09);
                
				suujia[0] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2b00);
                suujia[1] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2b01);
                suujia[2] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2b02);
                suujia[3] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2b03);
                suujia[4] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2b04);
                suujia[5] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2b05);
                suujia[6] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2b06);
                suujia[7] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2b07);
                suujia[8] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2b08);
                suujia[9] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2b09);
				
				youbi[0] = BitmapFactory.decodeResource(getResources(),R.drawable.sundayb);
				youbi[1] = BitmapFactory.decodeResource(getResources(),R.drawable.sundayb);
				youbi[2] = BitmapFactory.decodeResource(getResources(),R.drawable.mondayb);
				youbi[3] = BitmapFactory.decodeResource(getResources(),R.drawable.tuesdayb);
				youbi[4] = BitmapFactory.decodeResource(getResources(),R.drawable.wednesdayb);
				youbi[5] = BitmapFactory.decodeResource(getResources(),R.drawable.thursdayb);
				youbi[6] = BitmapFactory.decodeResource(getResources(),R.drawable.fridayb);
				youbi[7] = BitmapFactory.decodeResource(getResources(),R.drawable.saturdayb);
				
				//時分、秒の時・分切り替え用
				konma = BitmapFactory.decodeResource(getResources(), R.drawable.konmab);
	
				//電池残量・状態のラベル
				lv = BitmapFactory.decodeResource(getResources(), R.drawable.lvb);
				st = BitmapFactory.decodeResource(getResources(), R.drawable.stb);
				
				//温度ラベル、電圧・電池残量の単位
				temp = BitmapFactory.decodeResource(getResources(), R.drawable.tempb);
				mv = BitmapFactory.decodeResource(getResources(), R.drawable.mvb);
				paa = BitmapFactory.decodeResource(getResources(), R.drawable.paab);
				
				//電圧ラベル、温度の単位
				volt = BitmapFactory.decodeResource(getResources(), R.drawable.voltb);
				doo = BitmapFactory.decodeResource(getResources(), R.drawable.dob);
	
				//年月日
				year = BitmapFactory.decodeResource(getResources(), R.drawable.yearb);
				month = BitmapFactory.decodeResource(getResources(), R.drawable.monthb);
				day = BitmapFactory.decodeResource(getResources(), R.drawable.dayb);
	
				//電池の状態
				good = BitmapFactory.decodeResource(getResources(),R.drawable.goodb);
				bad = BitmapFactory.decodeResource(getResources(),R.drawable.badb);
			} else if (glyphSet == 3) {
				//数字
                suuji[0] = BitmapFactory.decodeResource(getResources(),R.drawable.suujic00);
                // Same fields and layout as set 1, loaded from the c resources.
                suuji[1] = BitmapFactory.decodeResource(getResources(),R.drawable.suujic01);
                suuji[2] = BitmapFactory.decodeResource(getResources(),R.drawable.suujic02);
                suuji[3] = BitmapFactory.decodeResource(getResources(),R.drawable.suujic03);
                suuji[4] = BitmapFactory.decodeResource(getResources(),R.drawable.suujic04);
                suuji[5] = BitmapFactory.decodeResource(getResources(),R.drawable.suujic05);
                suuji[6] = BitmapFactory.decodeResource(getResources(),R.drawable.suujic06);
                suuji[7] = BitmapFactory.decodeResource(getResources(),R.drawable.suujic07);
                suuji[8] = BitmapFactory.decodeResource(getResources(),R.drawable.suujic08);
                suuji[9] = BitmapFactory.decodeResource(getResources(),R.drawable.suujic09);
                
				suujia[0] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2c00);
                suujia[1] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2c01);
                suujia[2] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2c02);
                suujia[3] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2c03);
                suujia[4] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2c04);
                suujia[5] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2c05);
                suujia[6] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2c06);
                suujia[7] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2c07);
                suujia[8] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2c08);
                suujia[9] = BitmapFactory.decodeResource(getResources(),R.drawable.suuji2c09);
				
				youbi[0] = BitmapFactory.decodeResource(getResources(),R.drawable.sundayc);
				youbi[1] = BitmapFactory.decodeResource(getResources(),R.drawable.sundayc);
				youbi[2] = BitmapFactory.decodeResource(getResources(),R.drawable.mondayc);
				youbi[3] = BitmapFactory.decodeResource(getResources(),R.drawable.tuesdayc);
				youbi[4] = BitmapFactory.decodeResource(getResources(),R.drawable.wednesdayc);
				youbi[5] = BitmapFactory.decodeResource(getResources(),R.drawable.thursdayc);
				youbi[6] = BitmapFactory.decodeResource(getResources(),R.drawable.fridayc);
				youbi[7] = BitmapFactory.decodeResource(getResources(),R.drawable.saturdayc);
				
				//時分、秒の時・分切り替え用
				konma = BitmapFactory.decodeResource(getResources(), R.drawable.konmac);
	
				//電池残量・状態のラベル
				lv = BitmapFactory.decodeResource(getResources(), R.drawable.lvc);
				st = BitmapFactory.decodeResource(getResources(), R.drawable.stc);
				
				//温度ラベル、電圧・電池残量の単位
				temp = BitmapFactory.decodeResource(getResources(), R.drawable.tempc);
				mv = BitmapFactory.decodeResource(getResources(), R.drawable.mvc);
				paa = BitmapFactory.decodeResource(getResources(), R.drawable.paac);
				
				//電圧ラベル、温度の単位
				volt = BitmapFactory.decodeResource(getResources(), R.drawable.voltc);
				doo = BitmapFactory.decodeResource(getResources(), R.drawable.doc);
	
				//年月日
				year = BitmapFactory.decodeResource(getResources(), R.drawable.yearc);
				month = BitmapFactory.decodeResource(getResources(), R.drawable.monthc);
				day = BitmapFactory.decodeResource(getResources(), R.drawable.dayc);
	
				//電池の状態
				good = BitmapFactory.decodeResource(getResources(),R.drawable.goodc);
				bad = BitmapFactory.decodeResource(getResources(),R.drawable.badc);
			}
			
			
			// Drawing right after the reload makes a settings change show at once, even while the
			// redraw loop is stopped.
			drawFrame();
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			unregisterReceiver(mBroadcastReceiver);
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
		}
		
		@Override
		public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,int height) {
			super.onSurfaceChanged(holder, format, width, height);
		}
		
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing the flag stops drawFrame from posting another redraw after the surface is
			// gone.
			visible = false;
		}
		
		//ホームスクリーンのスクロール時に呼び出される
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			// Logs every home-screen scroll with all offset values.
			Log.i("WallpaperEngineonOffsetsChanged",
					"xOffset: " + xOffset +
					" yOffset: " + yOffset +
					" xOffsetStep: " + xOffsetStep +
					" yOffsetStep: " + yOffsetStep +
					"xPixelOffset: " + xPixelOffset + 
					" yPixelOffset: " + yPixelOffset);
			// The offsets are recorded and a frame is drawn at once, so scrolling repaints without
			// waiting for the loop.
			mXOffset = xOffset;
			mXOffsetStep = xOffsetStep;
			drawFrame();
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}
		
		@Override
		public void onVisibilityChanged(boolean visible) {
			// Showing runs the runnable directly, so the first frame is drawn at once and
			// drawFrame posts the next; hiding removes the pending post, which breaks the loop
			// until the next show.
			mChanged = true;
			this.visible = visible;
			if (visible) {
				runLiveWallPaper.run();
			} else {
				mHandler.removeCallbacks(runLiveWallPaper);
			}
		}
		
		/**
		 * Refreshes the time snapshot and draws; since drawFrame reposts this same runnable, each
		 * run schedules the next one.
		 */
		private final Runnable runLiveWallPaper = new Runnable() {
			@Override
			public void run() {
				currentTime = Calendar.getInstance();
				drawFrame();
			}
		};
		
		//電池の表示
		private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
			int health;
			int level;
			int scale;
			
			int voltage;
			int temperature;
					    	
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
					health = intent.getIntExtra(android.os.BatteryManager.EXTRA_HEALTH, 0);
					level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, 0);
					scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, 0);
					
					voltage = intent.getIntExtra(android.os.BatteryManager.EXTRA_VOLTAGE, 0);
					temperature = intent.getIntExtra(android.os.BatteryManager.EXTRA_TEMPERATURE, 0);
				}
				
				// Converts to a percentage with integer math: a level of 45 on a scale of 100
				// gives 45, and a level of 150 on a scale of 200 gives 75.
				battery =  level * 100 / scale;
				
				//MV PAA DOO
				mvoltage = voltage;
				mtemperature = Math.abs(temperature);
				
				//1:良好 2:不良
				switch (health){
					case android.os.BatteryManager.BATTERY_HEALTH_UNKNOWN:
						battery_health = 2;
						break;
					case android.os.BatteryManager.BATTERY_HEALTH_GOOD:
						battery_health = 1;
						break;
					case android.os.BatteryManager.BATTERY_HEALTH_OVERHEAT:
						battery_health = 2;
						break;
					case android.os.BatteryManager.BATTERY_HEALTH_DEAD:
						battery_health = 2;
						break;
					case android.os.BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
						battery_health = 2;
						break;
					case android.os.BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
						battery_health = 2;
						break;
				}
				// Redraws so new battery readings appear without waiting for the clock loop.
				drawFrame();
			}	    
	    };
 
		/**
		 * Layout units derived once from the display size in the constructor; drawFrame builds
		 * every size and position from them.
		 */
		private int drow_16;
		private int drow_32;
		private int drow_48;
		private int drow_64;
		private int drow_96;
		private int drow_192;
		private int drow_320;
		private int dp_w;
		private int dp_h;
		private int drow_32w;
		private int drow_48h;
		
		//壁紙の描画
		public void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			
			//表示位置（縦）
			int y01 = 0;
			int y02 = drow_48;
			int y03 = drow_48 * 2;
			int y04 = drow_48 * 2 + drow_96;
			int y05 = drow_48 * 3 + drow_96;
			
			//表示位置（横・電池と日付）
			int x01 = 0;
			int x02 = drow_32;
			int x03 = drow_32 * 2;
			int x04 = drow_32 * 3;
			int x05 = drow_32 * 4;
			int x06 = drow_32 * 5;
			int x07 = drow_32 * 6;
			int x08 = drow_32 * 7;
			int x09 = drow_32 * 8;
			int x10 = drow_32 * 9;
			
			//表示位置（横・時分秒）
			int x11 = 0;
			int x12 = drow_48;
			int x13 = drow_48 * 2;
			int x14 = drow_48 * 2 + drow_16;
			int x15 = drow_48 * 3 + drow_16;
			int x16 = drow_48 * 4 + drow_16;
			int x17 = drow_48 * 4 + drow_16 * 2;
			int x18 = drow_48 * 5 + drow_16 * 2;
			try {
				// lockCanvas can return null when the surface is not ready, which is why every
				// draw below checks c and the unlock only runs for a non-null canvas.
				c = holder.lockCanvas();

			    // Removing before posting keeps at most one pending redraw, even though drawFrame
			    // is also called from battery, scroll and preference events.
			    mHandler.removeCallbacks(runLiveWallPaper);
			    if (visible) {
			    	mHandler.postDelayed(runLiveWallPaper, delayTime);
				}
			    
			    //背景
			    if (background == 1) {
					if (c != null) {
						try {
							pickedImage = Bitmap.createScaledBitmap(pickedImage, dp_w, dp_h, true);
							c.drawBitmap(pickedImage, 0, 0, null);
						} catch (Exception e) {
							if (c != null) {
								fallbackImage = Bitmap.createScaledBitmap(fallbackImage, dp_w, dp_h, true);
								c.drawBitmap(fallbackImage, 0, 0, null);
							}
						}
			        }
			    } else if (background == 2) {
					if (c != null) {
						bundledImage = Bitmap.createScaledBitmap(bundledImage, dp_w, dp_h, true);
						c.drawBitmap(bundledImage, 0, 0, null);
					}
			    } else if (background == 3) {
					if (c != null) {
						// Fills the whole canvas with the parsed colour, so no old pixels show
						// through.
						c.drawColor(Color.parseColor(backgroundColor));
					}
			    }
			    
			    //オプションで表示するかどうか
			    if (showBattery == true) {
			    	//電池残量
			    	if (c != null) {
						// Small glyphs are drow_64/2 wide and drow_96/2 high, both times sizeFactor.
						// With sizeFactor at 2 the width equals drow_64, which is twice the column
						// step, and since positions are also multiplied by 2 the glyphs sit side
						// by side.
						lv = Bitmap.createScaledBitmap(lv, (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
						c.drawBitmap(lv, x01*sizeFactor+drow_32w*stepsRight, y01*sizeFactor+drow_48h*stepsDown, null);
			        }
			        
			    	if (c != null) {
						// Splits the percentage into three digits: 85 gives 0, 8 and 5, and 100
						// gives 1, 0 and 0.
						suujia[( ((battery%1000)/100)%10 )] = Bitmap.createScaledBitmap(suujia[( ((battery%1000)/100)%10 )], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			        	c.drawBitmap(suujia[( ((battery%1000)/100)%10 )], x02*sizeFactor+drow_32w*stepsRight, y01*sizeFactor+drow_48h*stepsDown, null);
			        }
			        
			        if (c != null) {
			    		suujia[( ((battery%100)/10)%10 )] = Bitmap.createScaledBitmap(suujia[( ((battery%100)/10)%10 )], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			        	c.drawBitmap(suujia[( ((battery%100)/10)%10 )], x03*sizeFactor+drow_32w*stepsRight, y01*sizeFactor+drow_48h*stepsDown, null);
			        }
			        
			        if (c != null) {
			        	suujia[(battery%10)] = Bitmap.createScaledBitmap(suujia[(battery%10)], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			        	c.drawBitmap(suujia[(battery%10)], x04*sizeFactor+drow_32w*stepsRight, y01*sizeFactor+drow_48h*stepsDown, null);
			        }
			        
			    	if (c != null) {
						paa = Bitmap.createScaledBitmap(paa, (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			    		c.drawBitmap(paa, x05*sizeFactor+drow_32w*stepsRight, y01*sizeFactor+drow_48h*stepsDown, null);
			        }
			    	
			    	
			    	//温度
			    	if (c != null) {
						temp = Bitmap.createScaledBitmap(temp, (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
				        c.drawBitmap(temp, x06*sizeFactor+drow_32w*stepsRight, y01*sizeFactor+drow_48h*stepsDown, null);
				    }
			    	if (c != null) {
						// Shows the thousands, hundreds and tens digits of the reading. For
						// 312 that draws 0, 3 and 1, so the tenths digit is dropped and whole
						// degrees appear with a leading zero.
						suujia[((mtemperature%10000)/1000)] = Bitmap.createScaledBitmap(suujia[((mtemperature%10000)/1000)], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
				        c.drawBitmap(suujia[((mtemperature%10000)/1000)], x07*sizeFactor+drow_32w*stepsRight, y01*sizeFactor+drow_48h*stepsDown, null);
				    }
			    	if (c != null) {
						suujia[( ((mtemperature%1000)/100)%10 )] = Bitmap.createScaledBitmap(suujia[( ((mtemperature%1000)/100)%10 )], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
				        c.drawBitmap(suujia[( ((mtemperature%1000)/100)%10 )], x08*sizeFactor+drow_32w*stepsRight, y01*sizeFactor+drow_48h*stepsDown, null);
				    }
			    	if (c != null) {
						suujia[(((mtemperature%100)/10)%10)] = Bitmap.createScaledBitmap(suujia[(((mtemperature%100)/10)%10)], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			        	c.drawBitmap(suujia[(((mtemperature%100)/10)%10)], x09*sizeFactor+drow_32w*stepsRight, y01*sizeFactor+drow_48h*stepsDown, null);
				    }
			    	
			    	if (c != null) {
						doo = Bitmap.createScaledBitmap(doo, (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			        	c.drawBitmap(doo, x10*sizeFactor+drow_32w*stepsRight, y01*sizeFactor+drow_48h*stepsDown, null);
				    }

			    	
			    	//電池の状態
			    	if (c != null) {
						st = Bitmap.createScaledBitmap(st, (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			        	c.drawBitmap(st, x01*sizeFactor+drow_32w*stepsRight, y02*sizeFactor+drow_48h*stepsDown, null);
			    	}
			    	
			    	// A 0 health value, seen before any broadcast, matches neither branch and
			    	// leaves the space blank.
			    	if (battery_health == 1) {
						if (c != null) {
							// The status word is drow_192/2 wide, three small columns, so it fills
							// the columns up to the volt label.
							good = Bitmap.createScaledBitmap(good, (drow_192/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
							c.drawBitmap(good, x02*sizeFactor+drow_32w*stepsRight, y02*sizeFactor+drow_48h*stepsDown, null);
				        }
					} else if (battery_health == 2) {
				        if (c != null) {
							bad = Bitmap.createScaledBitmap(bad, (drow_192/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
							c.drawBitmap(bad, x02*sizeFactor+drow_32w*stepsRight, y02*sizeFactor+drow_48h*stepsDown, null);
						}
					}

			    	//電圧
			    	if (c != null) {
						volt = Bitmap.createScaledBitmap(volt, (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			        	c.drawBitmap(volt, x05*sizeFactor+drow_32w*stepsRight, y02*sizeFactor+drow_48h*stepsDown, null);
			    	}
			    	
			    	if (c != null) {
						// Splits the millivolt reading into four digits: 4123 draws 4, 1, 2 and 3,
						// followed by the unit label.
						suujia[((mvoltage%10000)/1000)] = Bitmap.createScaledBitmap(suujia[((mvoltage%10000)/1000)], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
				        c.drawBitmap(suujia[((mvoltage%10000)/1000)], x06*sizeFactor+drow_32w*stepsRight, y02*sizeFactor+drow_48h*stepsDown, null);
				    }
			    	if (c != null) {
			    		suujia[( ((mvoltage%1000)/100)%10 )] = Bitmap.createScaledBitmap(suujia[( ((mvoltage%1000)/100)%10 )], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			        	c.drawBitmap(suujia[( ((mvoltage%1000)/100)%10 )], x07*sizeFactor+drow_32w*stepsRight, y02*sizeFactor+drow_48h*stepsDown, null);
			        }
			    	if (c != null) {
			    		suujia[( ((mvoltage%100)/10)%10 )] = Bitmap.createScaledBitmap(suujia[( ((mvoltage%100)/10)%10 )], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			        	c.drawBitmap(suujia[( ((mvoltage%100)/10)%10 )], x08*sizeFactor+drow_32w*stepsRight, y02*sizeFactor+drow_48h*stepsDown, null);
			        }
			    	if (c != null) {
			        	suujia[(mvoltage%10)] = Bitmap.createScaledBitmap(suujia[(mvoltage%10)], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			        	c.drawBitmap(suujia[(mvoltage%10)], x09*sizeFactor+drow_32w*stepsRight, y02*sizeFactor+drow_48h*stepsDown, null);
			        }
			    	
			    	if (c != null) {
						mv = Bitmap.createScaledBitmap(mv, (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
			        	c.drawBitmap(mv, x10*sizeFactor+drow_32w*stepsRight, y02*sizeFactor+drow_48h*stepsDown, null);
				    }
			    	
				} else if (showBattery == false) {
				       
				}
			    
			    //時分秒の表示
			    	//時を表示
					if (c != null) {
						// HOUR_OF_DAY runs from 0 to 23, so 17 splits into the digits 1 and 7 and
						// the tens digit never exceeds 2.
						int hourTens = currentTime.get(Calendar.HOUR_OF_DAY) / 10;
						suuji[hourTens] = Bitmap.createScaledBitmap(suuji[hourTens], (drow_96/2) *sizeFactor, (drow_192/2) *sizeFactor, true);
						c.drawBitmap(suuji[hourTens], x11*sizeFactor+drow_32w*stepsRight, y03*sizeFactor+drow_48h*stepsDown, null);
					}
					if (c != null) {
						int hourOnes = currentTime.get(Calendar.HOUR_OF_DAY) % 10;
						suuji[hourOnes] = Bitmap.createScaledBitmap(suuji[hourOnes], (drow_96/2) *sizeFactor, (drow_192/2) *sizeFactor, true);
						c.drawBitmap(suuji[hourOnes],x12*sizeFactor+drow_32w*stepsRight,y03*sizeFactor+drow_48h*stepsDown, null);
					}
					if (c != null) {
						// The separator is only drow_32/2 wide, which fits the drow_16 gap left
						// between the digit pairs in the time columns.
						konma = Bitmap.createScaledBitmap(konma, (drow_32/2) *sizeFactor, (drow_192/2) *sizeFactor, true);
						c.drawBitmap(konma,x13*sizeFactor+drow_32w*stepsRight,y03*sizeFactor+drow_48h*stepsDown, null);
					}
					//分を表示
					if (c != null) {
						int minuteTens = currentTime.get(Calendar.MINUTE) / 10;
						suuji[minuteTens] = Bitmap.createScaledBitmap(suuji[minuteTens], (drow_96/2) *sizeFactor, (drow_192/2) *sizeFactor, true);
						c.drawBitmap(suuji[minuteTens], x14*sizeFactor+drow_32w*stepsRight, y03*sizeFactor+drow_48h*stepsDown, null);
					}
					if (c != null) {
						int minuteOnes = currentTime.get(Calendar.MINUTE) % 10;
						suuji[minuteOnes] = Bitmap.createScaledBitmap(suuji[minuteOnes], (drow_96/2) *sizeFactor, (drow_192/2) *sizeFactor, true);
						c.drawBitmap(suuji[minuteOnes], x15*sizeFactor+drow_32w*stepsRight, y03*sizeFactor+drow_48h*stepsDown, null);
					}
					if (c != null) {
						konma = Bitmap.createScaledBitmap(konma, (drow_32/2) *sizeFactor, (drow_192/2) *sizeFactor, true);
						c.drawBitmap(konma, x16*sizeFactor+drow_32w*stepsRight, y03*sizeFactor+drow_48h*stepsDown, null);
					}
					//秒を表示
					if (c != null) {
						// Seconds split the same way, with a tens digit from 0 to 5, so the clock
						// visibly ticks each time the loop refreshes currentTime.
						int secondTens = currentTime.get(Calendar.SECOND) / 10;
						suuji[secondTens] = Bitmap.createScaledBitmap(suuji[secondTens], (drow_96/2) *sizeFactor, (drow_192/2) *sizeFactor, true);
						c.drawBitmap(suuji[secondTens], x17*sizeFactor+drow_32w*stepsRight, y03*sizeFactor+drow_48h*stepsDown, null);
					}
					if (c != null) {
						int secondOnes = currentTime.get(Calendar.SECOND) % 10;
						suuji[secondOnes] = Bitmap.createScaledBitmap(suuji[secondOnes], (drow_96/2) *sizeFactor, (drow_192/2) *sizeFactor, true);
						c.drawBitmap(suuji[secondOnes], x18*sizeFactor+drow_32w*stepsRight, y03*sizeFactor+drow_48h*stepsDown, null);
					}
					
					
			    //オプションで表示するかどうか
				if (showDate == true) {
					//yearの表示
					if (c != null) {
						year = Bitmap.createScaledBitmap(year, (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
					    c.drawBitmap(year,x01*sizeFactor+drow_32w*stepsRight,y04*sizeFactor+drow_48h*stepsDown, null);
					}
					//西暦の数字
					if (c != null) {
						// The four year digits come from repeated modulo and division, thousands
						// first, so a year abcd draws a, b, c and d in the columns after the year
						// label.
						int yearThousands = currentTime.get(Calendar.YEAR)%10000/1000;
						suujia[yearThousands] = Bitmap.createScaledBitmap(suujia[yearThousands], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
						c.drawBitmap(suujia[yearThousands], x02*sizeFactor+drow_32w*stepsRight, y04*sizeFactor+drow_48h*stepsDown, null);
					}
					if (c != null) {
						int yearHundreds = currentTime.get(Calendar.YEAR)%1000/100;
						suujia[yearHundreds] = Bitmap.createScaledBitmap(suujia[yearHundreds], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
						c.drawBitmap(suujia[yearHundreds], x03*sizeFactor+drow_32w*stepsRight, y04*sizeFactor+drow_48h*stepsDown, null);
					}
					if (c != null) {
						int yearTens = currentTime.get(Calendar.YEAR)%100/10;
						suujia[yearTens] = Bitmap.createScaledBitmap(suujia[yearTens], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
						c.drawBitmap(suujia[yearTens], x04*sizeFactor+drow_32w*stepsRight, y04*sizeFactor+drow_48h*stepsDown, null);
					}
					if (c != null) {
						int yearOnes = currentTime.get(Calendar.YEAR)%10;
						suujia[yearOnes] = Bitmap.createScaledBitmap(suujia[yearOnes], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
						c.drawBitmap(suujia[yearOnes], x05*sizeFactor+drow_32w*stepsRight, y04*sizeFactor+drow_48h*stepsDown, null);
					}
					
					//月の表示
					if (c != null) {
						// The month label is three columns wide, so the month digits go in the two
						// columns after it.
						month = Bitmap.createScaledBitmap(month, (drow_192/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
					    c.drawBitmap(month, x06*sizeFactor+drow_32w*stepsRight, y04*sizeFactor+drow_48h*stepsDown, null);
					}
						
					//月の数（MONTHが０始まりなので＋１）
					if (c != null) {
						// Month 9 gives a tens digit of 0 and a ones digit of 9, so single-digit
						// months show with a leading zero.
						int monthTens = (currentTime.get(Calendar.MONTH) + 1) % 100/10;
						suujia[monthTens] = Bitmap.createScaledBitmap(suujia[monthTens], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
					    c.drawBitmap(suujia[monthTens], x09*sizeFactor+drow_32w*stepsRight, y04*sizeFactor+drow_48h*stepsDown, null);
					}
					if (c != null) {
						int monthOnes = (currentTime.get(Calendar.MONTH) + 1) % 10;
						suujia[monthOnes] = Bitmap.createScaledBitmap(suujia[monthOnes], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
					    c.drawBitmap(suujia[monthOnes], x10*sizeFactor+drow_32w*stepsRight, y04*sizeFactor+drow_48h*stepsDown, null);
					}
					
					//日の表示
					if (c != null) {
						// The day label is three columns wide and starts a new row, so the day
						// digits land in the fourth and fifth columns.
						day = Bitmap.createScaledBitmap(day, (drow_192/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
					    c.drawBitmap(day, x01*sizeFactor+drow_32w*stepsRight, y05*sizeFactor+drow_48h*stepsDown, null);
					}	
					
					//日の数
					if (c != null) {
						// DATE runs from 1 to 31, so the tens digit drawn here is 0 to 3.
						int dayTens = currentTime.get(Calendar.DATE) / 10;
						suujia[dayTens] = Bitmap.createScaledBitmap(suujia[dayTens], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
					    c.drawBitmap(suujia[dayTens], x04*sizeFactor+drow_32w*stepsRight, y05*sizeFactor+drow_48h*stepsDown, null);
					}
					if (c != null) {
						int dayOnes = currentTime.get(Calendar.DATE) % 10;
						suujia[dayOnes] = Bitmap.createScaledBitmap(suujia[dayOnes], (drow_64/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
					    c.drawBitmap(suujia[dayOnes], x05*sizeFactor+drow_32w*stepsRight, y05*sizeFactor+drow_48h*stepsDown, null);
					}
					
					//曜日の表示
					if (c != null) {
						// The weekday glyph is drow_320/2 wide, five columns, and is read straight
						// from youbi by the DAY_OF_WEEK value.
						youbi[currentTime.get(Calendar.DAY_OF_WEEK)] = Bitmap.createScaledBitmap(youbi[currentTime.get(Calendar.DAY_OF_WEEK)], (drow_320/2) *sizeFactor, (drow_96/2) *sizeFactor, true);
						c.drawBitmap(youbi[currentTime.get(Calendar.DAY_OF_WEEK)], x06*sizeFactor+drow_32w*stepsRight, y05*sizeFactor+drow_48h*stepsDown, null);
					}
				} else if (showDate == false) {
				}
			} finally {
				// Posting in finally releases the canvas even when drawing throws partway, so the
				// next frame can lock it again.
				if(c != null){
			            holder.unlockCanvasAndPost(c);
			        }
			}
		}
	}

}
