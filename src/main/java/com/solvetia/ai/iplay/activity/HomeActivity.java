/*
 * Home screen of a TV-style app: a two-page ViewPager driven by focusable tab views, a status bar
 * that cycles text ads, and handlers for app-wide EventBus events. onCreate binds views, builds
 * the pager, registers a system-dialog receiver and starts a background recommendation load.
 * onStart checks the session key and requests the ad list, trying each entry of AppConfig.hosts in
 * turn on failure. A successful ad reply feeds adHandler, which keeps calling showNextAd on a
 * timer. Back must be pressed twice within three seconds to quit, and onDestroy ends the process
 * unless a re-login is under way.
 */
package com.solvetia.ai.iplay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.aitak.jni.ErrorCodes;
import com.aitak.model.VodHpRecmdResp;
import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.adapter.HomePagerAdapter;
import com.solvetia.ai.iplay.base.BaseDialog;
import com.solvetia.ai.iplay.dialog.StateDialog;
import com.solvetia.ai.iplay.fragment.HomeFragment;
import com.solvetia.ai.iplay.fragment.PageFragment;
import com.solvetia.ai.iplay.fragment.RecommendFragment;
import com.solvetia.ai.iplay.util.AppConfig;
import com.solvetia.ai.iplay.util.AppUtil;
import com.solvetia.ai.iplay.util.ConfigManager;
import com.solvetia.ai.iplay.util.Logger;
import com.solvetia.ai.iplay.model.AdInfo;
import com.solvetia.ai.iplay.model.FinishEvent;
import com.solvetia.ai.iplay.model.FirstPageAdInfo;
import com.solvetia.ai.iplay.model.ReLoginEvent;
import com.solvetia.ai.iplay.model.StateEvent;
import com.solvetia.ai.iplay.service.HomeWatcherReceiver;
import com.solvetia.ai.iplay.view.FocusLayout;
import com.solvetia.ai.iplay.view.StatusBar;
import com.common.util.CryptUtil;
import com.google.gson.Gson;
import com.tvbus.engine.TVService;

