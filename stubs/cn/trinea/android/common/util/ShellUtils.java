/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): runs
 * shell commands for real, as root through su or else through sh; the result is the shell's exit
 * status, -1 where no shell could be started.
 */
package cn.trinea.android.common.util;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ShellUtils {

    public static CommandResult execCommand(List<String> commands, boolean isRoot) {
        int status;
        try {
            Process p = new ProcessBuilder(isRoot ? "su" : "sh")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            try (Writer w = new OutputStreamWriter(p.getOutputStream(), StandardCharsets.UTF_8)) {
                for (String command : commands) w.write(command + "\n");
                w.write("exit\n");
            }
            status = p.waitFor();
        } catch (IOException e) {
            status = -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            status = -1;
        }
        return new CommandResult(status);
    }

    /**
     * Holds only the exit status; trinea's CommandResult also carries successMsg and errorMsg.
     */
    public static class CommandResult {
        public int result;

        public CommandResult(int result) {
            this.result = result;
        }
    }
}
