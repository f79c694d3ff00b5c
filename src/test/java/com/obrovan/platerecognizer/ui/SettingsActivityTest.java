package com.obrovan.platerecognizer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import app.alert.SmtpConfig;
import app.alert.SmtpPreset;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.obrovan.platerecognizer.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import servers.MailGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    static SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static SharedPreferences prefs(SettingsActivity a) {
        // Reads the same SharedPreferences the activity writes, for checking stored values.
        return (SharedPreferences) a.prefs.preferences;
    }

    /** Polls the main looper until the latest toast says text. */
    public static void awaitToast(String text) throws InterruptedException {
        // Polls every 20 ms for up to 20 s. On timeout, the final assertEquals reports the last
        // toast seen.
        long end = System.currentTimeMillis() + 20000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Types into a field as a user would, then moves the focus on to another field. */
    static void type(SettingsActivity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.requestFocus();
        field.setText(text);
        // The edited field always loses focus: the email field hands it to the sender field, and
        // every other field hands it to the email field.
        a.findViewById(R.id.input_email == id ? R.id.input_smtp_sender : R.id.input_email).requestFocus();
    }

    @Test
    public void switchesFieldsAndSpinnerStoreTheirValues() {
        SettingsActivity a = start();
        int[] switches = {R.id.switch_alert, R.id.switch_sms, R.id.switch_call, R.id.switch_smtp};
        String[] keys = {"alert_enabled", "sms_enabled", "call_enabled", "smtp_enabled"};
        for (int i = 0; i < 4; i++) {
            a.findViewById(switches[i]).performClick();
            // A default of true ensures the click stored false, rather than leaving the key
            // absent.
            assertFalse(keys[i], prefs(a).getBoolean(keys[i], true));
        }
        type(a, R.id.input_email, "to@local.test");
        type(a, R.id.input_smtp_sender, "me@local.test");
        type(a, R.id.input_smtp_authcode, "code1");
        assertEquals("to@local.test", prefs(a).getString("mail_recipient", ""));
        assertEquals("me@local.test", prefs(a).getString("smtp_sender", ""));
        assertEquals("code1", prefs(a).getString("smtp_authcode", ""));

        // Bad addresses give a toast and leave the earlier stored values in place.
        type(a, R.id.input_email, "not-an-address");
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.input_smtp_sender, "me@");
        assertEquals("发件邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("to@local.test", prefs(a).getString("mail_recipient", ""));
        assertEquals("me@local.test", prefs(a).getString("smtp_sender", ""));

        ((Spinner) a.findViewById(R.id.spinner_smtp_server)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 of the spinner stores "smtp.163.com".
        assertEquals("smtp.163.com", prefs(a).getString("smtp_server", ""));
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // GreenMail's SMTPS socket asks for ciphers Conscrypt lacks
    public void testMailGoesOutBySmtpOnThisMachine() throws Exception {
        // PROVIDERS is a static array shared with other tests, so the original first preset is
        // kept and put back in finally.
        SmtpPreset kept = SmtpConfig.PROVIDERS[0];
        SmtpConfig.PROVIDERS[0] = new SmtpPreset("local", 0, "127.0.0.1");
        // Makes JavaMail accept the certificate that GreenMail presents on 127.0.0.1.
        System.setProperty("mail.smtp.ssl.trust", "127.0.0.1");
        // SMTPS on the fixed port 465, so the test needs that port free on this machine.
        GreenMail smtp = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
        smtp.start();
        try {
            // The sender and auth code typed below must match this account for the login to pass.
            smtp.setUser("me@local.test", "code1");
            SettingsActivity a = start();
            ((EditText) a.findViewById(R.id.input_email)).setText("to@local.test");
            ((EditText) a.findViewById(R.id.input_smtp_sender)).setText("me@local.test");
            ((EditText) a.findViewById(R.id.input_smtp_authcode)).setText("code1");
            a.findViewById(R.id.btn_test_email).performClick();
            assertEquals("正在发送测试邮件 (SMTP 直发)...", ShadowToast.getTextOfLatestToast());
            awaitToast("测试邮件发送成功 (smtp-sent)");
            assertEquals("🚨 危险车辆预警 - 测试邮件", smtp.getReceivedMessages()[0].getSubject());
            assertEquals("to@local.test", smtp.getReceivedMessages()[0].getAllRecipients()[0].toString());
        } finally {
            smtp.stop();
            System.clearProperty("mail.smtp.ssl.trust");
            SmtpConfig.PROVIDERS[0] = kept;
        }
    }

    @Test
    public void testMailGoesThroughTheGatewayWhenSmtpIsOff() throws Exception {
        Path outbox = Files.createTempDirectory("outbox");
        HttpServer gateway = MailGateway.start(0, "k1", outbox);
        try {
            SettingsActivity a = start();
            // The gateway URL and key go into the activity's own preferences after start, before
            // the send is pressed.
            prefs(a).edit().putString("mail_gateway_url", "http://127.0.0.1:" + gateway.getAddress().getPort() + "/api/mail/send")
                    .putString("mail_gateway_key", "k1").apply();
            // This click switches SMTP off, so the send goes through the gateway.
            a.findViewById(R.id.switch_smtp).performClick();
            ((EditText) a.findViewById(R.id.input_email)).setText("to@local.test");
            a.findViewById(R.id.btn_test_email).performClick();
            assertEquals("正在发送测试邮件 (HTTP 网关)...", ShadowToast.getTextOfLatestToast());
            String toast = "";
            // Polls by prefix, because the success toast ends with the queued file's name, known
            // only after the gateway writes it.
            for (long end = System.currentTimeMillis() + 20000; !toast.startsWith("测试邮件发送成功") && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                toast = ShadowToast.getTextOfLatestToast();
            }
            File[] sent = outbox.toFile().listFiles();
            // One message is expected in the outbox, and the toast must name its file.
            assertEquals("测试邮件发送成功 (queued " + sent[0].getName() + ")", toast);
            assertTrue(Files.readString(sent[0].toPath()).startsWith("To: to@local.test\nSubject: 🚨 危险车辆预警 - 测试邮件"));
        } finally {
            gateway.stop(0);
        }
    }
}
