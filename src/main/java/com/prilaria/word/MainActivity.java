/*
 * Hosts four tab fragments in one container. init wires each tab view to showTab and opens the
 * first tab. showTab creates a tab's fragment through createTab the first time that tab is shown,
 * adds it once, and after that only shows or hides it, so a hidden tab keeps its fragment.
 * openEntry handles taps on the home tab's entries and starts the scan screen only from
 * PermissionHelper's camera-permission callback.
 */
package com.prilaria.word;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prilaria.word.activity.AboutActivity;
import com.prilaria.word.activity.DownloadActivity;
import com.prilaria.word.activity.MobanActivity;
import com.prilaria.word.activity.ScanActivity;
import com.prilaria.word.base.BaseActivity;
import com.prilaria.word.fragment.HomeFragment;
import com.prilaria.word.fragment.MineFragment;
import com.prilaria.word.fragment.SettingFragment;
import com.prilaria.word.fragment.Tab2Fragment;
import com.prilaria.word.util.PermissionHelper;

import pdfword.scanning.recognition.R;

/**
 * Tab host opened by the launcher: home, templates, settings and mine, one fragment per tab.
 */
public class MainActivity extends BaseActivity {

    /**
     * The position in this array is also the slot in fragments and the case in createTab; for
     * example, index 2 is the settings tab.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_template, R.id.tab_setting, R.id.tab_mine};

    /**
     * Slots are filled on first show, so a null slot means that tab has never been opened.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a final local so that each listener captures its own tab index.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(index));
        }
        // The home tab is the one shown when the screen first opens.
        showTab(0);
    }

    /**
     * The home tab's second row of entries (android:onClick in fragment_home). The scan screen
     * opens only once the camera permission is granted.
     */
    public void openEntry(View view) {
        switch (view.getId()) {
            case R.id.entry_scan:
                PermissionHelper.request(this, () -> startActivity(new Intent(this, ScanActivity.class)),
                        Manifest.permission.CAMERA);
                break;
            case R.id.entry_moban:
                startActivity(new Intent(this, MobanActivity.class));
                break;
            case R.id.entry_download:
                startActivity(new Intent(this, DownloadActivity.class));
                break;
            case R.id.entry_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    /**
     * Shows the fragment of the given tab, creating it on first use, and marks its tab selected.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Every tab view is updated on each call, so exactly one tab is marked selected.
            findViewById(TAB_IDS[i]).setSelected(i == index);
            if (i == index) {
                if (fragments[i] == null) {
                    // Only a never-shown tab is created and added; tabs shown before are just made
                    // visible again.
                    fragments[i] = createTab(i);
                    transaction.add(R.id.fl_container, fragments[i]);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the transaction at once, so the next tap already sees this fragment as
        // added.
        transaction.commitNow();
    }

    private static Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new Tab2Fragment();
            case 2:
                return new SettingFragment();
            // Covers index 3, the mine tab, and any other index.
            default:
                return new MineFragment();
        }
    }
}
