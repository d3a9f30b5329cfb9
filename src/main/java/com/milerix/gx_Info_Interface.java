/*
 * Shows a help screen that pages through three help images chosen by the saved language, with a
 * dot indicator, previous/next arrows and the app version. onCreate reads the language from
 * gx_PreferenServer, then switchLanguageDrawable picks the three resource ids, setDrawableIds
 * copies them into drawableIds, and init hands that array to ImageAdapter and wires the listeners,
 * so the three calls must keep that order. Arrow clicks move the ViewFlow selection, and
 * viewSwitchListener shows or hides the arrows at either end. The back image or back key finishes
 * this activity and starts Gx_HomeActivity.
 */
package com.milerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnozo.R;
import com.evroRix.ImageAdapter;
import com.telnotra.ConfigureUtil;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;
import org.taptwo.android.widget.ViewFlow.ViewSwitchListener;

public class gx_Info_Interface extends Activity {

    private ImageView back = null;
    private int Width = 0;
    private int Height = 0;
    private ImageView leftkey = null;
    private ImageView rightkey = null;
    private ImageView erweimaImg = null;
    private TextView versionText = null;
    /**
     * One-based page number used by Left_listener, Right_listener and draw_page; the listeners
     * clamp it to 1..DRAWABLE_COUNT.
     */
    private int key_num = 1;
    /**
     * Filled by switchLanguageDrawable from the language setting; zero until onCreate calls it.
     */
    private int drawableResId0 = 0, drawableResId1 = 0, drawableResId2 = 0;

    /**
     * draw_page sets its image; it is static, so it is shared by every instance of this activity.
     */
    static ImageView ImgView = null;

