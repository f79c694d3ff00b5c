// Stand-in for Play services' TaskExecutors: a is the main-thread executor.
package c1;

public final class l_2 {
    public static final J0.j_2 a = new J0.j_2();
}
