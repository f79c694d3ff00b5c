package app.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrovan.platerecognizer.R;
import com.obrovan.platerecognizer.ui.ContactActivity;

import app.alert.Contact;
import g0.Y_2;
import g0.z_2;

/**
 * Adapter that reads directly from the activity's contacts list, so the item count and rows follow
 * that list.
 */
public final class ContactAdapter extends z_2 {

    public final ContactActivity activity;

    public ContactAdapter(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int a() {
        return this.activity.contacts.size();
    }

    @Override
    public final void c(Y_2 holder, int position) {
        ContactViewHolder h = (ContactViewHolder) holder;
        Contact c = this.activity.contacts.get(position);
        // the primary contact is marked with a star
        h.nameText.setText(c.name + (c.primary ? " ★" : ""));
        h.phoneText.setText(c.phone);
        h.noteText.setText(c.relation);
        // A new listener is created on every bind, so it carries this row's current contact and
        // position.
        h.a.setOnLongClickListener(new ContactLongClickListener(this, c, position));
    }

    @Override
    public final Y_2 d(ViewGroup parent) {
        // The row layout is inflated and its three text views are looked up once per holder, not
        // on every bind.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        ContactViewHolder holder = new ContactViewHolder(v);
        holder.nameText = (TextView) v.findViewById(R.id.contact_name);
        holder.phoneText = (TextView) v.findViewById(R.id.contact_phone);
        holder.noteText = (TextView) v.findViewById(R.id.contact_note);
        return holder;
    }
}
