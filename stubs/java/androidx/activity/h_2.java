// Stand-in for androidx.activity's back-dispatcher registration task; plain body.
package androidx.activity;

public class h_2 implements Runnable {
    public h_2(A_2 dispatcher, n_2 owner) {}
    @Override
    public void run() {}
}
