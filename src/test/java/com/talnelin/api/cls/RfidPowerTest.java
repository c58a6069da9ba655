/*
 * Robolectric tests of RfidPower's per-type PowerUp and PowerDown steps and device table. One
 * table ties each PDATYPE constant to its platform name and serial device, and is checked against
 * the enum, the platform-name array and GetDevPath. The other tests drive power up and down per
 * type and check what the host allows: shell commands added to the shared commnandList, sysfs
 * steps that fail on missing files or succeed into a file the test makes, and broadcast requests
 * recorded by Robolectric.
 */
package com.talnelin.api.cls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.talnelin.api.cls.RfidPower.PDATYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RfidPowerTest {

    /** Each type with its platform name and its serial device. */
    private static final String[] TYPES = {
            "NONE no /dev/tty|192.168.1.100",
            "CHAINWAY CW /dev/ttyMT3",
            "COMMANDLIST trinea /dev/ttyMT0",
            "SCAN_ALPS_ANDROID_CUIUS2 alps-konka77_cu_ics /dev/ttyMT1",
            "ALPS_KT45 alps-kt45 /dev/ttyMT2",
            "HD508 hd508 /dev/ttyHSL1",
            "IDATA IDAT /dev/ttyMT2",
            "JIEBAO JIEB /dev/ttySAC3",
            "EKEMP ekemp /dev/ttyVK3",
            "SCAN_ALPS_ANDROID_CUIUS2_TEST alps-konka77_cu_ics_test /dev/ttyMT0",
            "SENTER_ST308W senter-st308w /dev/ttyMT3",
            "SENTER_ST907 senter-st907 /dev/ttyHS1",
            "SCAN_ALPS_ANDROID_CUIUS2_NEBOARD alps-g86 /dev/ttyMT0",
            "HANDEHUOER_12 HANDH_12 /dev/ttyMT1",
            "KK armor /dev/ttySC0",
            "CZ880 CZ8800 /dev/ttyHSL1",
            "XIANSHI XISI /dev/ttyS2",
            "XBANG XIBA -",
            "SENTER907 senter-907 /dev/ttysWK2",
            "ALPS_KT45Q alps-kt45Q /dev/ttyMT2",
            "Urovo_31 Urovo_SQ31 /dev/ttySAC3",
            "Urovo_31Q Urovo_SQ31Q /dev/ttyHSL2",
            "K06SS_A K06SS_A /dev/ttyMT3",
            "HANDEHUOER_13 HANDH_13 /dev/ttyMT1",
            "SENTER907_PDA_T8939 senter-907-T8939 /dev/ttyHSL1",
            "ST908 senter-908 /dev/ttyHSL1",
            "ST907Ver2 senter-907v2 /dev/ttysWK2",
            "IDATA_95w4g IDAT-95w4g /dev/ttyMT2",
            "MT6737 mt6737 /dev/ttyMT3",
            "PAX PAX /dev/ttyHS0",
            "ST917 ST917 /dev/ttyMSM2",
            "ST917_V2 ST917_V2 /dev/ttyHSL1",
            "ZoomSmart ZoomSmart /dev/ttyHSL3",
            "SD60RT SD60RT /dev/ttyMT0",
            "C72 C72 /dev/ttyMT3",
            "SD55 SD55 /dev/ttyMT2",
            "vq513 vq513 /dev/ttyMT1",
            "iDat50 IDAT50 /dev/ttyMT2",
            "PAX2 PAX2 /dev/ttyHSL2",
            "C7000 C7000 /dev/ttyHSL1",
            "ALi ALi /dev/ttyMT2",
            "HDBX6 HDBX6 /dev/ttyMT1",
            "JAHT JAHT /dev/ttyS0",
            "SD50 SD50 /dev/ttyMT0",
            "ST55 ST55 /dev/ttyMT0",
            "HANDEHUOER_13_C0 HANDH_13_C0 /dev/ttyMT0",
    };

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void typeNumbersPlatformNamesAndDevicesLineUp() {
        // The table, the enum and the platform-name array must have the same length, so adding a
        // type means adding a row here as well.
        assertEquals(PDATYPE.values().length, TYPES.length);
        assertEquals(TYPES.length, RfidPower.getPdaPlat().length);
        for (String row : TYPES) {
            // Columns are constant name, platform name and device path; no column holds a space,
            // so each row splits into exactly three fields.
            String[] f = row.split(" ");
            PDATYPE t = PDATYPE.valueOf(f[0]);
            // Checks that valueOf(int) maps each constant's number back to the same constant.
            assertEquals(t, PDATYPE.valueOf(t.value()));
            // The platform array is indexed by value(), with the constant name as the failure
            // message.
            assertEquals(f[0], f[1], RfidPower.getPdaPlat()[t.value()]);
            if (t == PDATYPE.XBANG) {
                // XBANG reads the board with getprop, which only a handset has.
                assertThrows(NullPointerException.class, () -> new RfidPower(t, app));
            } else {
                // Every other type's device path must match the table's third column.
                assertEquals(f[0], f[2], new RfidPower(t, app).GetDevPath());
            }
        }
        // Numbers outside the range, one below zero and one past the last constant, fall back to
        // NONE instead of throwing.
        assertEquals(PDATYPE.NONE, PDATYPE.valueOf(-1));
        assertEquals(PDATYPE.NONE, PDATYPE.valueOf(TYPES.length));
    }

    @Test
    public void shellStepsRunTheirCommands() throws IOException {
        // The sysfs files that the commands write exist only on a handset.
        RfidPower senter = new RfidPower(PDATYPE.SENTER907);
        assertFalse(senter.PowerUp());
        assertFalse(senter.PowerDown());
        RfidPower kk = new RfidPower(PDATYPE.KK);
        assertTrue(kk.PowerUp());
        assertTrue(kk.PowerDown());

        // The list is static and shared across instances, so the test compares against its size
        // before the calls rather than assuming it is empty.
        List<String> commands = RfidPower.commnandList;
        int before = commands.size();
        RfidPower chainway = new RfidPower(PDATYPE.CHAINWAY);
        assertTrue(chainway.PowerUp());
        assertTrue(chainway.PowerDown());
        // No command was appended, so this type's steps do not go through the list.
        assertEquals(before, commands.size());
        RfidPower list = new RfidPower(PDATYPE.COMMANDLIST);
        list.PowerUp();
        // Power up appends the echo of 1 to the power node, and power down appends the echo of 0
        // right after it.
        assertEquals("echo 1 >/sys/devices/platform/gpio_test/uart1power", commands.get(before));
        list.PowerDown();
        assertEquals("echo 0 >/sys/devices/platform/gpio_test/uart1power", commands.get(before + 1));

        // This is a relative path under the test's working directory; the next type's steps write
        // "1" and then "0" into it.
        File powerEn = new File("sys/devices/virtual/misc/UHF/power_en");
        powerEn.getParentFile().mkdirs();
        try {
            RfidPower c7000 = new RfidPower(PDATYPE.C7000);
            assertTrue(c7000.PowerUp());
            assertEquals("1", Files.readAllLines(powerEn.toPath()).get(0));
            assertTrue(c7000.PowerDown());
            assertEquals("0", Files.readAllLines(powerEn.toPath()).get(0));
        } finally {
            // Deletes the tree deepest entry first, since a directory can only be deleted once it
            // is empty.
            Files.walk(Paths.get("sys")).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }

    @Test
    public void missingSysfsFilesFailAndStepsThatCannotFailSucceed() throws Exception {
        for (PDATYPE t : new PDATYPE[]{PDATYPE.JIEBAO, PDATYPE.CZ880, PDATYPE.XIANSHI}) {
            RfidPower power = new RfidPower(t);
            assertFalse(t.name(), power.PowerUp());
            assertFalse(t.name(), power.PowerDown());
        }
        // A HANDEHUOER_12 handset never opens the HANDEHUOER_13 port that another test may have.
        Field port = RfidPower.class.getDeclaredField("sSerialPort");
        port.setAccessible(true);
        // The instance argument is null because the field is static; the value null drops any port
        // left open.
        port.set(null, null);
        // These three types succeed both ways even without the handset's files.
        for (PDATYPE t : new PDATYPE[]{PDATYPE.NONE, PDATYPE.EKEMP, PDATYPE.HANDEHUOER_12}) {
            RfidPower power = new RfidPower(t);
            assertTrue(t.name(), power.PowerUp());
            assertTrue(t.name(), power.PowerDown());
        }
    }

    @Test
    public void broadcastingTypesSendTheirRequests() {
        RfidPower vq513 = new RfidPower(PDATYPE.vq513, app);
        assertTrue(vq513.PowerUp());
        assertTrue(vq513.PowerDown());
        // This is Robolectric's record of every broadcast the application sent, in send order.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        for (Intent i : sent) {
            assertEquals("maidu.intent.action.RFID_ENABLE", i.getAction());
            assertEquals("com.android.settings.RfidReceiver", i.getComponent().getClassName());
        }
        // The first request carries rfidEnable true and the second false; each default is the
        // opposite value, so a missing extra fails.
        assertTrue(sent.get(0).getBooleanExtra("rfidEnable", false));
        assertFalse(sent.get(1).getBooleanExtra("rfidEnable", true));
        // Clears the record so the next count sees only the second type's four broadcasts.
        sent.clear();

        RfidPower idat = new RfidPower(PDATYPE.iDat50, app);
        assertTrue(idat.PowerUp());
        assertTrue(idat.PowerDown());
        // Each direction sends two requests, enable comms then set power mode, with arguments 1
        // and 2 going up and 0 and 0 going down.
        String[] expected = {
                "emsh.REQUEST_ENABLE_UHF_COMM 1", "emsh.REQUEST_SET_POWER_MODE 2",
                "emsh.REQUEST_ENABLE_UHF_COMM 0", "emsh.REQUEST_SET_POWER_MODE 0"};
        assertEquals(expected.length, sent.size());
        for (int i = 0; i < expected.length; i++) {
            Intent intent = sent.get(i);
            assertEquals("android.intent.extra.EMSH_REQUEST", intent.getAction());
            // Command and integer argument are joined by a space; the default -1 shows up if arg1
            // is missing.
            assertEquals(expected[i],
                    intent.getStringExtra("cmd") + " " + intent.getIntExtra("arg1", -1));
        }
    }
}
