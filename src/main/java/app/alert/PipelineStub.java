/*
 * Implements several interfaces with fixed answers, and the kind chosen at construction matters
 * only to getInstance. The pipeline methods report success (1 or true) without doing any work, and
 * each process variant returns a newly serialized empty PipelineResults, ignoring its input.
 * selectModule prefers a remote module version over a local one, now reads the wall clock, and
 * createLinePath is a standalone helper.
 */
package app.alert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;

import crypto.EngineFactory;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import loader.ModuleVersions;
import loader.SelectionResult;
import loader.VersionPolicy;

import notification.EventListener;

import results.PipelineResults;

import time.Clock;

/**
 * 多个接口的默认实现：流水线接口返回空结果，kind 决定 getInstance 创建的引擎类型。
 */
public final class PipelineStub implements Clock, VersionPolicy, EngineFactory,
        com.google.android.libraries.vision.visionkit.pipeline.alt.a_2, EventListener {
    /**
     * Read only by getInstance: 7 yields a KeyFactory, and any other value yields a MessageDigest.
     */
    public final int kind;

    public PipelineStub(int kind) {
        this.kind = kind;
    }

    /**
     * Builds an open single segment from (ax, ay) to (bx, by), with no close.
     */
    public static Path createLinePath(float ax, float ay, float bx, float by) {
        Path path = new Path();
        path.moveTo(ax, ay);
        path.lineTo(bx, by);
        return path;
    }

    @Override
    public SelectionResult selectModule(Context context, String moduleId, ModuleVersions versions) {
        // The local version is queried only when the remote one is 0. For example, remote 0 and
        // local 5 gives selection -1 with localVersion 5. If both are 0, selection is left as the
        // new SelectionResult holds it.
        SelectionResult result = new SelectionResult();
        // 优先远程版本，其次本地版本
        if ((result.remoteVersion = versions.getRemoteVersion(context, moduleId, true)) != 0) {
            result.selection = 1;
        } else if ((result.localVersion = versions.getLocalVersion(context, moduleId)) != 0) {
            result.selection = -1;
        }
        return result;
    }

    @Override
    public void onStart() {}

    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // The null checks route to the one-argument getInstance, which searches the installed
        // providers. The two-argument form rejects a null provider, and NoSuchAlgorithmException
        // propagates to the caller.
        switch (kind) {
            case 7:
                return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
            default:
                return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
        }
    }

    @Override
    public void close(long l, long l1, long l2, long l3) {}

    @Override
    public void onEvent(int code, Serializable data) {}

    @Override
    public long now() {
        // Wall-clock milliseconds, not a monotonic clock, so the value can move backward if the
        // device time is changed.
        return System.currentTimeMillis();
    }

    @Override
    public void onStop() {}

    @Override
    public long initialize(byte[] bs, long l, long l1, long l2, long l3) {
        // Returns a fixed non-zero value whatever the arguments, like the other initialize
        // methods.
        return 1L;
    }

    @Override
    public long initializeFrameBufferReleaseCallback(long l) {
        return 1L;
    }

    @Override
    public long initializeFrameManager() {
        return 1L;
    }

    @Override
    public long initializeResultsCallback() {
        return 1L;
    }

    @Override
    public byte[] process(long l, long l1, long l2, byte[] bs, int i, int i1, int i2, int i3) {
        // A new empty result is serialized on every call, so callers always get a fresh byte
        // array.
        return PipelineResults.empty().toByteArray();
    }

    @Override
    public byte[] processBitmap(long l, long l1, Bitmap bitmap, int i, int i1, int i2, int i3) {
        return PipelineResults.empty().toByteArray();
    }

    @Override
    public byte[] processYuvFrame(long l, long l1, ByteBuffer buffer, ByteBuffer buffer1, ByteBuffer buffer2, int i,
            int i1, int i2, int i3, int i4, int i5) {
        return PipelineResults.empty().toByteArray();
    }

    @Override
    public void start(long l) {}

    @Override
    public boolean stop(long l) {
        // Reports a successful stop although no work was ever started.
        return true;
    }

    @Override
    public void waitUntilIdle(long l) {}
}
