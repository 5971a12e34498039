/*
 * Shows the preference screen inflated from R.xml.preferences and tells the host, through
 * NavigatedFragment, how to draw its navigation chrome. It listens to shared preference changes
 * only between onResume and onPause. It registers in one and unregisters in the other, so the
 * listener is never left attached while the fragment is off screen.
 */
package gameplay.casinomobile.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import gameplay.casinomobile.R;
import gameplay.casinomobile.navigation.NavigatedFragment;

public class SettingsFragment extends PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener, NavigatedFragment {
    private static final String FRAGMENT_NAME = "SETTINGS";


    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // A null rootKey makes the whole preferences resource the root screen.
        setPreferencesFromResource(R.xml.preferences, rootKey);

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("PREF_UNMUTE".equals(key)) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each registration in onResume is paired with this removal, so repeated pause and resume
        // cycles never stack duplicate listeners.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public String getFragmentName() {
        // This is a fixed key, kept separate from the user-visible title that getNavBarTitle
        // returns.
        return FRAGMENT_NAME;
    }

    @Override
    public String getNavBarTitle() {
        return "Settings";
    }

    @Override
    public boolean displayNavBar() {
        // The screen shows the nav bar with its title but no main logo, close button or
        // announcement.
        return true;
    }

    @Override
    public boolean displayMainLogo() {
        return  false;
    }

    @Override
    public boolean displayClose() {
        return false;
    }

    @Override
    public boolean displayAnnouncement() {
        return false;
    }
}
