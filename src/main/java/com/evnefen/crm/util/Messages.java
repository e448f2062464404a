package com.evnefen.crm.util;

import android.content.Context;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Text lookup from a bundled properties file or from Android string resources.
 */
public class Messages{

    public static Context context;
	private String defProperties ="config/message_cn.properties";
    private Properties p = new Properties();
    
    private static Messages instance;
    public static String sStartType;
    private Messages(){
    	System.getProperty("user.dir");
    	InputStream is = null;
    	try {
    		 is = Messages.class.getResourceAsStream("/" + defProperties);
			p.load(is);	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	
    };
    
    
    /**
     * The properties file is loaded on first use, then reused.
     */
    private static Messages getInstance(){
    	if(instance==null)
    		instance=new Messages();
    	return instance;
    }
    //替换返回
    public static String getString_bak(String key,Object... args){
    	return getInstance()._getString(key, args);
    }
    /**
     * Returns an empty string when the key is absent.
     */
    private String _getString(String key,Object... args){
    	String rtn = "";
		
		if(p.containsKey(key)){
			String format = p.getProperty(key);
			// Placeholders %0 to %9 all become %s, so args fill them in order of appearance, not
			// by index. "%1 of %0" with ("a", "b") gives "a of b".
			for(int i =0;i < 10;i++){
				format =format.replace("%"+i, "%s");
			}
			rtn = String.format(format,args);
		}else{
			System.out.println(key+" no found!");
		}
    	
    	return rtn;
    }
    
    /**
     * Returns an empty string until context is set, or when the id or format lookup fails.
     */
    public static String getStringById(int id,Object... args){
    	String rtn = "";
    	if(context == null) 
    	    return rtn;
		try {
	    	String format = context.getString(id);
			rtn = String.format(format,args);
		} catch (Exception e) {
			Log.w("Messages:", id+" not found!");
		}
    	
    	return rtn;
    }


}
