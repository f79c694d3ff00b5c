/*
 * Holds one contact row's view and its three text views, which ContactAdapter assigns right after
 * construction and fills on each bind.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;

    public TextView phoneText;

    public TextView noteText;

    public ContactViewHolder(View itemView) {
        super(itemView);
    }
}
