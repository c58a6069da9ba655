/*
 * Holds the scanning keyboard's settings in a private SharedPreferences file and turns scanned IDs
 * into the text lines that get typed. Each getter reads its key live with a fixed default, so
 * every ScanConfig on the same file sees values written by the setters without reloading. Setters
 * use apply(), which updates the in-memory values at once and writes to disk in the background.
 * formatOutput and formatCombined build a line from the current format, prefix and suffix.
 * needsTid and isCombinedFormat tell a caller which IDs the current format prints.
 */
package in.mitazo.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared scan settings, backed by their own SharedPreferences file.
 */
public class ScanConfig {

    /**
     * Scan mode codes. getScanMode defaults to MODE_BOTH, and nothing here checks that a stored
     * value is one of these three.
     */
    public static final int MODE_UHF = 0;
    public static final int MODE_BARCODE = 1;
    public static final int MODE_BOTH = 2;

    /**
     * Suffix codes that getSuffixString maps to characters. Any code other than ENTER, TAB or
     * SPACE, SUFFIX_NONE included, yields an empty suffix.
     */
    public static final int SUFFIX_NONE = 0;
    public static final int SUFFIX_ENTER = 1;
    public static final int SUFFIX_TAB = 2;
    public static final int SUFFIX_SPACE = 3;

    /** Single-line EPC only. */
    public static final int FORMAT_EPC_ONLY = 0;
    /** One row: EPC, TID */
    public static final int FORMAT_EPC_TID = 1;
    /** One row: EPC, TID, timestamp */
    public static final int FORMAT_EPC_TID_TIME = 2;
    /** One row: UHF EPC, UHF TID, barcode, timestamp */
    public static final int FORMAT_EPC_TID_BARCODE_TIME = 3;

    /**
     * Trigger codes. getTriggerMode defaults to continuous, and setTriggerMode stores any int
     * unchecked.
     */
    public static final int TRIGGER_CONTINUOUS = 0;
    public static final int TRIGGER_SINGLE = 1;

    private static final String PREFS_NAME = "mitazo_kb_prefs";

    private static final String KEY_SCAN_MODE = "scan_mode";
    private static final String KEY_PREFIX = "prefix";
    private static final String KEY_SUFFIX_TYPE = "suffix_type";
    private static final String KEY_POWER = "rf_power";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_BEEP = "beep";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_AUTO_START = "auto_start";
    private static final String KEY_FORMAT = "output_format";
    private static final String KEY_TRIGGER_MODE = "trigger_mode";
    private static final String KEY_AUTO_MODE = "auto_mode";
    private static final String KEY_WEBHOOK_URL = "webhook_url";
    private static final String KEY_DEDUPE_MS = "dedupe_window_ms";

    private final SharedPreferences prefs;

