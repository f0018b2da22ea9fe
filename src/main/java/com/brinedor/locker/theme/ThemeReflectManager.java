/*
 * Builds a call screen view from a theme shipped as a zip in the app assets. loadTheme copies and
 * unpacks the zip into the app cache, then loads a jar from it through a DexClassLoader. It
 * constructs the named view class with a Context and calls its initView, then uses reflection to
 * pass it a caller name and number and an Observer. The Observer turns integer notices from the
 * view into answering or hanging up the call. The loaded class and view are kept in fields shared
 * by these steps, so setName and setCallLisener only act after loadCallShowView has set them.
 */
package com.brinedor.locker.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.brinedor.locker.Utils.FileUtils;
import com.brinedor.locker.Utils.PhoneUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;

public class ThemeReflectManager {


    private static final String TAG = "CallShowManager";

    private String mJarPath = "";
    /**
     * Fully qualified name of the view class expected inside the jar; it must declare a
     * constructor that takes only a Context.
     */
    private String mClassName = "com.brinedor.callshow.theme.CallShowView";
    private Class<?> localClass;
    /**
     * Static: constructing another manager replaces the context that every instance uses for
     * loading and for call control.
     */
    private static Context mContext;
    private  String rootPath = "";
    private ViewGroup callingView;
    callObserver myObserver = new callObserver();

    public ThemeReflectManager(Context context){
        mContext = context;
    }

    /**
     * @Description:对外方法，加载主题，返回主题视图
     */
    public ViewGroup loadTheme() {
        // The application context supplies the cache directory, while the context passed in is
        // still used for the asset copy and as the parent class loader.
        Context context = mContext.getApplicationContext();
        File cacheDir = context.getCacheDir();

        String name = "flower";
        String dexName = "flower.jar";
        File folder = new File(cacheDir.getAbsolutePath() + "/theme");
        if (!folder.exists()) {
            folder.mkdir();
        }
        // The zip is copied to cache/theme/flower.zip and extracted into cache/theme, and the jar
        // is then expected at cache/theme/flower/flower.jar.
        String zipPath = cacheDir.getAbsolutePath() + "/theme/" + name + ".zip";
        String targetPath = cacheDir.getAbsolutePath() + "/theme";
        rootPath = cacheDir.getAbsolutePath() + "/theme/" + name;
        mJarPath = rootPath + "/" + dexName;
        boolean success = FileUtils.copyAssertAndZipFile(mContext, "flower.zip",
                zipPath, targetPath);
        Log.v(TAG, "CallShowManager mJarPath:"
                + mJarPath);
        // The result of loadCallShowView is not checked. If loading failed, callingView is null,
        // both setters return early, and loadTheme returns null.
        if (success) {
            loadCallShowView();
            setName("张三", "12345678901");
            setCallLisener();
            return callingView;
        }
        return null;

    }

    @SuppressLint("NewApi")
    private boolean loadCallShowView() {
        boolean isInflated = true;
        // The extracted theme folder also serves as the optimized dex output directory. With the
        // app's loader as parent, shared types such as ViewGroup and Observer resolve to the same
        // classes on both sides.
        File dexOutputDir = new File(rootPath);
        File file = new File(mJarPath);
        DexClassLoader cl = new DexClassLoader(file.getAbsolutePath(),
                dexOutputDir.getAbsolutePath(), null, mContext.getClassLoader());
        try {
            localClass = cl.loadClass(mClassName);
            Constructor<?> localConstructor = localClass
                    .getDeclaredConstructor(new Class[]{
                            Context.class});
            Object instance = localConstructor
                    .newInstance(new Object[]{mContext});
            // initView is called only when the constructed object is a ViewGroup; otherwise
            // callingView keeps its earlier value and the method still reports success.
            if (instance != null && instance instanceof ViewGroup) {
                callingView = (ViewGroup) instance;
                Method initViewMethod = localClass.getDeclaredMethod("initView",
                        String.class);
                // initView is found with getDeclaredMethod, so setAccessible allows calling it
                // even when it is not public; it receives the theme folder path.
                initViewMethod.setAccessible(true);
                initViewMethod.invoke(callingView,
                        rootPath);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            // Any failure in loading, construction or initView clears callingView, so the later
            // reflective calls are skipped.
            isInflated = false;
            callingView = null;
        }
        return isInflated;
    }

    private void setName(String name, String phoneNumber) {
        if (localClass == null || callingView == null) {
            return;
        }

        try {
            // getMethod finds only public methods, including inherited ones, so the view must
            // expose a public setName(String, String); reflection failures are printed and
            // otherwise ignored.
            Method method = localClass.getMethod("setName", String.class,
                    String.class);
            method.invoke(callingView, name, phoneNumber);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    private void setCallLisener() {
        if (localClass == null || callingView == null) {
            return;
        }
        try {
            // Registers myObserver through a public setOnCallListener(Observer) on the view.
            Method method = localClass.getMethod("setOnCallListener",
                    Observer.class);
            method.invoke(callingView, myObserver);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives notices from the theme view: Integer 2 hangs up, Integer 1 answers, and anything
     * else, including null, is only logged.
     */
    public class callObserver implements Observer{

        @Override
        public void update(Observable o, Object arg) {
            Log.v(TAG, "CallShowManagercallObserver:"
                    + arg);
            if (arg != null && arg instanceof Integer){
                Integer noticeId = (Integer) arg;
                if (noticeId == 2){  //Hang Up
                    endCall();
                }else if (noticeId == 1){ //Answer
                    answerCall();
                }
            }

        }

    }
    /**
     * @return void
     * @Title: endCall
     * @Description: 挂断电话
     */
    private void endCall() {
        PhoneUtils.endCall(mContext);
    }

    private void answerCall() {
        // Exceptions from answering are dropped here, while those from endCall propagate back to
        // the caller of update.
        try {
            PhoneUtils.answerRingCall(mContext);
        } catch (Exception e) {
        }
    }

}
