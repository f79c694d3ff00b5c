// Stand-in for Play services' OnSuccessListener.
package c1;

public interface h_2 {
    void onSuccess(Object value);
}
