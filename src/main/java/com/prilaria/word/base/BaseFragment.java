/*
 * Base for the app's fragments. onCreateView inflates getLayoutId, binds it with ButterKnife and
 * calls onInitView, and onViewCreated then fires onLazyLoad once for that view. Like BaseActivity,
 * it keeps one tip dialog and one loading dialog and sends request code 1025 to
 * onSystemPermissionBack. onDestroy unregisters from EventBus and cancels the dialogs.
 */
package com.prilaria.word.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment: inflates and binds the layout, calls onLazyLoad once per view, and tracks one
 * tip and one loading dialog.
 */
public abstract class BaseFragment extends QMUIFragment {

    /**
     * Captured in onCreateView, so this and activity are null until the view is first created.
     */
    protected Context context;
    protected Activity activity;

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * 成功
     */
    protected void showSuccessTip(View rootView, String info) {
        // getActivity is null while the fragment is detached, so call this only when the fragment
        // is attached.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(3);
        builder.setTipWord(info);
        tipDialog = builder.create();
        tipDialog.show();
        // The tip closes one second later on the main thread, unless a newer tip has replaced the
        // field by then.
        rootView.postDelayed(() -> dismissTipDialog(), 1000);
    }



    /**
     * 显示加载中
     */
    protected void showLoading(String info) {
        loadingDialog = null;
        // Needs an attached activity for the same reason as showSuccessTip.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(1);
        builder.setTipWord(info);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * 关闭loading
     */
    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Override for set content view
     */
    protected abstract int getLayoutId();

    protected void onInitView() {

    }

    protected void onLazyLoad() {

    }

    /**
     * Cleared after onViewCreated and set again when the view is destroyed, so onLazyLoad runs
     * once for each view, after onInitView.
     */
    private boolean firstLoad = true;

    @Override
    protected View onCreateView() {
        activity = getActivity();
        context = getContext();
        // With a null parent, the root element's layout_* attributes have no parent to resolve
        // against.
        View root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        // Binding comes before onInitView so the bound fields are ready there.
        ButterKnife.bind(this, root);
        onInitView();
        return root;
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // The flag is cleared right after the call and set again in onDestroyView, so a view
        // recreated from the back stack loads again.
        if (firstLoad) {
            onLazyLoad();
            firstLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstLoad = true;
    }

    /**
     * requestCode 为 1025 的界面返回时的回调
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes reach only the superclass; this class has no onOtherActivityResult
        // hook.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        // The isRegistered check skips fragments that never registered with EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // The dialogs are cancelled and dropped so they do not outlive the fragment.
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
