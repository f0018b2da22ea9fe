/*
 * Fills a grid with every image that MediaStore lists on external storage, newest first, and keeps
 * mClickedPhotos as the selection that the grid's check marks show. Each tap goes through
 * photoClicked, which toggles the photo and refuses additions past maxPhoto. It then redraws the
 * grid and calls the operationItemClicked hook with the tag select or unselect. The photo list is
 * read once, in onCreate, before the grid gets its adapter.
 */
package com.brinedor.photoselector.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.photoselector.uicomp.AbstractFileOperation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import antivirus.applock.cm.security.clean.master.R;

/**
 * Photo picker: the device's images from MediaStore in a grid; a tap selects or unselects one, up
 * to the maximum. The next button hands over to FinishChoose, which subclasses fill in.
 */
public class PhotoSelectorActivity extends Activity {

    /** The selected photos in the order they were tapped. */
    protected ArrayList<Uri> mClickedPhotos = new ArrayList<Uri>();
    /**
     * Content URIs of all images found, built from each row's _ID; filled once by loadPhotos and
     * indexed by grid position.
     */
    private final ArrayList<Uri> photos = new ArrayList<Uri>();
    /**
     * No limit until setMaxPhoto lowers it.
     */
    private int maxPhoto = Integer.MAX_VALUE;
    private int minPhoto = 0;
    /**
     * When null, a refused tap shows no message.
     */
    private String maxPhotoTip;
    private TextView titleView;
    private BaseAdapter gridAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        // setSelectPhotoTextTiltle uses titleView, so it only works after this line has run.
        titleView = (TextView) findViewById(R.id.photo_title);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextBtnClicked(v);
            }
        });
        // Runs the query on the main thread, so the list is complete before the adapter first
        // reads it.
        loadPhotos();
        gridAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled item keeps its inflated layout; only the image and the check mark are
                // set for the new position.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.photo_selector_item, parent, false);
                }
                Uri uri = photos.get(position);
                ImageLoader.getInstance().displayImage(uri.toString(), (ImageView) convertView.findViewById(R.id.photo_image));
                // INVISIBLE rather than GONE keeps the item's layout the same whether it is
                // checked or not.
                convertView.findViewById(R.id.photo_check).setVisibility(mClickedPhotos.contains(uri) ? View.VISIBLE : View.INVISIBLE);
                return convertView;
            }
        };
        GridView grid = (GridView) findViewById(R.id.photo_grid);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                photoClicked(photos.get(position));
            }
        });
    }

    private void loadPhotos() {
        // Asks only for _ID, newest DATE_ADDED first; an _ID of 42, for example, becomes
        // EXTERNAL_CONTENT_URI with /42 appended.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty and the grid blank.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            photos.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
        }
        cursor.close();
    }

    /**
     * A selected photo is removed; an unselected one is added only while fewer than maxPhoto are
     * chosen. With maxPhoto 3 and three chosen, a fourth photo shows maxPhotoTip and returns
     * before the redraw and the hook.
     */
    private void photoClicked(Uri uri) {
        String tag;
        if (mClickedPhotos.contains(uri)) {
            mClickedPhotos.remove(uri);
            tag = "unselect";
        } else if (mClickedPhotos.size() < maxPhoto) {
            mClickedPhotos.add(uri);
            tag = "select";
        } else {
            if (maxPhotoTip != null) {
                Toast.makeText(this, maxPhotoTip, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        gridAdapter.notifyDataSetChanged();
        // The hook learns only the tag; the operation object is an empty anonymous subclass.
        operationItemClicked(tag, new AbstractFileOperation() {
        });
    }

    public ArrayList<Uri> getSelectedIdArrayList() {
        // Returns a copy, so a caller can change it without touching the selection.
        return new ArrayList<Uri>(mClickedPhotos);
    }

    public void setSelectPhotoTextTiltle(String title) {
        titleView.setText(title);
    }

    public void setMaxPhoto(int max) {
        maxPhoto = max;
    }

    public int getMaxPhoto() {
        return maxPhoto;
    }

    public void setMinPhoto(int min) {
        minPhoto = min;
    }

    public int getMinPhoto() {
        return minPhoto;
    }

    public void setMaxPhotoTip(String tip) {
        maxPhotoTip = tip;
    }

    /** Called when a photo was selected or unselected. */
    public void operationItemClicked(String tag, AbstractFileOperation clicked) {
    }

    /** Removes the selected photo at the given index (an Integer). */
    public void ItemDelete(Object index) {
        // The unboxing matters: remove(int) drops by position, while the boxed value would call
        // remove(Object) and look for an equal Uri. An index outside the selection throws.
        mClickedPhotos.remove(((Integer) index).intValue());
        gridAdapter.notifyDataSetChanged();
    }

    /** The choice is done; subclasses take the selection on from here. */
    public void FinishChoose() {
    }

    public void nextBtnClicked(View view) {
        // The view argument is not used; overriding this method or FinishChoose changes what the
        // next button does.
        FinishChoose();
    }
}
