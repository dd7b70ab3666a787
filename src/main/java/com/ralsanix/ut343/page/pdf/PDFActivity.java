/*
 * Loads one project and its readings through the DAO session, then fills the header texts,
 * statistics, the optional line and bar charts, the notes and the optional readings list inside
 * llMain. initProject sets thisProject, projectSet and dates, and every fill method reads them, so
 * they run only after that query. When the "from" extra is 2, generatePdf runs after a delay. It
 * asks for storage permission, draws llMain slice by slice onto 1920-pixel PDF pages, writes the
 * file and shares its path.
 */
package com.ralsanix.ut343.page.pdf;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.ralsanix.ut343.MyApplication;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.adapter.PdfReadingsAdapter;
import com.ralsanix.ut343.base.BaseActivity;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.ProjectDao;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.bean.TestDataDao;
import com.ralsanix.ut343.page.main.MainActivity;
import com.ralsanix.ut343.util.FileUtil;
import com.ralsanix.ut343.util.MyUtils;
import com.ralsanix.ut343.util.StatisticsUtil;
import com.ralsanix.ut343.view.MyHeader;
import com.ralsanix.ut343.view.MyListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one traditional project's summary, statistics, charts, notes and readings in llMain. When
 * "from" is 2, it also renders llMain into a multi-page PDF and shares the file.
 */
public class PDFActivity extends BaseActivity {

    /**
     * Bound fields must stay non-private, because the binding class assigns them directly by name.
     */
    @BindView(R.id.mh_header_pdf_aty)
    MyHeader mhHeader;
    @BindView(R.id.ll_main_pdf_aty)
    LinearLayout llMain;
    @BindView(R.id.iv_logo_pdf_aty)
    ImageView ivLogo;
    @BindView(R.id.tv_project_name_pdf_aty)
    TextView tvProjectName;
    @BindView(R.id.tv_company_name_pdf_aty)
    TextView tvCompanyName;
    @BindView(R.id.tv_user_name_pdf_aty)
    TextView tvUserName;
    @BindView(R.id.tv_first_date_pdf_aty)
    TextView tvFirstDate;
    @BindView(R.id.tv_last_date_pdf_aty)
    TextView tvLastDate;
    @BindView(R.id.tv_date_count_pdf_aty)
    TextView tvDateCount;
    @BindView(R.id.tv_max_pdf_aty)
    TextView tvMax;
    @BindView(R.id.tv_min_pdf_aty)
    TextView tvMin;
    @BindView(R.id.tv_avg_pdf_aty)
    TextView tvAvg;
    @BindView(R.id.tv_dev_pdf_aty)
    TextView tvDev;
    @BindView(R.id.tv_cv_pdf_aty)
    TextView tvCv;
    @BindView(R.id.tv_hi_pdf_aty)
    TextView tvHi;
    @BindView(R.id.tv_hi_count_pdf_aty)
    TextView tvHiCount;
    @BindView(R.id.tv_lo_pdf_aty)
    TextView tvLo;
    @BindView(R.id.tv_lo_count_pdf_aty)
    TextView tvLoCount;
    @BindView(R.id.ll_chart_all_pdf_aty)
    LinearLayout llChartAll;
    @BindView(R.id.lc_char_pdf_aty)
    LineChart lcChar;
    @BindView(R.id.hbc_char_pdf_aty)
    HorizontalBarChart hbcChar;
    @BindView(R.id.tv_notes_pdf_aty)
    TextView tvNotes;
    @BindView(R.id.iv_notes_pdf_aty)
    ImageView ivNotes;
    @BindView(R.id.ll_readings_all_pdf_aty)
    LinearLayout llReadingsAll;
    @BindView(R.id.mlv_readings_pdf_aty)
    MyListView mlvReadings;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    /**
     * The project's readings, newest first.
     */
    private List<TestData> dates;
    /**
     * Set once in initProject. The other fill methods dereference it, so they must not run before
     * the query succeeds.
     */
    private Project thisProject;
    /**
     * Display settings of the project. Its flags choose which sections show, and its unit and
     * limits feed the statistics and chart labels.
     */
    private ProjectSet projectSet;

    @Override
    public void initView() {
        mhHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initProject();
    }

