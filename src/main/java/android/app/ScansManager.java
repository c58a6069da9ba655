/*
 * Every getter returns a fixed literal (-1, 0, 1, 2, false, null or a fresh empty map), and every
 * setter and action method ignores its arguments. The method names cover scan-head power and
 * triggering, decode feedback, output formatting, touch and status-bar limits, 125K card reading,
 * soft scanning and key mapping. No method reads or writes an instance field, so calls share no
 * state and can come in any order. A value passed to a setter never shows up in the matching
 * getter, which keeps returning its literal. The public int constants form several numbering sets
 * that reuse the same small values.
 */
package android.app;

import android.content.Context;
import android.content.IntentFilter;

import java.util.HashMap;

/**
 * No constructor is declared, so the implicit no-argument one is used and every field keeps its
 * initial value.
 */
public class ScansManager {

	/**
	 * The values 0 to 4 overlap CODABAR..CODE_128 and OCR_CLOSE..OCR_PRICEFIELD, so an int alone
	 * does not say which set it came from.
	 */
	public static final int DEFAULT = 0;
	public static final int LC8000 = 1;
	public static final int IDATAA25 = 2;
	public static final int HS5050 = 3;
    
	public static final int SMDevice = 4;
	/**
	 * Each key has a Linux code and an Android code: left 235/286, right 236/287, LK 242/291. The
	 * gaps are 51, 51 and 49, so no single offset converts between them, and a mapping must use
	 * the pairs.
	 */
	public static final int LEFTSCAN_LINUX_KECODE = 235;
	public static final int RIGHTSCAN_LINUX_KECODE = 236;
	public static final int LKSCAN_LINUX_KEYCODE = 242;
	public static final int LEFTSCAN_ANDROID_KEYCODE = 286;
	public static final int RIGHTSCAN_ANDROID_KEYCODE = 287;
	public static final int LKSCAN_ANDROID_KEYCODE = 291;

  	/**
  	 * Symbology numbers run from 0 to 22 without gaps. Code that indexes by type can therefore use
  	 * them directly as array positions.
  	 */
  	public static final int CODABAR = 0;
    public static final int CODE_11 = 1;
    public static final int CODE_39 = 2;
    public static final int CODE_93 = 3;
    public static final int CODE_128 = 4;
    public static final int CS1_128 = 5;
    public static final int ENA8_JAN8 = 6;
    public static final int ENA13_JNA13 = 7;
    public static final int ITF = 8;
    public static final int MSI = 9;
    public static final int POSTAL = 10;
    public static final int COMPOSITE = 11;
    public static final int UPC_A = 12;
    public static final int UPC_E = 13;
    public static final int MISCRO_PDF417 = 14;
    public static final int PDF417 = 15;
    public static final int AZTEC = 16;
    public static final int DATA_MATRIX = 17;
    public static final int HANXIN = 18;
    public static final int MAXICODE = 19;
    public static final int QR_CODE = 20;
	public static final int DATA_MATRIX_INVERSE = 21;
	public static final int DOTCODE_TYPE = 22;

    /**
     * OCR_CLOSE is 0, the same value getOcrTemplate returns on every call.
     */
    public static final int OCR_CLOSE = 0;
    public static final int OCR_ISBN = 1;
    public static final int OCR_MICRE13B = 2;
    public static final int OCR_PASSPORT = 3;
    public static final int OCR_PRICEFIELD = 4;
    public static final int OCR_IDENTITYCARD = 5;
    public static final int OCR_HKMC_PASS = 6;
    
    /**
     * TYPE_MAX is one past DOTCODE_TYPE (22 + 1 = 23), so it works as a count or an exclusive
     * bound: t = 0 while t < TYPE_MAX visits all 23 types.
     */
    public static final int TYPE_MAX = 23;
    
    
    /**
     * Nothing in the class assigns this public field, so it stays null unless a caller sets it.
     */
    public Context mContext;
    
		
	private W125KCallBack mW125KCallBack=null;
	
	private boolean isinitfiler = false;
	private IntentFilter filter = null;
	private static final String W125K_DATA_CALLBACK = "android.scanservice.action.UPLOAD_125KCODE_DATA_CALLBACK";
 	 			

	/**
	 * Card data can be delivered in two forms, as text or as raw bytes, so an implementer must
	 * supply both methods. set125kOnCompeleteListenner does not keep the callback, so this class
	 * never calls either method.
	 */
	public static interface W125KCallBack{
		void on125KStringCodedataCompelete(String codedata);
		void on125kArrayCodedataCompelete(byte[] codedataarray);
	}	 			

