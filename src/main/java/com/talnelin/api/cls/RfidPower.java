/*
 * Switches the power of a UHF RFID reader module on and off, and names its serial device, for one
 * of many handheld platforms chosen by a PDATYPE constant. The constructor stores the type and
 * runs init_in, which does any one-time setup that type needs, such as creating a helper object
 * or, for XBANG, picking a serial path and platform flags from system properties. PowerUp and
 * PowerDown then dispatch on the same type to a library call, a sysfs or proc file write, a root
 * shell command or an Android broadcast, returning true on success or when the step gives nothing
 * to check. GetDevPath gives the serial device to open after power-up. The static fields COM, dt,
 * sSerialPort and commnandList are shared by every instance, so building a second RfidPower can
 * overwrite what the first one reads.
 */
package com.talnelin.api.cls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.devkit.api.Misc;
import android.hardware.API;
import android.hardware.UHFDevice;
import android.os.Build;
import android.serialport.SerialportApi;
import android.util.Log;

import cn.pda.serialport.SerialPort;
import cn.trinea.android.common.util.ShellUtils;

import com.baifu.pow.bfPower;
import com.example.gpio.MainActivity;
import com.example.scarx.idcardreader.SimpleInterface;
import com.hitown.hitownsdk.HitownAC3508Control;
import com.lsc.gpio.Scan;
import com.odm.tools.Tools;
import com.pax.api.BaseSystemException;
import com.pax.api.BaseSystemManager;
import com.power.control.DeviceControl;
import com.power.control.DeviceControlSpd;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.slr2000.power.Emgpio;
import com.urovo.uhf.UhfSwitchLib;
import com.zhsim.pow.ZhPower;
import com.zoomsmart.ZoomSmartUHFpower;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rfid.lib.client.CommunicateShell;
import rfid.lib.client.Power;

public class RfidPower {


	/**
	 * Board variants that checkDevice derives from Build.MODEL; xbpowerUp and xbpowerDown choose
	 * which control file to write from the stored value.
	 */
	enum DeviceType {

		supion_S_3, supion_S_4, supion_M_3, supion_M_4

	}

	/**
	 * Control file overwritten by writeToScannerCtrlFile, which xbpowerUp and xbpowerDown call for
	 * the supion S_3, M_3 and M_4 variants.
	 */
	public static final String CTRL_FILE = "/sys/devices/platform/psam/psam_state";

	/**
	 * Written by switchSerialPin with a mode word such as uart3, uart2 or disable, on the
	 * supion_S_4 path.
	 */
	private static final String UART_SWITCH_PATH = "/sys/devices/soc.0/78b0000.serial/uart_switch";

    /**
     * Control file for the XBANG D37 path; setDevicePower_D37 writes each of the three command
     * strings below into it in turn.
     */
    public static final String CTRL_CHUANGYUAN_37 = "/sys/bus/platform/drivers/uhf/uhf_store";

    /**
     * Serial path that init_in stores in COM when the XBANG platform check takes the D37 branch.
     */
    public static final String UART_CHUANGYUAN_D39_37 = "/dev/ttyS1";

    /**
     * Power-up commands for setDevicePower_D37, written in this order with one file open per
     * command.
     */
    public static final String POWER_UP_CUHANGYUAN1_37 = "case 1 150";
    public static final String POWER_UP_CUHANGYUAN2_37 = "case 1 19";
    public static final String POWER_UP_CUHANGYUAN3_37 = "case 1 20";

    /**
     * Matching power-down commands, written in the same order as the power-up set.
     */
    public static final String POWER_DOWN_CUHANGYUAN1_37 = "case 0 150";
    public static final String POWER_DOWN_CUHANGYUAN2_37 = "case 0 19";
    public static final String POWER_DOWN_CUHANGYUAN3_37 = "case 0 20";


   /**
    * Shared by all instances; the COMMANDLIST cases of PowerUp and PowerDown append one command
    * and pass the whole list to ShellUtils.
    */
   public static  List<String> commnandList = new ArrayList<String>();




    /**
     * 高通D38串口地址
     */
    public static final String UART_GAOTONG_D38 = "/dev/ttyHSL1";


    /**
     * 高通D38扩展UHF电源开关广播参数
     **/
    public static final String EXT_NAME_GAOTONG_D38 = "openUHF";
    /**
     * setDevicePower sends the up value when on is true and the down value otherwise, under the
     * EXT_NAME_GAOTONG_D38 extra key.
     */
    public static final int EXT_POWER_DOWN_GAOTONG_D38 = 0;
    public static final int EXT_POWER_UP_GAOTONG_D38 = 1;


    /**
     * Directory of the JIEBAO power control files; writeFile joins it with one of the three key
     * names below, e.g. RootPath + dc_power gives /sys/devices/platform/uhf/dc_power.
     */
    private final String RootPath = "/sys/devices/platform/uhf/";
    private final String dc_power = "dc_power";
    private final String en = "en";
    private final String comstr = "com";

    /**
     * Set only by init_in for XBANG, where each branch sets at most one of the two to true; they
     * steer the XBANG cases of PowerUp and PowerDown.
     */
    protected boolean isGAOTONG_D38 = false;
    protected boolean isGAOTONG_D37 = false;


    /**
     * Assigned only by checkDevice and null until it recognises a model; with null, xbpowerUp and
     * xbpowerDown match none of their branches.
     */
    protected static DeviceType dt;
    /**
     * Serial path that GetDevPath returns for XBANG; init_in or checkDevice may replace this
     * default, and since the field is static the last instance to do so wins.
     */
    protected static String COM = "/dev/ttyHSL0";

    /**
     * Static, so the HANDEHUOER_13, HANDEHUOER_13_C0 and HDBX6 setups in init_in all write the
     * same field that PowerUp and PowerDown later read.
     */
    private static SerialPort sSerialPort;



