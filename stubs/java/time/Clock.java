// Stand-in for the Play-services clock interface.
package time;

public interface Clock {
    long now();
}
