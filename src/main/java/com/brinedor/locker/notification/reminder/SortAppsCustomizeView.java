/*
 * Builds an alphabetic app picker: the layout holds a ListView with one row per first-letter
 * group, plus a SideBar index. Apps from Constants.appInfos are grouped by
 * AppListData.groupforFirstLetter. Each row shows the group label above a non-scrolling grid of
 * BubbleView icons built by GridviewAdapter. Touching a letter on the SideBar scrolls the list to
 * that group's row, and scrolling the list reports the visible letters back to the SideBar. Icon
 * clicks go to the listener set through setClickViewLisener, and updateData swaps in a new
 * grouping.
 */
package com.brinedor.locker.notification.reminder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SortAppsCustomizeView extends LinearLayout implements View.OnKeyListener {


    private ListView        foto_apps_listview;
    private SideBar         foto_apps_slide;
    private AppListAdapter  appListAdapter;
    /**
     * Read when an icon is clicked, not when the grid is bound, so a listener set after the grid
     * is built still receives clicks.
     */
    private ItemClickViewLisener clickViewLisener;


    public void setClickViewLisener(ItemClickViewLisener clickViewLisener){
        this.clickViewLisener = clickViewLisener;
    }



    public SortAppsCustomizeView(Context context) {
        this(context, null);
    }

    public SortAppsCustomizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortAppsCustomizeView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        // initView must run first, because every later step uses the list and SideBar it looks up.
        initView(context);
        ArrayList<AppInfo> appInfos = Constants.appInfos;

        if (appInfos != null){
            HashMap<Character, ArrayList<AppInfo>> characterArrayListHashMap = AppListData.groupforFirstLetter(appInfos);

            this.appListAdapter = new AppListAdapter(characterArrayListHashMap,getContext());
            foto_apps_listview.setAdapter(this.appListAdapter);


            // HashMap keys come out in no fixed order, so they are sorted here the same way
            // AppListAdapter sorts them. That keeps SideBar letter i and list row i on the same
            // group. In Character order '%' (code 37) sorts before 'A' (65), so a '%' group comes
            // first.
            List<Character> character = new ArrayList<>();
            for (Character temp : characterArrayListHashMap.keySet()) {
                character.add(temp);

            }
            Collections.sort(character);

            foto_apps_slide.setDisplayChar(character.toArray(new Character[character.size()]));
        }else{
            // With no app data the list gets an empty adapter, so getCount is 0, and the SideBar
            // is given no display letters.
            HashMap<Character, ArrayList<AppInfo>> characterArrayListHashMap = new HashMap<Character, ArrayList<AppInfo>>();
            this.appListAdapter = new AppListAdapter(characterArrayListHashMap,getContext());
            foto_apps_listview.setAdapter(this.appListAdapter);
        }

        // Reads the appListAdapter field at touch time, so after updateData it looks letters up in
        // the new adapter. With keys [%, A, C], touching C gives index 2 and the list jumps to row
        // 2. A letter with no group gives -1 and the list stays where it is.
        foto_apps_slide.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(Character letter) {
                // letter is unboxed to char here, so a null letter would throw a NullPointerException.
                int position = appListAdapter.getPositionForSection(letter);
                if (position != -1) {
                    foto_apps_listview.setSelection(position);
                }
            }
        });
        // Field initializers run after the super call and before this constructor body, so
        // mOnScrollListener is already set here.
        foto_apps_listview.setOnScrollListener(this.mOnScrollListener);

    }


    /**
     * Gathers the distinct group letters of the rows on screen and passes them to the SideBar.
     */
    public AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if(null != appListAdapter){
                if(appListAdapter.getCount() != 0){
                    List<Character> list =new ArrayList<Character>();
                    // Example: with keys [%, A, C], firstVisibleItem 1 and visibleItemCount 2 give
                    // [A, C]. The list keeps first-seen order, which is row order.
                    for(int i=firstVisibleItem;i<firstVisibleItem+visibleItemCount;i++){
                        Character positionChar = appListAdapter.getPositionChar(i);
                        if(!list.contains(positionChar)){
                            list.add(positionChar);
                        }
                    }
                    if(null!=foto_apps_slide){
                        foto_apps_slide.setVisibleChar(list);

                    }
                }

            }

        }
    };
    private void initView(Context ctx){
        // Passing this as root attaches the inflated layout to this view and returns this, so the
        // lookups below search its children.
        View view = View.inflate(ctx, R.layout.foto_apps_sort_customize_application,this);
        foto_apps_listview = (ListView) view.findViewById(R.id.foto_apps_listview);
        foto_apps_slide = (SideBar) view.findViewById(R.id.foto_apps_slid);
    }




    /**
     * Returning false leaves every key event unconsumed, so it passes on to other handlers.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }


    /**
     * Stored as a row's tag so that a recycled row skips the three view lookups.
     */
    static class ViewHolder{
        private NoScrollGridview noScrollGridview;
        private TextView textView;
        private ImageView imageView;
    }

    /**
     * Serves one row per key of the map, and row i shows the i-th key in sorted order. The map is
     * raw: keys are cast to Character and values to ArrayList<AppInfo>, so other types fail with
     * ClassCastException at construction or bind time.
     */
    public class AppListAdapter extends BaseAdapter {

        private HashMap mHashMap;

        private List<Character> character;
        private Context ctx;

        public AppListAdapter(HashMap map,Context ctx){
            this.mHashMap = map;
            this.ctx = ctx;
            this.character = new ArrayList<>();
            // Sorting keeps positions and getPositionForSection in step with the sorted letters
            // the SideBar is given.
            for (Object temp : mHashMap.keySet()) {
                this.character.add((Character) temp);
            }
            Collections.sort(this.character);
        }

        /**
         * Builds a new adapter for the map and installs it on the list and in the outer
         * appListAdapter field. After this call, getAppListAdapter returns the new adapter, not
         * the one this method was called on.
         */
        public synchronized void updateData(HashMap characterArrayListHashMap){
            // The new adapter sorts the keys of the same map itself; the SideBar is then given
            // that same sorted order.
            appListAdapter = new AppListAdapter(characterArrayListHashMap,getContext());
            foto_apps_listview.setAdapter(appListAdapter);

            List<Character> character = new ArrayList<>();
            for (Object temp : characterArrayListHashMap.keySet()) {
                character.add((Character) temp);
            }
            Collections.sort(character);
            foto_apps_slide.setDisplayChar(character.toArray(new Character[character.size()]));

            // This old adapter is also given the new map and keys and is notified, so a caller
            // still holding it sees the same data as the installed one.
            this.mHashMap = characterArrayListHashMap;
            List<Character> sortedCharacters = new ArrayList<>();
            for (Object temp : this.mHashMap.keySet()) {
                sortedCharacters.add((Character) temp);
            }
            Collections.sort(sortedCharacters);
            this.character = sortedCharacters;

            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts letter groups, not apps: a map of A to 3 apps and B to 2 apps gives 2 rows.
            return mHashMap.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the whole app list for the row's letter.
            return mHashMap.get(this.character.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates the row and caches its child views only when no recycled row is given;
            // otherwise the holder comes from the tag.
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.foto_apps_listview_item, null);
                viewHolder = new ViewHolder();


                viewHolder.noScrollGridview = (NoScrollGridview) convertView.findViewById(R.id.foto_apps_gridview);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.foto_index_label_text);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.foto_index_label_image);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A '%' key gets the image label instead of text; any other key shows its character.
            if(this.character.get(position) == '%'){
                viewHolder.textView.setVisibility(GONE);
                viewHolder.imageView.setVisibility(VISIBLE);
                viewHolder.imageView.setImageResource(R.drawable.foto_index_recently_large);
            }else{
                viewHolder.textView.setVisibility(VISIBLE);
                viewHolder.imageView.setVisibility(GONE);
                viewHolder.textView.setText(""+String.valueOf(this.character.get(position)));
            }


            // A new GridviewAdapter is made on every bind, since a recycled row may have shown
            // another letter's apps.
            ArrayList<AppInfo> apps = (ArrayList<AppInfo>)getItem(position);
            if(apps != null){
                GridviewAdapter gAdapter = new GridviewAdapter(this.ctx,apps);
                viewHolder.noScrollGridview.setAdapter(gAdapter);
            }

            return convertView;
        }

        /**
         获取Alpha序的字母再listview中位置
         */
        public int getPositionForSection(char c) {

            // Linear search over the sorted letters; the index equals the list row because there
            // is one row per key.
            if(this.character.contains(Character.valueOf(c))){
                return this.character.indexOf(Character.valueOf(c));
            }
            return -1;
        }


        public Character getPositionChar(int pos){

            // Positions outside 0 to getCount()-1 give null instead of an
            // IndexOutOfBoundsException.
            if(pos >=0 && pos<this.getCount() && character != null){
                return character.get(pos);
            }
            return null;
        }

    }

    /**
     *  Grideview的adapter
     *
     */
    class GridviewAdapter extends BaseAdapter {

        /**
         * Shows one BubbleView per app of a single letter group, using the list passed in as it
         * is.
         */
        List<AppInfo> appInfos;
        Context ctx;
        public GridviewAdapter(Context ctx,ArrayList<AppInfo> apps){
            this.appInfos = apps;
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            return appInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return appInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new item view is inflated on every call; convertView is not reused.
            View view = View.inflate(ctx, R.layout.foto_apps_customize_application,null);
            BubbleView icon   = (BubbleView) view.findViewById(R.id.bubb);

            // Each click is forwarded to the outer clickViewLisener as it is at click time; with
            // none set, the click is dropped.
            icon.setClickViewLisener(new BubbleView.ItemClickViewLisener() {
                @Override
                public void onClickInfo(AppInfo info) {
                    if(clickViewLisener != null){
                        clickViewLisener.onClickInfo(info);
                    }
                }
            });

            icon.setModel(this.appInfos.get(position));
            return view;
        }
    }


    /**
     * Returns whichever adapter is installed now, and updateData replaces it.
     */
    public AppListAdapter getAppListAdapter(){
        return this.appListAdapter;
    }

    public interface ItemClickViewLisener{
        void onClickInfo(AppInfo info);
    }
}
