/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): a
 * serial port type that RfidPower only declares.
 */
package android_serialport_api;

public class SerialPort {
}
