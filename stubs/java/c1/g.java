// Stand-in for Play services' OnFailureListener.
package c1;

public interface g {
    void onFailure(Exception e);
}
