/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): the
 * failure its system manager reports.
 */
package com.pax.api;

public class BaseSystemException extends Exception {
}
