/*
 * Shows and edits the notes of the project held by the hosting MutilProjectActivity. On creation
 * it loads the matching NotesData row, shows its photo and text, and copies the photo path into
 * the activity's picPath. A photo chosen later arrives through setPhoto, which passes the path to
 * the handler. Tapping the empty photo posts a GetNotesPicEventBus, and deleting clears the image
 * and the activity's picPath. The ifChoosePic flag, shared by these paths, blocks a new pick while
 * a photo is shown.
 */
package com.ralsanix.ut343.page.mutilproject;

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

public class MNotesFragment extends BaseFragment {

  @BindView(R.id.iv_get_photo_t_notes_fgt)
  ImageView ivGetPhoto;
  @BindView(R.id.iv_delete_photo_t_notes_fgt)
  ImageView ivDeletePhoto;
  @BindView(R.id.et_input_notes_t_notes_fgt)
  EditText etInputNotes;

  /**
   * True while a photo is shown; set by loading or by the handler, cleared by delete.
   */
  private boolean ifChoosePic = false;

  /**
   * Bound to the looper of the thread that builds the fragment, so setPhoto may be called from
   * elsewhere; only messages with what 1 and a bundle change the views.
   */
  private Handler myHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
          // From Android Q the path is shown through a content URI from MyUtils instead of
          // decoding the file directly.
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

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_t_notes;
  }

  @Override
  protected void initView(View view) {
    getNotesInfo();
  }

  private void getNotesInfo() {
    // A failing query is only logged and leaves the list null, so the views keep their layout
    // defaults.
    List<NotesData> notesDataList = null;
    try {
      notesDataList = MyApplication.getDaoInstant().getNotesDataDao().queryBuilder()
              .where(NotesDataDao.Properties.NotesId.eq(((MutilProjectActivity) getActivity()).thisProject.getNotesId()))
              .list();
    } catch (Exception e) {
      DebugLog.i(e.toString());
    }
    if (notesDataList != null) {
      if (notesDataList.size() > 0) {
        // Only the first row with this notes id is used; any others are ignored.
        NotesData notesData = notesDataList.get(0);
        ((MutilProjectActivity) getActivity()).picPath = notesData.getPicPath();
        if (!MyUtils.isEmpty(notesData.getPicPath())) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ivGetPhoto.setImageURI(MyUtils.getImageContentUri(getActivity(), notesData.getPicPath()));
          } else {
            ivGetPhoto.setImageBitmap(BitmapFactory.decodeFile(notesData.getPicPath()));
          }
          ivDeletePhoto.setVisibility(View.VISIBLE);
          ifChoosePic = true;
        }
        etInputNotes.setText(notesData.getNotesText());
      }
    }
  }

  public void setPhoto(String path) {
    Message message = Message.obtain();
    message.what = 1;
    Bundle bundle = new Bundle();
    bundle.putString("path", path);
    message.setData(bundle);
    myHandler.sendMessage(message);//发送message信息
  }

  @OnClick({R.id.iv_get_photo_t_notes_fgt, R.id.iv_delete_photo_t_notes_fgt})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_get_photo_t_notes_fgt:
        if (!ifChoosePic){
          //发送eventbus
          EventBus.getDefault().post(new GetNotesPicEventBus());
        }
        break;
      case R.id.iv_delete_photo_t_notes_fgt:
        ivDeletePhoto.setVisibility(View.GONE);
        ifChoosePic = false;
        ivGetPhoto.setImageDrawable(getActivity().getDrawable(R.mipmap.add_image));
        ((MutilProjectActivity) getActivity()).picPath = "";
        break;
      default:
        break;
    }
  }
}
