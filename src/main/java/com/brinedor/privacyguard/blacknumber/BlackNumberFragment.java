/*
 * Shows the blacklist in a ListView and lets the user add or delete numbers. The entries are
 * loaded from BlackNumberDao into blacknumberInfos, which the adapter reads directly.
 * setListViewVisiable uses that same list to switch between the list layout and the empty-state
 * layout. Additions happen in other activities, which broadcast an action that the receiver
 * registered in onCreateView catches so it can reload the list. Deletion goes through a confirm
 * dialog that updates both the list and the database.
 */
package com.brinedor.privacyguard.blacknumber;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.privacyguard.BrinedorAnalysis;
import com.brinedor.privacyguard.activity.blacknumber.AddBlackNumberActivity;
import com.brinedor.privacyguard.activity.blacknumber.HarassmentInterceptActivity;
import com.brinedor.privacyguard.activity.blacknumber.SelectBlackNumberContactActivity;
import com.brinedor.privacyguard.model.BlackNumberInfo;

import java.util.List;

public class BlackNumberFragment extends Fragment {

    private ListView lv_black_number;
    private BlackNumberDao dao;
    private BlackNumberAdapter blacknumberAdapter;
    private TextView tv_add_black_number;
    private TextView tv_dialog_black_cancel;
    private TextView tv_dialog_black_sure;
    /**
     * Backing data for the adapter. On reload it is replaced, not changed in place, which works
     * because the adapter reads this field on every call.
     */
    private List<BlackNumberInfo> blacknumberInfos;
    /**
     * Holds whichever dialog was shown last, add or delete; the click handlers of both dismiss it
     * through this field.
     */
    private AlertDialog dialog;
    private LinearLayout ll_add_black_number_form_contacts;
    private LinearLayout ll_add_black_number_byyourself;
    private BlackNumberClickListener blackClickListener;
    private TextView tv_dialog_black_delete_name;
    private TextView tv_dialog_black_delete_phone;
    private MyReceiver mReceiver;
    private RelativeLayout rl_has_black;
    private RelativeLayout rl_no_black;

    /**
     * Both actions are handled the same way: reload from the database, then refresh the
     * empty-state switch and the rows. Nothing happens before the adapter exists.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.brinedor.privacyguard.ADDBLACKNUMBER")) {
                if (blacknumberAdapter != null) {
                    // Reloading the whole list picks up the row the other activity inserted,
                    // wherever it falls in the list.
                    blacknumberInfos = dao.findAll();
                    setListViewVisiable();
                    blacknumberAdapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals("com.brinedor.privacyguard.ADDBYYOU")) {
                if (blacknumberAdapter != null) {
                    blacknumberInfos = dao.findAll();
                    setListViewVisiable();
                    blacknumberAdapter.notifyDataSetChanged();
                }

            }
        }

    }

    /**
     * The order matters: dao must exist before initData loads the list. The list must be loaded
     * before setListViewVisiable runs and before the adapter is attached, because the adapter's
     * getCount reads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_black_number, null);
        lv_black_number = (ListView) view.findViewById(R.id.lv_black_number);
        tv_add_black_number = (TextView) view.findViewById(R.id.tv_add_black_number);
        rl_has_black = (RelativeLayout) view.findViewById(R.id.rl_has_black);
        rl_no_black = (RelativeLayout) view.findViewById(R.id.rl_no_black);
        blackClickListener = new BlackNumberClickListener();
        tv_add_black_number.setOnClickListener(blackClickListener);
        dao = new BlackNumberDao(getActivity());
        initData();
        setListViewVisiable();
        blacknumberAdapter = new BlackNumberAdapter();
        lv_black_number.setAdapter(blacknumberAdapter);
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brinedor.privacyguard.ADDBLACKNUMBER");
        filter.addAction("com.brinedor.privacyguard.ADDBYYOU");
        // Registered on the activity here and unregistered in onDestroyView, so the receiver lives
        // as long as this view.
        getActivity().registerReceiver(mReceiver, filter);
        return view;
    }

    public void initData() {
        blacknumberInfos = dao.findAll();
    }

    /**
     * Shows rl_has_black only for a non-null, non-empty list and rl_no_black otherwise; INVISIBLE
     * keeps the hidden layout's space in the parent.
     */
    public void setListViewVisiable() {
        if (blacknumberInfos != null && blacknumberInfos.size() > 0) {
            rl_has_black.setVisibility(View.VISIBLE);
            rl_no_black.setVisibility(View.INVISIBLE);
        } else {
            rl_has_black.setVisibility(View.INVISIBLE);
            rl_no_black.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each recreated view registers a fresh
        // receiver without leaving the old one attached.
        getActivity().unregisterReceiver(mReceiver);
        mReceiver = null;
    }


    /**
     * Binds each BlackNumberInfo to a row showing its name and phone, with a delete button; item
     * lookup and ids are not used.
     */
    private class BlackNumberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return blacknumberInfos.size();
        }

