/*
 * Hosts a two-tab publish screen: the left tab embeds QZonePublishMoodActivity, and the right tab
 * embeds QzonePublishSecretShuoShuoH5Activity loaded with a URL read from QzoneConfig. Each tab
 * index maps to a controller in mControllerMap, and title-bar clicks, the back key and tab leaving
 * go to whichever controller mCurrentController holds. A tab click first updates mCurrentTabIndex
 * and only then switches the TabHost, so the tab-change listener reads the new index to pick both
 * the controller and the title-bar style. Results and new intents go to the embedded activity of
 * the current tab, and a red dot on the secret tab is shown for a limited number of screen
 * openings.
 */
package com.syteria.publish.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.R;
import com.syteria.common.activities.PluginTabHost;
import com.syteria.common.activities.base.QZoneTabTitleBarActivity;
import com.syteria.config.LocalConfig;
import com.syteria.network.report.ClickReport;
import com.syteria.publish.ui.controller.QZonePublishMoodController;
import com.syteria.publish.ui.controller.QZonePublishMoodTabControllerBase;
import com.syteria.publish.ui.controller.QZonePublishSecretMoodController;
import com.tencent.mobileqq.webview.webso.WebSoService;
import com.tencent.widget.immersive.ImmersiveUtils;

import common.config.service.QzoneConfig;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.HashMap;

public class QZonePublishMoodTabActivity extends QZoneTabTitleBarActivity {
    /**
     * Activity class names used as the ids of the two embedded tab activities in addTabSpec.
     */
    private final String LEFT_TAB_ACTIVITY_NAME = QZonePublishMoodActivity.class.getName();
    private final String RIGHT_TAB_ACTIVITY_NAME = QzonePublishSecretShuoShuoH5Activity.class.getName();

