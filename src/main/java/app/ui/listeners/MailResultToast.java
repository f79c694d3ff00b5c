/*
 * A Runnable that shows the outcome of a test mail as a long toast. Kind 0 is reported as success
 * and any other kind as failure, with the message appended in both cases.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.obrovan.platerecognizer.ui.SettingsActivity;

import notifier.AlertNotifier;

public final class MailResultToast implements Runnable {

    public final AlertNotifier prefs;

    public final String message;

    public final int kind;

    public MailResultToast(AlertNotifier prefs, String message, int kind) {
        this.kind = kind;
        this.prefs = prefs;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The toast context comes from the notifier's target field, which must hold a
                // SettingsActivity or the cast throws.
                Toast.makeText((SettingsActivity) prefs.target, "测试邮件发送成功 (" + message + ")", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText((SettingsActivity) prefs.target, "发送失败: " + message, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
