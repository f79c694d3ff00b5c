package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import g0.Y_2;

/**
 * Row holder. Its three text views are assigned by ContactAdapter after construction, not here.
 */
public final class ContactViewHolder extends Y_2 {

    public TextView nameText;

    public TextView phoneText;

    public TextView noteText;

    public ContactViewHolder(View itemView) {
        super(itemView);
    }
}
