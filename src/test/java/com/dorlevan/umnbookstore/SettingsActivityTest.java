/*
 * Checks the language list in SettingsActivity, both its entries and their values. A choice made
 * through the list's change listener must change the price button text on main screens set up
 * afterwards, shown here switching to Chinese and back to English.
 */
package com.dorlevan.umnbookstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/** As the list's dialog does: the value is kept when the change listener accepts it. */
	private static void choose(ListPreference lang, String value) {
		// A rejected value is not stored, so the preference keeps its previous value.
		if (lang.getOnPreferenceChangeListener().onPreferenceChange(lang, value))
			lang.setValue(value);
	}

	private static String priceButtonText() {
		// A new main activity is set up on each call, so its text reflects the language in force
		// when it was created.
		UMNBookstoreActivity main = Robolectric.setupActivity(UMNBookstoreActivity.class);
		return ((Button) main.findViewById(R.id.btn_getprice)).getText().toString();
	}

	@Test
	public void chosenLanguageShowsOnScreensOpenedAfter() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		ListPreference lang = (ListPreference) settings.findPreference(settings.getString(R.string.set_lang_key));
		assertArrayEquals(new CharSequence[] {"English", "中文"}, lang.getEntries());
		assertArrayEquals(new CharSequence[] {"en", "zh"}, lang.getEntryValues());

		choose(lang, "zh");
		assertEquals("查询价格", priceButtonText());
		// Choosing en afterwards shows the switch works in both directions, not only away from the
		// default.
		choose(lang, "en");
		assertEquals("Check Price", priceButtonText());
	}
}
