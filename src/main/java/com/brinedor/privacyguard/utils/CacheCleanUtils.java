/*
 * Scans the device for reclaimable storage and keeps a size total for each category it finds.
 * getAllRubbishFile resets the file lists and totals, then starts a background thread. That thread
 * queries each app's cache size through the hidden PackageManager method getPackageSizeInfo,
 * counts leftover directories under Android/data, and walks external storage, sorting matches into
 * cache, log, thumbnail, empty and APK lists. The running total mSumCacheSize is updated by that
 * thread and by the binder stats callbacks, and the getters read it. The volatile mBlinker lets
 * stopScan end the scan, and a registered CacheChangeObservor hears about total changes, path
 * changes and the end of the scan.
 */
package com.brinedor.privacyguard.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.brinedor.privacyguard.BrinedorAnalysis;
import com.brinedor.privacyguard.model.ApkInfo;
import com.brinedor.privacyguard.model.CacheListItem;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 清理缓存
 */
public class CacheCleanUtils {
	private Context mContext;
	
	/**
	 * getAllRubbishFile replaces each of these with a new empty list at the start of every scan;
	 * mSystemCacheList is replaced by getAllCache instead.
	 */
	private ArrayList<File> mCacheFileList;
	private ArrayList<CacheListItem> mSystemCacheList;
	private ArrayList<File> mLogFileList;
	private ArrayList<File> mThumbnailList;
	private ArrayList<File>  mEmptyFileList;  //空文件
	private ArrayList<ApkInfo> mUnusedApkList;
	private List<File> mUnusedDirList;
	
	/**
	 * classifyFiles recurses only while depth is below this, so it lists directories from depth 0
	 * down to depth 5; a subdirectory found at depth 5 is classified by name but never opened.
	 */
	private final int mScanDeepth = 5;  //扫描深度
	private long mCacheFileSize;
    private long mSystemCacheSize;
	private long mLogFileSize;
	private long mThumbnailSize;
	private long mResidualSize;
	/**
	 * Grand total over every category, including app caches and residual directories;
	 * getCurrentCacheSize returns it and the observer change checks compare against it.
	 */
	private long mSumCacheSize;

	/**
	 * Hidden PackageManager methods are looked up by reflection once and then cached; getAppCache
	 * uses the one that getAllCache resolves.
	 */
	private Method mGetPackageSizeInfoMethod;
	private Method mFreeStorageAndNotifyMethod;
	private CacheChangeObservor mCacheChangeObservor;
	
	/**
	 * During getAllRubbishFile these are called on its background thread: cacheChange when the
	 * total has moved, scanningFileChange when only the current item has, and scanFinish once
	 * after everything completes.
	 */
	public interface CacheChangeObservor{
		public void cacheChange();
		public void scanningFileChange();
		public void scanFinish();
	}
	
	public CacheCleanUtils(Context context) {
		this.mContext = context;
	}