    /**
     * Created only by init_in for Urovo_31 and Urovo_31Q; those types' PowerUp and PowerDown call
     * into it.
     */
    private UhfSwitchLib Uro;

	/**
	 * Assigned only in the constructors; every switch in the class dispatches on it.
	 */
	PDATYPE ptype;
	/**
	 * Null when built with the one-argument constructor; the broadcast paths for iDat50, vq513 and
	 * the XBANG D38 branch call sendBroadcast on it and so need the two-argument constructor.
	 */
	Context ctt;

	/**
	 * Replaced by a fresh object on each SD60RT, SD55, ST55 and SD50 power call.
	 */
	DeviceControlSpd deviceControlSpd;
    /**
     * Set only for ALi in init_in.
     */
    SerialportApi serialportApi;
    private ZhPower zp;
    private com.rscja.deviceapi.Module module;

	/**
	 * Each constant carries an int code, read with value() and turned back into the constant with
	 * valueOf(int); codes run from 0 for NONE to 45.
	 */
	public enum PDATYPE {
		CHAINWAY(1), COMMANDLIST(2), SCAN_ALPS_ANDROID_CUIUS2(3), ALPS_KT45(4), HD508(
				5), IDATA(6), JIEBAO(7), EKEMP(8), SCAN_ALPS_ANDROID_CUIUS2_TEST(
				9), SENTER_ST308W(10), SENTER_ST907(11), SCAN_ALPS_ANDROID_CUIUS2_NEBOARD(
				12), HANDEHUOER_12(13), KK(14), CZ880(15), XIANSHI(16), XBANG(
				17), SENTER907(18), ALPS_KT45Q(19), Urovo_31(20), Urovo_31Q(21), K06SS_A(
				22), HANDEHUOER_13(23), SENTER907_PDA_T8939(24), ST908(25), ST907Ver2(
				26), IDATA_95w4g(27), MT6737(28), PAX(29), ST917(30), ST917_V2(
				31), ZoomSmart(32), SD60RT(33), C72(34), SD55(35), vq513(36), iDat50(37), PAX2(
				38), C7000(39), ALi(40), HDBX6(41), JAHT(42), SD50(43), ST55(44),HANDEHUOER_13_C0(
				45),NONE(0);

		int p_v;

		PDATYPE(int v) {
			p_v = v;
		}

		public int value() {
			return p_v;

		}

		/**
		 * Reverses value(): a code returns the constant built with it, e.g. 23 gives
		 * HANDEHUOER_13, while any code outside 0 to 45 falls to NONE. A new constant needs a case
		 * here as well as its constructor number, or its code maps to NONE.
		 */
		public static PDATYPE valueOf(int value) { // 手写的从int到enum的转换函数
			switch (value) {
			case 0:
				return NONE;

			case 1:
				return CHAINWAY;
			case 2:
				return COMMANDLIST;
			case 3:
				return SCAN_ALPS_ANDROID_CUIUS2;
			case 4:
				return ALPS_KT45;
			case 5:
				return HD508;
			case 6:
				return IDATA;
			case 7:
				return JIEBAO;
			case 8:
				return EKEMP;
			case 9:
				return SCAN_ALPS_ANDROID_CUIUS2_TEST;
			case 10:
				return SENTER_ST308W;
			case 11:
				return SENTER_ST907;
			case 12:
				return SCAN_ALPS_ANDROID_CUIUS2_NEBOARD;
			case 13:
				return HANDEHUOER_12;
			case 14:
				return KK;
			case 15:
				return CZ880;
			case 16:
				return XIANSHI;
			case 17:
				return XBANG;
			case 18:
				return SENTER907;
			case 19:
				return ALPS_KT45Q;
			case 20:
				return Urovo_31;
			case 21:
				return Urovo_31Q;
			case 22:
				return K06SS_A;
			case 23:
				return HANDEHUOER_13;
			case 24:
				return SENTER907_PDA_T8939;
			case 25:
				return ST908;
			case 26:
				return ST907Ver2;
			case 27:
				return IDATA_95w4g;
			case 28:
				return MT6737;
			case 29:
				return PAX;
			case 30:
				return ST917;
			case 31:
				return ST917_V2;
			case 32:
				return ZoomSmart;
			case 33:
				return SD60RT;
			case 34:
				return C72;
			case 35:
				return SD55;
            case 36:
                return vq513;
            case 37:
                return iDat50;
            case 38:
                return PAX2;
            case 39:
                return C7000;
            case 40:
                return ALi;
            case 41:
                return HDBX6;
            case 42:
                return JAHT;
            case 43:
                return SD50;
            case 44:
                return ST55;
            case 45:
                    return HANDEHUOER_13_C0;
			default:
				return  NONE;
			}
		}

	};

	private android_serialport_api.SerialPort sp;
	private static final String TAG = "MYINFO";
	private int Fd;
	private com.BRMicro.SerialPort mSerialport;

	private com.device.serialport.SerialPort idatasp;


    private DeviceControl DevCtrl;

	/**
	 * init_in runs at once, so any type-specific setup, including the static serial port state,
	 * happens during construction.
	 */
	public RfidPower(PDATYPE p) {
		ptype = p;
		init_in();
	}

	/**
	 * Stores the Context before init_in, which for JAHT passes it to the API and UHFDevice
	 * constructors.
	 */
	public RfidPower(PDATYPE p, Context c) {
		ptype = p;
		ctt = c;
		init_in();
	}

