/*
 * Routes a checked-state change according to the kind set at construction. Kinds 0 to 3 store the
 * new state as the boolean preference for alerts, SMS, calls or SMTP, using the SharedPreferences
 * in the settings activity's notifier target. Any other kind treats the owner as a Chip and passes
 * the event on. The owner is typed only as KeyEvent.Callback, so it must be a SettingsActivity for
 * kinds 0 to 3 and a Chip otherwise, or the cast throws.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.obrovan.platerecognizer.ui.SettingsActivity;
import com.google.android.material.chip.Chip;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final KeyEvent.Callback owner;

    public final int kind;

    public SettingsSwitchListener(KeyEvent.Callback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                SettingsActivity alertOwner = (SettingsActivity) this.owner;
                ((SharedPreferences) alertOwner.prefs.target).edit().putBoolean("alert_enabled", isChecked).apply();
                break;
            case 1:
                SettingsActivity smsOwner = (SettingsActivity) this.owner;
                ((SharedPreferences) smsOwner.prefs.target).edit().putBoolean("sms_enabled", isChecked).apply();
                break;
            case 2:
                SettingsActivity callOwner = (SettingsActivity) this.owner;
                ((SharedPreferences) callOwner.prefs.target).edit().putBoolean("call_enabled", isChecked).apply();
                break;
            case 3:
                SettingsActivity smtpOwner = (SettingsActivity) this.owner;
                ((SharedPreferences) smtpOwner.prefs.target).edit().putBoolean("smtp_enabled", isChecked).apply();
                break;
            default:
                // forward to the chip's own listener
                Chip chip = (Chip) this.owner;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.n;
                // When n is null the change is simply dropped.
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                    break;
                }
                break;
        }
    }
}
