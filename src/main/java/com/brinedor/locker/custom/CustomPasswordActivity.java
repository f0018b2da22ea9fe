/*
 * Screen where the user picks a number style for a custom password built from photos chosen
 * earlier. It takes the chosen image URIs and a style id from saved state or the launching intent,
 * gives the style id to a CustomPasswordFragement placed in the materials container, and forwards
 * style taps and the save button to that fragment. Bitmaps passed in through setCropedBitmaps are
 * recycled in onDestroy. A broadcast receiver registered in onCreate closes the screen once the
 * password theme has been applied, and onDestroy unregisters it.
 */
package com.brinedor.locker.custom;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.crashlytics.android.Crashlytics;
import com.brinedor.applock.AppLockCustomPasswordManager;
import com.brinedor.comlib.ui.HorizontalListView;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.obrora.model.TPhotoComposeInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomPasswordActivity extends FullscreenActivity  {
    private String TAG = "CustomPasswordActivity";

    private HorizontalListView horNumberStyle;
    private NumberStyleAdapter styleAdapter;

    private FrameLayout btnCancel;
    private FrameLayout btnSave;
    private Receiver broadcastReceiver;

    public final static String SelectedImageUriStrings = "SelectedImageUriStrings";
    public final static String SelectedComposeInfoImageCount = "SelectedComposeInfoImageCount";
    public final static String SelectedStyleId = "SelectedStyleId";
    /**
     * Image URIs chosen in the photo selector, held as strings and kept across recreation through
     * onSaveInstanceState.
     */
    private ArrayList<String> selectedUriStrings = null;
    /**
     * Style id used both as the fragment's theme and as the key for getComposeInfo.
     */
    private int styleId;
    private ProgressDialog processDlg;
    /**
     * Bitmaps held by this activity once set; onDestroy recycles each one and empties the list.
     */
    private ArrayList<Bitmap> cropedBitmaps = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_password);
        horNumberStyle = (HorizontalListView)findViewById(R.id.hor_number_style);

        // Can run before the extras are read because the style strip depends only on the shared
        // NumberStyleManager list, not on the intent.
        initHorNumberStyle();

        Log.v(TAG, TAG + "onCreate");

        // Restored state takes priority over the intent; the style id falls back to 1 when
        // restoring and to 8 when read from the intent.
        if (savedInstanceState != null) {
            selectedUriStrings = savedInstanceState.getStringArrayList(SelectedImageUriStrings);
            styleId = savedInstanceState.getInt(SelectedStyleId, 1);

        }
        else {
            Intent intent = getIntent();
            if (intent != null) {
                selectedUriStrings = intent.getStringArrayListExtra(SelectedImageUriStrings);
                styleId = intent.getIntExtra(SelectedStyleId, 8);
            }
        }
        // The theme id is set on the fragment before the transaction, so the fragment already has
        // it when it attaches. The instanceof checks always pass here because the object was just
        // created.
        Fragment newFragment = new CustomPasswordFragement();
        if (newFragment != null && newFragment instanceof CustomPasswordFragement) {
            CustomPasswordFragement passwordFragment = (CustomPasswordFragement) newFragment;
            if (passwordFragment != null) {
                passwordFragment.setThemeId(styleId);
            }
        }
        // Unlike commit, commitAllowingStateLoss does not throw if the activity state has already
        // been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.materials_contrainer, newFragment)
                .commitAllowingStateLoss();

        btnCancel = (FrameLayout)findViewById(R.id.btn_cancel);
        btnSave = (FrameLayout)findViewById(R.id.btn_save);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelBtnClicked(view);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveBtnClicked(view);
            }
        });

        // The receiver stays registered until onDestroy; a UsePasswordThemeDone broadcast finishes
        // this screen.
        broadcastReceiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.UsePasswordThemeDone);

        this.registerReceiver(broadcastReceiver, filter);

    }



    private void initHorNumberStyle() {
        setHorNumberStyle(NumberStyleManager.instance().arrayList);
    }

    /**
     * Builds the adapter only once: a later call while styleAdapter is set does nothing, and a
     * null list leaves the strip empty. Any exception during setup is printed and swallowed.
     */
    private void setHorNumberStyle(List<NumberStyleModel> numberStyleModels) {
        try {
            if (numberStyleModels != null && styleAdapter == null) {
                styleAdapter = new NumberStyleAdapter(this, numberStyleModels);
                horNumberStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // On a tap the fragment gets the new style first, then every visible item
                        // loses its highlight and the tapped one gets the red border; recording
                        // the index in the adapter lets getView keep the highlight on rows bound
                        // later.
                        onNumberStyleItemClicked(position);
                        unSelectedAllHorizalViewItems();
                        View childbgView = view.findViewById(R.id.bg_selected);
                        if (childbgView != null) {
                            childbgView.setBackgroundResource(R.drawable.bg_red_boder);
                        }
                        styleAdapter.setSelectedIndex(position);
                    }
                });
                horNumberStyle.setAdapter(styleAdapter);
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the selection background only on the child views currently laid out in the strip;
     * rows scrolled out of view are reset by the adapter when they are bound again.
     */
    private void unSelectedAllHorizalViewItems() {
        if (horNumberStyle != null) {
            int count = horNumberStyle.getChildCount();
            for(int i = 0; i < count; i++) {
                View childbgView = horNumberStyle.getChildAt(i).findViewById(R.id.bg_selected);
                if (childbgView != null) {
                    childbgView.setBackgroundResource(0);
                }
            }
        }

    }

    /**
     * A position maps directly to an index in NumberStyleManager's list, the same list the adapter
     * shows. Out-of-range positions are ignored, and nothing happens if the container does not
     * hold a CustomPasswordFragement.
     */
    private void onNumberStyleItemClicked(int pos) {
        ArrayList<NumberStyleModel> models = NumberStyleManager.instance().arrayList;
        if (models != null && models.size() > pos) {
            NumberStyleModel model = models.get(pos);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.materials_contrainer);
            if (fragment instanceof CustomPasswordFragement) {
                CustomPasswordFragement passwordFragment = (CustomPasswordFragement) fragment;
                passwordFragment.updateNewNumberStyle(model);
            }
        }
    }


    @Override
    protected void onResume() {
        Log.v(TAG, TAG + " onResume");
        super.onResume();
        // saveBtnClicked disables the save button on each tap so repeated taps cannot call goNext
        // twice; the button becomes usable again when the screen resumes.
        if(btnSave != null) {
            btnSave.setEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog before the window goes away, then unregisters the receiver
        // from onCreate.
        hideDialog();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (cropedBitmaps != null) {
            // Each non-null bitmap that is not yet recycled is recycled, and every entry is
            // removed through the iterator, leaving the list empty.
            for(Iterator<Bitmap> iterator = cropedBitmaps.iterator();iterator.hasNext();) {
                Bitmap bitmap = iterator.next();
                if(bitmap!=null && !bitmap.isRecycled()) {
                    Log.v(TAG, TAG + " onDestroy recycle bitmap");
                    bitmap.recycle();
                }
                iterator.remove();
            }
        }
        super.onDestroy();
        Log.v(TAG, TAG + "onDestroy");
    }

    @Override
    public void onStart(){
        super.onStart();
        Log.v(TAG, TAG + " onStart");
    }

    @Override
    public void onStop(){
        super.onStop();
        Log.v(TAG, TAG + " onStop");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the URI list and style id that the savedInstanceState branch of onCreate reads
        // back.
        outState.putStringArrayList(SelectedImageUriStrings, selectedUriStrings);
        outState.putInt(SelectedStyleId, styleId);
    }

    /**
     * Shows at most one progress dialog: it returns if one is already showing or the activity is
     * finishing. The dialog cannot be closed by touching outside it but can be cancelled with
     * back; its cancel listener does nothing, so cancelling only hides it. Failures are sent to
     * Crashlytics.
     */
    protected void showDialog(String text)
    {
        if( processDlg != null && processDlg.isShowing() )
            return;
        if (this.isFinishing()) {

            return;
        }
        try {
            processDlg = ProgressDialog.show(this, "", text);
            processDlg.setCanceledOnTouchOutside(false);
            processDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            processDlg.setCancelable(true);
        } catch(Exception e) {
            Crashlytics.logException(e);
        }
    }
    /**
     * Does nothing when no dialog is showing or the activity is finishing; after a successful
     * dismiss the reference is cleared so showDialog can open a new one.
     */
    protected void hideDialog()
    {
        if( processDlg == null || !processDlg.isShowing() ) {
            return;
        }
        if (this.isFinishing()) {
            return;
        }
        try {
            processDlg.dismiss();
            processDlg = null;
        }catch(Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Looks the compose info up in AppLockCustomPasswordManager by the current style id, so the
     * result follows any change to styleId.
     */
    public TPhotoComposeInfo getComposeInfo() {
        return AppLockCustomPasswordManager.instance().getComposeInfoByStyleId(styleId);
    }

    public int getCustomStyleId() {
        return styleId;
    }

    public List<String> getSelectedUrlStrings() {
        return selectedUriStrings;
    }

    /**
     * The previous list is emptied, not recycled, before the new one is stored; only the list held
     * when onDestroy runs gets recycled.
     */
    public void setCropedBitmaps(ArrayList<Bitmap> bitmaps) {
        if (cropedBitmaps != null) {
            cropedBitmaps.clear();
        }
        cropedBitmaps = bitmaps;
    }

    public ArrayList<Bitmap> getCropedBitmaps() {
        return cropedBitmaps;
    }


    private void cancelBtnClicked(View v) {
        goBack();
    }

    /**
     * The tapped button is disabled before the fragment is told to go on; onResume enables it
     * again.
     */
    private void saveBtnClicked(View v) {
        v.setEnabled(false);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.materials_contrainer);
        if (fragment instanceof CustomPasswordFragement) {
            CustomPasswordFragement passwordFragment = (CustomPasswordFragement) fragment;
            passwordFragment.goNext();
        }
    }

    public void goBack() {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event closes the screen; repeats from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * Writes the bitmap as PNG at full quality into a fixed file in the theme file cache,
     * replacing the file from any earlier call, and returns that file's absolute path. The bitmap
     * is recycled afterwards, so the caller must not use it again. The path is returned even when
     * the write failed, since write errors are only logged.
     */
    public String savePhotoTool(Bitmap bmp) {


        String fileDir = ThemeFileUtils.getFileCache().getFileCacheAbsoutePath();
        String filename = "wallpaper.jpg";
        String filePath =  fileDir + "/" + filename;
        File dir=new File(fileDir);
        // mkdir creates only the last directory level, so this relies on the parent of the cache
        // directory existing.
        if(!dir.exists()) {
            dir.mkdir();
        }
        File wallpaperFile = new File(filePath);
        try {
            FileOutputStream fos = new FileOutputStream(wallpaperFile);

            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        return wallpaperFile.getAbsolutePath();
    }


    /**
     * Finishes the activity when the UsePasswordThemeDone broadcast arrives; any other action is
     * ignored.
     */
    public class Receiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals(Constants.UsePasswordThemeDone)) {
                finish();
            }
        }
    }
}
