/*
 * Binds a mixed list of FileModel rows, where items with a non-zero songAd value become ad rows
 * and the rest become song rows with download progress. All timing runs on one Handler that drives
 * two loops: a restore loop that puts closed ad rows back into mDatas, and a refresh loop that
 * reloads the last bound ad row through showAd. showAd picks one ad source by reading AdConfig
 * flags in a fixed priority order and fills the row's title, image and click handling from that
 * source's response. The hosting screen must call release to stop both loops.
 */
package com.drabedex.android.songsEnglish.proguard;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drabedex.android.childDanceClassic.adszm.ZMWebActivity;
import com.drabedex.android.childDanceClassic.adszm.adxwork.XWAdEntity;
import com.drabedex.android.childDanceClassic.adszm.adxwork.XwAdLoader;
import com.drabedex.android.childDanceClassic.adszm.zy.AdReporter;
import com.drabedex.android.childDanceClassic.adszm.zy.ZyAdGdtEntity;
import com.drabedex.android.childDanceClassic.adszm.zy.ZyAdGson;
import com.drabedex.android.erge.common.AdConfig;
import com.drabedex.android.erge.common.AppUtils;
import com.drabedex.android.erge.common.CommonUtil;
import com.drabedex.android.erge.common.DeviceUtil;
import com.drabedex.android.erge.common.ImageLoader;
import com.drabedex.android.erge.domain.FileModel;
import com.drabedex.android.erge.view.DonutProgress;
import com.drabedex.android.songsgroup2.R;

import java.util.HashMap;
import java.util.List;

public class SongAdAdapter extends MultiItemAdapter<FileModel> {
    /**
     * Receives download clicks from song rows. It may stay null, in which case those clicks do
     * nothing.
     */
    private AdActionListener adListener;
    private Context context;

    public SongAdAdapter(Context context, List<FileModel> list, int... layoutIds) {
        super(context, list, layoutIds);
        this.context = context;
        // Starts the restore loop 100 ms after construction. It then reschedules itself every
        // second until release clears the handler.
        handler.postDelayed(restoreRunnable, 100);
    }

