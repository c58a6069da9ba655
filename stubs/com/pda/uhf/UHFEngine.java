/*
 * Stand-in for the handset's UHF reader module and its SDK (no registry serves it). The tags in
 * range are read from the text file named by the system property uhf.tags, one tag a line:
 * "EPC hex" or "EPC hex,TID hex". The module answers only while powered and while that file
 * exists; an inventory reports on a thread of its own and reads the file anew each round.
 */
package com.pda.uhf;

import com.pda.uhf.model.InventoryMode;
import com.pda.uhf.model.InventoryParams;
import com.uhf.api.cls.ReadExceptionListener;
import com.uhf.api.cls.ReadListener;
import com.uhf.api.cls.Reader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UHFEngine {

    public static final String TAGS_PROPERTY = "uhf.tags";
    private static final long ROUND_MS = 100L;
    private static final UHFEngine ENGINE = new UHFEngine();

    private volatile boolean powered;
    private volatile Thread inventory;

    public static UHFEngine getEngine() {
        return ENGINE;
    }

    public void powerOn() {
        powered = true;
    }

    public void powerOff() {
        stopInventory();
        powered = false;
    }

    public Reader.READER_ERR connectModule(String port, int baudIndex) {
        File tags = tagsFile();
        return powered && tags != null && tags.exists()
                ? Reader.READER_ERR.MT_OK_ERR : Reader.READER_ERR.MT_NO_MODULE_ERR;
    }

    public void disconnectModule() {
        stopInventory();
    }

    public synchronized void startInventory(InventoryParams params, ReadListener listener,
                                            ReadExceptionListener exceptionListener) {
        stopInventory();
        Thread t = new Thread(() -> inventory(params, listener, exceptionListener), "uhf-inventory");
        t.setDaemon(true);
        inventory = t;
        t.start();
    }

    /** Ends the running inventory; when called from another thread, waits for its round to end. */
    public void stopInventory() {
        Thread t = inventory;
        inventory = null;
        if (t == null || t == Thread.currentThread()) return;
        try {
            t.join(2000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean running() {
        return inventory == Thread.currentThread();
    }

    private void inventory(InventoryParams params, ReadListener listener,
                           ReadExceptionListener exceptionListener) {
        boolean single = params.inventoryMode == InventoryMode.SINGLE_TAG;
        try {
            // Counted in rounds, not read off a clock: Robolectric's clock stands still.
            for (long round = 0; running(); round++) {
                List<Reader.TagInfo> tags = readTags(params);
                if (!tags.isEmpty() && running()) {
                    listener.tagRead(single ? Collections.singletonList(tags.get(0)) : tags);
                    if (single) break;
                }
                if (single && (round + 1) * ROUND_MS >= params.timeout) break;
                Thread.sleep(ROUND_MS);
            }
        } catch (IOException e) {
            if (running()) exceptionListener.tagReadException(Reader.READER_ERR.MT_IO_ERR);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (running()) inventory = null;
    }

    private List<Reader.TagInfo> readTags(InventoryParams params) throws IOException {
        File file = tagsFile();
        if (file == null) throw new IOException("system property " + TAGS_PROPERTY + " is not set");
        Reader.EmbeddedData_ST embedded = UHFParamsOperator.getInstance().getTagEmbededData();
        boolean readTid = params.isReadTid && embedded != null && embedded.bank == 2;
        List<Reader.TagInfo> tags = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] fields = line.split(",");
            Reader.TagInfo tag = new Reader.TagInfo();
            tag.EpcId = hexBytes(fields[0].trim());
            if (readTid && fields.length > 1) {
                byte[] tid = hexBytes(fields[1].trim());
                tag.EmbededData = Arrays.copyOf(tid, Math.min(tid.length, embedded.bytecnt));
            }
            tags.add(tag);
        }
        return tags;
    }

    private static File tagsFile() {
        String path = System.getProperty(TAGS_PROPERTY);
        return path == null ? null : new File(path);
    }

    private static byte[] hexBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
