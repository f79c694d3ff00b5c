/*
 * Click handler for the settings screen whose action depends on the kind given at construction.
 * Kinds 0 and 1 both call the activity's openWebsite, and any other value starts ContactActivity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.obrovan.platerecognizer.ui.ContactActivity;
import com.obrovan.platerecognizer.ui.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public final int kind;

    public SettingsClickListener(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SettingsActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                activity.openWebsite();
                break;
            }
            case 1: {
                activity.openWebsite();
                break;
            }
            default: {
                // This is an explicit intent with no extras, opened on top of the settings screen.
                Intent intent = new Intent(activity, ContactActivity.class);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