import ev.player.model.ExitEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeActivity extends FragmentActivity implements OnFocusChangeListener, OnClickListener {

    private Context context;
    private ViewPager viewPager;
    private TextView tabFirst;
    private TextView tabThird;
    private TextView tabFourth;
    private TextView tabFifth;
    private TextView tabSixth;
    private TextView tabSecond;
    private Logger logger = Logger.getInstance();
    private FocusLayout focusLayout;
    private StatusBar statusBar;
    /**
     * One worker thread, so LoadRecommendTask runs on its own executor rather than AsyncTask's
     * shared default.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Position of the next ad in adList; showNextAd wraps it to 0 once it passes the end and
     * increments it after every attempt.
     */
    private int adIndex = 0;
    /**
     * Each successful ad reply replaces this list. It becomes null when the decrypted content
     * parses to null, and showNextAd turns null back into an empty list.
     */
    private List<AdInfo> adList = new ArrayList<AdInfo>();
    /**
     * Fallback ads read by showNextAd under key 1 when adList is empty.
     */
    private Map<Integer, List<AdInfo>> adCache = new HashMap<Integer, List<AdInfo>>();

    /**
     * Armed by the first back press. Cleared by MSG_EXIT_RESET three seconds later or by every
     * onStart.
     */
    private boolean exitPending = false;
    /**
     * Set first in onDestroy so late focus callbacks and queued ad messages stop touching views.
     */
    private boolean destroyed = false;
    /**
     * When true, onDestroy skips the FinishEvent and the process kill, so the MainActivity opened
     * for re-login survives.
     */
    private boolean reLoginRequested = false;

    private final int MSG_AD_SHOW = 1004;
    private final int MSG_EXIT_RESET = 1005;
    /**
     * Passed to StateDialog and compared in DismissHandler to decide whether a dismissal closes
     * this screen.
     */
    private final int REQ_STATE_DIALOG = 102;

    private List<PageFragment> pages;
    private HomePagerAdapter pagerAdapter;
    /**
     * Hosts that already failed in the current round. Its size is the index of the next host, so
     * after hosts[0] and hosts[1] fail the next request goes to hosts[2].
     */
    private Set<String> triedAdUrls = new HashSet<String>();
    /**
     * False from the callback's onStart until success or failure. requestAds returns early while
     * it is false, so a repeated onStart does not start a second request.
     */
    private boolean adRequestIdle = true;
    private HomeWatcherReceiver homeWatcher = null;

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS. The receiver is kept in a field so onDestroy can
     * unregister it.
     */
    private void registerHomeWatcher(final Context context) {
        homeWatcher = new HomeWatcherReceiver();
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcher, intentFilter);
    }

    /**
     * A tab gaining focus switches the page and refreshes it. Selection is cleared because focus
     * alone marks the active tab. When focus leaves a tab for the page content, the tab is marked
     * selected so it stays highlighted.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (destroyed) return;
        if (hasFocus) {
            selectTabPage(view);
            clearTabSelection();
            pages.get(viewPager.getCurrentItem()).refresh();
            return;
        }

        view.setSelected(true);
    }

    /**
     * Same page switch as on focus, but the selected state of the tabs is left as it is.
     */
    @Override
    public void onClick(View view) {
        selectTabPage(view);
        pages.get(viewPager.getCurrentItem()).refresh();
    }

    /**
     * The focus overlay is hidden while the pager scrolls, because its frame would sit at the old
     * position. On idle it is moved to the current focus before it is shown again.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                focusLayout.refreshFocus();
                focusLayout.setVisibility(View.VISIBLE);
            } else {
                focusLayout.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int page) {
            // Clearing first leaves exactly one tab selected after a swipe.
            clearTabSelection();
            highlightTab(page);
        }
    };

    /**
     * Only pages 0 and 1 have a tab here; any other index leaves every tab unselected.
     */
    private void highlightTab(int page) {
        switch (page) {
            case 0:
                tabFirst.setSelected(true);
                break;
            case 1:
                tabSecond.setSelected(true);
                break;
        }
    }

    /**
     * Only tab_first and tab_second move the pager; the other four tab ids match no case and do
     * nothing.
     */
    private void selectTabPage(View view) {
        if (destroyed) return;
        switch (view.getId()) {
            case R.id.tab_first:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_second:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Order matters: setContentView must come before bindViews, and bindViews before setupPager,
     * which uses viewPager and tabFirst. checkUpdate runs only when a session key exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        reLoginRequested = false;
        setContentView(R.layout.activity_home);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        bindViews();
        setupPager();
        registerHomeWatcher(context);
        new LoadRecommendTask().executeOnExecutor(executor);
        if (!TextUtils.isEmpty(ErrorCodes.key)) {
            MyApplication.getInstance().checkUpdate();
        }
    }

    /**
     * The order of pages must match the tab mapping in selectTabPage and highlightTab: index 0 is
     * HomeFragment, index 1 is RecommendFragment.
     */
    private void setupPager() {
        pages = new ArrayList<PageFragment>();
        pages.clear();
        HomeFragment followedFragment = new HomeFragment();
        RecommendFragment recommendFragment = new RecommendFragment();

        pages.add(followedFragment);
        pages.add(recommendFragment);

        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setPages(pages);
        // A limit of 5 exceeds the page count, so both fragments stay created and refresh() always
        // reaches a live page.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);
        tabFirst.requestFocus();
    }

    /**
     * FocusLayout receives every focus change in the window's view tree, so it can track the
     * focused view.
     */
    private void registerFocusListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(focusLayout);
    }

    /**
     * Runs each time the screen becomes visible again, so the login check and ad request repeat
     * after returning from other screens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        checkLoginAndLoadAds();
    }

    /**
     * With no session key, MainActivity is opened in a new task while this screen stays alive. Ads
     * are requested either way.
     */
    private void checkLoginAndLoadAds() {
        exitPending = false;
        if (TextUtils.isEmpty(ErrorCodes.key)) {
            openMainActivity();
        } else {
            MyApplication.getInstance().init();
        }
        requestAds();
    }

    /**
     * Builds the ad URL from the host at index triedAdUrls.size() and posts it with a 30 s timeout
     * and no library retries. Host fallback is handled by this method's own callback.
     */
    private void requestAds() {
        if (!adRequestIdle) return;

        final CryptUtil cryptUtil = new CryptUtil();
        String adUrl = String.format(Locale.US, AppConfig.adUrls.format,
                AppConfig.hosts[triedAdUrls.size()],
                ConfigManager.getInstance().getUserId(),
                AppUtil.getDeviceId(),
                "com.iplay.lite",
                20260804,
                AppUtil.getVersionName());

        logger.log("adUrl =" + adUrl);

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.configTimeout(30000);
        finalHttp.configRequestExecutionRetryCount(0);
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String responseData) {
                super.onSuccess(responseData);
                logger.log("get ad onSuccess =" + responseData);
                adRequestIdle = true;
                // A success resets the round, so the next request starts again at hosts[0].
                triedAdUrls.clear();
                try {
                    JSONObject obj = new JSONObject(responseData);
                    int code = obj.getInt("code");
                    // A non-zero code posts no MSG_AD_SHOW and leaves adList unchanged.
                    if (code == 0) {
                        String encryptedContent = obj.getString("content");
                        String content = cryptUtil.ifc_decrypt(encryptedContent);
                        logger.log("ad content =" + content);

                        Gson gson = new Gson();
                        FirstPageAdInfo adInfo = gson.fromJson(content, FirstPageAdInfo.class);
                        if (adInfo == null) {
                            adList = null;
                        } else {
                            logger.log("ad content =" + adInfo.getAccountId());
                            AppUtil.setAccountId(adInfo.getAccountId());
                            adList = adInfo.getList();
                        }
                        // Starts the display loop at once. showNextAd drops any pending
                        // MSG_AD_SHOW first, so repeated replies never run two cycles side by
                        // side.
                        adHandler.sendEmptyMessage(MSG_AD_SHOW);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                logger.log("get ad errorNo =" + errorNo + ",strMsg =" + strMsg);
                adRequestIdle = true;
                // fall back to the next host until every host has failed
                triedAdUrls.add(AppConfig.hosts[triedAdUrls.size()]);
                if (triedAdUrls.size() < AppConfig.hosts.length) {
                    requestAds();
                    return;
                }
                // Every host has failed. The round is reset so the next onStart begins at hosts[0]
                // again; nothing is retried before then.
                triedAdUrls.clear();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Marks a request in flight before the network call starts.
                adRequestIdle = false;
            }
        };
        finalHttp.post(adUrl, ajaxCallBack);
    }

    /**
     * destroyed is set and handler messages are removed before the views are released, so no ad or
     * exit-reset message runs afterwards.
     */
    @Override
    protected void onDestroy() {
        logger.log("onDestroy.....");
        destroyed = true;
        unregisterReceiver(homeWatcher);
        EventBus.getDefault().unregister(this);
        if (statusBar != null) {
            statusBar.release();
        }
        adHandler.removeCallbacksAndMessages(null);
        // On a normal exit, other screens get a FinishEvent and the whole process is killed. A
        // re-login skips both.
        if (!reLoginRequested) {
            EventBus.getDefault().post(new FinishEvent());
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        super.onDestroy();
    }

    /**
     * The flag is set before finish() so that onDestroy keeps the process alive for the
     * MainActivity started here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReLoginEvent reLoginEvent) {
        reLoginRequested = true;
        stopService(new Intent(HomeActivity.this, TVService.class));
        MyApplication.getInstance().clearSession();
        openMainActivity();
        finish();
    }

    /**
     * Shows a dialog that cannot be cancelled. Its dismissal closes this screen through
     * DismissHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StateEvent stateEvent) {
        StateDialog stateDialog = new StateDialog(HomeActivity.this, REQ_STATE_DIALOG, stateEvent);
        stateDialog.setOnDismissListener(new DismissHandler());
        stateDialog.setCancelable(false);
        stateDialog.setCanceledOnTouchOutside(false);
        stateDialog.showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitEvent exitEvent) {
        finish();
    }

    /**
     * Any String posted on the default bus reaches this handler and is treated as an APK path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String installAppPath) {
        MyApplication.getInstance().installApk(installAppPath);
    }

    /**
     * Casts the dialog to BaseDialog to read its request id. Only the REQ_STATE_DIALOG id finishes
     * the activity.
     */
    class DismissHandler implements OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (dialog == null) {
                return;
            }
            if (((BaseDialog) dialog).getRequestId() == REQ_STATE_DIALOG) {
                finish();
            }
        }
    }

    /**
     * All six tabs get focus and click listeners, though only the first two change pages.
     * FocusLayout is laid over the whole content as a full-size extra view.
     */
    private void bindViews() {
        viewPager = findViewById(R.id.viewpager);
        tabFirst = findViewById(R.id.tab_first);
        tabThird = findViewById(R.id.tab_third);
        tabFourth = findViewById(R.id.tab_fourth);
        tabFifth = findViewById(R.id.tab_fifth);
        tabSixth = findViewById(R.id.tab_sixth);
        tabSecond = findViewById(R.id.tab_second);

        tabFirst.setOnFocusChangeListener(this);
        tabThird.setOnFocusChangeListener(this);
        tabFourth.setOnFocusChangeListener(this);
        tabFifth.setOnFocusChangeListener(this);
        tabSixth.setOnFocusChangeListener(this);
        tabSecond.setOnFocusChangeListener(this);

        tabFirst.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        tabFourth.setOnClickListener(this);
        tabFifth.setOnClickListener(this);
        tabSixth.setOnClickListener(this);
        tabSecond.setOnClickListener(this);

        focusLayout = new FocusLayout(this);
        focusLayout.setUseAnime(false);
        registerFocusListener();
        addContentView(focusLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        statusBar = findViewById(R.id.statusBar);
        statusBar.setFocusable(false);
        statusBar.setup(null);
    }

    private void openMainActivity() {
        Intent i = new Intent();
        i.setClass(context, MainActivity.class);
        // NEW_TASK is set because the intent may be started while this activity stays in place.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void clearTabSelection() {
        tabFirst.setSelected(false);
        tabThird.setSelected(false);
        tabFourth.setSelected(false);
        tabFifth.setSelected(false);
        tabSixth.setSelected(false);
        tabSecond.setSelected(false);
    }

    /**
     * Shows the ad at adIndex and schedules the next call. With an empty list it falls back to
     * adCache key 1; if that is empty too, it blanks the ad text and checks again in 10 s.
     * Example: with three ads and adIndex 3, the index wraps to 0.
     */
    private void showNextAd() {
        adHandler.removeMessages(MSG_AD_SHOW);
        if (destroyed) return; // an ad answer that came after the screen closed

        if (adList == null) {
            adList = new ArrayList<AdInfo>();
        }
        if (adList.size() == 0) {
            if (adCache != null && adCache.get(1) != null) {
                adList.clear();
                adList.addAll(adCache.get(1));
            }
            if (adList.size() == 0) {
                if (statusBar != null) statusBar.setAdText("");
                adHandler.sendEmptyMessageDelayed(MSG_AD_SHOW, 10 * 1000);
                return;
            }
        }

        if (adIndex >= adList.size()) adIndex = 0;
        try {
            AdInfo ad = adList.get(adIndex);
            String text = ad.getText();
            if (!TextUtils.isEmpty(text) && statusBar != null) {
                statusBar.showAd(text, ad.getDuration());
            }
            int duration = ad.getDuration();
            // Short ads wait a fixed 12 s and longer ones 2 s past their duration: 5000 ms becomes
            // 12000, 15000 becomes 17000.
            if (duration < 10 * 1000) duration = 12 * 1000;
            else duration += 2 * 1000;
            adHandler.sendEmptyMessageDelayed(MSG_AD_SHOW, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the try block fails, so a bad entry is skipped on the next call.
        adIndex++;
    }

    /**
     * Created with the activity on the main thread. It serves both the ad timer and the reset of
     * the back-press exit state.
     */
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AD_SHOW:
                    showNextAd();
                    break;
                case MSG_EXIT_RESET:
                    exitPending = false;
                    break;
            }
        }
    };

    /**
     * First press arms exitPending and shows a toast. A second press within 3 s stops TVService,
     * quits the engine, waits 500 ms and finishes, which leads to the process kill in onDestroy.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            stopService(new Intent(HomeActivity.this, TVService.class));
            MyApplication.getInstance().getEngine().quit();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            finish();
        } else {
            exitPending = true;
            adHandler.sendEmptyMessageDelayed(MSG_EXIT_RESET, 3 * 1000);
            Toast.makeText(this, getResources().getString(R.string.exit), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives result codes from LoadRecommendTask's worker thread and shows them on the main
     * thread. Code 107 is ignored; every other code, including the 302 sent for a null reply,
     * becomes a toast from ErrorCodes.getMessage.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logger.log("videoResultHandler what=" + msg.what);
            if (resultHandler == null) return;
            switch (msg.what) {
                case 107:
                    break;
                case 101:
                    Toast.makeText(context, ErrorCodes.getMessage(context, 101), Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(context, ErrorCodes.getMessage(context, msg.what), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * On failure, doInBackground reports the code to resultHandler and returns null. onPostExecute
     * then also shows operate_failed, so a failure produces two toasts.
     */
    class LoadRecommendTask extends AsyncTask<Void, Void, VodHpRecmdResp> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected VodHpRecmdResp doInBackground(Void... params) {
            VodHpRecmdResp resp = MyApplication.getInstance().getEngine().fetchRecommend();
            if (resp == null) {
                resultHandler.sendEmptyMessage(302);
                return null;
            }
            if (resp.getRet_code() != 0) {
                resultHandler.sendEmptyMessage(resp.getRet_code());
                return null;
            }
            return resp;
        }

        @Override
        protected void onPostExecute(VodHpRecmdResp resp) {
            super.onPostExecute(resp);
            if (resp == null) {
                Toast.makeText(context, context.getResources().getString(R.string.operate_failed), Toast.LENGTH_LONG).show();
                return;
            }
            MyApplication.getInstance().setRecommendData(resp.getData());
            // Sticky, so fragments that subscribe after this moment still receive the
            // recommendation data.
            EventBus.getDefault().postSticky(resp.getData());
            // Resets to the first page and tab once the data arrives.
            viewPager.setCurrentItem(0);
            tabFirst.requestFocus();
        }
    }
}
