package com.obrovan.platerecognizer.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Target plates, capture records and settings of the scan screen, kept in the app's preferences. */
public final class LocalStore {
    public final Context context;
    public final SharedPreferences prefs;

    public LocalStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("plate_store", Context.MODE_PRIVATE);
    }

    public static final class CaptureRecord {
        public final String matchedPlate;
        public final String fullText;
        public final float confidence;
        public long time;
        public String imagePath;

        public CaptureRecord(String matchedPlate, String fullText, float confidence) {
            this.matchedPlate = matchedPlate;
            this.fullText = fullText;
            this.confidence = confidence;
            this.time = System.currentTimeMillis();
        }
    }

    public List<String> getTargetPlates() {
        ArrayList<String> plates = new ArrayList<>();
        JSONArray array = array("target_plates");
        for (int i = 0; i < array.length(); i++) {
            plates.add(array.optString(i));
        }
        return plates;
    }

    /** 0 added, 1 empty, 2 shorter than 2 characters, 3 already there (compared without case). */
    public int addTargetPlate(String plate) {
        String p = plate == null ? "" : plate.trim().toUpperCase(Locale.ROOT);
        if (p.isEmpty()) {
            return 1;
        }
        if (p.length() < 2) {
            return 2;
        }
        List<String> plates = getTargetPlates();
        if (plates.contains(p)) {
            return 3;
        }
        plates.add(p);
        prefs.edit().putString("target_plates", new JSONArray(plates).toString()).apply();
        return 0;
    }

    public void removeTargetPlate(String plate) {
        List<String> plates = getTargetPlates();
        plates.remove(plate);
        prefs.edit().putString("target_plates", new JSONArray(plates).toString()).apply();
    }

    public synchronized void saveRecord(CaptureRecord record) {
        JSONArray array = array("capture_records");
        try {
            array.put(new JSONObject().put("plate", record.matchedPlate).put("text", record.fullText)
                    .put("confidence", (double) record.confidence).put("time", record.time)
                    .put("image", record.imagePath));
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString("capture_records", array.toString()).commit();
    }

    /** Newest first. */
    public synchronized List<CaptureRecord> loadRecords() {
        ArrayList<CaptureRecord> records = new ArrayList<>();
        JSONArray array = array("capture_records");
        for (int i = array.length() - 1; i >= 0; i--) {
            JSONObject o = array.optJSONObject(i);
            CaptureRecord r = new CaptureRecord(o.optString("plate"), o.optString("text"), (float) o.optDouble("confidence"));
            r.time = o.optLong("time");
            r.imagePath = o.isNull("image") ? null : o.optString("image");
            records.add(r);
        }
        return records;
    }

    /** Drops every record and its photo. */
    public synchronized void clearRecords() {
        File[] photos = getPhotoDir().listFiles();
        if (photos != null) {
            for (File photo : photos) {
                photo.delete();
            }
        }
        prefs.edit().remove("capture_records").commit();
    }

    public File getPhotoDir() {
        File dir = new File(context.getFilesDir(), "captures");
        dir.mkdirs();
        return dir;
    }

    public boolean isVibrateEnabled() {
        return prefs.getBoolean("vibrate_enabled", true);
    }

    private JSONArray array(String key) {
        try {
            return new JSONArray(prefs.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
