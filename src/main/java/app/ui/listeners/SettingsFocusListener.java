/*
 * Validates and stores a settings text field each time it loses focus; gaining focus does nothing.
 * Kind 0 writes the recipient address and kind 1 the sender address, each only when it is empty or
 * matches Android's email pattern. Any other kind writes the auth code without a check. Values are
 * trimmed and go to the SharedPreferences held in the activity's notifier target, written with
 * apply.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obrovan.platerecognizer.ui.SettingsActivity;

import notifier.AlertNotifier;

public final class SettingsFocusListener implements View.OnFocusChangeListener {

    public final SettingsActivity activity;

    public final EditText editText;

    public final int kind;

    public SettingsFocusListener(SettingsActivity activity, EditText editText, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditText editText = this.editText;
        SettingsActivity activity = this.activity;
        // values are validated and saved when the field loses focus
        switch (this.kind) {
            case 0: {
                if (hasFocus) {
                    break;
                } else {
                    String email = editText.getText().toString().trim();
                    if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        Toast.makeText(activity, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        ((SharedPreferences) activity.prefs.target).edit().putString("mail_recipient", email).apply();
                    }
                }
                break;
            }
            case 1: {
                if (hasFocus) {
                    break;
                } else {
                    String sender = editText.getText().toString().trim();
                    if (!sender.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(sender).matches()) {
                        Toast.makeText(activity, "发件邮箱格式不正确", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        ((SharedPreferences) activity.prefs.target).edit().putString("smtp_sender", sender).apply();
                    }
                }
                break;
            }
            default:
                // The auth code is stored trimmed with no format check, so an empty field
                // overwrites any earlier code.
                if (!hasFocus) {
                    AlertNotifier alertNotifier = activity.prefs;
                    String temp = editText.getText().toString().trim();
                    ((SharedPreferences) alertNotifier.target).edit().putString("smtp_authcode", temp).apply();
                }
                break;
        }
    }
}
