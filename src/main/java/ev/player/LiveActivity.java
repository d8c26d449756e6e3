/*
 * Runs the live TV screen: category and channel lists, an EPG panel over a date list, number-key
 * tuning, and playback of each channel's source URLs. playUrl routes a URL by prefix. Force or p2p
 * paths go to ForceTV on forceTvHandler's background thread, tvbus paths go to TVCore, whose
 * events come back as InitEvent posts, and any other URL goes straight to the player. startPlayer
 * plays currentUrl in videoView or upVideoView, picked by decodeMode. failoverHandler, the
 * reconnect timer and stall counting move to the next URL or replay the channel. Handlers that
 * test stopped drop their messages once onStop, onDestroy or the exit path sets it.
 */
package ev.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aitak.jni.ErrorCodes;
import com.aitak.model.DramaInfo;
import com.aitak.model.UserInfo;
import com.aitak.model.VideoInfo;
import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.activity.BaseActivity;
import com.solvetia.ai.iplay.activity.MainActivity;
import com.solvetia.ai.iplay.activity.VodPlayerActivity;
import com.solvetia.ai.iplay.base.BaseDialog;
import com.solvetia.ai.iplay.model.ChannelUrlItem;
import com.solvetia.ai.iplay.model.EpgItem;
import com.solvetia.ai.iplay.model.FinishEvent;
import com.solvetia.ai.iplay.model.ForceTVChannelInfo;
import com.solvetia.ai.iplay.model.LiveCateInfo;
import com.solvetia.ai.iplay.model.LiveChannelInfo;
import com.solvetia.ai.iplay.model.UnBindEvent;
import com.solvetia.ai.iplay.util.AppUtil;
import com.solvetia.ai.iplay.util.FavoriteStore;
import com.solvetia.ai.iplay.util.MacUtil;
import com.solvetia.ai.iplay.util.config.ApiUrls;
import com.blankj.utilcode.util.PhoneUtils;
import com.forcetech.android.ForceTV;
import com.gemini.play.VODplayer;
import com.gemini.play.VodPlayerVideoActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;
import com.upyun.upplayer.widget.UpVideoView;
import com.xunlei.aplyer.aplayerdemo.model.FeedbackInfo;

import ev.player.adapter.CategoryAdapter;
import ev.player.adapter.ChannelAdapter;
import ev.player.adapter.DateAdapter;
import ev.player.adapter.EpgAdapter;
import ev.player.adapter.UrlAdapter;
import ev.player.broadcast.MsgBroadcastReceiver;
import ev.player.dialog.ChannelUrlDialog;
import ev.player.dialog.FeedbackDialog;
import ev.player.dialog.PasswordUnlockDialog;
import ev.player.dialog.SettingsDialog;
import ev.player.model.EpgResponse;
import ev.player.model.InitEvent;
import ev.player.model.PlayBackResp;
import ev.player.util.CryptoUtils;
import ev.player.util.HttpClient;
import ev.player.util.PreferenceStore;
import ev.player.util.ScreenUtils;
import ev.player.util.messages.TvCoreMessages;
import ev.player.view.MyViedeoView;

