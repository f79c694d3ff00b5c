// Stand-in for RecyclerView's view holder under its shortened name; a is the row's item view.
package g0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Y_2 extends RecyclerView.ViewHolder {
    public final View a;

    public Y_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
