/*
 * Lets the user view and edit a project's settings, with the visible rows chosen by the "from"
 * intent extra. A ProjectSet arrives in the extras and is changed in place by switches, text
 * watchers, dialogs and a limit popup. It is handed back as the activity result when the screen is
 * left through myFinish. Unit, probe and limit changes are also sent to a Bluetooth device through
 * BluetoothClient. Scan and connection results come back as EventBus events, subscribed in
 * initView and released in onDestroy. The project name is written to the database on each edit,
 * and the whole set before a PDF preview or export.
 */
package com.ralsanix.ut343.page.allset;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.suke.widget.SwitchButton;
import com.ralsanix.ut343.MyApplication;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.adapter.DeviceAdapter;
import com.ralsanix.ut343.base.BaseActivity;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.ProjectDao;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.event.BluetoothDeviceEventBus;
import com.ralsanix.ut343.event.ProbeChangeEventBus;
import com.ralsanix.ut343.event.UpdateUnitEventBus;
import com.ralsanix.ut343.page.aboutus.AboutUsActivity;
import com.ralsanix.ut343.page.main.MainActivity;
import com.ralsanix.ut343.page.pdf.MutilPDFActivity;
import com.ralsanix.ut343.page.pdf.PDFActivity;
import com.ralsanix.ut343.util.DebugLog;
import com.ralsanix.ut343.util.MyPackSharedpreferences;
import com.ralsanix.ut343.util.MyUtils;
import com.ralsanix.ut343.util.bluetooth.BluetoothClient;
import com.ralsanix.ut343.util.bluetooth.BluetoothConfig;
import com.ralsanix.ut343.util.bluetooth.ByteUtil;
import com.ralsanix.ut343.util.bluetooth.MsgSet;
import com.ralsanix.ut343.view.MyHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    /**
     * Both flags start true because both sections begin expanded; each click on a section header
     * swaps visibility and the arrow icon, then flips its flag.
     */
    private boolean ifShowMS = true; //是否显示测量设置
    private boolean ifShowPS = true; //是否显示pdf设置

    @BindView(R.id.mh_header_setting_aty)
    MyHeader mhHeader;
    @BindView(R.id.ll_language_all_setting_aty)
    LinearLayout llLanguageAll;
    @BindView(R.id.tv_language_setting_aty)
    TextView tvLanguage;

    @BindView(R.id.iv_measure_setting_icon_setting_aty)
    ImageView ivMeasureSettingIcon;
    @BindView(R.id.ll_measure_setting_main_setting_aty)
    LinearLayout llMeasureSettingMain;
    @BindView(R.id.tv_unit_setting_aty)
    TextView tvUnit;
    @BindView(R.id.tv_probe_setting_aty)
    TextView tvProbe;
    @BindView(R.id.sb_sounds_setting_aty)
    SwitchButton sbSounds;
    @BindView(R.id.sb_vibration_setting_aty)
    SwitchButton sbVibration;
    @BindView(R.id.tv_hi_limit_setting_aty)
    TextView tvHiLimit;
    @BindView(R.id.tv_lo_limit_setting_aty)
    TextView tvLoLimit;

    @BindView(R.id.iv_pdf_setting_icon_setting_aty)
    ImageView ivPdfSettingIcon;
    @BindView(R.id.ll_pdf_setting_main_setting_aty)
    LinearLayout llPdfSettingMain;
    @BindView(R.id.iv_logo_setting_aty)
    ImageView ivLogo;
    @BindView(R.id.et_company_name_setting_aty)
    EditText etCompanyName;
    @BindView(R.id.et_user_name_setting_aty)
    EditText etUserName;

    @BindView(R.id.tv_pdf_preview_setting_aty)
    TextView tvPdfPreview;
    @BindView(R.id.tv_export_pdf_setting_aty)
    TextView tvExportPdf;

    @BindView(R.id.sb_chart_show_setting_aty)
    SwitchButton sbChartShow;
    @BindView(R.id.sb_readings_show_setting_aty)
    SwitchButton sbReadingsShow;
    @BindView(R.id.sb_notes_img_show_setting_aty)
    SwitchButton sbNotesImgShow;
    @BindView(R.id.sb_auto_save_setting_aty)
    SwitchButton sbAutoSave;

    @BindView(R.id.sb_gps_show_setting_aty)
    SwitchButton sbGPSShow;

    @BindView(R.id.tv_connect_device_setting_aty)
    TextView tvConnectDevice;

    @BindView(R.id.tv_about_setting_aty)
    TextView tvAbout;

    @BindView(R.id.et_project_name_setting_aty)
    EditText etProjectName;

    @BindView(R.id.ll_file_name_all_setting_aty)
    LinearLayout llFileNameAll;
    @BindView(R.id.ll_file_name_Line_setting_aty)
    LinearLayout llFileNameLine;
    @BindView(R.id.ll_language_line_setting_aty)
    LinearLayout llLanguageLine;
    @BindView(R.id.ll_gps_all_setting_aty)
    LinearLayout llGpsAll;
    @BindView(R.id.ll_gps_line_setting_aty)
    LinearLayout llGpsLine;
    @BindView(R.id.ll_measure_setting_all_setting_aty)
    LinearLayout llMeasureSettingAll;
    @BindView(R.id.ll_measure_setting_line_setting_aty)
    LinearLayout llMeasureSettingLine;

    /**
     * Read in initUI: 1 shows the language, GPS and About rows and hides project name, measurement
     * settings, PDF and connect actions, while any other value does the reverse and also loads
     * thisProject.
     */
    private int from; //1:手持进入，2新建或者编辑项目进入
    /**
     * Stays null when from is 1, because only the other branch of initUI queries it; the name
     * watcher checks for null, and the PDF actions that read it are hidden in that case.
     */
    private Project thisProject;
    /**
     * Deserialized from the "project_set" extra and then edited in place by every listener here;
     * myFinish returns this same object, so most changes reach the caller through it rather than
     * through the database.
     */
    private ProjectSet thisProjectSet;

    /**
     * Shared by the Hi and Lo limit rows; chooseLimit tells the confirm button which limit the
     * typed value belongs to.
     */
    private PopupWindow inputLimitPW; //输入数据的框
    private EditText inputIL;
    private TextView cancleIL;
    private TextView confirmIL;

    private AlertDialog unitDialog; //初始化单位的对话框
    private RadioGroup allRGU;

    private AlertDialog probeDialog; //Probe
    private RadioGroup allRGP;

    private AlertDialog languageDialog;
    private RadioGroup allRGL;

    /**
     * The same list instance is given to DeviceAdapter, so clearing or adding here followed by
     * notifyDataSetChanged is what refreshes the device dialog.
     */
    private List<BluetoothDevice> deviceDatas = new ArrayList<>();
    private AlertDialog connectDeviceD;
    private ListView lvDevicesCD;
    private TextView tvRefreshCD;
    private TextView tvCancleCD;
    private DeviceAdapter adapter;

    /**
     * Passed to ImageSelector and matched in onActivityResult to pick up the chosen logo.
     */
    private final int REQUEST_PIC_CODE = 101;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending post of the scan task, which otherwise requeues itself every 5
        // seconds; the unregister call matches the register in initView.
        deviceHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        mhHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });
        // Registered before the dialogs are built, so device and probe events are delivered for as
        // long as the screen is up.
        EventBus.getDefault().register(this);
        // initUI must run first: it loads thisProjectSet and thisProject, which every later init
        // method reads, and it fills texts and switches before the watchers and listeners are
        // attached, so loading values does not write them back.
        initUI();
        initLanguageD();
        initProjectNameSet();
        initDeviceSet();
        initAutoSet();
        initPDFSet();
        initGPSSet();
        initConnectDeviceD();
    }

    private void initUI() {
        // The extras must hold "from" and "project_set"; when from is not 1 they must also hold a
        // "projectId" that matches a stored project, because the first query result is taken
        // directly.
        from = getIntent().getExtras().getInt("from");
        thisProjectSet = (ProjectSet) getIntent().getExtras().getSerializable("project_set");
        if (from == 1) {
            llLanguageAll.setVisibility(View.VISIBLE);
            llLanguageLine.setVisibility(View.VISIBLE);
            llFileNameAll.setVisibility(View.GONE);
            llFileNameLine.setVisibility(View.GONE);
            llGpsAll.setVisibility(View.VISIBLE);
            llGpsLine.setVisibility(View.VISIBLE);
            tvAbout.setVisibility(View.VISIBLE);
            tvPdfPreview.setVisibility(View.GONE);
            tvExportPdf.setVisibility(View.GONE);
            tvConnectDevice.setVisibility(View.GONE);
            llMeasureSettingAll.setVisibility(View.GONE);
            llMeasureSettingLine.setVisibility(View.GONE);
        } else {
            // Loads the project named by the "projectId" extra; the name watcher and both PDF
            // actions use this object.
            thisProject = (Project) MyApplication.getDaoInstant().getProjectDao()
                    .queryBuilder()
                    .where(ProjectDao.Properties.ProjectId.eq(getIntent().getExtras().getLong("projectId")))
                    .list().get(0);
            llLanguageAll.setVisibility(View.GONE);
            llLanguageLine.setVisibility(View.GONE);
            llFileNameAll.setVisibility(View.VISIBLE);
            llFileNameLine.setVisibility(View.VISIBLE);
            llGpsAll.setVisibility(View.GONE);
            llGpsLine.setVisibility(View.GONE);
            tvAbout.setVisibility(View.GONE);
            tvPdfPreview.setVisibility(View.VISIBLE);
            tvExportPdf.setVisibility(View.VISIBLE);
            tvConnectDevice.setVisibility(View.VISIBLE);
            llMeasureSettingAll.setVisibility(View.VISIBLE);
            llMeasureSettingLine.setVisibility(View.VISIBLE);
        }
        if (thisProject != null) {
            etProjectName.setText(thisProject.getProjectName());
        }
        // Concatenating with "" turns the stored values into strings for the EditTexts.
        etUserName.setText("" + thisProjectSet.getUserName());
        etCompanyName.setText("" + thisProjectSet.getCompanyName());
        if (!MyUtils.isEmpty(thisProjectSet.getLogo())) {
            // From API level 29 the stored logo path is turned into a content URI with
            // MyUtils.getImageContentUri; below that the file is decoded straight into a bitmap.
            if (Build.VERSION.SDK_INT >= 29) {
                ivLogo.setImageURI(MyUtils.getImageContentUri(this, thisProjectSet.getLogo()));
            } else {
                ivLogo.setImageBitmap(BitmapFactory.decodeFile(thisProjectSet.getLogo()));
            }
        }
        // These switches get their state here, before initPDFSet and initGPSSet attach listeners,
        // so no setter fires while loading.
        sbChartShow.setChecked(thisProjectSet.getChartShow());
        sbReadingsShow.setChecked(thisProjectSet.getReadingsShow());
        sbNotesImgShow.setChecked(thisProjectSet.getNotesImgShow());
        sbGPSShow.setChecked(thisProjectSet.getGpsShow());
    }

    /**
     * Each change to the name field writes the trimmed text to the project and updates its row
     * immediately, one database update per edit; nothing is saved when thisProject is null.
     */
    private void initProjectNameSet() {
        etProjectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (thisProject != null) {
                    thisProject.setProjectName(etProjectName.getText().toString().trim());
                    MyApplication.getDaoInstant().getProjectDao().update(thisProject);
                }
            }
        });
    }

    /*
     * 初始化设备设置
     * */
    private void initDeviceSet() {
        // The unit and probe dialogs and the limit popup are built before the values below are
        // shown.
        initUnitD();
        initProbeD();
        initPW();

        // The sound and vibration switches only copy their state into thisProjectSet; these
        // listeners send nothing to the device.
        sbSounds.setChecked(thisProjectSet.getVoice());
        sbSounds.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                thisProjectSet.setVoice(isChecked);
            }
        });
        sbVibration.setChecked(thisProjectSet.getShock());
        sbVibration.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                thisProjectSet.setShock(isChecked);
            }
        });
        // Limits are formatted for the current unit by MyUtils.getDoubleN; the popup's confirm
        // handler later parses these texts back, so they must stay numeric.
        tvHiLimit.setText("" + MyUtils.getDoubleN(thisProjectSet.getHiLimit(), thisProjectSet.getUnit()));
        tvLoLimit.setText("" + MyUtils.getDoubleN(thisProjectSet.getLoLimit(), thisProjectSet.getUnit()));

    }

    /*
     * 初始化一个pw
     * */
    private void initPW() {
        // The popup fills the window and is focusable (the fourth argument), so its EditText can
        // receive keyboard input.
        View popuView = LayoutInflater.from(this).inflate(R.layout.popuwindow_input_limit, null, false);
        inputLimitPW = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent background together with outside touch lets taps outside the content
        // dismiss the popup.
        inputLimitPW.setBackgroundDrawable(new ColorDrawable(0));
        inputLimitPW.setOutsideTouchable(true);
        inputLimitPW.setTouchable(true);
        // Clearing on dismiss means each opening starts from the value prefilled in onViewClicked,
        // not from leftover text.
        inputLimitPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                inputIL.setText("");
            }
        });

        // The full-screen outer layout dismisses on tap, while the inner card's empty listener
        // consumes taps so that touching the card itself does not fall through and close the
        // popup.
        popuView.findViewById(R.id.ll_all_input_limit_pw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputLimitPW.dismiss();
            }
        });
        popuView.findViewById(R.id.ll_main_input_limit_pw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        inputIL = popuView.findViewById(R.id.et_input_input_limit_pw);
        inputIL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the fraction at two digits. For "1.234", posDot is 1 and 5 - 1 - 1 = 3, so
                // the character at index 4 is deleted, leaving "1.23"; the deletion fires this
                // watcher again, which trims any further digits one at a time until two remain.
                String tempD = s.toString();
                int posDot = tempD.indexOf(".");
                // A missing dot gives -1 and a leading dot gives 0; both leave the text untouched.
                if (posDot <= 0) {
                    return;
                }
                if (tempD.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
        cancleIL = popuView.findViewById(R.id.tv_cancle_input_limit_pw);
        cancleIL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputLimitPW.dismiss();
            }
        });
        confirmIL = popuView.findViewById(R.id.tv_confirm_input_limit_pw);
        confirmIL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and a lone dot are refused with a toast before any parsing.
                if (inputIL.getText().toString().trim().length() <= 0 ||
                        ".".equals(inputIL.getText().toString().trim())) {
                    showToast(R.string.aty_input_input_value);
                    return;
                }
                // Input is compared in hundredths: "12.34" becomes 1234. Rounding keeps a value
                // such as 0.29, whose double times 100 lies just below 29, at 29. With unit "mil"
                // the maximum is 7860 (78.60). Any other unit allows up to 199900 (1999.00).
                int value = (int) Math.round(Double.valueOf(inputIL.getText().toString().trim()) * 100);
                if ("mil".equals(thisProjectSet.getUnit())) {
                    if (value > 7860) {
                        showToast(R.string.aty_input_texta26);
                        return;
                    }
                } else {
                    if (value > 199900) {
                        showToast(R.string.aty_input_texta26);
                        return;
                    }
                }
                // Hi must be strictly above Lo, compared in hundredths: with Lo shown as "20.00",
                // a Hi of 20 gives 2000 <= 2000 and is refused, while 20.01 gives 2001 and passes.
                if (chooseLimit == 1) { //要修改high的值
                    if (value <= Math.round(Double.valueOf(tvLoLimit.getText().toString().trim()) * 100)) {
                        showToast(R.string.aty_input_texta24);
                    } else {
                        // The value is formatted for the unit first and the stored limit is parsed
                        // back from that text, so the saved number equals what is displayed.
                        tvHiLimit.setText("" + MyUtils.getDoubleN(Double.valueOf(inputIL.getText().toString().trim()), thisProjectSet.getUnit()));
                        thisProjectSet.setHiLimit(Double.valueOf(tvHiLimit.getText().toString().trim()));
                        //发送数据给手持
                        double doubleData = Double.valueOf(tvHiLimit.getText().toString().trim());
                        // The device gets micrometres times 100; since 1 mil is 25.4 µm, a Hi of
                        // 2.00 mil goes out as 50.8 µm, i.e. 5080, while 125.50 µm goes out as
                        // 12550.
                        if ("mil".equals(thisProjectSet.getUnit())) {
                            doubleData = Double.valueOf(tvHiLimit.getText().toString().trim()) * 25.4;
                        }
                        // The value goes out as hundredths packed into three bytes after the
                        // leading command byte, which is 0x4C for Hi and 0x4D for Lo, rounded to
                        // the nearest hundredth.
                        byte[] data = ByteUtil.intToByteArray3((int) Math.round(doubleData * 100));
                        byte[] data2 = new byte[]{BluetoothConfig.SET_HIGH_LIMIT, data[0], data[1], data[2]};
                        BluetoothClient.getInstance().sentData(new MsgSet().getSentByte(data2));
                        // The popup closes only on success; a refused value leaves it open for
                        // another try.
                        inputLimitPW.dismiss();
                    }
                } else {
                    // Lo must be strictly below Hi; an equal value is refused the same way.
                    if (value >= Math.round(Double.valueOf(tvHiLimit.getText().toString().trim()) * 100)) {
                        showToast(R.string.aty_input_texta25);
                    } else {
                        tvLoLimit.setText("" + MyUtils.getDoubleN(Double.valueOf(inputIL.getText().toString().trim()), thisProjectSet.getUnit()));
                        thisProjectSet.setLoLimit(Double.valueOf(tvLoLimit.getText().toString().trim()));
                        //发送数据给手持
                        double doubleData = Double.valueOf(tvLoLimit.getText().toString().trim());
                        if ("mil".equals(thisProjectSet.getUnit())) {
                            doubleData = Double.valueOf(tvLoLimit.getText().toString().trim()) * 25.4;
                        }
                        // Same three-byte packing as the Hi branch, with the Lo command byte in
                        // front.
                        byte[] data = ByteUtil.intToByteArray3((int) Math.round(doubleData * 100));
                        byte[] data2 = new byte[]{BluetoothConfig.SET_LOW_LIMIT, data[0], data[1], data[2]};
                        BluetoothClient.getInstance().sentData(new MsgSet().getSentByte(data2));
                        inputLimitPW.dismiss();
                    }
                }
            }
        });
    }

    /*
     * 初始化Language
     * */
    private void initLanguageD() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_language_setting, null, false);
        languageDialog = new AlertDialog.Builder(this, R.style.myDialog).setView(dialogView).create();

        allRGL = dialogView.findViewById(R.id.rg_language_setting_dlg);
        // The stored index selects a radio button by position, so the layout order must match the
        // indices used below, 0 for Chinese and 1 for English; buttons are checked before the
        // listener is attached, so this triggers no change.
        int chooseLocalLanguage = MyPackSharedpreferences.getIntPreferences(this,
                "local_language");
        for (int i = 0; i < allRGL.getChildCount(); i++) {
            ((RadioButton) (allRGL.getChildAt(i))).setChecked(i == chooseLocalLanguage);
        }
        // Any stored value other than 1 is labelled Chinese.
        if (chooseLocalLanguage != 1) {
            tvLanguage.setText("中文");
        } else {
            tvLanguage.setText("English");
        }
        DebugLog.i(getResources().getConfiguration().locale.getLanguage());

        // Fires only when the checked button changes, so picking the language that is already
        // selected neither switches nor dismisses the dialog.
        allRGL.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_cn_setting_dlg:
                        changeAppLanguage(Locale.SIMPLIFIED_CHINESE, 0);
                        break;
                    case R.id.rb_en_setting_dlg:
                        changeAppLanguage(Locale.ENGLISH, 1);
                        break;
                }
                languageDialog.dismiss();
            }
        });
    }

    /**
     * 手动切换应用内语言
     */
    private void changeAppLanguage(Locale locale, int chooseLocalLanguage) {
        // Stores the index that initLanguageD reads back to pre-check the dialog and set the
        // label.
        MyPackSharedpreferences.putIntPreferences(this,
                "local_language", chooseLocalLanguage);
        // 本地语言设置
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // setLocale exists from API level 17; older releases assign the public locale field
        // instead.
        if (Build.VERSION.SDK_INT >= 17) {
            conf.setLocale(locale);
        } else {
            conf.locale = locale;
        }

        // Applies the locale to this app's Resources so strings resolved from now on use the new
        // language.
        res.updateConfiguration(conf, dm);
        //关闭之前所有页面，并跳转到MainActivity
        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
        // Clearing the task restarts at MainActivity so screens are rebuilt in the new language;
        // this activity ends with it without passing through myFinish, so no project_set result is
        // set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /*
     * 初始化unit
     * */
    private void initUnitD() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_unit_setting, null, false);
        unitDialog = new AlertDialog.Builder(this, R.style.myDialog).setView(dialogView).create();
        // Any unit other than "mil" is treated as micrometres; the stored value for micrometres is
        // "um", while the label and button texts use "μm".
        if ("mil".equals(thisProjectSet.getUnit())) {
            tvUnit.setText(thisProjectSet.getUnit());
        } else {
            tvUnit.setText("μm");
        }

        allRGU = dialogView.findViewById(R.id.rg_unit_setting_dlg);
        String tempUnit = "mil";
        if (!"mil".equals(thisProjectSet.getUnit())) {
            tempUnit = "μm";
        }
        // Buttons are matched by their visible text, so the layout texts must equal "mil" and "μm"
        // for one to start checked; this runs before the listener is attached.
        for (int i = 0; i < allRGU.getChildCount(); i++) {
            RadioButton radioButton = ((RadioButton) (allRGU.getChildAt(i)));
            String buttonValue = radioButton.getText().toString();
            radioButton.setChecked(buttonValue.equals(tempUnit));
        }
        allRGU.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_mil_setting_dlg: //选择mil
                        // The device is told first, then the label, the stored unit and
                        // UpdateUnitEventBus subscribers (2 for mil, 1 for µm) are updated; the
                        // limits are then converted so they keep the same physical value in the
                        // new unit.
                        BluetoothClient.getInstance().sentData(new MsgSet().getSentByte(new byte[]{BluetoothConfig.SET_MIL}));
                        tvUnit.setText("mil");
                        thisProjectSet.setUnit("mil");
                        EventBus.getDefault().post(new UpdateUnitEventBus(2));
                        try {
                            double hiLimit = MyUtils.um2mil(thisProjectSet.getHiLimit());
                            double loLimit = MyUtils.um2mil(thisProjectSet.getLoLimit());
                            thisProjectSet.setHiLimit(hiLimit);
                            thisProjectSet.setLoLimit(loLimit);
                            tvHiLimit.setText(MyUtils.getDoubleN(hiLimit, thisProjectSet.getUnit()));
                            tvLoLimit.setText(MyUtils.getDoubleN(loLimit, thisProjectSet.getUnit()));
                        } catch (Exception e) {

                        }
                        break;
                    case R.id.rb_um_setting_dlg: //选择um
                        BluetoothClient.getInstance().sentData(new MsgSet().getSentByte(new byte[]{BluetoothConfig.SET_UM}));
                        tvUnit.setText("μm");
                        thisProjectSet.setUnit("um");
                        EventBus.getDefault().post(new UpdateUnitEventBus(1));
                        try {
                            double hiLimit = MyUtils.mil2um(thisProjectSet.getHiLimit());
                            double loLimit = MyUtils.mil2um(thisProjectSet.getLoLimit());
                            thisProjectSet.setHiLimit(hiLimit);
                            thisProjectSet.setLoLimit(loLimit);
                            tvHiLimit.setText(MyUtils.getDoubleN(hiLimit, thisProjectSet.getUnit()));
                            tvLoLimit.setText(MyUtils.getDoubleN(loLimit, thisProjectSet.getUnit()));
                        } catch (Exception e) {

                        }
                        break;
                }
                // Like the language dialog, reselecting the checked unit fires nothing, so no
                // command is sent and the dialog stays open.
                unitDialog.dismiss();
            }
        });
    }

    /*
     * 初始化probe
     * */
    private void initProbeD() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_probe_setting, null, false);
        probeDialog = new AlertDialog.Builder(this, R.style.myDialog).setView(dialogView).create();
        // A probe that MyUtils.isEmpty reports as empty is labelled "Auto"; the buttons below are
        // pre-checked by matching their text against the stored probe.
        if (MyUtils.isEmpty(thisProjectSet.getProbe())) {
            tvProbe.setText("Auto");
        } else {
            tvProbe.setText(thisProjectSet.getProbe());
        }

        allRGP = dialogView.findViewById(R.id.rg_probe_setting_dlg);
        for (int i = 0; i < allRGP.getChildCount(); i++) {
            RadioButton radioButton = ((RadioButton) (allRGP.getChildAt(i)));
            String buttonValue = radioButton.getText().toString();
            radioButton.setChecked(buttonValue.equals(thisProjectSet.getProbe()));
        }
        allRGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each choice sends its own command byte and stores the same text the label shows,
                // so the pre-check by text finds it on the next visit.
                switch (i) {
                    case R.id.rb_auto_setting_dlg: //选择auto
                        BluetoothClient.getInstance().sentData(new MsgSet().getSentByte(new byte[]{BluetoothConfig.SET_AUTO}));
                        tvProbe.setText("Auto");
                        thisProjectSet.setProbe("Auto");
                        break;
                    case R.id.rb_fe_setting_dlg: //选择fe
                        BluetoothClient.getInstance().sentData(new MsgSet().getSentByte(new byte[]{BluetoothConfig.SET_FE}));
                        tvProbe.setText("Fe");
                        thisProjectSet.setProbe("Fe");
                        break;
                    case R.id.rb_nfe_setting_dlg: //选择nfe
                        BluetoothClient.getInstance().sentData(new MsgSet().getSentByte(new byte[]{BluetoothConfig.SET_NFE}));
                        tvProbe.setText("NFe");
                        thisProjectSet.setProbe("NFe");
                        break;
                }
                probeDialog.dismiss();
            }
        });
    }

    /*
     * 自动保存设置
     * */
    private void initAutoSet() {

        // Auto save lives in shared preferences under "auto_save", not in thisProjectSet, so it is
        // independent of the project and not part of the returned result.
        sbAutoSave.setChecked(MyPackSharedpreferences.getBooleanPreferencesTure(this,
                "auto_save"));
        sbAutoSave.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MyPackSharedpreferences.putBooleanPreferences(SettingActivity.this
                        , "auto_save", isChecked);
            }
        });
    }

    /*
     * PDF设置
     * */
    private void initPDFSet() {
        // User and company names are copied, trimmed, into thisProjectSet on every edit; they
        // reach the database only when a PDF action updates the set, and otherwise travel back
        // through myFinish.
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                thisProjectSet.setUserName(etUserName.getText().toString().trim());
            }
        });
        etCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                thisProjectSet.setCompanyName(etCompanyName.getText().toString().trim());
            }
        });
        // Chart, readings and notes-image switches each mirror one flag in thisProjectSet.
        sbChartShow.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                thisProjectSet.setChartShow(isChecked);
            }
        });
        sbReadingsShow.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                thisProjectSet.setReadingsShow(isChecked);
            }
        });
        sbNotesImgShow.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                thisProjectSet.setNotesImgShow(isChecked);
            }
        });
    }

    /*
     * gps show
     * */
    private void initGPSSet() {

        // The GPS switch is visible only when from is 1, yet its listener is attached in both
        // cases.
        sbGPSShow.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                thisProjectSet.setGpsShow(isChecked);
            }
        });
    }

    /*
     * 初始化连接设备Dialog
     * */
    private void initConnectDeviceD() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_connect_device, null, false);
        connectDeviceD = new AlertDialog.Builder(this, R.style.myDialog).setView(dialogView).create();
        lvDevicesCD = dialogView.findViewById(R.id.lv_devices_connect_device_dlg);
        // Tapping a row connects to that device by address; the dialog closes later, when
        // onBluetoothDeviceEventBus receives a non-1 event.
        lvDevicesCD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //连接
                BluetoothDevice device = deviceDatas.get(position);
                BluetoothClient.getInstance().connectDevice(device.getAddress());
            }
        });
        // The adapter reads deviceDatas directly, so the list must only be changed on the main
        // thread, as startScan and the subscriber do.
        adapter = new DeviceAdapter(this, deviceDatas);
        lvDevicesCD.setAdapter(adapter);
        tvRefreshCD = dialogView.findViewById(R.id.tv_refresh_connect_device_dlg);
        // Refresh clears the list and scans again at once, apart from the periodic task.
        tvRefreshCD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
        tvCancleCD = dialogView.findViewById(R.id.tv_cancle_connect_device_dlg);
        tvCancleCD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectDeviceD.dismiss();
            }
        });
    }

    private void startScan() {
        // Clearing before each scan drops devices from the previous round, so the list holds only
        // what the current scan reports through onBluetoothDeviceEventBus.
        deviceDatas.clear();
        adapter.notifyDataSetChanged();
        BluetoothClient.getInstance().scan();
    }

    /**
     * Set by the Hi and Lo rows just before the popup opens; the confirm handler treats 1 as Hi
     * and any other value as Lo.
     */
    private int chooseLimit = 0; //0不选，1为hilimit,2为lolimit

    @OnClick({R.id.ll_set_unit_setting_aty, R.id.ll_set_probe_setting_aty,
            R.id.ll_hi_limit_setting_aty, R.id.ll_lo_limit_setting_aty,
            R.id.ll_measure_setting_top_setting_aty, R.id.ll_pdf_setting_top_setting_aty,
            R.id.ll_logo_all_setting_aty, R.id.tv_about_setting_aty,
            R.id.ll_language_all_setting_aty,
            R.id.tv_connect_device_setting_aty, R.id.tv_pdf_preview_setting_aty,
            R.id.tv_export_pdf_setting_aty})
    public void onViewClicked(View view) {
        // ButterKnife routes clicks on every id listed above to this switch.
        switch (view.getId()) {
            case R.id.tv_pdf_preview_setting_aty:
                // The project set is written to the database before the PDF screen opens; preview
                // passes from 1, and project type 2 selects MutilPDFActivity while any other type
                // selects PDFActivity.
                if (getIntent().getExtras() != null) {
                    Project project = (Project) MyApplication.getDaoInstant().getProjectDao()
                            .queryBuilder()
                            .where(ProjectDao.Properties.ProjectId.eq(getIntent().getExtras().getLong("projectId")))
                            .list().get(0);
                    project.setProjectSet(thisProjectSet);
                    MyApplication.getDaoInstant().getProjectSetDao().update(thisProjectSet);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 1);
                    bundle.putLong("projectId", getIntent().getExtras().getLong("projectId"));
                    // Uses thisProject from initUI for the type; this row is visible only when
                    // from is not 1, when that object is loaded.
                    if (thisProject.getProjectType() == 2) {
                        toActivity(MutilPDFActivity.class, bundle);
                    } else {
                        toActivity(PDFActivity.class, bundle);
                    }
                }
                break;
            case R.id.tv_export_pdf_setting_aty:
                if (getIntent().getExtras() != null) {
                    // Export first asks PermissionX for write-storage permission; saving and
                    // navigation run only when all requested permissions are granted, and a denial
                    // does nothing further.
                    PermissionX.init(this)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, List<String> grantedList,
                                                     List<String> deniedList) {
                                    if (allGranted) {
                                        Project project = (Project) MyApplication.getDaoInstant().getProjectDao()
                                                .queryBuilder()
                                                .where(ProjectDao.Properties.ProjectId.eq(getIntent().getExtras().getLong("projectId")))
                                                .list().get(0);
                                        project.setProjectSet(thisProjectSet);
                                        MyApplication.getDaoInstant().getProjectSetDao().update(thisProjectSet);
                                        Bundle bundle = new Bundle();
                                        // Export passes from 2 to the same PDF screens that
                                        // preview opens with 1.
                                        bundle.putInt("from", 2);
                                        bundle.putLong("projectId", getIntent().getExtras().getLong("projectId"));
                                        if (thisProject.getProjectType() == 2) {
                                            toActivity(MutilPDFActivity.class, bundle);
                                        } else {
                                            toActivity(PDFActivity.class, bundle);
                                        }
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_connect_device_setting_aty: //连接设备
                // Showing the dialog posts the scan task, which scans now and then every 5 seconds
                // until onDestroy clears the handler; dismissing the dialog does not stop it.
                connectDeviceD.show();
                deviceHandler.post(task);
                break;
            case R.id.ll_set_unit_setting_aty: //设置unit
                unitDialog.show();
                break;
            case R.id.ll_set_probe_setting_aty: //设置probe
                probeDialog.show();
                break;
            case R.id.ll_hi_limit_setting_aty: //设置hi_limit
                chooseLimit = 1;//hi
                // The popup opens prefilled with the current text of the chosen limit, which the
                // decimal watcher then sees as the starting value.
                inputIL.setText(tvHiLimit.getText().toString().trim());
                inputLimitPW.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.ll_lo_limit_setting_aty: //设置lo_limit
                chooseLimit = 2; //lo
                inputIL.setText(tvLoLimit.getText().toString().trim());
                inputLimitPW.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.ll_measure_setting_top_setting_aty: //测量设置的框
                // Collapsing hides the measurement body and shows the down arrow; expanding
                // restores the body and the up arrow.
                if (ifShowMS) {
                    llMeasureSettingMain.setVisibility(View.GONE);
                    ivMeasureSettingIcon.setImageDrawable(getDrawable(R.mipmap.bottom_black));
                } else {
                    llMeasureSettingMain.setVisibility(View.VISIBLE);
                    ivMeasureSettingIcon.setImageDrawable(getDrawable(R.mipmap.top_black));
                }
                ifShowMS = !ifShowMS;
                break;
            case R.id.ll_language_all_setting_aty:
                languageDialog.show();
                break;
            case R.id.tv_about_setting_aty:
                toActivity(AboutUsActivity.class);
                break;
            case R.id.ll_logo_all_setting_aty:
                // Opens a single-choice image picker with camera and preview enabled; the result
                // comes back to onActivityResult under REQUEST_PIC_CODE.
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .canPreview(true) //是否可以预览图片
                        .start(this, REQUEST_PIC_CODE); // 打开相册
                break;
            case R.id.ll_pdf_setting_top_setting_aty: { //PDF设置
                // Same collapse and expand toggle as the measurement section, for the PDF body.
                if (ifShowPS) {
                    llPdfSettingMain.setVisibility(View.GONE);
                    ivPdfSettingIcon.setImageDrawable(getDrawable(R.mipmap.bottom_black));
                } else {
                    llPdfSettingMain.setVisibility(View.VISIBLE);
                    ivPdfSettingIcon.setImageDrawable(getDrawable(R.mipmap.top_black));
                }
                ifShowPS = !ifShowPS;
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the first path of the "select_result" list, shows it with the same API-29 split as
        // initUI, and stores it as the logo; a null intent or empty list leaves the logo as it
        // was.
        if (requestCode == REQUEST_PIC_CODE && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null && pathList.size() > 0) {
                String path = pathList.get(0);
                if (Build.VERSION.SDK_INT >= 29) {
                    ivLogo.setImageURI(MyUtils.getImageContentUri(this, path));
                } else {
                    ivLogo.setImageBitmap(BitmapFactory.decodeFile(path));
                }
                thisProjectSet.setLogo(path);
            }
        }
    }

    /**
     * Created with the activity, so it runs the scan task on the main thread, where adapter
     * updates are allowed.
     */
    private Handler deviceHandler = new Handler();
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // The next run is queued before scanning, so each run keeps the 5000 ms loop alive on
            // its own.
            deviceHandler.postDelayed(this, 5000);
            startScan();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothDeviceEventBus(BluetoothDeviceEventBus bluetoothDeviceEventBus) {
        // pos 1 carries a found device, appended without a duplicate check; any other pos is taken
        // as a completed connection, which closes the dialog and shows a success toast.
        if (bluetoothDeviceEventBus.getPos() == 1) {
            deviceDatas.add(bluetoothDeviceEventBus.getDevice());
            adapter.notifyDataSetChanged();
        } else {
            connectDeviceD.dismiss();
            showToast(R.string.aty_connect_success_raditionalproject);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProbeChangeEventBus(ProbeChangeEventBus probeChangeEventBus) {
        // A probe change reported by the device updates both the label and the stored probe, as a
        // dialog choice would, but sends nothing back.
        tvProbe.setText(probeChangeEventBus.getProbe());
        thisProjectSet.setProbe(probeChangeEventBus.getProbe());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back key press the result is set and the activity finished, and the event is still
        // passed on to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                myFinish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void myFinish() {
        // Returns the edited thisProjectSet under "project_set" with RESULT_OK; both the header's
        // back arrow and the back key end the screen through here.
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project_set", thisProjectSet);
        i.putExtras(bundle);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Supplies the layout resource for this screen through the BaseActivity override.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
