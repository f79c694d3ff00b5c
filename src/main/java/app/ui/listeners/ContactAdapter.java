/*
 * Adapts the activity's shared contacts list to a RecyclerView. The row count and every bound row
 * are read straight from that list, so any code that changes it must call notifyDataSetChanged
 * afterwards. Each row is inflated once and its three text views are cached in a
 * ContactViewHolder. On bind the row is filled and given a long-click listener that carries its
 * contact and position.
 */
package app.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrovan.platerecognizer.R;
import com.obrovan.platerecognizer.ui.ContactActivity;

import app.alert.Contact;

public final class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ContactActivity activity;

    public ContactAdapter(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.contacts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a ContactViewHolder for every view
        // type.
        ContactViewHolder h = (ContactViewHolder) holder;
        Contact c = this.activity.contacts.get(position);
        // the primary contact is marked with a star
        h.nameText.setText(c.name + (c.primary ? " ★" : ""));
        h.phoneText.setText(c.phone);
        h.noteText.setText(c.relation);
        h.itemView.setOnLongClickListener(new ContactLongClickListener(this, c, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        ContactViewHolder holder = new ContactViewHolder(v);
        holder.nameText = (TextView) v.findViewById(R.id.contact_name);
        holder.phoneText = (TextView) v.findViewById(R.id.contact_phone);
        holder.noteText = (TextView) v.findViewById(R.id.contact_note);
        return holder;
    }
}
