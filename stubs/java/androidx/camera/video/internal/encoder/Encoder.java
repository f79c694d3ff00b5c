// Stand-in for CameraX's Encoder.
package androidx.camera.video.internal.encoder;

import android.view.Surface;

/**
 * Unlike CameraX's Encoder, which declares methods such as start, stop and release, this stub
 * declares only the nested listener type.
 */
public interface Encoder {
    interface SurfaceInput {
        interface OnSurfaceUpdateListener {
            void onSurfaceUpdate(Surface surface);
        }
    }
}