    public ScanConfig(Context ctx) {
        // Uses the application context, so the stored preferences object does not keep a calling
        // activity alive.
        prefs = ctx.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public int getScanMode() {
        return prefs.getInt(KEY_SCAN_MODE, MODE_BOTH);
    }

    public String getPrefix() {
        return prefs.getString(KEY_PREFIX, "");
    }

    public int getSuffixType() {
        return prefs.getInt(KEY_SUFFIX_TYPE, SUFFIX_ENTER);
    }

    public int getFormat() {
        return prefs.getInt(KEY_FORMAT, FORMAT_EPC_ONLY);
    }

    /** Returns the RF output power in cdBm (e.g. 3300 = 33 dBm). */
    public int getRfPower() {
        return prefs.getInt(KEY_POWER, 3300);
    }

    public boolean isVibrate() {
        return prefs.getBoolean(KEY_VIBRATE, true);
    }

    public boolean isBeep() {
        return prefs.getBoolean(KEY_BEEP, true);
    }

    public boolean isAutoStart() {
        return prefs.getBoolean(KEY_AUTO_START, false);
    }

    public int getTriggerMode() {
        return prefs.getInt(KEY_TRIGGER_MODE, TRIGGER_CONTINUOUS);
    }

    /** Dedupe window in milliseconds. */
    public int getDedupeWindowMs() {
        return prefs.getInt(KEY_DEDUPE_MS, 3000);
    }

    public boolean isAutoMode() {
        return prefs.getBoolean(KEY_AUTO_MODE, false);
    }

    public String getWebhookUrl() {
        return prefs.getString(KEY_WEBHOOK_URL, "");
    }

    public String getSuffixString() {
        switch (getSuffixType()) {
            case SUFFIX_ENTER: return "\n";
            case SUFFIX_TAB: return "\t";
            case SUFFIX_SPACE: return " ";
            default: return "";
        }
    }

    /**
     * False only for FORMAT_EPC_ONLY and for codes outside the four defined formats.
     */
    public boolean needsTid() {
        int f = getFormat();
        return f == FORMAT_EPC_TID || f == FORMAT_EPC_TID_TIME || f == FORMAT_EPC_TID_BARCODE_TIME;
    }

    /**
     * Formats a scan result line with the configured prefix and suffix. CSV
     * lines include EPC and TID as separate fields (IDs shown in full, un-truncated).
     */
    public String formatOutput(String epc, String tid) {
        String body;
        switch (getFormat()) {
            case FORMAT_EPC_TID:
                // A null or empty TID leaves an empty field, so EPC "E1" with a null TID gives
                // "E1,".
                body = epc + "," + safeTid(tid);
                break;
            case FORMAT_EPC_TID_TIME:
                body = epc + "," + safeTid(tid) + "," + nowTimestamp();
                break;
            // FORMAT_EPC_TID_BARCODE_TIME also lands here and gives the bare EPC, because its row
            // is built by formatCombined. Example: prefix "A", EPC "E1" and the Enter suffix give
            // "AE1\n".
            default:
                body = epc;
                break;
        }
        return getPrefix() + body + getSuffixString();
    }

    private static String safeTid(String tid) {
        // Turns null into an empty string. Every other value, empty included, passes through
        // unchanged.
        return tid == null || tid.isEmpty() ? "" : tid;
    }

    private static String nowTimestamp() {
        // Gives the time of day only, in the device's default time zone and with US digits. A new
        // formatter is built per call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    public void setEnabled(boolean v) {
        prefs.edit().putBoolean(KEY_ENABLED, v).apply();
    }

    public void setScanMode(int v) {
        prefs.edit().putInt(KEY_SCAN_MODE, v).apply();
    }

    public void setPrefix(String v) {
        prefs.edit().putString(KEY_PREFIX, v).apply();
    }

    public void setSuffixType(int v) {
        prefs.edit().putInt(KEY_SUFFIX_TYPE, v).apply();
    }

    public void setFormat(int v) {
        prefs.edit().putInt(KEY_FORMAT, v).apply();
    }

    public void setRfPower(int v) {
        prefs.edit().putInt(KEY_POWER, v).apply();
    }

    public void setVibrate(boolean v) {
        prefs.edit().putBoolean(KEY_VIBRATE, v).apply();
    }

    public void setBeep(boolean v) {
        prefs.edit().putBoolean(KEY_BEEP, v).apply();
    }

    public void setAutoStart(boolean v) {
        prefs.edit().putBoolean(KEY_AUTO_START, v).apply();
    }

    public void setTriggerMode(int v) {
        prefs.edit().putInt(KEY_TRIGGER_MODE, v).apply();
    }

    public void setDedupeWindowMs(int v) {
        prefs.edit().putInt(KEY_DEDUPE_MS, v).apply();
    }

    public void setAutoMode(boolean v) {
        prefs.edit().putBoolean(KEY_AUTO_MODE, v).apply();
    }

    public void setWebhookUrl(String v) {
        prefs.edit().putString(KEY_WEBHOOK_URL, v).apply();
    }

    /** Combined single-row format with UHF EPC+TID and Barcode. */
    public boolean isCombinedFormat() {
        return getFormat() == FORMAT_EPC_TID_BARCODE_TIME;
    }

    /**
     * Formats a combined scan line: UHF EPC, UHF TID, Barcode, timestamp.
     * IDs are written in full (untruncated).
     */
    public String formatCombined(String epc, String tid, String barcode) {
        StringBuilder sb = new StringBuilder();
        // safeTid is used for every field, so a missing EPC, TID or barcode becomes an empty
        // column and the row always has four fields. Example: null TID gives "E1,,B7,12:30:05"
        // before the prefix and suffix are added.
        sb.append(safeTid(epc)).append(',');
        sb.append(safeTid(tid)).append(',');
        sb.append(safeTid(barcode)).append(',');
        sb.append(nowTimestamp());
        return getPrefix() + sb.toString() + getSuffixString();
    }
}
