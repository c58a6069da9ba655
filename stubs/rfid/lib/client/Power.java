/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): the
 * handsets' UHF power lines; every switch succeeds.
 */
package rfid.lib.client;

public class Power {
    public static void on() {
    }

    public static void off() {
    }

    public static void on_ST907_4P2v() {
    }

    public static void off_ST907_4P2v() {
    }

    public static void on_ST907ver2_5v() {
    }

    public static void off_ST907ver2_5v() {
    }

    public static void on_ST917() {
    }

    public static void off_ST917() {
    }

    public static void on_ST917_V2() {
    }

    public static void off_ST917_V2() {
    }
}
