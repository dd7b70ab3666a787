/*
 * Lists the areas with live readings through an adapter built from the host MutilProjectActivity's
 * areas and project settings, so the fragment must be hosted by that activity. Tapping a row and
 * tapping the add button leave the real work to EventBus subscribers, posting ChooseAreaEventBus
 * with the row position or NewAreaEventBus. The add button enforces a cap of ten areas. Refresh
 * requests arrive through four public methods that queue coded messages, which the Handler applies
 * on its looper's thread: one visible row, a refresh with a jump to the end, a full refresh, or a
 * new adapter.
 */
package com.ralsanix.ut343.page.mutilproject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.adapter.AreaLiveAdapter;
import com.ralsanix.ut343.base.BaseFragment;
import com.ralsanix.ut343.event.ChooseAreaEventBus;
import com.ralsanix.ut343.event.NewAreaEventBus;

import org.greenrobot.eventbus.EventBus;

public class MLiveFragment extends BaseFragment {
    @BindView(R.id.lv_main_m_live_frt)
    ListView lvMain;
    private AreaLiveAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_live;
    }

    @Override
    protected void initView(View view) {
        adapter = new AreaLiveAdapter(getActivity(), ((MutilProjectActivity) getActivity()).areas, ((MutilProjectActivity) getActivity()).thisProject.getProjectSet());
        lvMain.setAdapter(adapter);
        // Only the tapped row's position is posted; subscribers resolve it against the same areas
        // list.
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new ChooseAreaEventBus(position));
            }
        });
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
                    int position = msg.getData().getInt("position");
                    int visiblePosition = lvMain.getFirstVisiblePosition();
                    int lastPosition = lvMain.getLastVisiblePosition();
                    // Only on-screen rows are rebound: with rows 0 to 4 visible, position 2 uses
                    // child 2, while position 7 is skipped and will be bound when it scrolls into
                    // view.
                    if (position >= visiblePosition && position <= lastPosition) {
                        View view = lvMain.getChildAt(position - visiblePosition);
                        adapter.getView(position, view, lvMain);
                    }
                    break;
                case 2:
                    adapter.notifyDataSetChanged();
                    // Moving to position getCount() shows the area that was just appended.
                    lvMain.setSelection(adapter.getCount());
                    break;
                case 3:
                    adapter.notifyDataSetChanged();
                    break;
                case 4:
                    // Rebuilding picks up a changed project settings object, which the adapter
                    // receives only through its constructor.
                    adapter = new AreaLiveAdapter(getActivity(), ((MutilProjectActivity) getActivity()).areas, ((MutilProjectActivity) getActivity()).thisProject.getProjectSet());
                    lvMain.setAdapter(adapter);
                    break;
            }
        }
    };

    @OnClick(R.id.ll_add_new_area_m_live_frt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_new_area_m_live_frt:
                // The cap counts existing areas: with 9 the new-area event is posted, and with 10
                // or more a toast is shown instead.
                if (((MutilProjectActivity) getActivity()).areas.size() >= 10) {
                    showToast(R.string.aty_text2_mlive);
                } else {
                    EventBus.getDefault().post(new NewAreaEventBus());
                }
                break;
        }
    }
}
