/*
 * Base for the app's activities. onCreate sets the status bar style, plays the enter animation,
 * then calls onPreInit, sets the layout from getLayoutId, binds views with ButterKnife and calls
 * init. The activity also owns one tip dialog and one loading dialog: the show*Tip methods replace
 * the tip and close it after one second, and showLoading is paired with dismissLoading. Results
 * with request code 1025 go to onSystemPermissionBack and all others go to onOtherActivityResult.
 * onDestroy unregisters from EventBus if registered and cancels both dialogs.
 */
package com.prilaria.word.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.g.l;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import pdfword.scanning.recognition.R;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Set to this in onCreate, so it is null in field initializers and before onCreate runs.
     */
    protected BaseActivity activity;

    protected Context context;


    /**
     * Holds only the latest tip. Each show*Tip call replaces it, and the delayed dismiss acts on
     * whatever dialog the field holds when it runs.
     */
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    @Override
    public void finish() {
        super.finish();
        //返回动画
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * The isShowing check makes a late dismiss do nothing if the tip is already closed.
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * 成功
     */
    protected void showSuccessTip(View rootView, String info) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(3);
        builder.setTipWord(info);
        tipDialog = builder.create();
        tipDialog.show();
        // Posting on rootView runs the dismiss on the main thread 1000 ms later.
        rootView.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * 信息
     */
    protected void showInfoTip(View rootView, String info) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(2);
        builder.setTipWord(info);
        tipDialog = builder.create();
        tipDialog.show();
        rootView.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * 警告
     */
    protected void showWarningTip(View rootView, String info) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(4);
        builder.setTipWord(info);
        tipDialog = builder.create();
        tipDialog.show();
        rootView.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * 显示加载中
     */
    protected void showLoading(String info) {
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(1);
        builder.setTipWord(info);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * 关闭loading
     */
    protected void dismissLoading() {
        // Does nothing if showLoading was never called or onDestroy already cleared the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Override for set content view
     */
    protected abstract int getLayoutId();

    /**
     * Init all of your data in this method
     */
    protected abstract void init();

    /**
     * 是否浅色导航栏样式。
     */
    protected boolean useLightStatusBar() {
        // A subclass returns false to get the other status bar mode applied in onCreate.
        return true;
    }

    /**
     * requestCode 为 1025 的界面返回时的回调
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    //预初始化
    protected void onPreInit() {
    }

    //跳转其他界面数据返回
    protected void onOtherActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1025 reaches onSystemPermissionBack. Every other request code, including codes
        // a subclass uses for its own screens, goes to onOtherActivityResult.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        } else {
            //跳转其他界面数据返回
            onOtherActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏模式
        if (useLightStatusBar()) {
            l.m(this);
        } else {
            l.l(this);
        }

        context = this;
        activity = this;

        //过渡动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // onPreInit runs before setContentView, so views are not bound there. ButterKnife.bind
        // must follow setContentView, and init runs last with bound views.
        onPreInit();
        setContentView(getLayoutId());
        //绑定
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Subclasses can register with EventBus and leave unregistering to this method; the check
        // skips activities that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Both dialogs are cancelled and dropped so they do not stay tied to the destroyed
        // activity.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

}
