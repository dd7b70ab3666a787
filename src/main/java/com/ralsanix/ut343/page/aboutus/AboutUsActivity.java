/*
 * Builds the about screen: the header's left button closes the activity, a text view shows the app
 * name and the package's version name, and a web view loads one of two rule pages picked by the
 * saved int preference "local_language".
 */
package com.ralsanix.ut343.page.aboutus;

import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsanix.ut343.Config;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.base.BaseActivity;
import com.ralsanix.ut343.util.MyPackSharedpreferences;
import com.ralsanix.ut343.view.MyHeader;

/**
 * Shows the app name and version, and the rule page for the saved language (1 English, otherwise
 * Chinese).
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        MyHeader mhHeader = findViewById(R.id.mh_header_about_us_aty);
        mhHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //应用名 版本
        TextView tvVersion = findViewById(R.id.tv_version_about_us_aty);
        try {
            // The version comes from this app's own package info. If the lookup throws, the stack
            // trace is printed and the text view keeps its layout text.
            tvVersion.setText(getString(R.string.app_name) + " "
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //规则页面
        WebView wvRule = findViewById(R.id.wv_rule_about_us_aty);
        // Only the value 1 selects the English page; any other stored value loads the Chinese one.
        if (MyPackSharedpreferences.getIntPreferences(this, "local_language") == 1) {
            wvRule.loadUrl(Config.RULE_URL_EN);
        } else {
            wvRule.loadUrl(Config.RULE_URL_CN);
        }
    }
}