	    /**
     * @param mCallback 125kCodeartray输出回调
     */
	public void set125kOnCompeleteListenner(W125KCallBack mCallback){}
	    

    /**
     * @param enable 开关扫描头电源，设置为true时，扫描头可使用设为false时，扫描头不可使用
     */
	public int openScan(boolean enable){return -1;} 

 	    /**
     * @return 是否打开扫描头
     */
	public boolean isOpenScan(){return false;} 
 	     
   

 	    /**
     * @return 启动扫描
     */
	public int startScan(){
 		// Returns -1 on every call, whatever openScan received before. openScan also returns -1,
 		// and isOpenScan stays false even after openScan(true).
 		return -1;
 	  }
 	      


 	    /**
     * @return 停止扫描
     */
	public int stopScan(){
 		// Returns -1 even when no scan was started.
 		return -1;
 	  }
 	    
 	    
 	    /**
     * @param Mode 输出模式
     */ 
	public void setInputMode(int Mode){
 		
 	  }
 	    
 	    
 	    /**
     * @return 当前输出方式
     */
	public int getInputMode(){
 		// Returns 0 whatever mode setInputMode was given.
 		return 0;
 	  }

    /**
     * @param enable 控制震动
     */
    public void setDecodeTipVibrator(boolean enable){

    }

 	    /**
     * @return 震动状态
     */
	public boolean getDecodeTipVibrator(){
 		// Returns false even right after setDecodeTipVibrator(true).
 		return  false; 		
 	  }
    /**
     * @param enable 打开或关闭提示声
     */
    public void setDecodeTipAudio(boolean enable){

    }

 	    
 	    /**
     * @return 提示声状态
     */
	public boolean getDecodeTipAudio(){
 		return  false; 		
 	  } 	    
 	    
		/**
     * @param enable 如果设置为开启，解码成功后将闪烁LED，设为 false时，不闪烁LED
     */
    public void setLedNotify(boolean enable){

    }
    
 	   
 	    
 	    /**
     * @return LED提示灯状态
     */
	public boolean getLedNotify(){
 		return false; 		
 	  }  	    
 	    
 	    
 	    /**
     * @param enable 是否开启常亮模式
     */
    public void setPersistMode(boolean enable){

    } 	   

 	   
 	    
 	    /**
     * @return 常亮模式是否开启
     */
	public boolean getPersistMode(){
 		return false; 		
 	  }    	    
 	        

    /**
     * @param Mode 设置键盘模式的扩展位
     */
    public void setExtras(int Mode) {

    }
    

 	    
 	    /**
     * @return 键盘模式的补充位
     */
	public int getExtras(){
 		return 0;
 	  } 	    
 	    
		/**
     * @param Mode 解码编码设置
     */ 
    public void setDecodeEncode(int Mode) {

    }
    
 	   
 	    
 	    /**
     * @return 解码编码设置
     */
	public int getDecodeEncode(){
 		// Unlike most int getters here, this one returns 1, so setDecodeEncode(0) followed by this
 		// call still yields 1.
 		return 1; 		
 	  }  	    
 	    
 	    
 	    /**
     * @param prefix 广播前缀设置
     */
	public void setPrefix(String prefix){
 		
 	  } 	   

 	   
 	    
 	    /**
     * @return 广播前缀设置
     */
	public String getPrefix(){
 		// Returns null. A caller building "x" + getPrefix() gets "xnull", so check for null first;
 		// the same applies to getSuffix, getFilter and getBroacastName.
 		return null; 		
 	  }    	        

    /**
     * @param suffix 设置广播后缀
     */
    public void setSuffix(String suffix) {

    }
    

 	    
 	    /**
     * @return 广播后缀设置
     */
	public  String getSuffix(){
 		return null; 		
 	  } 
 	  
 	  
 	  
 
		  /**
     * @param filter 是否开启过滤，开启后按照规则取需要编码的位置
     */  
 	  public  void setFilter(String filter){
 		
 	  }  
 		  
 		  
 	  
 	    /**
     * @return 过滤模式
     */
	public String getFilter(){
 		return null;
 	  }  	
 	    
	    
 	    /**
     * @param enable 是否开启电容屏按键
     */
	public void setCtpKeypadSwitch(boolean enable){
 		
 	  }	  	    

 	  
 	    
