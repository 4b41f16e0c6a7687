package com.dorlevan.umnbookstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void languageListComesFromArraysAndAcceptsChange() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		ListPreference lang = (ListPreference) settings.findPreference(settings.getString(R.string.set_lang_key));
		assertArrayEquals(settings.getResources().getStringArray(R.array.lang_entry), lang.getEntries());
		assertArrayEquals(new CharSequence[] {"en", "zh"}, lang.getEntryValues());
		assertTrue(lang.getOnPreferenceChangeListener().onPreferenceChange(lang, "zh"));
	}
}
