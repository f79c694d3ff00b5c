/*
 * Opens a list dialog, titled with the contact's name, when a contact row is long-pressed. The
 * chosen item is handed to a ContactMenuListener built from the same adapter, contact and
 * position.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.alert.Contact;

public final class ContactLongClickListener implements View.OnLongClickListener {

    public final ContactAdapter adapter;

    public final Contact entry;

    public final int position;

    public ContactLongClickListener(ContactAdapter adapter, Contact entry, int position) {
        this.adapter = adapter;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        ContactAdapter adapter = this.adapter;
        AlertDialog.Builder b = new AlertDialog.Builder(adapter.activity).setTitle(this.entry.name);
        String[] options = {"编辑", "设为主联系人", "删除"};
        b.setItems(options, new ContactMenuListener(adapter, this.entry, this.position)).show();
        // Returning true marks the long press as handled.
        return true;
    }
}