 	    /**
     * @return 电容屏按键打开状态
     */
	public boolean getCtpKeypadSwitch(){
 		return false; 		
 	  } 	  	    

 	   
 	    
 	    /**
     * @param enable 是否启动屏蔽触摸屏 区域
     * @param x1     X1起始位置
     * @param y1     Y1起始位置
     * @param x2     X2结束位置
     * @param y2     Y2结束位置
     */
	public void setCtpAreaTouch(boolean enable,int x1,int y1,int x2,int y2){
 		
 	  }  	  

 	    
 	    /**
     * @return 返回屏蔽触摸屏 区域
     */ 
	public  HashMap getCtpAreaTouch(){
 		// A new map is built on each call, so the result is never null and is always empty. After
 		// setCtpAreaTouch(true, 0, 0, 100, 100), reading any coordinate key still gives null, and
 		// unboxing that null to int throws NullPointerException.
 		HashMap<String, Object>  ctpTouchHaspMap= new HashMap<String,Object>();

 		
 		
 		// The raw HashMap return type means callers must cast values. Changing the returned map
 		// has no effect on later calls, since each call makes a fresh one.
 		return ctpTouchHaspMap;
 	  }   	    
 	  
 	    
 	    /**
     * @param brodcastname 设置广播名称
     */
	 public void SetBroacastName(String brodcastname){
 		
 	  } 	    

 	    
 	    /**
     * @return 获取广播名称
     */
	public String getBroacastName() {
 		return null;
 	  } 	    
  	  	    

 	  
	    /**
	     * Returns null on every call, whatever int setCustomID received, so guard before parsing
	     * or comparing the result.
	     */
	    public String getCustomID(){
	    	return null;
	    }

 	  
 	  
 	    /**
     * @param id 设置客户代码
     */ 
	public void setCustomID(int id){
 		
 	  }	    
 	    
		/**
     * @param enable 是否允许从外部安装APK工具等APK文件
     */
    public void setAllowInstallApk(boolean enable) {
    	
    }
    

	    
 	    /**
     * @return 是否允许安装APK文件
     */
	public boolean isAllowInstallApk(){
 		return false; 		
 	  } 	    
 	    
 	    
 	  /**
 	   * Returns false even after setCloseAppList(true).
 	   */
 	  public boolean isCloseAppList(){
 		return false;
 	  }

	   public void setCloseAppList(boolean enable) {

	    }

 	    
 	    
 	    /**
     * @param enable 是否允许主界面应用列表显示带有LAUNCHER属性的更多APP被限制出现在应用列表
     */
	public void setDisplayApplistToWorkspace(boolean enable){
 		
 	  }  	   
 	   

 	    
 	    /**
     * @return 返回是否主界面应用列表显示带有LAUNCHER属性的更多APP。
     */
	public boolean isDisplayApplistToWorkspace(){
 		return false;
 	  }  
 	    
 	    
 	    /**
     * @param enable  是否允许带有LAUNCHER属性的更多APP显示于应用列表中
     */
	public void setFilterApp(boolean enable){
 		
 	  }

 	  
 	    
 	    /**
     * @return 返回是否是过滤APP
     */
	public boolean isFilterApp(){
 		return false;
 	  }


  	    
 	    
 	    /**
     * @param enable 是否允许下拉状态栏
     */
	public void setAllowStatusDrop(boolean enable){
  		
  	  }    
 	  
  	    
 	    /**
     * @return 是否允许下拉状态栏
     */
	public boolean isAllowStatusDrop(){
 		return false;
 	  } 	    
 	    
 	    
 	    /**
     * @param specialkeycode 设置扩展键键值
     */
	public void setSpecialKeycode(int specialkeycode){
 		
 	  }
 	   
	   /**
	    * @return 获取Fn模式
	    */
	   public int getFnMode(){
		   
		   // Returns 0 whatever setFnMode was given.
		   return 0;
	   }
	   
	   public void setFnMode(int mode){
		   
	   }
	    
 	    /**
 	     * Returns null even after setQuictStartAppPackageName is called with a name.
 	     */
 	    public String getQuictStartAppPackageName(){
 	    	return null;
 	    }

 	    
 	    /**
     * @param packagename  设置单击扫描键时需要打开的快速启动应用程序软件包名称
     */
	public void setQuictStartAppPackageName(String packagename){
 		
 	  } 

		
		/**
		 * @param mode 设置键盘输出模式
		 */
		public void setKeyboardMode(int mode){
			
			
		}
		
