/*
 * Shows one project's report page covering all its areas and, when opened with from equal to 2,
 * renders that page into a PDF and shares it. initView wires the back button and calls
 * initProject. initProject loads the project, its test records (newest first) and its areas
 * through the DAO session, fills the header, overview, readings list and notes, and may then
 * schedule generatePdf. generatePdf asks for storage write permission, draws the llMain layout
 * onto pages 1920 high, saves the file in the PDF directory and passes its path to MyUtils.share.
 * The fields dates, areas, thisProject and from are set in initProject and read by every later
 * step.
 */
package com.ralsanix.ut343.page.pdf;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.ralsanix.ut343.MyApplication;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.adapter.MutilPdfReadingsAdapter;
import com.ralsanix.ut343.base.BaseActivity;
import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.bean.AreaDao;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.ProjectDao;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.bean.TestDataDao;
import com.ralsanix.ut343.page.main.MainActivity;
import com.ralsanix.ut343.util.FileUtil;
import com.ralsanix.ut343.util.MyUtils;
import com.ralsanix.ut343.view.MyHeader;
import com.ralsanix.ut343.view.MyListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MutilPDFActivity extends BaseActivity {

    /**
     * Title bar whose left action closes this screen, wired in initView.
     */
    @BindView(R.id.mh_header_mutil_pdf_aty)
    MyHeader mhHeader;

    /**
     * 整体布局
     */
    @BindView(R.id.ll_main_mutil_pdf_aty)
    LinearLayout llMain;

    /**
     * 头部部分
     */
    //logo
    @BindView(R.id.iv_logo_mutil_pdf_aty)
    ImageView ivLogo;

    //项目名字
    @BindView(R.id.tv_project_name_mutil_pdf_aty)
    TextView tvProjectName;

    //公司名称
    @BindView(R.id.tv_company_name_mutil_pdf_aty)
    TextView tvCompanyName;

    //用户
    @BindView(R.id.tv_user_name_mutil_pdf_aty)
    TextView tvUserName;

    /**
     * 数据总览
     */
    //第一次时间信息
    @BindView(R.id.tv_first_date_mutil_pdf_aty)
    TextView tvFirstDate;


    //第一次的gps
    @BindView(R.id.ll_first_gps_mutil_pdf_aty)
    LinearLayout llFirstGPS;
    /**
     * Filled only when the project's GPS display setting is on; otherwise its row llFirstGPS is
     * hidden.
     */
    @BindView(R.id.tv_first_gps_mutil_pdf_aty)
    TextView tvFirstGPS;

    //最后一次的信息
    @BindView(R.id.tv_last_date_mutil_pdf_aty)
    TextView tvLastDate;

    //最后一次的gps
    @BindView(R.id.ll_last_gps_mutil_pdf_aty)
    LinearLayout llLastGPS;
    @BindView(R.id.tv_last_gps_mutil_pdf_aty)
    TextView tvLastGPS;

    //面积数
    @BindView(R.id.tv_area_count_mutil_pdf_aty)
    TextView tvAreaCount;

    //测量点数
    @BindView(R.id.tv_measurement_point_mutil_pdf_aty)
    TextView tvMeasureMentPoint;

    //测量次数
    @BindView(R.id.tv_measure_times_mutil_pdf_aty)
    TextView tvMeasureTimes;

    /**
     * 备注
     */
    //文字
    @BindView(R.id.tv_notes_mutil_pdf_aty)
    TextView tvNotes;

    //图片
    @BindView(R.id.iv_notes_mutil_pdf_aty)
    ImageView ivNotes;

    //测量数据明细
    @BindView(R.id.mlv_readings_mutil_pdf_aty)
    MyListView mlvReadings;


    /**
     * Every id that MutilPDFActivity_ViewBinding looks up must exist in this layout, or binding
     * throws.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_mutil_pdf;
    }

    /**
     * Test records of this project sorted by time, newest first, so index 0 is the latest and the
     * last index the earliest.
     */
    public List<TestData> dates;
    /**
     * All areas of the project; their count is shown and the list feeds the readings adapter.
     */
    public List<Area> areas;
    private Project thisProject;
    /**
     * Value of the "from" extra; 2 starts the PDF export once the page is filled, and it stays 0
     * when no extras were passed.
     */
    private int from;
    private MutilPdfReadingsAdapter mutilPdfReadingsAdapter;

    @Override
    public void initView() {
        // The back arrow only finishes this activity, with no result.
        mhHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initProject();
    }

    /**
     * Writes to the bound views, so it must run after binding; it reads the project id and from
     * out of the launching intent's extras.
     */
    private void initProject() {
        //获取上个页面传递过来的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The first project whose ProjectId equals the passed id becomes this page's project.
            thisProject = MyApplication.getDaoInstant().getProjectDao().queryBuilder()
                    .where(ProjectDao.Properties.ProjectId.eq(bundle.getLong("projectId")))
                    .list().get(0);
            from = bundle.getInt("from");
        }
        //获取该项目下对应的testdata数据
        dates = MyApplication.getDaoInstant().getTestDataDao().queryBuilder()
                .where(TestDataDao.Properties.ProjectId.eq(thisProject.getProjectId()))
                .orderDesc(TestDataDao.Properties.Time)
                .list();
        //获取面积数据
        areas = MyApplication.getDaoInstant().getAreaDao().queryBuilder()
                .where(AreaDao.Properties.ProjectId.eq(thisProject.getProjectId()))
                .list();

        //数据缺失时提示并返回主页
        if (null == thisProject || null == dates || null == areas) {
            // When any of the three loads is null, a message is shown and MainActivity is opened.
            showToast(getResources().getString(R.string.aty_text1_showproject));
            toActivity(MainActivity.class);
            finish();
        }
        //logo
        if (!MyUtils.isEmpty(thisProject.getProjectSet().getLogo())) {
            // From Android 10 on, MyUtils turns the logo path into a content URI; older versions
            // decode the file path straight into a bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ivLogo.setImageURI(MyUtils.getImageContentUri(this, thisProject.getProjectSet().getLogo()));
            } else {
                ivLogo.setImageBitmap(BitmapFactory.decodeFile(thisProject.getProjectSet().getLogo()));
            }
        }

        //项目名 用户名 公司名
        tvProjectName.setText(thisProject.getProjectName());
        tvUserName.setText(thisProject.getProjectSet().getUserName());
        tvCompanyName.setText(thisProject.getProjectSet().getCompanyName());

        //数据总览
        if (dates.size() > 0) {
            // Because dates runs newest first, the last element is the first test and element 0
            // the latest; for records at 09:00, 10:00 and 11:00, first shows 09:00 and last shows
            // 11:00.
            tvFirstDate.setText(MyUtils.getDateToString(dates.get(dates.size() - 1).getTime(), "yyyy/MM/dd HH:mm"));
            tvLastDate.setText(MyUtils.getDateToString(dates.get(0).getTime(), "yyyy/MM/dd HH:mm"));
            if (thisProject.getProjectSet().getGpsShow()) {
                llFirstGPS.setVisibility(View.VISIBLE);
                llLastGPS.setVisibility(View.VISIBLE);
                // Each GPS line is longitude, eight spaces, then latitude, taken from the same
                // earliest and latest records as the dates.
                tvFirstGPS.setText(dates.get(dates.size() - 1).getLongitude() + "        " + dates.get(dates.size() - 1).getLatitude());
                tvLastGPS.setText(dates.get(0).getLongitude() + "        " + dates.get(0).getLatitude());
            } else {
                llFirstGPS.setVisibility(View.GONE);
                llLastGPS.setVisibility(View.GONE);
            }
        }
        // The counts are set even when dates is empty, which shows 0 tests while the date and GPS
        // views keep the text they already had.
        setDateLimit();

        //testAndReadings
        setReadings();


        //备注
        setNotes();

        // The 2000 ms delay gives llMain time to be laid out, because generatePdf sizes its pages
        // from llMain's width and height; the loading indicator covers the wait.
        if (from == 2) {
            //生成pdf
            showLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    generatePdf();
                    hideLoading();
                }
            }, 2000);

        }
    }

    //数据总览
    public void setDateLimit() {
        //面积
        tvAreaCount.setText(areas.size() + "");
        //测量点
        tvMeasureMentPoint.setText(thisProject.getAreaPoint() + "");
        //测量次数
        tvMeasureTimes.setText(dates.size() + "");
    }

    private void setReadings() {
        // MyListView shows the rows the adapter builds from the areas and the project's settings.
        mutilPdfReadingsAdapter = new MutilPdfReadingsAdapter(this, areas, thisProject.getProjectSet());
        mlvReadings.setAdapter(mutilPdfReadingsAdapter);
    }

    //备注
    private void setNotes() {
        //图片
        if (thisProject.getProjectSet().getNotesImgShow()) {
            ivNotes.setVisibility(View.VISIBLE);
            if (!MyUtils.isEmpty(thisProject.getNotesData().getPicPath())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ivNotes.setImageURI(MyUtils.getImageContentUri(this, thisProject.getNotesData().getPicPath()));
                } else {
                    ivNotes.setImageBitmap(BitmapFactory.decodeFile(thisProject.getNotesData().getPicPath()));
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout, so the notes area
            // stays the same size when pictures are turned off.
            ivNotes.setVisibility(View.INVISIBLE);
        }

        //文字
        tvNotes.setText(thisProject.getNotesData().getNotesText());
    }

    //生成pdf 按1920高度分页截取整体布局
    private void generatePdf() {
        // PermissionX asks for WRITE_EXTERNAL_STORAGE and calls back with the outcome; unless
        // every permission is granted, nothing is drawn or written.
        PermissionX.init(MutilPDFActivity.this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            //生产一个pdfdocument对象
                            PdfDocument document = new PdfDocument();
                            //确定截图页数
                            int pageNumer = (llMain.getHeight() + 1919) / 1920;
                            // Page count is height / 1920 rounded up. A height of 4000 gives 3
                            // pages, the last only partly filled; exactly 3840 gives 2.
                            for (int i = 0; i < pageNumer; i++) {
                                // Each page is as wide as llMain and 1920 high; i is the
                                // zero-based page number.
                                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(llMain.getWidth(), 1920, i).create();
                                PdfDocument.Page page = document.startPage(pageInfo);
                                //在这个画布进行内容绘制
                                Canvas canvas = page.getCanvas();
                                //位移
                                canvas.translate(0, i * -1920);
                                // After the translation by -1920·i the whole layout is drawn, but
                                // only the band from 1920·i to 1920·i+1919 falls on the page; for
                                // i = 2 that band starts at 3840.
                                llMain.draw(canvas);
                                document.finishPage(page);
                            }

                            //保存
                            String sdcardPath = FileUtil.MYSAVE_PDF_PATH;
                            FileUtil.createDir(sdcardPath);
                            // The project name is appended to the directory string with no
                            // separator added here; a project named Site A gives ut_Site A.pdf,
                            // and projects with the same name share one file.
                            String pdfPath = sdcardPath + "ut_" + thisProject.getProjectName() + ".pdf";

                            //已存在同名文件则先删除
                            File file = new File(pdfPath);
                            // An earlier export under the same name is removed before the new one
                            // is written.
                            if (file.exists()) {
                                file.delete();
                            }

                            try (FileOutputStream out = new FileOutputStream(file)) {
                                // When writing fails, the document is still closed, the failure
                                // is shown and nothing is shared.
                                document.writeTo(out);
                            } catch (IOException e) {
                                e.printStackTrace();
                                document.close();
                                showToast(R.string.all_export_pdf_failed);
                                return;
                            }
                            //document关闭
                            document.close();

                            // Sharing runs only after both the stream and the document are closed,
                            // so the file is fully written.
                            MyUtils.share(MutilPDFActivity.this, pdfPath);
                        }
                    }
                });

    }
}
