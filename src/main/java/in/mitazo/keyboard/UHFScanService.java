/*
 * Runs as a sticky foreground service that turns trigger broadcasts into UHF tag inventories and
 * barcode scans. It sends each result either as a text-injection broadcast to its own package or
 * as a JSON POST to a webhook. A press starts the barcode engine, the UHF inventory or both, based
 * on scan mode. The barcode engine goes through ScansManager, switched to broadcast input mode.
 * The UHF inventory runs as single-tag or continuous, based on trigger mode, and a release stops
 * both. Tags arrive in ReadListener callbacks and barcodes in firmware broadcasts; both reach
 * emitLine, optionally paired first in the combine buffer. The state they share is
 * inventoryRunning, the seenEpcs dedupe map (trimmed every 30 s) and the comb* pairing slots.
 */
package in.mitazo.keyboard;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ScansManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.pda.uhf.UHFEngine;
import com.pda.uhf.UHFParamsOperator;
import com.pda.uhf.UHFSetting;
import com.pda.uhf.model.InventoryMode;
import com.pda.uhf.model.InventoryParams;
import com.uhf.api.cls.ReadExceptionListener;
import com.uhf.api.cls.ReadListener;
import com.uhf.api.cls.Reader;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Foreground service: reads UHF tags on trigger, drives the barcode engine through ScansManager,
 * listens for UPLOAD_BARCODE_DATA, and can combine UHF+barcode into one output line.
 */
public class UHFScanService extends Service {

    private static final String TAG = "MitazoUHFService";
    private static final String CHANNEL_ID = "mitazo_uhf_kb";
    /**
     * Id passed to startForeground; buildNotification creates the CHANNEL_ID channel first, so the
     * notification always has a channel to post to.
     */
    private static final int NOTIF_ID = 1001;

    /**
     * Sent after every emitted line with no package set, unlike the inject intent; EXTRA_EPC holds
     * the barcode when a line has no EPC.
     */
    public static final String ACTION_SCAN_RESULT   = "in.mitazo.keyboard.ACTION_SCAN_RESULT";
    /**
     * These three actions are registered with RECEIVER_NOT_EXPORTED, so only broadcasts from this
     * app reach them; the hardware key actions are registered separately as exported.
     */
    public static final String ACTION_TRIGGER_DOWN  = "in.mitazo.keyboard.ACTION_TRIGGER_DOWN";
    public static final String ACTION_TRIGGER_UP    = "in.mitazo.keyboard.ACTION_TRIGGER_UP";
    /**
     * Lets the app feed a barcode string, under EXTRA_BARCODE, into the same handleBarcode path
     * that firmware broadcasts use.
     */
    public static final String ACTION_RAW_BARCODE   = "in.mitazo.keyboard.ACTION_RAW_BARCODE";
    public static final String EXTRA_EPC     = "epc";
    public static final String EXTRA_TID     = "tid";
    public static final String EXTRA_BARCODE = "barcode";

    private static final String FIRMWARE_BARCODE_ACTION_PRIMARY =
            "android.scanservice.action.UPLOAD_BARCODE_DATA";
    private static final String FIRMWARE_BARCODE_ACTION_LEGACY  =
            "com.android.server.scannerservice.broadcast";

    /**
     * Option bits ORed into InventoryParams.option: RSSI|FREQ gives 0x0A00 without TID, and adding
     * EMDDATA gives 0x8A00; the start methods log this value as "a00" or "8a00".
     */
    private static final int META_RSSI    = 0x0200;
    private static final int META_EMDDATA = 0x8000;
    private static final int META_FREQ    = 0x0800;

    /**
     * How long a lone tag or barcode waits for its partner in combined format before being flushed
     * alone.
     */
    private static final long COMBINED_PAIR_WINDOW_MS = 500L;

    /**
     * Created first in onCreate and queried on each trigger, read and emit, rather than copied
     * into fields here.
     */
    private ScanConfig         config;
    private Vibrator           vibrator;
    private ToneGenerator      toneGenerator;
    private ExecutorService    webhookExecutor;
    private ScansManager       scansManager;

