// Stand-in for the Play-services event listener interface.
package notification;

import java.io.Serializable;

public interface EventListener {
    void onEvent(int code, Serializable data);

    void onStart();

    void onStop();
}
