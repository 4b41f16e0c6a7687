/*
 * Shows the preferences from the settings XML and listens for changes to the language list.
 * Accepting a change lets it be saved, and BaseActivity reads it when later screens are created.
 */
package com.dorlevan.umnbookstore;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	String updateLangKey;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
 		updateLangKey = getResources().getString(R.string.set_lang_key);    		
 		ListPreference updateLang = (ListPreference)findPreference(updateLangKey);
 		updateLang.setOnPreferenceChangeListener(this);
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning true lets the new language value be stored; false would reject it.
		if (preference.getKey().equals(updateLangKey))
			return true;
		return false;
	}
}
