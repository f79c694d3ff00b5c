// Stand-in for the Kotlin string-concatenation helper.
package J0;

public final class l_2 {
    public static String D(String a, String b) {
        return a + b;
    }
}
