/*
 * Stand-in for the handset's UHF reader SDK (no registry serves it): the reader types that
 * UHFScanService uses. UHFEngine stands in for the module itself.
 */
package com.uhf.api.cls;

import java.util.Locale;

public class Reader {

    public enum READER_ERR {
        MT_OK_ERR,
        /** No module answers: it is powered off, or none is there. */
        MT_NO_MODULE_ERR,
        /** The tags in range could not be read during an inventory. */
        MT_IO_ERR
    }

    public enum IT_MODE {
        IT_MODE_CT
    }

    public static class AntPower {
        public int antid;
        public short readPower;
        public short writePower;
    }

    public static class AntPowerConf {
        public int antcnt;
        public AntPower[] Powers = new AntPower[16];
    }

    /** Memory a tag's inventory reads as well: bank 2 is the TID. */
    public static class EmbeddedData_ST {
        public byte[] accesspwd;
        public int bank;
        public int startaddr;
        public int bytecnt;
    }

    public static class TagInfo {
        public byte[] EpcId;
        public byte[] EmbededData;
    }

    public static String bytes_Hexstr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format(Locale.US, "%02X", b & 0xff));
        return sb.toString();
    }
}