    /**
     * Both timers, the purge cycle and the combine flush, run on the main looper, so flushCombined
     * can run here and also directly from whichever thread delivers a scan; hence the synchronized
     * combine methods.
     */
    private final Handler  mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so that removeCallbacks(combFlush) can cancel the pending flush.
     */
    private final Runnable combFlush   = this::flushCombined;
    /**
     * Pending halves of a combined pair, where null means the slot is empty; combTid is only set
     * together with combEpc, and flushCombined clears all three.
     */
    private String combEpc;
    private String combTid;
    private String combBarcode;

    /**
     * Set only by connectUHF and disconnectUHF; it gates applyPowerSetting and the UHF branch of a
     * trigger press.
     */
    private boolean uhfConnected    = false;
    /**
     * Guards against starting a second inventory on a repeated press; cleared by stopInventory and
     * by the exception listener.
     */
    private boolean inventoryRunning = false;
    private boolean continuousActive = false;

    /**
     * Maps an EPC hex string to the time it was last delivered in continuous mode;
     * ConcurrentHashMap lets the purger remove entries through its iterator while puts happen,
     * without ConcurrentModificationException.
     */
    private final ConcurrentHashMap<String, Long> seenEpcs = new ConcurrentHashMap<>();

    private static final String UART_PATH  = "/dev/ttysWK0";

    /**
     * -1 means the original mode was never read, and restoreScansManager then leaves the input
     * mode alone.
     */
    private int originalInputMode = -1;

    private static final int BROADCAST_INPUT_MODE = 0;
    private static final int INPUTTEXT_INPUT_MODE = 1;

    /**
     * Every 30 s, drops entries older than four dedupe windows, with the window floored at 1000
     * ms: a 2000 ms window trims after 8000 ms, and a 300 ms window trims after 4000 ms. Because
     * that age always exceeds the raw window, trimming never changes a dedupe decision; it only
     * bounds the map's size.
     */
    private final Runnable epcPurger = new Runnable() {
        @Override public void run() {
            long now    = System.currentTimeMillis();
            long window = Math.max(1000L, config.getDedupeWindowMs());
            Iterator<Map.Entry<String, Long>> it =
                    seenEpcs.entrySet().iterator();
            int removed = 0;
            while (it.hasNext()) {
                Map.Entry<String, Long> e = it.next();
                if (now - e.getValue() > 4 * window) { it.remove(); removed++; }
            }
            if (removed > 0) Log.d(TAG, "epcPurger: trimmed " + removed + " stale entries");
            // Re-posts itself, so the single postDelayed in onCreate keeps the cycle alive until
            // onDestroy removes it.
            mainHandler.postDelayed(this, 30_000L);
        }
    };

    /**
     * Time of the last beep/vibrate check; emitLine updates it whenever 80 ms have passed, even
     * when both kinds of feedback are turned off.
     */
    private long lastBeepMs = 0L;

    // Local binder only – no AIDL binder.
    public class LocalBinder extends Binder {
        /**
         * Lets a client in the same process that binds reach this instance directly, for example
         * to call applyPowerSetting or the trigger methods.
         */
        UHFScanService getService() { return UHFScanService.this; }
    }
    private final IBinder binder = new LocalBinder();

