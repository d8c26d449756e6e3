/*
 * Shows a loading screen while it fetches the live channel list, then turns it into the category
 * and channel tables that the player reads from MyApplication. onCreate starts a worker
 * HandlerThread whose VideoHandler calls the engine for the raw list and passes the string to the
 * main-thread uiHandler. uiHandler parses it with Gson, checks ret_code, stores cateList and
 * channelList, and posts MSG_INIT_CHANNELS back to the worker. The worker runs initChannelData,
 * which fills channelsByCate, cateInfos and pwdByChannel and then asks uiHandler to open
 * LiveActivity. The exiting flag is shared by both handlers and stops every later step once back
 * is pressed.
 */
package com.solvetia.ai.iplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.aitak.jni.ErrorCodes;
import com.aitak.model.CateChannelResp;
import com.aitak.model.ChannelInfoResp;
import com.aitak.model.TvInfoResp;
import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.util.FavoriteStore;
import com.solvetia.ai.iplay.util.Logger;
import com.solvetia.ai.iplay.model.FinishEvent;
import com.solvetia.ai.iplay.model.LiveCateInfo;
import com.solvetia.ai.iplay.model.LiveChannelInfo;
import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tvbus.engine.TVService;

import ev.player.LiveActivity;
import ev.player.dialog.LoginDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播首页，会加载直播频道列表和回看列表，需要完全加载完成之后才能进行后续播放。
 * 如果首页处于加载状态退出应用，则直接杀进程。
 */

public class LiveIndexActivity extends BaseActivity {

    private ImageView loadingImage;
    private TextView statusText;
    private Activity activity;
    private Logger logger = Logger.getInstance();
    /**
     * Written by loadChannelList on the main thread and read by initChannelData on the worker
     * thread; MSG_INIT_CHANNELS is only sent after both are set and found non-empty.
     */
    private List<CateChannelResp> cateList = null;
    private List<ChannelInfoResp> channelList = null;
    /**
     * uiHandler also receives nonzero server ret_code values as its what, so these constants share
     * one switch with those error codes.
     */
    private final int MSG_LOADING = 1000;
    private final int MSG_CHANNEL_LIST = 1001;
    private final int MSG_QUIT = 1003;
    private final int MSG_OPEN_PLAYER = 1004;
    private final int MSG_SHOW_TEXT = 1005;
    private final int MSG_INIT_CHANNELS = 1006;
    private final int MSG_RESPONSE = 1007;

    private HandlerThread handlerThread;
    private VideoHandler videoHandler;
    /**
     * Set only by onBackPressed; once true both handlers drop every message and openLivePlayer
     * returns without starting the player.
     */
    private boolean exiting = false;



