/*
 * Shows one graph row per area, fed by an adapter built from the host MutilProjectActivity's areas
 * and project settings, so the fragment must be hosted there. The public update methods only queue
 * a coded message. The Handler then applies the change on its looper's thread: 1 redraws one row
 * if it is on screen, 2 refreshes and scrolls to the end, 3 refreshes all rows, and 4 replaces the
 * adapter to pick up changed project settings.
 */
package com.ralsanix.ut343.page.mutilproject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.adapter.MutilGraphAdapter;
import com.ralsanix.ut343.base.BaseFragment;

public class MGraphFragment extends BaseFragment {
    @BindView(R.id.lv_main_m_graph_fgt)
    ListView lvMain;
    MutilGraphAdapter mutilGraphAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_graph;
    }

    @Override
    protected void initView(View view) {
        mutilGraphAdapter = new MutilGraphAdapter(getActivity(), ((MutilProjectActivity) getActivity()).areas, ((MutilProjectActivity) getActivity()).thisProject.getProjectSet());
        lvMain.setAdapter(mutilGraphAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates still queued would reach the unbound views.
        myHandler.removeCallbacksAndMessages(null);
    }


    public void updateList(int visiblePosition) {
        Message msg = Message.obtain();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("position", visiblePosition);
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }

    public void addList() {
        Message msg = Message.obtain();
        msg.what = 2;
        myHandler.sendMessage(msg);
    }

    public void updateListAll() {
        Message msg = Message.obtain();
        msg.what = 3;
        myHandler.sendMessage(msg);
    }

    public void updateUnit() {
        Message msg = Message.obtain();
        msg.what = 4;
        myHandler.sendMessage(msg);
    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A row outside the visible range has no child view; with rows 3 to 6 visible,
                    // position 4 reuses child 1 and position 8 is skipped until scrolled in.
                    int position = msg.getData().getInt("position");
                    int visiblePosition = lvMain.getFirstVisiblePosition();
                    int lastPosition = lvMain.getLastVisiblePosition();
                    if (position >= visiblePosition && position <= lastPosition) {
                        View view = lvMain.getChildAt(position - visiblePosition);
                        mutilGraphAdapter.getView(position, view, lvMain);
                    }
                    break;
                case 2:
                    mutilGraphAdapter.notifyDataSetChanged();
                    // Jumping to position getCount() brings a newly added graph into view.
                    lvMain.setSelection(mutilGraphAdapter.getCount());
                    break;
                case 3:
                    mutilGraphAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    // A fresh adapter is needed because the project settings object is read only
                    // when the adapter is constructed.
                    mutilGraphAdapter = new MutilGraphAdapter(getActivity(), ((MutilProjectActivity) getActivity()).areas, ((MutilProjectActivity) getActivity()).thisProject.getProjectSet());
                    lvMain.setAdapter(mutilGraphAdapter);
                    break;
            }
        }
    };

}
