package com.solvetia.ai.iplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.aitak.model.DramaInfo;
import com.aitak.model.VodHpRecmdResp;
import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The recommended page: the names of the recommended items. The home screen posts the loaded
 * recommendation sticky on EventBus; {@link #refresh()} re-reads the copy kept by MyApplication.
 */
public class RecommendFragment extends PageFragment {

    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView gridView = (GridView) view.findViewById(R.id.recommend_grid);
        emptyText = (TextView) view.findViewById(R.id.recommend_empty);
        adapter = new ArrayAdapter<String>(view.getContext(), R.layout.item_home_name);
        gridView.setAdapter(adapter);
        refresh();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        adapter = null;
        emptyText = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(VodHpRecmdResp.Data data) {
        show(data);
    }

    @Override
    public void refresh() {
        if (adapter == null) {
            return;
        }
        show(MyApplication.getInstance().getRecommendData());
    }

    private void show(VodHpRecmdResp.Data data) {
        adapter.clear();
        if (data != null && data.getList() != null) {
            for (DramaInfo info : data.getList()) {
                adapter.add(info.getDname());
            }
        }
        emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
