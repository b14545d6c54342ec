/*
 * Drives the settings page: onInitView titles the top bar, sets the recommendation icon from
 * RecommendConfig, and shows that toggle only when the channel string resource equals one fixed
 * value. viewClick, reached from the binding's four listeners, opens feedback or one of two
 * privacy pages, or flips the recommendation setting together with its icon and a toast.
 */
package com.prilaria.word.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaria.word.activity.FeedbackActivity;
import com.prilaria.word.activity.PrivacyActivity;
import com.prilaria.word.ad.AdFragment;
import com.prilaria.word.ad.RecommendConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class SettingFragment extends AdFragment {

    /**
     * Assigned by SettingFragment_ViewBinding, which needs these fields to be non-private.
     */
    @BindView
    QMUITopBarLayout topBar;
    @BindView
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void onInitView() {
        topBar.n("个人中心");
        boolean isChecked = RecommendConfig.isEnabled();
        // The icon is set before the visibility check, so it is already correct if the toggle is
        // shown.
        if (isChecked) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // The toggle is visible only for that single channel value; on every other channel it is
        // GONE, and its click branch cannot be reached by tapping.
        if ("vivo".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);

        }
    }

    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                // PrivacyActivity gets 0 for layoutPrivacy and 1 for policy.
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.qib_user_notice:
                // Same flip as in MineFragment: for example, true gives the closed icon, a stored
                // false and the closing toast.
                boolean status = RecommendConfig.isEnabled();
                if (status) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    RecommendConfig.setEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    RecommendConfig.setEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


}