    /**
     * Loads the project named by the "projectId" extra and its readings, then fills every section.
     * "from" 2 also produces the PDF.
     */
    private void initProject() {
        // The extra defaults to -1 when absent. Only the first matching row is used.
        List<Project> projects = MyApplication.getDaoInstant().getProjectDao().queryBuilder()
                .where(ProjectDao.Properties.ProjectId.eq(getIntent().getLongExtra("projectId", -1)))
                .list();
        //数据缺失时提示并返回主页
        if (projects.isEmpty()) {
            showToast(getResources().getString(R.string.aty_text1_showproject));
            toActivity(MainActivity.class);
            finish();
            // Without this return, projects.get(0) below would throw on the empty list.
            return;
        }
        thisProject = projects.get(0);
        projectSet = thisProject.getProjectSet();
        // All of the project's readings are loaded here, whatever their use flag, and this one
        // list feeds the statistics, both charts and the readings adapter.
        dates = MyApplication.getDaoInstant().getTestDataDao().queryBuilder()
                .where(TestDataDao.Properties.ProjectId.eq(thisProject.getProjectId()))
                .orderDesc(TestDataDao.Properties.Time)
                .list();

        //logo
        if (!MyUtils.isEmpty(projectSet.getLogo())) {
            // On Q and later the stored logo path is turned into a content Uri. Earlier versions
            // decode the file at that path directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ivLogo.setImageURI(MyUtils.getImageContentUri(this, projectSet.getLogo()));
            } else {
                ivLogo.setImageBitmap(BitmapFactory.decodeFile(projectSet.getLogo()));
            }
        }

        //项目名 用户名 公司名
        tvProjectName.setText(thisProject.getProjectName());
        tvUserName.setText(projectSet.getUserName());
        tvCompanyName.setText(projectSet.getCompanyName());

        // dates is newest first, so the last index is the first reading.
        if (dates.size() > 0) {
            tvFirstDate.setText(MyUtils.getDateToString(dates.get(dates.size() - 1).getTime(), "yyyy/MM/dd HH:mm"));
            tvLastDate.setText(MyUtils.getDateToString(dates.get(0).getTime(), "yyyy/MM/dd HH:mm"));
        }
        // With no readings the two date views keep their layout text and the count shows "0"; the
        // + "" turns the int into a String.
        tvDateCount.setText(dates.size() + "");

        setStatistics();

        //图表
        if (projectSet.getChartShow()) {
            // GONE removes the section from layout, so a hidden chart block also shortens llMain
            // and can lower the PDF page count.
            llChartAll.setVisibility(View.VISIBLE);
            setLineChart();
            setBarChart();
        } else {
            llChartAll.setVisibility(View.GONE);
        }

        // Notes are filled on every call; only the notes image depends on a flag.
        setNotes();

        //测量数据明细
        if (projectSet.getReadingsShow()) {
            llReadingsAll.setVisibility(View.VISIBLE);
            mlvReadings.setAdapter(new PdfReadingsAdapter(this, dates, projectSet));
        } else {
            // As with the charts, GONE here shortens llMain and the PDF.
            llReadingsAll.setVisibility(View.GONE);
        }