 	    /**
     * @return 获取键盘输出模式
     */
	public  int getKeyboardMode(){
 		// Returns 1, while getInputMode and getExtras return 0, so the three output-related
 		// getters disagree on their default.
 		return 1;
 	  }  	    
	      
 	    
 	    /**
     * @param Key 应用许可密钥
     */
	public  boolean checkApplicationLicenseKey(String Key){
 		
    		// The key is never read, so any input, including null or an empty string, gives false
    		// without throwing.
    		return false;
    	}
	     
	     
		/**
		 * @return 获取125K开关状态
		 */
		    public boolean get125kStatus(){
		    	// The 125K getters do not reflect their setters: status and completed-card give
		    	// false, while extras, output mode, output module and card length give 0.
		    	return false;
		    }
	     
		  /**
		 * @param opencard 开关125K
		 */
		    public void set125kStatus(boolean opencard){
		    	
		    }
	     
		 /**
		 * @return 获取卡内码输出进制信息
		 */
		    public boolean get125kCompletedcard(){
		    	return false;	    	
		    }
		    
		 /**
		 * @param Completedcard 设置卡内码输出进制信息
		 */
		    public void set125kCompletedcard(boolean Completedcard){
		    	
		    }
    
     
		/**
		 * @return 特殊卡增加0
		 */
		    public int get125kExtras(){
		    	return 0;
		    }
		    
		 /**
		 * @param Extras 特殊卡增加0
		 */
		    public void set125kExtras(int Extras){
		    	
		    }
		    
		 /**
		 * @return 获取卡号输出模式 
		 */
		    public int get125kOutputmode(){
		    	return 0;
		    }
		    
		/**
		 * @param mode 设置卡号输出模式 
		 */
		    public void set125kOutputmode(int mode){
		    	
		    }
     
		/**
		 * @return 获取卡号输出模块 
		 */
		    public int get125kOutputmodule(){
		    	return 0;
		    }
		    
		/**
		 * @param module 设置卡号输出模块 
		 */
		    public void set125kOutputmodule(int module){
		    	
		    }	    
	     
	     
		/**
		 * @param length 设置卡号输出位数 
		 */
		    public void set125kcardLength(int length){
		    	
		    }	    
		    
		/**
		 * @return 获取卡号输出位数 
		 */
		    public int get125kcardLength(){
		    	// Returns 0 even after set125kcardLength(10).
		    	return 0;
		    }
	     
		/**
		 * @param codedata 软扫码回调数据
		 */
		public void sendSoftScanCodeData(String codedata){
			
		}
		
		/**
		 * @param codedataarray 软扫码回调data数据
		 */
		    public void sendSoftScanCodeDataArray(byte[] codedataarray){
		    	
		    }
	     
		/**
		 * @param CloseRelease true启动软扫  false 关闭软扫
		 */
		    public void setReleaseSoftScan(boolean CloseRelease){
		    	
		    }
		    
		/**
		 * 软件关闭一切扫描触发
		 */
		public void sendReleaseSoftScan(){
	    	
	    }
	     
		/**
		 * 软件打开一切扫描触发
		 */
		    public void sendInitSoftScan(){
		    	
		    }
	     
		/**
		 * @return 获取软扫返回状态
		 */
		    public boolean checkoutReleaseSoftScanStatus(){
		    	// Returns false whatever order setReleaseSoftScan, sendReleaseSoftScan and
		    	// sendInitSoftScan were called in.
		    	return false;
		    }
	     
		    public boolean getCoveryOlder(){
		    	return false;
		    }
		    
		    public void setCoveryOlder(boolean flag){
		    	
		    }
    
     
 	   /**
 	    * Gives false for every type, including out-of-range values such as TYPE_MAX or -1, so it
 	    * never throws on a bad index.
 	    */
 	   public boolean getCodeSetting(int type){
 		   
 		   return false;
 	   }
 	   /**
 	    * The flag is an int here, while getCodeSetting reports a boolean; neither keeps anything.
 	    */
 	   public void setCodeSetting(int type,int flag){
 		   
 	   }
 	   
	   /**
	    * Returns 0, and getCodeSetting(DATA_MATRIX_INVERSE), that is type 21, returns false.
	    */
	   public int getDataMatrixInverse()
	   {
		   return 0;
	   }

