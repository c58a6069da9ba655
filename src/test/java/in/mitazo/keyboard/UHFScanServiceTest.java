/*
 * Robolectric tests of UHFScanService, with tags read from a temporary file named by the uhf.tags
 * property and a receiver collecting every text and scan-result broadcast. The trigger is driven
 * by key broadcasts and barcodes by scanner broadcasts, and the main looper is idled to deliver
 * them. Because the reader reports on its own thread, results are awaited in real time. The tests
 * cover continuous and single-tag triggers, output formats, reader failure, the three scan modes,
 * tag and barcode pairing, the webhook and running without a reader.
 */
package in.mitazo.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UHFScanServiceTest {

    /**
     * Two EPCs that differ only in the last character, and one TID; they are shared with
     * UHFKeyboardServiceTest.
     */
    static final String EPC1 = "E20000172211010218905AB1";
    static final String EPC2 = "E20000172211010218905AB2";
    static final String TID1 = "E2801160200074CF085D09A5";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ScanConfig config;
    private File tags;
    private ServiceController<UHFScanService> service;
    /**
     * Every intent the test receiver got, in arrival order; only the main thread touches it.
     */
    private final List<Intent> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        config = new ScanConfig(app);
        // No suffix by default, so typed lines compare exactly; tests that need one set it.
        config.setSuffixType(ScanConfig.SUFFIX_NONE);
        tags = tmp.newFile("tags.txt");
        System.setProperty("uhf.tags", tags.getPath());
        // Received on the main looper, so the reader's thread never changes the list under a read.
        IntentFilter filter = new IntentFilter("in.mitazo.keyboard.ACTION_INJECT_TEXT");
        filter.addAction(UHFScanService.ACTION_SCAN_RESULT);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        System.clearProperty("uhf.tags");
    }

    private void startService(String... tagLines) throws Exception {
        setTags(tagLines);
        service = Robolectric.buildService(UHFScanService.class).create();
    }

    private void setTags(String... lines) throws Exception {
        Files.write(tags.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to the service and to the collecting
        // receiver before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press() {
        // The service reacts to this key broadcast as to a trigger press, so these tests drive
        // press and release without the keyboard.
        broadcast(new Intent("com.android.hc.KEY_DOWN"));
    }

    private void release() {
        broadcast(new Intent("com.android.hc.KEY_UP"));
    }

    private void barcode(String action, String extra, String value) {
        broadcast(new Intent(action).putExtra(extra, value));
    }

    /** The lines the service typed, in order. */
    private List<String> typed() {
        List<String> lines = new ArrayList<>();
        for (Intent i : received) {
            if ("in.mitazo.keyboard.ACTION_INJECT_TEXT".equals(i.getAction())) {
                // Each text broadcast must be limited to this package.
                assertEquals(app.getPackageName(), i.getPackage());
                lines.add(i.getStringExtra("in.mitazo.keyboard.EXTRA_SCAN_TEXT"));
            }
        }
        return lines;
    }

    /** Runs the main looper until the condition holds; the reader reports on its own thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Counted in real sleeps: Robolectric's clock stands still while the looper is paused.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // Allows at most 1000 rounds of 20 ms, about 20 seconds, before failing.
            assertTrue("timed out", i < 1000);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the reader run a few more rounds. */
    static void settle() throws InterruptedException {
        // Half a second of real time lets the reader's thread report anything further before the
        // check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void continuousModeReportsEachTagOnceWhileTheTriggerIsHeld() throws Exception {
        config.setPrefix(">");
        config.setSuffixType(ScanConfig.SUFFIX_TAB);
        startService(EPC1, EPC2);

        press();
        await(() -> typed().size() >= 2);
        settle();
        // The settle found no repeat: within the dedupe window each tag is typed once, with the
        // prefix and the tab suffix around it.
        assertEquals(List.of(">" + EPC1 + "\t", ">" + EPC2 + "\t"), typed());
        // Moving Robolectric's clock past the dedupe window lets the same two tags be reported
        // again while the trigger is still held, giving four lines.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(config.getDedupeWindowMs()));
        await(() -> typed().size() == 4);

        release();
        setTags(EPC1, EPC2, "E20000172211010218905AB3");
        settle();
        // After release, a third tag plus the earlier two give nothing new.
        assertEquals(4, typed().size());
    }

    @Test
    public void singleTagModeReadsOneTagAndTheTidOnlyForFormatsThatShowIt() throws Exception {
        config.setTriggerMode(ScanConfig.TRIGGER_SINGLE);
        config.setFormat(ScanConfig.FORMAT_EPC_TID);
        // The first tag's TID has four extra characters, yet the typed line shows TID1 without
        // them; the second tag never appears, since single mode reports one tag per press.
        startService(EPC1 + "," + TID1 + "ABCD", EPC2 + "," + TID1);

        press();
        await(() -> typed().size() == 1);
        settle();
        assertEquals(List.of(EPC1 + "," + TID1), typed());
        release();

        config.setFormat(ScanConfig.FORMAT_EPC_ONLY);
        press();
        await(() -> typed().size() == 2);
        release();
        assertEquals(EPC1, typed().get(1));
        // Keeps the last scan-result broadcast, the one from this press.
        Intent result = null;
        for (Intent i : received) {
            if (UHFScanService.ACTION_SCAN_RESULT.equals(i.getAction())) result = i;
        }
        assertEquals(EPC1, result.getStringExtra(UHFScanService.EXTRA_EPC));
        // With an EPC-only format the scan result carries an empty TID, so the TID is read only
        // for formats that show it.
        assertEquals("", result.getStringExtra(UHFScanService.EXTRA_TID));

        config.setFormat(ScanConfig.FORMAT_EPC_TID_TIME);
        press();
        await(() -> typed().size() == 3);
        release();
        assertTrue(typed().get(2),
                typed().get(2).matches(EPC1 + "," + TID1 + ",\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void aReaderFailureEndsTheInventorySoTheNextPressStartsOne() throws Exception {
        startService(EPC1);
        press();
        await(() -> typed().size() == 1);
        // Deleting the file makes the next read fail while the trigger is still held.
        assertTrue(tags.delete());
        settle();
        setTags(EPC2);
        // No release came after the failure, yet this press starts a new inventory that reports
        // the new tag.
        press();
        await(() -> typed().size() == 2);
        assertEquals(EPC2, typed().get(1));
    }

    @Test
    public void barcodesGiveALineInBarcodeAndBothModesOnly() throws Exception {
        startService();
        // Three broadcast actions with their extras; the last is the app's own action and is sent
        // limited to this package.
        String[][] sources = {
                {"android.scanservice.action.UPLOAD_BARCODE_DATA", "barcode"},
                {"com.android.server.scannerservice.broadcast", "scannerdata"},
                {UHFScanService.ACTION_RAW_BARCODE, "barcode"},
        };
        List<String> expected = new ArrayList<>();
        for (int mode : new int[]{ScanConfig.MODE_BARCODE, ScanConfig.MODE_BOTH, ScanConfig.MODE_UHF}) {
            config.setScanMode(mode);
            for (String[] s : sources) {
                // The code names its extra and mode, so each expected line points at its source
                // and mode.
                String code = s[1] + mode;
                Intent intent = new Intent(s[0]).putExtra(s[1], code);
                if (s[0].equals(UHFScanService.ACTION_RAW_BARCODE)) intent.setPackage(app.getPackageName());
                broadcast(intent);
                // An empty value goes to the same target and must type nothing.
                broadcast(new Intent(s[0]).putExtra(s[1], "").setPackage(intent.getPackage()));
                // Barcode and both modes type each code; UHF mode types none.
                if (mode != ScanConfig.MODE_UHF) expected.add(code);
            }
        }
        assertEquals(expected, typed());
    }

    @Test
    public void combinedFormatPairsATagAndABarcodeWithinHalfASecond() throws Exception {
        config.setFormat(ScanConfig.FORMAT_EPC_TID_BARCODE_TIME);
        config.setTriggerMode(ScanConfig.TRIGGER_SINGLE);
        config.setPrefix("[");
        config.setSuffixType(ScanConfig.SUFFIX_ENTER);
        startService(EPC1 + "," + TID1);
        String time = "\\d\\d:\\d\\d:\\d\\d";

        // The barcode arrives before the press and is held, then joined to the tag read by the
        // press.
        barcode("android.scanservice.action.UPLOAD_BARCODE_DATA", "barcode", "4006381333931");
        press();
        await(() -> typed().size() == 1);
        release();
        // The enter suffix is a newline and the prefix a bracket, which is escaped in the pattern.
        assertTrue(typed().get(0), typed().get(0).matches(
                "\\[" + EPC1 + "," + TID1 + ",4006381333931," + time + "\n"));

        barcode("android.scanservice.action.UPLOAD_BARCODE_DATA", "barcode", "978020137962");
        // A lone barcode is held: after 400 ms of Robolectric time nothing more is typed, and at
        // 500 ms it is typed with empty EPC and TID columns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, typed().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, typed().size());
        assertTrue(typed().get(1), typed().get(1).matches("\\[,,978020137962," + time + "\n"));
    }

    @Test
    public void autoModePostsEachScanToTheWebhookInsteadOfTyping() throws Exception {
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        // Port 0 picks any free port on the loopback address; the handler records the method and
        // body and answers 204 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hook", exchange -> {
            posts.add(exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            config.setAutoMode(true);
            config.setFormat(ScanConfig.FORMAT_EPC_TID);
            config.setTriggerMode(ScanConfig.TRIGGER_SINGLE);
            startService(EPC1 + "," + TID1);

            // This barcode yields no post: only the tag's post arrives, as the later empty poll
            // shows.
            barcode(UHFScanService.ACTION_RAW_BARCODE, "barcode", "dropped");
            config.setWebhookUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/hook");
            press();

            String post = posts.poll(20, TimeUnit.SECONDS);
            assertNotNull(post);
            assertTrue(post, post.startsWith("POST {"));
            // substring(5) drops the method and its space, leaving the JSON body.
            JSONObject json = new JSONObject(post.substring(5));
            assertEquals(EPC1, json.getString("epc"));
            assertEquals(TID1, json.getString("tid"));
            // The barcode field is present but empty, and formatted holds this format's EPC,TID
            // line.
            assertEquals("", json.getString("barcode"));
            assertEquals(EPC1 + "," + TID1, json.getString("formatted"));
            assertEquals(android.os.Build.MODEL, json.getString("device"));
            assertTrue(json.getString("time").matches("\\d{4}-\\d\\d-\\d\\dT.*"));
            assertNull(posts.poll(300, TimeUnit.MILLISECONDS));
            // No second post arrived within 300 ms, and auto mode typed nothing.
            assertTrue(typed().isEmpty());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withoutAReaderTheServiceStillRunsForBarcodes() throws Exception {
        System.clearProperty("uhf.tags");
        service = Robolectric.buildService(UHFScanService.class).create();
        // With no tag file the service is still created and posts its foreground notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        press();
        settle();
        release();
        // A press gives no text without a reader, but a barcode is still typed.
        assertTrue(typed().isEmpty());
        barcode("android.scanservice.action.UPLOAD_BARCODE_DATA", "barcode", "12345");
        assertEquals(List.of("12345"), typed());
    }
}
