/*
 * Photo picker shown before the custom password editor, built on PhotoSelectorActivity. onCreate
 * restyles the inherited navigation bar and buttons, reads how many photos the chosen style needs,
 * and sets that number as both minimum and maximum, so exactly that many must be picked. The title
 * shows the required count and, in parentheses, how many are picked so far, and is rebuilt
 * whenever a selection is added or removed. Finishing with the right count starts
 * CustomPasswordActivity for a result, and a saved result closes this picker too.
 */
package com.brinedor.locker.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Toast;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.fotophotoselector.R;
import com.brinedor.locker.obrora.ApplicationState;
import com.brinedor.photoselector.activity.CommonActionBarView;
import com.brinedor.photoselector.activity.PhotoSelectorActivity;
import com.brinedor.photoselector.uicomp.AbstractFileOperation;

import java.util.ArrayList;

public class PasswordPhotoSelectorActivity extends PhotoSelectorActivity {
    /**
     * Required number of photos; onCreate overwrites the default before it is used.
     */
    private int composeImageCount = 10; //default 10
    /**
     * Style id passed on to CustomPasswordActivity.
     */
    private int styleId = 8;
    /**
     * Request code that links onActivityResult to the editor launched from FinishChoose.
     */
    public final static int AlbumsComposeCode = 3000;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Button btnBack = (Button) findViewById(R.id.back_btn);

        // The inherited action bar is hidden, and the navigation bar is shown on top instead,
        // transparent and 50 dp tall.
        CommonActionBarView actionBarView = (CommonActionBarView) findViewById(antivirus.applock.cm.security.clean.master.R.id.actionBarView);
        actionBarView.setVisibility(View.INVISIBLE);

