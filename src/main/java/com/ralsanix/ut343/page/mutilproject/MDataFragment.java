/*
 * Shows each area's recorded data in a list whose adapter is built from the host
 * MutilProjectActivity's areas and project settings; the casts require the fragment to live in
 * that activity. Callers request refreshes through four public methods that only queue a message.
 * The Handler, tied to the looper of the thread that created the fragment, then does the view work
 * there. The message code picks the work: 1 rebinds one visible row, 2 refreshes and jumps to the
 * end, 3 refreshes everything, and 4 rebuilds the adapter so new project settings apply.
 */
package com.ralsanix.ut343.page.mutilproject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.adapter.MutilDateRecordAdapter;
import com.ralsanix.ut343.base.BaseFragment;

public class MDataFragment extends BaseFragment {
    @BindView(R.id.lv_main_m_date_fgt)
    ListView lvMain;
    public MutilDateRecordAdapter mutilDateRecordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_date;
    }

    @Override
    protected void initView(View view) {
        mutilDateRecordAdapter = new MutilDateRecordAdapter(getActivity(),((MutilProjectActivity) getActivity()).areas,((MutilProjectActivity) getActivity()).thisProject.getProjectSet());
        lvMain.setAdapter(mutilDateRecordAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates still queued would reach the unbound views.
        myHandler.removeCallbacksAndMessages(null);
    }


    /**
     * The argument is the row's adapter position, passed to the handler under the "position" key.
     */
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
                // Rebinds one row in place by handing its current child view to getView. With rows
                // 5 to 9 on screen, position 7 maps to child index 2, and position 12 is skipped
                // because it will be bound when scrolled into view.
                case 1:
                    int position = msg.getData().getInt("position");
                    int visiblePosition = lvMain.getFirstVisiblePosition();
                    int lastPosition = lvMain.getLastVisiblePosition();
                    if (position >= visiblePosition && position <= lastPosition) {
                        View view = lvMain.getChildAt(position - visiblePosition);
                        int index = position;
                        mutilDateRecordAdapter.getView(index, view, lvMain);
                    }
                    break;
                case 2:
                    mutilDateRecordAdapter.notifyDataSetChanged();
                    // Selecting position getCount() moves the list to its end so an appended row
                    // is shown.
                    lvMain.setSelection(mutilDateRecordAdapter.getCount());
                    break;
                case 3:
                    mutilDateRecordAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    mutilDateRecordAdapter = new MutilDateRecordAdapter(getActivity(),((MutilProjectActivity) getActivity()).areas,((MutilProjectActivity) getActivity()).thisProject.getProjectSet());
                    lvMain.setAdapter(mutilDateRecordAdapter);
                    break;
            }
        }
    };
}
