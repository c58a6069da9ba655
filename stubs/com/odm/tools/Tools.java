/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): runs
 * a shell command for real and gives its exit status.
 */
package com.odm.tools;

import cn.trinea.android.common.util.ShellUtils;

import java.util.Collections;

public class Tools {
    public static int system(String command) {
        return ShellUtils.execCommand(Collections.singletonList(command), false).result;
    }
}
