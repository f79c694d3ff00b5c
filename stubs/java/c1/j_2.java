// Stand-in for Play services' Task.
package c1;

public abstract class j_2 {
}
