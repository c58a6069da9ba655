/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it):
 * switches the UHF module; always succeeds.
 */
package android.devkit.api;

public class Misc {
    public static void uhfEnable(boolean enable) {
    }
}
