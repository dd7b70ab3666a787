/*
 * Edits one area entry passed in through the launching intent: the "area" extra and its table slot
 * "pos" fill the form, and each edit is written straight back into that Area object by listeners.
 * initView reads the extras before initData because the form setup reads both area and pos.
 * Confirm returns the edited name, target flag, target value and tolerance as result extras under
 * RESULT_OK. Cancel and the header's back arrow finish without setting a result. Reset and delete
 * go out instead as EditAreaActionEventBus posts after a dialog confirmation, each carrying the
 * area id, an action code and pos.
 */
package com.ralsanix.ut343.page.mutilproject;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.base.BaseActivity;
import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.event.EditAreaActionEventBus;
import com.ralsanix.ut343.util.MyUtils;
import com.ralsanix.ut343.view.MyHeader;

import org.greenrobot.eventbus.EventBus;

public class EditAreaActivity extends BaseActivity {
    @BindView(R.id.mh_header_edit_area_aty)
    MyHeader mhHeader;
    @BindView(R.id.et_name_edit_area_aty)
    EditText etName;
    @BindView(R.id.sb_target_edit_area_aty)
    SwitchButton sbTarget;
    @BindView(R.id.et_target_value_edit_area_aty)
    EditText etTargetValue;
    @BindView(R.id.et_target_tolerance_edit_area_aty)
    EditText etTargetTolerance;
    @BindView(R.id.ll_target_main_edit_area_aty)
    LinearLayout llTargetMain;
    private int pos;//所处table位置（0代表第一个表格）
    /**
     * Working copy taken from the extras; the initData listeners mutate it and onViewClicked reads
     * from it.
     */
    private Area area;


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_area;
    }

    @Override
    public void initView() {
        mhHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initIntent();
        initData();
    }

    /**
     * getInt returns 0 when the bundle has no "pos" key, so that case is treated as the first
     * table.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            area = (Area) bundle.getSerializable("area");
            pos = bundle.getInt("pos");
        }
        etName.setText(area.getName());

    }

    private void initData() {

        // A blank name falls back to a letter taken from the table slot: pos 0 gives (char) 65,
        // which is "A", and pos 2 gives "C".
        if (MyUtils.isEmpty(area.getName())) {
            etName.setText((char) (pos + 65) + "");
        } else {
            etName.setText(area.getName());
        }
        //监听EditText输入
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                area.setName(etName.getText().toString().trim());
            }
        });


        // The switch is set before its listener is attached, so this initial state fires no
        // callback; the block below sets the panel visibility to match.
        sbTarget.setChecked(area.getIfShowTarget());
        sbTarget.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                area.setIfShowTarget(isChecked);
                if (isChecked) {
                    llTargetMain.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the target fields but keeps their space in the layout.
                    llTargetMain.setVisibility(View.INVISIBLE);
                }
            }
        });
        if (area.getIfShowTarget()) {
            llTargetMain.setVisibility(View.VISIBLE);
        } else {
            llTargetMain.setVisibility(View.INVISIBLE);
        }
        // Concatenating with "" shows the double as Java prints it, for example 0.0 or 12.5.
        etTargetValue.setText(area.getTargetValue() + "");
        etTargetValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." is cleared; setText re-enters this watcher with empty text, which
                // stores 0.0, and the outer call then also sees empty text and stores 0.0 again.
                if (".".equals(etTargetValue.getText().toString())) {
                    etTargetValue.setText("");
                }
                // Empty text stores 0.0; text that Double.valueOf rejects, such as "1.2.3", throws
                // inside the try and leaves the previous value in area.
                if (MyUtils.isEmpty(etTargetValue.getText().toString().trim())) {
                    area.setTargetValue(0.0);
                } else {
                    try {
                        area.setTargetValue(Double.valueOf(etTargetValue.getText().toString().trim()));
                    } catch (Exception e) {

                    }
                }
            }
        });
        etTargetTolerance.setText(area.getTolerance() + "");
        etTargetTolerance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same handling as the target value field: "." is cleared, empty text stores 0.0
                // and text that fails to parse keeps the old tolerance.
                if (".".equals(etTargetTolerance.getText().toString())) {
                    etTargetTolerance.setText("");
                }
                if (MyUtils.isEmpty(etTargetTolerance.getText().toString().trim())) {
                    area.setTolerance(0.0);
                } else {
                    try {
                        area.setTolerance(Double.valueOf(etTargetTolerance.getText().toString().trim()));
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Single handler for the action buttons; each branch is chosen by the clicked view's id.
     */
    @OnClick({R.id.tv_reset_data_edit_area_aty, R.id.tv_move_edit_area_aty, R.id.tv_delete_edit_area_aty, R.id.tv_cancle_edit_area_aty, R.id.tv_confirm_edit_area_aty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_data_edit_area_aty:
                // Once confirmed, reset posts action code 1 with the area id and pos, and this
                // screen stays open; choosing no does nothing.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(EditAreaActivity.this);
                builder1.setTitle(R.string.aty_warm_editarea);
                builder1.setMessage(getResources().getString(R.string.aty_text1_editarea));
                builder1.setPositiveButton(getResources().getString(R.string.aty_yes_editarea), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new EditAreaActionEventBus(area.getAreaId(), 1,pos));
                    }
                });
                builder1.setNegativeButton(getResources().getString(R.string.aty_no_editarea), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder1.create().show();
                break;
            // Delete posts action code 2 and then finishes, unlike reset, which leaves the screen
            // open.
            case R.id.tv_delete_edit_area_aty:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.aty_warm_editarea);
                builder.setMessage(getResources().getString(R.string.aty_text2_editarea));
                builder.setPositiveButton(getResources().getString(R.string.aty_yes_editarea), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new EditAreaActionEventBus(area.getAreaId(), 2,pos));
                        EditAreaActivity.this.finish();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.aty_no_editarea), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                break;
            case R.id.tv_cancle_edit_area_aty:
                finish();
                break;
            // The result carries the fields as separate extras rather than the Area object, and
            // pos tells the caller which table slot was edited.
            case R.id.tv_confirm_edit_area_aty:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("pos", pos);
                bundle.putString("name", area.getName());
                bundle.putBoolean("ifShowTarget", area.getIfShowTarget());
                bundle.putDouble("targetValue", area.getTargetValue());
                bundle.putDouble("tolerance", area.getTolerance());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

}
