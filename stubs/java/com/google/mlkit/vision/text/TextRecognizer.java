// Stand-in for ML Kit's on-device text recognizer: hands the frame's encoded image to Debian's
// Tesseract ("tesseract FILE stdout tsv") on a worker thread and builds Text from its word rows.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class TextRecognizer {

    /**
     * Each call starts its own thread, with no cap on how many run at once; any failure, such as a
     * missing tesseract or a nonzero exit, fails the task.
     */
    public Task<Text> process(InputImage input) {
        TaskCompletionSource<Text> task = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                task.setResult(recognize(input));
            } catch (Exception e) {
                task.setException(e);
            }
        }, "text-recognizer").start();
        return task.getTask();
    }

    private static Text recognize(InputImage input) throws IOException, InterruptedException {
        // The frame's single plane holds the encoded image file, as for a JPEG camera image.
        ByteBuffer buffer = input.image.getPlanes()[0].getBuffer().duplicate();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        File file = File.createTempFile("frame", ".img");
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            // its notes on stderr are dropped: a closed stderr pipe would kill it with SIGPIPE
            Process p = new ProcessBuilder("tesseract", file.getPath(), "stdout", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            Text text = new Text();
            HashMap<String, Text.Line> lines = new HashMap<>();
            HashMap<String, Text.TextBlock> blocks = new HashMap<>();
            HashMap<Text.Line, float[]> confidences = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                reader.readLine();
                String row;
                while ((row = reader.readLine()) != null) {
                    // level page block par line word left top width height conf text
                    String[] f = row.split("\t", -1);
                    if (f.length < 12 || !"5".equals(f[0]) || f[11].trim().isEmpty()) {
                        continue;
                    }
                    Text.TextBlock block = blocks.get(f[2]);
                    if (block == null) {
                        block = new Text.TextBlock();
                        blocks.put(f[2], block);
                        text.blocks.add(block);
                    }
                    // Keyed by block, paragraph and line number, so equal line numbers in two
                    // paragraphs stay apart; blocks are keyed by number alone and so merge their
                    // paragraphs.
                    String lineKey = f[2] + "/" + f[3] + "/" + f[4];
                    Text.Line line = lines.get(lineKey);
                    if (line == null) {
                        line = new Text.Line();
                        lines.put(lineKey, line);
                        block.lines.add(line);
                        confidences.put(line, new float[2]);
                    }
                    int left = Integer.parseInt(f[6]);
                    int top = Integer.parseInt(f[7]);
                    Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
                    if (line.box == null) {
                        line.box = box;
                    } else {
                        line.box.union(box);
                    }
                    line.text = line.text.isEmpty() ? f[11].trim() : line.text + " " + f[11].trim();
                    float[] sum = confidences.get(line);
                    sum[0] += Float.parseFloat(f[10]);
                    sum[1]++;
                    // Mean of the words' 0–100 scores, scaled to 0–1: words at 90 and 70 give 0.8.
                    line.confidence = sum[0] / sum[1] / 100f;
                }
            }
            if (p.waitFor() != 0) {
                throw new IOException("tesseract exited with " + p.exitValue());
            }
            return text;
        } finally {
            file.delete();
        }
    }
}
