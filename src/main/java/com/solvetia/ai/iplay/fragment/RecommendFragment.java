/*
 * Lists the names of recommended items from a VodHpRecmdResp.Data, either pushed on EventBus or
 * read back from MyApplication on refresh.
 */
package com.solvetia.ai.iplay.fragment;

import android.os.Bundle;
import android.view.View;

import com.aitak.model.DramaInfo;
import com.aitak.model.VodHpRecmdResp;
import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The recommended page: the names of the recommended items. The home screen posts the loaded
 * recommendation on EventBus; {@link #refresh()} re-reads the copy kept by MyApplication.
 */
public class RecommendFragment extends PageFragment {

    public RecommendFragment() {
        super(R.layout.fragment_recommend, R.id.recommend_grid, R.id.recommend_empty);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered after super, whose refresh has already drawn the stored data. The page is
        // subscribed only while its view exists, and refresh covers anything posted in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onViewCreated, so a recreated view registers again without a
        // duplicate.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VodHpRecmdResp.Data data) {
        // Runs on the main thread because it updates the adapter.
        show(data);
    }

    @Override
    public void refresh() {
        show(MyApplication.getInstance().getRecommendData());
    }

    private void show(VodHpRecmdResp.Data data) {
        List<String> names = new ArrayList<String>();
        // Null data or a null list gives an empty list, which shows the empty text.
        if (data != null && data.getList() != null) {
            for (DramaInfo info : data.getList()) {
                // One name per item, in the order the list holds them.
                names.add(info.getDname());
            }
        }
        showNames(names);
    }
}
