/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it):
 * powers the UHF module; always succeeds.
 */
package android.serialport;

public class SerialportApi {
    private static final SerialportApi INSTANCE = new SerialportApi();

    public static SerialportApi getInstance() {
        return INSTANCE;
    }

    public boolean uhfDevicePowerOn() {
        return true;
    }

    public boolean uhfDevicePowerOff() {
        return true;
    }
}
