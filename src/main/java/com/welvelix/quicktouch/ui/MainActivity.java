/*
 * Runs the app's main settings screen. It shows a button that starts or stops the floating touch
 * service, a list of general touch settings, a list of home and search expand settings, and a list
 * of extra actions, plus an ad view in a top or bottom container. Home and search expand only work
 * while this app is the default home or assist handler, so enabling them may send the user to a
 * system chooser or to another app's details page. Flags set before leaving are read back in
 * onNewIntent, onStart and onResume. Settings live in QuickTouchPrefs, and changes the running
 * service must see are followed by a broadcast or a service intent. Many actions are
 * package-visible static methods that take the activity as a parameter, and onCreate also handles
 * first-launch, upgrade and launch-count dialogs.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.welvelix.common.Logger;
import com.welvelix.common.ToastUtil;
import com.welvelix.common.FeatureChecker;
import com.welvelix.common.a.ForegroundTrackingActivity;
import com.welvelix.common.thinklist.OnThinkItemClickListener;
import com.welvelix.common.thinklist.OnToggleButtonClickListener;
import com.welvelix.common.thinklist.ThinkList;
import com.welvelix.common.thinklist.ThinkListAdapter;
import com.welvelix.common.thinklist.ThinkListItem;
import com.welvelix.common.thinklist.ThinkListTextOperationItem;
import com.welvelix.common.thinklist.ThinkListToggleItem;
import com.welvelix.quicktouch.AdClickListener;
import com.welvelix.quicktouch.AppUtils;
import com.welvelix.quicktouch.HomeSearchLauncher;
import com.welvelix.quicktouch.LaunchTarget;
import com.welvelix.quicktouch.MyApplication;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.more.AboutActivity;
import com.welvelix.quicktouch.service.FloatTouchService;
import com.welvelix.watchdog.WatchDogService;

import java.util.LinkedList;
import java.util.List;

public class MainActivity extends ForegroundTrackingActivity {
    private static final Logger logger = new Logger(MainActivity.class.getSimpleName());
    /**
     * Intent extra key read by onNewIntent; its values "HomeDefaultResultReady" and
     * "HomeDefaultResultNotSet" drive the home result flags, while the search counterpart is read
     * with the literal key "SearchDefaultActiveResult".
     */
    private static final String EXTRA_HOME_RESULT_STATE = "HomeDefaultActiveResult";
    /**
     * Fragment tags passed to showDialogOnce so a second copy of the same prompt is not added
     * while one is still attached.
     */
    private static final String DIALOG_HOME_SET_DEFAULT = "setDefaultHomeDialog";
    private static final String DIALOG_SEARCH_SET_DEFAULT = "setDefaultSearchDialog";
    
    /**
     * Broadcast action sent after a setting that affects the hidden bar or hotspot changes, so the
     * running service can reload it; the expand setters send it unconditionally, the hotspot
     * toggles only while the control panel is enabled.
     */
    public static final String TISP_HIDDEN_BAR_CHANGED = "com.welvelix.intent.action.ControlPanelService.HIDDEN_BAR_CHANGED";
    
    // 服务状态切换按钮控件
    private Button toggleButton;
    // 触屏服务设置项列表适配器
    private ThinkListAdapter settingsListAdapter;
    // 扩展设置项列表适配器
    private ThinkListAdapter expandSettingsAdapter;
    
    // 是否启用主屏扩展，搜索扩展
    private boolean homeExpandEnabled = false;
    /**
     * Like homeExpandEnabled, reloaded from the prefs at the top of refreshSettingsItems and set
     * to true directly after a successful enable in applySearchExpand.
     */
    private boolean searchExpandEnabled = false;
    
    // 广告视图
    private AdView adView;

    /**
     * Set only on a fresh install; while it is true each onStart starts the service with a toast
     * and shows the swipe expand tip, and showExpandSuggestion clears it.
     */
    private boolean showSwipeExpandTip = false;           // 是否显示扩展提示
    /**
     * Set when two or more other home apps made onResume open the home chooser; a later onResume
     * with no fresh home result shows the home expand tip and clears it.
     */
    private boolean pendingHomeExpandTip = false; // 是否在选择了默认主屏后显示提示
    private boolean pendingSearchExpandTip = false;          // 是否在选择了默认搜索后显示提示
    
    /**
     * Set in onNewIntent when the home result is "not set" and a home request was outstanding;
     * onResume then shows the set-default tip and clears it.
     */
    private boolean pendingSetHomeDialog = false;
    private boolean pendingSetSearchDialog = false;
    /**
     * True from onCreate until the first onResume, which skips its refresh and result checks and
     * only clears this flag.
     */
    private boolean skipNextResume;
    /**
     * Set after the default home app's details page opened successfully; the next onStart checks
     * the default home again and clears it.
     */
    boolean waitingHomeSettingsReturn = false;
    /**
     * Search counterpart of waitingHomeSettingsReturn, consumed and cleared by checkDefaultSearch.
     */
    private boolean pendingSearchDefaultCheck = false;
    
    /**
     * Marks that the user was sent to pick a default home; a "not set" result in onNewIntent is
     * only acted on while this is true, and onResume clears it after handling a ready result.
     */
    boolean homeDefaultRequested = false;     // 是否正在等待用户设置默认主屏
    boolean searchDefaultRequested = false;            // 是否正在等待用户设置默认搜索

    // 是否收到默认主屏设置完成的结果
    private boolean homeDefaultResultReady = false;
    // 是否收到默认搜索设置完成的结果
    private boolean searchDefaultResultReady = false;

    // 需要清除默认设置的主屏程序
    LaunchTarget pendingHomeApp = null;
    // 需要清除默认设置的搜索程序
    LaunchTarget pendingSearchApp = null;
    
    Context appContext;
    /**
     * Read in onStop to decide whether the exit broadcast goes out; onStart sets it back to true
     * right after sending the enter broadcast.
     */
    Boolean exitBroadcastPending = true;
    
    // 工具对象
    private HomeSearchLauncher launcherHelper = null;

    // 设置项点击监听，包括 触屏样式，开关配置，默认主屏与默认搜索的选择
    private OnThinkItemClickListener settingsClickListener = new MainMenuItemListener(this);
    // 更多菜单点击监听，包括 反馈，分享，评论，指南
    private OnThinkItemClickListener moreClickListener = new MainOverflowItemListener(this);
    // 切换按钮(Toggle)点击监听，用于 热区箭头，扩展设置中各项选中与否等按钮
    private OnToggleButtonClickListener toggleClickListener = new MainToggleStateListener(this);
    
    /**
     * A null dialog is ignored. The dialog cannot be cancelled, and key events go to
     * BackKeyBlockListener.
     */
    static void makeModal(final AlertDialog dialog) {
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new BackKeyBlockListener());
        }
    }

    /**
     * onStart and onResume can run many times while a prompt is still attached, so the lookup by
     * tag keeps the same prompt from being stacked on top of itself.
     */
    private void showDialogOnce(final android.support.v4.app.DialogFragment dialog, final String tag) {
        if ((dialog != null) && (tag != null)) {
            // A null dialog or tag does nothing. Showing is skipped when findFragmentByTag(tag) already
            // returns something for this tag.
            if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
                dialog.show(getSupportFragmentManager(), tag);
            }
        }
    }

    /**
     * Gives every row the same selectable background; a null item is ignored.
     */
    private static void applyItemStyle(final ThinkListItem item) {
        if (item != null) {
            item.setListItemBgDrawableId(R.drawable.th_list_item_select_holo);
        }
    }
    
    /**
     * Called from onCreate with the stored state and from enableControlPanel and
     * disableControlPanel right after the pref is written, so the button text names the action the
     * next tap performs.
     */
    private void updateToggleButton(final boolean controlPanelEnabled) {
        if (controlPanelEnabled) {
            toggleButton.setBackgroundResource(R.drawable.btn_long_turquoise_selector);
            toggleButton.setText(R.string.btn_disable_quicktouch);
        } else {
            toggleButton.setBackgroundResource(R.drawable.btn_long_green_selector);
            toggleButton.setText(R.string.btn_enable_quicktouch);
        }
    }
    
    /**
     * Opens the feedback page through whatever app handles ACTION_VIEW for web URIs.
     */
    static void openFeedbackPage(final MainActivity activity) {
        Uri uri = Uri.parse("http://help.example/feedback/product/quicktouch?mod=forum");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
    
    /**
     * Stores the home expand flag and broadcasts the hidden bar change even when the control panel
     * is off; redirects and list refresh are left to the caller.
     */
    private void setHomeExpandEnabled(final boolean enabled) {
        QuickTouchPrefs.setHomeExpandEnabled(this.getApplicationContext(), enabled);
        this.sendBroadcast(new Intent(TISP_HIDDEN_BAR_CHANGED)); 
    }
    
    final void setSearchExpandEnabled(final boolean enabled) {
        QuickTouchPrefs.setSearchExpandEnabled(this.getApplicationContext(), enabled);
        this.sendBroadcast(new Intent(TISP_HIDDEN_BAR_CHANGED)); 
    }
    
    /**
     * Flips the notification bar pref and tells the service only while the control panel is
     * enabled. The extra is picked from the old value: Action_KEY 2 when the bar was shown and is
     * now hidden, 1 when it was hidden and is now shown. Returns true in every case.
     */
    static boolean toggleNotificationBar(final MainActivity activity) {
        boolean showNotificationBar = QuickTouchPrefs.getShowNotificationBar(activity.getApplicationContext());
        QuickTouchPrefs.setShowNotificationBar(activity.getApplicationContext(), !showNotificationBar);
        if (QuickTouchPrefs.getControlPanelEnabled(activity.appContext)) {
            Intent serviceIntent = new Intent(activity.appContext, FloatTouchService.class);
            if (showNotificationBar) {
                serviceIntent.putExtra("Action_KEY", 2);
            } else {
                serviceIntent.putExtra("Action_KEY", 1);
            }
            activity.appContext.startService(serviceIntent);
        }
        return true;
    }
    
    /**
     * Does nothing unless pendingHomeApp was set by applyHomeExpand or onStart. Before Gingerbread
     * it opens the general application settings, later the details page of that package via a
     * "package:" URI. waitingHomeSettingsReturn is set only after startActivity returned, so
     * onStart rechecks the default home only when the page opened; if no activity handles the
     * intent the managed applications list opens and the flag stays false. Other exceptions are
     * only printed.
     */
    static void openDefaultHomeAppSettings(final MainActivity activity) {
        if (activity.pendingHomeApp != null) {
            try {
                Intent intent;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                    intent = new Intent("android.settings.APPLICATION_SETTINGS");
                } else {
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                }
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.pendingHomeApp.packageName));
                activity.startActivity(intent);
                activity.waitingHomeSettingsReturn = true;
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Both branches send the same intent with ENTER_MAIN_ACTIVITY set to true; showToast only adds
     * the "on" toast, used when the user turns the panel on and on starts after a fresh install.
     */
    final void startFloatTouchService(final boolean showToast) {
        final Intent serviceIntent = new Intent(this, FloatTouchService.class);
        if (showToast) {
            serviceIntent.putExtra("ENTER_MAIN_ACTIVITY", true);
            startService(serviceIntent);
            ToastUtil.show(appContext, getResources().getString(R.string.toast_control_panel_status_on));
        } else {
            serviceIntent.putExtra("ENTER_MAIN_ACTIVITY", true);
            startService(serviceIntent);
        }
    }
    
    /**
     * Turns home expand off, removes the home redirect, then refreshes the list so the choose-home
     * row, and the hide-hotspot row when search expand is also off, are removed.
     */
    static void disableHomeExpand(final MainActivity activity) {
        activity.setHomeExpandEnabled(false);
        AppUtils.disableHomeRedirect(activity.appContext);
        activity.refreshSettingsItems();
    }
    
    /**
     * Search counterpart of openDefaultHomeAppSettings; a successful start sets
     * pendingSearchDefaultCheck so checkDefaultSearch on the next start looks at the default
     * assist app again.
     */
    static void openDefaultSearchAppSettings(final MainActivity activity) {
        if (activity.pendingSearchApp != null) {
            try {
                Intent intent;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                    intent = new Intent("android.settings.APPLICATION_SETTINGS");
                } else {
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                }
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.pendingSearchApp.packageName));
                activity.startActivity(intent);
                activity.pendingSearchDefaultCheck = true;
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Mirror of disableHomeExpand for search; the refresh drops the choose-search row.
     */
    static void disableSearchExpand(final MainActivity activity) {
        activity.setSearchExpandEnabled(false);
        AppUtils.disableSearchRedirect(activity.appContext);
        activity.refreshSettingsItems();
    }
    
    // 打开系统主屏选择
    static void launchHomeIntent(final MainActivity activity) {
        // Marks the home chooser as pending in the application object before starting an
        // ACTION_MAIN/CATEGORY_HOME intent. homeDefaultRequested is set only if the start
        // succeeded, which lets onNewIntent act on a "not set" result; on
        // ActivityNotFoundException the managed applications list opens and the flag is left as it
        // was.
        try {
            MyApplication app = MyApplication.getInstance();
            if (app != null) {
                app.setHomeChooserPending(Boolean.valueOf(true));
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(intent);
            activity.homeDefaultRequested = true;
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 打开系统搜索程序选择
    static void launchAssistIntent(final MainActivity activity) {
        // Same pattern for the ASSIST action: the assist chooser pending flag first, then
        // searchDefaultRequested only after a successful start.
        try {
            MyApplication app = MyApplication.getInstance();
            if (app != null) {
                app.setAssistChooserPending(Boolean.valueOf(true));
            }
            Intent intent = new Intent("android.intent.action.ASSIST");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivity(intent);
            activity.searchDefaultRequested = true;
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    static void openAbout(final MainActivity activity) {
        com.google.a.a.a.n.b().c("/about");
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
    
    /**
     * Order matters for the UI: the pref is written first so later reads see the panel as on, then
     * the button updates, then the service starts with the "on" toast.
     */
    static void enableControlPanel(final MainActivity activity) {
        QuickTouchPrefs.setControlPanelEnabled(activity, true);
        activity.updateToggleButton(true);
        activity.startFloatTouchService(true);
    }
    
    /**
     * Writes the pref, resets the button, stops the touch service, shows the "off" toast and
     * finally stops the watchdog service as well.
     */
    static void disableControlPanel(final MainActivity activity) {
        QuickTouchPrefs.setControlPanelEnabled(activity, false);
        activity.updateToggleButton(false);
        activity.stopService(new Intent(activity, FloatTouchService.class));
        ToastUtil.show(activity.appContext,
                activity.getResources().getString(R.string.toast_control_panel_status_off));
        WatchDogService.stopWatchDog(activity.appContext);
    }
    
    /**
     * Shown only while the prefs still ask for this tip, and through showDialogOnce so it does not
     * appear twice when reached from several callbacks.
     */
    private void showHomeExpandTip() {
        if (QuickTouchPrefs.getShowHomeExpandTip(appContext)) {
            showDialogOnce(DoubleHomeKeyTipDialog.newInstance(), "homeExpandTipDialog");
        }
    }
    
    private void showSearchExpandTip() {
        if (QuickTouchPrefs.getShowSearchExpandTip(appContext)) {
            showDialogOnce(SearchExpandTipDialog.newInstance(), "SearchExpandTipDialog");
        }
    }
    
    /**
     * Opened from onResume when two or more other home apps exist after this app became the
     * default home.
     */
    final void openHomeChooser() {
        Intent intent = new Intent(this, ChooseHomeActivity.class);
        startActivity(intent);
    }

    final void openSearchAppChooser() {
        Intent intent = new Intent(this, ChooseSearchAppActivity.class);
        startActivity(intent);
    }
    
    /**
     * The choose-home row comment is the prefix string, one space, then the label from
     * launcherHelper; it is rebuilt on each refresh so the row follows the current default.
     */
    private String buildHomeComment() {
        String homeLabel = launcherHelper.getHomeLabel();
        String strPrefix = this.getString(R.string.item_text_current_comment_prefix);
        return strPrefix + " " + homeLabel;
    }
    
    private String buildSearchComment() {
        String searchItemLabel = launcherHelper.getSearchLabel();
        String strPrefix = this.getString(R.string.item_text_current_comment_prefix);
        return strPrefix + " " + searchItemLabel;
    }
    
    /**
     * Returns an empty string if the package info lookup fails.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);  
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {  
            //  do nothing
        }
        return versionName;
    }
    
    /**
     * Returns 0 if the lookup fails; since onCreate only shows What's New for a stored code above
     * 0, a stored 0 never triggers it.
     */
    private int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);  
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {  
            //  do nothing
        }
        return versionCode;
    }
    
    /**
     * Opens the market details page for pkgName; every failure, including no store app, is
     * swallowed, so the call then has no effect.
     */
    public final void openMarketPage(final String pkgName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
        } catch (android.content.ActivityNotFoundException anfe1) {
            //  do nothing
        } catch (Exception ex) {
            //  do nothing
        }
    }
    
    /**
     * Two modes. After openDefaultSearchAppSettings, a default assist app in package "android"
     * brings the set-default prompt, and the flag is cleared whatever the outcome. Otherwise, with
     * search expand on, "android" brings a tip, and another app's package is stored in
     * pendingSearchApp with a clear-default tip; both set searchDefaultRequested so later results
     * are honoured. When this app is the default, or no target is found, nothing is shown.
     */
    final void checkDefaultSearch() {
        if (pendingSearchDefaultCheck) {
            LaunchTarget lt = AppUtils.getDefaultAssist(appContext);
            if ((lt != null) && ("android".equalsIgnoreCase(lt.packageName))) {
                android.support.v4.app.DialogFragment dialog = SetDefaultSearchPromptDialog
                        .newInstance();
                showDialogOnce(dialog, DIALOG_SEARCH_SET_DEFAULT);
            }
            pendingSearchDefaultCheck = false;
        } else { // Check if the search app was changed
            if (QuickTouchPrefs.getSearchExpandEnabled(appContext)) {
                LaunchTarget lt = AppUtils.getDefaultAssist(appContext);
                if (lt != null) {
                    if ("android".equalsIgnoreCase(lt.packageName)) {
                        android.support.v4.app.DialogFragment dialog = SetDefaultSearchTipDialog
                                .newInstance();
                        showDialogOnce(dialog, "EnabledDefaultSearchNotSetDialog");
                        searchDefaultRequested = true;
                    } else if (!lt.packageName.equalsIgnoreCase(appContext
                            .getPackageName())) {
                        pendingSearchApp = lt;
                        android.support.v4.app.DialogFragment dialog = ClearDefaultAppTipDialog
                                .newInstance();
                        showDialogOnce(dialog, "DefaultSearchChangedDialog");
                        searchDefaultRequested = true;
                    }
                }
            }
        }
    }
    
    /**
     * Syncs the expand list with the prefs without rebuilding it. Rows are found by id: toggles 3
     * and 5 only change state, while rows 4, 6 and 8 are added or removed, each inserted right
     * after the row it belongs to. Example with search supported but off and home just enabled:
     * [5, 3] becomes [5, 3, 4], then row 4 sits at position 2, so the hotspot row goes to 3,
     * giving [5, 3, 4, 8]. notifyDataChanged runs once at the end.
     */
    final void refreshSettingsItems() {
        homeExpandEnabled = QuickTouchPrefs.getHomeExpandEnabled(appContext);
        searchExpandEnabled = QuickTouchPrefs.getSearchExpandEnabled(appContext);
        
        if (homeExpandEnabled) {
            // Row 3 is added unconditionally in onCreate and is never removed, so the lookup and
            // the cast can rely on it.
            int homeExpandPos = expandSettingsAdapter.getPositionById(3);
            ThinkListToggleItem homeExToggleItem = (ThinkListToggleItem) expandSettingsAdapter.getItemById(3);
            homeExToggleItem.setToggleButtonEnabled(homeExpandEnabled);
            // A negative position means the row is missing, so it is created with its current
            // comment; otherwise only the comment is refreshed, since the default home may have
            // changed while away.
            if (expandSettingsAdapter.getPositionById(4) < 0) {
                ThinkListTextOperationItem chooseDefaultHomeItem = new ThinkListTextOperationItem(this, 4,
                        getString(R.string.setting_title_choose_default_home));
                chooseDefaultHomeItem.setThinkItemClickListener(settingsClickListener);
                chooseDefaultHomeItem.setComment(buildHomeComment());
                applyItemStyle(chooseDefaultHomeItem);
                expandSettingsAdapter.addItem(homeExpandPos + 1, chooseDefaultHomeItem);
            } else {
                ((ThinkListTextOperationItem)expandSettingsAdapter.getItemById(4)).setComment(buildHomeComment());
            }
        } else {
            ((ThinkListToggleItem)expandSettingsAdapter.getItemById(3)).setToggleButtonEnabled(homeExpandEnabled);
            if (expandSettingsAdapter.getPositionById(4) > 0) {
                expandSettingsAdapter.removeItemById(4);
            }
        }
        
        // Row 5 exists only when search expand is supported, so this block is skipped otherwise
        // and getItemById(5) is never reached without it.
        if (launcherHelper.isSearchExpandSupported()) {
            if (searchExpandEnabled) {
                int searchExpandPos = expandSettingsAdapter.getPositionById(5);
                ThinkListToggleItem searchExToggleItem = (ThinkListToggleItem) expandSettingsAdapter.getItemById(5);
                searchExToggleItem.setToggleButtonEnabled(searchExpandEnabled);
                
                // The choose-search row needs cached launcher items; with none, the toggle still
                // shows as on but no row is added.
                if (launcherHelper.getCachedItems() != null && launcherHelper.getCachedItems().size() > 0) {
                    if (expandSettingsAdapter.getPositionById(6) < 0) {
                        ThinkListTextOperationItem chooseSearchItem = new ThinkListTextOperationItem(this, 6,
                                getString(R.string.setting_title_choose_default_search));
                        chooseSearchItem.setThinkItemClickListener(settingsClickListener);
                        chooseSearchItem.setComment(buildSearchComment());
                        applyItemStyle(chooseSearchItem);
                        expandSettingsAdapter.addItem(searchExpandPos + 1, chooseSearchItem);
                    } else {
                        ((ThinkListTextOperationItem)expandSettingsAdapter.getItemById(6)).setComment(buildSearchComment());
                    }
                }
            } else {
                ((ThinkListToggleItem)expandSettingsAdapter.getItemById(5)).setToggleButtonEnabled(searchExpandEnabled);
                if (expandSettingsAdapter.getPositionById(6) > 0) {
                    expandSettingsAdapter.removeItemById(6);
                }
            }
        }
        
        // 判断"隐藏热区"是否显示
        if (homeExpandEnabled || searchExpandEnabled) {
            // Row 8 goes after the last home row: after row 4 when home expand is on, otherwise
            // after row 3 when only search is on. Once present it is kept, and its toggle state is
            // not re-read here.
            boolean isHideHotspot = QuickTouchPrefs.getHideHotspot(appContext);
            if (expandSettingsAdapter.getPositionById(8) < 0) {
                int lastItemPos;
                if (homeExpandEnabled) {
                    lastItemPos = expandSettingsAdapter.getPositionById(4);
                } else {
                    lastItemPos = expandSettingsAdapter.getPositionById(3);
                }
                ThinkListToggleItem hotspotToggleItem = new ThinkListToggleItem(this, 8,
                        getString(R.string.setting_title_hide_hotspot), isHideHotspot);
                hotspotToggleItem.setToggleButtonClickListener(toggleClickListener);
                applyItemStyle(hotspotToggleItem);
                expandSettingsAdapter.addItem(lastItemPos + 1, hotspotToggleItem);
            }
        } else {
            if (expandSettingsAdapter.getPositionById(8) > 0) {
                expandSettingsAdapter.removeItemById(8);
            }
        }
        
        expandSettingsAdapter.notifyDataChanged();
    }
    
    /**
     * Reads both prefs fresh instead of the cached fields, so the answer holds even before
     * refreshSettingsItems has run.
     */
    public final boolean isAnyExpandEnabled() {
        boolean isHomeExpand = QuickTouchPrefs.getHomeExpandEnabled(appContext);
        boolean isSearchExpand = QuickTouchPrefs.getSearchExpandEnabled(appContext);
        return isHomeExpand || isSearchExpand;
    }
    
    /**
     * Acts only while search expand is off. If applySearchExpand switched it on at once, because
     * this app is already the default assist handler, the toggle row is turned on and the list
     * refreshed; otherwise a dialog is left for the user and the row is untouched.
     */
    public final void enableSearchExpand() {
        boolean isSearchExpand = QuickTouchPrefs.getSearchExpandEnabled(appContext);
        if (!isSearchExpand) {
            if (applySearchExpand()) {
                ThinkListToggleItem toggleItem = 
                        ((ThinkListToggleItem)expandSettingsAdapter.getItemById(5));
                toggleItem.setToggleButtonEnabled(true);
                refreshSettingsItems();
            }
        }
    }
    
    /**
     * Toggles home expand against the stored state and returns whether the change took effect now.
     * Turning off always succeeds. Turning on first enables the home redirect, then looks at the
     * default home: this app's package stores the enable, shows the tip and returns true; package
     * "android" shows the set-default tip; any other package is saved in pendingHomeApp, the
     * application object and the prefs before the clear-default dialog opens. Those cases, and a
     * null target, return false with the pref unchanged.
     */
    public final boolean applyHomeExpand() {
        // This local shadows the field of the same name; the field is only updated on the
        // successful enable path below.
        boolean homeExpandEnabled = QuickTouchPrefs.getHomeExpandEnabled(appContext);
        if (!homeExpandEnabled) {
            AppUtils.enableHomeRedirect(appContext);
            LaunchTarget lt = AppUtils.getDefaultHome(appContext);
            if (lt != null) {

                if ("android".equalsIgnoreCase(lt.packageName)) {
                    SetHomeDefaultTipDialog.newInstance().show(getSupportFragmentManager(), DIALOG_HOME_SET_DEFAULT);
                } else if (lt.packageName.equalsIgnoreCase(appContext.getPackageName())) {
                    this.setHomeExpandEnabled(true);
                    this.homeExpandEnabled = true;
                    this.showHomeExpandTip();
                    return true;
                } else {
                    pendingHomeApp = lt;
                    MyApplication app = MyApplication.getInstance();
                    if (app != null) {
                        app.setHomeTarget(lt);
                    }
                    if (pendingHomeApp != null) {
                        QuickTouchPrefs.setHomeAppPkgName(appContext, pendingHomeApp.packageName);
                        QuickTouchPrefs.setHomeAppActName(appContext, pendingHomeApp.className);
                    }
                    
                    ClearHomeDefaultDialog.newInstance().show(getSupportFragmentManager(), "clearDefaultHomeDialog");
                }
            }
            return false;
        } else {
            this.setHomeExpandEnabled(false);
            AppUtils.disableHomeRedirect(appContext);
            return true;
        }
    }
    
    /**
     * Search mirror of applyHomeExpand using the default assist handler; here the tip is shown
     * before the enable is stored.
     */
    public final boolean applySearchExpand() {
        boolean searchExpandEnabled = QuickTouchPrefs.getSearchExpandEnabled(appContext);
        if (!searchExpandEnabled) {
            AppUtils.enableSearchRedirect(appContext);
            
            LaunchTarget lt = AppUtils.getDefaultAssist(appContext);
            if (lt != null) {
                if ("android".equalsIgnoreCase(lt.packageName)) {
                    SetDefaultSearchPromptDialog.newInstance().show(getSupportFragmentManager(), DIALOG_SEARCH_SET_DEFAULT);
                } else if (lt.packageName.equalsIgnoreCase(appContext.getPackageName())) {
                    this.showSearchExpandTip();
                    this.setSearchExpandEnabled(true);
                    this.searchExpandEnabled = true;
                    return true;
                } else {
                    pendingSearchApp = lt;
                    MyApplication app = MyApplication.getInstance();
                    if (app != null) {
                        app.setAssistTarget(lt);
                    }
                    if (pendingSearchApp != null) {
                        QuickTouchPrefs.setSearchAppPkgName(appContext, pendingSearchApp.packageName);
                        QuickTouchPrefs.setSearchAppActName(appContext, pendingSearchApp.className);
                    }
                    
                    ClearSearchDefaultDialog.newInstance().show(getSupportFragmentManager(), "clearDefaultHomeDialog");
                }
            }
            
            return false;
        }
        else {
            this.setSearchExpandEnabled(false);
            AppUtils.disableSearchRedirect(appContext);
            return true;
        }
    }
    
    /**
     * Flips the hotspot indicator pref; the broadcast goes out only while the control panel is
     * enabled.
     */
    public final void toggleHotspotArrow() {
        boolean showArrow = QuickTouchPrefs.getShowHotspotIndicator(appContext);
        QuickTouchPrefs.setShowHotspotIndicator(appContext, !showArrow);
        
        boolean controlpanelEnabled = QuickTouchPrefs.getControlPanelEnabled(appContext);
        if (controlpanelEnabled) {
            sendBroadcast(new Intent(TISP_HIDDEN_BAR_CHANGED));
        }
    }
    
    /**
     * Same pattern as toggleHotspotArrow for the hide-hotspot pref.
     */
    public final void toggleHideHotspot() {
        boolean isHideHotspot = QuickTouchPrefs.getHideHotspot(appContext);
        QuickTouchPrefs.setHideHotspot(appContext, !isHideHotspot);
        
        boolean controlpanelEnabled = QuickTouchPrefs.getControlPanelEnabled(appContext);
        if (controlpanelEnabled) {
            sendBroadcast(new Intent(TISP_HIDDEN_BAR_CHANGED));
        }
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        
        // 隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // appContext and launcherHelper must be set before the lists are built, because
        // buildHomeComment and buildSearchComment read launcherHelper.
        appContext = getApplicationContext();
        launcherHelper = HomeSearchLauncher.getInstance(appContext);
        this.setContentView(R.layout.main);
        
        findViewById(R.id.th_btn_title_left_button).setVisibility(View.GONE);
        findViewById(R.id.th_iv_title_left_splitter).setVisibility(View.GONE);
        
        ImageButton btnLogo = (ImageButton) findViewById(R.id.th_iv_logo);
        btnLogo.setImageResource(R.drawable.ic_app_title_icon);
        btnLogo.setOnClickListener(new MainAboutClickListener(this));

        ImageButton btnRight = (ImageButton) findViewById(R.id.th_btn_title_right_button);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.drawable.ic_more_app_selector);
        btnRight.setOnClickListener(new MoreAppsClickListener(this));
        
        ((TextView)findViewById(R.id.th_tv_title)).setText(R.string.app_name);
        
        // The button reflects the stored panel state at creation; later changes come through
        // enableControlPanel and disableControlPanel.
        toggleButton = (Button) this.findViewById(R.id.btn_touch_srv_status);
        updateToggleButton(QuickTouchPrefs.getControlPanelEnabled(this));
        toggleButton.setOnClickListener(new MainStartClickListener(this));
        
        // Row ids are per list: id 8 here and id 8 in the expand list are separate rows, as are
        // ids 1 to 4 in the more list.
        List<ThinkListItem> settingNormalList = new LinkedList<ThinkListItem>();
        final ThinkListTextOperationItem touchStyleItem = new ThinkListTextOperationItem(this, 
                1, getString(R.string.setting_title_config_touch_style));
        touchStyleItem.setThinkItemClickListener(this.settingsClickListener);
        applyItemStyle(touchStyleItem);
        settingNormalList.add(touchStyleItem);
        
        boolean showArrow = QuickTouchPrefs.getShowHotspotIndicator(this);
        final ThinkListToggleItem showHotspotArrawItem = new ThinkListToggleItem(this,
                2, getString(R.string.setting_title_hotspot_arraw), showArrow);
        showHotspotArrawItem.setToggleButtonClickListener(this.toggleClickListener);
        applyItemStyle(showHotspotArrawItem);
        settingNormalList.add(showHotspotArrawItem);

        boolean showNotificationBar = QuickTouchPrefs.getShowNotificationBar(this);
        final ThinkListToggleItem showNotificationBarItem = new ThinkListToggleItem(this,
                7, getString(R.string.setting_title_show_notification), showNotificationBar);
        showNotificationBarItem.setToggleButtonClickListener(this.toggleClickListener);
        applyItemStyle(showNotificationBarItem);
        settingNormalList.add(showNotificationBarItem);

        ThinkListTextOperationItem systemTogglesConfigItem = new ThinkListTextOperationItem(this,
                8, getString(R.string.setting_title_system_toggles_config));
        systemTogglesConfigItem.setThinkItemClickListener(this.settingsClickListener);
        applyItemStyle(systemTogglesConfigItem);
        settingNormalList.add(systemTogglesConfigItem);
        
        ThinkListTextOperationItem extendTogglesConfigItem = new ThinkListTextOperationItem(this,
                9, getString(R.string.setting_title_extend_toggles_config));
        extendTogglesConfigItem.setThinkItemClickListener(this.settingsClickListener);
        applyItemStyle(extendTogglesConfigItem);
        settingNormalList.add(extendTogglesConfigItem);
        
        // 应用触屏样式设置项
        ThinkList settingsListView = (ThinkList) this.findViewById(R.id.tlv_settings);
        settingsListAdapter = new ThinkListAdapter(settingNormalList);
        settingsListView.setAdapter(settingsListAdapter);

        // The expand list starts as search toggle (5), choose search (6), home toggle (3), choose
        // home (4), hide hotspot (8), with rows 6, 4 and 8 present only when their feature is on;
        // refreshSettingsItems inserts rows later relative to this order.
        List<ThinkListItem> expandSettingList = new LinkedList<ThinkListItem>();
        
        // Stays false when search expand is unsupported, so a stored true value cannot add the
        // hide-hotspot row by itself.
        boolean isSearchExpandEnabled;
        if (launcherHelper.isSearchExpandSupported()) {
            // 搜索扩展是否可用
            isSearchExpandEnabled = QuickTouchPrefs.getSearchExpandEnabled(appContext);
            this.searchExpandEnabled = isSearchExpandEnabled;
            final ThinkListToggleItem enableSearchExpandItem = new ThinkListToggleItem(this,
                    5, getString(R.string.setting_title_search_expand), searchExpandEnabled);
            enableSearchExpandItem.setComment(getString(R.string.setting_comment_search_expand));
            enableSearchExpandItem.setToggleButtonClickListener(this.toggleClickListener);
            applyItemStyle(enableSearchExpandItem);
            expandSettingList.add(enableSearchExpandItem);
            
            if (searchExpandEnabled 
                    && launcherHelper.getCachedItems() != null && launcherHelper.getCachedItems().size() > 0) {
                ThinkListTextOperationItem chooseDefaultSearchItem = new ThinkListTextOperationItem(this,
                        6, getString(R.string.setting_title_choose_default_search));
                chooseDefaultSearchItem.setThinkItemClickListener(this.settingsClickListener);
                chooseDefaultSearchItem.setComment(buildSearchComment());
                applyItemStyle(chooseDefaultSearchItem);
                expandSettingList.add(chooseDefaultSearchItem);
            }
        } else {
            isSearchExpandEnabled = false;
        }
        
        // 主屏扩展是否可用
        boolean isHomeExpandEnabled = QuickTouchPrefs.getHomeExpandEnabled(appContext);
        homeExpandEnabled = isHomeExpandEnabled;
        final ThinkListToggleItem enableHomeExpandItem = new ThinkListToggleItem(this,
                3, getString(R.string.setting_title_home_expand), isHomeExpandEnabled);
        enableHomeExpandItem.setComment(getString(R.string.setting_comment_home_expand));
        enableHomeExpandItem.setToggleButtonClickListener(this.toggleClickListener);
        applyItemStyle(enableHomeExpandItem);
        expandSettingList.add(enableHomeExpandItem);
        
        // The choose-home row exists only while home expand is on, matching what
        // refreshSettingsItems keeps later.
        if (isHomeExpandEnabled) {
            ThinkListTextOperationItem chooseDefaultHomeItem = new ThinkListTextOperationItem(this,
                    4, getString(R.string.setting_title_choose_default_home));
            chooseDefaultHomeItem.setThinkItemClickListener(this.settingsClickListener);
            chooseDefaultHomeItem.setComment(buildHomeComment());
            applyItemStyle(chooseDefaultHomeItem);
            expandSettingList.add(chooseDefaultHomeItem);
        }
        
        if (isHomeExpandEnabled || isSearchExpandEnabled) {
            boolean isHideHotspot = QuickTouchPrefs.getHideHotspot(this);
            final ThinkListToggleItem hideHotspotItem = new ThinkListToggleItem(this,
                    8, getString(R.string.setting_title_hide_hotspot), isHideHotspot);
            hideHotspotItem.setToggleButtonClickListener(this.toggleClickListener);
            applyItemStyle(hideHotspotItem);
            expandSettingList.add(hideHotspotItem);
        }
        
        // 应用扩展设置项
        ThinkList expandSettingsListView = (ThinkList) this.findViewById(R.id.tlv_expand_settings);
        expandSettingsAdapter = new ThinkListAdapter(expandSettingList);
        expandSettingsListView.setAdapter(expandSettingsAdapter);
        
        // 更多菜单项
        List<ThinkListItem> moreItemList = new LinkedList<ThinkListItem>();
        ThinkListTextOperationItem feedbackItem = new ThinkListTextOperationItem(this, 
                1, getString(R.string.item_text_feedback));
        feedbackItem.setThinkItemClickListener(this.moreClickListener);
        applyItemStyle(feedbackItem);
        moreItemList.add(feedbackItem);
        
        ThinkListTextOperationItem shareItem = new ThinkListTextOperationItem(this, 
                2, getString(R.string.item_text_share));
        shareItem.setThinkItemClickListener(this.moreClickListener);
        applyItemStyle(shareItem);
        moreItemList.add(shareItem);

        ThinkListTextOperationItem rateItem = new ThinkListTextOperationItem(this, 
                3, getString(R.string.item_text_rate));
        rateItem.setThinkItemClickListener(this.moreClickListener);
        applyItemStyle(rateItem);
        moreItemList.add(rateItem);
        
        ThinkListTextOperationItem showGuideItem = new ThinkListTextOperationItem(this, 
                4, getString(R.string.item_text_show_guide));
        showGuideItem.setThinkItemClickListener(this.moreClickListener);
        applyItemStyle(showGuideItem);
        moreItemList.add(showGuideItem);
        
        ThinkList moreItemListView = (ThinkList) this.findViewById(R.id.tlv_more);
        ThinkListAdapter moreItemListAdapter = new ThinkListAdapter(moreItemList);
        moreItemListView.setAdapter(moreItemListAdapter);
        
        String adsUnitId = "ADMOB_PUBLISHER_ID";
        int adPosValue = QuickTouchPrefs.getAdsPosition(this);
        int adsContainerId;
        String adScreenTag;
        // The ad container follows the stored position: 0 picks the top container, 1 or any other
        // value the bottom one. If the layout lacks that container, no ad view is created and
        // this.adView stays null.
        if (adPosValue == 0) {
            adsContainerId = R.id.ll_ad_top;
            adScreenTag = "main_activity_top";
        } else if (adPosValue == 1) {
            adsContainerId = R.id.ll_ad_bottom;
            adScreenTag = "main_activity_bottom";
        }  else { // 默认为底部
            adsContainerId = R.id.ll_ad_bottom;
            adScreenTag = "main_activity_bottom";
        }
        
        LinearLayout adsContainer = (LinearLayout) findViewById(adsContainerId);
        AdView adView = null;
        if (adsContainer != null) {
            adView = new AdView(this, AdSize.b, adsUnitId);
            adsContainer.addView(adView);
            AdRequest request = new AdRequest();
            adView.a(request);
            adView.setAdListener(new AdClickListener(adScreenTag));
        }

        this.adView = adView;
        
        // Dialog and counter logic runs only without saved state, so a recreated activity neither
        // shows these dialogs again nor counts another launch.
        if (savedState == null) {
            // Show the app guide once, then close this screen.
            final boolean showInitGuide = QuickTouchPrefs.getShowInitGuide(this);
            if (showInitGuide) {
                Intent getStartedIntent = new Intent(this, AppGuideActivity.class);
                this.startActivity(getStartedIntent);
                QuickTouchPrefs.clearShowInitGuide(appContext);
                // The flag is cleared before finishing, so the next launch gets past the guide;
                // returning here also leaves the rest of onCreate unrun.
                this.finish();
                return;
            }

            // Launch "What's New" dialog if needed. The dialog should be
            // displayed when the app is updated.
            boolean firstLaunch = QuickTouchPrefs.isFreshInstall(this);
            // Fresh install stores the current version code and flags the swipe tip. On later
            // launches a stored code above 0 and below the current one shows What's New and stores
            // the new code, for example stored 12 and current 13.
            if (firstLaunch) {
                showSwipeExpandTip = true;
                int versionCode = getVersionCode();
                QuickTouchPrefs.setVersionCode(this, versionCode);
            } else {
                int versionCode = getVersionCode();
                int settingsVersion = QuickTouchPrefs.getVersionCode(this);
                if (settingsVersion > 0 && settingsVersion < versionCode) {
                    android.support.v4.app.DialogFragment dialog = WhatIsNewDialog
                            .newInstance(getVersionName());
                    dialog.show(getSupportFragmentManager(), "whatsNewDialog");
                    int currentVersion = getVersionCode();
                    QuickTouchPrefs.setVersionCode(this, currentVersion);
                }
            }

            // The stored count before this launch picks the dialog: 24 gives the smart lock
            // suggestion, 34 and 44 each a promotion guarded by its own shown flag. The count is
            // raised afterwards, so each threshold is met on one launch only, e.g. 24 is read, the
            // dialog shows and 25 is written.
            int launchedTimes = QuickTouchPrefs.getLaunchedTimes(this);
            if (launchedTimes == 24) {
                SmartLockSuggestionDialog.newInstance().show(getSupportFragmentManager(),
                        "suggestSmartLockDialog");
            } else if (launchedTimes == 34) {
                boolean hasShown = QuickTouchPrefs
                        .getHasShownPSPromotion(this);
                if (!hasShown) {
                    PromotionDialog.newInstance(1).show(getSupportFragmentManager(),
                            "promotionDialog");
                    QuickTouchPrefs.markHasShownPSPromotion(MainActivity.this);
                }
            } else if (launchedTimes == 44) {
                boolean hasShown = QuickTouchPrefs
                        .getHasShownGVPromotion(this);
                if (!hasShown) {
                    PromotionDialog.newInstance(0).show(getSupportFragmentManager(),
                            "promotionDialog");
                    QuickTouchPrefs.markHasShownGVPromotion(MainActivity.this);
                }
            }
            launchedTimes++;
            QuickTouchPrefs.setLaunchedTimes(this, launchedTimes);
        }

        // Tells the first onResume to skip the refresh and result checks, since the lists were
        // just built from the prefs.
        skipNextResume = true;
    }

    @Override
    protected void onDestroy() {
        // The container is looked up again from the current pref, choosing bottom for any value
        // other than 0 as onCreate does; the ad view is removed from it only when both exist, and
        // super.onDestroy runs last.
        AdView adView = this.adView;
        int adsPosValue = QuickTouchPrefs.getAdsPosition(this);
        int adsContainerId;
        if (adsPosValue == 0) {
            adsContainerId = R.id.ll_ad_top;
        } else {
            adsContainerId = R.id.ll_ad_bottom;
        }
        LinearLayout adsContainer = (LinearLayout) findViewById(adsContainerId);
        if (adsContainer != null && adView != null) {
            adsContainer.removeView(adView);
            adView.a();
        }
        
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Reads chooser results delivered to this running activity. A "ready" result is always
        // recorded; a "not set" result only when this screen asked for it. Android calls
        // onNewIntent before the following onResume, which acts on these flags.
        if (intent != null && intent.getExtras() != null) {
            String homeState = intent.getStringExtra(EXTRA_HOME_RESULT_STATE);
            if (homeState != null) {
                if (homeState.equals("HomeDefaultResultReady")) {
                    homeDefaultResultReady = true;
                } else if (homeState.equals("HomeDefaultResultNotSet") && homeDefaultRequested) {
                    pendingSetHomeDialog = true;
                }
            }
            
            String searchState = intent.getStringExtra("SearchDefaultActiveResult");
            if (searchState != null) {
                if (searchState.equals("SearchDefaultResultReady")) {
                    searchDefaultResultReady = true;
                } else if (searchState.equals("SearchDefaultResultNotSet") && searchDefaultRequested) {
                    pendingSetSearchDialog = true;
                }
            }
        }
    }
    
    @Override
    protected void onResume() {
        // Home results use a priority chain: a fresh result, then a pending tip, then a pending
        // set-default prompt, so at most one home branch runs per resume; search follows its own
        // chain independently.
        if (!skipNextResume) {
            // 刷新“扩展设置”列表项
            refreshSettingsItems();
            
            // 检查默认主屏的设置结果
            if (homeDefaultResultReady) {
                homeDefaultResultReady = false;
                
                // When this app is now the default home and two or more other home apps exist, the
                // chooser opens first and the tip waits for a later resume through
                // pendingHomeExpandTip; with fewer, the tip shows now. Example: one other launcher
                // gives size 1, so the tip shows at once.
                boolean isExpandSet = AppUtils.isDefaultHome(appContext);
                if (isExpandSet) {
                    
                    List<LaunchTarget> homeApps = AppUtils.getHomeAppsExcludingSelf(this.getApplicationContext());
                    
                    if (homeApps != null && homeApps.size() >= 2) {
                        // 有多个主屏程序时显示主屏选择列表
                        com.google.a.a.a.n.b().c("/MultipleHomeChoose");
                        this.openHomeChooser();
                        pendingHomeExpandTip = true;
                    } else {
                        showHomeExpandTip();
                    }
                }
                // Clearing the request here means a later "not set" result no longer raises the
                // set-default prompt.
                if (homeDefaultRequested) {
                    homeDefaultRequested = false;
                }
            } else if (pendingHomeExpandTip) {
                showHomeExpandTip();
                pendingHomeExpandTip = false;
            } else if (pendingSetHomeDialog) {
                showDialogOnce(SetHomeDefaultTipDialog.newInstance(), DIALOG_HOME_SET_DEFAULT);
                pendingSetHomeDialog = false;
            }

            // Check the default search app result
            if (searchDefaultResultReady) {
                searchDefaultResultReady = false;
                boolean isExpandSet = AppUtils.isDefaultAssist(appContext);
                if (isExpandSet) {
                    List<LaunchTarget> launchTargets = AppUtils.getAssistApps(appContext);
                    // Null or fewer than two assist apps shows the tip now; otherwise the search
                    // chooser opens and the tip is deferred through pendingSearchExpandTip.
                    if (launchTargets == null || launchTargets.size() < 2) {
                        showSearchExpandTip();
                    } else {
                        com.google.a.a.a.n.b().c("/MultipleSearchChoose");
                        this.openSearchAppChooser();
                        pendingSearchExpandTip = true;
                    }
                }
                if (searchDefaultRequested) {
                    searchDefaultRequested = false;
                }
            } else if (pendingSearchExpandTip) {
                showSearchExpandTip();
                pendingSearchExpandTip = false;
            } else if (pendingSetSearchDialog) {
                showDialogOnce(SetDefaultSearchPromptDialog.newInstance(), DIALOG_SEARCH_SET_DEFAULT);
                pendingSetSearchDialog = false;
            }
        } else {
            // The first resume after onCreate only clears the flag.
            skipNextResume = false;
        }
        super.onResume();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        com.google.a.a.a.n.a().a(this);
        
        // Records whether a home prompt was queued in this start, so the search check below can be
        // skipped.
        boolean homeDialogQueued = false;
        // The service is restarted on every start while the panel is enabled, with a toast and the
        // swipe tip only while showSwipeExpandTip is set.
        boolean controlpanelEnabled = QuickTouchPrefs.getControlPanelEnabled(this);
        if (controlpanelEnabled) {
            if (showSwipeExpandTip) {
                startFloatTouchService(true);
                // 提示用户开启及使用扩展功能
                SwipeExpandTipDialog.newInstance().show(getSupportFragmentManager(), "swipeExpandTipDialog");
            } else {
                startFloatTouchService(false);
            }
        }
        
        // After returning from the home app's details page, a default home in package "android" is
        // treated as still needing a choice and the set-default tip shows; the flag is cleared
        // either way. Otherwise, with home expand on, the default is checked on every start:
        // "android" asks the user to set it, and another app's package is stored for clearing;
        // both mark homeDefaultRequested.
        if (waitingHomeSettingsReturn) {
            LaunchTarget lt = AppUtils.getDefaultHome(appContext);
            if (lt != null && "android".equalsIgnoreCase(lt.packageName)) {
                homeDialogQueued = true;
                showDialogOnce(SetHomeDefaultTipDialog.newInstance(), DIALOG_HOME_SET_DEFAULT);
            }
            waitingHomeSettingsReturn = false;
        } else {
            boolean isHomeExpandEnabled = QuickTouchPrefs.getHomeExpandEnabled(appContext);
            if (isHomeExpandEnabled) {
                LaunchTarget lt = AppUtils.getDefaultHome(appContext);
                if (lt != null) {
                    if ("android".equalsIgnoreCase(lt.packageName)) {
                        homeDialogQueued = true;
                        showDialogOnce(SetDefaultAppTipDialog.newInstance(), "EnabledDefaultHomeNotSetDialog");
                        homeDefaultRequested = true;
                    } else if (!lt.packageName.equalsIgnoreCase(appContext.getPackageName())) {
                        homeDialogQueued = true;
                        pendingHomeApp = lt;
                        showDialogOnce(DefaultHomeChangedDialog.newInstance(), "DefaultHomeChangedDialog");
                        homeDefaultRequested = true;
                    }
                }
            }
        }
        
        // homeDialogQueued is set only when a home-default dialog was queued above. In that case the
        // search default checks are skipped for this start, so the two prompts do not appear
        // together.
        if (!homeDialogQueued) {
            this.checkDefaultSearch();
        }

        // The enter broadcast goes out on every start; the matching exit broadcast is sent from
        // onStop.
        sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.ENTER_MAIN_ACTIVITY"));
        exitBroadcastPending = true;
    }

    @Override
    protected void onStop() {
        com.google.a.a.a.n.a().b(this);

        super.onStop();
        // Sent after super.onStop, only while exitBroadcastPending is true.
        if (exitBroadcastPending) {
            sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.EXIT_MAIN_ACTIVITY"));
        }
    }
    
    /**
     * Shows the search expand suggestion only while showSwipeExpandTip is set and
     * FeatureChecker.isSupported is true; the flag is cleared either way, which also stops later
     * onStart calls from showing the swipe tip again.
     */
    public final void showExpandSuggestion() {
        if (showSwipeExpandTip) {
            boolean isFeatureEnabled = FeatureChecker.isSupported(appContext);
            if (isFeatureEnabled) {
                SuggestSearchExpandDialog.newInstance().show(getSupportFragmentManager(), "suggestExpandTipDialog");
            }
            
            showSwipeExpandTip = false;
        }
    }
    
    /**
     * Each promotion bundles a screenshot drawable, three string resources, an icon drawable and a
     * package name.
     */
    static PromotionInfo galleryVaultPromotion = new PromotionInfo(
            R.drawable.promotion_screen_shot_gv, R.string.promotion_dialog_content1_gv,
            R.string.promotion_dialog_content2_gv, R.string.promotion_dialog_feature_description_gv,
            R.drawable.ic_gallery_vault, "com.welvelix.galleryvault");

    static PromotionInfo privateSpacePromotion = new PromotionInfo(
            R.drawable.promotion_screen_shot_ps, R.string.promotion_dialog_content1_ps,
            R.string.promotion_dialog_content2_ps, R.string.promotion_dialog_feature_description_ps,
            R.drawable.ic_private_space_free, "com.welvelix.privatespacefree");
}
