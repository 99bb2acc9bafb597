/*
 * Holds app-wide constants (package id, save folder name, ad unit ids) and helpers for choosing
 * the output image size. getImageQuality() reads a size the user stored under Setting/ImgQuality.
 * getImageQuality(String) instead derives a size from the API level, the application's memory
 * flags and the heap class. The save-pixel preference methods are instance methods over the Config
 * preference file.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;

import org.sjokta.lib.store.StoreUtil;
import org.sjokta.lib.sysutillib.PreferencesUtil;

public class SysConfig {
	public static final String flurry_id = "";

	public static final String app_id = "com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter";
	public static final String wechat_appid = "";

	public static final String saved_folder = "folar";

	public static final String facebook_nativead_chart_id = "YOUR_FACEBOOK_NATIVE_AD_ID";
	public static final String facebook_bannerad_id =  "YOUR_FACEBOOK_BANNER_AD_ID";
	public static final String admob_media_id =  "YOUR_ADMOB_MEDIA_ID";

	public static final String mogoId ="";
	public static  String mopub_native_id = "";



	/**
	 * True on API level 9 and above, false below.
	 */
	public static boolean isShowAD(){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD)
			return true;
		return false;
	}

	final static String prefsName = "Config";
	final static String key_save_pix = "key_save_pix";

	/**
	 * Stores the value as a string, which getSavePix parses back.
	 */
	public void setSavePix(Context con,int savePix){
		PreferencesUtil.save(con, prefsName, key_save_pix, String.valueOf(savePix));
	}
	/**
	 * Returns 612 when the key is missing or does not parse as an int.
	 */
	public int getSavePix(Context con){
		int value = 612;
		String res = PreferencesUtil.get(con, prefsName, key_save_pix);
		if (res != null){
			try{
				value = Integer.parseInt(res);
			}
			catch(Exception e){}
		}
		return value;
	}
	public static String getAppid(){
		return	"com.melvania.stylephotomirror.activity";
	}
    /**
     * Falls back to 960 when no ImgQuality value is stored or it does not parse as an int.
     */
    public static int getImageQuality(){
    	int intImageQuality = 960;
    	String storevalue = StoreUtil.get(filterApplication.getContext(),"Setting","ImgQuality");
    	if(storevalue != null){
    		try{
    			intImageQuality = Integer.parseInt(storevalue);
    		}
    		catch(Exception ex){}
    	}
    	return intImageQuality;
    }

    public static int getImageQuality(String type){
    	int intImageQuality = 800;
    	// Below API 14, the size comes from the requested tier and the low or large memory flags,
    	// and any other type gives 960.
    	if(getAndroidSDKVersion()<Build.VERSION_CODES.ICE_CREAM_SANDWICH){			
			if(type == "high"){
				if(filterApplication.isLowMemoryDevice)
					intImageQuality = 800;
				else{
					if(filterApplication.isLargeMemoryDevice){
						intImageQuality = 1280;
					}
					else{
						intImageQuality = 960;
					}
				}
			}			
			else if(type == "middle"){
				if(filterApplication.isLowMemoryDevice){
					intImageQuality = 600;
				}
				else{
					if(filterApplication.isLargeMemoryDevice){
						intImageQuality = 960;
					}
					else{
						intImageQuality = 800;
					}
				}
				
			}
			
			else if(type == "lower"){
				if(filterApplication.isLowMemoryDevice){
					intImageQuality = 480;
				}
				else{
					if(filterApplication.isLargeMemoryDevice){
						intImageQuality = 800;
						
					}
					else{
						intImageQuality = 612;
					}
				}
				
			}	
			else{
				intImageQuality = 960;
			}
		}
		else{
			ActivityManager activityManager = (ActivityManager)  filterApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			int heapSize = activityManager.getMemoryClass();	
			// From API 14 on, the size is the square root of heapSize*0.1 MB in 4-byte pixels,
			// capped at 2000. A 64 MB heap gives sqrt(1,600,000), about 1264; a 256 MB heap would
			// give 2529, so it is capped to 2000. A heap of 48 MB or less keeps 800.
			if(heapSize>48){
		        float maxImageRate = 0.1f;
		        float mL = (1000f * 1000f / 4f) * (heapSize * maxImageRate);
		        double limitXY = Math.sqrt(mL);
		        if(limitXY > 2000)
		        	limitXY = 2000;
		        intImageQuality = (int)limitXY;
			}
		}//end else
    	
    	return intImageQuality;
    }

    /**
     * Parses the Build.VERSION.SDK string and returns 0 if it is not numeric.
     */
    public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			
		}
		return version;
	}
	
}
