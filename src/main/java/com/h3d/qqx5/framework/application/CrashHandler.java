/*
 * Replaces the process's default uncaught-exception handler with a singleton that handles crashes.
 * On a crash it shows a toast from a helper thread, gathers the app version and the static fields
 * of android.os.Build into deviceInfo, and writes those plus the stack traces to a timestamped log
 * file. init must run first, since it stores the Context that collectDeviceInfo and the toast use
 * and saves the previous handler.
 */
package com.h3d.qqx5.framework.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.h3d.qqx5.utils.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    //CrashHandler实例
    private static CrashHandler INSTANCE = new CrashHandler(); 
    
    //程序的Context对象
    private Context context;
    
    //系统默认的UncaughtException处理类 
    private Thread.UncaughtExceptionHandler defaultHandler;
    
    //用来存储设备信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    
  //用于格式化日期,作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    
    /**
     * When empty, logs go to a crash folder under external storage if that is mounted; otherwise
     * they go to a crash subfolder of this directory.
     */
    public static String crashDir = "";
    
    private CrashHandler() {
    }
    
    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }
    
    /** 
     * 初始化 
     */
    public void init(Context context) {
        this.context = context;
        //获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** 
     * 当UncaughtException发生时会转入该重写的方法来处理 
     */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so the saved default handler
		// runs only then; every other crash, and a null one with no saved handler, ends in the
		// kill below.
		if (!handleException(ex) && defaultHandler != null) {
			//如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The three-second pause leaves the toast thread time to show its message before
				// the process is killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
			}
			//退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
    
    /** 
   	* 自定义错误处理,收集设备信息并将错误信息保存到文件. 
   	*  
   	* @param ex 
   	* @return true:如果处理了该异常信息;否则返回false. 
   	*/ 
	public boolean handleException(final Throwable ex) {
		if (ex == null)
			return false;
		try{
			Logger2.warn(TAG, "(handleException) : ex:"+ex);
		}catch (Exception e) {
		}
		// A Toast needs a prepared Looper on the thread that shows it, and the crashing thread may
		// not have one, so a new thread prepares a Looper and then blocks in loop until the
		// process dies.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					Toast.makeText(context, "很抱歉,程序出现异常,即将退出.",
							Toast.LENGTH_LONG).show();
				} catch (NullPointerException e) {
				}
				Looper.loop();
			}
		}.start();
		//收集设备参数信息
		collectDeviceInfo();
		//保存错误信息
		saveCrashInfo(ex);
		return true;
	}

	 /** 
     * 收集设备参数信息 
     *  
     */ 
    public void collectDeviceInfo(){
    	try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text null.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Every Build field is static, so get(null) reads it; a field whose value is null throws
        // on toString and is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields(); 
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    /** 
     * 保存错误信息到文件中 
     *  
     * @param ex 
     * @return 返回文件名称 
     */ 
    public String saveCrashInfo(Throwable ex) { 
    	// The report is one key=value line per deviceInfo entry, in HashMap order, followed by the
    	// stack trace of ex and then that of each cause in its chain.
    	StringBuffer sb=new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
        	
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The name joins the formatted local time with the epoch milliseconds, so two crashes
            // in the same second still get distinct names.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            String filePath="";
            if(crashDir.isEmpty()){
            	if (Environment.getExternalStorageState().equals("mounted")) { 
                	filePath = Environment.getExternalStorageDirectory().getPath()+"/crash/";
                 } 
            }else{
            	filePath = crashDir+File.separator+"crash"+File.separator;
            }
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(filePath + fileName);
            try {
                fos.write(sb.toString().getBytes());
            } finally {
                fos.close();
            }
            // Only the bare file name is returned, not the directory; any failure while creating
            // the folder or writing yields null.
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return null;
    }

}
