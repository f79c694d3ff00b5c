/*
 * Sends a test mail from the settings screen. It reads the recipient, sender and auth-code fields
 * and the chosen server preset, and refuses a missing or malformed recipient. It then writes
 * recipient, sender, auth code, the preset's server and a fixed port of 465 to preferences, each
 * with its own editor and apply call. Finally it tells the user which channel will be used and
 * starts a background thread for the send.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.obrovan.platerecognizer.ui.SettingsActivity;

import app.alert.SmtpConfig;
import app.alert.SmtpPreset;
import notifier.AlertNotifier;

public final class TestMailClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public final EditText emailEdit;

    public final EditText senderEdit;

    public final EditText authCodeEdit;

    public final Spinner serverSpinner;

    public TestMailClickListener(SettingsActivity activity, EditText emailEdit, EditText senderEdit, EditText authCodeEdit, Spinner serverSpinner) {
        this.activity = activity;
        this.emailEdit = emailEdit;
        this.senderEdit = senderEdit;
        this.authCodeEdit = authCodeEdit;
        this.serverSpinner = serverSpinner;
    }

    @Override
    public final void onClick(View v) {
        SettingsActivity activity = this.activity;
        activity.getClass();
        EditText emailEdit = this.emailEdit;
        String email = emailEdit.getText().toString().trim();
        String senderEmail = this.senderEdit.getText().toString().trim();
        String authCode = this.authCodeEdit.getText().toString().trim();
        int serverIndex = this.serverSpinner.getSelectedItemPosition();
        // The spinner position is used directly as an index into PROVIDERS, so the spinner's items
        // must keep that array's order. The lookup runs before validation, so it happens even when
        // the click is then rejected.
        SmtpPreset preset = SmtpConfig.PROVIDERS[serverIndex];
        if (email.isEmpty()) {
            Toast.makeText(activity, "请先填写收件邮箱", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(activity, "收件邮箱格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        ((SharedPreferences) activity.prefs.target).edit().putString("mail_recipient", email).apply();
        ((SharedPreferences) activity.prefs.target).edit().putString("smtp_sender", senderEmail).apply();
        ((SharedPreferences) activity.prefs.target).edit().putString("smtp_authcode", authCode).apply();
        ((SharedPreferences) activity.prefs.target).edit().putString("smtp_server", preset.server).apply();
        ((SharedPreferences) activity.prefs.target).edit().putInt("smtp_port", 465).apply();
        // SMTP is used directly only when enabled and credentials are present, otherwise the HTTP gateway
        boolean smtpEnabled = ((SharedPreferences) activity.prefs.target).getBoolean("smtp_enabled", true);
        String channel = smtpEnabled && !senderEmail.isEmpty() && !authCode.isEmpty() ? "SMTP 直发" : "HTTP 网关";
        Toast.makeText(activity, "正在发送测试邮件 (" + channel + ")...", Toast.LENGTH_SHORT).show();
        AlertNotifier prefs = new AlertNotifier(14, activity);
        // The send runs off the main thread with the activity, the recipient and a new
        // AlertNotifier, and nothing here waits for it to finish.
        new Thread(new androidx.camera.core.processing.c(activity, email, prefs, 8)).start();
    }
}