	// 获得手机中所有安装软件的缓存
	public ArrayList<CacheListItem> getAllCache() {
		// Replaced on every call, which drops the items from the previous scan; the stats
		// callbacks append to it from binder threads, hence the synchronized block below.
		mSystemCacheList = new ArrayList<CacheListItem>();
		try {
			// If the platform has no getPackageSizeInfo, the method returns null rather than an
			// empty list.
			if (mGetPackageSizeInfoMethod == null) {
				mGetPackageSizeInfoMethod = mContext.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			}

		} catch (NoSuchMethodException e2) {
			e2.printStackTrace();
			return null;
		}
		final List<ApplicationInfo> installedPackages = mContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		
		try {
			for (ApplicationInfo pkg : installedPackages) {
				// Returns null once stopScan has cleared mBlinker, and also when called while no
				// scan has set it, as long as at least one app is installed.
				if(mBlinker == null){
					return null;
				}
				// The invoke only queues the query and results arrive later in
				// onGetStatsCompleted, so this loop does not wait for them and the returned list
				// can keep growing after return.
				mGetPackageSizeInfoMethod.invoke(mContext.getPackageManager(), pkg.packageName, new IPackageStatsObserver.Stub() {

					public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
						synchronized (mSystemCacheList) {
							// Only successful queries with a non-zero cache become items; an app
							// whose label or icon cannot be resolved is logged and skipped.
							if (succeeded && pStats.cacheSize > 0) {
								try {
									mSystemCacheList.add(new CacheListItem(pStats.packageName, mContext.getPackageManager()
											.getApplicationLabel(mContext.getPackageManager().getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA)).toString(), mContext.getPackageManager().getApplicationIcon(pStats.packageName),
											pStats.cacheSize));
									mSumCacheSize += pStats.cacheSize;
									mSystemCacheSize += pStats.cacheSize;
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
				mScanningFile = pkg.packageName;
				// cacheChange fires if callbacks have raised mSumCacheSize since the previous
				// package, otherwise scanningFileChange reports the new package name;
				// currentCacheSize then records the total that was compared.
				if(mCacheChangeObservor != null){
					if(currentCacheSize != mSumCacheSize){
						mCacheChangeObservor.cacheChange();
					}else{
						mCacheChangeObservor.scanningFileChange();
					}
				}
				currentCacheSize = mSumCacheSize;
				// Pauses 30 ms per package so callbacks that arrive meanwhile show up in the next
				// comparison; 200 installed apps add about 6 s to the scan.
				SystemClock.sleep(30);
			}
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
			handleException(e1);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return mSystemCacheList;

	}

	/**
	 * Logs the underlying message: for an InvocationTargetException this is the message of the
	 * exception the invoked method threw, otherwise the message of the exception itself.
	 */
	private void handleException(Exception targetException) {

		String message = null;

		if (targetException instanceof InvocationTargetException) {

			Throwable targetExceptionCause = ((InvocationTargetException) targetException).getTargetException();
			message = targetExceptionCause != null ? targetExceptionCause.getMessage() : null;

		} else {
			message = targetException.getMessage();

		}
		System.out.println("handleException:"+message);
	}
	
	
	/**
	 * Written by the callback in getAppCache and reset at the start of each call, so it only holds
	 * the outcome of the latest call.
	 */
	private CacheListItem cacheListItem;
	/**
	 * Blocks the calling thread until the size callback for pkg has arrived, then returns its
	 * item, or null when the query failed or the package has no cache.
	 */
	public CacheListItem getAppCache(final ApplicationInfo pkg){
		final CountDownLatch countDownLatch = new CountDownLatch(1);
		cacheListItem = null;
		try {
			// mGetPackageSizeInfoMethod is only resolved in getAllCache, so that method must have
			// run at least once before this one.
			mGetPackageSizeInfoMethod.invoke(mContext.getPackageManager(), pkg.packageName, new IPackageStatsObserver.Stub() {

				@Override
				public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
						throws RemoteException {
					synchronized (pkg) {
						if (succeeded && pStats.cacheSize > 0) {
							try {
								cacheListItem = new CacheListItem(pStats.packageName, mContext.getPackageManager()
										.getApplicationLabel(mContext.getPackageManager().getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA)).toString(), mContext.getPackageManager().getApplicationIcon(pStats.packageName),
										pStats.cacheSize);
								// Adds to the grand total but not to mSystemCacheSize, unlike
								// getAllCache.
								mSumCacheSize += cacheListItem.cacheSize;
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
					// Counted down after success, failure and zero cache alike, so the await below
					// returns once the single callback arrives.
					countDownLatch.countDown();
				}
			});
			countDownLatch.await();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
		}
		return cacheListItem;
	}
	

	// 清理缓存
	public void cleanCache() {
		try {
			// freeStorageAndNotify is a hidden method, so it is resolved by reflection once and
			// then cached.
			if (mFreeStorageAndNotifyMethod == null) {
				mFreeStorageAndNotifyMethod = mContext.getPackageManager().getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
			}
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
			return;
		}
		final CountDownLatch countDownLatch = new CountDownLatch(1);
		// Requests free space equal to the whole data partition, blockSize times blockCount; for
		// example 4096-byte blocks times 16,000,000 blocks is about 65.5 GB, a target no real free
		// space can reach.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getAbsolutePath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		try {
			mFreeStorageAndNotifyMethod.invoke(mContext.getPackageManager(), blockSize * totalBlocks, new IPackageDataObserver.Stub() {
				@Override
				public void onRemoveCompleted(final String packageName, final boolean succeeded) {
					// Counted down whether or not the freeing succeeded, so the await below
					// returns after the one completion callback.
					countDownLatch.countDown(); 
				}
			});
			// Blocks the calling thread until the system reports completion.
			countDownLatch.await(); 
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
		} catch (IllegalAccessException e) {
		}
	}
	
	public void getAllRubbishFile(){
		// The fields are reset on the caller's thread before the scan thread starts, so the
		// getters return new empty lists and zero totals right away.
		final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		mLogFileList = new ArrayList<File>();
		mEmptyFileList = new ArrayList<File>();
		mThumbnailList = new ArrayList<File>();
		mCacheFileList = new ArrayList<File>();
		mUnusedApkList = new ArrayList<ApkInfo>();
		mUnusedDirList = new ArrayList<File>();
		mSumCacheSize = 0;
        mSystemCacheSize = 0;
		mCacheFileSize = 0;
		mLogFileSize = 0;
		mThumbnailSize = 0;
		mResidualSize = 0;
		
		Thread thread = new Thread(){
			@Override
			public void run() {
				super.run();
				// mBlinker must be set before getAllCache and classifyFiles run, because both
				// return at once while it is null.
				mBlinker = Thread.currentThread();
				// currentThreadTimeMillis counts this thread's CPU time, not wall time, so both
				// the reported cost and the 30 ms throttle in classifyFiles measure only running
				// time.
				lastScanTime = SystemClock.currentThreadTimeMillis();
				getAllCache();
				 // Residual directories are counted here because classifyFiles skips every path
				 // that contains Android/data.
				 mUnusedDirList.addAll(getUninstalledApkFile());
				classifyFiles(filePath, 0);
				
				if(mCacheChangeObservor != null){
					mCacheChangeObservor.scanFinish();
				}
				BrinedorAnalysis.scanTimeCost("文件清理", SystemClock.currentThreadTimeMillis()-lastScanTime);
			}
		};
		thread.start();
	}
	

	/**
	 * Holds the current scan thread; it is volatile so that a stopScan call from another thread is
	 * seen by the loops that poll it.
	 */
	private volatile Thread mBlinker;
	public void stopScan(){
		mBlinker = null;
	}
	
	private String mScanningFile = null;
	public String getScanningFile(){
		return mScanningFile;
	}
	
	long lastScanTime;
	//分类文件
	public void classifyFiles(String filePath,int depth){
		// Checked on entry and again before each child, so after stopScan the recursion ends
		// within one entry.
		if(mBlinker == null){
			return;
		}
		File file = new File(filePath);
		File[] subFiles = file.listFiles();
		if(subFiles != null){
			// An empty directory is recorded only when classifyFiles itself lists it, and it adds
			// nothing to any total.
			if(subFiles.length == 0){
				mEmptyFileList.add(file);
			}else{
				for(File subFile : subFiles){
					if(mBlinker ==null){
						return ;
					}
					if(subFile.isDirectory()){
						if(subFile.getAbsolutePath().contains("Android/data")){  //过滤不需要扫描的文件夹
							continue;
						}
						// A directory that matches a category is sized whole with getDirSize and
						// is not descended into; the first match wins in the order cache,
						// thumbnail, log, so a folder named logcache counts as cache.
						if(isCache(subFile)){
							mCacheFileList.add(subFile);
							long fileSize = FileUtils.getDirSize(subFile);
							mSumCacheSize += fileSize;
							mCacheFileSize += fileSize;
						}else if(isThumbnail(subFile)){
							mThumbnailList.add(subFile);
							long fileSize = FileUtils.getDirSize(subFile);
							mSumCacheSize += fileSize;
							mThumbnailSize += fileSize;
						}else if(isLog(subFile)){
							mLogFileList.add(subFile);
							long fileSize = FileUtils.getDirSize(subFile);
							mSumCacheSize += fileSize;
							mLogFileSize += fileSize;
						}else if(depth< mScanDeepth){
							classifyFiles(subFile.getAbsolutePath(), depth + 1);
						}
					}else{
						// Files are tested in the order log, thumbnail, empty, cache, APK; a
						// zero-byte error.log is therefore filed as a log, and a file that matches
						// none is ignored.
						long fileSize = subFile.length();
						if(isLog(subFile)){
							mLogFileList.add(subFile);
							mSumCacheSize += fileSize;
							mLogFileSize += fileSize;
						}else if(isThumbnail(subFile)){
							mThumbnailList.add(subFile);
							mSumCacheSize += fileSize;
							mThumbnailSize += fileSize;
						}else if(subFile.length() == 0){
							mEmptyFileList.add(subFile);
							mSumCacheSize += subFile.length();
						}else if(isCache(subFile)){
							mCacheFileList.add(subFile);
							mSumCacheSize += fileSize;
							mCacheFileSize += fileSize;
						}else if(subFile.getName().contains(".apk")){
							ApkInfo apkInfo = ApkUtils.getApkInfo(mContext, subFile);
							mUnusedApkList.add(apkInfo);
							mSumCacheSize += apkInfo.size;
						}
						
					}
					mScanningFile = subFile.getAbsolutePath();
					// The observer is called at most once per 30 ms of this thread's CPU time, and
					// currentCacheSize moves only when cacheChange fires, so the next check
					// compares against the last reported total.
					if(mCacheChangeObservor != null){
						if(SystemClock.currentThreadTimeMillis()-lastScanTime>30){
							lastScanTime = SystemClock.currentThreadTimeMillis();
							if(currentCacheSize != mSumCacheSize){
								mCacheChangeObservor.cacheChange();
								currentCacheSize = mSumCacheSize;
							}else{
								mCacheChangeObservor.scanningFileChange();
							}
						}
					}
				}
			}
		}
	}
	
	public long getCacheFileSize(){
		return mCacheFileSize;
	}
	
	public long getSysCacheSize(){
		return mSystemCacheSize;
	}
	
	public long getLogFileSize(){
		return mLogFileSize;
	}
	
	public long getThumbnailSize(){
		return mThumbnailSize;
	}
	
	public long getResidualSize(){
		return mResidualSize;
	}
	
	public void setCacheChangeObservor(CacheChangeObservor cacheChangeObservor){
		mCacheChangeObservor = cacheChangeObservor;
	}
	/**
	 * Holds the total last reported to the observer and is used only for the change checks;
	 * getCurrentCacheSize returns the live mSumCacheSize instead.
	 */
	private long currentCacheSize;
	public long getCurrentCacheSize(){
		return mSumCacheSize;
	}
	
	/**
	 * These getters return the live lists that the scan thread may still be filling, and null
	 * before the first scan creates them.
	 */
	public List<File> getAllCacheFile(){
		return mCacheFileList;
	}
	
	public List<CacheListItem> getAllSysCacheFile(){
	    return mSystemCacheList;
    }
	
	public List<File> getAllLogFile(){
		return mLogFileList;
	}
	
	public List<File> getAllThumbnailFile(){
		return mThumbnailList;
	}
	
	public List<ApkInfo> getAllUnusedApk(){
		return mUnusedApkList;
	}
	
	public List<File> getAllUnusedDir(){
		return mUnusedDirList;
	}
	
	//是否是缓存文件
	public boolean isCache(File file){
		// Case-sensitive substring match apart from the listed variants: imageCache and a.temp1
		// match, while CACHE and x.tmp do not.
		String fileName = file.getName();
		return fileName.contains("Cache") || fileName.contains("cache") ||
				fileName.contains(".temp") || fileName.contains(".Temp");
	}
	
	//是否是日志文件
	public boolean isLog(File file){
		// A directory must match one of these names exactly, while a file matches by substring, so
		// app.log.1 and error_log.txt count but a folder named applogs does not.
		if(file.isDirectory()){
			return TextUtils.equals(file.getName(),"log") || TextUtils.equals(file.getName(),".log") || 
					TextUtils.equals(file.getName(),"logs") || TextUtils.equals(file.getName(),"_log");
		} else {
			return file.getName().contains(".log") || file.getName().contains("log.txt") || 
					file.getName().contains("_log") || file.getName().contains("logs");
		}
	}
	//是否是缩略图文件
	public boolean isThumbnail(File file){
		// Only directories named exactly .thumbnails or .prenew qualify; any plain file returns
		// false.
		if(!file.isDirectory()){
			return false;
		}
		return TextUtils.equals(file.getName(),".thumbnails") || TextUtils.equals(file.getName(),".prenew");
	}
	
	//查找未安装应用的文件
	public List<File> getUninstalledApkFile(){
		File file;
		// An entry counts as residual when its name is absent from ApkUtils.getAllInstalledApk's
		// list, is not hidden and starts with com.; com.example.gone counts if it is not
		// installed, while org.example.gone and .nomedia are passed over.
		String filePath = Environment.getExternalStorageDirectory()+"/Android/data";
		List<String> apkPackageNameList= ApkUtils.getAllInstalledApk(mContext);
		List<File> dirList = new ArrayList<File>();
		file = new File(filePath);
		File[] fileList = file.listFiles();
		if (fileList != null && fileList.length > 0) {
			for (File f : fileList) {
				String fileName = f.getName();
				if(!apkPackageNameList.contains(fileName)){
					if(!fileName.startsWith(".")){//不在包名列表且不是隐藏文件
						if(fileName.startsWith("com.")){
							dirList.add(f);
							// Each residual directory is sized whole and added to both
							// mSumCacheSize and mResidualSize, with one cacheChange per hit; every
							// other entry gets scanningFileChange instead.
							long fileSize = FileUtils.getDirSize(f);
							mSumCacheSize += fileSize;
							mResidualSize += fileSize;
							if(mCacheChangeObservor != null){
								mCacheChangeObservor.cacheChange();
							}
							continue;
						}
					}
				}
				if(mCacheChangeObservor != null){
					mCacheChangeObservor.scanningFileChange();
				}
			}
		}
		return dirList;
	}
}
