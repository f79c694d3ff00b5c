package notifier;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.alert.Contact;
import app.ui.listeners.MailResultToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The alert settings in the "plate_alert_config" preferences, the alert contacts kept there, and
 * the receiver of a mail's result. Kind 14 holds a SettingsActivity as target and toasts the test
 * mail's result there; any other kind holds the preferences as target and only logs results.
 */
public final class AlertNotifier {
    private static final String TAG = "AlertNotifier";

    public final int kind;
    public final Object target;
    public final Object prefs;
    public final Object preferences;

    public AlertNotifier(Context ctx) {
        this(0, ctx, ctx);
    }

    public AlertNotifier(int kind, Activity activity) {
        this(kind, activity, activity);
    }

    private AlertNotifier(int kind, Context ctx, Object target) {
        SharedPreferences sp = ctx.getSharedPreferences("plate_alert_config", Context.MODE_PRIVATE);
        this.kind = kind;
        this.target = kind == 14 ? target : sp;
        this.prefs = sp;
        this.preferences = sp;
    }

    public void onSuccess(String message) {
        report(message, 0);
    }

    public void onError(String message) {
        report(message, 1);
    }

    public void onFailure(String message) {
        report(message, 1);
    }

    private void report(String message, int resultKind) {
        if (kind == 14) {
            ((Activity) target).runOnUiThread(new MailResultToast(this, message, resultKind));
        } else {
            Log.i(TAG, (resultKind == 0 ? "sent: " : "not sent: ") + message);
        }
    }

    /** The stored contacts; an empty or unreadable value gives an empty list. */
    public ArrayList<Contact> loadContacts() {
        ArrayList<Contact> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(((SharedPreferences) prefs).getString("contacts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(Contact.fromJson(array.optJSONObject(i)));
            }
        } catch (JSONException e) {
            Log.w(TAG, "contacts unreadable", e);
            list.clear();
        }
        return list;
    }

    public void save(List<Contact> contacts) {
        JSONArray array = new JSONArray();
        try {
            for (Contact c : contacts) {
                array.put(c.toJson());
            }
        } catch (JSONException e) {
            Log.e(TAG, "contact not saved", e);
            return;
        }
        ((SharedPreferences) prefs).edit().putString("contacts", array.toString()).apply();
    }
}
