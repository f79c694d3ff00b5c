/*
 * Robolectric tests of the alert mail path through EmailAlerter. They cover sendAlert's errors for
 * disabled mail and a missing recipient, and the fallback from a failing SMTP server to an HTTP
 * gateway served by MockWebServer. They also cover each gateway outcome, the alert switch as seen
 * by FrameAnalyzer, Contact JSON and SmtpConfig.isConfigured. Results are read from toasts,
 * because AlertNotifier kind 14 toasts each mail result on the SettingsActivity.
 */
package app.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.scan.ui.FrameAnalyzer;
import app.ui.UiTaskRunnable;

import com.obrovan.platerecognizer.MainActivity;
import com.obrovan.platerecognizer.ui.SettingsActivity;
import com.obrovan.platerecognizer.ui.SettingsActivityTest;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import notifier.AlertNotifier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailAlerterTest {

    /**
     * Binds port 0 so the system picks a free port, then closes the socket on return. Connections
     * to that port are then refused, which makes SMTP or gateway sends fail quickly.
     */
    static int closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * The email is set after construction; an empty string gives a contact without an address.
     */
    static Contact contact(String email) {
        Contact c = new Contact("n", "1");
        c.email = email;
        return c;
    }

    @Test
    public void sendAlertReportsDisabledAndMissingRecipient() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences prefs = (SharedPreferences) a.prefs.prefs;
        AlertNotifier toast = new AlertNotifier(14, a);
        prefs.edit().putBoolean("email_enabled", false).putString("mail_recipient", "to@local.test").apply();
        // With email_enabled false the disabled error is reported. Next, with mail on, an empty
        // mail_recipient and only an addressless contact, the no-recipient error is reported.
        EmailAlerter.sendAlert(a, "AB123", new ArrayList<>(), toast);
        assertEquals("发送失败: email disabled", ShadowToast.getTextOfLatestToast());
        prefs.edit().putBoolean("email_enabled", true).putString("mail_recipient", "").apply();
        EmailAlerter.sendAlert(a, "AB123", new ArrayList<>(Arrays.asList(contact(""))), toast);
        assertEquals("发送失败: no recipient", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smtpFailureFallsBackToGatewayForFirstContactWithEmail() throws Exception {
        try (MockWebServer gateway = new MockWebServer()) {
            gateway.enqueue(new MockResponse().setBody("{\"ok\":true,\"message\":\"queued\"}"));
            // SMTP is pointed at a closed local port so that send fails, and mail_recipient is
            // empty so the address must come from the contacts.
            SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            ((SharedPreferences) a.prefs.prefs).edit().putString("smtp_server", "127.0.0.1")
                    .putInt("smtp_port", closedPort()).putString("mail_recipient", "")
                    .putString("mail_gateway_url", gateway.url("/send").toString()).apply();
            // The first contact has no address, so the request must go to c2, the first contact
            // with one, and not to c3.
            ArrayList<Contact> contacts = new ArrayList<>(Arrays.asList(contact(""), contact("c2@local.test"), contact("c3@local.test")));
            EmailAlerter.sendAlert(a, "AB123", contacts, new AlertNotifier(14, a));
            // The gateway's message field appears in parentheses after the success text.
            SettingsActivityTest.awaitToast("测试邮件发送成功 (queued)");
            String body = gateway.takeRequest().getBody().readUtf8();
            assertTrue(body, body.contains("\"to\":\"c2@local.test\"") && body.contains("AB123"));
        }
    }

    @Test
    public void sendViaGatewayReportsEachOutcome() throws Exception {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AlertNotifier toast = new AlertNotifier(14, a);
        // Each row holds the HTTP status, the response body and the expected toast prefix.
        // ok:false shows the error field, a non-200 status shows the code and body, and a non-JSON
        // body adds parser text after the prefix, hence startsWith.
        String[][] cases = {
                {"200", "{\"ok\":true,\"message\":\"id-7\"}", "测试邮件发送成功 (id-7)"},
                {"200", "{\"ok\":false,\"error\":\"quota\"}", "发送失败: quota"},
                {"500", "boom", "发送失败: HTTP 500: boom"},
                {"200", "<html>", "发送失败: json error: "}};
        try (MockWebServer gateway = new MockWebServer()) {
            for (String[] c : cases) {
                gateway.enqueue(new MockResponse().setResponseCode(Integer.parseInt(c[0])).setBody(c[1]));
                EmailAlerter.sendViaGateway(gateway.url("/send").toString(), "k", "to@local.test", "s", "b", toast);
                assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(c[2]));
            }
        }
        // A closed port gives the network error prefix instead of an HTTP result.
        EmailAlerter.sendViaGateway("http://127.0.0.1:" + closedPort() + "/send", "k", "to@local.test", "s", "b", toast);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发送失败: network error: "));
    }

    @Test
    public void matchSendsAlertMailOnlyWhenAlertsAreOn() throws Exception {
        try (MockWebServer gateway = new MockWebServer()) {
            gateway.enqueue(new MockResponse().setBody("{\"ok\":true,\"message\":\"queued\"}"));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.imageCapture = null;
            SharedPreferences prefs = (SharedPreferences) new AlertNotifier(activity).prefs;
            // Alerts start off, and only the gateway URL is set as a way out, so any mail shows up
            // as a gateway request.
            prefs.edit().putBoolean("alert_enabled", false).putBoolean("smtp_enabled", false)
                    .putString("mail_recipient", "to@local.test")
                    .putString("mail_gateway_url", gateway.url("/send").toString()).apply();
            // UiTaskRunnable kind 11 hands the recognised text OFF111 to the analyzer while alerts
            // are off.
            new UiTaskRunnable(new FrameAnalyzer(activity), 11, "OFF111").run();
            // The first match can leave alertPaused set, which would hold back the second, so it
            // is cleared before alerts are turned on.
            activity.alertPaused = false;
            prefs.edit().putBoolean("alert_enabled", true).apply();
            new UiTaskRunnable(new FrameAnalyzer(activity), 11, "ON222").run();
            String body = gateway.takeRequest(20, TimeUnit.SECONDS).getBody().readUtf8();
            assertTrue(body, body.contains("ON222"));
            // Only the ON222 request may arrive; a second request within 500 ms would mean OFF111
            // also sent mail.
            assertNull(gateway.takeRequest(500, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void contactJsonRoundTripAndSmtpConfigured() throws Exception {
        Contact c = contact("c@local.test");
        c.relation = "同事";
        c.primary = true;
        Contact back = Contact.fromJson(c.toJson());
        assertEquals(c.toJson().toString(), back.toJson().toString());
        // A null JSON object still yields a Contact, with the default name 未命名.
        assertEquals("未命名", Contact.fromJson(null).name);
        assertTrue(new SmtpConfig("s@x", "h", 465, "a", "r@x").isConfigured());
        // A null auth code, or port 0, makes the config count as not configured.
        assertFalse(new SmtpConfig("s@x", "h", 465, null, "r@x").isConfigured());
        assertFalse(new SmtpConfig("s@x", "h", 0, "a", "r@x").isConfigured());
    }
}