    @Override public IBinder onBind(Intent intent) { return binder; }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist first: applyPowerSetting, reached through connectUHF, and buildNotification
        // both read it.
        config = new ScanConfig(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A ToneGenerator failure is tolerated; emitLine checks for null before beeping.
        try {
            toneGenerator = new ToneGenerator(
                    AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        } catch (Exception e) {
            Log.w(TAG, "ToneGenerator init failed: " + e);
            toneGenerator = null;
        }

        UHFSetting.initRoot(getApplicationContext());
        // A failed connect does not stop the service; barcode scanning still works, and the UHF
        // branch of a press only logs and skips.
        connectUHF();
        initScansManager();

        startForeground(NOTIF_ID, buildNotification());

        // Two fixed worker threads with a queue of 64 posts; when the queue is full,
        // DiscardOldestPolicy drops the oldest queued post so the newest scans still go out.
        webhookExecutor = new ThreadPoolExecutor(
                2, 2, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(64),
                r -> {
                    Thread t = new Thread(r, "mitazo-webhook");
                    t.setDaemon(true);
                    t.setPriority(Thread.NORM_PRIORITY - 1);
                    return t;
                },
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );

        // Starts the self-rescheduling purge cycle.
        mainHandler.postDelayed(epcPurger, 30_000L);

        // Receivers are registered last, so no trigger or barcode can arrive before config, the
        // executor and the hardware are set up.
        IntentFilter trigFilter = new IntentFilter();
        trigFilter.addAction(ACTION_TRIGGER_DOWN);
        trigFilter.addAction(ACTION_TRIGGER_UP);
        trigFilter.addAction(ACTION_RAW_BARCODE);
        registerReceiver(triggerReceiver, trigFilter, Context.RECEIVER_NOT_EXPORTED);

        // Hardware key broadcasts come from outside this app, so this filter is registered as
        // exported, on the same triggerReceiver.
        IntentFilter hwFilter = new IntentFilter();
        hwFilter.addAction("com.android.hc.KEY_DOWN");
        hwFilter.addAction("com.android.hc.KEY_UP");
        hwFilter.addAction("com.android.hc11.KEY_DOWN");
        registerReceiver(triggerReceiver, hwFilter, Context.RECEIVER_EXPORTED);

        // Firmware barcode broadcasts also come from outside the app, so this filter is exported
        // too.
        IntentFilter bcFilter = new IntentFilter();
        bcFilter.addAction(FIRMWARE_BARCODE_ACTION_PRIMARY);
        bcFilter.addAction(FIRMWARE_BARCODE_ACTION_LEGACY);
        registerReceiver(barcodeReceiver, bcFilter, Context.RECEIVER_EXPORTED);

        Log.i(TAG, "UHF Scan Service started (mode=" +
                (config.getTriggerMode() == ScanConfig.TRIGGER_CONTINUOUS ? "continuous" : "single") + ")");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a kill, the system restarts the service without redelivering the intent; all setup
        // happens in onCreate, so the intent is ignored.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // One unregisterReceiver call removes triggerReceiver from both filters it was registered
        // with; exceptions are swallowed so the rest of the teardown still runs.
        try { unregisterReceiver(triggerReceiver); } catch (Exception ignored) {}
        try { unregisterReceiver(barcodeReceiver); } catch (Exception ignored) {}
        try { mainHandler.removeCallbacks(epcPurger); } catch (Exception ignored) {}
        try { mainHandler.removeCallbacks(combFlush); } catch (Exception ignored) {}
        // Inventory stops before the module is disconnected, and the scanner input mode is
        // restored before power is cut.
        stopInventory();
        restoreScansManager();
        disconnectUHF();
        if (toneGenerator != null) {
            try { toneGenerator.release(); } catch (Exception ignored) {}
            toneGenerator = null;
        }
        if (webhookExecutor != null) {
            // Attempts to interrupt running posts, and queued payloads are dropped without being
            // sent.
            webhookExecutor.shutdownNow();
            webhookExecutor = null;
        }
        seenEpcs.clear();
        super.onDestroy();
        Log.i(TAG, "UHF Scan Service stopped");
    }

    // ── UHF Module ────────────────────────────────────────────────────────────

    private void connectUHF() {
        // Powers the module before connecting; only MT_OK_ERR counts as connected, and any other
        // result leaves uhfConnected false.
        UHFEngine.getEngine().powerOn();
        Reader.READER_ERR err = UHFEngine.getEngine().connectModule(UART_PATH, 1);
        uhfConnected = (err == Reader.READER_ERR.MT_OK_ERR);
        if (uhfConnected) {
            // RF power is applied at once, because applyPowerSetting does nothing while the module
            // is disconnected.
            applyPowerSetting();
            Log.i(TAG, "UHF module connected");
        } else {
            Log.e(TAG, "UHF module connection failed: " + err);
        }
    }

    /**
     * Runs whether or not the connect succeeded.
     */
    private void disconnectUHF() {
        UHFEngine.getEngine().disconnectModule();
        UHFEngine.getEngine().powerOff();
        uhfConnected = false;
    }

    // ── Barcode engine (ScansManager unified input) ──────────────────────────
    //
    // Uses android.app.ScansManager to read the input mode configured in the
    // device's Scanner app. We then:
    //   1) force Input Mode = 0 (Broadcast) so the firmware broadcasts every scan,
    //   2) call startScan()/stopScan() per trigger.

    private void initScansManager() {
        try {
            // Returns null on devices without this system service; barcode scanning is then
            // disabled, but the service keeps running.
            scansManager = (ScansManager) getSystemService("scans");
            if (scansManager == null) {
                Log.w(TAG, "ScansManager not available – barcode scans disabled");
                return;
            }

            // Remember the user's desired mode before overriding, so we can restore it on destroy.
            originalInputMode = scansManager.getInputMode();
            scansManager.setInputMode(BROADCAST_INPUT_MODE);

            // Read back to verify the write actually took effect.
            int actual = -1;
            // If the read-back throws, actual stays at -1, which triggers the warning below.
            try { actual = scansManager.getInputMode(); } catch (Throwable ignored) {}
            Log.i(TAG, "ScansManager ready (originalMode=" + originalInputMode
                    + ", requested BROADCAST=" + BROADCAST_INPUT_MODE
                    + ", actual after=" + actual + ")");
            if (actual != BROADCAST_INPUT_MODE) {
                Log.w(TAG, "WARNING: input mode did not switch to BROADCAST. "
                        + "Open the Scanner app on the device and set 'Output Mode' to Broadcast manually.");
            }
        } catch (Throwable t) {
            Log.e(TAG, "Failed to init ScansManager: " + t);
            scansManager = null;
        }
    }

    /**
     * Stops any active scan, and then restores the mode only if one was read and it differs from
     * broadcast: an original of INPUTTEXT_INPUT_MODE (1) is written back, while an original of 0
     * needs nothing. Setting the field to null turns later start and stop calls into no-ops.
     */
    private void restoreScansManager() {
        if (scansManager == null) return;
        try { scansManager.stopScan(); } catch (Throwable ignored) {}
        if (originalInputMode != -1 && originalInputMode != BROADCAST_INPUT_MODE) {
            try {
                scansManager.setInputMode(originalInputMode);
                Log.i(TAG, "Restored ScansManager input mode=" + originalInputMode);
            } catch (Throwable t) {
                Log.w(TAG, "Restore input mode failed: " + t);
            }
        }
        scansManager = null;
    }

    /**
     * A no-op when ScansManager is unavailable; a failure is logged and does not block the UHF
     * side of the same press.
     */
    private void startBarcodeScan() {
        if (scansManager == null) return;
        try {
            scansManager.startScan();
            Log.d(TAG, "ScansManager.startScan()");
        } catch (Throwable t) {
            Log.w(TAG, "startScan failed: " + t);
        }
    }

    private void stopBarcodeScan() {
        if (scansManager == null) return;
        try { scansManager.stopScan(); } catch (Throwable ignored) {}
    }

    /**
     * Public so that it can be reapplied after a settings change; it builds a one-antenna config
     * for antenna 0x01 with the same value, cast to short, for read and write power.
     */
    public void applyPowerSetting() {
        if (!uhfConnected) return;
        short power = (short) config.getRfPower();
        Reader.AntPowerConf apcf = new Reader.AntPowerConf();
        apcf.antcnt = 1;
        Reader.AntPower ap = new Reader.AntPower();
        ap.antid      = 0x01;
        ap.readPower  = power;
        ap.writePower = power;
        apcf.Powers[0] = ap;
        UHFParamsOperator.getInstance().setAntPowerConf(apcf);
    }

    /**
     * MODE_BOTH starts both engines. The barcode engine starts even when UHF is not connected. A
     * repeated press while an inventory runs calls startScan again, but it does not restart UHF.
     */
    public void onTriggerPressed() {
        int mode = config.getScanMode();
        boolean wantUhf     = (mode == ScanConfig.MODE_UHF || mode == ScanConfig.MODE_BOTH);
        boolean wantBarcode = (mode == ScanConfig.MODE_BARCODE || mode == ScanConfig.MODE_BOTH);

        // Barcode scan is started before the UHF inventory.
        if (wantBarcode) startBarcodeScan();

        if (wantUhf) {
            if (!uhfConnected) {
                Log.w(TAG, "onTriggerPressed: UHF not connected – UHF skipped");
            } else if (!inventoryRunning) {
                // Trigger mode is read at press time, so a changed setting applies to the next
                // press.
                if (config.getTriggerMode() == ScanConfig.TRIGGER_CONTINUOUS) {
                    Log.d(TAG, "onTriggerPressed → continuous inventory");
                    startContinuousInventory();
                } else {
                    Log.d(TAG, "onTriggerPressed → single-tag inventory");
                    startSingleTagInventory();
                }
            }
        }
    }

    /**
     * Always stops both engines, even if the press started only one; both stop calls are no-ops
     * when idle.
     */
    public void onTriggerReleased() {
        Log.d(TAG, "onTriggerReleased");
        stopInventory();
        continuousActive = false;
        stopBarcodeScan();
    }

    /**
     * Reads 12 bytes from bank 0x02 at address 0, with no access password; the data comes back in
     * TagInfo.EmbededData, which the listeners hex-encode as the tid. It runs before
     * startInventory in both start methods.
     */
    private void configureTidRead() {
        Reader.EmbeddedData_ST edst = new Reader.EmbeddedData_ST();
        edst.accesspwd = null;
        edst.bank      = 0x02;
        edst.startaddr = 0x00;
        edst.bytecnt   = 12;
        UHFParamsOperator.getInstance().setTagEmbededData(edst);
    }

    private static final int META_OUTPUT_FLAGS = META_RSSI | META_FREQ;

    /**
     * Sets inventoryRunning before starting, so a re-press is ignored; in the code shown, it stays
     * true until the first tag arrives, the trigger is released or an exception occurs.
     */
    private void startSingleTagInventory() {
        inventoryRunning = true;
        boolean readTid = config.needsTid();
        InventoryParams params = new InventoryParams();
        params.ants          = new int[]{0x01};
        params.timeout       = 500;
        params.inventoryMode = InventoryMode.SINGLE_TAG;
        params.smartMode     = Reader.IT_MODE.IT_MODE_CT;
        params.option        = META_OUTPUT_FLAGS | (readTid ? META_EMDDATA : 0);
        params.isReadTid     = readTid;
        if (readTid) configureTidRead();
        UHFEngine.getEngine().startInventory(params, readListener, exceptionListener);
        Log.d(TAG, "startSingleTagInventory SINGLE_TAG readTid=" + readTid
                + " option=0x" + Integer.toHexString(params.option));
    }

    /**
     * Clears seenEpcs so that each hold reports every tag at least once. Timeout 0 with
     * MULTI_TAG_FAST keeps reading until release, and results go to continuousReadListener.
     */
    private void startContinuousInventory() {
        if (inventoryRunning) {
            UHFEngine.getEngine().stopInventory();
            inventoryRunning = false;
        }
        seenEpcs.clear();
        inventoryRunning = true;
        continuousActive = true;
        boolean readTid = config.needsTid();
        InventoryParams params = new InventoryParams();
        params.ants          = new int[]{0x01};
        params.timeout       = 0;
        params.inventoryMode = InventoryMode.MULTI_TAG_FAST;
        params.smartMode     = Reader.IT_MODE.IT_MODE_CT;
        params.option        = META_OUTPUT_FLAGS | (readTid ? META_EMDDATA : 0);
        params.isReadTid     = readTid;
        if (readTid) configureTidRead();
        UHFEngine.getEngine().startInventory(params, continuousReadListener, exceptionListener);
        Log.i(TAG, "Continuous inventory started MULTI_TAG_FAST readTid=" + readTid
                + " option=0x" + Integer.toHexString(params.option));
    }

    /**
     * Idempotent: it is called from release, the single-tag listener and onDestroy, and it only
     * talks to the engine when an inventory is running.
     */
    private void stopInventory() {
        if (inventoryRunning) {
            UHFEngine.getEngine().stopInventory();
            inventoryRunning = false;
        }
    }

    /**
     * Outside combined format, each tag becomes its own line through formatOutput(epc, tid).
     */
    private void deliverScan(String epc, String tid) {
        if (config.isCombinedFormat()) {
            addUhfToCombined(epc, tid);
        } else {
            String line = config.formatOutput(epc, tid);
            emitLine(line, epc, tid, "");
        }
    }

    /**
     * Barcodes are dropped in UHF-only mode, including those sent through ACTION_RAW_BARCODE;
     * standalone lines pass no EPC or TID, only the barcode.
     */
    private void handleBarcode(String barcode) {
        int mode = config.getScanMode();
        if (mode != ScanConfig.MODE_BARCODE && mode != ScanConfig.MODE_BOTH) return;
        if (config.isCombinedFormat()) {
            addBarcodeToCombined(barcode);
        } else {
            String line = config.formatOutput(barcode, null);
            emitLine(line, "", "", barcode);
        }
    }

    /**
     * Cancels the pending timer. A tag already waiting is flushed alone first, so two tags read
     * before any barcode give a tag-only line for the first. The new tag pairs at once with a
     * waiting barcode, or else waits 500 ms for one.
     */
    private synchronized void addUhfToCombined(String epc, String tid) {
        mainHandler.removeCallbacks(combFlush);
        if (combEpc != null) flushCombined();
        combEpc = epc;
        combTid = tid;
        if (combBarcode != null) {
            flushCombined();
        } else {
            mainHandler.postDelayed(combFlush, COMBINED_PAIR_WINDOW_MS);
        }
    }

    /**
     * Mirror of addUhfToCombined: a second barcode flushes the first alone, and a waiting tag
     * pairs at once.
     */
    private synchronized void addBarcodeToCombined(String barcode) {
        mainHandler.removeCallbacks(combFlush);
        if (combBarcode != null) flushCombined();
        combBarcode = barcode;
        if (combEpc != null) {
            flushCombined();
        } else {
            mainHandler.postDelayed(combFlush, COMBINED_PAIR_WINDOW_MS);
        }
    }

    /**
     * Empty slots return without emitting. Missing parts become "": a barcode with no tag within
     * 500 ms gives formatCombined("", "", barcode). The slots are cleared before emitLine, so a
     * scan arriving during the emit starts a new pair.
     */
    private synchronized void flushCombined() {
        mainHandler.removeCallbacks(combFlush);
        String epc = combEpc;
        String tid = combTid;
        String bc  = combBarcode;
        if (epc == null && bc == null) return;
        if (epc == null) epc = "";
        if (tid == null) tid = "";
        if (bc  == null) bc  = "";
        combEpc = null;
        combTid = null;
        combBarcode = null;
        String line = config.formatCombined(epc, tid, bc);
        emitLine(line, epc, tid, bc);
    }

    // ── Wedge vs Webhook branch ──────────────────────────────────────────────

    private void emitLine(String line, String epc, String tid, String barcode) {
        // Auto mode sends only the webhook; otherwise the line goes to this package as an inject
        // broadcast. ACTION_SCAN_RESULT is sent in both cases.
        if (config.isAutoMode()) {
            postWebhook(epc, tid, barcode, line);
        } else {
            Intent inject = new Intent("in.mitazo.keyboard.ACTION_INJECT_TEXT");
            inject.setPackage(getPackageName());
            inject.putExtra("in.mitazo.keyboard.EXTRA_SCAN_TEXT", line);
            sendBroadcast(inject);
        }

        Intent result = new Intent(ACTION_SCAN_RESULT);
        // Barcode-only lines carry an empty epc, so the result extra falls back to the barcode.
        result.putExtra(EXTRA_EPC, epc.isEmpty() ? barcode : epc);
        result.putExtra(EXTRA_TID, tid);
        sendBroadcast(result);

        // Beep / vibrate at most once per 80 ms.
        long now = System.currentTimeMillis();
        // Feedback is throttled, so a burst of ten continuous-mode tags within 50 ms gives one
        // beep and one vibration.
        if (now - lastBeepMs > 80) {
            lastBeepMs = now;
            if (config.isVibrate() && vibrator != null) {
                try { vibrator.vibrate(60); } catch (Exception ignored) {}
            }
            if (config.isBeep() && toneGenerator != null) {
                // If the tone fails, rebuild the ToneGenerator so later beeps keep working.
                try {
                    // A failed tone triggers one rebuild per failure; if that rebuild throws,
                    // toneGenerator stays null and beeps stop until the service restarts.
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 80);
                } catch (RuntimeException e) {
                    Log.w(TAG, "ToneGenerator failed, recreating: " + e);
                    try { toneGenerator.release(); } catch (Exception ignored) {}
                    try {
                        toneGenerator = new ToneGenerator(
                                AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                    } catch (Exception ignored2) {
                        toneGenerator = null;            // stop trying this run
                    }
                }
            }
        }

        Log.d(TAG, "emit (" + (config.isAutoMode() ? "webhook" : "wedge") + "): " + line);
    }

    /** POST scan payload as JSON to the configured URL. Runs on a background thread pool
     *  so the HTTP call never blocks the UI or the UHF read loop. */
    private void postWebhook(String epc, String tid, String barcode, String rawLine) {
        // The URL is read on each call; with an empty URL, nothing is queued and the scan is lost.
        final String urlStr = config.getWebhookUrl();
        if (urlStr == null || urlStr.trim().isEmpty()) {
            Log.w(TAG, "Auto mode ON but webhook URL is empty – scan dropped");
            return;
        }

        // Null parts are sent as empty strings; the time field uses the Locale.US pattern with
        // milliseconds and a numeric zone offset.
        final JSONObject payload = new JSONObject();
        try {
            payload.put("epc",     epc     != null ? epc     : "");
            payload.put("tid",     tid     != null ? tid     : "");
            payload.put("barcode", barcode != null ? barcode : "");
            payload.put("time",
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date()));
            payload.put("device",  Build.MODEL);
            payload.put("formatted", rawLine.trim());
        } catch (Exception e) {
            Log.w(TAG, "JSON build failed: " + e);
            return;
        }

        // Null after onDestroy, so scans emitted during teardown are dropped here.
        if (webhookExecutor == null || webhookExecutor.isShutdown()) {
            Log.w(TAG, "webhookExecutor unavailable; scan dropped");
            return;
        }
        try {
            webhookExecutor.execute(() -> {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(urlStr.trim());
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setDoOutput(true);
                    // With 5 s connect and read timeouts, an endpoint that doesn't respond can
                    // hold one of the two workers for several seconds per post, letting the queue
                    // fill.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(payload.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // Sends the request and reads the status; a 4xx or 5xx status is only logged,
                    // never retried.
                    int code = conn.getResponseCode();
                    Log.d(TAG, "webhook " + code + " (" + urlStr + ")");
                } catch (Exception e) {
                    Log.w(TAG, "webhook POST failed: " + e);
                } finally {
                    if (conn != null) {
                        try { conn.disconnect(); } catch (Exception ignored) {}
                    }
                }
            });
        } catch (Exception e) {
            // Any failure to submit is logged, and the payload is dropped.
            Log.w(TAG, "webhook submit failed: " + e);
        }
    }

    // ── Barcode broadcast receiver ────────────────────────────────────────────

    /**
     * Receives barcode scans broadcast by the scanner firmware. Supports two action names:
     * {@code android.scanservice.action.UPLOAD_BARCODE_DATA} and
     * {@code com.android.server.scannerservice.broadcast}. They carry the decoded string in
     * {@code "barcode"} / {@code "scannerdata"} respectively.
     */
    private final BroadcastReceiver barcodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            String raw;
            if (FIRMWARE_BARCODE_ACTION_PRIMARY.equals(action)) {
                raw = intent.getStringExtra("barcode");
            } else if (FIRMWARE_BARCODE_ACTION_LEGACY.equals(action)) {
                raw = intent.getStringExtra("scannerdata");
            } else {
                return;
            }
            // A missing or empty payload is logged and ignored, so it never reaches handleBarcode.
            if (raw != null && !raw.isEmpty()) {
                Log.d(TAG, "barcode broadcast caught: " + raw + " (action=" + action + ")");
                handleBarcode(raw);
            } else {
                Log.d(TAG, "barcode broadcast: empty payload (action=" + action + ")");
            }
        }
    };

    // ── Trigger receiver ──────────────────────────────────────────────────────

    private final BroadcastReceiver triggerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            Log.d(TAG, "triggerReceiver got: " + action);
            // Any of the three down actions counts as a press, and either up action counts as a
            // release.
            if (ACTION_TRIGGER_DOWN.equals(action)
                    || "com.android.hc.KEY_DOWN".equals(action)
                    || "com.android.hc11.KEY_DOWN".equals(action)) {
                onTriggerPressed();
            } else if (ACTION_TRIGGER_UP.equals(action)
                    || "com.android.hc.KEY_UP".equals(action)) {
                onTriggerReleased();
            } else if (ACTION_RAW_BARCODE.equals(action)) {
                String raw = intent.getStringExtra(EXTRA_BARCODE);
                // Empty or missing raw barcodes are ignored.
                if (raw != null && !raw.isEmpty()) handleBarcode(raw);
            }
        }
    };

    // ── UHF read callbacks ────────────────────────────────────────────────────

    private final ReadListener readListener = new ReadListener() {
        // Uses only the first tag in the batch and stops the inventory before delivering, so one
        // press yields one tag; a null EmbededData gives an empty tid.
        @Override
        public void tagRead(List<Reader.TagInfo> tagInfos) {
            if (tagInfos == null || tagInfos.isEmpty()) return;
            Reader.TagInfo tag = tagInfos.get(0);
            String epc = Reader.bytes_Hexstr(tag.EpcId);
            String tid = (tag.EmbededData != null) ? Reader.bytes_Hexstr(tag.EmbededData) : "";
            stopInventory();
            deliverScan(epc, tid);
        }
    };

    /**
     * Skips a tag seen within the window. With a 1000 ms window, a tag read at 0 ms is delivered,
     * at 600 ms skipped and at 1200 ms delivered again. Skipped reads don't refresh the timestamp,
     * so a tag held in range repeats once per window.
     */
    private final ReadListener continuousReadListener = new ReadListener() {
        @Override
        public void tagRead(List<Reader.TagInfo> tagInfos) {
            if (tagInfos == null || tagInfos.isEmpty()) return;
            long now    = System.currentTimeMillis();
            long window = config.getDedupeWindowMs();
            for (Reader.TagInfo tag : tagInfos) {
                String epc = Reader.bytes_Hexstr(tag.EpcId);
                if (epc == null || epc.isEmpty()) continue;
                Long lastMs = seenEpcs.get(epc);
                if (lastMs != null && now - lastMs < window) continue;
                seenEpcs.put(epc, now);
                String tid = (tag.EmbededData != null)
                        ? Reader.bytes_Hexstr(tag.EmbededData) : "";
                deliverScan(epc, tid);
            }
        }
    };

    /**
     * Clears only the flag, without calling stopInventory, so the next press can start a fresh
     * inventory.
     */
    private final ReadExceptionListener exceptionListener = error -> {
        inventoryRunning = false;
        Log.e(TAG, "Inventory exception: " + error);
    };

    // ── Notification ──────────────────────────────────────────────────────────

    private Notification buildNotification() {
        createNotificationChannel();
        Intent openApp = new Intent(this, MainActivity.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, openApp,
                PendingIntent.FLAG_IMMUTABLE);
        String text = (config.getTriggerMode() == ScanConfig.TRIGGER_CONTINUOUS)
                ? "Ready – hold trigger to scan all tags in range"
                : "Ready – press trigger to scan one tag";
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Mitazo UHF Keyboard • RUNNING")
                .setContentText(text)
                .setSmallIcon(android.R.drawable.ic_menu_send)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOngoing(true)
                .setContentIntent(pi)
                .build();
    }

    private void createNotificationChannel() {
        NotificationChannel ch = new NotificationChannel(
                CHANNEL_ID,
                "Mitazo UHF Keyboard",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        ch.setDescription("UHF keyboard emulator background service");
        ch.setShowBadge(true);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel that already exists doesn't create a duplicate, so the call on every
        // build is harmless.
        if (nm != null) nm.createNotificationChannel(ch);
    }
}