    // Re-inserts a closed item at its old position (at the end if the list has shrunk) when an item with the same conid is listed
    private Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {
            int position = -1;
            FileModel item = null;
            boolean needInsert = false;
            // The break only leaves the inner loop, so the outer loop keeps scanning and the last
            // list item that matches a removed entry decides position and item.
            for (FileModel it : mDatas) {
                for (int key : removedItems.keySet()) {
                    FileModel model = removedItems.get(key);
                    if (model.getConid() == it.getConid()) {
                        needInsert = true;
                        position = key;
                        item = model;
                        break;
                    }
                }
            }
            if (needInsert) {
                // Math.min keeps the index within range. For example, an item closed at position 5
                // in a list that now has 3 entries is inserted at index 3, which is the end.
                mDatas.add(Math.min(position, mDatas.size()), item);
                // Only the single matched entry is removed, so any other closed items wait for
                // later passes, one per second.
                removedItems.remove(position);
                notifyDataSetChanged();
            }
            // Rescheduled whether or not anything was restored, so this loop only ends through
            // handler removals.
            handler.postDelayed(restoreRunnable, 1000);
        }
    };

    @Override
    public int getItemViewType(int position, FileModel item) {
        // View type 1 is an ad row and 0 is a song row. These must match the order of the
        // layoutIds passed to the constructor.
        return (item.getSongAd() != 0) ? 1 : 0;
    }

    public void setAdListener(AdActionListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Closed ad rows keyed by the adapter position they had when closed. The restore loop removes
     * each entry once it is inserted back.
     */
    private HashMap<Integer, FileModel> removedItems = new HashMap<>();
    /**
     * The convertView of the most recently bound ad row. Only this one view is refreshed, so if
     * several ad rows are visible, only the latest one bound keeps reloading.
     */
    View adView = null;
    Handler handler = new Handler();
    Runnable adRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (adView != null) {
                showAd(mContext, adView);
            }
            if (AdConfig.getInstance().isAdEnabled(context, 0)) {
                // refreshInterval is in seconds. For example, 30 becomes a 30000 ms delay. The
                // loop keeps going only while AdConfig reports slot 0 as enabled; otherwise it
                // stops after this pass.
                int refreshSeconds = AdConfig.getInstance().refreshInterval;
                handler.postDelayed(adRefreshRunnable, refreshSeconds * 1000);
            }
        }
    };
    /**
     * Kept so that each new slot-0 request can destroy the previous loader before it creates
     * another.
     */
    BaiduNative nativeAd = null;

    /** Stops the restore and ad refresh loops; the hosting screen calls it when it is destroyed. */
    public void release() {
        // A null token removes every pending callback on this handler, which covers the restore
        // loop, the refresh loop and any delayed restore set up by a close click.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void convert(AdapterHolder holder, int position, final FileModel item) {
        // The base class binds its shared parts first. The code below only adds to the row it
        // prepared.
        super.convert(holder, position, item);
        if (item != null) {
            int style = item.getSongAd();
            Log.e("====tag===", "=====" + style);
            if (style != 0) {
                // Removes any pending refresh before posting a new one, so that binding ad rows
                // again does not stack several refresh chains on the handler.
                handler.removeCallbacks(adRefreshRunnable);
                adView = holder.getConvertView();
                ImageView close = adView.findViewById(R.id.iv_close_ad);
                if (close != null) {
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is captured when the row is bound. remove(int) removes by
                            // index, so the index is only correct while the list has not shifted
                            // since that bind.
                            mDatas.remove(position);
                            notifyDataSetChanged();
                            // If an entry already exists for this position, it is kept, so a
                            // second close at the same index does not replace the first stored
                            // item.
                            if (!removedItems.containsKey(position)) {
                                removedItems.put(position, item);
                            }
                            handler.removeCallbacks(restoreRunnable);
                            // Restarting the restore loop with a 12-second delay pauses restores
                            // after each close. The loop then goes back to its one-second rhythm.
                            handler.postDelayed(restoreRunnable, 12 * 1000);
                        }
                    });
                }
                // Posted without delay, so a freshly bound ad row loads an ad at once. After that,
                // refreshes follow the interval in the refresh loop.
                handler.post(adRefreshRunnable);
            } else {
                String image = item.getImg();
                holder.setText(R.id.news_title, item.getName());
                holder.setText(R.id.news_time, item.getCatName());
                holder.setImageUrl(R.id.news_pic, image, R.drawable.item_loading);
                DonutProgress dp = (DonutProgress) holder.getView(R.id.numbercircleprogress_bar);
                dp.setProgress(item.getProgress());
                ImageView downImg = (ImageView) holder.getView(R.id.down_img);
                TextView downOk = (TextView) holder.getView(R.id.down_ok);
                int progress = item.getProgress();
                // Progress 100 and progress -1 both hide the download button and the ring and show
                // down_ok with empty text. Progress 0 shows only the download button. Any other
                // value shows only the progress ring.
                if (progress == 100) {
                    downImg.setVisibility(View.GONE);
                    dp.setVisibility(View.GONE);
                    downOk.setText("");
                    downOk.setVisibility(View.VISIBLE);
                } else if (progress == -1) {
                    downImg.setVisibility(View.GONE);
                    dp.setVisibility(View.GONE);
                    downOk.setText("");
                    downOk.setVisibility(View.VISIBLE);
                } else {
                    if (progress == 0) {
                        downImg.setVisibility(View.VISIBLE);
                        dp.setVisibility(View.GONE);
                    } else {
                        downImg.setVisibility(View.GONE);
                        dp.setVisibility(View.VISIBLE);
                    }
                    downOk.setVisibility(View.GONE);
                }

                // Set on every bind so the listener carries this row's current position and item.
                downImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adListener != null) {
                            adListener.onDownloadClick(v, position, item);
                        }
                    }
                });
            }
        }
    }

    /**
     * Each adId is read right after an isAdEnabled call for a given slot, and the same call is
     * repeated before the ids are read at the Baidu branch and the express branch. The ids used
     * therefore depend on which isAdEnabled call ran last, so keep the call order when editing.
     */
    private void showAd(final Context context, final View view) {
        boolean baiduEnabled = AdConfig.getInstance().isAdEnabled(mContext, 0);
        Log.e("====4=", "=====51====" + AdConfig.getInstance().adId);
        boolean ttEnabled = AdConfig.getInstance().isAdEnabled(mContext, 1);
        Log.e("====4=", "=====51====" + AdConfig.getInstance().adId);
        boolean xwEnabled = AdConfig.getInstance().isAdEnabled(mContext, 2);
        String xwAdId = AdConfig.getInstance().adId;
        Log.e("====4=", "=====51====" + xwAdId);
        boolean adManagerEnabled = AdConfig.getInstance().isAdEnabled(mContext, 3);
        String adManagerAdId = AdConfig.getInstance().adId;
        Log.e("====4=", "=====511====" + adManagerAdId);
        boolean adReporterEnabled = AdConfig.getInstance().isAdEnabled(mContext, 4);
        String adReporterAdId = AdConfig.getInstance().adId;
        Log.e("====4=", "=====512====" + adReporterAdId);
        // Priority: if slot 1 is enabled, the express ad is used alone. Otherwise the order is
        // slot 0 (BaiduNative), then slot 2, then slot 3, then slot 4, and if none is enabled
        // nothing loads.
        if (!ttEnabled) {
            if (baiduEnabled) {
                Log.e("====4=", "=====52====");
                AdConfig.getInstance().isAdEnabled(mContext, 0);
                String appId = AdConfig.getInstance().appId;
                String reqId = AdConfig.getInstance().adId;
                AdView.setAppSid(context, appId);
                // The previous loader is destroyed before a new one is made, so each refresh keeps
                // only one live BaiduNative request.
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
                nativeAd = new BaiduNative(AppUtils.getContext(), reqId, new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeFail(NativeErrorCode nativeErrorCode) {
                        Log.w("==========", "" + "onNativeFail reason:" + nativeErrorCode.name());
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> nativeResponses) {
                        // Only the first response is shown. An empty or null list leaves the row
                        // with whatever it showed before.
                        if (nativeResponses != null && nativeResponses.size() > 0) {
                            final NativeResponse adItem = nativeResponses.get(0);
                            // The impression is recorded as soon as the response loads into the
                            // view, before the images finish loading.
                            adItem.recordImpression(view);
                            final TextView titleView = view.findViewById(R.id.title_tv);
                            ImageView good = view.findViewById(R.id.good_iv);
                            ImageView iv_baidulogo = view.findViewById(R.id.iv_baidulogo);
                            ImageView iv_adlogo = view.findViewById(R.id.iv_adlogo);
                            ImageLoader.loadImage(mContext, iv_baidulogo, adItem.getBaiduLogoUrl());
                            ImageLoader.loadImage(mContext, iv_adlogo, adItem.getAdLogoUrl());
                            titleView.setText(adItem.getTitle());
                            // A null or empty image URL falls back to banner_bg, as does any load
                            // error passed to ImageLoader.load.
                            if (!(adItem.getImageUrl() == null || adItem.getImageUrl().equals(""))) {
                                ImageLoader.load(mContext, good, adItem.getImageUrl(), R.drawable.banner_bg);
                            } else {
                                good.setImageResource(R.drawable.banner_bg);
                            }

                            // The click listener is replaced on every refresh, so a click always
                            // goes to the most recently loaded ad item.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    adItem.handleClick(v);
                                }
                            });
                        }
                    }
                });
                RequestParameters requestParameters;

                requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();

                nativeAd.makeRequest(requestParameters);
            } else if (xwEnabled) {
                Log.e("====4=", "=====54==11==" + xwAdId);
                XwAdLoader ad = new XwAdLoader();
                ad.loadAd("", xwAdId, mContext, new XwAdLoader.XwAdCallback() {
                    @Override
                    public void onSuccess(List<XWAdEntity> entity) {
                        // As with the other sources, only the first entity is used, and an empty
                        // result leaves the row unchanged.
                        if (entity != null && entity.size() > 0) {
                            final XWAdEntity data = entity.get(0);
                            final TextView titleView = view.findViewById(R.id.title_tv);
                            ImageView good = view.findViewById(R.id.good_iv);
                            ImageView iv_baidulogo = view.findViewById(R.id.iv_baidulogo);
                            ImageView iv_adlogo = view.findViewById(R.id.iv_adlogo);
                            titleView.setText(data.getTitle());
                            if (!(data.getImgurl() == null || data.getImgurl().equals(""))) {
                                ImageLoader.load(mContext, good, data.getImgurl(), R.drawable.banner_bg);
                            } else {
                                good.setImageResource(R.drawable.banner_bg);
                            }
                            //曝光监控
                            List<String> imps = data.getImps();
                            // Every impression URL is reported once per successful load, so each
                            // refresh of this row reports again.
                            if (imps != null && imps.size() > 0) {
                                for (String imp : imps) {
                                    ad.reportImpression(imp);
                                }
                            }
                            // Records the down and up coordinates. Returning false leaves the
                            // event unconsumed, so the click listener below still fires.
                            view.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            CommonUtil.recordTouch(mContext, event.getX() + "," + event.getY(), "view_point_down");
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            CommonUtil.recordTouch(mContext, event.getX() + "," + event.getY(), "view_point_up");
                                            break;
                                    }
                                    return false;
                                }
                            });
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //添加点击汇报上报
                                    List<String> clicks = data.getClicks();
                                    // Click URLs and durls are both sent through reportClick, one
                                    // call per URL, before any page opens.
                                    if (clicks != null && clicks.size() > 0) {
                                        for (String url : clicks) {
                                            ad.reportClick(mContext, url);
                                        }
                                    }
                                    List<String> durls = data.getDurls();
                                    if (durls != null && durls.size() > 0) {
                                        for (String url : durls) {
                                            ad.reportClick(mContext, url);
                                        }
                                    }
                                    int adct = data.getAdct();
                                    // adct 1 and adct 2 both open curl in ZMWebActivity. Any other
                                    // value only sends the click reports.
                                    if (adct == 1) {
                                        Intent intent = new Intent(mContext, ZMWebActivity.class);
                                        intent.putExtra("url", data.getCurl());
                                        mContext.startActivity(intent);//应用内跳转
                                    } else if (adct == 2) {
                                        Intent intent = new Intent(mContext, ZMWebActivity.class);
                                        intent.putExtra("url", data.getCurl());
                                        mContext.startActivity(intent);//应用内跳转
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure() {

                    }
                });
            } else {
                if (adManagerEnabled) {
                    Log.e("====4=", "=====55==11==" + adManagerAdId);
                    AdManager adManager = new AdManager();
                    adManager.requestAd("", adManagerAdId, mContext, new AdManager.AdCallback() {
                        @Override
                        public void onAdLoaded(AdResponse adResponse) {
                            if (adResponse != null) {
                                final TextView titleView = view.findViewById(R.id.title_tv);
                                ImageView good = view.findViewById(R.id.good_iv);
                                ImageView iv_baidulogo = view.findViewById(R.id.iv_baidulogo);
                                ImageView iv_adlogo = view.findViewById(R.id.iv_adlogo);
                                // The title is set only when the response has texts, so an empty
                                // text list keeps the title from an earlier load.
                                if (adResponse.getTexts() != null && adResponse.getTexts().size() > 0) {
                                    titleView.setText(adResponse.getTexts().get(0));
                                }
                                if (adResponse.getImageUrls() != null && adResponse.getImageUrls().size() > 0) {
                                    ImageLoader.load(mContext, good, adResponse.getImageUrls().get(0), R.drawable.banner_bg);
                                } else {
                                    good.setImageResource(R.drawable.banner_bg);
                                }
                                //曝光监控
                                List<ResourceGroup> g1 = adResponse.getReportGroups();
                                // Only groups titled "show" are reported here. Groups titled
                                // "click" are read later, when the user clicks.
                                if (g1 != null && g1.size() > 0) {
                                    for (ResourceGroup g : g1) {
                                        if ("show".equals(g.getTitle())) {
                                            for (String imp : g.getItems()) {
                                                adManager.reportAdShow(imp);
                                            }
                                        }
                                    }
                                }
                                view.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        switch (event.getAction()) {
                                            case MotionEvent.ACTION_DOWN:
                                                CommonUtil.recordTouch(mContext, event.getX() + "," + event.getY(), "view_point_down");
                                                break;
                                            case MotionEvent.ACTION_UP:
                                                CommonUtil.recordTouch(mContext, event.getX() + "," + event.getY(), "view_point_up");
                                                break;
                                        }
                                        return false;
                                    }
                                });
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The report groups are read again at click time from the
                                        // captured response. The click URL opens after the click
                                        // reports whether or not any were found.
                                        List<ResourceGroup> g = adResponse.getReportGroups();
                                        if (g != null && g.size() > 0) {
                                            for (ResourceGroup item : g) {
                                                if ("click".equals(item.getTitle())) {
                                                    for (String click : item.getItems()) {
                                                        adManager.reportAdClick(mContext, click);
                                                    }
                                                }
                                            }
                                        }

                                        Intent intent = new Intent(mContext, ZMWebActivity.class);
                                        intent.putExtra("url", adResponse.getClickUrl());
                                        mContext.startActivity(intent);//应用内跳转
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAdFailed() {

                        }
                    });
                } else if (adReporterEnabled) {
                    Log.e("====4=", "" + adReporterAdId);
                    AdReporter reporter = new AdReporter();
                    reporter.requestAd("", adReporterAdId, mContext, new AdReporter.AdCallback() {
                        @Override
                        public void onSuccess(final ZyAdGson adResponse) {
                            if (adResponse != null) {
                                // targettype decides the click path below. Only value 4 needs a
                                // second request before a page can open.
                                final int targettype = adResponse.getTargettype();

                                final TextView titleView = view.findViewById(R.id.title_tv);
                                ImageView good = view.findViewById(R.id.good_iv);
                                ImageView iv_baidulogo = view.findViewById(R.id.iv_baidulogo);
                                ImageView iv_adlogo = view.findViewById(R.id.iv_adlogo);
                                titleView.setText(adResponse.getAd_title());
                                if (adResponse.getAd_img_src() != null && adResponse.getAd_img_src().size() > 0) {
                                    ImageLoader.load(mContext, good, adResponse.getAd_img_src().get(0), R.drawable.banner_bg);
                                } else {
                                    good.setImageResource(R.drawable.banner_bg);
                                }
                                //曝光监控
                                List<String> report_notice_urls = adResponse.getReport_notice_urls();
                                if (report_notice_urls != null && report_notice_urls.size() > 0) {
                                    for (String report_url : report_notice_urls) {
                                        reporter.reportShow(mContext, report_url);
                                    }
                                }
                                view.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        switch (event.getAction()) {
                                            case MotionEvent.ACTION_DOWN:
                                                CommonUtil.recordTouch(mContext, event.getX() + "," + event.getY(), "view_point_down");
                                                break;
                                            case MotionEvent.ACTION_UP:
                                                CommonUtil.recordTouch(mContext, event.getX() + "," + event.getY(), "view_point_up");
                                                break;
                                        }
                                        return false;
                                    }
                                });
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<String> report_click_urls = adResponse.getReport_click_urls();
                                        if (report_click_urls != null && report_click_urls.size() > 0) {
                                            for (String report_url : report_click_urls) {
                                                reporter.reportDefaultClick(mContext, report_url);
                                            }
                                        }

                                        // For targettype 4, the click link is requested first. Its
                                        // clickid goes into each download-start report, and then
                                        // dstlink opens. If that request fails or returns null, no
                                        // page opens.
                                        if (targettype == 4) {
                                            reporter.reportGdtShow(mContext, adResponse.getAd_click_link(), new AdReporter.AdGdtCallback() {
                                                @Override
                                                public void onSuccess(ZyAdGdtEntity gdtAdResponse) {
                                                    if (gdtAdResponse != null) {
                                                        //下载链接点击汇报
                                                        List<String> report_down_start_urls = adResponse.getReport_down_start_urls();
                                                        if (report_down_start_urls != null && report_down_start_urls.size() > 0) {
                                                            for (String report_url : report_down_start_urls) {
                                                                reporter.reportClick(mContext, report_url, gdtAdResponse.getClickid());
                                                            }
                                                        }
                                                        Intent intent = new Intent(mContext, ZMWebActivity.class);
                                                        intent.putExtra("url", gdtAdResponse.getDstlink());
                                                        mContext.startActivity(intent);//应用内跳转
                                                    }
                                                }

                                                @Override
                                                public void onFailure() {

                                                }
                                            });
                                        } else if (targettype == 2) {
                                            // Types 2 and all others open ad_click_link directly
                                            // after the click reports.
                                            Intent intent = new Intent(mContext, ZMWebActivity.class);
                                            intent.putExtra("url", adResponse.getAd_click_link());
                                            mContext.startActivity(intent);//应用内跳转
                                        } else {
                                            Intent intent = new Intent(mContext, ZMWebActivity.class);
                                            intent.putExtra("url", adResponse.getAd_click_link());
                                            mContext.startActivity(intent);//应用内跳转
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                } else {
                    // No source is enabled, so the row keeps its current content until the next
                    // refresh.
                    Log.e("====4=", "=====56====");
                }
            }
        } else {
            Log.e("====4=", "");
            // Repeated so that AdConfig holds the slot-1 id when adId is read on the next line.
            AdConfig.getInstance().isAdEnabled(mContext, 1);
            loadExpressAd(AdConfig.getInstance().adId, view);
        }
    }

    /**
     * Uses only the first express ad. render() is asynchronous, and the view is swapped in only in
     * onRenderSuccess.
     */
    private void renderExpressAd(final View container, List<TTNativeExpressAd> expressAds) {
        TTNativeExpressAd mTTAd = expressAds.get(0);
        //设置广告互动监听回调
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i("==loadFeedAd", "");
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i("==loadFeedAd", "");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i("==loadFeedAd", "");

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("==loadFeedAd", "" + width + "==" + height);
                // The rendered view replaces every child of the row only when the row root is a
                // LinearLayout. Any other root type leaves the row unchanged.
                if (container instanceof LinearLayout) {
                    ((LinearLayout) container).removeAllViews();
                    ((LinearLayout) container).addView(view);
                }

            }
        });
        mTTAd.render();
    }

    /**
     * Requests one express ad for codeId. The width is the screen width and the height is passed
     * as 0, and the result is handed to renderExpressAd for the given view.
     */
    private void loadExpressAd(String codeId, final View view) {
        Log.e("====tag==", "" + codeId);
        // Any exception thrown while creating the loader or the slot is printed and swallowed, so
        // the row keeps its previous content.
        try {
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(false)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(DeviceUtil.getScreenWidth(context), 0)
                    .build();

            //模板广告加载回调
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int errCode, String msg) {
                    Log.e("====tag==", "" + errCode + "==33==" + msg);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty result is ignored. Because renderExpressAd reads index 0,
                    // this check must stay in front of it.
                    if (ads != null && ads.size() > 0) {
                        Log.e("====tag==", "" + ads.size() + "==44==");
                        renderExpressAd(view, ads);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
