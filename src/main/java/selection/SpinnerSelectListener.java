/*
 * Saves the server of the SMTP preset picked in a SettingsActivity spinner as the smtp_server
 * preference, but only for listener kind 1; other kinds, and a cleared selection, do nothing. The
 * position indexes SmtpConfig.PROVIDERS directly, so spinner entries must follow that array's
 * order.
 */
package selection;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.alert.SmtpConfig;

import com.obrovan.platerecognizer.ui.SettingsActivity;

/** Spinner handler chosen by kind; 1 saves the chosen SMTP preset's server as smtp_server. */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final SettingsActivity activity;

    public SpinnerSelectListener(int kind, SettingsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs the activity's AlertNotifier to hold the preferences as its target, which
        // holds for every kind except 14.
        switch (kind) {
            case 1:
                ((SharedPreferences) activity.prefs.target).edit().putString("smtp_server", SmtpConfig.PROVIDERS[position].server).apply();
                return;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
