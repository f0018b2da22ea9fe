package com.brinedor.privacyguard.blacknumber;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.BrinedorAnalysis;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Watches the call state. For a ringing number found in the blacklist, it hangs up, counts the
 * call, and removes it from the system call log.
 */
public class CallInterceptService extends Service {
    private TelephonyManager telMgr;
    private MyPhoneStateListener listener;
    private static final String TAG = "CallInterceptService";
    private AudioManager mAudioManager;
    private BlackNumberDao dao;
    private ContactsCallDao contactdao;
    private ContactLogDao logdao;

    private String name;
    private final Set<ContentObserver> callLogObservers = new HashSet<ContentObserver>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Fabric.with(this, new Crashlytics());
        // Analytics failures are swallowed so they cannot stop the listener from being registered
        // below.
        try {
            FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

            BrinedorAnalysis.callInterceptServiceOn();
        } catch (Exception e) {

        }
        telMgr = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        listener = new MyPhoneStateListener();
        telMgr.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        dao = new BlackNumberDao(getApplicationContext());
        contactdao = new ContactsCallDao(getApplicationContext());
        logdao = new ContactLogDao(getApplicationContext());
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops call-state callbacks and the call-log observers still waiting, so neither runs
        // once the service is destroyed.
        telMgr.listen(listener, PhoneStateListener.LISTEN_NONE);
        listener = null;
        for (ContentObserver observer : callLogObservers) {
            getContentResolver().unregisterContentObserver(observer);
        }

        try {
            BrinedorAnalysis.callInterceptServiceOff();
            FlurryAgent.onEndSession(this);
        } catch (Exception e) {

        }
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // Reset on every ring so a previous caller's name is not reused. The call-log
                    // observer also reads this field later, so it holds the name of the most
                    // recently ringing number.
                    name = null;
                    if(incomingNumber != null && !TextUtils.isEmpty(incomingNumber)){
                        name = dao.find(incomingNumber);
                    }
                    // A null name from dao.find means the number is not blacklisted, and the call
                    // proceeds normally.
                    if (name != null){
                        // The ringer is silenced around the hang-up so the blocked call makes no
                        // sound. It is then set back to the mode that was active before.
                        int ringerMode = mAudioManager.getRingerMode();
                        mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        endCall();
                        mAudioManager.setRingerMode(ringerMode);
                        boolean result;
                        Integer time = contactdao.findcall(incomingNumber);
                        // findcall returns 0 when no row exists. So the first blocked call inserts
                        // time 1, and each later call stores the old count plus one; the third
                        // call stores 3.
                        if (time==0) {
                            result = contactdao.addbycall(name, incomingNumber);
                        }else{
                            result = contactdao.updatecall(incomingNumber,time+1);
                        }
                        // The broadcast goes out only when the count was stored.
                        if (result == true) {
                            Intent intent = new Intent();
                            intent.setAction("com.brinedor.privacyguard.BLACKCONTACTCALL");
                            intent.putExtra("blackcall", "黑名单来电了，哟哟");
                            sendBroadcast(intent);
                        }
                        // The unviewed counter rises on every blocked call, even when the count
                        // write above failed.
                        int hasNotViewHarassNumber = SharedPreferencesUitl.getUserDefaultInteger(Constants.Not_Viewed_Harass, 0);
                        hasNotViewHarassNumber++;
                        SharedPreferencesUitl.setUserDefaultInteger(Constants.Not_Viewed_Harass, hasNotViewHarassNumber);

                        deleteCallLog(incomingNumber);
                    }

                    break;

            }

        }
    }

    // Hangs up through the hidden ITelephony binder obtained from ServiceManager.
    public void endCall() {
        // ServiceManager and ITelephony are hidden APIs. Any reflection or permission failure
        // lands in the catch, the call is not ended, and the rest of the ring handling still runs.
        try {
            Class<?> clazz = getClassLoader().loadClass("android.os.ServiceManager");
            Method method = clazz.getDeclaredMethod("getService", String.class);
            IBinder iBinder = (IBinder) method.invoke(null, Context.TELEPHONY_SERVICE);
            ITelephony iTelephony = ITelephony.Stub.asInterface(iBinder);


            // Android 35's ITelephony has no endCall, so it is looked up at run time: where the
            // platform lacks it, the NoSuchMethodException lands in the catch below.
            ITelephony.class.getMethod("endCall").invoke(iTelephony);
            Log.i(TAG, "拦截成功");
        } catch (Exception e) {
            Log.i(TAG, "拦截出错");
            e.printStackTrace();
        }
    }

    // Once the call log changes, records the blocked call and removes its call log entry.
    public void deleteCallLog(final String  incomingNumber) {
        final ContentResolver resolver = getContentResolver();
        Uri uri = Uri.parse("content://call_log/calls");
        // A new observer is registered for each blocked call. It runs on every later change under
        // the call log URI until it has removed that call's entry, or the service is destroyed.
        ContentObserver observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);

                // Matches the exact number string, incoming or missed only. "limit 1" rides in the
                // ORDER BY argument, so only the newest matching entry comes back.
                Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
                        null, "number=? and (type="+ CallLog.Calls.INCOMING_TYPE+" or type="+CallLog.Calls.MISSED_TYPE+")", new String[]{incomingNumber}, "_id desc limit 1");

                if(cursor.moveToNext()){
                    // The date is read and logged before the system entry is deleted, so the
                    // record survives the removal.
                    Long date = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                    logdao.add(name,incomingNumber,date);
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    // Unregistered first, so the change that this delete makes does not take the
                    // number's next older entry as well.
                    resolver.unregisterContentObserver(this);
                    callLogObservers.remove(this);
                    resolver.delete(CallLog.Calls.CONTENT_URI, "_id=?", new String[]{ id +""});
                }
                cursor.close();



            }
        };
        callLogObservers.add(observer);
        resolver.registerContentObserver(uri, true, observer);

    }

}