import evpad.common.model.PlayBackInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends BaseActivity {
	/**
	 * Written and read only by computePopupOffset: true when the room below the anchor is smaller
	 * than the popup's measured height. It is static, so every instance shares it.
	 */
	private static boolean dropUp;

	private UpVideoView upVideoView;
	private MyViedeoView videoView;

	private RelativeLayout channelBar, lockLayout;
	private RelativeLayout epgBar;
	private RelativeLayout channelToggleLayout;
	private RelativeLayout epgToggleLayout;
	private LinearLayout menuPanel;
	private LinearLayout optionsLayout;
	private LinearLayout urlButton, decodeButton;
	private LinearLayout infoLayout;
	private RelativeLayout overlayLayout;
	private RelativeLayout loadingLayout;

	private ListView categoryListView;
	private ListView channelListView;
	private ListView dateListView;
	private ListView epgListView;

	private TextView categoryNameText;
	private TextView categoryNameLabel;
	private TextView validDaysText;
	private TextView versionText, passwordText, usernameText;
	private TextView popupTimeText, popupTitleText, popupDescText;
	private TextView speedText, currentTimeText;
	private TextView startTimeText, endTimeText, programTitleText, nextProgramText;
	private TextView epgLoadingText, epgEmptyText;
	private TextView errorText, numberInputText, seqText, dnameText;
	private TextView monthText;

	private Button unbindButton, accountButton;

	private PopupWindow epgPopup;
	private ProgressBar epgProgress;

	private Context context;
	private SettingsDialog settingsDialog;
	private ChannelAdapter channelAdapter;
	private CategoryAdapter categoryAdapter;
	private EpgAdapter epgAdapter;
	private DateAdapter dateAdapter;
	private PasswordUnlockDialog passwordDialog;
	private DialogDismissListener dismissListener;
	private MsgBroadcastReceiver msgReceiver;

	private Handler toastHandler, mainHandler, playbackHandler;
	private ForceTvHandler forceTvHandler;

	private ImageView passwordToggle;
	private boolean passwordVisible = false;

	/**
	 * Request ids given to each BaseDialog. DialogDismissListener switches on getRequestId to tell
	 * which dialog closed and what to do next.
	 */
	private final int requestChannelUrl = 101, requestSettings = 102, requestPassword = 103, requestFeedback = 104;

	/**
	 * Preference keys for the last played category position and channel position. saveHistory and
	 * findChannelBySeq write them as integer strings, and loadSharedData parses them back.
	 */
	private final String classifyKey = "channel_classifyid";
	private final String indexKey = "channel_index";
	/**
	 * Action and extra of the broadcast that stopMusicService sends once from onCreate.
	 */
	private final String actionPauseMusic = "com.android.music.musicservicecommand.pause";
	private final String commandKey = "command";
	private final String commandStop = "stop";
	private ForceTV forceTv = null;
	private HandlerThread forceTvThread;

	/**
	 * Both lists come from MyApplication in initData. If either is null or empty, initData stops
	 * before posting msgInit, so the menu is never built without them.
	 */
	private List<LiveCateInfo> categories = null;
	private List<LiveChannelInfo> allChannels = null;
	/**
	 * Keyed by category id (getCateid), not by list position. initCategoryPos replaces this empty
	 * map with MyApplication.channelsByCate.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, List<LiveChannelInfo>> channelsByCate = new HashMap<Integer, List<LiveChannelInfo>>();
	/**
	 * epgItems holds the program list of the date in the EPG panel; playbackItems holds the list
	 * fetched in playbackMode, whose last entry showEpgDetail shows. EpgCallback replaces these
	 * references rather than filling them, so each adapter is handed the new list again.
	 */
	private List<EpgItem> epgItems = new ArrayList<EpgItem>();
	private List<EpgItem> playbackItems = new ArrayList<EpgItem>();
	private final int msgInit = 1;

	/**
	 * What codes for mainHandler. msgUrlReady, msgStartPlayer and msgStartPlayerAlt all end in
	 * startPlayer; msgPlayUrl starts http paths itself and hands other paths to forceTvHandler.
	 */
	private final int msgStartPlayer = 1000;
	private final int msgStartPlayerAlt = 1001;
	private final int msgUrlReady = 101;
	private final int msgPlayUrl = 110;
	private final int msgHideMenu = 200;
	private final int msgInputSubmit = 301;
	private final int msgClearInput = 300;
	private final int msgHideInfo = 400;
	/**
	 * Channels of the category in the list. It is final because channelAdapter is built over this
	 * same list in initAdapters and must see every clear and addAll. currentChannelPos and
	 * selectChannelPos index into it.
	 */
	private final List<LiveChannelInfo> channelItems = new ArrayList<LiveChannelInfo>();
	/**
	 * currentCategoryPos indexes categories, and currentChannelPos indexes that category's channel
	 * list. The history positions hold the values loaded from preferences until initCategoryPos
	 * checks them against the data.
	 */
	private int currentCategoryPos = MyApplication.allCateIndex, currentChannelPos = 0, selectChannelPos = 0;
	private int historyCategoryPos = currentCategoryPos, historyChannelPos = 0;
	private LiveChannelInfo currentChannel = null;
	private String categoryName = "";
	private Boolean playbackMode = false;
	/**
	 * Each start method cancels its timer and replaces it with a new Timer, because a cancelled
	 * Timer accepts no new tasks. cancelTimers stops them all in onDestroy.
	 */
	private Timer hideMenuTimer = new Timer(), inputTimer = new Timer(), clearInputTimer = new Timer(), hideInfoTimer = new Timer();

	/**
	 * Zapping delay in seconds. switchChannel sets countingDown and resets countdown, and the
	 * one-second tick from startCountdown plays the channel when countdown reaches 0. Each Up or
	 * Down press resets the count, so the channel plays at the first tick after the latest press.
	 */
	private int countdownStart = 1;//1s
	private int countdown = countdownStart;
	/**
	 * Cleared by sendErrorReport and set again by requestTimer 300000 ms (five minutes) later,
	 * which allows one error report per five minutes.
	 */
	private boolean canReport = true;
	private boolean countingDown = false;
	private Timer requestTimer = new Timer();
	private String macAddress = "";
	private String appName = "";
	private String appVersion = "";
	/**
	 * One thread runs every UnbindTask, so unbind requests run one after another.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Index into currentChannel.getUrl() of the source in use. playCurrentChannel and
	 * restartPlayback reset it to 0, nextUrl advances it, the URL dialog sets it directly, and
	 * parseP2pPath clamps it to the last URL.
	 */
	private int urlIndex = 0;
	private UrlAdapter urlAdapter;
	private List<ChannelUrlItem> urlItems = new ArrayList<ChannelUrlItem>();

	private TVCore tvCore = null;
	private String currentUrl;
	/**
	 * System.nanoTime value after which checkProgress restarts a view that is not playing.
	 * startPlayer sets it 10 s ahead (stallTimeoutNanos is 10,000,000,000 ns). A first frame, an
	 * error or a completion sets it to now, and startTvbus sets Long.MAX_VALUE.
	 */
	private long frameDeadline = 0;
	private final long stallTimeoutNanos = 10000000000L;
	private Timer reconnectTimer = null;
	/**
	 * bufferPercent and hlsLastConn are taken from each TVCore onInfo; stallCount counts onInfo
	 * reports in a row with 0% buffer.
	 */
	private int bufferPercent;
	private int hlsLastConn;
	private int stallCount;
	private boolean stopped = false;
	private boolean firstPlay = true;

	/**
	 * Gate for automatic failover in nextUrl. prepareChannel sets it. nextUrl clears it after
	 * running past the last URL, and a different pick in the URL dialog clears it so that failover
	 * does not leave the chosen source.
	 */
	private boolean canAdvanceUrl = true;

	/**
	 * Runs on forceTvThread, so ForceTV calls and the engine's playback request stay off the UI
	 * thread. Results reach the UI only through mainHandler (msgStartPlayer, msgChannelInfo) and
	 * playbackHandler. playUrl, restartPlayback, stopAllPlayback and requestEpgPlayback queue its
	 * work.
	 */
	class ForceTvHandler extends Handler {
		public ForceTvHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Once stopped is set, messages already queued here are dropped.
			if (stopped) {
				return;
			}
			switch (msg.what) {
			case msgNext:
				resolveForceTvUrl();
				break;
			// Drops any pending info poll before calling ForceTV.c().
			case msgStop:
				if (forceTvHandler != null) {
					forceTvHandler.removeMessages(msgRetry);
				}
				ForceTV.c();
				break;
			// Polls ForceTV channel info every 1500 ms while the loading layer is visible.
			// Removing pending copies first keeps only one poll chain alive. Once loading hides,
			// the chain ends, and only resolveForceTvUrl starts it again.
			case msgRetry:
				if (loadingLayout.getVisibility() == View.VISIBLE) {
					if (forceTvHandler != null) {
						forceTvHandler.removeMessages(msgRetry);
					}
					refreshForceTvInfo();
					if (forceTvHandler != null) {
						forceTvHandler.sendEmptyMessageDelayed(msgRetry, 1500);
					}
				}
				break;
			// arg1 carries the channel's pbid and obj the EPG time text, both set by
			// requestEpgPlayback. The engine request then runs on this thread.
			case msgPlayback:
				requestPlayback(msg.arg1, (String) msg.obj);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * These codes are only meaningful per handler. On forceTvHandler, 10001/10002/10003/10005 mean
	 * resolve, stop, poll info and playback request; on failoverHandler, 10001 and 10003 both mean
	 * nextUrl.
	 */
	private final int msgNext = 10001;
	private final int msgStop = 10002;
	private final int msgRetry = 10003;
	private final int msgChannelInfo = 10004;
	private final int msgPlayback = 10005;
	private final int msgRestart = 10006;
	private final int msgNoEpg = 10007;
	private final int msgEpgReady = 10008;
	private final int msgReconnect = 10009;
	private final int msgExitReset = 100010;

	/**
	 * Main-looper handler for automatic source failover. msgNext comes from ReconnectTask after 15
	 * s without download speed, and msgRetry comes from a TVCore stop error in handleEvent. Both
	 * run nextUrl.
	 */
	@SuppressLint("HandlerLeak")
	private Handler failoverHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (stopped) {
				return;
			}
			switch (msg.what) {
			case msgNext:
			case msgRetry:
				nextUrl();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Callback for the feedback post in sendErrorReport. Both outcomes are ignored, because the
	 * user has already been told the report was sent.
	 */
	class ResponseCallback implements HttpClient.Callback {
		@Override
		public void Success(String data) {
		}

		@Override
		public void Failure(String strMsg, int errCode) {
		}
	}

	/**
	 * Parsing an HH:mm string yields a time on the first day of the 1970 base in the default time
	 * zone. All program times and now are compared on that one day, which is why a program
	 * crossing midnight needs floorMod.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Scratch values shared by updateEpgInfo and showEpgDetail. nextStartMillis carries the end of
	 * yesterday's last program from showEpgDetail into the next updateEpgInfo.
	 */
	long nowMillis, startMillis, durationMillis, elapsedMillis, endMillis;
	long nextStartMillis = 0L;
	/**
	 * 86,400,000 ms. Example: a program from 23:30 to 00:30 gives end minus start of -82,800,000,
	 * and floorMod by a day turns that into 3,600,000, one hour.
	 */
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
	private EpgItem currentEpgItem = null;
	private EpgItem scanItem = new EpgItem();
	private int currentEpgIndex;
	String startTimeStr;
	String endTimeStr = "";
	String currentTitle;
	int progressPercent = 0;
	String firstProgramTitle;
	Date epgStartDate;
	Date epgEndDate = null;
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private Date nowTime = null;

	/**
	 * One listener serves every dialog. Cases that change the source or channel break out of the
	 * switch to reach the playUrl call at the end; all other cases return. Example: picking URL 2
	 * while urlIndex is 0 sets urlIndex to 2 and plays that path, while picking the same URL
	 * returns without change.
	 */
	private class DialogDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if (dialog == null) {
				return;
			}
			BaseDialog baseDialog = (BaseDialog) dialog;
			logger.d("getRequestId=" + baseDialog.getRequestId());
			switch (baseDialog.getRequestId()) {
			case requestChannelUrl: {
				ChannelUrlDialog urlDialog = (ChannelUrlDialog) dialog;
				if (urlIndex != urlDialog.getSelectedIndex()) {
					canAdvanceUrl = false;
					urlIndex = urlDialog.getSelectedIndex();
					break;
				}
				return;
			}
			// A channel picked in settings is placed by its getIndex value in the All category.
			// Playback restarts from its first URL.
			case requestSettings: {
				SettingsDialog settingsDialog = (SettingsDialog) dialog;
				if (settingsDialog.getSelectedChannel() != null) {
					currentChannel = settingsDialog.getSelectedChannel();
					currentChannelPos = currentChannel.getIndex();
					currentCategoryPos = MyApplication.allCateIndex;
					urlIndex = 0;
					break;
				}
				return;
			}
			// After a correct password, the selected category is reopened with save false, so
			// selectCategory skips the password check and loads its channels.
			case requestPassword:
				if (((PasswordUnlockDialog) dialog).passwordVerified) {
					selectCategory(categoryAdapter.getSelected(), false);
				}
				return;
			// This dialog doubles as the decoder picker. A new index stops the current view, saves
			// the mode as a string under decodePosKey and replays currentUrl in the other view. -1
			// means nothing was chosen.
			case requestFeedback: {
				FeedbackDialog feedbackDialog = (FeedbackDialog) dialog;
				if (feedbackDialog.getSelectedIndex() != -1 && decodeMode != feedbackDialog.getSelectedIndex()) {
					stopPlayer();
					decodeMode = feedbackDialog.getSelectedIndex();
					new PreferenceStore(context).put(decodePosKey, "" + decodeMode);
					restartVideo();
				}
				return;
			}
			default:
				return;
			}
			playUrl(currentChannel.getUrl().get(urlIndex).getPath());
		}
	}

	/**
	 * 0 plays in videoView and decodeModeIjk (1) in upVideoView; startPlayer and stopPlayer branch
	 * on these two values. updateVideoViewVisibility shows upVideoView for any non-zero mode.
	 */
	private int decodeMode = 0;
	private final String decodePosKey = "channel_decodepos_new";
	private final int decodeModeIjk = 1, decodeModeAlt = 2;
	/**
	 * The first Back press sets this flag, and msgExitReset clears it 3000 ms later. A second Back
	 * within three seconds quits.
	 */
	private boolean exitPending = false;
	private final int msgOsd1 = 10001;
	private final int msgOsd2 = 10002;
	private final int msgOsd3 = 10003;
	private final int msgOsd4 = 10004;
	private final int msgOsd5 = 10005;
	private final int msgOsd6 = 10006;

	// Plays the current channel once the channel switch countdown runs out
	@SuppressLint("HandlerLeak")
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			playCurrentChannel();
		}
	};

	private View.OnFocusChangeListener channelFocusListener = (view, focused) -> {
		if (focused) {
			setCategoryName(categoryName);
		}
	};

	/**
	 * Category id 1003 shows the account lock layout instead of a channel list and hides both
	 * bars; when EPG is disabled, the EPG toggles are hidden too. Any other category loads through
	 * selectCategory, which may ask for a password, and the date list is rebuilt for the channel
	 * at currentChannelPos.
	 */
	private AdapterView.OnItemClickListener categoryClickListener = (parent, view, position, id) -> {
		if (categories.get(position).getCateid() == 1003) {
			if (passwordDialog != null && passwordDialog.isShowing()) {
				passwordDialog.dismiss();
			}
			lockLayout.setVisibility(View.VISIBLE);
			if (!MyApplication.epgEnabled) {
				channelToggleLayout.setVisibility(View.GONE);
				epgToggleLayout.setVisibility(View.GONE);
			}
			findViewById(R.id.layout_channel_list).setVisibility(View.GONE);
			epgBar.setVisibility(View.GONE);
			channelBar.setVisibility(View.GONE);
		} else {
			selectCategory(position, true);
			initDateList();
		}
	};

	/**
	 * Moving focus onto a category previews it. Unlike a click, a locked password category only
	 * hides the channel list here; the password dialog opens on click.
	 */
	private AdapterView.OnItemSelectedListener categorySelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (categories.get(position).getCateid() == 1003) {
				if (passwordDialog != null && passwordDialog.isShowing()) {
					passwordDialog.dismiss();
				}
				lockLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.layout_channel_list).setVisibility(View.GONE);
				if (!MyApplication.epgEnabled) {
					channelToggleLayout.setVisibility(View.GONE);
					epgToggleLayout.setVisibility(View.GONE);
				}
				epgBar.setVisibility(View.GONE);
				channelBar.setVisibility(View.GONE);
			} else if (!TextUtils.isEmpty(categories.get(position).getPwd()) && !"0".equals(categories.get(position).getPwd()) && !passwordUnlocked) {
				findViewById(R.id.layout_channel_list).setVisibility(View.GONE);
				lockLayout.setVisibility(View.GONE);
			} else {
				selectCategory(position, true);
				initDateList();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			logger.d("onNothingSelected");
		}
	};

	/**
	 * The long press toggles the favorite mark and is consumed, so no click follows it.
	 */
	private AdapterView.OnItemLongClickListener channelLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Focus returns to the category list at the current category, and the side bars close
			// before the favorite mark toggles.
			categoryListView.requestFocus();
			categoryListView.setSelection(currentCategoryPos);
			epgHandler.sendEmptyMessage(10004);
			if (!(channelItems == null || channelItems.isEmpty())) {
				if (position >= 0 && position < channelItems.size()) {
					toggleFavorite(channelItems.get(position));
				}
			}
			return true;
		}
	};

	/**
	 * Clicking the playing channel only shows its info bar. Clicking another channel plays it at
	 * once, without the zapping countdown. passwordUnlocked follows the category played from: it
	 * is true when that category has a password, so later previews of it skip the lock.
	 */
	private AdapterView.OnItemClickListener channelClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			showMenu(false);
			if (currentChannel != null) {
				currentChannelPos = selectChannelPos = position;
				currentCategoryPos = categoryAdapter.getSelected();
				if (TextUtils.isEmpty(categories.get(currentCategoryPos).getPwd()) || categories.get(currentCategoryPos).getPwd().equals("0")) {
					passwordUnlocked = false;
				} else {
					passwordUnlocked = true;
				}

				logger.d("now_video.getId() = " + currentChannel.getId());
				logger.d("rightProList.get(pos).getId() = " + channelItems.get(position).getId());
				if (currentChannel.getId().equals(channelItems.get(position).getId())) {
					showInfo(true);
				} else {
					currentChannel = channelItems.get(position);
					prepareChannel();
					playCurrentChannel();
				}
			}
		}
	};

	/**
	 * Focus enters the channel list only when neither the date list nor the category list is
	 * visible. Message 10004 closes the channel and EPG bars and hides the EPG and date lists.
	 */
	private AdapterView.OnItemSelectedListener channelSelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (dateListView.getVisibility() == View.GONE && categoryListView.getVisibility() == View.GONE) {
				channelListView.setFocusable(true);
				channelListView.setFocusableInTouchMode(true);
				channelListView.requestFocus();
			}

			currentChannelPos = selectChannelPos = position;
			if (!dateListView.isFocused()) {
				epgHandler.sendEmptyMessage(10004);
			}
			setCategoryName(categoryName);
			epgHandler.sendEmptyMessage(10004);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	};

	/**
	 * Drives the EPG side panel on the main thread. Every message first shows both bars and
	 * dismisses the popup; then its case hides what it does not need. 10004 and unknown codes
	 * close the panel, 10005 shows epgItems, 10006 shows the loading text, msgNoEpg the empty
	 * text, and msgEpgReady puts the playback program in the info bar.
	 */
	@SuppressLint("HandlerLeak")
	private Handler epgHandler = new Handler() {
		// Shows the last entry of playbackItems, which is yesterday's last program, in the info
		// bar. Times come from the entry's time text split on '-': parts 0 and 2 are each cut at
		// their last colon, so a part reading 23:30:00 becomes 23:30.
		private void showEpgDetail() {
			try {
				if (playbackItems != null && playbackItems.size() > 0) {
					int epgIndex = playbackItems.size() - 1;
					currentEpgItem = playbackItems.get(epgIndex);
					String arr[] = currentEpgItem.getTime().split("-");

					if (arr.length > 2) {
						startTimeStr = arr[0].trim().substring(0, arr[0].trim().lastIndexOf(":"));
						endTimeStr = arr[2].trim().substring(0, arr[2].trim().lastIndexOf(":"));
						startMillis = timeFormat.parse(startTimeStr).getTime();
						nextStartMillis = timeFormat.parse(endTimeStr).getTime();
					}

					// The entry is shown only while now is not past its end, nextStartMillis.
					// After that, updateEpgInfo uses the same end to switch to today's first
					// program.
					if (nowMillis <= nextStartMillis) {
						programTitleText.setText(currentEpgItem.getTitle());
						startTimeText.setText(startTimeStr);
						endTimeText.setText(endTimeStr);
						nextProgramText.setText("");
						// An end before the start is on the next day, and so is a now before it.
						durationMillis = Math.floorMod(nextStartMillis - startMillis, DAY_MILLIS);
						elapsedMillis = Math.floorMod(nowMillis - startMillis, DAY_MILLIS);
						// Adding 0.5 before truncation rounds to the nearest percent. Example: 40
						// minutes into a 60-minute program gives 66.67 + 0.5, so 67.
						progressPercent = (int) (((float) elapsedMillis) / durationMillis * 100 + 0.5);
						epgProgress.setProgress(progressPercent);
						epgAdapter.setData(playbackItems, epgIndex);
					}
				}
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public void handleMessage(Message msg) {
			channelBar.setVisibility(View.VISIBLE);
			epgBar.setVisibility(View.VISIBLE);
			if (epgPopup.isShowing()) {
				epgPopup.dismiss();
			}
			switch (msg.what) {
			case 10004:
				channelBar.setVisibility(View.GONE);
				epgBar.setVisibility(View.GONE);
				epgListView.setVisibility(View.GONE);
				dateListView.setVisibility(View.GONE);
				break;
			case 10005:
				epgAdapter.setData(epgItems);
				epgLoadingText.setVisibility(View.GONE);
				epgEmptyText.setVisibility(View.GONE);
				epgListView.setVisibility(View.VISIBLE);
				/*今天*/
				if (dateListView.getSelectedItemPosition() != 6 && dateAdapter.getSelected() != 6) {
					epgListView.setSelection(0);
					epgAdapter.setData(epgItems, -1);
				} else {
					epgListView.setSelection(currentEpgIndex);
					epgAdapter.setData(epgItems, currentEpgIndex);
				}
				break;
			case 10006:
				epgLoadingText.setVisibility(View.VISIBLE);
				epgEmptyText.setVisibility(View.GONE);
				epgListView.setVisibility(View.GONE);
				break;
			case msgNoEpg:
				epgLoadingText.setVisibility(View.GONE);
				epgEmptyText.setVisibility(View.VISIBLE);
				epgListView.setVisibility(View.GONE);
				break;
			case msgEpgReady://回看
				channelBar.setVisibility(View.GONE);
				epgBar.setVisibility(View.GONE);
				showEpgDetail();
				break;
			default:
				channelBar.setVisibility(View.GONE);
				epgBar.setVisibility(View.GONE);
				epgListView.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * Back closes the menu if it is open. Otherwise the first press arms exit with a toast, and a
	 * second press within 3000 ms stops every player, the TVBus service and the engine. It then
	 * waits 500 ms, saves history, posts FinishEvent and kills the process.
	 */
	@Override
	@SuppressLint("ShowToast")
	public void onBackPressed() {
		if (menuPanel.getVisibility() == View.VISIBLE) {
			showMenu(false);
		} else {
			if (exitPending) {
				stopped = true;
				stopAllPlayback();
				stopService(new Intent(this, TVService.class));
				MyApplication.getInstance().getEngine().quit();

				try {
					Thread.sleep(500);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}

				saveHistory();
				EventBus.getDefault().post(new FinishEvent());
				android.os.Process.killProcess(android.os.Process.myPid());
				finish();
			} else {
				exitPending = true;
				mainHandler.sendEmptyMessageDelayed(msgExitReset, 3000);
				Toast.makeText(this, getResources().getString(R.string.exit), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The order matters. Saved decode mode and positions load before views are found and shown;
	 * handlers exist before initData posts msgInit to mainHandler after 300 ms; the countdown
	 * timer starts before any channel switch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		tvCore = MyApplication.getInstance().getTvCore();
		if (!PhoneUtils.isPhone()) {
			forceTv = new ForceTV();
			forceTvThread = new HandlerThread("ForceTV_Handler");
			forceTvThread.start();
			forceTvHandler = new ForceTvHandler(forceTvThread.getLooper());
		}
		stopMusicService();
		setContentView(R.layout.activity_live);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		loadSharedData();
		findViews();
		updateVideoViewVisibility();
		createHandlers();
		showSpeed("initing....");
		initData();
		startCountdown();
		registerMsgReceiver();
	}

	/**
	 * Unregisters the receiver registered in onCreate, cancels the UI timers and ends the ForceTV
	 * thread once its queued work is done, before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		stopped = true;
		unregisterReceiver(msgReceiver);
		cancelTimers();
		if (forceTvThread != null) {
			forceTvThread.quitSafely();
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UnBindEvent event) {
		new UnbindTask().executeOnExecutor(executor);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FeedbackInfo info) {
		sendErrorReport(info.getId());
	}

	/**
	 * TVCore events arrive here on the main thread. onPrepared starts the player only when
	 * handleEvent found an hls URL. onInfo also runs the stall and progress checks after its
	 * status update.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InitEvent event) {
		if (stopped) {
			return;
		}
		switch (event.name) {
		case "onPrepared":
			if (handleEvent(event.name, event.data)) {
				startPlayer();
			}
			return;
		case "onInfo":
			handleEvent(event.name, event.data);
			checkProgress();
			return;
		case "onInited":
		case "onStart":
		case "onStop":
		case "onQuit":
			handleEvent(event.name, event.data);
			break;
		default:
			break;
		}
	}

	/**
	 * Only dismisses the EPG popup; the copied list is not stored anywhere.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(List<EpgItem> list) {
		List<EpgItem> newList = new ArrayList<EpgItem>();
		newList.addAll(list);
		if (epgPopup.isShowing()) {
			epgPopup.dismiss();
		}
	}

	/**
	 * Measures the popup without constraints and compares its height with the room below the
	 * anchor on screen. x is screen width minus popup width either way; y is -500 when the popup
	 * does not fit below, else -120. Example: on a 1080 px screen, an anchor at y 900 that is 60
	 * px tall leaves 120 px, so a 300 px popup gets -500.
	 */
	private static int[] computePopupOffset(View anchor, View contentView) {
		int offset[] = new int[2];
		int location[] = new int[2];
		anchor.getLocationOnScreen(location);
		int anchorHeight = anchor.getHeight();
		int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
		int screenWidth = ScreenUtils.getScreenWidth(anchor.getContext());
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int popupHeight = contentView.getMeasuredHeight();
		int popupWidth = contentView.getMeasuredWidth();
		dropUp = (screenHeight - location[1] - anchorHeight) < popupHeight;
		if (dropUp) {
			offset[0] = screenWidth - popupWidth;
			offset[1] = -500;
		} else {
			offset[0] = screenWidth - popupWidth;
			offset[1] = -120;
		}
		return offset;
	}

	/**
	 * Returns the day daysAgo days before today; a negative daysAgo gives a future day. style 1
	 * gives "dd", anything else "yyyyMMdd". A lenient Calendar carries a DAY_OF_YEAR below 1 into
	 * the previous year.
	 */
	public static String formatDate(int daysAgo, int style) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - daysAgo);
		Date date = calendar.getTime();
		SimpleDateFormat df = null;
		if (style == 1) {
			df = new SimpleDateFormat("dd");
		} else {
			df = new SimpleDateFormat("yyyyMMdd");
		}
		return df.format(date);
	}

	/**
	 * Sends a user error report for the playing channel; exceptionId 0 or no channel does nothing.
	 * The JSON carries the channel seq and name, the app name and version, the model, the MAC and
	 * urlIndex. CryptoUtils encrypts it, and it is posted as the JSONObject form field. The toast
	 * and the five-minute block start before the post.
	 */
	private void sendErrorReport(int exceptionId) {
		String encrypted = "";
		if (exceptionId != 0 && currentChannel != null) {
			showMenu(false);
			showInfo(false);
			if (!canReport) {
				showToast(getResources().getString(R.string.feedback_too_often));
				return;
			}
			canReport = false;
			AjaxParams params = new AjaxParams();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("exceptionId", "" + exceptionId);
				jsonObject.put("programId", currentChannel.getSeq());
				jsonObject.put("programType", "1");
				jsonObject.put("programName", currentChannel.getDname());
				jsonObject.put("appName", appName);
				jsonObject.put("appVersion", appVersion);
				jsonObject.put("boxModel", Build.MODEL);
				jsonObject.put("mac", macAddress);
				jsonObject.put("pathPos", urlIndex);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			try {
				encrypted = CryptoUtils.getInstance().encrypt(jsonObject.toString(), "REPLACE_WITH_KEY");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				params.put("JSONObject", encrypted);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			showToast(currentChannel.getDname() + "(" + currentChannel.getSeq() + ")," + getResources().getString(R.string.feedback_sent));
			resetRequestTimer();
			new HttpClient().post(ApiUrls.feedbackUrl, params, new ResponseCallback());
		}
	}

	/**
	 * Runs on forceTvHandler's thread. Asks the engine for the playback entry of category cateId
	 * on selectedDate at time, and hands the raw reply string to playbackHandler as message 10006
	 * for handlePlaybackResponse on the main thread.
	 */
	private void requestPlayback(int cateId, String time) {
		JSONObject jsonObject = new JSONObject();
		logger.d("playback cateId =" + cateId);
		try {
			jsonObject.put("mtype", AppUtil.playbackMtype);
			jsonObject.put("cateid", cateId);
			jsonObject.put("date", selectedDate);
			jsonObject.put("time", time);
			String playResp = MyApplication.getInstance().getEngine().request(jsonObject);
			Message msg = new Message();
			msg.what = 10006;
			msg.obj = playResp;
			playbackHandler.sendMessage(msg);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Starts a catch-up request for EPG entry pos of the selected channel. Message 1 shows loading
	 * first, and each refusal sends 2 after 1000 ms to hide it, along with a toast. Refused: any
	 * date after today, today's program running now, a today entry after currentEpgIndex, and a
	 * channel with pbid 0.
	 */
	private void requestEpgPlayback(int pos) {
		playbackHandler.sendEmptyMessage(1);
		EpgItem epgItem = epgItems.get(pos);
		String showTime = "";
		String startTime = "";
		String endTime = "";
		long nowMillis = 0, playStartTimeMillis = 0, playEndTimeMillis = 0;

		if (epgItem != null) {
			showTime = epgItem.getTime();
			String[] arr = showTime.split("-");

			if (arr != null && arr.length > 2) {
				startTime = arr[0].trim().substring(0, arr[0].trim().lastIndexOf(":"));
				endTime = arr[2].trim().substring(0, arr[2].trim().lastIndexOf(":"));
			}
			try {
				Date startDate = timeFormat.parse(startTime);
				Date endDate = timeFormat.parse(endTime);
				// Formatting now and parsing it back gives the current time of day on the same
				// 1970 base as the parsed start and end.
				Date now_time = timeFormat.parse(timeFormat.format(new Date()));
				playStartTimeMillis = startDate.getTime();
				playEndTimeMillis = endDate.getTime();
				nowMillis = now_time.getTime();
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		// Only the date list sets selectedDate, so before any day is picked, today is assumed.
		if (selectedDate == null) {
			selectedDate = todayStr;
		}

		// yyyyMMdd strings compare correctly as integers, because a later day is always a larger
		// number.
		if (Integer.parseInt(todayStr) >= Integer.parseInt(selectedDate)) {
			if (Integer.valueOf(todayStr).equals(Integer.valueOf(selectedDate))) {
				if (playEndTimeMillis - playStartTimeMillis > 0 && (nowMillis >= playStartTimeMillis && nowMillis <= playEndTimeMillis)) {//今天
					logger.d("playBack today");
					playbackHandler.sendEmptyMessageDelayed(2, 1000);
					showToast("The Playback has not been recorded yet.");
					return;
				} else if (pos > currentEpgIndex) {//未播放的不可以点击回看
					logger.d("playBack position");
					playbackHandler.sendEmptyMessageDelayed(2, 1000);
					showToast("The Playback has not been recorded yet.");
					return;
				}
			}
			logger.d("playBack selectCurrentChannelPos =" + selectChannelPos);
			// selectChannelPos is the channel last selected or zapped to, which may differ from
			// the playing one.
			LiveChannelInfo liveChannelInfo = channelItems.get(selectChannelPos);
			logger.d("playBack liveChannelInfo =" + liveChannelInfo.getDname());

			if (liveChannelInfo.getPbid() != 0) {
				if (liveChannelInfo.getPbid() > 0) {
					Message msg = new Message();
					msg.what = msgPlayback;
					msg.arg1 = liveChannelInfo.getPbid();
					msg.obj = showTime;
					if (forceTvHandler != null) {
						forceTvHandler.sendMessage(msg);
					}
				}
			} else {
				logger.d("playBack pbid =" + liveChannelInfo.getPbid());
				playbackHandler.sendEmptyMessageDelayed(2, 1000);
				showToast("The Playback has not been recorded yet.");
			}
		} else {
			logger.d("playBack date");
			playbackHandler.sendEmptyMessageDelayed(2, 1000);
			showToast("The Playback has not been recorded yet.");
		}
	}

	/**
	 * Only channels with classifyId 1002 open catch-up from an EPG click. For other channels, and
	 * when currentChannelPos is out of range, the click does nothing.
	 */
	private AdapterView.OnItemClickListener epgClickListener = (parent, view, position, id) -> {
		logger.d("EpgInfo currentChannelPos =" + currentChannelPos);
		if (channelItems == null || channelItems.isEmpty()) {
			return;
		}
		if (currentChannelPos >= channelItems.size() || currentChannelPos < 0) {
			return;
		}
		int classifyId = channelItems.get(currentChannelPos).getClassifyId();
		logger.d("EpgInfo classifyId =" + classifyId);
		if (classifyId == 1002) {
			requestEpgPlayback(position);//回看
		}
	};

	/**
	 * Any focus change on the EPG list makes the channel list unfocusable. The date list's focus
	 * listener makes it focusable again.
	 */
	private View.OnFocusChangeListener epgFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean focus) {
			channelListView.setFocusable(false);
			channelListView.setFocusableInTouchMode(false);
		}
	};

	private View.OnFocusChangeListener dateFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean focus) {
			channelListView.setFocusable(true);
			channelListView.setFocusableInTouchMode(true);

			epgListView.setFocusable(true);
			epgListView.setFocusableInTouchMode(true);
		}
	};

	/**
	 * Each selected EPG row reopens the popup beside that row. The entry's time, title and
	 * description are then written into the popup's content view.
	 */
	private AdapterView.OnItemSelectedListener epgSelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			EpgItem item = epgItems.get(position);
			if (item != null) {
				showEpgPopup(view, position, epgItems.size(), 0);

				popupTimeText.setText(item.getTime());
				popupTitleText.setText(item.getTitle());
				popupDescText.setText(item.getDesc());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			logger.d("onNothingSelected");
		}
	};

	/**
	 * Parses one TVCore event and updates the status text. Returns false only for unparsable JSON
	 * or an onPrepared without hls, which keeps onEventMainThread from starting the player. Any
	 * parsed event first cancels the reconnect timer. For onInfo, download_rate is multiplied by
	 * 8, divided by 1000, then by 8: 250000 gives 2,000,000, then 2000, then 250.
	 */
	private boolean handleEvent(String eventType, String jsonData) {
		JSONObject jsonObject = null;
		String status = null;
		try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		if (jsonObject == null) {
			return false;
		}

		cancelReconnectTimer();
		if (speedText != null) {
			speedText.setText("");
		}
		if (eventType.equals("onInited")) {
			// auth -203 and -204 each toast a TvCoreMessages text (codes 13 and 14). A tvcore
			// value of 0 means ready; any other value, or a missing key (default 1), toasts the
			// init failure.
			int authCode = jsonObject.optInt("auth");
			if (authCode == -203) {
				toastHandler.sendEmptyMessage(13);
			} else if (authCode == -204) {
				toastHandler.sendEmptyMessage(14);
			}
			if (jsonObject.optInt("tvcore", 1) == 0) {
				status = "Ready to go!";
			} else {
				toastHandler.sendEmptyMessage(12);
				status = "Init error!";
			}
		}
		if (eventType.equals("onPrepared")) {
			if (jsonObject.optString("hls", null) == null) {
				return false;
			}
			currentUrl = jsonObject.optString("hls", null);
		}
		if (eventType.equals("onInfo")) {
			hlsLastConn = jsonObject.optInt("hls_last_conn", 0);
			bufferPercent = jsonObject.optInt("buffer", 0);
			int downloadRateBps = jsonObject.optInt("download_rate", 0) * 8;
			int downloadKbps = downloadRateBps / 1000;
			status = bufferPercent + "%\n" + (downloadKbps / 8);
		}
		// Only a negative errno counts as an error; a missing errno defaults to 1 and is ignored.
		// For -104, a full channel replay (msgReconnect) is also scheduled 4000 ms later.
		if (eventType.equals("onStop") && jsonObject.optInt("errno", 1) < 0) {
			status = "stop: " + jsonObject.optInt("errno", 1) + "\n0";
			showSpeed(status);
			// Error codes -210 and -208 stay on the current URL. Every other negative errno posts
			// msgRetry, which failoverHandler turns into nextUrl.
			if (jsonObject.optInt("errno", 1) != -210 && jsonObject.optInt("errno", 1) != -208) {
				failoverHandler.sendEmptyMessage(msgRetry);
			}
			if (jsonObject.optInt("errno", 1) == -104) {
				mainHandler.sendEmptyMessageDelayed(msgReconnect, 4000);
			}
		}
		if (eventType.equals("onQut")) {
		}
		if (status != null) {
			showSpeed(status);
		}
		return true;
	}

	/**
	 * Points the URL adapter at the current channel's URL list and marks urlIndex. currentChannel
	 * must be non-null when this is called.
	 */
	private void loadChannelUrls() {
		urlItems = currentChannel.getUrl();
		urlAdapter.setData(urlItems, urlIndex);
	}

	/**
	 * Listens for the etv.live.update broadcast through MsgBroadcastReceiver; onDestroy
	 * unregisters it.
	 */
	private void registerMsgReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("etv.live.update");
		msgReceiver = new MsgBroadcastReceiver(this);
		registerReceiver(msgReceiver, intentFilter);
	}

	/**
	 * Hidden channels and channels with classifyId -1 are not written as play history. Positions
	 * are stored as strings: the playing channel's category and its place there, or its place in
	 * the all-channels list where that category is My channels (0) or does not hold it.
	 */
	private void saveHistory() {
		logger.d("saveHistory....");
		if (currentChannel == null) {
			return;
		}
		if (!MyApplication.pwdByChannel.containsKey(currentChannel.getSeq())) {
			if (currentChannel.getClassifyId() != -1) {
				List<LiveChannelInfo> channels = channelsByCate.get(categories.get(currentCategoryPos).getCateid());
				int categoryPos = currentCategoryPos, channelPos = channels == null ? -1 : channels.indexOf(currentChannel);
				if (categoryPos == 0 || channelPos == -1) {
					categoryPos = MyApplication.allCateIndex;
					channelPos = currentChannel.getIndex();
				}
				new PreferenceStore(context).put(classifyKey, "" + categoryPos);
				new PreferenceStore(context).put(indexKey, "" + channelPos);
			}
		}
	}

	/**
	 * Clearing the field lets startReconnectTimer arm again. failoverHandler has no case for the
	 * msgStop it receives.
	 */
	private void cancelReconnectTimer() {
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
			reconnectTimer = null;
			failoverHandler.sendEmptyMessage(msgStop);
		}
	}

	/**
	 * Fires once, 15000 ms after startReconnectTimer. reconnectTimer is cancelled but not cleared,
	 * so no new reconnect is armed until cancelReconnectTimer sets it back to null.
	 */
	class ReconnectTask extends TimerTask {
		@Override
		public void run() {
			if (failoverHandler != null) {
				failoverHandler.sendEmptyMessage(msgNext);
			}
			if (reconnectTimer != null) {
				reconnectTimer.cancel();
			}
		}
	}

	/**
	 * Allows error reports again 300000 ms after the latest one. Cancelling the old timer first
	 * means the wait is measured from the newest report.
	 */
	private void resetRequestTimer() {
		if (requestTimer != null) {
			requestTimer.cancel();
		}
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				canReport = true;
			}
		};
		Timer timer = new Timer();
		timer.schedule(task, 300000);
		requestTimer = timer;
	}

	/**
	 * Hides the info bar 6000 ms after the latest showInfo(true), and each call restarts the wait.
	 * The task runs on a Timer thread, so it only posts msgHideInfo and lets mainHandler change
	 * the views.
	 */
	private void startHideInfoTimer() {
		if (hideInfoTimer != null) {
			hideInfoTimer.cancel();
		}
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				mainHandler.sendEmptyMessage(msgHideInfo);
			}
		};
		Timer timer = new Timer();
		timer.schedule(task, 6000);
		hideInfoTimer = timer;
	}

	/**
	 * Clears the no-such-channel text 2000 ms after it appears, through mainHandler.
	 */
	private void startClearInputTimer() {
		if (clearInputTimer != null) {
			clearInputTimer.cancel();
		}
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				mainHandler.sendEmptyMessage(msgClearInput);
			}
		};
		Timer timer = new Timer();
		timer.schedule(task, 2000);
		clearInputTimer = timer;
	}

	/**
	 * Each typed digit restarts a 3000 ms wait. When the wait ends, msgInputSubmit tunes to the
	 * typed number.
	 */
	private void startInputTimer() {
		if (inputTimer != null) {
			inputTimer.cancel();
		}
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				mainHandler.sendEmptyMessage(msgInputSubmit);
			}
		};
		Timer timer = new Timer();
		timer.schedule(task, 3000);
		inputTimer = timer;
	}

	/**
	 * Closes the menu after 60000 ms; showMenu(true) restarts the wait on each opening.
	 */
	private void startHideMenuTimer() {
		if (hideMenuTimer != null) {
			hideMenuTimer.cancel();
		}
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				mainHandler.sendEmptyMessage(msgHideMenu);
			}
		};
		Timer timer = new Timer();
		timer.schedule(task, 60000);
		hideMenuTimer = timer;
	}

	/**
	 * Shows the account password or a fixed mask, depending on passwordVisible, which
	 * passwordToggle flips. MyApplication's user info must be non-null here.
	 */
	private void updatePasswordText() {
		UserInfo userInfo = MyApplication.getInstance().getUserInfo();
		if (passwordVisible) {
			passwordText.setText(userInfo.getPwd());
		} else {
			passwordText.setText("************");
		}
	}

	/**
	 * The dismiss listener applies a new decoder choice under requestFeedback.
	 */
	private void showDecodeDialog() {
		FeedbackDialog feedbackDialog = new FeedbackDialog(context, requestFeedback);
		feedbackDialog.setOnDismissListener(dismissListener);
		feedbackDialog.showWithSelection(decodeMode);
	}

	/**
	 * Opens at urlIndex. The dismiss listener plays a different choice and turns automatic
	 * failover off.
	 */
	private void showUrlDialog() {
		ChannelUrlDialog urlDialog = new ChannelUrlDialog(context, requestChannelUrl);
		urlDialog.setOnDismissListener(dismissListener);
		urlDialog.showChannelsAt(currentChannel.getUrl(), urlIndex);
	}

	private void showSettingsDialog() {
		settingsDialog = new SettingsDialog(context, requestSettings);
		settingsDialog.setOnDismissListener(dismissListener);
		settingsDialog.showDialog();
	}

	/**
	 * Arms one ReconnectTask 15000 ms out unless one is already pending. showForceTvSpeed calls
	 * this for each 0 kbps report and cancels on any non-zero rate, so failover happens only after
	 * 15 s without data.
	 */
	private void startReconnectTimer() {
		if (reconnectTimer == null) {
			reconnectTimer = new Timer();
			reconnectTimer.schedule(new ReconnectTask(), 15000);
		}
	}

	/**
	 * Unbinds the account through the engine on executor's thread, with the loading view up
	 * meanwhile. A result of 0 clears favorites and saved credentials, stops the TVBus service,
	 * resets login and opens MainActivity with is_unbind and isReLogin before finishing. Any other
	 * result toasts its ErrorCodes message.
	 */
	class UnbindTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LiveActivity.this.showLoading();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return MyApplication.getInstance().getEngine().userb_unbind();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			LiveActivity.this.hideLoading();
			if (result.intValue() != 0) {
				Toast.makeText(activityContext, ErrorCodes.getMessage(activityContext, result.intValue()), Toast.LENGTH_LONG).show();
			} else {
				FavoriteStore.clear();
				new PreferenceStore(getApplicationContext()).put("user_account", "");
				new PreferenceStore(getApplicationContext()).put("user_pwd", "");
				stopService(new Intent(activityContext, TVService.class));
				MyApplication.getInstance().resetLogin();
				Intent loginIntent = new Intent(activityContext, MainActivity.class);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				loginIntent.putExtra("is_unbind", true);
				loginIntent.putExtra("isReLogin", true);
				startActivity(loginIntent);
				finish();
			}
		}
	}

	/**
	 * Plays currentUrl on the UI thread in the view chosen by decodeMode, and sets frameDeadline
	 * 10 s ahead for checkProgress. Listeners are attached again on each call. MediaPlayer info 3
	 * is the first rendered frame, and 701 and 702 are buffering start and end, which toggle the
	 * loading layer.
	 */
	private void startPlayer() {
		runOnUiThread(() -> {
			logger.d("decodPos =" + decodeMode);
			frameDeadline = System.nanoTime() + stallTimeoutNanos;
			if (decodeMode == 0) {
				videoView.setOnPreparedListener(mp -> {
					mp.start();
					setBufferingVisible(false);
				});
				videoView.setOnErrorListener((mp, what, extra) -> {
					mp.reset();
					frameDeadline = System.nanoTime();
					return true;
				});
				// The info listener is attached only on API 17 and up. Below that, only onPrepared
				// hides videoView's loading layer.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					videoView.setOnInfoListener((mp, what, extra) -> {
						logger.d("mediaPlayer onInfo =" + what);
						switch (what) {
						case 3:
							frameDeadline = System.nanoTime();
							break;
						case 701:
							setBufferingVisible(true);
							break;
						case 702:
							setBufferingVisible(false);
							break;
						}
						return false;
					});
				}
				videoView.setOnCompletionListener(mp -> frameDeadline = System.nanoTime());
				try {
					if (!TextUtils.isEmpty(currentUrl)) {
						videoView.setVideoPath(currentUrl);
						videoView.start();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (decodeMode == decodeModeIjk) {
				upVideoView.setOnPreparedListener(mp -> {
					mp.start();
					setBufferingVisible(false);
				});
				upVideoView.setOnErrorListener((mp, what, extra) -> {
					mp.reset();
					frameDeadline = System.nanoTime();
					return false;
				});
				upVideoView.setOnInfoListener((mp, what, extra) -> {
					logger.d("ijk onInfo =" + what);
					switch (what) {
					case 3:
						frameDeadline = System.nanoTime();
						break;
					case 701:
						setBufferingVisible(true);
						break;
					case 702:
						setBufferingVisible(false);
						break;
					}
					return false;
				});
				upVideoView.setOnCompletionListener(mp -> frameDeadline = System.nanoTime());
				try {
					if (!TextUtils.isEmpty(currentUrl)) {
						upVideoView.setVideoPath(currentUrl);
						upVideoView.start();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Stops whichever view decodeMode selects, so it must run before decodeMode changes, as the
	 * decoder branch of DialogDismissListener does.
	 */
	private void stopPlayer() {
		runOnUiThread(() -> {
			if (decodeMode == 0) {
				videoView.stopPlayback();
			} else if (decodeMode == decodeModeIjk) {
				upVideoView.e();
			}
		});
	}

	/**
	 * Stops all three paths: the video view, TVCore, and ForceTV through msgStop on its thread,
	 * dropping any pending info poll. onPause and the exit path call it.
	 */
	private void stopAllPlayback() {
		stopPlayer();
		tvCore.stop();
		if (forceTvHandler != null) {
			forceTvHandler.sendEmptyMessage(msgStop);
			forceTvHandler.removeMessages(msgRetry);
		}
	}

	private void stopMusicService() {
		try {
			Intent intent = new Intent();
			intent.setAction(actionPauseMusic);
			intent.putExtra(commandKey, commandStop);
			sendBroadcast(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Prepares a channel switch: failover is turned back on and the info bar is shown. Without a
	 * current channel, it falls back to the first channel of category key 0. Playback starts in
	 * playCurrentChannel, either right away or from the countdown.
	 */
	private void prepareChannel() {
		canAdvanceUrl = true;
		if (currentChannel == null) {
			currentChannel = channelsByCate.get(0).get(0);
		}
		if (currentChannel == null) {
			return;
		}
		showInfo(true);
	}

	/**
	 * Starts the current channel from its first URL: today's EPG, buffer reset and info bar first,
	 * then playUrl. A channel with no URLs shows its info but plays nothing.
	 */
	@SuppressLint("UseSparseArrays")
	private void playCurrentChannel() {
		loadTodayEpg();
		bufferPercent = 0;
		urlIndex = 0;
		showInfo(true);
		if (currentChannel == null) {
			currentChannel = channelsByCate.get(0).get(0);
		}
		if (currentChannel == null) {
			return;
		}
		List<ChannelUrlItem> channelUrlLists = currentChannel.getUrl();
		if (channelUrlLists != null && !channelUrlLists.isEmpty()) {
			if (urlIndex >= channelUrlLists.size()) {
				urlIndex = 0;
			}
			String src = channelUrlLists.get(urlIndex).getPath();
			logger.d("test" + src + "--");
			playUrl(src);
		}
	}

	/**
	 * yyyyMMdd of the day picked in the date list, used by requestEpgPlayback and the engine's
	 * playback request.
	 */
	private String selectedDate;

	/**
	 * Fetches the EPG of the channel at currentChannelPos, which need not be the playing one, from
	 * epgBaseUrl plus alias/date.json. OkGo returns a cached copy when one exists, else requests
	 * it, with a 30-minute cache time keyed by that path. Without an alias, the list empties at
	 * once and the panel shows no EPG if the channel list has focus.
	 */
	public void loadEpg(String date) {
		if (currentChannelPos >= channelItems.size()) {
			return;
		}
		LiveChannelInfo channelInfo = channelItems.get(currentChannelPos);
		String alias = channelInfo.getAlias();

		categoryNameLabel.setText(channelInfo.getDname());
		if (TextUtils.isEmpty(alias)) {
			epgItems.clear();
			if (menuPanel.getVisibility() == View.VISIBLE && channelListView.isFocused() && channelBar.getVisibility() != View.VISIBLE) {
				epgHandler.sendEmptyMessage(msgNoEpg);
			}
			updateEpgInfo();
			return;
		}
		String key = alias + "/" + date + ".json";
		String url = ApiUrls.epgBaseUrl + key;
		logger.d("getOrder=" + currentChannel.getSeq());
		logger.d("epgUrl=" + url);
		OkGo.<EpgResponse>get(url).tag(this).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey(key)
				.cacheTime(30 * 60 * 1000L).execute(new EpgCallback());
	}

	/**
	 * Leaves playbackMode and refreshes todayStr as yyyyMMdd in the default locale before loading
	 * today's list.
	 */
	public void loadTodayEpg() {
		playbackMode = false;
		todayStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
		loadEpg(todayStr);
	}

	/**
	 * For a request made in playbackMode, results go to playbackItems and message 10008; otherwise
	 * they go to epgItems and refresh the info bar.
	 */
	private class EpgCallback extends AbsCallback<EpgResponse> {
		// the mode of this request: playbackMode may change before its answer arrives
		private final boolean playback = playbackMode;

		@Override
		public void onError(Response<EpgResponse> response) {
			if (!playback) {
				epgItems.clear();
				epgAdapter.notifyDataSetChanged();
				if (menuPanel.getVisibility() == View.VISIBLE && dateListView.isFocused()) {
					epgHandler.sendEmptyMessage(msgNoEpg);
				}
				updateEpgInfo();
			}
		}

		@Override
		public void onStart(Request<EpgResponse, ? extends Request> request) {
			if (!playback && menuPanel.getVisibility() == View.VISIBLE && dateListView.getVisibility() == View.VISIBLE) {
				dateListView.requestFocus();
				epgHandler.sendEmptyMessage(10006);
			}
			super.onStart(request);
		}

		@Override
		public void onSuccess(Response<EpgResponse> response) {
			EpgResponse epgResponse = response.body();
			// An empty or listless answer clears the panel list, even for a playback request.
			if (epgResponse == null || epgResponse.getList() == null) {
				epgItems.clear();
				epgAdapter.notifyDataSetChanged();
			} else if (playback) {
				playbackItems = epgResponse.getList();
				epgHandler.sendEmptyMessage(msgEpgReady);
			} else {
				epgItems = epgResponse.getList();
				if (menuPanel.getVisibility() == View.VISIBLE && dateListView.isFocused()) {
					epgHandler.sendEmptyMessage(10005);
				}
			}
			updateEpgInfo();
		}

		/**
		 * Cached answers are routed by the current menu state. An open, focused date list takes
		 * them as epgItems and returns before updateEpgInfo. A playback request with the menu
		 * closed fills playbackItems. Anything else becomes epgItems.
		 */
		@Override
		public void onCacheSuccess(Response<EpgResponse> response) {
			EpgResponse epgResponse = response.body();
			if (epgResponse == null || epgResponse.getList() == null) {
				epgItems.clear();
				epgAdapter.notifyDataSetChanged();
			} else if (menuPanel.getVisibility() == View.VISIBLE && dateListView.isFocused()) {
				epgItems = epgResponse.getList();
				epgHandler.sendEmptyMessage(10005);
				return;
			} else if (playback && menuPanel.getVisibility() == View.GONE && !dateListView.isFocused()) {
				playbackItems = epgResponse.getList();
				epgHandler.sendEmptyMessage(msgEpgReady);
				return;
			} else {
				epgItems = epgResponse.getList();
			}
			updateEpgInfo();
		}
	}

	/**
	 * Used after a decoder change: the old view stops, the visible view swaps, and currentUrl
	 * plays again without resolving the source again.
	 */
	private void restartVideo() {
		stopPlayer();
		updateVideoViewVisibility();
		startPlayer();
	}

	/**
	 * Appends the speed unit and shows the text only while the loading layer is visible; otherwise
	 * the text is cleared. It goes through runOnUiThread so that callers off the main thread can
	 * use it.
	 */
	private void showSpeed(String text) {
		runOnUiThread(() -> {
			if (speedText == null || loadingLayout.getVisibility() != View.VISIBLE) {
				speedText.setText("");
			} else {
				speedText.setText(text + getString(R.string.speed_unit));
			}
		});
	}

	/**
	 * The active videoView is placed on top as a media overlay surface; switching to upVideoView
	 * only swaps visibility.
	 */
	private void updateVideoViewVisibility() {
		if (decodeMode == 0) {
			videoView.setZOrderOnTop(true);
			videoView.setZOrderMediaOverlay(true);
			videoView.setVisibility(View.VISIBLE);
			upVideoView.setVisibility(View.GONE);
		} else {
			videoView.setVisibility(View.GONE);
			upVideoView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Common entry for playing one source. It saves history, stops the view, shows loading and
	 * refreshes the URL list first. A URL starting with force or p2p stops TVCore and has ForceTV
	 * resolve the path at urlIndex, not the url argument. tvbus URLs stop ForceTV and start
	 * TVCore. Any other URL plays directly through msgUrlReady.
	 */
	private void playUrl(String url) {
		saveHistory();
		stopPlayer();
		setBufferingVisible(true);
		loadChannelUrls();

		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (url.indexOf("force") == 0 || url.indexOf("p2p") == 0) {
			tvCore.stop();
			if (forceTvHandler != null) {
				forceTvHandler.sendEmptyMessage(msgNext);
			}
		} else if (url.indexOf("tvbus") == 0) {
			if (forceTvHandler != null) {
				forceTvHandler.sendEmptyMessage(msgStop);
			}
			startTvbus(url);
		} else {
			tvCore.stop();
			if (forceTvHandler != null) {
				forceTvHandler.sendEmptyMessage(msgStop);
			}
			currentUrl = url;
			Message msg = new Message();
			msg.what = msgUrlReady;
			msg.obj = url;
			mainHandler.sendMessage(msg);
		}
		clearSpeed();
	}

	/**
	 * Counts onInfo reports in a row with 0% buffer, and any non-zero buffer restarts the count.
	 * At 15, the count resets and a full channel replay is scheduled 4000 ms later.
	 */
	private void checkStall() {
		if (bufferPercent == 0) {
			stallCount++;
		} else {
			stallCount = 0;
		}
		if (stallCount >= 15) {
			stallCount = 0;
			mainHandler.sendEmptyMessageDelayed(msgReconnect, 4000);
		}
	}

	/**
	 * Runs after every TVCore onInfo. The view stops when hls_last_conn exceeds 20 with buffer
	 * over 50. The player restarts once frameDeadline has passed and the active view is not
	 * playing. Example: startPlayer at time T sets the deadline to T+10 s, so an onInfo at T+12 s
	 * with nothing playing calls startPlayer again.
	 */
	private void checkProgress() {
		runOnUiThread(() -> {
			checkStall();
			if (hlsLastConn > 20 && bufferPercent > 50) {
				stopPlayer();
			}
			if (System.nanoTime() > frameDeadline
					&& (((decodeMode == decodeModeIjk) && !upVideoView.isPlaying()) || ((decodeMode == 0) && !videoView.isPlaying()))) {
				startPlayer();
			}
		});
	}

	private View.OnClickListener urlButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showMenu(false);
			showInfo(false);
			showUrlDialog();
		}
	};

	private View.OnClickListener settingsButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showMenu(false);
			showInfo(false);
			showSettingsDialog();
		}
	};

	/**
	 * Swaps the category list for the date list, selects and marks today at position 6, and loads
	 * today's EPG.
	 */
	private View.OnClickListener epgToggleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			categoryListView.setVisibility(View.GONE);
			channelToggleLayout.setVisibility(View.VISIBLE);
			epgToggleLayout.setVisibility(View.GONE);
			lockLayout.setVisibility(View.GONE);
			dateListView.setVisibility(View.VISIBLE);
			dateListView.setSelection(6);
			dateAdapter.setSelected(6);
			dateAdapter.setHighlighted(6);

			loadTodayEpg();
		}
	};

	String todayStr = "";

	/**
	 * Brings the category list back and closes the EPG side panel through 10004.
	 */
	private View.OnClickListener channelToggleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			categoryListView.setVisibility(View.VISIBLE);
			channelToggleLayout.setVisibility(View.GONE);
			epgHandler.sendEmptyMessage(10004);
		}
	};

	private View.OnClickListener decodeButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showMenu(false);
			showInfo(false);
			showDecodeDialog();
		}
	};

	/**
	 * Channels listed in pwdByChannel cannot become favorites. Membership is matched by display
	 * name against FavoriteStore.names, so two channels with the same name share one mark. The
	 * adapter is refreshed to redraw the mark.
	 */
	private void toggleFavorite(LiveChannelInfo channel) {
		if (MyApplication.pwdByChannel.containsKey(channel.getSeq())) {
			return;
		}
		boolean isFavorite = false;
		for (String name : FavoriteStore.names) {
			if (name.equals(channel.getDname())) {
				isFavorite = true;
				break;
			}
		}
		logger.d("isContain FavoriteChannel=" + isFavorite);
		if (isFavorite) {
			FavoriteStore.remove(channel);
		} else {
			FavoriteStore.add(channel);
		}
		channelAdapter.notifyDataSetChanged();
	}

	/**
	 * Reopens the popup below view, shifted up by computePopupOffset's y value and aligned right.
	 * A null view only closes it.
	 */
	@SuppressLint("NewApi")
	private void showEpgPopup(View view, int position, int size, int type) {
		if (epgPopup.isShowing()) {
			epgPopup.dismiss();
		}
		if (view == null) {
			return;
		}
		int[] offsets = computePopupOffset(view, epgPopup.getContentView());
		epgPopup.showAsDropDown(view, 0, offsets[1], Gravity.RIGHT);
	}

	/**
	 * All three handlers are created on the main thread here, so they run on the main looper.
	 */
	@SuppressLint("HandlerLeak")
	private void createHandlers() {
		// Codes 11 to 15 toast TvCoreMessages texts. Code 16 logs out of the engine, opens
		// MainActivity with error codes 210 and 208 attached, and finishes.
		toastHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 11:
					Toast.makeText(context, TvCoreMessages.infoMessage, Toast.LENGTH_SHORT).show();
					break;
				case 12:
					Toast.makeText(context, TvCoreMessages.initFailedMessage, Toast.LENGTH_SHORT).show();
					break;
				case 13:
					Toast.makeText(context, TvCoreMessages.authFailedMessage, Toast.LENGTH_LONG).show();
					break;
				case 14:
					Toast.makeText(context, TvCoreMessages.authRejectedMessage, Toast.LENGTH_LONG).show();
					break;
				case 15:
					Toast.makeText(context, TvCoreMessages.warningMessage, Toast.LENGTH_SHORT).show();
					break;
				case 16:
					MyApplication.getInstance().getEngine().logout();
					Intent intent = new Intent(LiveActivity.this, MainActivity.class);
					intent.putExtra("errorCode", "210");
					intent.putExtra("errorCode2", "208");
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (stopped) {
					return;
				}
				switch (msg.what) {
				// Posted 300 ms after initData. Adapters come first, because bindListeners and
				// restartPlayback use the lists and adapters they set up.
				case msgInit:
					initAdapters();
					bindListeners();
					restartPlayback();
					break;
				case 22:
					categoryListView.setSelection(0);
					break;
				// An http source is played directly; any other path goes to ForceTV. No TVCore
				// branch exists here.
				case msgPlayUrl:
					List<ChannelUrlItem> urlItems = currentChannel.getUrl();
					if (urlItems == null || urlItems.size() <= 0) {
						return;
					}
					String src = urlItems.get(urlIndex).getPath();
					if (src.indexOf("http") == 0) {
						currentUrl = src;
						Message urlMsg = new Message();
						urlMsg.what = msgUrlReady;
						urlMsg.obj = src;
						mainHandler.sendMessage(urlMsg);
					} else {
						if (forceTvHandler != null) {
							forceTvHandler.sendEmptyMessage(msgNext);
						}
					}
					break;
				case msgUrlReady:
					startPlayer();
					break;
				case msgStartPlayerAlt:
				case msgStartPlayer:
					startPlayer();
					break;
				case msgHideMenu:
					showMenu(false);
					break;
				case msgHideInfo:
					showInfo(false);
					break;
				case msgChannelInfo:
					if (forceTvHandler != null) {
						showForceTvSpeed((ForceTVChannelInfo) msg.obj);
					}
					break;
				// Full replay of the current channel from its first URL after a TVCore -104 stop
				// or a run of empty-buffer reports.
				case msgReconnect:
					tvCore.stop();
					prepareChannel();
					playCurrentChannel();
					break;
				case msgExitReset:
					exitPending = false;
					break;
				case msgClearInput:
					errorText.setText("");
					break;
				// The typed number is cleared and matched against channel seq values across all
				// categories; a miss shows an error for 2000 ms.
				case msgInputSubmit:
					try {
						String content = numberInputText.getText().toString();
						numberInputText.setText("");
						LiveChannelInfo liveChannelInfo = findChannelBySeq(content);
						if (liveChannelInfo == null) {
							logger.d("no this video");
							errorText.setText(R.string.no_such_channel);
							startClearInputTimer();
						} else {
							currentChannel = liveChannelInfo;
							prepareChannel();
							playCurrentChannel();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		// 1 shows and 2 hides the loading view. 10006 carries the engine's playback reply from
		// forceTvHandler's thread to the main thread.
		playbackHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					setLoading(true);
					break;
				case 2:
					setLoading(false);
					break;
				case 10006:
					handlePlaybackResponse((String) msg.obj);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	private void setLoading(boolean isLoading) {
		if (isLoading) {
			showLoading();
		} else {
			hideLoading();
		}
	}

	/**
	 * Runs on forceTvHandler's thread. Reads ForceTV info for the second path part of the current
	 * p2p URL and posts it to mainHandler as msgChannelInfo.
	 */
	private void refreshForceTvInfo() {
		logger.d("forceTvChannelInfo.....");
		String[] p2pParts = parseP2pPath();
		if (p2pParts == null) {
			return;
		}
		if (forceTv == null) {
			return;
		}
		ForceTVChannelInfo channelInfo = forceTv.b(p2pParts[1]);
		if (channelInfo == null) {
			return;
		}
		Message msg = new Message();
		msg.what = msgChannelInfo;
		msg.obj = channelInfo;
		mainHandler.sendMessage(msg);
	}

	/**
	 * download_flowkbps divided by 8 becomes the shown rate, so 4000 shows 500. A zero rate arms
	 * the 15 s reconnect timer, and a non-zero rate cancels it.
	 */
	private void showForceTvSpeed(ForceTVChannelInfo channelInfo) {
		String downloadSpeed = channelInfo.getDownload_flowkbps();
		if (TextUtils.isEmpty(downloadSpeed)) {
			return;
		}
		long downloadKbps = Long.valueOf(downloadSpeed) / 8;
		speedText.setText((int) downloadKbps + getString(R.string.speed_unit));
		if (downloadKbps == 0) {
			startReconnectTimer();
		} else {
			cancelReconnectTimer();
		}
	}

	private String[] parseP2pPath() {
		List<ChannelUrlItem> urlItems = currentChannel.getUrl();
		if (urlItems == null || urlItems.size() == 0) {
			return null;
		}
		if (urlIndex >= urlItems.size()) {
			urlIndex = urlItems.size() - 1;
		}
		String path = urlItems.get(urlIndex).getPath();
		if (TextUtils.isEmpty(path) || !path.contains("p2p://")) {
			return null;
		}
		String p2pLocation = path.substring(path.indexOf("//") + 2);
		String[] p2pParts = p2pLocation.split("/");
		if (p2pParts.length != 2) {
			return null;
		}
		return p2pParts;
	}

	/**
	 * Runs on forceTvHandler's thread. Passes both path parts to ForceTV and uses the returned
	 * string as currentUrl. If it is non-empty, mainHandler starts the player and the 1500 ms info
	 * poll begins.
	 */
	private void resolveForceTvUrl() {
		if (forceTv == null) {
			return;
		}
		String[] p2pParts = parseP2pPath();
		if (p2pParts == null) {
			return;
		}
		currentUrl = forceTv.a(p2pParts[0], p2pParts[1]);
		if (!TextUtils.isEmpty(currentUrl)) {
			mainHandler.sendEmptyMessage(msgStartPlayer);
			forceTvHandler.sendEmptyMessageDelayed(msgRetry, 1500);
		}
	}

	/**
	 * Automatic failover to the channel's next URL. It runs from failoverHandler for msgNext (no
	 * download speed for 15 s) and msgRetry (TVCore stop error).
	 */
	private void nextUrl() {
		if (!canAdvanceUrl) {
			return;
		}
		// A single-URL channel never fails over. Running past the last URL turns failover off
		// until prepareChannel, without starting another source.
		if (currentChannel.getUrl().size() == 1) {
			return;
		}
		urlIndex++;
		bufferPercent = 0;
		if (urlIndex >= currentChannel.getUrl().size()) {
			canAdvanceUrl = false;
			return;
		}
		playUrl(currentChannel.getUrl().get(urlIndex).getPath());
	}

	/**
	 * A reply with code 0 and an info object opens the player. Every other reply hides loading
	 * after 1000 ms and toasts.
	 */
	private void handlePlaybackResponse(String playResp) {
		PlayBackResp playbackResp = new Gson().fromJson(playResp, PlayBackResp.class);
		logger.d("playback cateResp = " + playResp);
		if (playbackResp.getCode() == 0) {
			PlayBackInfo playInfo = playbackResp.getInfo();
			if (playInfo != null) {
				openPlayback(playInfo);
				return;
			} else {
				logger.d("playback plays == null");
			}
		}
		playbackHandler.sendEmptyMessageDelayed(2, 1000);
		showToast("The Playback has not been recorded yet.");
	}

	/**
	 * Opens the recorded program in the VOD player chosen by AppUtil.platform. 17 passes DramaInfo
	 * and VideoInfo objects with mtype 5. 20 passes plain extras, including report identity, and
	 * first primes VODplayer's list status with type 5 and the program id.
	 */
	private void openPlayback(PlayBackInfo playbackInfo) {
		try {
			String playUrl = playbackInfo.getUrl();
			String showName = playbackInfo.getName();
			if (TextUtils.isEmpty(playUrl)) {
				return;
			}
			Intent playbackIntent = new Intent();

			if (AppUtil.platform == 17) {
				playbackIntent.setClass(this, VodPlayerActivity.class);
				DramaInfo dramaInfo = new DramaInfo();
				dramaInfo.setDid(playbackInfo.getId());
				dramaInfo.setDname(playbackInfo.getName());
				dramaInfo.setMtype(5);
				playbackIntent.putExtra("dramaInfo", dramaInfo);
				VideoInfo videoInfo = new VideoInfo();
				videoInfo.setSeason(1);
				videoInfo.setEpisode(1);
				videoInfo.setVideoname(playbackInfo.getName());
				videoInfo.setSubtitle("");
				videoInfo.setP2purl(playbackInfo.getUrl());
				videoInfo.setVideoid(playbackInfo.getId());
				playbackIntent.putExtra("videoInfo", videoInfo);
			} else if (AppUtil.platform == 20) {
				playbackIntent.setClass(this, VodPlayerVideoActivity.class);
				playbackIntent.putExtra("id", String.valueOf(playbackInfo.getId()));
				playbackIntent.putExtra("type", String.valueOf(5));
				playbackIntent.putExtra("num", "1");
				playbackIntent.putExtra("collect", 0);
				playbackIntent.putExtra("movietype", 5);
				playbackIntent.putExtra("video_url", playUrl);
				playbackIntent.putExtra("name", showName);
				playbackIntent.putExtra("sub", "");
				playbackIntent.putExtra("season", 1);
				playbackIntent.putExtra("episode", 1);
				playbackIntent.putExtra("adviceUrl", ApiUrls.feedbackUrl);
				playbackIntent.putExtra("mac", macAddress);
				playbackIntent.putExtra("appname", appName);
				playbackIntent.putExtra("version", appVersion);
				playbackIntent.putExtra("programId", playbackInfo.getId());
				playbackIntent.putExtra("boxModel", Build.MODEL);
				VODplayer.initVodListStatus(5, playbackInfo.getId());
			}
			startActivity(playbackIntent);
			playbackHandler.sendEmptyMessage(2);
		} catch (Exception ex) {
			logger.e(ex.toString());
		}
	}

	/**
	 * Replays the current channel from its first URL with the same routing as playUrl, but without
	 * saving history. It runs for msgInit and from onRestart after the activity was stopped.
	 */
	@SuppressLint("UseSparseArrays")
	private void restartPlayback() {
		bufferPercent = 0;
		urlIndex = 0;

		stopPlayer();
		setBufferingVisible(true);
		showInfo(true);
		loadChannelUrls();
		if (currentChannel == null) {
			currentChannel = channelsByCate.get(0).get(0);
		}
		if (currentChannel == null) {
			return;
		}
		List<ChannelUrlItem> channelUrlLists = currentChannel.getUrl();
		if (channelUrlLists == null || channelUrlLists.size() <= 0) {
			return;
		}
		String src = channelUrlLists.get(urlIndex).getPath();
		logger.d("test" + src + "--");
		if (TextUtils.isEmpty(src)) {
			return;
		}
		if (src.indexOf("force") == 0 || src.indexOf("p2p") == 0) {
			tvCore.stop();
			if (forceTvHandler != null) {
				forceTvHandler.sendEmptyMessage(msgNext);
			}
		} else if (src.indexOf("tvbus") == 0) {
			if (forceTvHandler != null) {
				forceTvHandler.sendEmptyMessage(msgStop);
			}
			startTvbus(src);
		} else {
			tvCore.stop();
			if (forceTvHandler != null) {
				forceTvHandler.sendEmptyMessage(msgStop);
			}
			currentUrl = src;
			Message msg = new Message();
			msg.what = msgUrlReady;
			msg.obj = src;
			mainHandler.sendMessage(msg);
		}
		clearSpeed();
	}

	/**
	 * TVCore reports back through InitEvent. frameDeadline at Long.MAX_VALUE keeps checkProgress
	 * from restarting a view until onPrepared runs startPlayer.
	 */
	private void startTvbus(String url) {
		frameDeadline = Long.MAX_VALUE;
		bufferPercent = 0;
		hlsLastConn = 0;
		tvCore.start(url);
	}

	private void clearSpeed() {
		speedText.setText("");
	}

	/**
	 * secondTimer is cancelled here too, which ends the zapping countdown ticks.
	 */
	private void cancelTimers() {
		try {
			if (hideMenuTimer != null) {
				hideMenuTimer.cancel();
			}
			if (inputTimer != null) {
				inputTimer.cancel();
			}
			if (clearInputTimer != null) {
				clearInputTimer.cancel();
			}
			if (hideInfoTimer != null) {
				hideInfoTimer.cancel();
			}
			if (requestTimer != null) {
				requestTimer.cancel();
			}
			if (secondTimer != null) {
				secondTimer.cancel();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Day-of-month strings for the date list. Positions 0 to 5 are six days ago through one day
	 * ago, 6 is today, and 7 to 11 are the next five days for channels other than classifyId 1002.
	 */
	private List<String> dateKeys = new ArrayList<String>();

	/**
	 * Loads categories, the All channel list and the app identity used by reports. If either list
	 * is empty, it stops before msgInit, so no adapters, list listeners or playback are set up.
	 */
	private void initData() {
		dismissListener = new DialogDismissListener();
		categories = MyApplication.cateInfos;
		allChannels = MyApplication.channelsByCate.get(MyApplication.allCateId);
		logger.d("all_classify_id=" + MyApplication.allCateId);

		macAddress = MacUtil.getMac();
		appName = getResources().getString(com.iplay.lite.R.string.app_name);
		appVersion = AppUtil.getVersion();

		if (categories == null || categories.size() <= 0) {
			return;
		}
		if (allChannels == null || allChannels.size() <= 0) {
			return;
		}
		initCategoryPos();
		mainHandler.sendEmptyMessageDelayed(msgInit, 300);
		bindClickListeners();
	}

	/**
	 * Checks the saved positions against the loaded data and picks the startup channel. A category
	 * that is out of range, -1, 0 or password-protected falls back to All, and a channel position
	 * past that category's end falls back to 0. Example: saved category 0 with channel 12 becomes
	 * All, channel 12, when All has more than 12 channels.
	 */
	private void initCategoryPos() {
		channelsByCate = MyApplication.channelsByCate;
		if (historyCategoryPos >= channelsByCate.size() || historyCategoryPos == -1) {
			currentCategoryPos = historyCategoryPos = MyApplication.allCateIndex;//ALL
		}
		if (historyCategoryPos == 0) {
			currentCategoryPos = historyCategoryPos = MyApplication.allCateIndex;//ALL
		}
		if (historyChannelPos >= channelsByCate.get(categories.get(historyCategoryPos).getCateid()).size()) {
			historyChannelPos = 0;
			currentChannelPos = 0;
		}
		if (!TextUtils.isEmpty(categories.get(historyCategoryPos).getPwd()) && !categories.get(historyCategoryPos).getPwd().equals("0")) {
			currentCategoryPos = historyCategoryPos = MyApplication.allCateIndex;//ALL
		}
		logger.d("historyClassifyIndex=" + historyCategoryPos);
		currentChannel = channelsByCate.get(categories.get(historyCategoryPos).getCateid()).get(historyChannelPos);

		if (currentChannel == null) {
			currentChannel = channelsByCate.get(MyApplication.allCateId).get(0);
			currentCategoryPos = MyApplication.allCateIndex;//ALL
			currentChannelPos = 0;
		}
	}

	private Map<Integer, LiveChannelInfo> channelSlots;

	/**
	 * Maps the numbers 1 through length to null, adding to any entries already present; length 0
	 * or less does nothing.
	 */
	@SuppressLint("UseSparseArrays")
	private void initChannelSlots(int length) {
		if (length <= 0) {
			return;
		}
		if (channelSlots == null) {
			channelSlots = new HashMap<Integer, LiveChannelInfo>();
		}
		for (int i = 1; i <= length; i++) {
			channelSlots.put(i, null);
		}
	}

	private Timer secondTimer;
	private TimerTask secondTask;
	/**
	 * The date listeners reset it to now before reading year and month.
	 */
	private Calendar calendar = Calendar.getInstance();
	private int currentMonth;

	/**
	 * Ticks every 1000 ms after a 1000 ms delay. While countingDown, countdown drops by one and at
	 * 0 countdownHandler plays the current channel.
	 */
	private void startCountdown() {
		secondTimer = new Timer();
		secondTask = new TimerTask() {
			@Override
			public void run() {
				if (countingDown) {
					countdown--;
					if (countdown <= 0) {
						countdownHandler.sendEmptyMessage(0);
						countingDown = false;
					}
				}
			}
		};
		secondTimer.schedule(secondTask, 1000, 1000);
	}

	/**
	 * Inflates the custom toast layout and places it at the right edge, offset 50 px across and
	 * 500 px down.
	 */
	private void showToast(String message) {
		Toast toast = new Toast(this);
		View view = View.inflate(this, R.layout.toast_custom, null);
		TextView messageText = view.findViewById(R.id.tv_toast);
		messageText.setText(message);
		toast.setView(view);
		toast.setGravity(Gravity.RIGHT, 50, 500);
		toast.show();
	}

	/**
	 * channelItems is filled from the current category before channelAdapter is built over it, and
	 * the adapter marks currentChannel's seq. The category label starts as the first category's
	 * name.
	 */
	private void initAdapters() {
		channelItems.clear();
		channelItems.addAll(channelsByCate.get(categories.get(currentCategoryPos).getCateid()));

		categoryAdapter = new CategoryAdapter(this, categories);
		categoryListView.setAdapter(categoryAdapter);
		channelAdapter = new ChannelAdapter(this, channelItems, currentChannel.getSeq());
		channelListView.setAdapter(channelAdapter);

		try {
			if (categories != null) {
				categoryName = categories.get(0).getClassify();
			}
			setCategoryName(categoryName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		epgAdapter = new EpgAdapter(this, epgItems);
		epgListView.setAdapter(epgAdapter);

		initDateList();
	}

	/**
	 * Fills the info bar from epgItems for the current time of day. If today's first program
	 * starts after now and the menu is closed, it either switches to that program once yesterday's
	 * last program has ended, or enters playbackMode and loads yesterday's list for showEpgDetail.
	 * Otherwise it scans for the program covering now and shows the entry after it as next.
	 */
	private void updateEpgInfo() {
		try {
			Date nowDate = new Date();
			String nowTimeStr = dateTimeFormat.format(nowDate);
			Boolean found = false;
			// Now is reduced to HH:mm and parsed back, on the same 1970 base as the program times.
			nowTime = timeFormat.parse(nowTimeStr.split(" ")[1]);
			if (epgItems != null && epgItems.size() > 0) {
				nowMillis = nowTime.getTime();
				String epgTime = epgItems.get(0).getTime();
				firstProgramTitle = epgItems.get(0).getTitle();

				String[] arr = epgTime.split("-");
				if (arr != null && arr.length > 2) {
					startTimeStr = arr[0].trim().substring(0, arr[0].trim().lastIndexOf(":"));
					endTimeStr = arr[2].trim().substring(0, arr[2].trim().lastIndexOf(":"));
					startMillis = timeFormat.parse(startTimeStr).getTime();
					endMillis = timeFormat.parse(endTimeStr).getTime();

					// The first program has not started yet
					if (startMillis >= nowMillis && menuPanel.getVisibility() == View.GONE && !dateListView.isFocused()) {
						currentTimeText.setText(nowTimeStr);
						// nextStartMillis is the end of yesterday's last program, set by
						// showEpgDetail. Once now passes it, today's first program is shown as
						// next with zero progress, and the value is reset to 0.
						if (nextStartMillis != 0 && nowMillis >= nextStartMillis) {//切换下个节目
							nextStartMillis = 0;
							startTimeText.setText(startTimeStr);
							endTimeText.setText(endTimeStr);
							programTitleText.setText("");
							nextProgramText.setText(firstProgramTitle);
							currentEpgIndex = 0;
							durationMillis = Math.abs(endMillis - startMillis);
							elapsedMillis = Math.abs(nowMillis - startMillis);
							progressPercent = (int) (((float) elapsedMillis) / durationMillis * 100 + 0.5);
							epgProgress.setProgress(0);
							playbackMode = false;
							return;
						}
						playbackMode = true;
						//回看
						loadEpg(formatDate(1, 0));
						return;
					}
				}

				for (int i = 0; i < epgItems.size(); i++) {
					scanItem = epgItems.get(i);
					// The entry after the current one is taken as the next program, and the scan
					// ends there.
					if (found) {
						nextProgramText.setText(scanItem.getTitle());
						break;
					}

					String[] times = scanItem.getTime().split("-");

					if (times != null && times.length > 2) {
						startTimeStr = times[0].trim().substring(0, times[0].trim().lastIndexOf(":"));
						endTimeStr = times[2].trim().substring(0, times[2].trim().lastIndexOf(":"));
						startMillis = timeFormat.parse(startTimeStr).getTime();
						endMillis = timeFormat.parse(endTimeStr).getTime();

						// An end before the start means the program crosses midnight: it ends on
						// the next day. Such an entry is taken as current without checking now; a
						// now before its start is on that next day.
						if (endMillis - startMillis < 0) {//00:00
							startTimeText.setText(startTimeStr);
							endTimeText.setText(endTimeStr);
							programTitleText.setText(scanItem.getTitle());
							found = true;
							currentEpgIndex = i;
							durationMillis = Math.floorMod(endMillis - startMillis, DAY_MILLIS);
							elapsedMillis = Math.floorMod(nowMillis - startMillis, DAY_MILLIS);
							progressPercent = (int) (((float) elapsedMillis) / durationMillis * 100 + 0.5);
							epgProgress.setProgress(progressPercent);
						} else if (startMillis < nowMillis && endMillis > nowMillis) {
							startTimeText.setText(startTimeStr);
							endTimeText.setText(endTimeStr);
							programTitleText.setText(scanItem.getTitle());
							found = true;
							currentEpgIndex = i;
							durationMillis = endMillis - startMillis;
							elapsedMillis = nowMillis - startMillis;
							progressPercent = (int) (((float) elapsedMillis) / durationMillis * 100 + 0.5);
							epgProgress.setProgress(progressPercent);
						}
					}
				}
			} else {
				startTimeText.setText("");
				endTimeText.setText("");
				programTitleText.setText("");
				nextProgramText.setText("");
			}
			currentTimeText.setText(nowTimeStr);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reads the decode mode and saved positions as integer strings; a missing or empty value gives
	 * 0. A non-numeric value throws and leaves the values after it at their defaults.
	 */
	private void loadSharedData() {
		try {
			String decodeStr = new PreferenceStore(context).get(decodePosKey);
			if (decodeStr == null || decodeStr.equals("")) {
				decodeMode = 0;
			} else {
				decodeMode = Integer.parseInt(decodeStr);
			}

			String classifyIndex = new PreferenceStore(context).get(classifyKey);
			if (classifyIndex == null || classifyIndex.equals("")) {
				historyCategoryPos = 0;
			} else {
				historyCategoryPos = Integer.parseInt(classifyIndex);
				currentCategoryPos = historyCategoryPos;
			}
			String strChannelIndex = new PreferenceStore(context).get(indexKey);

			if (strChannelIndex == null || strChannelIndex.equals("")) {
				historyChannelPos = 0;
			} else {
				historyChannelPos = Integer.parseInt(strChannelIndex);
				currentChannelPos = historyChannelPos;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.d("fetchSharedData....exec.");
		}
	}

	/**
	 * Sets up the lock layout that category 1003 shows: unbind and account buttons, plus user
	 * name, valid days and password from MyApplication's user info when it exists.
	 */
	private void initAccountViews() {
		lockLayout = findViewById(R.id.lock_layout);
		if (TextUtils.equals("com.mibox.lite", "com.iplay.lite") || TextUtils.equals("com.ix.lite", "com.iplay.lite")) {
			findViewById(R.id.layout_account_button).setVisibility(View.GONE);
		}
		unbindButton = findViewById(R.id.btn_unbind);
		unbindButton.setOnClickListener(view -> new UnbindTask().executeOnExecutor(executor));
		accountButton = findViewById(R.id.btn_account);
		accountButton.setOnClickListener(v -> MyApplication.getInstance().manageAccount());
		versionText = findViewById(R.id.tv_version);
		versionText.setText("202608041800");

		validDaysText = findViewById(R.id.tv_valid_days);
		passwordText = findViewById(R.id.tv_password);
		usernameText = findViewById(R.id.tv_username);
		passwordToggle = findViewById(R.id.iv_password_toggle);

		passwordToggle.setOnClickListener(view -> {
			passwordVisible = !passwordVisible;
			updatePasswordText();
		});

		if (MyApplication.getInstance().getUserInfo() != null) {
			usernameText.setText(MyApplication.getInstance().getUserInfo().getUsername());
			validDaysText.setText(MyApplication.getInstance().getUserInfo().getVdays() + getResources().getString(R.string.tx_days));
			updatePasswordText();
		}
	}

	/**
	 * The popup is not focusable, so the EPG list keeps D-pad focus while the popup is open.
	 */
	private void initEpgPopup() {
		View popupView = LayoutInflater.from(context).inflate(R.layout.popup_epg, null);
		popupTimeText = popupView.findViewById(R.id.tv_popup_time);
		popupTitleText = popupView.findViewById(R.id.tv_popup_title);
		popupDescText = popupView.findViewById(R.id.tv_popup_desc);

		epgPopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		epgPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		epgPopup.setFocusable(false);
	}

	private void findViews() {
		upVideoView = findViewById(R.id.up_video_view);
		videoView = findViewById(R.id.video_view);
		channelBar = findViewById(R.id.channel_bar);
		optionsLayout = findViewById(R.id.layout_options);
		urlButton = findViewById(R.id.btn_source);
		decodeButton = findViewById(R.id.btn_decode);
		epgToggleLayout = findViewById(R.id.layout_epg_toggle);
		channelToggleLayout = findViewById(R.id.layout_channel_toggle);

		loadingLayout = findViewById(R.id.layout_loading);
		numberInputText = findViewById(R.id.tv_number_input);
		errorText = findViewById(R.id.tv_input_error);
		infoLayout = findViewById(R.id.layout_channel_info);
		seqText = findViewById(R.id.tv_channel_seq);
		dnameText = findViewById(R.id.tv_channel_name);
		currentTimeText = findViewById(R.id.tv_current_time);
		startTimeText = findViewById(R.id.tv_start_time);
		endTimeText = findViewById(R.id.tv_end_time);
		programTitleText = findViewById(R.id.tv_program_title);
		nextProgramText = findViewById(R.id.tv_next_program);
		epgProgress = findViewById(R.id.pb_epg_progress);
		overlayLayout = findViewById(R.id.layout_overlay);
		categoryListView = findViewById(R.id.lv_category);
		channelListView = findViewById(R.id.lv_channel);
		epgListView = findViewById(R.id.lv_epg);

		epgLoadingText = findViewById(R.id.tv_epg_loading);
		epgEmptyText = findViewById(R.id.tv_epg_empty);

		menuPanel = findViewById(R.id.menu_panel);
		speedText = findViewById(R.id.tv_speed);
		categoryNameText = findViewById(R.id.tv_category_name);
		epgBar = findViewById(R.id.epg_bar);
		dateListView = findViewById(R.id.lv_date);
		monthText = findViewById(R.id.tv_month);
		categoryNameLabel = findViewById(R.id.tv_epg_channel_name);
		initEpgPopup();
		// Built over the initial empty list; loadChannelUrls later passes the current channel's
		// URLs to it.
		urlAdapter = new UrlAdapter(context, urlItems);
		initAccountViews();
	}

	private void setCategoryName(String label) {
		if (categoryNameText != null) {
			categoryNameText.setText(label);
		}
	}

	/**
	 * Rebuilds dateKeys and a new DateAdapter. formatDate with style 1 gives the day of month for
	 * six days ago through today, then one to five days ahead unless the channel at
	 * currentChannelPos has classifyId 1002.
	 */
	private void initDateList() {
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		calendar.setTime(new Date());
		monthText.setText(c.a.a.e_2.a(currentMonth));
		dateKeys.clear();
		for (int daysAgo = 6; daysAgo >= 0; daysAgo--) {
			dateKeys.add(formatDate(daysAgo, 1));
		}

		if (channelItems != null && !channelItems.isEmpty() && currentChannelPos < channelItems.size() && currentChannelPos >= 0) {
			int classifyId = channelItems.get(currentChannelPos).getClassifyId();
			logger.d("initEpgDateAdapter classifyId =" + classifyId);
			if (classifyId != 1002) {
				for (int i = 1; i < 6; i++) {
					dateKeys.add(formatDate(-i, 1));
				}
			}
		}

		dateAdapter = new DateAdapter(this, dateKeys);
		dateListView.setAdapter(dateAdapter);
	}

	private boolean passwordUnlocked;

	/**
	 * Shows the channels of the category at position, where -1 means the current one. With save
	 * true, a locked category that has a password clears the list and opens the password dialog,
	 * whose dismiss calls back with save false. Selection goes to currentChannelPos in the playing
	 * category, else to the top.
	 */
	private void selectCategory(int position, boolean save) {
		if (position == -1) {
			position = currentCategoryPos;
		}
		categoryAdapter.setSelected(position);
		LiveCateInfo categoryInfo = categories.get(position);
		lockLayout.setVisibility(View.GONE);
		findViewById(R.id.layout_channel_list).setVisibility(View.VISIBLE);
		categoryName = categoryInfo.getClassify();
		setCategoryName(categoryName);
		channelItems.clear();
		if (save && !passwordUnlocked
		        && !TextUtils.isEmpty(categoryInfo.getPwd()) && !"0"
		                .equals(categoryInfo.getPwd())) {
			channelAdapter.notifyDataSetChanged();
			showPasswordDialog(categoryInfo);
			return;
		} else {
			if (channelsByCate.get(categoryInfo.getCateid()) != null) {
				channelItems.addAll(channelsByCate.get(categoryInfo.getCateid()));
				channelAdapter.setCurrentSeq(currentChannel.getSeq());
				if (categoryInfo.getCateid() != categories.get(currentCategoryPos).getCateid()) {
					channelListView.setSelection(0);
				} else {
					channelListView.setSelection(currentChannelPos);
				}
			}
		}
	}

	private void showPasswordDialog(LiveCateInfo categoryInfo) {
		// built for each category: each opens with its own password
		passwordDialog = new PasswordUnlockDialog(context, requestPassword, categoryInfo.getPwd());
		passwordDialog.setOnDismissListener(dismissListener);
		passwordDialog.resetAndShow();
	}

	/**
	 * Changes visibility only when it differs from the wanted state.
	 */
	private void setBufferingVisible(boolean visible) {
		if (visible) {
			if (loadingLayout.getVisibility() == View.GONE) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (loadingLayout.getVisibility() == View.VISIBLE) {
				loadingLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Holds up to four digits; a fifth digit starts a new number. Example: typing 1, 2, 3, 4, 5
	 * shows 1234, then 5.
	 */
	private void appendNumberInput(String digit) {
		String content = numberInputText.getText().toString();
		if (content != null) {
			if (content.length() >= 4) {
				numberInputText.setText(digit);
			} else {
				numberInputText.setText(numberInputText.getText() + digit);
			}
		}// 自增方式
		startInputTimer();
	}

	/**
	 * Showing reloads today's EPG, which also leaves playbackMode, refreshes the bar and starts
	 * the 6 s hide timer. Hiding cancels that timer.
	 */
	private void showInfo(boolean show) {
		if (currentChannel == null) {
			return;
		}
		if (show) {
			loadTodayEpg();
			updateEpgInfo();
			overlayLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.overlay_bg));
			seqText.setText(currentChannel.getSeq());
			dnameText.setText(currentChannel.getDname());
			infoLayout.setVisibility(View.VISIBLE);
			startHideInfoTimer();
		} else {
			overlayLayout.setBackgroundDrawable(null);
			infoLayout.setVisibility(View.GONE);
			if (hideInfoTimer != null) {
				hideInfoTimer.cancel();
			}
		}
	}

	/**
	 * Turns the chosen day of month into yyyyMMdd. dateKeys holds only days, so month and year are
	 * worked out against today at position 6. A past position with a larger day is in the previous
	 * month, and a future position with a smaller day is in the next month. Example: today is the
	 * 2nd and position 4 shows 30, so the month drops by one.
	 */
	private AdapterView.OnItemSelectedListener dateSelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			channelListView.setFocusable(true);
			channelListView.setFocusableInTouchMode(true);

			monthText.setText(c.a.a.e_2.a(currentMonth));

			String dd = dateKeys.get(position);
			if (dd.length() < 2) {
				dd = "0" + dd;
			}

			calendar.setTime(new Date());
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;

			if (position < 6) {
				if (Integer.parseInt(dd) > Integer.parseInt(dateKeys.get(6))) {
					month -= 1;
					if (month == 0) {
						month = 12;
						year -= 1;
					}
					monthText.setText(c.a.a.e_2.a(month));
				}
			}// 当日不是今天，月份减一
			if (position > 6) {
				if (Integer.parseInt(dd) < Integer.parseInt(dateKeys.get(6))) {
					month += 1;
					if (month == 13) {
						month = 1;
						year += 1;
					}
					monthText.setText(c.a.a.e_2.a(month));
				}
			}

			// Pads the month to two digits, so 3 becomes 03.
			String m = ("" + month).length() < 2 ? ("0" + month) : ("" + month);
			selectedDate = year + m + dd;
			loadEpg(selectedDate);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			channelListView.setFocusable(true);
			channelListView.setFocusableInTouchMode(true);
			logger.d("onNothingSelected");
		}
	};

	/**
	 * Uses the same date resolution as the select listener, but also marks the clicked position as
	 * selected in the adapter.
	 */
	private AdapterView.OnItemClickListener dateClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			dateAdapter.setSelected(position);

			channelListView.setFocusable(true);
			channelListView.setFocusableInTouchMode(true);
			monthText.setText(c.a.a.e_2.a(currentMonth));

			String dd = dateKeys.get(position);
			if (dd.length() < 2) {
				dd = "0" + dd;
			}
			calendar.setTime(new Date());
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			if (position < 6) {
				if (Integer.valueOf(dd) > Integer.valueOf(dateKeys.get(6))) {
					month -= 1;
					if (month == 0) {
						month = 12;
						year -= 1;
					}
					monthText.setText(c.a.a.e_2.a(month));
				}
			}
			if (position > 6) {
				if (Integer.valueOf(dd) < Integer.valueOf(dateKeys.get(6))) {
					month += 1;
					if (month == 13) {
						month = 1;
						year += 1;
					}
					monthText.setText(c.a.a.e_2.a(month));
				}
			}
			String m = ("" + month).length() < 2 ? ("0" + month) : ("" + month);
			selectedDate = year + m + dd;
			loadEpg(selectedDate);
		}
	};

	/**
	 * Opens the lists at the playing channel. An out-of-range category resets to All, and its
	 * channels are loaded, focused and selected at currentChannelPos. Before msgInit builds
	 * channelAdapter, it does nothing.
	 */
	private void showCurrentChannelList() {
		if (currentChannel == null || TextUtils.isEmpty(currentChannel.getSeq())) {
			return;
		}
		if (channelAdapter == null) {
			return;
		}
		if (currentCategoryPos >= categories.size() || currentCategoryPos == -1) {
			currentCategoryPos = MyApplication.allCateIndex;//ALL
		}
		logger.d("programLocation currentClassifyPos =" + currentCategoryPos);

		LiveCateInfo categoryInfo = categories.get(currentCategoryPos);

		categoryName = categoryInfo.getClassify();
		setCategoryName(categoryName);
		categoryListView.setSelection(currentCategoryPos);
		categoryAdapter.setSelected(currentCategoryPos);

		channelItems.clear();
		channelItems.addAll(channelsByCate.get(categoryInfo.getCateid()));
		channelAdapter.setCurrentSeq(currentChannel.getSeq());

		channelListView.setFocusable(true);
		channelListView.setFocusableInTouchMode(true);
		channelListView.requestFocus();
		channelListView.setSelection(currentChannelPos);
	}

	/**
	 * Bound in initData right after msgInit is posted, so the buttons work before the lists are
	 * ready.
	 */
	private void bindClickListeners() {
		urlButton.setOnClickListener(urlButtonClickListener);
		findViewById(R.id.btn_settings).setOnClickListener(settingsButtonClickListener);
		epgToggleLayout.setOnClickListener(epgToggleClickListener);
		channelToggleLayout.setOnClickListener(channelToggleClickListener);
		decodeButton.setOnClickListener(decodeButtonClickListener);
	}

	/**
	 * Bound from msgInit after the adapters exist. Touching either video view toggles the menu,
	 * and returning false leaves the touch to the view.
	 */
	private void bindListeners() {
		categoryListView.setOnItemClickListener(categoryClickListener);
		categoryListView.setOnItemSelectedListener(categorySelectListener);
		channelListView.setOnItemClickListener(channelClickListener);
		channelListView.setOnItemSelectedListener(channelSelectListener);
		channelListView.setOnFocusChangeListener(channelFocusListener);
		channelListView.setOnItemLongClickListener(channelLongClickListener);

		dateListView.setOnItemSelectedListener(dateSelectListener);
		dateListView.setOnFocusChangeListener(dateFocusListener);
		dateListView.setOnItemClickListener(dateClickListener);

		epgListView.setOnItemClickListener(epgClickListener);
		epgListView.setOnItemSelectedListener(epgSelectListener);
		epgListView.setOnFocusChangeListener(epgFocusListener);
		upVideoView.setOnTouchListener((v, e) -> {
			if (menuPanel.getVisibility() == View.GONE) {
				showInfo(false);
				showCurrentChannelList();
				showMenu(true);
			} else if (menuPanel.getVisibility() == View.VISIBLE) {
				showMenu(false);
			}
			return false;
		});
		videoView.setOnTouchListener((v, e) -> {
			if (menuPanel.getVisibility() == View.GONE) {
				showInfo(false);
				showCurrentChannelList();
				showMenu(true);
			} else if (menuPanel.getVisibility() == View.VISIBLE) {
				showMenu(false);
			}
			return false;
		});
	}

	/**
	 * Passes the clicked view to the most recently opened settings dialog; before one exists, it
	 * does nothing.
	 */
	public void doClick(View view) {
		if (settingsDialog != null) {
			settingsDialog.handleClick(view);
		}
	}

	/**
	 * Remote keys. Center opens the menu at the playing channel. Left moves from channels to
	 * categories, or opens settings when the menu is closed. Right goes from categories to
	 * channels, from channels to the EPG dates, or to the URL dialog when the menu is closed. Up
	 * and Down zap. Menu toggles a favorite in the channel list or opens the decoder dialog.
	 * Digits type a channel number.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		logger.d("keyCode =" + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (menuPanel.getVisibility() == View.GONE) {
				showInfo(false);
				showMenu(true);

				showCurrentChannelList();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (channelListView.getVisibility() == View.VISIBLE && channelListView.isFocused()) {//ALL

				categoryListView.setVisibility(View.VISIBLE);
				categoryListView.setFocusable(true);
				categoryListView.setFocusableInTouchMode(true);
				categoryListView.requestFocus();
				categoryListView.setSelection(currentCategoryPos);

				categoryAdapter.setSelected(currentCategoryPos);
			} else if (menuPanel.getVisibility() == View.VISIBLE && channelListView.isFocused()) {
				break;
			} else if (menuPanel.getVisibility() == View.GONE) {
				showSettingsDialog();
				break;
			} else if (dateListView.getVisibility() != View.GONE || categoryListView.getVisibility() != View.GONE) {
				break;
			} else {
				channelListView.setFocusable(true);
				epgListView.setFocusable(false);
				channelListView.setFocusableInTouchMode(true);
				channelListView.requestFocus();
			}
			epgHandler.sendEmptyMessage(10004);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:

			logger.d("mLeftMenuListView.isFocused()=" + categoryListView.isFocused());
			// On the lock layout, Right moves focus to the unbind button and consumes the key.
			if (lockLayout.getVisibility() == View.VISIBLE && categoryListView.isFocused()) {
				unbindButton.requestFocus();
				return true;
			} else if (menuPanel.getVisibility() == View.VISIBLE && channelListView.isFocused() && channelBar.getVisibility() != View.VISIBLE) {
				categoryListView.setVisibility(View.GONE);
				categoryListView.setFocusable(false);

				dateListView.setVisibility(View.VISIBLE);
				dateListView.setSelection(6);
				dateAdapter.setSelected(6);
				dateAdapter.setHighlighted(6);

				playbackMode = false;
				loadTodayEpg();
			} else if (categoryListView.isFocused()) {
				categoryListView.setVisibility(View.GONE);
				channelListView.setFocusable(true);
				channelListView.setFocusableInTouchMode(true);
				channelListView.requestFocus();
			} else if (menuPanel.getVisibility() != View.VISIBLE) {
				if (currentChannel != null) {
					showUrlDialog();
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			switchChannel(true);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			switchChannel(false);
			break;
		case KeyEvent.KEYCODE_MENU:

			if (channelListView.isFocused()) {
				int channelPosition = channelListView.getSelectedItemPosition();
				logger.d("channelPosition =" + channelPosition);
				if (!channelItems.isEmpty()) {
					if (channelPosition >= 0 && channelPosition < channelItems.size()) {
						toggleFavorite(channelItems.get(channelPosition));
					}
				}
				return true;
			} else {
				showMenu(false);//菜单键
				showInfo(false);
				showDecodeDialog();
			}
			break;
		case KeyEvent.KEYCODE_0:
			appendNumberInput("0");
			break;
		case KeyEvent.KEYCODE_1:
			appendNumberInput("1");
			break;
		case KeyEvent.KEYCODE_2:
			appendNumberInput("2");
			break;
		case KeyEvent.KEYCODE_3:
			appendNumberInput("3");
			break;
		case KeyEvent.KEYCODE_4:
			appendNumberInput("4");
			break;
		case KeyEvent.KEYCODE_5:
			appendNumberInput("5");
			break;
		case KeyEvent.KEYCODE_6:
			appendNumberInput("6");
			break;
		case KeyEvent.KEYCODE_7:
			appendNumberInput("7");
			break;
		case KeyEvent.KEYCODE_8:
			appendNumberInput("8");
			break;
		case KeyEvent.KEYCODE_9:
			appendNumberInput("9");
			break;
		case KeyEvent.KEYCODE_F6:
			showInfo(true);
			break;
		case KeyEvent.KEYCODE_ZOOM_OUT:
			showSettingsDialog();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Up and Down zapping with the menu closed. The category's channels are reloaded and the
	 * position wraps: Up past the last channel goes to 0, and Down from 0 goes to the last
	 * channel. Only the EPG and info bar update here; countingDown lets the next countdown tick
	 * play the channel.
	 */
	private void switchChannel(boolean up) {
		try {
			if (menuPanel.getVisibility() == View.VISIBLE) {
				return;
			}
			if (currentChannel == null) {
				return;
			}
			countingDown = true;
			channelItems.clear();
			channelItems.addAll(channelsByCate.get(categories.get(currentCategoryPos).getCateid()));
			if (up) {
				if (currentChannelPos + 1 < channelItems.size()) {
					currentChannelPos = currentChannelPos + 1;
				} else {
					currentChannelPos = 0;
				}
			} else {
				if (currentChannelPos - 1 < 0) {
					currentChannelPos = channelItems.size();
				}
				currentChannelPos = currentChannelPos - 1;
			}
			currentChannel = channelItems.get(currentChannelPos);
			selectChannelPos = currentChannelPos;
			loadTodayEpg();
			countdown = countdownStart;
			prepareChannel();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Every player stops on pause; onRestart replays the channel through restartPlayback.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		showMenu(false);
		stopAllPlayback();
		logger.d("onPause..onPause");
	}

	/**
	 * Clears the flag that onStop set. onRestart runs before this, but the mainHandler messages
	 * its restartPlayback posts are handled on the main thread only after this returns, when
	 * stopped is false again.
	 */
	@Override
	protected void onResume() {
		stopped = false;
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restartPlayback();
	}

	@Override
	protected void onStop() {
		super.onStop();
		logger.d("onStop..onStop");
		stopped = true;
	}

	/**
	 * Showing restarts the 60 s hide timer and tints the overlay. Hiding clears the tint, closes
	 * the EPG side bars through 10004 and dismisses an open password dialog.
	 */
	private void showMenu(boolean show) {
		if (show) {
			optionsLayout.setVisibility(View.GONE);
			epgToggleLayout.setVisibility(View.GONE);
			channelToggleLayout.setVisibility(View.GONE);
			findViewById(R.id.layout_channel_list).setVisibility(View.VISIBLE);
			decodeButton.setVisibility(View.GONE);
			lockLayout.setVisibility(View.GONE);
			categoryListView.setVisibility(View.VISIBLE);
			menuPanel.setVisibility(View.VISIBLE);
			epgBar.setVisibility(View.GONE);
			channelBar.setVisibility(View.GONE);
			overlayLayout.setBackgroundColor(Color.parseColor("#50111111"));
			startHideMenuTimer();
		} else {
			optionsLayout.setVisibility(View.GONE);
			epgToggleLayout.setVisibility(View.GONE);
			channelToggleLayout.setVisibility(View.GONE);
			decodeButton.setVisibility(View.GONE);
			categoryListView.setVisibility(View.GONE);
			menuPanel.setVisibility(View.GONE);
			overlayLayout.setBackgroundColor(Color.parseColor("#00000000"));
			epgHandler.sendEmptyMessage(10004);
			lockLayout.setVisibility(View.GONE);
			if (passwordDialog != null && passwordDialog.isShowing()) {
				passwordDialog.dismiss();
			}
		}
	}

	/**
	 * Finds the first channel whose seq equals the typed number, searching categories in order,
	 * and saves its category and position as current and as history. A channel listed in
	 * pwdByChannel returns null, so it cannot be tuned by number.
	 */
	private LiveChannelInfo findChannelBySeq(String seq) {
		LiveChannelInfo channelInfo = null;
		for (int i = 0; i < categories.size() && channelInfo == null; i++) {
			LiveCateInfo category = categories.get(i);
			List<LiveChannelInfo> channels = MyApplication.channelsByCate.get(category.getCateid());
			for (int ii = 0; channels != null && ii < channels.size(); ii++) {
				if (channels.get(ii).getSeq().equals(seq)) {
					channelInfo = channels.get(ii);
					if (channelInfo != null && MyApplication.pwdByChannel.containsKey(channelInfo.getSeq())) {
						return null;
					}
					currentCategoryPos = i;
					currentChannelPos = ii;
					new PreferenceStore(context).put(classifyKey, "" + currentCategoryPos);
					new PreferenceStore(context).put(indexKey, "" + currentChannelPos);
					break;
				}
			}
		}
		return channelInfo;
	}
}
