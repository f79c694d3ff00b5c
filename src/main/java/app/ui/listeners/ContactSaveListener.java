/*
 * Handles the positive button of the add/edit contact dialog. It reads and trims the three fields
 * and rejects bad input with a toast. It then either updates the given contact in place or appends
 * a new one. In both cases the whole list is saved and the adapter refreshed.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obrovan.platerecognizer.ui.ContactActivity;

import app.alert.Contact;

public final class ContactSaveListener implements DialogInterface.OnClickListener {

    public final ContactActivity activity;

    public final EditText nameEdit;

    public final EditText phoneEdit;

    public final EditText noteEdit;

    public final boolean isEditing;

    public final Contact entry;

    public ContactSaveListener(ContactActivity activity, EditText nameEdit, EditText phoneEdit, EditText noteEdit, boolean isEditing, Contact entry) {
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.phoneEdit = phoneEdit;
        this.noteEdit = noteEdit;
        this.isEditing = isEditing;
        this.entry = entry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText nameEdit = this.nameEdit;
        EditText phoneEdit = this.phoneEdit;
        ContactActivity activity = this.activity;
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String relation = this.noteEdit.getText().toString().trim();
        // This parses as (empty || longer than 20) ? true : !regex, so any one of the three
        // conditions rejects the name. The regex allows CJK ideographs, ASCII letters, digits,
        // underscore and whitespace, so "Li Ming_2" passes and "a-b" fails on the hyphen. All
        // three failures show the same toast, and returning leaves the list unchanged.
        if (TextUtils.isEmpty(name) || name.length() > 20 ? true : !name.matches("[\\u4e00-\\u9fa5a-zA-Z0-9_\\s]+")) {
            Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked: "12345" is refused, while "123456" or any longer string
        // passes, whatever its characters.
        if (phone.length() < 6) {
            Toast.makeText(activity, "手机号格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.isEditing) {
            this.entry.name = name;
            this.entry.phone = phone;
            this.entry.relation = relation;
        } else {
            Contact c = new Contact(name, phone);
            c.relation = relation;
            // the first contact added becomes the primary one
            if (activity.contacts.isEmpty()) {
                c.primary = true;
            }
            activity.contacts.add(c);
        }
        activity.contactStore.save(activity.contacts);
        // refresh the contact list
        activity.contactAdapter.notifyDataSetChanged();
    }
}
