/*
 * The constructor ignores its Context, every action method is empty, and getters return fixed
 * values (-1, 0 or false), so no call depends on an earlier one.
 */
package android.app;

import android.content.Context;

public class ThermometryManager {
	
	/**
	 * The key ids skip 5 and 7, so the largest, 8, does not equal the count of keys.
	 */
	public static final int LEFTSCANKEY=0;

	public static final int RIGHTSCANKEY =1;
	public static final int CENTERSCANKEY =2;
	public static final int F1KEY = 3;
	public static final int F2KEY = 4;
	public static final int ENTERKEY =6;
	public static final int ESCKEY =8;
	
	public ThermometryManager(Context mContext) {
		
	}

	
	
	public interface ThermometryCallBack{
		 void onTestCompelete(TemperatureMessage temperature);
	}
	    
	
	/**
	 * Being a non-static inner class, it can only be created through a manager instance, as
	 * manager.new TemperatureMessage().
	 */
	public class TemperatureMessage{
		public float BodyTemperature;
		public float AmbientTemperature;
	}
	
	public void TakeTemperature(){
		
	}
	    
	    /**
	     * @param mCallback
	     * 主动输出测量成功回调
	     */
	public void setThermometryListenner(ThermometryCallBack mCallback){

	}
	    
	    
	    public void PowerOn(){
	    	
	    }
	    
	    
	    
	    
	    public void PowerOff(){
	    	
	    }
	 
	    
	    
	    public void setThermometryKey(int key){
	    	
	    }
	    
	    
	    
	    
	    /**
	     * Returns -1 whatever setThermometryKey received, and -1 matches none of the key
	     * constants.
	     */
	    public int getThermometryKey(){
	    	return -1;
	    }
	  
	    public void sendNfcString(String nfcstring){
	    	
	    }
	
	
		    
		    public int getCalibrating(){
				return 0;
		    	
		    }
		    
		  
		    public boolean setEmissivity(int Calibrating){
				return false;
		    }
		  
		public boolean Calibrating(int temp){
			return false;
		}
		
		
		public int getdect(){
			return 0;
		}
		
}
