/*
 * Base for one row of a scan list: the constructor inflates the shared row layout, binds its icon,
 * title, content, result check, handler button and progress bar to protected fields, then hands
 * off to the subclass. Subclasses fill the row in initData and put their scan logic in
 * initScanEvent, which callers invoke themselves. scanItemView is the root that the caller adds to
 * its own layout.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

public abstract class BaseScanItem {

    protected Context mContext;

    /**
     * 根布局
     */
    public View scanItemView;

    /**
     * ImageView: 扫描项的icon
     */
    protected ImageView ivScanItemIcon;

    /**
     * TextView: 扫描项的名称
     */
    protected TextView tvScanItemTitle;

    /**
     * TextView: 扫描项的内容
     */
    protected TextView tvScanItemContent;

    /**
     * ImageView: 扫描项的结果:正常, 正常显示为一个对勾
     */
    protected ImageView ivScanResultNormal;

    /**
     * button: 扫描项的结果: 不正常, 结果不正常将不会再显示ivScanResultNormal，显示为带有一个文字的按钮
     */
    protected Button btnScanItemHandler;

    /**
     * progressbar :扫描项开始扫描就会显示
     */
    protected ProgressBar pbScanItem;

    /**
     * initView runs before initData, so subclasses can use every bound view in initData. Both run
     * inside this constructor, before the subclass's own field initializers.
     */
    public BaseScanItem(Context context) {
        this.mContext = context;
        initView();
        initData();
    }

    /**
     * 1.获取扫描结果
     * 2.处理扫描结果
     */
    public abstract void initScanEvent();

    protected void initView() {
        scanItemView = View.inflate(mContext, R.layout.view_main_scan_item, null);

        ivScanItemIcon = (ImageView) scanItemView.findViewById(R.id.iv_scan_item_icon);
        tvScanItemTitle = (TextView) scanItemView.findViewById(R.id.tv_scan_item_title);
        tvScanItemContent = (TextView) scanItemView.findViewById(R.id.tv_scan_item_content);
        ivScanResultNormal = (ImageView) scanItemView.findViewById(R.id.iv_scan_result_normal);
        btnScanItemHandler = (Button) scanItemView.findViewById(R.id.btn_scan_item_handler);
        pbScanItem = (ProgressBar) scanItemView.findViewById(R.id.pb_scan_item);
    }

    /**
     * 设置子Item相关属性
     */
    protected abstract void initData();

}
