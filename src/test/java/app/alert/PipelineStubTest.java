/*
 * Tests PipelineStub's module choice between remote and local versions, its engine lookup by kind,
 * its empty process result and createLinePath.
 */
package app.alert;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.RectF;
import java.security.*;
import loader.ModuleVersions;
import loader.SelectionResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PipelineStubTest {

    /**
     * Runs selectModule for "ocr" with fixed versions and joins selection, remoteVersion and
     * localVersion into one string.
     */
    static String pick(int remote, int local) {
        SelectionResult r = new PipelineStub(0).selectModule(null, "ocr", new ModuleVersions() {
            public int getLocalVersion(Context c, String id) { return local; }
            public int getRemoteVersion(Context c, String id, boolean staging) { return remote; }
        });
        return r.selection + " " + r.remoteVersion + " " + r.localVersion;
    }

    @Test
    public void picksRemoteBeforeLocal() {
        // Remote 3 beats local 2, giving selection 1 with local reported as 0. With no remote the
        // local 2 gives -1, and with neither version everything is 0.
        assertEquals("1 3 0", pick(3, 2));
        assertEquals("-1 0 2", pick(0, 2));
        assertEquals("0 0 0", pick(0, 0));
    }

    @Test
    public void enginesByKind() throws Exception {
        // Kind 7 gives a KeyFactory and kind 0 a MessageDigest; an unknown algorithm throws for
        // both kinds.
        assertTrue(new PipelineStub(7).getInstance("RSA", null) instanceof KeyFactory);
        assertTrue(new PipelineStub(0).getInstance("SHA-256", null) instanceof MessageDigest);
        assertThrows(NoSuchAlgorithmException.class, () -> new PipelineStub(7).getInstance("NOPE", null));
        assertThrows(NoSuchAlgorithmException.class, () -> new PipelineStub(0).getInstance("NOPE", null));
    }

    @Test
    public void emptyResultsAndLinePath() {
        assertEquals(0, new PipelineStub(0).process(1, 1, 1, new byte[] {1}, 1, 1, 0, 0).length);
        RectF bounds = new RectF();
        // The path from (1,2) to (5,8) must have exactly those corners as its bounds.
        PipelineStub.createLinePath(1, 2, 5, 8).computeBounds(bounds, true);
        assertEquals(new RectF(1, 2, 5, 8), bounds);
    }
}