    private static final int TAB_INDEX_SHUOSHOU = 0;
    private static final int TAB_INDEX_SECRET_SHUOSHOU = 1;
    /**
     * Holds the selected tab; its values 0 and 1 equal TITLE_BAR_STYLE_SHUOSHUO and
     * TITLE_BAR_STYLE_SECRET_SHUOSHUO, which lets onTabChanged pass it straight to
     * setTitleBarStyle.
     */
    private int mCurrentTabIndex = 0; // 0 说说， 1 秘密说说
    /**
     * Tab selected on creation; it is 0 here, so the screen opens on the regular tab.
     */
    private int FIRST_SHOW_TAB_ID = 0;
    private TabHost tabHost;
    /**
     * Intent that launched this screen; its extras are copied into the left tab's intent.
     */
    private Intent mShuoShuoIntent;
    /**
     * Controller of the visible tab; it is replaced only in onTabChanged, so until then it still
     * points at the outgoing tab's controller.
     */
    private QZonePublishMoodTabControllerBase mCurrentController = null;
    /**
     * Maps each tab index to its controller; filled once by initController.
     */
    private HashMap<Integer, QZonePublishMoodTabControllerBase> mControllerMap = new HashMap<Integer, QZonePublishMoodTabControllerBase>();
    public static final int TITLE_BAR_STYLE_SHUOSHUO = 0;
    public static final int TITLE_BAR_STYLE_SECRET_SHUOSHUO = 1;
    public static final int TITLE_BAR_STYLE_SECRET_SHUOSHUO_EDIT_BUTTON = 2;
    private TextView mLeftButton;
    /**
     * LocalConfig key counting how many times the red dot has been shown; writing the limit into
     * it keeps the dot hidden from then on.
     */
    public static final String PREFERENCE_PUBLISH_SECRET_SHUOSHUO_NEW_RED_DOT_EXPOSE_TIME = "preference_publish_secret_shuoshuo_new_red_dot_expose_time";
    public static final int PUBLISH_SECRET_SHUOSHUO_NEW_RED_DOT_EXPOSE_LIMITED = 3;
    private ImageView mNewRedDot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qzone_publish_mood_tab_activity);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // mLeftButton and mNewRedDot are null-checked at each use below.
        mLeftButton = (TextView) findViewById(R.id.publish_second_level_left_button_tv);
        mNewRedDot = (ImageView) findViewById(R.id.big_pass_button_red_dot);

        // Order matters: the launch intent must be stored before initTab builds the left tab
        // intent from it, and the controllers must exist before getController is asked for the
        // first one.
        parseIntent();
        initTab();
        initController();
        mCurrentTabIndex = FIRST_SHOW_TAB_ID;
        mCurrentController = getController(mCurrentTabIndex);
        // The first controller and title bar are set by hand right after, regardless of whether
        // the tab-change listener fires for this initial selection.
        tabHost.setCurrentTab(mCurrentTabIndex);
        if (mCurrentController != null) {
            mCurrentController.setCurrentActivity(getCurrentActivity());
        }
        setTitleBarStyle(TITLE_BAR_STYLE_SHUOSHUO);

        // Counts this opening toward the red dot limit and shows or hides the dot.
        checkShowNewRedDot();
        // Reads the same config value as getRightTabIntent, so the page warmed up here is the one
        // the right tab later opens.
        final String secretShuoShuoUrl = QzoneConfig.getInstance().getConfig("ScretShuoShuo", "PublishSecretShuoshuoH5Url", "http://h5.qzone.qq.com/secret/add?_proxy=1&_wv=3");
        // 后台预加载秘密说说H5页面
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                WebSoService.eSz().startWebSoRequestWithCheck(secretShuoShuoUrl, null);
            }
        });
    }

    private void parseIntent() {
        mShuoShuoIntent = getIntent();
    }

    private void initTab() {
        // Tabs are set up only when the layout's TabHost is a PluginTabHost; otherwise no tabs,
        // tab click listeners or tab-change listener are installed.
        if (tabHost instanceof PluginTabHost) {
            PluginTabHost pluginTabHost = (PluginTabHost) tabHost;
            setPluginTabHost(pluginTabHost);
            setLeftTab("说说");
            setLeftTabOnClickListener(mTabClickListener);
            setRightTab("秘密");
            setRightTabOnClickListener(mTabClickListener);
            addTabSpec(tabHost.newTabSpec("说说").setIndicator("说说"), LEFT_TAB_ACTIVITY_NAME, getLeftTabIntent());
            addTabSpec(tabHost.newTabSpec("秘密").setIndicator("秘密"), RIGHT_TAB_ACTIVITY_NAME, getRightTabIntent());
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    // mCurrentTabIndex was already changed by mTabClickListener before
                    // setCurrentTab, so this picks the new tab's controller and, since indices
                    // equal the first two style values, its title bar.
                    mCurrentController = getController(mCurrentTabIndex);
                    if (mCurrentController != null) {
                        // The controller is handed the embedded activity now shown, which
                        // getCurrentActivity returns after the switch.
                        mCurrentController.setCurrentActivity(getCurrentActivity());
                    }
                    setTitleBarStyle(mCurrentTabIndex);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 秘密说说页恢复时保持黑色状态栏
        if (mCurrentTabIndex == TAB_INDEX_SECRET_SHUOSHOU && mSystemBarComp != null) {
            ImmersiveUtils.setStatusBarDarkMode(getWindow(), false);
            mSystemBarComp.setStatusBarColor(Color.parseColor("#000000"));
        }
    }

    private Intent getLeftTabIntent() {
        // Copies every extra of the launching intent so the mood editor gets the same arguments;
        // with no extras, a bare intent for QZonePublishMoodActivity is returned.
        Intent intent = new Intent(this, QZonePublishMoodActivity.class);
        if (mShuoShuoIntent != null && mShuoShuoIntent.getExtras() != null) {
            intent.putExtras(mShuoShuoIntent.getExtras());
        }
        return intent;
    }

    private Intent getRightTabIntent() {
        Intent intent = new Intent(this, QzonePublishSecretShuoShuoH5Activity.class);
        // Passes the configured secret page URL under the schemeUrl key, falling back to the
        // built-in default when the config has none.
        String secretShuoShuoUrl = QzoneConfig.getInstance().getConfig("ScretShuoShuo", "PublishSecretShuoshuoH5Url", "http://h5.qzone.qq.com/secret/add?_proxy=1&_wv=3");
        intent.putExtra("schemeUrl", secretShuoShuoUrl);
        return intent;
    }

    public void initController() {
        // Registers one controller per tab index, each given this activity; called from onCreate
        // before any lookup.
        if (null != mControllerMap) {
            mControllerMap.put(TAB_INDEX_SHUOSHOU, new QZonePublishMoodController(this));
            mControllerMap.put(TAB_INDEX_SECRET_SHUOSHOU, new QZonePublishSecretMoodController(this));
        }
    }

    public QZonePublishMoodTabControllerBase getController(int index) {
        // Returns the controller for a tab index, or null for an index with no entry.
        if (mControllerMap != null) {
            return mControllerMap.get(index);
        }
        return null;
    }

    public TextView getTitleBarRightView() {
        return rightView;
    }

    private void setShuoShuoTitleBarStyle() {
        // Light style for the regular tab: the publish button is enabled only when the embedded
        // QZonePublishMoodActivity reports so through enableRightView, and keeps its previous
        // enabled state when another activity is current.
        if (vg != null) {
            vg.setBackgroundResource(R.color.qz_color_white);
        }
        if (rightView != null) {
            rightView.setTextColor(getResources().getColorStateList(R.color.qzone_favourite_right_view_text_color));
            rightView.setText("发表");
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(mTitleBarRightButtonClickListener);
            if (getCurrentActivity() instanceof QZonePublishMoodActivity) {
                boolean isCanPublish = ((QZonePublishMoodActivity) getCurrentActivity()).enableRightView();
                rightView.setEnabled(isCanPublish);
            }
        }
        if (mLeftButton != null) {
            mLeftButton.setTextColor(getResources().getColorStateList(R.color.qzone_favourite_right_view_text_color));
            mLeftButton.setText("取消");
            mLeftButton.setOnClickListener(mTitleBarLeftButtonClickListener);
            mLeftButton.setVisibility(View.VISIBLE);
        }
        if (mSystemBarComp != null) {
            // 通过动态设置状态栏字体为黑色，若不成功，则设置状态栏颜色为其它颜色
            boolean isSuccess = ImmersiveUtils.setStatusBarDarkMode(getWindow(), true);
            if (isSuccess) {
                mSystemBarComp.setStatusBarColor(getResources().getColor(R.color.qz_color_white));
            } else {
                mSystemBarComp.setStatusBarColor(getResources().getColor(R.color.qz_color_white_top));
            }
        }
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
        if (mBtnLeftTab != null) {
            mBtnLeftTab.setTextColor(getResources().getColorStateList(R.color.qzone_text_gray));
            mBtnLeftTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.qzone_publish_title_bg_activated));
        }
        if (mBtnRightTab != null) {
            mBtnRightTab.setTextColor(getResources().getColorStateList(R.color.qzone_text_gray));
            mBtnRightTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.qzone_publish_title_bg_normal));
        }
        // The active tab is made unclickable and the other clickable, so tapping the already
        // selected tab does nothing.
        setLeftTabChecked(true);
        setRightTabChecked(false);
        if (mBtnRightTab != null) {
            mBtnRightTab.setClickable(true);
        }
        if (mBtnLeftTab != null) {
            mBtnLeftTab.setClickable(false);
        }
        // The plain title text and leftView are hidden because mLeftButton serves as the cancel
        // button in this style.
        if (centerView != null) {
            centerView.setVisibility(View.GONE);
        }
        if (leftView != null) {
            leftView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置秘密说说标题栏样式
     */
    private void setSecretShuoShuoTitleBarStyle() {
        // Dark style for the secret tab: black bar and status bar with light text, the publish
        // button always enabled, and the right tab marked as selected.
        if (vg != null) {
            vg.setBackgroundColor(Color.parseColor("#000000"));
        }
        if (rightView != null) {
            rightView.setTextColor(Color.parseColor("#BFBFBF"));
            rightView.setText("发表");
            rightView.setVisibility(View.VISIBLE);
            rightView.setEnabled(true);
            rightView.setOnClickListener(mTitleBarRightButtonClickListener);
        }
        if (mLeftButton != null) {
            mLeftButton.setVisibility(View.VISIBLE);
            mLeftButton.setTextColor(Color.parseColor("#BFBFBF"));
            mLeftButton.setText("取消");
            mLeftButton.setOnClickListener(mTitleBarLeftButtonClickListener);
        }
        if (mSystemBarComp != null) {
            ImmersiveUtils.setStatusBarDarkMode(getWindow(), false);
            mSystemBarComp.setStatusBarColor(Color.parseColor("#000000"));
        }
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
        if (mBtnLeftTab != null) {
            mBtnLeftTab.setTextColor(getResources().getColorStateList(R.color.qzone_text_white));
            mBtnLeftTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.qzone_publish_black_title_single_text_bg_activated));
        }
        if (mBtnRightTab != null) {
            mBtnRightTab.setTextColor(getResources().getColorStateList(R.color.qzone_text_white));
            mBtnRightTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.qzone_publish_black_title_single_text_bg_normal));
        }

        // Mirrors the regular style's check states, making the right tab the selected, unclickable
        // one.
        setLeftTabChecked(false);
        setRightTabChecked(true);
        if (mBtnRightTab != null) {
            mBtnRightTab.setClickable(false);
        }
        if (mBtnLeftTab != null) {
            mBtnLeftTab.setClickable(true);
        }
        if (leftView != null) {
            leftView.setVisibility(View.GONE);
        }
        if (centerView != null) {
            centerView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置移动和裁剪标题栏样式
     */
    private void setSecretShuoShuoEditButtonTitleBarStyle() {
        // Move-and-crop style: publish becomes an always-enabled done button, and leftView takes
        // over the cancel role from mLeftButton, which is hidden below.
        if (vg != null) {
            vg.setBackgroundResource(R.color.qz_color_white);
        }
        if (rightView != null) {
            rightView.setTextColor(getResources().getColorStateList(R.color.qzone_favourite_right_view_text_color));
            rightView.setEnabled(true);
            rightView.setText("完成");
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(mTitleBarRightButtonClickListener);
        }
        if (leftView != null) {
            leftView.setTextColor(getResources().getColorStateList(R.color.qzone_favourite_right_view_text_color));
            leftView.setOnClickListener(mTitleBarLeftButtonClickListener);
            leftView.setVisibility(View.VISIBLE);
        }
        if (mSystemBarComp != null) {
            // Same fallback as the regular style: if dark status bar text cannot be set, the
            // status bar gets a different top color instead of plain white.
            boolean isSuccess = ImmersiveUtils.setStatusBarDarkMode(getWindow(), true);
            if (isSuccess) {
                mSystemBarComp.setStatusBarColor(getResources().getColor(R.color.qz_color_white));
            } else {
                mSystemBarComp.setStatusBarColor(getResources().getColor(R.color.qz_color_white_top));
            }
        }
        if (centerView != null) {
            centerView.setText("移动和裁剪");
            centerView.setVisibility(View.VISIBLE);
        }

        // 移动和裁剪时右上角按钮变成完成，并隐藏tab栏
        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }

        if (mLeftButton != null) {
            mLeftButton.setVisibility(View.GONE);
        }
    }

    public void setTitleBarStyle(int style) {
        // Applies one of the three TITLE_BAR_STYLE values; any other value leaves the title bar
        // unchanged.
        if (style == TITLE_BAR_STYLE_SHUOSHUO) {
            setShuoShuoTitleBarStyle();
        } else if (style == TITLE_BAR_STYLE_SECRET_SHUOSHUO) {
            setSecretShuoShuoTitleBarStyle();
        } else if (style == TITLE_BAR_STYLE_SECRET_SHUOSHUO_EDIT_BUTTON) {
            setSecretShuoShuoEditButtonTitleBarStyle();
        }
    }

    /**
     * Title-bar buttons are routed to the current controller, so their behaviour follows the
     * visible tab; clicks are ignored while no controller is set.
     */
    private View.OnClickListener mTitleBarLeftButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCurrentController != null) {
                mCurrentController.onTitleBarLeftButtonClick(v);
            }
        }
    };

    private View.OnClickListener mTitleBarRightButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCurrentController != null) {
                mCurrentController.onTitleBarRightButtonClick(v);
            }
        }
    };

    /**
     * 监听tab点击动作
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            // Each branch acts only when the tapped tab is not already selected, and sets
            // mCurrentTabIndex before calling setCurrentTab because onTabChanged reads it.
            switch (v.getId()) {
                case 2131231928: // the title bar's left tab (iv_tab_left)
                    if (mCurrentTabIndex != TAB_INDEX_SHUOSHOU) {
                        mCurrentTabIndex = TAB_INDEX_SHUOSHOU;
                        // beforeTabLeaving runs on the outgoing tab's controller, since
                        // mCurrentController is only replaced inside onTabChanged.
                        if (mCurrentController != null) {
                            mCurrentController.beforeTabLeaving();
                        }
                        tabHost.setCurrentTab(mCurrentTabIndex);
                        ClickReport.report("438", "6", "7", true);
                    }
                    break;
                case 2131231929: // the title bar's right tab (iv_tab_right)
                    if (mCurrentTabIndex != TAB_INDEX_SECRET_SHUOSHOU) {
                        mCurrentTabIndex = TAB_INDEX_SECRET_SHUOSHOU;
                        if (mCurrentController != null) {
                            mCurrentController.beforeTabLeaving();
                        }
                        tabHost.setCurrentTab(mCurrentTabIndex);
                        // Opening the secret tab dismisses the red dot for good if it is showing.
                        hasClickNewRedDot();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // Forwards a new launch intent to the embedded activity of the current tab; if that
        // activity is neither tab type, the intent is dropped.
        if (getCurrentActivity() instanceof QzonePublishSecretShuoShuoH5Activity) {
            ((QzonePublishSecretShuoShuoH5Activity) getCurrentActivity()).onNewIntent(intent);
        } else if (getCurrentActivity() instanceof QZonePublishMoodActivity) {
            ((QZonePublishMoodActivity) getCurrentActivity()).onNewIntent(intent);
        }
    }

    private void hasClickNewRedDot() {
        // If the dot is visible, stores the limit as the count so checkShowNewRedDot never shows
        // it again, hides it and reports the click; a hidden dot leaves the count unchanged.
        if (mNewRedDot != null) {
            boolean isRedDotShow = mNewRedDot.getVisibility() == View.VISIBLE;
            if (isRedDotShow) {
                LocalConfig.putInt(PREFERENCE_PUBLISH_SECRET_SHUOSHUO_NEW_RED_DOT_EXPOSE_TIME, PUBLISH_SECRET_SHUOSHUO_NEW_RED_DOT_EXPOSE_LIMITED);
                mNewRedDot.setVisibility(View.GONE);
                ClickReport.report("586", "22", "2", true);
            }
        }
    }

    private void checkShowNewRedDot() {
        // Called once per onCreate. The stored count starts at 0; while it is below 3 it is raised
        // by one and the dot shown, so openings that read 0, 1 and 2 show the dot and store 1, 2
        // and 3. The report at the limit fires on the opening that read 2 (2 + 1 == 3); an opening
        // that reads 3 hides the dot and stores nothing.
        boolean shouldShow = false;
        int exposeTimes = LocalConfig.getInt(PREFERENCE_PUBLISH_SECRET_SHUOSHUO_NEW_RED_DOT_EXPOSE_TIME, 0);
        if (exposeTimes < PUBLISH_SECRET_SHUOSHUO_NEW_RED_DOT_EXPOSE_LIMITED) {
            LocalConfig.putInt(PREFERENCE_PUBLISH_SECRET_SHUOSHUO_NEW_RED_DOT_EXPOSE_TIME, exposeTimes + 1);
            shouldShow = true;
        }
        if (exposeTimes + 1 == PUBLISH_SECRET_SHUOSHUO_NEW_RED_DOT_EXPOSE_LIMITED) {
            ClickReport.report("586", "22", "3", true);
        }
        if (mNewRedDot != null) {
            if (shouldShow) {
                mNewRedDot.setVisibility(View.VISIBLE);
                ClickReport.report("586", "22", "1", true);
            } else {
                mNewRedDot.setVisibility(View.GONE);
            }
        }
    }

    public static boolean canOpenPublishSecretShuoshuoH5Tab() {
        // True when the OpenPublishSecretShuoshuoH5Tab config value is 1, which is also the
        // default when it is not set; any other value gives false.
        return QzoneConfig.getInstance().getConfig("ScretShuoShuo", "OpenPublishSecretShuoshuoH5Tab", 1) == 1 ? true : false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and handed to the current controller, so the activity does
        // not finish by itself; with no controller, back does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentController != null) {
                mCurrentController.onBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the embedded activity of the current tab; if that activity is
        // neither tab type, the result is dropped.
        if (getCurrentActivity() instanceof QzonePublishSecretShuoShuoH5Activity) {
            ((QzonePublishSecretShuoShuoH5Activity) getCurrentActivity()).onActivityResult(requestCode, resultCode, data);
        } else if (getCurrentActivity() instanceof QZonePublishMoodActivity) {
            ((QZonePublishMoodActivity) getCurrentActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Resources getResources() {
        // Loads the resources of installed split modules into this context before returning, and
        // does so on every call, including the many made while styling the title bar.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
