/*
 * Runs the home screen: a list filled from HomeData plus four entry views, where every tap only
 * records what was chosen and calls showAdOrContinue, and the real navigation happens later in
 * onAdFinished. The fields selectedItem and clickedView carry that pending choice across the gap.
 * onAdFinished reads selectedItem first, then clickedView, opens the matching activity and clears
 * both. onLazyLoad must run before any tap, since it builds the list and attaches every listener.
 * All view lookups go through findCachedViewById, whose cache onDestroyView empties.
 */
package com.prilaria.word.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d.d_2;
import com.prilaria.word.util.HomeData;
import com.prilaria.word.util.PermissionHelper;
import com.prilaria.word.activity.ArticleDetailActivity;
import com.prilaria.word.activity.DocumentAddActivity;
import com.prilaria.word.activity.MyMindActivity;
import com.prilaria.word.activity.MydocActivity;
import com.prilaria.word.ad.AdFragment;
import com.prilaria.word.adapter.HomeAdapter;
import com.prilaria.word.entity.DataModel;
import com.prilaria.word.richDoc.RichEditorActivity;

import java.util.HashMap;

import pdfword.scanning.recognition.R;

public final class HomeFragment extends AdFragment {
    /**
     * Row item picked last; when non-null it takes priority over clickedView in onAdFinished.
     */
    private DataModel selectedItem;
    /**
     * Entry view tapped last; onAdFinished compares it against the cached entry views to pick the
     * activity.
     */
    private View clickedView;
    /**
     * Created on the first lookup and keyed by view id; it belongs to the current view hierarchy
     * only.
     */
    private HashMap<Integer, View> viewCache;


    /**
     * Creates a new HomeAdapter on each call, so the list is rebuilt from HomeData rather than
     * updated.
     */
    private final void setupList() {
        final HomeAdapter adapter = new HomeAdapter();

        RecyclerView list = (RecyclerView) findCachedViewById(com.prilaria.word.R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        // The callback passed to X stores the tapped row's item and defers opening it until the ad
        // flow ends.
        adapter.X(new d_2() {

            @Override
            public final void a(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                selectedItem = adapter.getItem(position);
                showAdOrContinue();

            }
        });
        adapter.T(HomeData.getData());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        setupList();


        findCachedViewById(com.prilaria.word.R.id.fengmian).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                clickedView = view;
                showAdOrContinue();

            }
        });


        findCachedViewById(com.prilaria.word.R.id.newdoc).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // clickedView is recorded only inside onGranted, so if the permission is refused
                // nothing is stored and showAdOrContinue is never called for this tap.
                PermissionHelper.request(requireActivity(), new PermissionHelper.PermissionCallback() {

                    @Override
                    public final void onGranted() {
                        clickedView = view;
                        showAdOrContinue();

                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");

            }
        });


        findCachedViewById(com.prilaria.word.R.id.yijian).setOnClickListener(new View.OnClickListener() {


            @Override
            public final void onClick(View view) {
                clickedView = view;
                showAdOrContinue();

            }
        });
        findCachedViewById(com.prilaria.word.R.id.my_mind).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                clickedView = view;
                showAdOrContinue();

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed, so they are dropped here;
        // otherwise lookups after the view is recreated would return the old instances.
        clearViewCache();
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        // Navigation is posted to the list's queue, so it runs after the current UI work finishes
        // rather than inside the ad callback.
        findCachedViewById(com.prilaria.word.R.id.list).post(new Runnable() {
            @Override
            public final void run() {
                if (selectedItem != null) {
                    ArticleDetailActivity.start(getContext(), selectedItem);


                } else if (clickedView != null) {
                    View view = clickedView;
                    // The listeners were attached to the same cached instances, so the tapped view
                    // matches exactly one branch; a view matching none opens nothing.
                    if (view.equals(findCachedViewById(com.prilaria.word.R.id.newdoc))) {
                        FragmentActivity activity = requireActivity();
                        activity.startActivity(new Intent(activity, RichEditorActivity.class));

                    } else if (view.equals(findCachedViewById(com.prilaria.word.R.id.fengmian))) {
                        FragmentActivity activity = requireActivity();
                        activity.startActivity(new Intent(activity, MydocActivity.class));

                    } else if (view.equals(findCachedViewById(com.prilaria.word.R.id.yijian))) {
                        FragmentActivity activity = requireActivity();
                        activity.startActivity(new Intent(activity, DocumentAddActivity.class));

                    } else if (view.equals(findCachedViewById(com.prilaria.word.R.id.my_mind))) {
                        FragmentActivity activity = requireActivity();
                        activity.startActivity(new Intent(activity, MyMindActivity.class));

                    }
                }
                // Both fields are cleared even when no branch matched, so an old choice is never
                // replayed on the next ad finish.
                selectedItem = null;
                clickedView = null;
            }
        });
    }

    /**
     * Does nothing when no lookup has happened yet; otherwise the map is emptied and kept for
     * reuse.
     */
    public void clearViewCache() {
        HashMap<Integer, View> map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    // Looks a view up by id once and keeps it for later calls
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Returns null without caching while the fragment has no view, so a later call made
            // once the view exists still does the lookup.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result from findViewById is stored too, but get then returns null again, so
            // that id is looked up afresh next time.
            viewCache.put(id, view);
        }
        return view;
    }
}
