/*
 * Edits the note and optional photo attached to the current project of TraditionalProjectActivity.
 * When the view is created, it loads the stored note by the project's notes id and shows its text
 * and picture. A picture is requested through an EventBus event and comes back through setPhoto,
 * which updates the preview via myHandler. ifChoosePic and the activity's picPath carry the photo
 * state between the click handler, the loader and the handler.
 */
package com.ralsanix.ut343.page.traditionalproject;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsanix.ut343.MyApplication;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.base.BaseFragment;
import com.ralsanix.ut343.bean.NotesData;
import com.ralsanix.ut343.bean.NotesDataDao;
import com.ralsanix.ut343.event.GetNotesPicEventBus;
import com.ralsanix.ut343.util.DebugLog;
import com.ralsanix.ut343.util.MyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TNotesFragment extends BaseFragment {

    @BindView(R.id.iv_get_photo_t_notes_fgt)
    ImageView ivGetPhoto;
    @BindView(R.id.iv_delete_photo_t_notes_fgt)
    ImageView ivDeletePhoto;
    @BindView(R.id.et_input_notes_t_notes_fgt)
    EditText etInputNotes;

    //标识是否已经选择了照片
    private boolean ifChoosePic = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_t_notes;
    }

    @Override
    protected void initView(View view) {
        getNotesInfo();
    }

    //查询已存的注释以及已选择的照片信息
    private void getNotesInfo() {
        List<NotesData> notesData = null;
        try {
            // Looks up the NotesData rows whose NotesId equals the project's notes id. Any error
            // is only logged and leaves the list null, so the views keep their layout defaults.
            notesData = MyApplication.getDaoInstant().getNotesDataDao().queryBuilder().where(NotesDataDao.Properties.NotesId.eq(((TraditionalProjectActivity) getActivity()).thisProject.getNotesId())).list();
        } catch (Exception e) {
            DebugLog.i(e.toString());
        }
        if (notesData != null && notesData.size() > 0) {
            // Only the first match is used when several rows share the id.
            NotesData nd = notesData.get(0);
            ((TraditionalProjectActivity) getActivity()).picPath = nd.getPicPath();
            if (!MyUtils.isEmpty(nd.getPicPath())) {
                //是Android Q 的话，就是不一样的适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Android Q on, the file path is turned into a content Uri before
                    // display; older versions decode the file directly.
                    ivGetPhoto.setImageURI(MyUtils.getImageContentUri(getActivity(), nd.getPicPath()));
                } else {
                    ivGetPhoto.setImageBitmap(BitmapFactory.decodeFile(nd.getPicPath()));
                }
                ivDeletePhoto.setVisibility(View.VISIBLE);
                ifChoosePic = true;
            }
            etInputNotes.setText(nd.getNotesText());
        }
    }

    //选择图片时调用
    public void setPhoto(String imgPath) {
        // Only queues the path; the preview and ifChoosePic change when myHandler handles the
        // message.
        Message msg = Message.obtain();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("path", imgPath);
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }

    @OnClick({R.id.iv_get_photo_t_notes_fgt, R.id.iv_delete_photo_t_notes_fgt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_get_photo_t_notes_fgt:
                if (!ifChoosePic) {
                    // Posting the event asks for a picture to be picked. Nothing happens while one
                    // is already shown, so the old picture must be deleted first.
                    EventBus.getDefault().post(new GetNotesPicEventBus());
                }
                break;
            case R.id.iv_delete_photo_t_notes_fgt:
                ivDeletePhoto.setVisibility(View.GONE);
                ifChoosePic = false;
                // Restores the placeholder image and clears the activity's path, so the deleted
                // photo is no longer tied to the note.
                ivGetPhoto.setImageDrawable(getActivity().getDrawable(R.mipmap.add_image));
                ((TraditionalProjectActivity) getActivity()).picPath = "";
                break;
        }
    }

    /**
     * Runs the same display steps as getNotesInfo, using the path sent by setPhoto.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            if (msg.what == 1) {
                bundle = msg.getData();
                if (bundle != null) {
                    //是Android Q 的话，就是不一样的适配
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ivGetPhoto.setImageURI(MyUtils.getImageContentUri(getActivity(), bundle.getString("path")));
                    } else {
                        ivGetPhoto.setImageBitmap(BitmapFactory.decodeFile(bundle.getString("path")));
                    }
                    ivDeletePhoto.setVisibility(View.VISIBLE);
                    ifChoosePic = true;
                }
            }
        }
    };
}
