/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): the
 * failure its Module reports.
 */
package com.rscja.deviceapi.exception;

public class ConfigurationException extends Exception {
}
