// Stand-in for RecyclerView's adapter observable: b() tells the adapter that all its data changed.
package g0;

public final class A_2 {
    public final z_2 adapter;

    public A_2(z_2 adapter) {
        this.adapter = adapter;
    }

    public void b() {
        adapter.notifyDataSetChanged();
    }
}
