package designing.clock.neo08;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * The wallpaper's settings screen, opened by the picker through xml/wallpaper's settingsActivity.
 * The preferences store into the default SharedPreferences that the engine listens to.
 */
public class SettingsActivity extends PreferenceActivity {
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		//壁紙選択
		findPreference(getString(R.string.key_image)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
				return true;
			}
		});
	}

	// The chosen picture's URI is kept readable and stored, which makes the engine reload it.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			Uri imageUri = data.getData();
			getContentResolver().takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putString(getString(R.string.key_image), imageUri.toString()).commit();
		}
	}
}