		public void reset(){
			
		}
			
		/**
		 * @return 获取听音状态
		 */
		public int getTipAudioMode(){
			// Separate from getDecodeTipAudio: this one returns an int, 0, while that one returns
			// a boolean, false.
			return 0;
		}
			
		/**
		 * @param status 听音状态
		 */
		public void setTipAudioMode(int status){
			
		}
			
		/**
		 * @return 是否显示广播方式更新窗口 
		 */
		public boolean getEnableWindow(){
			return false;
		}
			
		/**
		 * @param status 是否显示广播方式更新窗口
		 */
		 public void setEnableWindow(boolean status){
			 
		 }
		 
		/**
		 * @return 是否显示OCR身份证广播方式更新窗口 
		 */
		public boolean getEnableOcrIdCard(){
			return false;
		}
			
		/**
		 * @param status 是否显示OCR身份证广播方式更新窗口
		 */
		 public void setEnableOcrIdCard(boolean status){
			 
		 }
		 
		/**
		 * @return 获取OCR识别模版 
		 */
		public int getOcrTemplate(){
			// Returns 0, which equals OCR_CLOSE, whatever setOcrTemplate was given.
			return 0;
		}
			
		/**
		 * @param tmpl 设置OCR识别模版
		 */
		 public void setOcrTemplate(int tmpl){
			 
		 }
		 
		 
		 
		public boolean isReportScanKey(){
			
			return false;
		} 
		
		public void setReportScanKey(boolean enable){
			
		} 
		 
		public void setBroacastSetting(int ConfigId,int status){
			
		}
		/**
		 * Returns false for any ConfigId, including ones never passed to setBroacastSetting.
		 */
		public boolean getBroacastSetting(int ConfigId){
			return false;
		}
		public void setRightCut(String mRightCut){
		}   
		public void setLeftCut(String mLeftCut){
		}

		/**
		 * Cuts are set as strings but read back as ints, and both getLeftCut and getRightCut
		 * return 0 whatever string was set.
		 */
		public int getRightCut() {
			return 0;
		}

		public int getLeftCut() {
			return 0;
		}
		public void closeSystem5V(){
			
		}
		
		 /**
		  * Returns null even after setDeviceModelName, so a display of the name needs a null
		  * check.
		  */
		 public String getDeviceModelName() {
			 return null;
		}
		 public void setDeviceModelName(String newName) {
			
		}
		
		public boolean isAimOpen() {
			return false;
		}

		public void setAim(boolean open) {
		}
		
		
		/**
		 * Returns 2 whatever level setIllPowerLevel received.
		 */
		public int getIllPowerLevel() {
			return 2;
		}
		
		public void setIllPowerLevel(int level) {
		}
		public void openScreenMode(boolean open) {

		}

		public boolean isScreenMode() {
			return false;
		}
		
		public void setScannerTimeout(int timeout) {

		}

		/**
		 * Returns 2: after setScannerTimeout(5) a caller still reads 2.
		 */
		public int getScannerTimeout() {

			return 2;

		}
		/**
		 * Returns 0 whatever mills setEnterDetal received.
		 */
		public int getEnterDetal(){
			return 0;
		}
		public void setEnterDetal(int mills){
			
		}
		
		public boolean getNavigationBarStatus() {
			return false;
		}
		
		public void setNavigationBarStatus(boolean isOpen) {  //   打开和关闭导航栏
		}
		
		
		public boolean isEnterTestIR() {
			return false;
		}
		public void setEnterTestIr(boolean openIr) {
			
		}
		
		
		public void setPersistTimeout(int time) {
			
		}

		/**
		 * Returns 0 even after setPersistTimeout is called with a positive time.
		 */
		public int getPersistTimeout() {
			return 0;
		}

		public void setPOUND2SUBTACE(boolean isPOUND2SUBTACE) {
			
		}
		public boolean getPOUND2SUBTACE() {
			return false;
		}

		public void setOpenRrow(boolean isOpenRrow) {
			
		}
		public boolean getOpenRrow() {
			return false;
		}
		public void setLeftKey(int keycode) {
			
		}
		/**
		 * -1 matches none of the key code constants (235 to 291), so a lookup against them finds
		 * nothing; getRightKey behaves the same way.
		 */
		public int getLeftKey() {
			return -1;
		}
		
		public void setRightKey(int keycode) {
			
		}
		public int getRightKey() {
			return -1;
		}
	
}
