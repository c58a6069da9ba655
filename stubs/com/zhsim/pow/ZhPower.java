/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): a
 * power switch type that RfidPower only declares.
 */
package com.zhsim.pow;

public class ZhPower {
}
