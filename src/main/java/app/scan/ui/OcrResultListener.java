/*
 * Plays one of two roles, set by the constructor that built it. Built by FrameAnalyzer with an
 * analyzer, a start time and an ImageProxy, it receives the recognizer's success or failure,
 * clears the analyzer's busy flag, records how long the pass took and closes the image. On success
 * it also turns each non-blank text line into a RecognizedLine, checks it against every target
 * plate and publishes the detections and frame size to the activity. Built with a future, a
 * scheduler and a delay, it only acts as a resolver that passes those fields and the completer to
 * Futures.d.
 */
package app.scan.ui;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

import app.ui.UiTaskRunnable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.util.concurrent.ListenableFuture;
import com.obrovan.platerecognizer.data.PlateMatcher;
import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class OcrResultListener implements OnSuccessListener, OnFailureListener, Resolver {
    /**
     * owner holds the FrameAnalyzer or the ListenableFuture, and resource holds the ImageProxy or
     * the ScheduledExecutorService. Each callback casts these fields for its own role, so an
     * instance only works in the role its constructor set up.
     */
    public final Object owner;
    public final Object resource;
    public final long startTime;

    public OcrResultListener(long delay, ScheduledExecutorService scheduledExecutorService, ListenableFuture future) {
        this.owner = future;
        this.resource = scheduledExecutorService;
        this.startTime = delay;
    }

    public OcrResultListener(FrameAnalyzer owner, long startTime, ImageProxy image) {
        this.owner = owner;
        this.startTime = startTime;
        this.resource = image;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        return Futures.d((ListenableFuture) owner, (ScheduledExecutorService) resource, startTime, completer);
    }

    @Override
    public void onFailure(Exception e) {
        FrameAnalyzer analyzer = (FrameAnalyzer) owner;
        long startTime = this.startTime;
        ImageProxy image = (ImageProxy) resource;

        // idleTime covers the whole pass, measured from before process was called. A value over
        // 500 makes FrameAnalyzer skip its next eligible frame.
        analyzer.idleTime = System.currentTimeMillis() - startTime;
        analyzer.busy = false;
        if (image != null) {
            image.close();
        }
    }

    @Override
    public void onSuccess(Object value) {
        FrameAnalyzer analyzer = (FrameAnalyzer) owner;
        long startTime = this.startTime;
        ImageProxy image = (ImageProxy) resource;
        Text result = (Text) value;

        analyzer.idleTime = System.currentTimeMillis() - startTime;
        analyzer.busy = false;
        ArrayList<RecognizedLine> detections = new ArrayList<>();
        StringBuilder fullText = new StringBuilder();
        String matchedSummary = "";

        for (Text.TextBlock block : result.getTextBlocks()) {
            String blockText = block.getText();
            if (blockText != null) {
                // fullText joins every block with spaces and is stored as lastText whether or not
                // anything matched.
                fullText.append(blockText).append(" ");
            }

            for (Text.Line textLine : block.getLines()) {
                String text = textLine.getText();
                if (text == null || text.trim().isEmpty()) {
                    continue;
                }

                RecognizedLine line = new RecognizedLine();
                line.plateText = text.trim();
                line.box = textLine.getBoundingBox();
                float confidence = textLine.getConfidence();
                // Out-of-range or NaN confidence falls back to 0.5
                if (!(confidence >= 0.0f) || !(confidence <= 1.0f)) {
                    confidence = 0.5f;
                }
                line.confidence = confidence;
                line.matched = false;

                for (String target : (List<String>) analyzer.activity.targetPlates) {
                    if (PlateMatcher.isMatch(text, target)) {
                        line.matched = true;
                        // matchedSummary collects each matched target once, joined by |. For
                        // example, if targets AB1 and CD2 both match, it becomes "AB1|CD2". The
                        // contains check is a substring test, so a target that appears inside an
                        // earlier entry is not added again.
                        if (!matchedSummary.contains(target)) {
                            if (!matchedSummary.isEmpty()) {
                                matchedSummary = matchedSummary + "|";
                            }
                            matchedSummary = matchedSummary + target;
                        }
                    }
                }
                detections.add(line);
            }
        }

        analyzer.activity.detections = detections;
        analyzer.activity.frameWidth = image.getWidth();
        analyzer.activity.frameHeight = image.getHeight();
        analyzer.activity.lastText = fullText.toString().trim();
        String firstMatched = "";
        if (!matchedSummary.isEmpty()) {
            // Only the first target in the summary is passed on. An empty string means nothing
            // matched in this frame.
            firstMatched = matchedSummary.contains("|") ? matchedSummary.split("\\|")[0] : matchedSummary;
        }
        // The UI task receives mode 11 and the first match. The image is closed only after its
        // width and height have been read.
        analyzer.activity.runOnUiThread(new UiTaskRunnable(analyzer, 11, firstMatched));
        image.close();
    }
}
