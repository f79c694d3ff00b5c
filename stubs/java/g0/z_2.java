// Stand-in for RecyclerView's adapter under its shortened name: a bridge to the real RecyclerView.Adapter.
// a() is the item count, c(holder, position) binds a row, d(parent) creates a row holder.
package g0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class z_2 extends RecyclerView.Adapter<Y_2> {
    public final A_2 a = new A_2(this);

    public abstract int a();

    public abstract void c(Y_2 holder, int position);

    public abstract Y_2 d(ViewGroup parent);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(Y_2 holder, int position) {
        c(holder, position);
    }

    @Override
    public final Y_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return d(parent);
    }
}