        /**
         * Rows themselves are not selectable; the only touch target is each row's delete area.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BlackNumberInfo binfo = blacknumberInfos.get(position);
            View view;
            BlackViewHolder bholder;
            // Recycled rows reuse the holder stored as the view tag, so findViewById runs only for
            // newly inflated rows.
            if (convertView != null) {
                view = convertView;
                bholder = (BlackViewHolder) convertView.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.item_black_number_listview, null);
                bholder = new BlackViewHolder();
                bholder.tv_blacknumber_name = (TextView) view.findViewById(R.id.tv_blacknumber_name);
                bholder.tv_blacknumber_number = (TextView) view.findViewById(R.id.tv_blacknumber_number);
                bholder.rl_blacknumber_delete = (RelativeLayout) view.findViewById(R.id.rl_blacknumber_delete);
                view.setTag(bholder);
            }
            bholder.tv_blacknumber_name.setText(binfo.getName());
            bholder.tv_blacknumber_number.setText(binfo.getPhone());
            // The listener is replaced on every bind so that a recycled row deletes the entry it
            // now shows, not the one it showed first.
            bholder.rl_blacknumber_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(binfo);
                    blacknumberAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    private class BlackNumberClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_add_black_number:
                    addBlackNumber();
                    break;
            }
        }
    }

    /**
     * Logs the click, then shows a dialog with two choices, picking from contacts or typing a
     * number. Each choice opens its activity and closes the dialog.
     */
    public void addBlackNumber() {
        BrinedorAnalysis.logHarassInterAddClicked();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The host activity must be HarassmentInterceptActivity, or this cast throws.
        View view_dialog = View.inflate((HarassmentInterceptActivity) getActivity(), R.layout.dialog_add_black_number, null);
        builder.setCancelable(true);
        builder.setView(view_dialog);
        ll_add_black_number_form_contacts = (LinearLayout) view_dialog.findViewById(R.id.ll_add_black_number_form_contacts);
        ll_add_black_number_byyourself = (LinearLayout) view_dialog.findViewById(R.id.ll_add_black_number_byyourself);
        ll_add_black_number_form_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent((HarassmentInterceptActivity) getActivity(), SelectBlackNumberContactActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
                dialog.dismiss();
            }
        });
        ll_add_black_number_byyourself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddBlackNumberActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
                dialog.dismiss();
            }
        });
        // The click handlers read dialog only when tapped, which is after this assignment, so they
        // dismiss this dialog.
        dialog = builder.show();
    }

    /**
     * Fills a confirm dialog with the entry's name and phone; cancel just closes it.
     */
    public void showDeleteDialog(final BlackNumberInfo binfo) {
        AlertDialog.Builder builderdelete = new AlertDialog.Builder(getActivity());
        View delete_dialog = View.inflate((HarassmentInterceptActivity) getActivity(), R.layout.dialog_delete_black_number, null);
        builderdelete.setCancelable(true);
        builderdelete.setView(delete_dialog);
        tv_dialog_black_delete_name = (TextView) delete_dialog.findViewById(R.id.tv_dialog_black_delete_name);
        tv_dialog_black_delete_phone = (TextView) delete_dialog.findViewById(R.id.tv_dialog_black_delete_phone);
        tv_dialog_black_sure = (TextView) delete_dialog.findViewById(R.id.tv_dialog_black_sure);
        tv_dialog_black_cancel = (TextView) delete_dialog.findViewById(R.id.tv_dialog_black_cancel);
        tv_dialog_black_delete_name.setText(binfo.getName());
        tv_dialog_black_delete_phone.setText(binfo.getPhone());
        tv_dialog_black_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrinedorAnalysis.logHarassInterDeleteFromBlack();
                // The in-memory entry is removed and the database row is deleted by phone before
                // the layouts and rows are refreshed. The empty-state switch therefore sees the
                // shortened list, and removing the last entry shows rl_no_black.
                blacknumberInfos.remove(binfo);
                dao.delete(binfo.getPhone());
                setListViewVisiable();
                blacknumberAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        tv_dialog_black_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = builderdelete.show();
    }

    /**
     * Caches the three views of a row so rebinding skips the lookups.
     */
    class BlackViewHolder {
        TextView tv_blacknumber_name;
        TextView tv_blacknumber_number;
        RelativeLayout rl_blacknumber_delete;
    }
}
