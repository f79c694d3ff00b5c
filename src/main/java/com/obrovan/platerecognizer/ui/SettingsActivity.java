/*
 * Fills the settings screen from saved preferences and attaches listeners that handle later
 * changes. Every value is read from the SharedPreferences held by an AlertNotifier. Each widget is
 * handed to a shared listener class along with a small index that tells that listener instance
 * which setting it serves: 0 to 3 for the switches, 0 to 2 for the text fields and 0 to 2 for the
 * buttons. The SMTP server spinner lists the first four SmtpConfig presets and starts on the saved
 * server. The screen also shows the app's version and the current year.
 */
package com.obrovan.platerecognizer.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ComponentActivity;

import com.obrovan.platerecognizer.R;

import notifier.AlertNotifier;
import app.ui.listeners.SettingsClickListener;
import app.ui.listeners.SettingsFocusListener;
import app.ui.listeners.SettingsSwitchListener;
import app.ui.listeners.TestMailClickListener;
import app.alert.SmtpConfig;
import selection.SpinnerSelectListener;

import java.util.Calendar;

public class SettingsActivity extends ComponentActivity {

    /**
     * This constant is used as index 0 for the first switch, the email field and the import
     * button.
     */
    public static final int INITIAL_INDEX = 0;

    public AlertNotifier prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        prefs = new AlertNotifier(this);

        Switch alertSwitch = (Switch) findViewById(R.id.switch_alert);
        Switch smsSwitch = (Switch) findViewById(R.id.switch_sms);
        Switch callSwitch = (Switch) findViewById(R.id.switch_call);

        // The preferences field is cast to SharedPreferences on each read. All three switches show
        // as on when their key has never been saved.
        alertSwitch.setChecked(((SharedPreferences) prefs.preferences).getBoolean("alert_enabled", true));
        smsSwitch.setChecked(((SharedPreferences) prefs.preferences).getBoolean("sms_enabled", true));
        callSwitch.setChecked(((SharedPreferences) prefs.preferences).getBoolean("call_enabled", true));

        alertSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, INITIAL_INDEX));
        smsSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
        callSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));

        EditText emailInput = (EditText) findViewById(R.id.input_email);
        emailInput.setText(((SharedPreferences) prefs.preferences).getString("mail_recipient", ""));
        emailInput.setOnFocusChangeListener(new SettingsFocusListener(this, emailInput, INITIAL_INDEX));

        Switch smtpEnabledSwitch = (Switch) findViewById(R.id.switch_smtp);
        Spinner serverSpinner = (Spinner) findViewById(R.id.spinner_smtp_server);
        EditText senderInput = (EditText) findViewById(R.id.input_smtp_sender);
        EditText authCodeInput = (EditText) findViewById(R.id.input_smtp_authcode);

        // Only the first four entries of PROVIDERS are listed, each shown as "label (server)".
        String[] labels = new String[4];
        for (int i = 0; i < 4; i++) {
            labels[i] = SmtpConfig.PROVIDERS[i].label + " (" + SmtpConfig.PROVIDERS[i].server + ")";
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serverSpinner.setAdapter(spinnerAdapter);

        // Preselect the saved SMTP server, falling back to the first preset
        String savedServer = ((SharedPreferences) prefs.preferences).getString("smtp_server", "smtp.exmail.qq.com");
        int selectedIdx = -1;
        if (savedServer != null) {
            for (int i = 0; i < 4; i++) {
                if (SmtpConfig.PROVIDERS[i].server.equals(savedServer)) {
                    selectedIdx = i;
                    break;
                }
            }
        }
        // setSelection runs after setAdapter, so the position points at an item that already
        // exists. The selection listener is only attached afterwards.
        serverSpinner.setSelection(selectedIdx >= 0 ? selectedIdx : 0);
        serverSpinner.setOnItemSelectedListener(new SpinnerSelectListener(1, this));

        smtpEnabledSwitch.setChecked(((SharedPreferences) prefs.preferences).getBoolean("smtp_enabled", true));
        smtpEnabledSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 3));

        senderInput.setText(((SharedPreferences) prefs.preferences).getString("smtp_sender", "alerts@mail.example"));
        senderInput.setOnFocusChangeListener(new SettingsFocusListener(this, senderInput, 1));
        // The sender and auth code fields show placeholder defaults until real values have been
        // saved.
        authCodeInput.setText(((SharedPreferences) prefs.preferences).getString("smtp_authcode", "YOUR_SMTP_AUTH_CODE"));
        authCodeInput.setOnFocusChangeListener(new SettingsFocusListener(this, authCodeInput, 2));

        View testEmailBtn = findViewById(R.id.btn_test_email);
        // The test-mail listener gets the live widgets and spinner rather than saved strings, so
        // it can use whatever is on screen when it is tapped.
        testEmailBtn.setOnClickListener(new TestMailClickListener(this, emailInput, senderInput, authCodeInput, serverSpinner));

        View exportBtn = findViewById(R.id.btn_export);
        exportBtn.setOnClickListener(new SettingsClickListener(this, 2));

        View importBtn = findViewById(R.id.btn_import);
        importBtn.setOnClickListener(new SettingsClickListener(this, INITIAL_INDEX));

        View siteLink = findViewById(R.id.link_website);
        siteLink.setOnClickListener(new SettingsClickListener(this, 1));

        TextView versionText = (TextView) findViewById(R.id.text_version);
        try {
            PackageInfo pkg = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, versionName "2.1" and versionCode 7 are shown as "v2.1 (7)". If the
            // package lookup throws, a fixed version string is shown.
            versionText.setText("v" + pkg.versionName + " (" + pkg.versionCode + ")");
        } catch (Exception e) {
            versionText.setText("v1.0.2");
        }

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        TextView copyright = (TextView) findViewById(R.id.text_copyright);
        copyright.setText("© " + currentYear + " Northwind Apps");
    }

    /**
     * Opens the project website in an external app. FLAG_ACTIVITY_NEW_TASK starts the viewer in
     * its own task. If no installed app can handle the view intent, startActivity throws, and a
     * short toast is shown.
     */
    public final void openWebsite() {
        try {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.northwind-apps.example"));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(webIntent);
        } catch (Exception e) {
            Toast.makeText(this, "未找到浏览器应用", Toast.LENGTH_SHORT).show();
        }
    }
}