        // The 2000 ms delay lets llMain be measured and drawn first; its height decides the page
        // count.
        if (getIntent().getIntExtra("from", 1) == 2) {
            showLoading();
            // The Handler is created on the thread running initProject, so generatePdf runs there
            // after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    generatePdf();
                    hideLoading();
                }
            }, 2000);
        }
    }

    /**
     * Statistics formatted as the data tab shows them.
     */
    private void setStatistics() {
        String unit = projectSet.getUnit();
        double hi = projectSet.getHiLimit();
        double lo = projectSet.getLoLimit();
        // {max, min, avg, dev, cv, hiCount, loCount, hiPer, loPer}; cv is a fraction.
        double[] s = StatisticsUtil.getStatistics(dates, hi, lo);
        tvMax.setText(MyUtils.getDoubleN(s[0], unit));
        tvMin.setText(MyUtils.getDoubleN(s[1], unit));
        tvAvg.setText(MyUtils.getDoubleN(s[2], unit));
        // Deviation always shows two decimals and no unit, unlike max, min and average.
        tvDev.setText(MyUtils.getDoubleN(s[3], 2));
        // For example a cv of 0.0534 becomes 5.34 and shows as "5.3%".
        tvCv.setText(MyUtils.getDoubleN(s[4] * 100, 1) + "%");
        tvHi.setText(MyUtils.getDoubleN(hi, unit));
        // Counts are cast from double to int, and s[7] is already a percentage, so 3 readings at
        // 12.5 give "3 (12.5%) ", trailing space included.
        tvHiCount.setText((int) s[5] + " (" + MyUtils.getDoubleN(s[7], 1) + "%) ");
        tvLo.setText(MyUtils.getDoubleN(lo, unit));
        tvLoCount.setText((int) s[6] + " (" + MyUtils.getDoubleN(s[8], 1) + "%) ");
    }

    /**
     * Chart label suffix for the project unit: "(mil)" for mil, "(μm)" otherwise.
     */
    private String unitLabel() {
        // The constant-first equals avoids a null check; a null or "um" unit both give "(μm)".
        return "mil".equals(projectSet.getUnit()) ? "(mil)" : "(μm)";
    }

    /**
     * Line chart of every reading in time order, built as the graph tab builds it.
     */
    private void setLineChart() {
        lcChar.getDescription().setEnabled(false);
        lcChar.setBackgroundColor(Color.WHITE);
        // Touch is off, so the chart stays at its initial viewport when drawn into the PDF.
        lcChar.setTouchEnabled(false);
        lcChar.setDrawGridBackground(false);
        lcChar.getXAxis().setDrawGridLines(false);
        lcChar.getAxisLeft().setDrawGridLines(false);
        lcChar.getAxisRight().setDrawGridLines(false);
        lcChar.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        lcChar.getXAxis().setGranularity(1f);
        lcChar.getAxisRight().setDrawAxisLine(false);
        lcChar.getAxisLeft().setStartAtZero(true);
        // Only the left axis is drawn, and the data set below is bound to it.
        lcChar.getAxisRight().setEnabled(false);

        // A leading (0,0) point, then readings at x = 1..n, oldest first.
        List<Entry> lstDate = new ArrayList<Entry>();
        lstDate.add(new Entry(0f, 0f));
        for (int i = dates.size() - 1; i >= 0; i--) {
            // The x value is the list size before the add, so readings [c, b, a] stored newest
            // first land as a at 1, b at 2 and c at 3.
            lstDate.add(new Entry(lstDate.size(), (float) dates.get(i).getDateValue()));
        }
        // The legend label is the graph string followed by the unit suffix.
        LineDataSet set = new LineDataSet(lstDate, getResources().getString(R.string.aty_text1_tgraph) + unitLabel());
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(getColor(R.color.blue));
        set.setDrawCircles(true);
        set.setCircleColor(getColor(R.color.blue));
        set.setMode(LineDataSet.Mode.LINEAR);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        lcChar.setData(new LineData(dataSets));
        lcChar.invalidate();
    }

    /**
     * Histogram of every reading in 11 bins, built as the graph tab builds it.
     */
    private void setBarChart() {
        hbcChar.getDescription().setEnabled(false);
        hbcChar.setBackgroundColor(Color.WHITE);
        hbcChar.setTouchEnabled(false);
        hbcChar.setDrawGridBackground(false);
        hbcChar.getXAxis().setDrawGridLines(false);
        hbcChar.getAxisLeft().setDrawGridLines(false);
        hbcChar.getAxisRight().setDrawGridLines(false);
        hbcChar.setExtraLeftOffset(45);
        hbcChar.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        hbcChar.getXAxis().setDrawLabels(true);
        // Eleven labels match the eleven bins counted below.
        hbcChar.getXAxis().setLabelCount(11);
        hbcChar.getAxisLeft().setDrawAxisLine(false);
        hbcChar.getAxisRight().setDrawAxisLine(true);
        hbcChar.getAxisRight().setStartAtZero(true);
        // Both value axes start at 0, so each count bar grows from the axis.
        hbcChar.getAxisLeft().setAxisMinimum(0);
        hbcChar.getAxisRight().setAxisMinimum(0);
        hbcChar.getAxisLeft().setEnabled(false);

        // dMax starts at 0 and dMin takes the first value, as in the graph tab.
        double dMin = 0;
        double dMax = 0;
        // With no readings both bounds stay 0, the range is 0 and the bin width becomes 1.
        for (int i = 0; i < dates.size(); i++) {
            double v = dates.get(i).getDateValue();
            if (v > dMax) {
                dMax = v;
            }
            if (v < dMin || i == 0) {
                dMin = v;
            }
        }
        // Bin width from the value range; above 2000 it falls back to 1.
        float range = (float) (dMax - dMin);
        final float xSpace;
        // For example a range of 37 falls in the second branch and gives bins 5 wide.
        if (range >= 0 && range <= 10) {
            xSpace = 1;
        } else if (range <= 50) {
            xSpace = 5;
        } else if (range <= 100) {
            xSpace = 10;
        } else if (range <= 500) {
            xSpace = 50;
        } else if (range <= 1000) {
            xSpace = 100;
        } else if (range <= 2000) {
            xSpace = 200;
        } else {
            xSpace = 1;
        }
        hbcChar.getXAxis().setGranularity(xSpace);
        // Bin edges and axis labels are offsets from this floored minimum, so they sit on whole
        // numbers.
        final double finalMin = Math.floor(dMin);
        hbcChar.getXAxis().setValueFormatter(new ValueFormatter() {
            private final DecimalFormat format = new DecimalFormat("###");

            @Override
            public String getFormattedValue(float value) {
                // An axis value v is labeled as the bin it opens: with finalMin 12, xSpace 5 and v
                // 10 the label is "22-27". DecimalFormat "###" prints no decimals.
                return format.format(finalMin + value) + "-" + format.format(finalMin + value + xSpace);
            }
        });
        // Bar keys run from 0 to 10 × xSpace; the negative minimum leaves half a bin of space
        // before the first bar.
        hbcChar.getXAxis().setAxisMinimum(-xSpace / 2);
        hbcChar.getXAxis().setAxisMaximum(xSpace * 10);

        // Each value goes into the first bin i (0..10) whose upper edge it does not exceed.
        Map<Float, Integer> elements = new HashMap<>();
        float xValue = (float) finalMin;
        for (TestData item : dates) {
            float d = (float) item.getDateValue();
            // Trace with finalMin 12, xSpace 5 and d 18.4: i = 0 tests 18.4 <= 17 and fails, i = 1
            // tests 18.4 <= 22 and puts it under key 5. A value equal to an upper edge goes to the
            // lower bin, and a value above finalMin + 11 × xSpace matches no bin and is not
            // counted.
            for (int i = 0; i <= 10; i++) {
                if (d <= (i + 1) * xSpace + xValue) {
                    float fkey = xSpace * i;
                    Integer count = elements.get(fkey);
                    elements.put(fkey, count == null ? 1 : count + 1);
                    break;
                }
            }
        }
        List<BarEntry> lstDate = new ArrayList<BarEntry>();
        // Only bins holding at least one reading get a bar. Entries follow HashMap iteration
        // order, which is not sorted by key.
        for (Float key : elements.keySet()) {
            lstDate.add(new BarEntry(key, elements.get(key)));
        }

        BarDataSet set1 = new BarDataSet(lstDate, getResources().getString(R.string.aty_text2_tgraph) + unitLabel());
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getColor(R.color.blue));
        BarData data = new BarData(set1);
        // Bars are half the bin spacing wide, so neighbouring bins stay apart.
        data.setBarWidth(xSpace / 2);
        hbcChar.setData(data);
        hbcChar.invalidate();
    }

    //备注
    private void setNotes() {
        // INVISIBLE keeps the image's space in the layout when notes images are turned off.
        if (projectSet.getNotesImgShow()) {
            ivNotes.setVisibility(View.VISIBLE);
            // The image is loaded only when a photo path is stored; with none the visible view
            // keeps whatever the layout gives it.
            if (!MyUtils.isEmpty(thisProject.getNotesData().getPicPath())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ivNotes.setImageURI(MyUtils.getImageContentUri(this, thisProject.getNotesData().getPicPath()));
                } else {
                    ivNotes.setImageBitmap(BitmapFactory.decodeFile(thisProject.getNotesData().getPicPath()));
                }
            }
        } else {
            ivNotes.setVisibility(View.INVISIBLE);
        }
        // The notes text is set even when the image is turned off.
        tvNotes.setText(thisProject.getNotesData().getNotesText());
    }

    //生成pdf 按1920高度分页截取整体布局
    private void generatePdf() {
        // Everything happens in the result callback; when the permission is not granted the
        // callback does nothing, so no file is written and nothing is shared.
        PermissionX.init(PDFActivity.this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            PdfDocument document = new PdfDocument();
                            // Each page shows the next 1920-pixel slice of llMain.
                            int pageNumer = (llMain.getHeight() + 1919) / 1920;
                            // Ceiling division: a height of 4000 gives (4000 + 1919) / 1920 = 3
                            // pages, and the last page holds only the final 160 pixels plus blank
                            // space.
                            for (int i = 0; i < pageNumer; i++) {
                                // Page width equals llMain's measured width; the third argument
                                // numbers pages from 0.
                                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(llMain.getWidth(), 1920, i).create();
                                PdfDocument.Page page = document.startPage(pageInfo);
                                Canvas canvas = page.getCanvas();
                                // Shifting the canvas up by i × 1920 puts the slice starting at
                                // that offset at the page's top edge.
                                canvas.translate(0, i * -1920);
                                llMain.draw(canvas);
                                document.finishPage(page);
                            }

                            //保存
                            String sdcardPath = FileUtil.MYSAVE_PDF_PATH;
                            FileUtil.createDir(sdcardPath);
                            // The name comes only from the project name, so exporting the same
                            // project again reuses one path.
                            String pdfPath = sdcardPath + "ut_" + thisProject.getProjectName() + ".pdf";

                            //已存在同名文件则先删除
                            File file = new File(pdfPath);
                            if (file.exists()) {
                                file.delete();
                            }

                            // Try-with-resources closes the stream on both paths. On failure the
                            // document is closed, a toast is shown and the return skips sharing.
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                document.writeTo(out);
                            } catch (IOException e) {
                                e.printStackTrace();
                                document.close();
                                showToast(R.string.all_export_pdf_failed);
                                return;
                            }
                            // The document is closed only after a successful write.
                            document.close();

                            // The shared file is the one just written, found by the same path.
                            MyUtils.share(PDFActivity.this, pdfPath);
                        }
                    }
                });
    }
}
