/*
 * Carries out the item picked in a contact's long-press menu, working on the activity's shared
 * contacts list. Item 0 opens the edit dialog, item 1 makes this contact the single primary one,
 * and item 2 removes the row. The last two save the whole list and then refresh the adapter.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.obrovan.platerecognizer.ui.ContactActivity;


import java.util.Iterator;

import app.alert.Contact;

public final class ContactMenuListener implements DialogInterface.OnClickListener {

    public final ContactAdapter adapter;

    public final Contact entry;

    public final int position;

    public ContactMenuListener(ContactAdapter adapter, Contact entry, int position) {
        this.adapter = adapter;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContactAdapter adapter = this.adapter;
        ContactActivity activity = adapter.activity;
        Contact contact = this.entry;
        if (which == 0) {
            activity.showContactDialog(contact);
        } else {
            if (which == 1) {
                // only one contact can be the primary one
                Iterator it = activity.contacts.iterator();
                while (it.hasNext()) {
                    ((Contact) it.next()).primary = false;
                }
                // The flag is set after every flag has been cleared, so this also works when the
                // contact was already primary.
                contact.primary = true;
                activity.contactStore.save(activity.contacts);
                adapter.notifyDataSetChanged();
            } else if (which == 2) {
                // Removal uses the index captured when the row was bound rather than searching for
                // the contact object.
                activity.contacts.remove(this.position);
                activity.contactStore.save(activity.contacts);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
