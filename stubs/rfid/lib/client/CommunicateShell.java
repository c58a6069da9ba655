/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): runs
 * a shell command for real; a command that fails throws.
 */
package rfid.lib.client;

import cn.trinea.android.common.util.ShellUtils;

import java.io.IOException;
import java.util.Collections;

public class CommunicateShell {
    public static void postShellComm(String command) throws IOException {
        int status = ShellUtils.execCommand(Collections.singletonList(command), false).result;
        if (status != 0) throw new IOException("exit status " + status + ": " + command);
    }
}
