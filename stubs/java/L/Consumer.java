// Stand-in for androidx.core's Consumer.
package L;

public interface Consumer {
    void accept(Object value);
}
