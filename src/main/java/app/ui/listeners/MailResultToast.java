package app.ui.listeners;

import android.widget.Toast;

import com.obrovan.platerecognizer.ui.SettingsActivity;

import notifier.AlertNotifier;

/**
 * Runnable that shows the test-mail result. kind 0 shows the success text with message in
 * parentheses; any other kind shows the failure text with message appended.
 */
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
                AlertNotifier alertNotifier = this.prefs;
                alertNotifier.getClass();
                StringBuilder sb = new StringBuilder("测试邮件发送成功 (");
                String str = this.message;
                sb.append(str);
                sb.append(")");
                // The target held by prefs must be a SettingsActivity, or this cast throws.
                Toast.makeText((SettingsActivity) alertNotifier.target, sb.toString(), Toast.LENGTH_LONG).show();
                break;
            default:
                AlertNotifier alertNotifier2 = this.prefs;
                alertNotifier2.getClass();
                Toast.makeText((SettingsActivity) alertNotifier2.target, "发送失败: " + this.message, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