	/**
	 * Writes Info as decimal text, e.g. 1 becomes the single byte '1', into RootPath + key.
	 * Returns false without writing when the file does not exist, and false when opening or
	 * writing throws; synchronized keeps two threads on one instance from interleaving writes.
	 */
	private synchronized boolean writeFile(String key, int Info) {
		boolean ret = false;
		try {
			File file = new File(RootPath + key);
			if (file.exists()) {
				try (OutputStream out = new FileOutputStream(file)) {
					out.write(String.valueOf(Info).getBytes());
					out.flush();
				}
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * Enables dc_power, then com, then en; && stops at the first write that fails, so e.g. a
	 * missing com file leaves dc_power on and en untouched.
	 */
	private boolean power_up() {
		return writeFile(dc_power, 1) && writeFile(comstr, 1)
				&& writeFile(en, 1);
	}

	/**
	 * Reverses power_up's order, en first and dc_power last, and likewise stops at the first
	 * failed write.
	 */
	private boolean power_down() {
		return writeFile(en, 0) && writeFile(comstr, 0)
				&& writeFile(dc_power, 0);
	}

	/**
	 * Sleeps without rethrowing; an interruption is printed and the wait ends early.
	 */
	private void sleepThread(long ms) {

		try {
			Thread.sleep(ms);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns any exception from the controller's init into false, so HD508 power-up reports the
	 * failure instead of raising it.
	 */
	protected boolean doSomethingInit() {
		try {
			HitownAC3508Control.getInstance().init();
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Dispatches on the static dt from checkDevice: S_3, M_3 and M_4 write to CTRL_FILE, S_4
	 * switches the UART pin, and null does nothing. Both helpers catch their own IOException and
	 * only log it, so file errors do not change the true result.
	 */
	protected static boolean xbpowerUp() {

		try {
			if (dt == DeviceType.supion_S_3 || dt == DeviceType.supion_M_3
					|| dt == DeviceType.supion_M_4) {
				writeToScannerCtrlFile("2");
			} else if (dt == DeviceType.supion_S_4) {
				switchSerialPin("uart3");
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

    /**
     * 高通D38电源管理
     */
    public void setDevicePower(Context mContext, boolean on) {
        try {
            // Sends the openUHF extra as 1 or 0 to receivers of ACTION_D38_BROADCAST, then waits
            // 500 ms after power-on and 100 ms after power-off; sendBroadcast returns without
            // waiting for receivers, so the sleep is the only delay before the caller goes on.
            if (on) {
                mContext.sendBroadcast(new Intent(ACTION_D38_BROADCAST).putExtra(EXT_NAME_GAOTONG_D38, EXT_POWER_UP_GAOTONG_D38));
                Thread.sleep(500);
            } else {
                mContext.sendBroadcast(new Intent(ACTION_D38_BROADCAST).putExtra(EXT_NAME_GAOTONG_D38, EXT_POWER_DOWN_GAOTONG_D38));
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Intent action for the power broadcasts sent by setDevicePower.
     */
    public static final String ACTION_D38_BROADCAST = "android.intent.action.controlUHF";

	/**
	 * Same dispatch on dt as xbpowerUp; for S_4 it writes disable and then uart2 to the switch
	 * file, in that order, and returns true unless a helper throws.
	 */
	protected static boolean xbpowerDown() {
		try {
			if (dt == DeviceType.supion_S_3 || dt == DeviceType.supion_M_3
					|| dt == DeviceType.supion_M_4) {
				writeToScannerCtrlFile("2");
			} else if (dt == DeviceType.supion_S_4) {
				switchSerialPin("disable");

				switchSerialPin("uart2");
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

    /***
     * 传远D37扩展UHF电源管理
     */
    public void setDevicePower_D37(Context mContext, boolean on) {

        // Each write opens the control file anew and swallows its own errors, so a failed command
        // does not stop the next one and the caller gets no result.
        if (on) {
            writeCtrlDevice_D37(POWER_UP_CUHANGYUAN1_37, CTRL_CHUANGYUAN_37);
            writeCtrlDevice_D37(POWER_UP_CUHANGYUAN2_37, CTRL_CHUANGYUAN_37);
            writeCtrlDevice_D37(POWER_UP_CUHANGYUAN3_37, CTRL_CHUANGYUAN_37);
        } else {
            writeCtrlDevice_D37(POWER_DOWN_CUHANGYUAN1_37, CTRL_CHUANGYUAN_37);
            writeCtrlDevice_D37(POWER_DOWN_CUHANGYUAN2_37, CTRL_CHUANGYUAN_37);
            writeCtrlDevice_D37(POWER_DOWN_CUHANGYUAN3_37, CTRL_CHUANGYUAN_37);
        }

    }

    /**
     * 传远37写入命令
     */
    public void writeCtrlDevice_D37(String tag, String currCtrl) {
        // A null path does nothing; otherwise the bytes of tag in the platform default charset
        // replace the file content in one open, write and close.
        if (currCtrl != null) {
            try (FileOutputStream fos = new FileOutputStream(new File(currCtrl))) {
                fos.write(tag.getBytes());
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Overwrites CTRL_FILE with cmd; a failed open or write is only logged, so callers cannot see
	 * it.
	 */
	private static void writeToScannerCtrlFile(String cmd) {

		try (FileOutputStream out = new FileOutputStream(new File(CTRL_FILE))) {
			out.write(cmd.getBytes());
		} catch (IOException e) {

			Log.d("serialport", "File write failed: " + e.toString());
		}
	}

	/**
	 * Logs whether the switch file can be read and written before writing pinType; a write failure
	 * is printed and logged, not thrown.
	 */
	private static void switchSerialPin(String pinType) {
		Log.e("serialport", "write uart switch");
		File switchFile = new File(UART_SWITCH_PATH);
		Log.e("serialport", UART_SWITCH_PATH + " Read:"
				+ switchFile.canRead() + " Write:" + switchFile.canWrite());
		try (FileOutputStream out = new FileOutputStream(switchFile)) {
			out.write(pinType.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("serialport", "File write failed: " + e.toString());
		}

	}

	/**
	 * Broadcasts an EMSH request whose arg1 is 1 to enable or 0 to disable UHF communication; ctt
	 * must be set.
	 */
	private void enableUartComm_UHF(boolean enable) {
		String action = "android.intent.extra.EMSH_REQUEST";
		Intent intent = new Intent(action);
		intent.putExtra("cmd", "emsh.REQUEST_ENABLE_UHF_COMM");
		intent.putExtra("arg1", enable ? 1 : 0);
		ctt.sendBroadcast(intent);
	}

	/**
	 * arg1 is 2 when buhfOn is true and 0 otherwise; the iDat50 cases send this right after
	 * enableUartComm_UHF with the same flag.
	 */
	private void setPowerState_UHF(boolean buhfOn) {
		String action = "android.intent.extra.EMSH_REQUEST";
		Intent intent = new Intent(action);
		intent.putExtra("cmd", "emsh.REQUEST_SET_POWER_MODE");
		intent.putExtra("arg1", buhfOn ? 2 : 0);
		ctt.sendBroadcast(intent);
	}

	/**
	 * Maps two exact Build.MODEL strings to dt and COM, e.g. SHT3X gives supion_M_3; any other
	 * model returns and leaves both static fields as they were.
	 */
	protected static void checkDevice() {
		String devStr = Build.MODEL;
		int ver = Build.VERSION.SDK_INT;

		if (devStr.equals("SHT3X")) {
			dt = DeviceType.supion_M_3;
			COM = "dev/ttyMT2";
			return;
		} else if (devStr.equals("SHT3X-4G")) {
			dt = DeviceType.supion_M_4;
			COM = "dev/ttyMT3";
			return;
		}
	}



	/**
	 * 通过 getprop 读取系统属性, 失败时返回 null
	 */
	public static String getSystemProperty(String key) {
		String value = null;
		BufferedReader reader = null;
		try {
			// Only the first line of getprop's output is kept; readLine gives null if the command
			// prints nothing, and an IOException leaves value null as well.
			Process p = Runtime.getRuntime()
					.exec("getprop " + key);
			reader = new BufferedReader(new InputStreamReader(
					p.getInputStream()), 1024);
			String line = reader.readLine();
			reader.close();
			value = line;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return value;
	}

	/**
	 * 初始化()
	 */
	private void init_in() {

		// Only the branch for the current ptype runs; types without a branch need no setup before
		// PowerUp.
		if (ptype == PDATYPE.Urovo_31 || ptype == PDATYPE.Urovo_31Q) {
			Uro = new UhfSwitchLib();
		}

		else if (ptype == PDATYPE.K06SS_A) {
			MainActivity.gpioInit();

		} else if (ptype == PDATYPE.XBANG) {

			int ver = Build.VERSION.SDK_INT;
			// XBANG picks its serial path from the board platform and SDK level: msm8953 on SDK 27
			// selects the D38 path, mt6761 on SDK 29 the D37 path, and any other pair falls back
			// to checkDevice.
			String platform = getSystemProperty("ro.board.platform");
			// 高通
			if (platform.equals("msm8953") && ver == 27) {
				COM = UART_GAOTONG_D38;
				isGAOTONG_D38 = true;

				// 广传远
			} else if (platform.equals("mt6761") && ver ==29) {
				COM = UART_CHUANGYUAN_D39_37;
				isGAOTONG_D37 = true;

			} else {
				checkDevice();
				isGAOTONG_D38 = false;
				isGAOTONG_D37 = false;
			}

		}else if(ptype == PDATYPE.SD55){
            try {
                new DeviceControlSpd(DeviceControlSpd.PowerType.MAIN, 128);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

		else if (ptype == PDATYPE.ALi) {
            serialportApi=SerialportApi.getInstance();
        }


        else if (ptype == PDATYPE.HANDEHUOER_13) {

            try {
                // Builds the port object with these arguments and closes it at once, keeping it in
                // the static sSerialPort for PowerUp's power_5Von; a construction failure is
                // printed and leaves sSerialPort as it was.
                sSerialPort = new cn.pda.serialport.SerialPort(13, 115200, 0);
                sSerialPort.close(13);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (ptype == PDATYPE.HANDEHUOER_13_C0) {

            try {
                // Same as the HANDEHUOER_13 setup but with 0 as the first argument, and
                // scaner_poweron is called after the close.
                sSerialPort = new cn.pda.serialport.SerialPort(0, 115200, 0);
                sSerialPort.close(0);
                sSerialPort.scaner_poweron();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if (ptype == PDATYPE.HDBX6) {
            // HDBX6 needs only the object, for the GPIO calls in PowerUp and PowerDown.
            sSerialPort = new SerialPort();
        }

        else if (ptype == PDATYPE.JAHT) {
            // Built from ctt, which is null when the one-argument constructor was used.
            mAPI = new API(ctt);
            mUHFDevice = new UHFDevice(ctt);
        }

	}

	public PDATYPE GetType() {
		return ptype;
	}

    /**
     * Set only for JAHT in init_in; PowerUp opens the UHF device and PowerDown stops it and then
     * the API.
     */
    private API mAPI;
    private UHFDevice mUHFDevice;


	/**
	 * Dispatches on ptype to that platform's power-on step and reports true when it succeeded or
	 * when the step gives nothing to check. Call it after construction, which has already run
	 * init_in, and before opening the path from GetDevPath; several PowerDown cases use objects
	 * that this method created.
	 */
	public boolean PowerUp() {

		Log.d(TAG, ptype.toString());
		switch (ptype) {
		case CHAINWAY:

			try {
				// The module reference is kept in the field, but PowerDown fetches the instance
				// again itself.
				module= com.rscja.deviceapi.Module.getInstance();
				return module.powerOn(3);
			} catch (ConfigurationException e) {
				return false;
			}
		case COMMANDLIST:

			commnandList.add("echo 1 >/sys/devices/platform/gpio_test/uart1power");
			// The second argument true asks ShellUtils to run the commands as root.
			ShellUtils.CommandResult result = ShellUtils.execCommand(commnandList, true);
			// result holds the shell's exit status; only 0 counts as success.
			if(result.result==0){
				return true;
			} else {
				return false;
			}
        case SENTER907:

            try {
                // A failure to post the shell command returns false; the command's own outcome is
                // not checked.
                CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;
		case ALPS_KT45:

			try {
				// The DeviceControl is kept in DevCtrl so PowerDown switches the same object off;
				// a SecurityException or IOException from opening or switching gives false.
				DevCtrl = new DeviceControl("/sys/class/misc/mtgpio/pin");
				DevCtrl.PowerOnDevice();
				return true;
			} catch (SecurityException secEx) {
				return false;
			} catch (IOException e) {
				return false;
			}

        case PAX2:
            try {
                // PowerUp passes 1 and PowerDown 0 to the same call; a BaseSystemException is
                // printed and becomes false.
                BaseSystemManager.getInstance().rfidPowerOnOff(1);
                return true;
            } catch (BaseSystemException e) {
                e.printStackTrace();
            }
            return false;

		case ALPS_KT45Q:

			try {
				DevCtrl = new DeviceControl("/sys/class/misc/mtgpio/pin");
				// Same as ALPS_KT45 but through PowerOnDevice94, paired with PowerOffDevice94 in
				// PowerDown.
				DevCtrl.PowerOnDevice94();
				return true;
			} catch (SecurityException secEx) {
				return false;
			} catch (IOException e) {
				return false;
			}

		case HD508: {
			// Waits 200 ms on each side of the controller init and returns the init result.
			sleepThread(200);
			boolean down = doSomethingInit();

			sleepThread(200);
			return down;
		}
        case C72:
            try {
                // C72 uses Module.init(3) rather than powerOn, and its PowerDown calls free()
                // instead of powerOff.
                return com.rscja.deviceapi.Module.getInstance().init(3);
            } catch (ConfigurationException e) {
                e.printStackTrace();
            }
            return false;
		case IDATA:
			// PowerUp passes 3 and PowerDown 4; only a 0 return counts as success.
			int ret = com.device.serialport.SerialPort
			.ioctlFromJNI(3);

			return (ret == 0);

		case JIEBAO:
			// Runs the three sysfs writes of power_up; false means a file was missing or a write
			// failed.
			return power_up();

		case EKEMP:

			// Waits 400 ms after enabling before returning true; an interrupted wait is printed
			// and still returns true.
			Misc.uhfEnable(true);
			try {
				Thread.sleep(400);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;

		case SCAN_ALPS_ANDROID_CUIUS2_TEST:

			// This test type never powers anything and always reports false.
			return false;

		case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:

			// The Scan helper is created on first use and kept in the field for later calls,
			// including PowerDown; failing to create it returns false.
			if (scan == null) {
				try {
					scan = new Scan();

				} catch (Exception e) {
					return false;
				}
			}
			// Three ctrl steps run in order and the first nonzero return ends the sequence with
			// false, e.g. if ctrl(3) returns 1, ctrl(5) never runs.
			ret = scan.ctrl(19);
			if (ret != 0)
				return false;
			ret = scan.ctrl(3);// 供电
			if (ret != 0)
				return false;
			ret = scan.ctrl(5);// 供电
			return (ret == 0);

		case SCAN_ALPS_ANDROID_CUIUS2:

			if (scan == null) {
				try {
					scan = new Scan();

				} catch (Exception e) {
					return false;
				}
			}
			// Single ctrl step; PowerDown uses 15 for this type.
			ret = scan.ctrl(1);
			return (ret == 0);

		case SENTER_ST308W:

			// The Power calls give nothing that is checked here, so these cases report true once
			// the call returns.
			Power.on();
			return true;
		case SENTER_ST907:

			Power.on_ST907_4P2v();

			return true;

		case HANDEHUOER_12:

			try {
				// A new port object is made on each call and kept for PowerDown's rfidPoweroff;
				// the three steps run in the order shown and any exception among them gives false.
				mSerialport = new com.BRMicro.SerialPort();
				mSerialport.zigbeepoweron();
				mSerialport.rfidPoweron();
				mSerialport.switch2Channel(12);
				return true;
			} catch (Exception e) {
				return false;
			}

		case HANDEHUOER_13:

            try {
                // Uses the static port built by init_in; if sSerialPort is still null, the
                // NullPointerException is caught and false returned.
                sSerialPort.power_5Von();
                return true;
            } catch (Exception e) {
                return false;
            }
        case HANDEHUOER_13_C0:

            try {
                sSerialPort.power_5Von();
                return true;
            } catch (Exception e) {
                return false;
            }

		case HDBX6:
            // PowerDown calls setGPIOlow with the same argument on the same static object.
            sSerialPort.setGPIOhigh(0xa6);
            return true;

		case KK:

			// Tools.system results are not checked; the case reports true once both commands are
			// issued.
			com.odm.tools.Tools
					.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rs232_en");
			com.odm.tools.Tools
					.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rfid_en");
			return true;
		case CZ880:
			// try-with-resources closes the writer before returning; any exception, including a
			// missing file, gives false, and PowerDown writes disable to the same file.
			try (FileWriter writer = new FileWriter(new File("/sys/class/tty/ttyHSL1/device/uart_switch"))) {
				writer.write("slr53");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			return true;
        /**
         * XBANG 上电
         */
		case XBANG:

			// The branch was fixed by init_in; the D38 and D37 branches add the two rfidctl enable
			// writes after their own power step, while the fallback only calls xbpowerUp.
			if (isGAOTONG_D38) {
				setDevicePower(ctt, true);
				com.odm.tools.Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rs232_en");
				com.odm.tools.Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rfid_en");

				return true;
			}else if (isGAOTONG_D37){

				setDevicePower_D37(ctt,true);
				com.odm.tools.Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rs232_en");
				com.odm.tools.Tools.system("echo 1 > /sys/devices/virtual/misc/rfidctl/rfid_en");
				return true;
			}
			else {
				return xbpowerUp();
			}

		case K06SS_A:

			// Pins 2 and 61 are each set to GPIO mode, made outputs and driven high; PowerDown
			// repeats the same steps but drives both pins low.
			MainActivity.getGpioMode(2);
			MainActivity.setGpioMode(2);
			MainActivity.setGpioOutput(2);
			MainActivity.setGpioDataHigh(2);

			MainActivity.setGpioMode(61);
			MainActivity.setGpioOutput(61);
			MainActivity.setGpioDataHigh(61);

			return true;

		case XIANSHI:

			// Writes 1 to the proc control file, and PowerDown writes 0; any exception gives
			// false.
			try (FileWriter writer = new FileWriter(new File("/proc/gpiocontrol/set_id"))) {
				writer.write("1");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return true;

        case SENTER907_PDA_T8939:

            // The three commands are posted in order; an IOException on any of them skips the rest
            // and returns false.
            try {
                CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
                CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        case ST908:

            try {
                // Like SENTER907_PDA_T8939, except the first write goes to xt_uhf_en.
                CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uhf_en");
                CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        case ST907Ver2:
			Power.on_ST907ver2_5v();
			return true;
        case IDATA_95w4g:
            return SimpleInterface.IOCTL_UHF_POWER_ON();
        case MT6737:
            return Emgpio.poweron();
        case PAX:
            // A 0 return from Bfpowup counts as success, and the same rule holds for Bfpowdown.
            return bfPower.Bfpowup() == 0;
		case ST917:
			Power.on_ST917();
			return true;
		case ST917_V2:
			Power.on_ST917_V2();
			return true;
        case ZoomSmart:
            ZoomSmartUHFpower.power(true);
            return true;
        case SD60RT:
            try {
                // A new DeviceControlSpd is built on each call with the type's own PowerType and
                // arguments, so PowerDown does not depend on the object made here; an IOException
                // from building or switching gives false.
                deviceControlSpd=new DeviceControlSpd(DeviceControlSpd.PowerType.EXPAND,9,14);
                deviceControlSpd.PowerOnDevice();
                return true;
            } catch (IOException e) {
                return false;
            }
        case SD55:
            try {
                deviceControlSpd=new DeviceControlSpd(DeviceControlSpd.PowerType.MAIN, 128);
                deviceControlSpd.PowerOnDevice();
                return true;
            } catch (IOException e1) {
                return false;
            }
        case vq513:
            // setUHFStatus takes isClose, so false here sends rfidEnable=true.
            return setUHFStatus(false);
        case ST55:
            try {
                deviceControlSpd=new DeviceControlSpd(DeviceControlSpd.PowerType.NEW_MAIN, 12);
                deviceControlSpd.PowerOnDevice();
                return true;
            } catch (IOException e1) {
                return false;
            }
        case SD50:
            try {
                deviceControlSpd=new DeviceControlSpd(DeviceControlSpd.PowerType.NEW_MAIN, 74, 75);
                deviceControlSpd.PowerOnDevice();
                return true;
            } catch (IOException e1) {
                return false;
            }

        case iDat50:
            // UART communication is enabled before the power mode is set; both are broadcasts, so
            // true only means they were sent.
            enableUartComm_UHF(true);
            setPowerState_UHF(true);
            return true;
        case C7000:
            // Tools.system's result is not checked.
            Tools.system("echo 1 > sys/devices/virtual/misc/UHF/power_en");
            return true;
        case ALi:
            // Returns the library's own result; serialportApi is set for ALi in init_in.
            return serialportApi.uhfDevicePowerOn();
        case JAHT:
            // Reports true after UhfOpen without checking anything.
            mUHFDevice.UhfOpen();
            return true;
        case Urovo_31:
        case Urovo_31Q:
            // uhf_switch_init must return 0 for success; Uro is created for these two types in
            // init_in.
            return Uro.uhf_switch_init() == 0;
		case NONE:

			// NONE has nothing to power and always succeeds.
			return true;
		}

		return false;
	}

	/**
	 * Sends rfidEnable=!isClose to the settings receiver and reports success.
	 */
	public boolean setUHFStatus(boolean isClose) {
        Intent intent = new Intent("maidu.intent.action.RFID_ENABLE");
        intent.putExtra("rfidEnable", !isClose);
        // Naming the receiver's component makes the broadcast explicit, so only that receiver gets
        // it; true comes back whether or not it is delivered.
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.RfidReceiver");
        intent.setComponent(cn);
        ctt.sendBroadcast(intent);

        return true;
    }

	/**
	 * Mirrors PowerUp case by case, undoing each platform's power-on step. Some cases use objects
	 * left by PowerUp or init_in, such as DevCtrl, mSerialport, sSerialPort, Uro, mUHFDevice and
	 * scan, while the DeviceControlSpd and Module cases fetch or build their own.
	 */
	public boolean PowerDown() {

		switch (ptype) {
		
		case CHAINWAY:

			try {
				module=com.rscja.deviceapi.Module.getInstance();
				return module.powerOff(3);
			} catch (ConfigurationException e) {
				return false;
			}

		case ALPS_KT45:
			try {
				if (DevCtrl != null)
					DevCtrl.PowerOffDevice();
				return true;
			} catch (IOException e) {
				return false;
			}
		case ALPS_KT45Q:
			try {
				if (DevCtrl != null)
					DevCtrl.PowerOffDevice94();
				return true;
			} catch (IOException e) {
				return false;
			}
		case C72:

			try {
				// free() releases the module that PowerUp initialised and its result is returned;
				// a ConfigurationException gives false.
				return com.rscja.deviceapi.Module.getInstance().free();
			} catch (ConfigurationException e) {
				e.printStackTrace();
			}

			return false;
		case COMMANDLIST:

			commnandList.add("echo 0 >/sys/devices/platform/gpio_test/uart1power");
			// The list still holds every entry added by earlier calls.
			ShellUtils.CommandResult result = ShellUtils.execCommand(commnandList, true);
			if(result.result==0){
				return true;
			} else {
				return false;
			}
		case HD508:

			try {
				// Closes the controller without the waits used in power-up; any exception gives
				// false.
				HitownAC3508Control.getInstance().close();
				return true;
			} catch (Exception e) {
				return false;
			}

		case IDATA:
			int ret = com.device.serialport.SerialPort
			.ioctlFromJNI(4);

			return (ret == 0);
		case JIEBAO:
			// Switches off in en, com, dc_power order through power_down.
			return power_down();

		case EKEMP:

			Misc.uhfEnable(false);
			return true;

		case SCAN_ALPS_ANDROID_CUIUS2_TEST:

			return false;
		case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:

			if (scan == null) {
				try {
					scan = new Scan();

				} catch (Exception e) {
					return false;
				}
			}
			// Same lazy Scan creation as PowerUp; the three steps stop at the first nonzero
			// return.
			ret = scan.ctrl(20);
			if (ret != 0)
				return false;
			ret = scan.ctrl(4);// 供电
			if (ret != 0)
				return false;
			ret = scan.ctrl(6);// 供电
			return (ret == 0);

		case SCAN_ALPS_ANDROID_CUIUS2:

			if (scan == null) {
				try {
					scan = new Scan();

				} catch (Exception e) {
					return false;
				}
			}
			ret = scan.ctrl(15);
			return (ret == 0);

		case SENTER_ST308W:

			Power.off();
			return true;
		case SENTER_ST907:

			Power.off_ST907_4P2v();

			return true;

		case HANDEHUOER_12:
			try {
				// Uses the port object kept by PowerUp; if PowerUp never ran, mSerialport is null
				// and the caught NullPointerException gives false.
				mSerialport.rfidPoweroff();
				return true;
			} catch (Exception e) {
				return false;
			}
		case HANDEHUOER_13:
        case HANDEHUOER_13_C0:
		try {
			// Both HANDEHUOER_13 variants share this power-off step on the static port.
			sSerialPort.power_5Voff();
			return true;
		} catch (Exception e) {
			return false;
		}
        case HDBX6:
             sSerialPort.setGPIOlow(0xa6);

        return true;

		case KK:

			com.odm.tools.Tools
					.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rs232_en");
			com.odm.tools.Tools
					.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rfid_en");
			return true;
		case CZ880:
			try (FileWriter writer = new FileWriter(new File("/sys/class/tty/ttyHSL1/device/uart_switch"))) {
				writer.write("disable");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			return true;
		/**
         * XBANG 下电
         */
		case XBANG:
			// The D38 and D37 branches go on to the two rfidctl disable writes below; the fallback
			// returns xbpowerDown's result and skips them.
			if (isGAOTONG_D38) {
				setDevicePower(ctt,false);
			} else if (isGAOTONG_D37){
				setDevicePower_D37(ctt,false);
			}else {
				return xbpowerDown();
			}
			com.odm.tools.Tools
					.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rs232_en");
			com.odm.tools.Tools
					.system("echo 0 > /sys/devices/virtual/misc/rfidctl/rfid_en");
			return true;
		case K06SS_A:

			// Same pin sequence as PowerUp with both pins driven low; the mode read first is only
			// logged.
			int mode = MainActivity.getGpioMode(2);
			android.util.Log.d("jdoe", "open, " + mode);
			MainActivity.setGpioMode(2);
			MainActivity.setGpioOutput(2);
			MainActivity.setGpioDataLow(2);

			MainActivity.setGpioMode(61);
			MainActivity.setGpioOutput(61);
			MainActivity.setGpioDataLow(61);
			return true;
		case XIANSHI:
			try (FileWriter writer = new FileWriter(new File("/proc/gpiocontrol/set_id"))) {
				writer.write("0");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return true;
        case SENTER907:


            try {
                CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;

        case SENTER907_PDA_T8939:

            try {
                CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_dc_in_en");
                CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                CommunicateShell.postShellComm("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        case ST908:

            try {
                CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uhf_en");
                CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_a");
                CommunicateShell.postShellComm("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_uart_b");

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;

	case ST907Ver2:

			Power.off_ST907ver2_5v();

			return true;
        case IDATA_95w4g:
            return SimpleInterface.IOCTL_UHF_POWER_OFF();
        case MT6737:
            return Emgpio.poweroff();
        case PAX:
            return bfPower.Bfpowdown() == 0;
		case ST917:
			Power.off_ST917();
			return true;
		case ST917_V2:
			Power.off_ST917_V2();
			return true;
        case ZoomSmart:

            ZoomSmartUHFpower.power(false);

            return true;
        case SD60RT:
            try {
                // Builds a fresh controller with the same arguments as PowerUp, so it does not
                // need the object made there.
                deviceControlSpd=new DeviceControlSpd(DeviceControlSpd.PowerType.EXPAND,9,14);
                deviceControlSpd.PowerOffDevice();
                return true;
            } catch (IOException e) {
                return false;
            }
        case SD55:
            try {
                deviceControlSpd=new DeviceControlSpd(DeviceControlSpd.PowerType.MAIN, 128);
                deviceControlSpd.PowerOffDevice();
                return true;
            } catch (IOException e1) {
                return false;
            }
        case ST55:
            try {
                deviceControlSpd=new DeviceControlSpd(DeviceControlSpd.PowerType.NEW_MAIN, 12);
                deviceControlSpd.PowerOffDevice();
                return true;
            } catch (IOException e1) {
                return false;
            }
        case SD50:
            try {
                deviceControlSpd=new DeviceControlSpd(DeviceControlSpd.PowerType.NEW_MAIN, 74, 75);
                deviceControlSpd.PowerOffDevice();
                return true;
            } catch (IOException e1) {
                return false;
            }
        case vq513:
            // true means close, so rfidEnable=false is sent.
            return setUHFStatus(true);
        case iDat50:
            // Sent in the same order as power-up, communication first and then the power mode.
            enableUartComm_UHF(false);
            setPowerState_UHF(false);
            return true;

        case PAX2:
            try {
                BaseSystemManager.getInstance().rfidPowerOnOff(0);
                return true;
            } catch (BaseSystemException e) {
                e.printStackTrace();
            }
            return false;
        case C7000:
            Tools.system("echo 0 > sys/devices/virtual/misc/UHF/power_en");
           return true;
        case ALi:
            return serialportApi.uhfDevicePowerOff();
        case JAHT:
            // Stops the UHF device before the API; mAPI and mUHFDevice exist only when init_in ran
            // for JAHT.
            mUHFDevice.UhfStop();
            mAPI.stop();
            return true;
        case Urovo_31:
        case Urovo_31Q:
            // uhf_switch_exit must return 0 for success.
            return Uro.uhf_switch_exit() == 0;

		case NONE:
			return true;
		}
		return false;

	}

	/**
	 * 获取设备路径
	 */

	public String GetDevPath() {
		// Returns a fixed serial device per type, except IDATA, which asks its library with
		// argument 2, and XBANG, which returns the static COM chosen by init_in or checkDevice.
		// NONE, the one constant without a case, gets the fixed string from default.
		switch (ptype) {

		case CHAINWAY:

			return "/dev/ttyMT3";
		case COMMANDLIST:

			return "/dev/ttyMT0";
		case SCAN_ALPS_ANDROID_CUIUS2:

			return "/dev/ttyMT1";
		case ALPS_KT45:

			return "/dev/ttyMT2";
		case HD508: {
			return "/dev/ttyHSL1";
		}
		case IDATA:

			return com.device.serialport.SerialPort.getDevPath(2);
		case JIEBAO:

			return "/dev/ttySAC3";
		case SCAN_ALPS_ANDROID_CUIUS2_TEST:

			return "/dev/ttyMT0";
		case EKEMP:
			return "/dev/ttyVK3";
		case SCAN_ALPS_ANDROID_CUIUS2_NEBOARD:

			return "/dev/ttyMT0";
		case SENTER_ST308W:

			return "/dev/ttyMT3";
		case SENTER_ST907:

			return "/dev/ttyHS1";
        case SENTER907_PDA_T8939:

            return "/dev/ttyHSL1";

        case ST908:
            return "/dev/ttyHSL1";
		case SENTER907:

			return "/dev/ttysWK2";

		case ST907Ver2:
			return "/dev/ttysWK2";
		case HANDEHUOER_12:
		// These three types share the same device path.
		case HDBX6:
		case HANDEHUOER_13:

			return "/dev/ttyMT1";

        case HANDEHUOER_13_C0:

            return "/dev/ttyMT0";

		case KK:
			return "/dev/ttySC0";
		case CZ880:

			return "/dev/ttyHSL1";
		case XIANSHI:

			return "/dev/ttyS2";

		case ALPS_KT45Q:

			return "/dev/ttyMT2";
		case Urovo_31:

			return "/dev/ttySAC3";
		case Urovo_31Q:

			return "/dev/ttyHSL2";
		case K06SS_A:

			return "/dev/ttyMT3";
        case IDATA_95w4g:
            return "/dev/ttyMT2";

        case MT6737:

            return "/dev/ttyMT3";
        case PAX:
            return "/dev/ttyHS0";
		case ST917:

			return "/dev/ttyMSM2";

		case ST917_V2:

			return "/dev/ttyHSL1";
        case ZoomSmart:

            return "/dev/ttyHSL3";

        // SD60RT, ST55 and SD50 share one device path.
        case SD60RT:
        case ST55:
        case SD50:
            return "/dev/ttyMT0";
        case C72:
            return "/dev/ttyMT3";
        case SD55:
        return "/dev/ttyMT2";
        case vq513:
           return "/dev/ttyMT1";

        case iDat50:
                return "/dev/ttyMT2";
		case PAX2:
			return "/dev/ttyHSL2";
        case C7000:

            return  "/dev/ttyHSL1";

        case ALi:

            return  "/dev/ttyMT2";
        case JAHT:
            return "/dev/ttyS0";

		case XBANG:

			return COM;
		default:

			return "/dev/tty|192.168.1.100";
		}

	}

	/**
	 * Labels in value() order: position i sits beside the PDATYPE whose code is i, e.g. position 0
	 * holds no for NONE and position 45, the last, lines up with HANDEHUOER_13_C0. A new constant
	 * needs its label appended at the matching position to keep them aligned.
	 */
	public static String[] getPdaPlat() {
		return new String[] { "no", "CW", "trinea","alps-konka77_cu_ics","alps-kt45","hd508","IDAT","JIEB","ekemp","alps-konka77_cu_ics_test" ,"senter-st308w","senter-st907","alps-g86", "HANDH_12", "armor", "CZ8800", "XISI","XIBA","senter-907" ,"alps-kt45Q","Urovo_SQ31","Urovo_SQ31Q","K06SS_A","HANDH_13","senter-907-T8939","senter-908","senter-907v2","IDAT-95w4g","mt6737","PAX","ST917","ST917_V2",
				"ZoomSmart","SD60RT","C72","SD55","vq513","IDAT50","PAX2","C7000","ALi","HDBX6","JAHT","SD50","ST55","HANDH_13_C0"};
	}

	/**
	 * Starts chmod 777 on the path in a child process without waiting for it, and an IOException
	 * from starting it is dropped, so the method returns 0 in every case.
	 */
	public static int chmodFile(String Path) {

		try {
			Runtime.getRuntime().exec("chmod 777 " + Path);// 在一个子进程中执行指定的命令和参数
		} catch (IOException e) {
		}
		return 0;
	}

	/**
	 * Created lazily by the SCAN_ALPS cases of PowerUp and PowerDown and then reused by both.
	 */
	private Scan scan = null;

}
