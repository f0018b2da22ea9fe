/*
 * Lists the user's custom button themes and opens a theme's details when a row is tapped.
 * onCreateView inflates the layout, registers a broadcast receiver once, wires the network prompt
 * and fills the list from the theme manager's custom array. A zero-height list header is grown to
 * 56dp or collapsed to 0 to make room for the network prompt above it. A "theme used" broadcast
 * redraws the rows. onDestroy unregisters the receiver, and onDetach clears the child fragment
 * manager by reflection.
 */
package com.brinedor.applock.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.activity.AppLockThemeDetailsActivity;
import com.brinedor.applock.model.AppLockCustomThemeInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.common.Constants;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AppLockCustomBtnThemeFramgent extends Fragment {

    private final String TAG = "AppLockCustomBtnThemeFramgent";

    private ListView themeListView;

    private AppLockCustomThemeAdapter themeListAdapter;

    private AppLockCustomThemeAdapter.ItemOnClickLisener itemClickListener;

    private BroadcastReceiver themeStateReceiver;

    private ViewGroup containView;

    private Context mContext;

    private RelativeLayout netWorkLayout;

    private LinearLayout headerView;
    /**
     * A copy of the theme manager's list that backs the adapter; only loadLocalTheme fills it.
     */
    private ArrayList<AppLockCustomThemeInfo> arrayThemeInfos = new ArrayList<AppLockCustomThemeInfo>();

    public AppLockCustomBtnThemeFramgent() {

    }

    /**
     * Stores the caller's context, which onCreateView then replaces with the hosting activity. A
     * fragment rebuilt through the empty constructor gets its context only there.
     */
    public static AppLockCustomBtnThemeFramgent getNewFragement(Context context) {
        AppLockCustomBtnThemeFramgent myFragment = new AppLockCustomBtnThemeFramgent();
        myFragment.mContext = context;
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v(TAG, "AppLockCustomBtnThemeFramgentonCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "AppLockCustomBtnThemeFramgentonCreateView");
        containView = (ViewGroup) inflater.inflate(R.layout.fragment_app_lock_custom_theme, container, false);
        themeListView = (ListView) containView.findViewById(R.id.theme_simple_list_view);
        netWorkLayout = (RelativeLayout) containView.findViewById(R.id.network_layout);

        // From here on, the receiver and the list's header and footer are built with the hosting
        // activity.
        mContext = getActivity();

        initThemeActionReceiver();

        initNetWorkLayout();
        loadLocalTheme();
        return containView;
    }

    private void initNetWorkLayout() {
        // A tap opens the system settings screen, then hides the prompt and collapses the header.
        netWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);

                hideOrShowHeaderView(netWorkLayout, false);

            }
        });

    }

    /**
     * Showing makes the layout visible and grows the header to 56dp. Hiding collapses the header
     * only when netWorkLayout is gone, which always holds for the one caller here since it passes
     * netWorkLayout itself. headerView must already exist, and onCreateView ensures this by
     * calling loadLocalTheme before any tap.
     */
    private void hideOrShowHeaderView(RelativeLayout layout, boolean show) {

        if (show) {

            layout.setVisibility(View.VISIBLE);

            // This cast holds because loadLocalTheme gave the header AbsListView.LayoutParams.
            AbsListView.LayoutParams headerlayoutParams = (AbsListView.LayoutParams) headerView.getLayoutParams();

            headerlayoutParams.height = TCommonUtils.dip2px(mContext, 56);

            headerView.setLayoutParams(headerlayoutParams);

        } else {
            layout.setVisibility(View.GONE);

            if (netWorkLayout.getVisibility() == View.GONE) {
                AbsListView.LayoutParams headerlayoutParams = (AbsListView.LayoutParams) headerView.getLayoutParams();

                headerlayoutParams.height = 0;

                headerView.setLayoutParams(headerlayoutParams);

            }
        }

    }

    private void initItemOnClickListener() {
        itemClickListener = new AppLockCustomThemeAdapter.ItemOnClickLisener() {
            @Override
            public void onClicked(AppLockCustomThemeInfo info, View view) {
                if (info != null) {

                    Intent intent = new Intent(mContext, AppLockThemeDetailsActivity.class);
                    // The details screen reads "type" and "themeId", so these keys must match the
                    // names it looks up.
                    intent.putExtra("type", 2);
                    intent.putExtra("themeId", info.themeId);
                    getActivity().startActivity(intent);

                    // The fade-in and hold animations must be applied right after startActivity to
                    // affect this transition.
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);



                } else {
                    Log.v(TAG, "AppLockCustomBtnThemeFramgent   onclick:info:" + info);
                }
            }
        };

    }

    /**
     * Each new list (one per view of this fragment) gets its own header, footer and rows once. With
     * no stored themes, no adapter is set and the list stays empty.
     */
    private void loadLocalTheme() {

        if (themeListView.getAdapter() == null) {
            if (mContext == null) {
                mContext = getActivity();
            }
            headerView = new LinearLayout(mContext);
            // The header starts at height 0 and is grown only by hideOrShowHeaderView.
            AbsListView.LayoutParams headerlayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
            headerView.setLayoutParams(headerlayoutParams);
            headerView.setEnabled(false);

            // Header and footer are added before setAdapter, which older ListView versions
            // require.
            themeListView.addHeaderView(headerView);

            LinearLayout footView = new LinearLayout(mContext);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, TCommUtil.dip2px(mContext, 10));
            footView.setLayoutParams(layoutParams);
            footView.setEnabled(false);

            // The false argument makes the 10dp footer unselectable, so it only adds bottom
            // padding.
            themeListView.addFooterView(footView, null, false);

            ArrayList<AppLockCustomThemeInfo> currentArray = AppLockThemeManager.instance().getThemeCustomArray();

            if (currentArray != null && currentArray.size() > 0) {

                // Copies the manager's items into the fragment's own list, so later changes to the
                // manager's array are not shown until a new view is made.
                arrayThemeInfos.clear();
                arrayThemeInfos.addAll(currentArray);
                themeListAdapter = new AppLockCustomThemeAdapter(mContext, arrayThemeInfos);
                initItemOnClickListener();
                themeListAdapter.setClickLisener(itemClickListener);
                themeListView.setAdapter(themeListAdapter);

            }
        }

    }

    /**
     * Jumps straight to the top when more than 20 rows are scrolled past and scrolls smoothly
     * otherwise. For example, a first visible position of 35 jumps, while 12 scrolls smoothly.
     */
    @SuppressLint("NewApi")
    private void scrolltoTop() {

        if (themeListView != null) {
            if (themeListView.getFirstVisiblePosition() > 20) {
                themeListView.setSelection(0);
            } else {
                themeListView.smoothScrollToPositionFromTop(0, 0);
            }
        }

    }

    private void initThemeActionReceiver() {
        // Registered once for the fragment, however often its view is made; onDestroy unregisters it.
        if (themeStateReceiver != null) {
            return;
        }
        themeStateReceiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.UsePasswordThemeDone);
        filter.addAction(Constants.PasswordThemeDownLoadDone);
        // A null context skips registration, but the field is already set, so later calls will not
        // try again.
        if (mContext != null) {
            mContext.registerReceiver(themeStateReceiver, filter);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            // The catch absorbs the failure when the receiver was never registered or mContext is
            // null.
            mContext.unregisterReceiver(themeStateReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {

        Log.v(TAG, "AppLockCustomBtnThemeFramgentonDetach");

        super.onDetach();
        try {
            // Reset the support library's child fragment manager so it is rebuilt on reattach
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // If the field is missing or inaccessible in the support library in use, the exception
            // is ignored and detaching goes on.
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception exception) {
        }

    }

    /**
     * A "theme used" action redraws the rows so the current selection is shown. The "download
     * done" action is received but changes nothing.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.UsePasswordThemeDone)) {
                if (themeListAdapter != null) {
                    themeListAdapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals(Constants.PasswordThemeDownLoadDone)) {
            }
        }
    }

}