    private void bindViews() {
        statusText = findViewById(R.id.loadingStatusText);
        loadingImage = findViewById(R.id.ivLoading);

    }
    /**
     * Stops the TV service and the engine, sleeps 500 ms, posts FinishEvent on the default
     * EventBus, then kills this process, so nothing queued after this call runs.
     */
    protected void exitApp(){
        stopService(new Intent(this, TVService.class));
        MyApplication.getInstance().getEngine().quit();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        EventBus.getDefault().post(new FinishEvent());
        android.os.Process.killProcess(android.os.Process.myPid());

    }
    /**
     * Bound to the worker thread's looper, so engine calls and list building made here stay off
     * the main thread; results go back to the UI only through uiHandler.
     */
    class VideoHandler extends Handler {
        VideoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logger.log("videoHandler what=" + msg.what);
            // The same guard as in uiHandler: messages still queued when back is pressed or the
            // activity is finishing are dropped here.
            if(exiting|| uiHandler == null || videoHandler == null || isFinishing()){
                return;
            }
            switch (msg.what) {
                case 3:
                    // Quits the engine and only logs the returned code.
                    int quitResult = MyApplication.getInstance().getEngine().quit();
                    logger.log("videoHandler what="+msg.what+", quitResult="+quitResult);

                    break;
                case 4://获取频道列表
                    // Posted before the blocking engine call so the start text appears while the
                    // list is being fetched.
                    uiHandler.sendEmptyMessage(MSG_LOADING);

                    // The raw string is passed on unparsed; parsing and error checks happen in
                    // loadChannelList on the main thread.
                    String channelStr = MyApplication.getInstance().getEngine().getChannelList(1);

                    Message channelListMessage = new Message();
                    channelListMessage.what = MSG_CHANNEL_LIST;
                    channelListMessage.obj = channelStr;
                    uiHandler.sendMessage(channelListMessage);
                    break;
                case MSG_INIT_CHANNELS:
                    initChannelData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Needs cateList and channelList set and non-empty, which loadChannelList checks before
     * sending MSG_INIT_CHANNELS. Builds the all-channels list, one list per server category,
     * favorites and playback lists, plus the category list itself, all in MyApplication's static
     * collections.
     */
    private void initChannelData() {
        logger.log("initChannelData...");
        // Compares only the first letter, upper-cased, so "beijing" sorts before "CCTV1"; channels
        // with the same first letter keep their server order because Collections.sort is stable.
        Collections.sort(channelList, (o1, o2) ->
                o1.getDname().substring(0, 1).toUpperCase().compareTo(o2.getDname().substring(0, 1).toUpperCase()));

        Map<String, LiveChannelInfo> channelMap = new HashMap<>();
        List<LiveChannelInfo> allTvChannelList = new ArrayList<>();
        // seq is 1-based and stored as a string, index is 0-based: the third channel after sorting
        // gets seq "3" and index 2.
        int tvSeq = 0;
        for (ChannelInfoResp channelInfoResp : channelList) {
            tvSeq++;
            channelInfoResp.setSeq(String.valueOf(tvSeq));
            LiveChannelInfo liveChannelInfo = new LiveChannelInfo();
            liveChannelInfo.setDname(channelInfoResp.getDname());
            liveChannelInfo.setAlias(channelInfoResp.getAlias());
            liveChannelInfo.setId(channelInfoResp.getId());
            liveChannelInfo.setPbid(channelInfoResp.getPbid());
            liveChannelInfo.setSeq(channelInfoResp.getSeq());
            liveChannelInfo.setIndex(tvSeq - 1);
            liveChannelInfo.setIco(channelInfoResp.getIcon());
            liveChannelInfo.setEpgurl(channelInfoResp.getEpgurl());
            liveChannelInfo.setHd(String.valueOf(channelInfoResp.getHd()));
            liveChannelInfo.setClassifyId(channelInfoResp.getClassifyId());
            liveChannelInfo.setNote(channelInfoResp.getNote());
            liveChannelInfo.setType(channelInfoResp.getType());
            liveChannelInfo.setUrl(channelInfoResp.getUrl());
            allTvChannelList.add(liveChannelInfo);

            // Keyed by channel id for the category lookups below; if two channels share an id the
            // later one wins.
            channelMap.put(channelInfoResp.getId(), liveChannelInfo);
        }
        //全部频道
        MyApplication.channelsByCate.put(1004, allTvChannelList);

        // Each server category keeps only ids also found in tv_info, and categories with an empty
        // list get no channelsByCate entry at all.
        for (CateChannelResp cateChannelResp : cateList) {
            if(!cateChannelResp.getList().isEmpty()){
                List<LiveChannelInfo> liveChannelInfoList = new ArrayList<>();
                for (int i = 0; i < cateChannelResp.getList().size(); i++) {
                    if(channelMap.containsKey(cateChannelResp.getList().get(i).getId())){
                        LiveChannelInfo liveChannelInfo = channelMap.get(cateChannelResp.getList().get(i).getId());
                        liveChannelInfoList.add(liveChannelInfo);
                    }
                }
                //按频道排序号加载
                Collections.sort(liveChannelInfoList, (o1, o2) -> {
                    // Parses seq as an int, so seq "10" sorts after "9" rather than between "1"
                    // and "2"; this restores the letter order set above.
                    if(Integer.parseInt(o1.getSeq())<Integer.parseInt(o2.getSeq())){
                        return -1;
                    }else if(Integer.parseInt(o1.getSeq())==Integer.parseInt(o2.getSeq())){
                        return 0;
                    }else{
                        return 1;
                    }
                });
                MyApplication.channelsByCate.put(Integer.parseInt(cateChannelResp.getCateid()), liveChannelInfoList);
            }
        }

        //加入我的频道
        LiveCateInfo liveCateInfoMine = new LiveCateInfo();
        // Built-in categories use the fixed ids 1001, 1004, 1002 and 1003 next to the server
        // cateids; pwd "0" counts as no password in the check further down.
        liveCateInfoMine.setCateid(1001);
        liveCateInfoMine.setClassify(getResources().getString(R.string.live_my_channel_list_title_text));
        liveCateInfoMine.setPwd("0");
        MyApplication.cateInfos.add(liveCateInfoMine);

        // Favorites are picked from the all-channels list, so they share its objects and seq
        // values.
        loadFavorites(allTvChannelList);
        LiveCateInfo liveCateInfoAll = new LiveCateInfo();
        liveCateInfoAll.setCateid(1004);
        liveCateInfoAll.setClassify(getResources().getString(R.string.live_all_channel_list_title_text));
        liveCateInfoAll.setPwd("0");
        MyApplication.cateInfos.add(liveCateInfoAll);
        //加入回看频道
        if (!PhoneUtils.isPhone()) {
            LiveCateInfo liveCateInfoPlayback = new LiveCateInfo();
            liveCateInfoPlayback.setCateid(1002);
            liveCateInfoPlayback.setClassify(getResources().getString(R.string.live_playback_channel_list_title_text));//回看频道
            liveCateInfoPlayback.setPwd("0");
            MyApplication.cateInfos.add(liveCateInfoPlayback);

            MyApplication.channelsByCate.put(1002, buildPlaybackList(allTvChannelList));
        }

        for(CateChannelResp cateListBean : cateList){
            LiveCateInfo liveCateInfo = new LiveCateInfo();
            liveCateInfo.setCateid(Integer.parseInt(cateListBean.getCateid()));
            liveCateInfo.setClassify(cateListBean.getClassify());

            liveCateInfo.setPwd(cateListBean.getPwd());
            liveCateInfo.setSeq(cateListBean.getSeq());
            // For a category with a password other than "0", every channel in it gets that
            // password in pwdByChannel, keyed by the channel's seq string; the null check covers
            // categories skipped above because their list was empty.
            if(!TextUtils.isEmpty(liveCateInfo.getPwd())&&!liveCateInfo.getPwd().equals("0")){
                List<LiveChannelInfo> channelInfos = MyApplication.channelsByCate.get(liveCateInfo.getCateid());
                if (channelInfos != null) {
                    for (int i = 0; i < channelInfos.size(); i++) {
                        MyApplication.pwdByChannel.put(channelInfos.get(i).getSeq(), liveCateInfo.getPwd());
                    }
                }
            }
            MyApplication.cateInfos.add(liveCateInfo);
        }

        // Sorts by the int seq of each category; categories with equal seq keep the order they
        // were added in.
        Collections.sort(MyApplication.cateInfos, (o1, o2) -> {
            if(o1.getSeq()<o2.getSeq()){
                return -1;
            }else if(o1.getSeq()==o2.getSeq()){
                return 0;
            }else{
                return 1;
            }
        });
        // Taken after sorting so it matches the final position of the all-channels entry; adding
        // settings afterwards, at the end, does not move it.
        MyApplication.allCateIndex = MyApplication.cateInfos.indexOf(liveCateInfoAll);
        for(LiveCateInfo liveCateInfo : MyApplication.cateInfos){
            logger.log("name="+liveCateInfo.getClassify()+",id="+liveCateInfo.getCateid());
        }

        // The settings entry is added after the sort, so it is always last, and it maps to a null
        // channel list.
        LiveCateInfo liveCateInfoSetting = new LiveCateInfo();
        liveCateInfoSetting.setCateid(1003);
        liveCateInfoSetting.setClassify(getResources().getString(R.string.live_setting_list_title_text));
        liveCateInfoSetting.setPwd("0");
        MyApplication.cateInfos.add(liveCateInfoSetting);
        MyApplication.channelsByCate.put(liveCateInfoSetting.getCateid(), null);

        MyApplication.allCateId = 1004;
        // Opening the player is handed to the main thread because it starts an activity and
        // finishes this one.
        uiHandler.sendEmptyMessage(MSG_OPEN_PLAYER);

    }
    /**
     * Created during field initialisation with the no-argument constructor, so it uses the main
     * thread's looper.
     */
    private Handler uiHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logger.log("videoResultHandler what="+msg.what);
            if(exiting || uiHandler == null || videoHandler == null || isFinishing()){
                return;
            }
            switch (msg.what) {
                // Each of these codes shows its ErrorCodes text and the login dialog; the dialog
                // is created once and shown again only when not already showing.
                case 211:
                case 212:
                case 10:
                case 50:
                case 231:
                case 105:
                case 106:
                case 215:
                case 216:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                case 209:
                case 213:
                case 202:
                    statusText.setText(ErrorCodes.getMessage(activity, msg.what));
                    if(loginDialog==null){
                        loginDialog = new LoginDialog(activity, -1);
                    }
                    if(!loginDialog.isShowing()){
                        loginDialog.show();
                    }
                    break;
                case MSG_CHANNEL_LIST:
                    loadChannelList(msg.obj);
                    break;
                case MSG_LOADING:
                    statusText.setText(getResources().getString(R.string.init_start_text));
                    break;
                case MSG_SHOW_TEXT:
                    statusText.setText(getResources().getString(R.string.config_error_text));
                    break;
                case MSG_OPEN_PLAYER:
                    openLivePlayer();
                    break;
                case MSG_QUIT:
                    MyApplication.getInstance().quitApp();
                    break;
                // Any other value, including other nonzero ret_code values, only shows its
                // ErrorCodes text.
                default:
                    statusText.setText(ErrorCodes.getMessage(activity, msg.what));
                    break;
            }

        }
    };

