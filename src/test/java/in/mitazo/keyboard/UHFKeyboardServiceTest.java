/*
 * Runs UHFKeyboardService against a real UHFScanService in Robolectric, with the scan service
 * reading tags from a temporary file named by the uhf.tags property. Scan keys are fed straight to
 * onKeyDown and onKeyUp, and the resulting trigger broadcasts reach the scan service. Its lines
 * come back and are committed into an EditText bound as the input target.
 */
package in.mitazo.keyboard;

import static in.mitazo.keyboard.UHFScanServiceTest.EPC1;
import static in.mitazo.keyboard.UHFScanServiceTest.EPC2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ScansManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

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
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UHFKeyboardServiceTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private File tags;
    private ServiceController<UHFScanService> scanService;
    private ServiceController<UHFKeyboardService> keyboard;

    @Before
    public void setUp() throws Exception {
        // No suffix is set, so the field holds the EPCs exactly and its length can be counted in
        // EPCs.
        new ScanConfig(app).setSuffixType(ScanConfig.SUFFIX_NONE);
        tags = tmp.newFile("tags.txt");
        Files.writeString(tags.toPath(), EPC1);
        System.setProperty("uhf.tags", tags.getPath());
        scanService = Robolectric.buildService(UHFScanService.class).create();
        keyboard = Robolectric.buildService(UHFKeyboardService.class).create();
    }

    @After
    public void tearDown() {
        // Destroying the keyboard runs its unregisterReceiver, and the property is cleared so no
        // later service reads this test's file.
        keyboard.destroy();
        scanService.destroy();
        System.clearProperty("uhf.tags");
    }

    private boolean key(int action, int code, int repeat) {
        // Down time and event time are 0, with the given repeat count, which is what onKeyDown
        // checks.
        KeyEvent event = new KeyEvent(0, 0, action, code, repeat);
        UHFKeyboardService ime = keyboard.get();
        boolean consumed = action == KeyEvent.ACTION_DOWN
                ? ime.onKeyDown(code, event) : ime.onKeyUp(code, event);
        // Delivers the trigger broadcast the key sent before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return consumed;
    }

    @Test
    public void scanKeysTriggerTheScanAndTheLineIsTypedIntoTheField() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        InputMethod ime = keyboard.get().onCreateInputMethodInterface();
        // Binds the field's input connection so getCurrentInputConnection returns it and committed
        // text lands in the field.
        ime.startInput(field.onCreateInputConnection(new EditorInfo()), new EditorInfo());

        assertTrue(key(KeyEvent.ACTION_DOWN, ScansManager.RIGHTSCAN_ANDROID_KEYCODE, 0));
        UHFScanServiceTest.await(() -> field.getText().length() > 0);
        assertEquals(EPC1, field.getText().toString());

        assertTrue(key(KeyEvent.ACTION_UP, ScansManager.RIGHTSCAN_ANDROID_KEYCODE, 0));
        Files.writeString(tags.toPath(), EPC1 + "\n" + EPC2);
        UHFScanServiceTest.settle();
        // After release the rewritten tag file adds nothing to the field, which still holds the
        // single EPC.
        assertEquals(EPC1, field.getText().toString());

        // A held key's repeats are no new presses; the next press scans again.
        assertTrue(key(KeyEvent.ACTION_DOWN, ScansManager.LKSCAN_ANDROID_KEYCODE, 0));
        // The new press starts a fresh inventory, so the first EPC is reported again alongside the
        // second; both EPCs have the same length, hence the length check.
        UHFScanServiceTest.await(() -> field.getText().length() == 3 * EPC1.length());
        assertEquals(EPC1 + EPC1 + EPC2, field.getText().toString());
        assertTrue(key(KeyEvent.ACTION_DOWN, ScansManager.LKSCAN_ANDROID_KEYCODE, 1));
        assertTrue(key(KeyEvent.ACTION_UP, ScansManager.LKSCAN_ANDROID_KEYCODE, 0));
        // Two presses and two releases gave two of each, and the repeat at count 1 added none.
        assertEquals(2, triggers(UHFScanService.ACTION_TRIGGER_DOWN));
        assertEquals(2, triggers(UHFScanService.ACTION_TRIGGER_UP));
    }

    private int triggers(String action) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Only broadcasts limited to this package count, as sendTrigger sends them that way.
            if (action.equals(i.getAction()) && app.getPackageName().equals(i.getPackage())) n++;
        }
        return n;
    }

    @Test
    public void otherKeysAreNotConsumed() {
        // Other keys go to the default handling, which does not consume them, and send no trigger.
        assertFalse(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0));
        assertFalse(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0));
        assertEquals(0, triggers(UHFScanService.ACTION_TRIGGER_DOWN));
    }
}
