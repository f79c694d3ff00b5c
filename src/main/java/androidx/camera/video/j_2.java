/*
 * Applies a fixed int to a spec builder through one of three Recorder.Builder helpers chosen by a.
 * Kind 1 expects an AudioSpec.Builder, and every other kind expects a VideoSpec.Builder.
 */
package androidx.camera.video;

import androidx.core.util.Consumer;

public final class j_2 implements Consumer {
    public final int a;

    public final int b;

    /**
     * The constructor takes the value first and the kind second, the reverse of the field order.
     */
    public j_2(int value, int kind) {
        this.a = kind;
        this.b = value;
    }

    @Override
    public final void accept(Object spec) {
        int kind = this.a;
        int value = this.b;
        switch (kind) {
            case 0: {
                VideoSpec.Builder videoSpecBuilder = (VideoSpec.Builder)spec;
                Recorder.Builder.c(value, videoSpecBuilder);
                return;
            }
            case 1: {
                AudioSpec.Builder audioSpecBuilder = (AudioSpec.Builder)spec;
                Recorder.Builder.b(value, audioSpecBuilder);
                return;
            }
            default: {
                VideoSpec.Builder videoSpecBuilder = (VideoSpec.Builder)spec;
                Recorder.Builder.d(value, videoSpecBuilder);
            }
        }
    }
}
