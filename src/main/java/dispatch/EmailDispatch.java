package dispatch;

import android.content.SharedPreferences;
import android.util.Log;

import app.alert.EmailAlerter;

import notifier.AlertNotifier;

/**
 * The result of an alert mail's SMTP thread: success goes to the notifier; a failure falls back to
 * the HTTP mail gateway with the same recipient, subject and body.
 */
public final class EmailDispatch {
    public final String recipient;
    public final AlertNotifier notifier;
    public final AlertNotifier prefs;
    public final String subject;
    public final CharSequence body;

    public EmailDispatch(String recipient, AlertNotifier notifier, AlertNotifier prefs, String subject, CharSequence body) {
        this.recipient = recipient;
        this.notifier = notifier;
        this.prefs = prefs;
        this.subject = subject;
        this.body = body;
    }

    /** error is null when MailUtil.send sent the mail. */
    public void onResult(String error) {
        if (error == null) {
            notifier.onSuccess("smtp-sent");
            return;
        }
        Log.w("EmailAlerter", "SMTP 发送失败，降级到 HTTP 网关: " + error);
        SharedPreferences sp = (SharedPreferences) prefs.prefs;
        EmailAlerter.sendViaGateway(
                sp.getString("mail_gateway_url", "https://mail-gateway.example/api/mail/send"),
                sp.getString("mail_gateway_key", "YOUR_MAIL_GATEWAY_KEY"),
                recipient, subject, body.toString(), notifier);
    }
}
