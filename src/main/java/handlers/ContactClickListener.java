package handlers;

import android.view.View;

import com.obrovan.platerecognizer.ui.ContactActivity;

/** Click handler of the contact screen chosen by kind; 4 is the add button. */
public final class ContactClickListener implements View.OnClickListener {
    public final int kind;
    public final ContactActivity activity;

    public ContactClickListener(int kind, ContactActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 4:
                activity.showContactDialog(null);
                return;
        }
    }
}
