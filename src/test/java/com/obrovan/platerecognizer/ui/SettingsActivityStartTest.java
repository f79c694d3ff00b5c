package com.obrovan.platerecognizer.ui;

import static org.junit.Assert.*;

import android.widget.*;
import com.obrovan.platerecognizer.R;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SettingsActivity starts with its controls showing what the preferences hold. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityStartTest {

    @Test
    public void controlsShowStoredValues() {
        // sms_enabled is left unset, so its switch shows the default, true.
        RuntimeEnvironment.getApplication().getSharedPreferences("plate_alert_config", 0).edit()
                .putBoolean("alert_enabled", false).putBoolean("call_enabled", false)
                .putBoolean("smtp_enabled", false).putString("mail_recipient", "to@example.com")
                .putString("smtp_sender", "from@example.com").putString("smtp_authcode", "code123")
                .putString("smtp_server", "smtp.163.com").commit();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        int[] ids = {R.id.switch_alert, R.id.switch_sms, R.id.switch_call, R.id.switch_smtp,
                R.id.input_email, R.id.input_smtp_sender, R.id.input_smtp_authcode, R.id.text_version};
        String[] want = {"false", "true", "false", "false",
                "to@example.com", "from@example.com", "code123", "v1.0.2 (3)"};
        for (int i = 0; i < ids.length; i++) {
            TextView v = s.findViewById(ids[i]);
            // The first four ids are switches, compared as "true"/"false", and the rest by their
            // text.
            assertEquals(want[i], i < 4 ? "" + ((Switch) v).isChecked() : v.getText().toString());
        }
        // A stored "smtp.163.com" selects spinner position 2.
        assertEquals(2, ((Spinner) s.findViewById(R.id.spinner_smtp_server)).getSelectedItemPosition());
        TextView copyright = s.findViewById(R.id.text_copyright);
        // Compared to the current year at run time, not a fixed value.
        assertTrue(copyright.getText().toString().startsWith("© " + Calendar.getInstance().get(Calendar.YEAR)));
    }

    @Test
    public void websiteLinkOpensTheSiteOrToastsWithoutABrowser() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        s.findViewById(R.id.link_website).performClick();
        assertEquals("https://www.northwind-apps.example",
                org.robolectric.Shadows.shadowOf(s).getNextStartedActivity().getDataString());
        // With activity checking on, Robolectric fails starts that no installed activity resolves.
        // The clicked button then ends in the toast instead of a started activity.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        s.findViewById(R.id.btn_import).performClick();
        assertEquals("未找到浏览器应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
