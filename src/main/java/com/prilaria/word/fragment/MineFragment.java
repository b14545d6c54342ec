/*
 * Builds the personal page: onInitView sets the top bar title, shows the recommendation icon
 * matching RecommendConfig, shows or hides tvProvider based on recordNumber, and places a banner
 * ad in flFeed. Every bound click arrives in viewClick, which branches on the view id. The
 * recommendation toggle reads the stored state, writes the opposite, and updates the icon and a
 * toast together, so the icon stays in step with the setting.
 */
package com.prilaria.word.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaria.word.activity.AdviceActivity;
import com.prilaria.word.activity.PrivacyActivity;
import com.prilaria.word.activity.ProviderActivity;
import com.prilaria.word.ad.AdFragment;
import com.prilaria.word.ad.RecommendConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class MineFragment extends AdFragment {


    /**
     * These fields are assigned by MineFragment_ViewBinding from the same package, so they must
     * not be private.
     */
    @BindView
    TextView tvProvider;
    @BindView
    QMUITopBarLayout topBar;
    @BindView
    FrameLayout flFeed;
    @BindView
    ImageView qib_user_notice;

    /**
     * With this empty value onInitView hides tvProvider, and a tap on it takes the branch that
     * only shows a toast.
     */
    private String recordNumber = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onInitView() {
        boolean isChecked = RecommendConfig.isEnabled();
        topBar.n("我的")
                .setTextColor(Color.BLACK);

        // The icon shows the state stored at the time the view is set up; later changes are
        // reflected only through the click branch below.
        if (isChecked) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        if (TextUtils.isEmpty(recordNumber)) {
            tvProvider.setVisibility(View.GONE);
        } else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(recordNumber);
        }
        // The banner ad goes into flFeed, so that container must be bound before onInitView runs.
        showBannerAd(flFeed);
    }

    @OnClick
    public void viewClick(View view) {
        // Ids not handled in this switch are ignored without any action.
        switch (view.getId()) {
            case R.id.tv_provider:
                if (!TextUtils.isEmpty(recordNumber)) {
                    ProviderActivity.start(context, recordNumber);
                } else {
                    showToast("备案号为空");
                }
                break;
            case R.id.qib_user:
                // PrivacyActivity gets 1 for qib_user and 0 for qib_private; SettingFragment uses
                // the same numbers for its policy and layoutPrivacy entries.
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.qib_private:
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.qib_advice:
                startActivity(new Intent(getActivity(), AdviceActivity.class));
                break;
            case R.id.qib_user_notice:
                // The state is read again on every tap instead of being kept in a field, so it
                // also reflects a change made through SettingFragment's identical toggle.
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