    /**
     * 语言选项
     */
    private int languageSwtich;
    private gx_PreferenServer preferenServer;
    /**
     * viewFlow滚动相关变量
     */
    private ViewFlow viewFlow;
    private ImageAdapter imageAdapter;
    private ImageView nextImage = null;
    private ImageView previousImage = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so this call must stay
        // above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 全屏设置
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gx_info);
        /**
         * 获取系统参数
         */
        preferenServer = new gx_PreferenServer(this);
        /** 获取当前语言状态:0-中文，2-法语，3-西班牙语，其他-英文 */
        languageSwtich = preferenServer.getLanguageSwitch();

        // switchLanguageDrawable must run before setDrawableIds, or drawableIds would hold only
        // zeros when init builds the adapter.
        switchLanguageDrawable();
        setDrawableIds();
        init();
        viewFlow.setSelection(0);

    }

    /**
     * 将帮助界面的图片放到一个数组中
     */
    private final int DRAWABLE_COUNT = 3;
    /**
     * Holds one resource id per help page, indexed 0..DRAWABLE_COUNT-1. It must be filled by
     * setDrawableIds before init hands it to ImageAdapter, because the adapter reads these ids.
     */
    private int[] drawableIds = new int[DRAWABLE_COUNT];

    private void setDrawableIds() {
        drawableIds[0] = drawableResId0;
        drawableIds[1] = drawableResId1;
        drawableIds[2] = drawableResId2;
    }

    private void switchLanguageDrawable() {
        // Only Chinese, French and Spanish have their own image sets; any other value, including
        // one not recognised, falls through to the English set.
        if (languageSwtich == ConfigureUtil.LANGUAGE_CHINESE) {// 0-中文
            drawableResId0 = R.drawable.help_info0_cn;
            drawableResId1 = R.drawable.help_info1_cn;
            drawableResId2 = R.drawable.help_info2_cn;

        } else if (languageSwtich == ConfigureUtil.LANGUAGE_FRENCH) {// 2-法语
            drawableResId0 = R.drawable.help_info0_fre;
            drawableResId1 = R.drawable.help_info1_fre;
            drawableResId2 = R.drawable.help_info2_fre;

        } else if (languageSwtich == ConfigureUtil.LANGUAGE_SPANISH) {// 3-西班牙语
            drawableResId0 = R.drawable.help_info0_spn;
            drawableResId1 = R.drawable.help_info1_spn;
            drawableResId2 = R.drawable.help_info2_spn;
        } else {// 其他-英文
            drawableResId0 = R.drawable.help_info0;
            drawableResId1 = R.drawable.help_info1;
            drawableResId2 = R.drawable.help_info2;
        }
    }

    private void init() {
        viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
        imageAdapter = new ImageAdapter(this, drawableIds);
        // The second argument makes page 0 the first page shown.
        viewFlow.setAdapter(imageAdapter, 0);
        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
        viewFlow.setOnViewSwitchListener(viewSwitchListener);

        nextImage = (ImageView) this.findViewById(R.id.next_produce);
        nextImage.setOnClickListener(nextTrimClickListener);
        previousImage = (ImageView) this.findViewById(R.id.previous_produce);
        previousImage.setOnClickListener(previousTrimClickListener);
        previousImage.setImageResource(R.drawable.help_trim_left);
        nextImage.setImageResource(R.drawable.help_trim_right);

        back = (ImageView) findViewById(R.id.info_back);
        back.setOnClickListener(new ClickListener());

        erweimaImg = (ImageView) findViewById(R.id.erweima_img);
        versionText = (TextView) findViewById(R.id.version_textview);
        // The installed package's versionName is read and prefixed for display; for example
        // versionName "1.2" gives the text "    GX_R1.2", leading spaces included.
        PackageManager pm = this.getPackageManager();
        PackageInfo packInfo = null;
        try {
            // getPackageName()是当前应用的包名
            packInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        /**
         * 获取当前版本号进行显示
         */
        String version = packInfo.versionName;
        version = "    GX_R" + version;
        versionText.setText(version);
    }

    /**
     * Maps page 1 to resId0 and page 2 to resId1; every other value, including 3, shows resId2.
     */
    private void draw_page(int num) {
        if (num == 1) {
            ImgView.setImageResource(drawableResId0);

        } else if (num == 2) {
            ImgView.setImageResource(drawableResId1);

        } else {
            ImgView.setImageResource(drawableResId2);
        }
    }

    private class Left_listener implements OnClickListener {
        @Override
        public void onClick(View arg0) {
            // Steps back one page and clamps at 1; for example key_num 2 becomes 1, which hides
            // the left key and leaves the right key shown. Moving to page 2 or 3 instead hides
            // versionText and erweimaImg.
            key_num--;
            if (key_num <= 1) {
                key_num = 1;
                leftkey.setVisibility(View.INVISIBLE);
                rightkey.setVisibility(View.VISIBLE);
            } else {
                leftkey.setVisibility(View.VISIBLE);
                rightkey.setVisibility(View.VISIBLE);
                versionText.setVisibility(View.INVISIBLE);
                erweimaImg.setVisibility(View.INVISIBLE);
            }
            draw_page(key_num);
        }
    }

    /**
     * Steps key_num up and clamps it at DRAWABLE_COUNT (3). At the last page the right key is
     * hidden and the left key shown.
     */
    private class Right_listener implements OnClickListener {
        @Override
        public void onClick(View arg0) {
            key_num++;
            // For example key_num 3 becomes 4 here and is clamped back to 3.
            if (key_num >= DRAWABLE_COUNT) {
                key_num = DRAWABLE_COUNT;
                leftkey.setVisibility(View.VISIBLE);
                rightkey.setVisibility(View.INVISIBLE);
            } else {
                leftkey.setVisibility(View.VISIBLE);
                rightkey.setVisibility(View.VISIBLE);
            }
            draw_page(key_num);
        }
    }

    private class ClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            // Only the info_back view is handled; clicks from any other view are ignored.
            switch (v.getId()) {
                case R.id.info_back:
                    StartIntent(gx_Info_Interface.this, Gx_HomeActivity.class);
                    break;
            }

        }

    }

    private void StartIntent(Context packageContext, Class<?> cls) {
        // Finishing first means Gx_HomeActivity replaces this screen rather than stacking on top
        // of it.
        this.finish();
        Intent intent = new Intent(packageContext, cls);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For BACK, StartIntent runs and then the key also reaches super.onKeyDown through the
        // else branch, whose result is returned. For HOME the activity finishes, the process is
        // killed and true is returned.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StartIntent(gx_Info_Interface.this, Gx_HomeActivity.class);
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            gx_Info_Interface.this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void OnPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Reads the int stored under "index" in the private "save" preferences file, or 0 when nothing
     * is stored.
     */
    private int ReadSharedPreferences() {
        SharedPreferences shared = gx_Info_Interface.this
                .getSharedPreferences("save", Context.MODE_PRIVATE);
        return shared.getInt("index", 0);
    }

    /**
     * 把帮助界面做成可滚动的方式
     */
    private OnClickListener previousTrimClickListener = new OnClickListener() {

        public void onClick(View v) {
            // Moves one page back and clamps at 0, so a click on the first page reselects page 0.
            int currentPosition = viewFlow.getSelectedItemPosition();
            int previousPosition = currentPosition - 1;
            if (previousPosition < 0) {
                previousPosition = 0;
            }
            viewFlow.setSelection(previousPosition);
        }

    };

    private OnClickListener nextTrimClickListener = new OnClickListener() {

        public void onClick(View v) {
            // Moves one page forward; at the last page (position 2 of 3) nextPosition falls back
            // to the current position, so the selection stays put.
            int imageCount = viewFlow.getAdapter().getCount();
            int currentPosition = viewFlow.getSelectedItemPosition();
            int nextPosition = currentPosition + 1;
            if (nextPosition >= imageCount) {
                nextPosition = currentPosition;
            }
            viewFlow.setSelection(nextPosition);
        }

    };

    /**
     * ViewFlow滚动监听
     */
    private ViewSwitchListener viewSwitchListener = new ViewSwitchListener() {

        @Override
        public void onSwitched(View view, int position) {
            // The visibility rules rely on the switch landing on each position. With 3 images,
            // position 0 hides the previous arrow, position 1 matches both imageCount - 2 and 1
            // and shows both arrows, and position 2 hides the next arrow.
            int imageCount = viewFlow.getAdapter().getCount();
            if (position == 0) { // 如果是第一个图片则只能向后滚动
                previousImage.setVisibility(View.GONE);
            }
            if (position == imageCount - 2) {
                nextImage.setVisibility(View.VISIBLE);
            }
            if (position == imageCount - 1) { // 如果是最后一个则只能向前滚动
                nextImage.setVisibility(View.GONE);
            }
            if (position == 1) {
                previousImage.setVisibility(View.VISIBLE);
            }
        }

    };

}