        View navCommLayout = findViewById(R.id.navibar);
        navCommLayout.bringToFront();
        navCommLayout.setVisibility(View.VISIBLE);
        navCommLayout.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams lynavParams = navCommLayout.getLayoutParams();
        if (lynavParams != null) {
            lynavParams.height = TCommUtil.dip2px(this, 50);
            navCommLayout.setLayoutParams(lynavParams);
        }

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setBackgroundResource(antivirus.applock.cm.security.clean.master.R.drawable.btn_back_w);
        ViewTreeObserver vto =  btnBack.getViewTreeObserver();
        // Resizes the back button to 36 by 36 dp after the first layout; the listener removes
        // itself first, so it runs only once and its own setLayoutParams call does not trigger it
        // again.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                btnBack.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if(btnBack !=null)
                {
                    ViewGroup.LayoutParams lpParams = btnBack.getLayoutParams();
                    if(lpParams !=null)
                    {
                        lpParams.height = TCommUtil.dip2px(PasswordPhotoSelectorActivity.this, 36);
                        lpParams.width = TCommUtil.dip2px(PasswordPhotoSelectorActivity.this, 36);
                        btnBack.setLayoutParams(lpParams);
                    }
                }
            }
        });

        View fragment = findViewById(antivirus.applock.cm.security.clean.master.R.id.photo_fragment);
        fragment.findViewById(R.id.ly_fg_root);
        final Button btnFinish = (Button)fragment.findViewById(antivirus.applock.cm.security.clean.master.R.id.next_btn);
        btnFinish.setBackgroundResource(antivirus.applock.cm.security.clean.master.R.drawable.btn_select_next);


        btnFinish.setAllCaps(false);
        btnFinish.setTextSize(15);

        ViewTreeObserver finishVto = btnFinish.getViewTreeObserver();
        // Same one-shot resize for the next button, sized 59 dp wide by 33 dp tall.
        finishVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                btnFinish.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if(btnFinish !=null)
                {
                    ViewGroup.LayoutParams lpParams = btnFinish.getLayoutParams();
                    if(lpParams !=null)
                    {
                        lpParams.height =  TCommUtil.dip2px(PasswordPhotoSelectorActivity.this, 33);
                        lpParams.width =   TCommUtil.dip2px(PasswordPhotoSelectorActivity.this, 59);
                        btnFinish.setLayoutParams(lpParams);
                    }
                }
            }
        });
        // Reset so that with no saved state and no intent the count is 0, not the field default.
        composeImageCount = 0;

        // Saved state takes priority over the intent; missing keys give 0 for both values when
        // restoring, while the intent defaults are 1 photo and style 10.
        if (savedInstanceState != null) {
            composeImageCount = savedInstanceState.getInt(CustomPasswordActivity.SelectedComposeInfoImageCount);
            styleId = savedInstanceState.getInt(CustomPasswordActivity.SelectedStyleId);

        }
        else {
            Intent intent = getIntent();
            if (intent != null) {
                composeImageCount = intent.getIntExtra(CustomPasswordActivity.SelectedComposeInfoImageCount, 1);
                styleId = intent.getIntExtra(CustomPasswordActivity.SelectedStyleId, 10);
            }
        }

        String title = getResources().getString(antivirus.applock.cm.security.clean.master.R.string.photo_selected_Tip);
        // Every "N" in the template becomes the count, say 3; with a count of 1, "photos" becomes
        // "photo". Then "(k)" is appended, where k is the current pick count, so 2 picks give a
        // title ending in "(2)".
        title = title.replace("N", String.valueOf(composeImageCount));

        if (composeImageCount == 1) {
            title = title.replace("photos", "photo");
        }
        title = title + "(" + Integer.toString(getSelectedIdArrayList().size()) + ")";
        setSelectPhotoTextTiltle(title);
        // Equal bounds mean the picker accepts exactly composeImageCount photos.
        setMaxPhoto(composeImageCount);
        setMinPhoto(composeImageCount);
        title = getResources().getString(antivirus.applock.cm.security.clean.master.R.string.photo_selected_Max);
        title = title.replace("N", String.valueOf(composeImageCount));
        if (composeImageCount == 1) {
            title = title.replace("photos", "photo");
        }
        setMaxPhotoTip(title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationState.checkAppStateAfterOnStart();
    }
    @Override
    public void onStop(){
        super.onStop();
        ApplicationState.checkAppStateAfterOnStop();

    }

    @Override
    public void FinishChoose() {

        super.FinishChoose();

        // Checks the number of clicked photos against the bounds. Too few or too many shows a
        // toast with the matching template, where only "N" is replaced, with no singular form and
        // no pick count.
        int size = mClickedPhotos.size();
        if (size < getMinPhoto()) {
            String title = getResources().getString(antivirus.applock.cm.security.clean.master.R.string.photo_selected_Tip);
            title = title.replace("N", String.valueOf(composeImageCount));
            Toast toast = Toast.makeText(this, title, Toast.LENGTH_SHORT);
            toast.show();
        } else if (size > getMaxPhoto()) {
            String title = getResources().getString(antivirus.applock.cm.security.clean.master.R.string.photo_selected_Max);
            title = title.replace("N", String.valueOf(composeImageCount));
            Toast toast = Toast.makeText(this,title,Toast.LENGTH_SHORT);
            toast.show();

        } else {

            ArrayList<Uri> items = getSelectedIdArrayList();

            Intent newintent = new Intent(PasswordPhotoSelectorActivity.this, CustomPasswordActivity.class);
            // The count only sets the initial capacity; the list gets one string per selected URI,
            // in selection order.
            ArrayList<String> uriStrings = new ArrayList<String>(composeImageCount);
            for(int i=0;i<items.size();i++) {
                Uri selectImageUri = items.get(i);
                String uriString = selectImageUri.toString();
                uriStrings.add(uriString);
            }
            newintent.putStringArrayListExtra(CustomPasswordActivity.SelectedImageUriStrings,uriStrings);
            newintent.putExtra(CustomPasswordActivity.SelectedStyleId,styleId);
            // The selector stays open under the editor so that the editor's result comes back to
            // onActivityResult, which closes it after a save.
            startActivityForResult(newintent,AlbumsComposeCode);

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode,resultCode,data);
        // Only a successful result from the editor request that carries SavePhoto true closes this
        // picker, passing RESULT_OK back to whatever opened it. A cancel, or a result without that
        // flag, leaves the picker open for another try.
        if(resultCode == Activity.RESULT_OK && requestCode == AlbumsComposeCode)
        {
            boolean savedPhoto = data.getBooleanExtra("SavePhoto", false);
            if (savedPhoto) {
                setResult(Activity.RESULT_OK);
                this.finish();
            }
        }

    }

    @Override
    public void operationItemClicked(String tag,AbstractFileOperation clicked) {

        // After the base class updates the selection, the pick count in the title is rebuilt.
        super.operationItemClicked(tag,clicked);

        String title = getResources().getString(antivirus.applock.cm.security.clean.master.R.string.photo_selected_Tip);
        title = title.replace("N", String.valueOf(composeImageCount));
        if (composeImageCount == 1) {
            title = title.replace("photos", "photo");
        }
        title = title + "(" + Integer.toString(getSelectedIdArrayList().size()) + ")";
        setSelectPhotoTextTiltle(title);

    }

    @Override
    public void ItemDelete(Object index) {
        // The index arrives boxed as an Integer; an index at or past the end of mClickedPhotos is
        // only logged and leaves the title unchanged.
        int deleIndex = ((Integer)index).intValue();
        if (deleIndex < mClickedPhotos.size()) {
            mClickedPhotos.remove(deleIndex);
            String title = getResources().getString(antivirus.applock.cm.security.clean.master.R.string.photo_selected_Tip);
            title = title.replace("N", String.valueOf(composeImageCount));
            if (composeImageCount == 1) {
                title = title.replace("photos", "photo");
            }
            title = title + "(" + Integer.toString(getSelectedIdArrayList().size()) + ")";
            setSelectPhotoTextTiltle(title);
        }
        else {
            Log.v("photo selected ","delete failed");
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the values that the restore branch of onCreate reads back.
        outState.putInt(CustomPasswordActivity.SelectedComposeInfoImageCount, composeImageCount);
        outState.putInt(CustomPasswordActivity.SelectedStyleId, styleId);
    }
    @Override
    public void nextBtnClicked(View view)
    {
        super.nextBtnClicked(view);

    }

}