    /**
     * Runs on the main thread with the raw response string. Code 303 is used for every empty-data
     * case and for an answer that is not the list's JSON.
     */
    private void loadChannelList(Object obj) {
        logger.log("getChannelList...");
        statusText.setText("");
        String channelStr = (String) obj;
        if (TextUtils.isEmpty(channelStr)){
            statusText.setText(ErrorCodes.getMessage(activity, 303));
            return;
        }

        // The raw string is also queued to the worker as MSG_RESPONSE before parsing starts.
        Message message = videoHandler.obtainMessage();
        message.what = MSG_RESPONSE;
        message.obj = channelStr;
        videoHandler.sendMessage(message);


        Gson gson = new Gson();

        TvInfoResp tvInfoResp;
        int retCode;
        try {
            tvInfoResp = gson.fromJson(channelStr, TvInfoResp.class);
            retCode = Integer.parseInt(tvInfoResp.getRet_code());
        } catch (JsonSyntaxException | NumberFormatException e) {
            // not the list's JSON, or no ret_code in it
            statusText.setText(ErrorCodes.getMessage(activity, 303));
            return;
        }
        // A nonzero code is re-sent as a what value, so it lands in the login-dialog case or the
        // default case; ret_code "212", for example, opens the login dialog.
        if(retCode!=0){
            uiHandler.sendEmptyMessage(retCode);
            return;
        }
        if (tvInfoResp.getData() == null) {
            statusText.setText(ErrorCodes.getMessage(activity, 303));
            return;
        } else {
            cateList = tvInfoResp.getData().getCate_info();
            channelList = tvInfoResp.getData().getTv_info();
            logger.log("allLiveTvList size=" + (cateList == null ? 0 : cateList.size())
                    + ",channelList=" + (channelList == null ? 0 : channelList.size()));

        }

        // Both lists must have entries, since initChannelData sorts and walks them without further
        // checks.
        if(cateList ==null|| cateList.isEmpty()||channelList==null|| channelList.isEmpty()){
            statusText.setText(ErrorCodes.getMessage(activity, 303));
            return;

        }
        // List building goes back to the worker thread so the main thread stays free.
        videoHandler.sendEmptyMessage(MSG_INIT_CHANNELS);


    }
    /**
     * Removes any existing file, creates it again, then writes the string followed by a line
     * separator with println.
     */
    private void saveTextToFile(String channelListStr, String filePath) {
        try {

            if(new File(filePath).exists()){
                 deleteFile(filePath);
            }
            logger.log("create file="+ new File(filePath).createNewFile());

            File file = new File(filePath);
            PrintStream ps = new PrintStream(new FileOutputStream(file));
            ps.println(channelListStr);// 往文件里写入字符串
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Each favorite name is matched to the first channel with that exact display name; names with
     * no match are skipped. The result is sorted by seq and stored under 1001 even when empty.
     */
    private void loadFavorites(List<LiveChannelInfo> allTvChannelList) {
        List<LiveChannelInfo> infoList = new ArrayList<>();
        Set<String> favorites = FavoriteStore.names;
        if(favorites!=null&&allTvChannelList!=null){
            for (String favoriteName : favorites) {
                for(int i = 0; i< allTvChannelList.size(); i++){
                    if(favoriteName.equals(allTvChannelList.get(i).getDname())){
                        infoList.add(allTvChannelList.get(i));
                        break;
                    }
                }
            }
        }
//按频道排序号加载
        Collections.sort(infoList, (o1, o2) -> {
            if(Integer.parseInt(o1.getSeq())<Integer.parseInt(o2.getSeq())){
                return -1;
            }else if(Integer.parseInt(o1.getSeq())==Integer.parseInt(o2.getSeq())){
                return 0;
            }else{
                return 1;
            }
        });
        MyApplication.channelsByCate.put(1001, infoList);
        logger.log("favorite size="+infoList.size());

    }

    //回看频道
    private Set<Integer> pbids = new HashSet<>();
    /**
     * Builds copies rather than reusing the live objects, so classifyId 1002 and the URL from
     * getStringUrl do not change the entries in the other lists.
     */
    private List<LiveChannelInfo> buildPlaybackList(List<LiveChannelInfo> channelList) {
        List<LiveChannelInfo> liveChannelInfos = new ArrayList<>();
        for (LiveChannelInfo liveChannelInfo : channelList) {
            if (liveChannelInfo.getPbid() > 0 && !pbids.contains(liveChannelInfo.getPbid())) {
                LiveChannelInfo playbackChannelInfo = new LiveChannelInfo();
                playbackChannelInfo.setDname(liveChannelInfo.getDname());
                playbackChannelInfo.setPbid(liveChannelInfo.getPbid());
                playbackChannelInfo.setAlias(liveChannelInfo.getAlias());
                playbackChannelInfo.setId(liveChannelInfo.getId());
                playbackChannelInfo.setSeq(liveChannelInfo.getSeq());
                playbackChannelInfo.setType(liveChannelInfo.getType());
                playbackChannelInfo.setEpgurl(liveChannelInfo.getEpgurl());
                playbackChannelInfo.setHd(liveChannelInfo.getHd());
                playbackChannelInfo.setIco(liveChannelInfo.getIco());
                playbackChannelInfo.setIndex(liveChannelInfo.getIndex());
                playbackChannelInfo.setNote(liveChannelInfo.getNote());
                playbackChannelInfo.setUrl(liveChannelInfo.getStringUrl());
                playbackChannelInfo.setClassifyId(1002);
                liveChannelInfos.add(playbackChannelInfo);
                pbids.add(liveChannelInfo.getPbid());
            }
        }
        logger.log("playbackIdSet size =" + pbids.size());
        return liveChannelInfos;
    }

    /**
     * The null check on channelsByCate and the exiting flag stop the player from starting while
     * the app exits.
     */
    private void openLivePlayer(){
        if(exiting || MyApplication.channelsByCate ==null){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, LiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing here removes the loading screen, so leaving the player does not return to it.
        finish();

    }

    @Override
    public void onBackPressed() {
        // Set before exitApp so any message still queued on either handler is ignored while the
        // process shuts down.
        exiting = true;
        exitApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_index);
        activity = this;
        bindViews();
        ((AnimationDrawable)loadingImage.getBackground()).start();
        handlerThread = new HandlerThread("Video_Handler");
        handlerThread.start();

        // getLooper waits until the started thread has a looper, so the handler can be built right
        // after start.
        videoHandler = new VideoHandler(handlerThread.getLooper());
        // Message 4 starts the fetch, which leads through loadChannelList and initChannelData to
        // the player.
        videoHandler.sendEmptyMessage(4);//获取频道列表

    }
    @Override
    protected void onDestroy() {
        // Stops the worker's looper and clears both queues, so no late message reaches this
        // activity after it is destroyed.
        handlerThread.getLooper().quit();
        videoHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

}
