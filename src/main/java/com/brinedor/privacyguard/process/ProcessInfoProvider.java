/*
 * Builds lists of ProcessInfo entries for running processes that the user may select, in one of
 * two ways: through ActivityManager or through the ProcessManager library. Both methods read the
 * whitelist from ProcessWhiteDao once per call. Each process whose name is whitelisted or matches
 * a fixed set of names or fragments is skipped. Every remaining entry starts checked and gets its
 * memory size in bytes. Its label, icon and system flag come from PackageManager, and the package
 * name and launcher icon are used when the package cannot be found.
 */
package com.brinedor.privacyguard.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import antivirus.applock.cm.security.clean.master.R;

import com.jaredrummler.android.processes.ProcessManager;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

public class ProcessInfoProvider {

	  //获得所有正在运行的进程
    public static List<ProcessInfo> getRunningProcessInfos(Context context) {
    	
        // The process list comes from ActivityManager.getRunningAppProcesses, and every process
        // that survives the filter is kept whatever its memory use.
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
		// The whitelist is loaded before the loop, so each call makes one database query, not one
		// per process.
		ProcessWhiteDao filterdao=new ProcessWhiteDao(context);
        //1.获得系统上当前正在运行进程信息。
        List<RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        List<ProcessInfo> processinfos=new ArrayList<ProcessInfo>();
        List<String> whiteprocess = filterdao.findAll();
        for (RunningAppProcessInfo appProcessInfo : appProcessInfos) {
        	final ProcessInfo processInfo=new ProcessInfo();
			// The process name is used as the package name. A secondary process named with a colon
			// suffix will not resolve as a package and falls into the catch branch below.
			String packname=appProcessInfo.processName;
			//跳过白名单及受保护的进程
			if(whiteprocess.contains(packname) || packname.contains("com.android") || packname.contains("cm.security") || packname.equals("cm.security.smart.applock") || packname.equals("com.brinedor.applock")
					|| packname.equals("com.solo.cm.go.locker") || packname.equals("com.brinedor.locker")){
				// Whitelisted and built-in names never reach the returned list.
				continue;
			}
			
			processInfo.setPackName(packname);
			// Entries start selected, so a caller acting on checked items covers every listed
			// process unless the user unchecks it.
			processInfo.setChecked(true);
			//获取进程所占内存的大小
			int[] pids={appProcessInfo.pid};
			
			// 创建一个int值数组 第一个元素值为 要获取内存信息的PID
			Debug.MemoryInfo[] memoryInfo=activityManager.getProcessMemoryInfo(pids);
			
			// getTotalPrivateDirty() 返回的单位为kb
			long memsize = memoryInfo[0].getTotalPrivateDirty()*1024;
			// getTotalPrivateDirty reports kilobytes, and multiplying by 1024 gives bytes. For
			// example, 2048 KB becomes 2,097,152 bytes.
			processInfo.setMemSize(memsize);
			
            try {
                ApplicationInfo appInfo = pm.getPackageInfo(packname, 0).applicationInfo;
                Drawable icon = appInfo.loadIcon(pm);
                processInfo.setAppIcon(icon);
                String appName = appInfo.loadLabel(pm).toString();
                processInfo.setAppName(appName);
                // A set FLAG_SYSTEM bit marks the entry as a system process, and any other value
                // marks it as a user process.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                	processInfo.setUserProcess(false);
                }else {//用户进程
                	processInfo.setUserProcess(true);
                }
            } catch (NameNotFoundException e) {
            	// If the package is unknown, the entry keeps its package name as its label and has
            	// the app's own launcher icon. The user/system flag is left at whatever default
            	// ProcessInfo holds.
            	processInfo.setAppName(packname);
                Drawable icon = context.getResources().getDrawable(R.drawable.ic_launcher);
                processInfo.setAppIcon(icon);
            }
			processinfos.add(processInfo);
        }
        return processinfos;

    }
    
    //获得当前手机上运行的进程信息
	public static List<ProcessInfo> getTaskInfos(Context context) {
		// Unlike getRunningProcessInfos, this variant reads processes through ProcessManager and
		// also drops processes with small memory use.
		ProcessWhiteDao filterdao=new ProcessWhiteDao(context);
		//1.先获得进程白名单
		List<String> whiteprocess = filterdao.findAll();
		ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm=context.getPackageManager();
		// Each AndroidAppProcess supplies the name and pid used below.
		List<AndroidAppProcess> processInfos  = ProcessManager.getRunningAppProcesses();
		List<ProcessInfo> taskinfos=new ArrayList<ProcessInfo>();
		for(AndroidAppProcess processInfo:processInfos){
            ProcessInfo taskinfo=new ProcessInfo();
            String packname=processInfo.name;
            if(whiteprocess.contains(packname) || packname.contains("com.android") || packname.contains("cm.security") || packname.equals("cm.security.smart.applock") || packname.equals("com.brinedor.applock")
    				|| packname.equals("com.solo.cm.go.locker") || packname.equals("com.brinedor.locker")){
    			continue;
    		}
            taskinfo.setPackName(packname);
            taskinfo.setChecked(true);
            //获取进程占用的内存
            long memsize=am.getProcessMemoryInfo(new int[]{processInfo.pid})[0].getTotalPrivateDirty()*1024L;
            //忽略占用内存较小的进程
            if(memsize<6485760) continue;
            // Only processes using at least 6485760 bytes reach this line. For example, 6000 KB of
            // private dirty memory is 6,144,000 bytes, so that process was skipped above.
            taskinfo.setMemSize(memsize);
            
			try {
	            // Here getApplicationInfo is used directly, while the other method goes through
	            // getPackageInfo.
	            ApplicationInfo applicationInfo=pm.getApplicationInfo(packname, 0);
	            //获取进程的图标
	            Drawable icon=applicationInfo.loadIcon(pm);
	            taskinfo.setAppIcon(icon);
	            
	            String name=applicationInfo.loadLabel(pm).toString();
	            taskinfo.setAppName(name);
	            
	            if((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)==0){
	                //用户应用
	            	taskinfo.setUserProcess(true);
	            }else{
	            	taskinfo.setUserProcess(false);
	            }
			} catch (PackageManager.NameNotFoundException e) {
				//获取不到应用信息时,使用包名和默认图标
				e.printStackTrace();
				taskinfo.setAppName(packname);
				Drawable icon=context.getResources().getDrawable(R.drawable.ic_launcher);
				taskinfo.setAppIcon(icon);
			}
            
            if(taskinfo!=null){
            	taskinfos.add(taskinfo);
            }
            
        }
		return taskinfos;
	}
}
