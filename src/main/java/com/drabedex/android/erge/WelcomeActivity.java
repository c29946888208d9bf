/*
 * Runs the launch screen: it picks one ad source from the flags in AdConfig, shows that ad, and
 * then moves on to MainActivity. Sometimes it goes to MyUpdateActivity or a web page first.
 * onCreate looks up the version code and the two layouts, then calls routeByAdFlags. Two
 * third-party SDK paths leave the screen from their own callbacks. Three paths that load an image
 * from a server share one inflated layout and one countdown in skipHandler. The local fallback,
 * showBannerAd, runs a three-step tickHandler countdown that ends in checkUpdateOrDownload, and
 * that method either opens the updater or resumes pending downloads and compares versions. The
 * hasPaused flag is shared between the lifecycle methods and the Baidu dismiss callback.
 */
package com.drabedex.android.erge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.drabedex.android.childDanceClassic.adszm.ZMWebActivity;
import com.drabedex.android.childDanceClassic.adszm.adxwork.XWAdEntity;
import com.drabedex.android.childDanceClassic.adszm.adxwork.XwAdLoader;
import com.drabedex.android.childDanceClassic.adszm.zy.AdReporter;
import com.drabedex.android.childDanceClassic.adszm.zy.ZyAdGdtEntity;
import com.drabedex.android.childDanceClassic.adszm.zy.ZyAdGson;
import com.drabedex.android.erge.common.AdConfig;
import com.drabedex.android.erge.common.CommonUtil;
import com.drabedex.android.erge.common.ImageLoader;
import com.drabedex.android.erge.domain.ClientVersion;
import com.drabedex.android.erge.domain.FileModel;
import com.drabedex.android.erge.down.DownloadService;
import com.drabedex.android.erge.down.ServiceSongData;
import com.drabedex.android.erge.internal.util.LogUtil;
import com.drabedex.android.songsEnglish.proguard.AdManager;
import com.drabedex.android.songsEnglish.proguard.AdResponse;
import com.drabedex.android.songsEnglish.proguard.DownloadDao;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabedex.android.songsEnglish.proguard.ProgressListener;
import com.drabedex.android.songsEnglish.proguard.ResourceGroup;
import com.drabedex.android.songsEnglish.proguard.UpdateDownloadTask;
import com.drabedex.android.songsgroup2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements ProgressListener {
    /**
     * adsLayout is the adsRl container. The TT splash view is attached to it, and the server-ad
     * layout is added to the same id. bannerLayout is made visible for every ad path except the
     * local banner.
     */
    RelativeLayout adsLayout, bannerLayout;
    /**
     * Set to this in onCreate before routing. Every ad callback and loader call uses it.
     */
    Context context;
    Button nextButton;
    /**
     * Kept as a field so the OK listener of the update dialog can pass the same row to
     * UpdateDownloadTask.
     */
    private ClientVersion clientVersion;
    /**
     * The installed versionCode. It stays 0 if the package lookup fails, so then any positive
     * server version triggers the update dialog.
     */
    private int localVersion = 0;
    int adRetryDelay = 100;
    int adTimeoutMs = 1000;
    /**
     * Filled only on the Baidu path, right before showBaiduSplashAd reads them.
     */
    String adAppId = "", adPlacementId = "";
    private TextView skipText;
    /**
     * Each message lowers skipCountdown by one and shows it. At zero it stops skipRunnable and
     * opens MainActivity. Starting from 6, with the first message about 10 ms after posting and
     * then one per second, the text goes 5, 4, 3, 2, 1, 0, and the exit happens about 5 s after
     * the ad layout is shown.
     */
    private Handler skipHandler = new Handler() {
        public void handleMessage(Message msg) {        //此方法在ui线程运行
            super.handleMessage(msg);
            skipCountdown--;
            if (skipCountdown == 0) {
                // The zero value is shown before leaving, so the label reads 0 for the instant
                // before the activity finishes.
                skipText.setText("" + skipCountdown + ")");
                skipHandler.removeCallbacks(skipRunnable);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            } else {
                skipText.setText("" + skipCountdown + ")");
            }
        }
    };
    private int skipCountdown = 6;
    /**
     * Reposts itself every 1000 ms until some path calls removeCallbacks. Each run becomes one
     * decrement in skipHandler.
     */
    private Runnable skipRunnable = new Runnable() {
        public void run() {
            skipHandler.sendEmptyMessage(1);
            skipHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Passes SDK error text, or an empty string for the download events below, to ErrorReporter
     * together with this activity.
     */
    private void reportAdError(String msg) {
        ErrorReporter.show(this, msg);
    }

    /**
     * Parses text in the "yyyy-MM-dd HH:mm:ss" pattern in the device's default time zone into
     * epoch milliseconds. On a ParseException it returns 0. For example, an empty or badly
     * formatted setting yields 0, which showBannerAd treats as having no valid display window.
     */
    private long parseDateToMillis(String strDate) {
        long ret = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(strDate);
            ret = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Wires the next button, starts the song-data service, and picks exactly one ad path from five
     * AdConfig flags, indexed 0 to 4.
     */
    private void routeByAdFlags() {
        nextButton = findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the banner countdown so it cannot also reach checkUpdateOrDownload.
                // Pressing the button therefore goes to MainActivity after 1 s and skips the
                // update check.
                tickHandler.removeCallbacks(tickRunnable);
                goToMainDelayed();
            }
        });
        startService(new Intent(this, ServiceSongData.class));
        boolean isAd0 = AdConfig.getInstance().isAdEnabled(context, 0);
        boolean isAd1 = AdConfig.getInstance().isAdEnabled(context, 1);
        boolean isAd2 = AdConfig.getInstance().isAdEnabled(context, 2);
        boolean isAd3 = AdConfig.getInstance().isAdEnabled(context, 3);
        boolean isAd4 = AdConfig.getInstance().isAdEnabled(context, 4);
        // When flags 0 and 1 are both on, the else branch shows the TT ad. Otherwise the first
        // enabled flag wins, in the order 0, 1, 2, 3, 4. For example, with flags 0 and 1 off and
        // flags 2 and 3 on, only showXwAd runs. With every flag off, the local banner is used.
        if (!isAd0 || !isAd1) {
            if (isAd0) {
                Log.e("====4=", "=====52====");
                bannerLayout.setVisibility(View.VISIBLE);
                // isAdEnabled is called again for this index right before appId and codeId are
                // read from the shared singleton. Without this call, those fields would be read
                // after the index-4 query that ran last above.
                AdConfig.getInstance().isAdEnabled(context, 0);
                adAppId = AdConfig.getInstance().appId;
                adPlacementId = AdConfig.getInstance().codeId;
                showBaiduSplashAd();
            } else if (isAd1) {
                Log.e("====4=", "");
                bannerLayout.setVisibility(View.VISIBLE);
                AdConfig.getInstance().isAdEnabled(context, 1);
                // adCodeId must be set before showTtSplashAd, because that method builds its
                // AdSlot from this field.
                adCodeId = AdConfig.getInstance().codeId;
                showTtSplashAd();
            } else if (isAd2) {
                Log.e("====4=", "=====54====");
                bannerLayout.setVisibility(View.VISIBLE);
                showXwAd();
            } else if (isAd3) {
                Log.e("====4=", "=====55====");
                bannerLayout.setVisibility(View.VISIBLE);
                showJsAd();
            } else if (isAd4) {
                Log.e("====4=", "=====57====");
                bannerLayout.setVisibility(View.VISIBLE);
                showZyAd();
            } else {
                Log.e("====4=", "=====56====");
                showBannerAd();
            }
        } else {
            Log.e("====4=", "");
            bannerLayout.setVisibility(View.VISIBLE);
            AdConfig.getInstance().isAdEnabled(context, 1);
            adCodeId = AdConfig.getInstance().codeId;
            showTtSplashAd();
        }


    }

    /**
     * Shows an ad from XwAdLoader. It inflates ac_welcome_kp into adsRl, makes its skip label
     * leave at once, and starts the six-step countdown before the request is sent. The countdown
     * reaches MainActivity even if the request never answers.
     */
    private void showXwAd() {
        RelativeLayout relParent = findViewById(R.id.adsRl);
        RelativeLayout.LayoutParams lpParent = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.ac_welcome_kp, null);
        relParent.addView(view, lpParent);
        skipText = view.findViewById(R.id.tv_btn_tg);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipHandler.removeCallbacks(skipRunnable);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The 10 ms delay makes the first decrement land almost at once, so the label is replaced
        // quickly with 5.
        skipHandler.postDelayed(skipRunnable, 10);
        // Loads the index-2 settings so that codeId below belongs to this ad source.
        AdConfig.getInstance().isAdEnabled(context, 2);
        String code = AdConfig.getInstance().codeId;
        Log.e("====4==", "" + code);
        XwAdLoader xwAdLoader = new XwAdLoader();
        xwAdLoader.loadAd("", code, context, new XwAdLoader.XwAdCallback() {
            @Override
            public void onSuccess(List<XWAdEntity> list) {
                // Only the first entity in the list is used. A null or empty list does nothing
                // here, so the running countdown ends the screen.
                if (list != null && list.size() > 0) {
                    XWAdEntity entity = list.get(0);
                    final ImageView imageAds = view.findViewById(R.id.iv_kp);
                    if (entity.getImgurl() != null && !entity.getImgurl().equals("")) {
                        ImageLoader.load(context, imageAds, entity.getImgurl(), R.drawable.splash);
                    } else {
                        imageAds.setImageResource(R.drawable.splash);
                    }

                    // Every impression URL is reported as soon as the ad data arrives, without
                    // waiting for the image to finish loading.
                    List<String> reportImp = entity.getImps();
                    if (reportImp != null && reportImp.size() > 0) {
                        for (String tx : reportImp) {
                            xwAdLoader.reportImpression(tx);
                        }
                    }
                    // Records the raw touch coordinates on this ad view. It returns false so the
                    // click listener below still receives the tap.
                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    CommonUtil.recordTouch(context, "" + event.getX() + "," + event.getY(), "view_point_down");
                                    return false;
                                case MotionEvent.ACTION_UP:
                                    CommonUtil.recordTouch(context, "" + event.getX() + "," + event.getY(), "view_point_up");
                                    return false;
                            }
                            return false;
                        }
                    });
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both the click URLs and the durl list are sent through reportClick,
                            // in that order, before any navigation.
                            List<String> reportClick = entity.getClicks();
                            if (reportClick != null && reportClick.size() > 0) {
                                for (String tx : reportClick) {
                                    xwAdLoader.reportClick(context, tx);
                                }
                            }
                            List<String> reportDurl = entity.getDurls();
                            if (reportDurl != null && reportDurl.size() > 0) {
                                for (String t : reportDurl) {
                                    xwAdLoader.reportClick(context, t);
                                }
                            }
                            skipHandler.removeCallbacks(skipRunnable);
                            // MainActivity is started before the web page. The web activity
                            // therefore opens on top, and leaving it returns to MainActivity.
                            // Finishing this activity does not cancel the startActivity calls that
                            // follow.
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            Intent mainIntent;
                            int type = entity.getAdct();
                            // adct 1 or 2 opens curl in ZMWebActivity. Any other value returns
                            // after MainActivity has been started, so no page is opened.
                            switch (type) {
                                case 1:
                                    mainIntent = new Intent(context, ZMWebActivity.class);
                                    break;
                                case 2:
                                    mainIntent = new Intent(context, ZMWebActivity.class);
                                    break;
                                default:
                                    return;
                            }
                            mainIntent.putExtra("url", entity.getCurl());
                            context.startActivity(mainIntent);
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                skipHandler.removeCallbacks(skipRunnable);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Follows the same layout and countdown steps as showXwAd, using AdReporter with the index-4
     * settings. Its click handling takes two steps when targettype is 4.
     */
    private void showZyAd() {
        RelativeLayout relParent = findViewById(R.id.adsRl);
        RelativeLayout.LayoutParams lpParent = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.ac_welcome_kp, null);
        relParent.addView(view, lpParent);
        skipText = view.findViewById(R.id.tv_btn_tg);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipHandler.removeCallbacks(skipRunnable);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        skipHandler.postDelayed(skipRunnable, 10);
        AdConfig.getInstance().isAdEnabled(context, 4);
        String code = AdConfig.getInstance().codeId;
        Log.e("====4==", "" + code);
        AdReporter adReporter = new AdReporter();
        adReporter.requestAd("", code, context, new AdReporter.AdCallback() {
            @Override
            public void onSuccess(ZyAdGson responseBean) {
                if (responseBean != null) {
                    final ImageView imageAds = view.findViewById(R.id.iv_kp);
                    // Only the first image URL is shown. If the list is missing or empty, the
                    // splash drawable is used.
                    if (responseBean.getAd_img_src() != null && responseBean.getAd_img_src().size() > 0) {
                        ImageLoader.load(context, imageAds, responseBean.getAd_img_src().get(0), R.drawable.splash);
                    } else {
                        imageAds.setImageResource(R.drawable.splash);
                    }

                    // Each notice URL is reported once the response arrives.
                    List<String> reportShow = responseBean.getReport_notice_urls();
                    if (reportShow != null && reportShow.size() > 0) {
                        for (String s : reportShow) {
                            adReporter.reportShow(context, s);
                        }
                    }

                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    CommonUtil.recordTouch(context, "" + event.getX() + "," + event.getY(), "view_point_down");
                                    return false;
                                case MotionEvent.ACTION_UP:
                                    CommonUtil.recordTouch(context, "" + event.getX() + "," + event.getY(), "view_point_up");
                                    return false;
                            }
                            return false;
                        }
                    });
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The default click URLs are reported on every click, before any
                            // target-specific request is made.
                            List<String> realJump = responseBean.getReport_click_urls();
                            if (realJump != null && realJump.size() > 0) {
                                for (String s : realJump) {
                                    adReporter.reportDefaultClick(context, s);
                                }
                            }
                            skipHandler.removeCallbacks(skipRunnable);
                            int type = responseBean.getTargettype();
                            // For targettype 4, ad_click_link is sent to reportGdtShow. Its answer
                            // supplies the clickid that is attached to each download-start report
                            // and the dstlink that is opened. If that request fails, only
                            // MainActivity is opened.
                            if (type == 4) {
                                adReporter.reportGdtShow(context, responseBean.getAd_click_link(), new AdReporter.AdGdtCallback() {
                                    @Override
                                    public void onSuccess(ZyAdGdtEntity entityGDT) {
                                        if (entityGDT != null) {
                                            // The download-start URLs are sent only after the
                                            // second request succeeds, because they need
                                            // entityGDT's clickid.
                                            List<String> realDown = responseBean.getReport_down_start_urls();
                                            if (realDown != null && realDown.size() > 0) {
                                                for (String s : realDown) {
                                                    adReporter.reportClick(context, s, entityGDT.getClickid());
                                                }
                                            }
                                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                            Intent mainIntent = new Intent(context, ZMWebActivity.class);
                                            mainIntent.putExtra("url", entityGDT.getDstlink());
                                            context.startActivity(mainIntent);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                Intent mainIntent;
                                // Both branches open ZMWebActivity with ad_click_link. Any
                                // targettype other than 4 therefore behaves the same way.
                                if (type == 2) {
                                    mainIntent = new Intent(context, ZMWebActivity.class);
                                } else {
                                    mainIntent = new Intent(context, ZMWebActivity.class);
                                }
                                mainIntent.putExtra("url", responseBean.getAd_click_link());
                                context.startActivity(mainIntent);
                            }


                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                // A failed request goes straight to MainActivity and never shows the layout's
                // image.
                skipHandler.removeCallbacks(skipRunnable);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Follows the same layout and countdown steps using AdManager with the index-3 settings. Its
     * report URLs come in groups, and the group title chooses when each group is sent.
     */
    private void showJsAd() {
        RelativeLayout relParent = findViewById(R.id.adsRl);
        RelativeLayout.LayoutParams lpParent = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.ac_welcome_kp, null);
        relParent.addView(view, lpParent);
        skipText = view.findViewById(R.id.tv_btn_tg);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipHandler.removeCallbacks(skipRunnable);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        skipHandler.postDelayed(skipRunnable, 10);
        AdConfig.getInstance().isAdEnabled(context, 3);
        String code = AdConfig.getInstance().codeId;
        Log.e("====4==", "" + code);
        AdManager adManager = new AdManager();
        adManager.requestAd("", code, context, new AdManager.AdCallback() {
            @Override
            public void onAdLoaded(AdResponse responseBean) {
                if (responseBean != null) {
                    final ImageView imageAds = view.findViewById(R.id.iv_kp);
                    // The first image URL is loaded, with the splash drawable as the placeholder
                    // and the fallback.
                    if (responseBean.getImageUrls() != null && responseBean.getImageUrls().size() > 0) {
                        ImageLoader.load(context, imageAds, responseBean.getImageUrls().get(0), R.drawable.splash);
                    } else {
                        imageAds.setImageResource(R.drawable.splash);
                    }
                    // On load, only the groups titled "show" are reported. The groups titled
                    // "click" are kept for the click listener below.
                    List<ResourceGroup> reportList = responseBean.getReportGroups();
                    if (reportList != null && reportList.size() > 0) {
                        for (ResourceGroup group : reportList) {
                            if ("show".equals(group.getTitle())) {
                                List<String> urls = group.getItems();
                                for (String tx : urls) {
                                    adManager.reportAdShow(tx);
                                }
                            }
                        }
                    }
                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    CommonUtil.recordTouch(context, "" + event.getX() + "," + event.getY(), "view_point_down");
                                    return false;
                                case MotionEvent.ACTION_UP:
                                    CommonUtil.recordTouch(context, "" + event.getX() + "," + event.getY(), "view_point_up");
                                    return false;
                            }
                            return false;
                        }
                    });
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list is read again from the response, and only the items in
                            // groups titled "click" are reported. Then the countdown stops and the
                            // flow opens MainActivity, followed by clickUrl in ZMWebActivity on
                            // top.
                            List<ResourceGroup> reportList = responseBean.getReportGroups();
                            if (reportList != null && reportList.size() > 0) {
                                for (ResourceGroup group : reportList) {
                                    if ("click".equals(group.getTitle())) {
                                        List<String> urls = group.getItems();
                                        for (String tx : urls) {
                                            adManager.reportAdClick(context, tx);
                                        }
                                    }
                                }
                            }
                            skipHandler.removeCallbacks(skipRunnable);
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            Intent mainIntent = new Intent(context, ZMWebActivity.class);
                            mainIntent.putExtra("url", responseBean.getClickUrl());
                            context.startActivity(mainIntent);
                        }
                    });
                }
            }

            @Override
            public void onAdFailed() {
                skipHandler.removeCallbacks(skipRunnable);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Created for each request in showTtSplashAd from AdSdkManager.
     */
    private TTAdNative adNative;
    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    /**
     * The placement id for the TT request. It is set in routeByAdFlags from the index-1 settings.
     */
    private String adCodeId = "";
    /**
     * Set to true by onResume and to false by onPause. onAdResumeCheck proceeds only when the flag
     * is true. This lets a Baidu dismissal that happens while the screen is in the background wait
     * until the screen returns.
     */
    public boolean hasPaused = false;
    int tickIntervalMs = 1000;
    int tickCount = 0;
    /**
     * Shows 3 - tickCount on the next button. When tickCount reaches 3, it stops the ticks and
     * starts the update check. The first run comes 1000 ms after the banner image loads, so the
     * button shows 2, then 1, then 0, and the check starts about 3 s after the image appears.
     */
    Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            nextButton.setText("" + (3 - tickCount) + "");
            if (tickCount == 3) {
                tickHandler.removeCallbacks(tickRunnable);
                checkUpdateOrDownload();
            }
        }
    };
    /**
     * The count is raised before the message is sent. Both run on the main looper, so
     * handleMessage always sees the new value.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            tickCount++;
            tickHandler.sendEmptyMessage(0);
            tickHandler.postDelayed(this, tickIntervalMs);
        }
    };

    /**
     * Requests a TT splash ad for adCodeId with a 1080 by 1920 accepted size. AD_TIME_OUT is
     * passed as the load timeout in milliseconds. An error or a timeout reports its text and
     * leaves for MainActivity.
     */
    private void showTtSplashAd() {
        adNative = AdSdkManager.get().createAdNative(this);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setExpressViewAcceptedSize(1080, 1920)
                .build();
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d("SplashActivity", String.valueOf(message));
                reportAdError(message);
                goToMainAndFinish();
            }

            @MainThread
            @Override
            public void onTimeout() {
                reportAdError("开屏广告加载超时");
                goToMainAndFinish();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("SplashActivity", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The splash view replaces anything in adsLayout, but only while the activity is
                // still running. If the view or the container is missing, or the activity is
                // already finishing, the screen leaves at once.
                if (view != null && adsLayout != null && !isFinishing()) {
                    adsLayout.removeAllViews();
                    adsLayout.addView(view);
                } else {
                    goToMainAndFinish();
                }
                //设置开屏广告interact监听回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @MainThread
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("SplashActivity", "onAdClicked");
                    }

                    @MainThread
                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "");
                    }

                    @MainThread
                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "");
                        goToMainAndFinish();
                    }

                    @MainThread
                    @Override
                    public void onAdTimeOver() {
                        //开屏广告倒计时结束
                        Log.d("SplashActivity", "onAdTimeOver");
                        goToMainAndFinish();
                    }
                });
                //下载类广告的下载监听
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        //是否上报过
                        boolean hasReport = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // hasReport limits the empty report to the first active-download
                            // callback. Otherwise every progress update would send another report.
                            // Pause, failure, finish and install each report on every call.
                            if (!hasReport) {
                                reportAdError("");
                                hasReport = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            reportAdError("");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            reportAdError("");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            reportAdError("");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            reportAdError("");
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Clears adsLayout after starting MainActivity and before finishing. It is used by every exit
     * from the TT path.
     */
    private void goToMainAndFinish() {
        startActivity(new Intent(this, MainActivity.class));
        adsLayout.removeAllViews();
        finish();
    }

    /**
     * 用 hasPaused 控制当前开屏页面是否可以跳转到主页面。
     */
    private void onAdResumeCheck() {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());

        if (hasPaused) {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            hasPaused = true;
        }
    }

    /**
     * Unlike goToMainAndFinish, this leaves adsLayout unchanged. It is used by the Baidu failure
     * path and by the resume check.
     */
    private void goToMainOnly() {
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    /**
     * 百度广告
     */
    private void showBaiduSplashAd() {
        RelativeLayout adsParentView = findViewById(R.id.adsRl);
        SplashAdListener splashListener = new SplashAdListener() {
            @Override
            public void onAdPresent() {
                Log.e("====4=", "=====6====");
                Log.i("======RSplashActivity", "onAdPresent");
            }

            @Override
            public void onAdDismissed() {
                Log.e("====4=", "=====5====");
                Log.i("====RSplashActivity", "onAdDismissed");
                onAdResumeCheck();
            }

            @Override
            public void onAdFailed(String reason) {
                Log.e("====4444=", adAppId + "" + adPlacementId + "=====4====" + reason);
                Log.i("====RSplashActivity", reason);
                goToMainOnly();
            }

            @Override
            public void onAdClick() {
                Log.e("====4=", "=====7====");
                Log.i("RSplashActivity", "");
            }
        };
        AdSettings.a(false);
        // The app id is registered before the SplashAd is built, and building it starts the
        // request against adsParentView.
        SplashAd.setAppSid(this, adAppId);
        new SplashAd(this, adsParentView, splashListener, adPlacementId, true);
    }

    /**
     * This activity is handed to UpdateDownloadTask in checkVersionUpdate. Progress reports that
     * reach this method are ignored.
     */
    @Override
    public void onProgressChanged(int soFarBytes, int totalBytes) {

    }

    /**
     * Records the screen coordinates of every down and up touch, tagged as screen points, before
     * normal dispatch. Returning the result of super keeps ordinary touch handling unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CommonUtil.recordTouch(this, "" + event.getX() + "," + event.getY(), "screen_point_down");
                break;
            case MotionEvent.ACTION_UP:
                CommonUtil.recordTouch(this, "" + event.getX() + "," + event.getY(), "screen_point_up");
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The fallback used when no ad flag is on. It shows a stored image URL with an optional link,
     * only inside a stored time window, and then runs the tick countdown into the update check.
     */
    void showBannerAd() {
        //显示广告图片
        String adImageUrl = CommonUtil.getString(context, "ads_kaiping");
        String adImageLink = CommonUtil.getString(context, "ads_kaiping_link");
        String startDate = CommonUtil.getString(context, "ads_kaiping_start_time");
        String endDate = CommonUtil.getString(context, "ads_kaiping_end_time");
        long startTime = parseDateToMillis(startDate);
        long endTime = parseDateToMillis(endDate);
        long currentTime = System.currentTimeMillis();
        final ImageView imageAds = findViewById(R.id.banner_iv);
        // The image is used only when its URL contains "http". A link is attached only when the
        // link also contains "http". Without a link the image is still shown, but it cannot be
        // clicked.
        if (adImageUrl.length() > 0 && adImageUrl.contains("http")) {
            if (adImageLink.length() > 0 && adImageLink.contains("http")) {     //赋值跳转地址
                imageAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click stops the countdown, opens the link, and finishes this activity
                        // without starting MainActivity.
                        tickHandler.removeCallbacks(tickRunnable);
                        String path = adImageLink;
                        Intent myIntent = new Intent(context, ZMWebActivity.class);
                        myIntent.putExtra("url", path);
                        context.startActivity(myIntent);
                        finish();
                    }
                });
            }
            // Both bounds must parse to a positive value, and the current time must lie between
            // them, inclusive. If either date fails to parse, or the time is outside the window,
            // the screen goes to MainActivity after 1 s and skips the update check.
            if (startTime > 0 && endTime > 0 && startTime <= currentTime && currentTime <= endTime) {
                com.bumptech.glide.Glide.with(context).load(adImageUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        imageAds.setImageBitmap(resource);
                        nextButton.setVisibility(View.VISIBLE);
                        tickHandler.postDelayed(tickRunnable, tickIntervalMs);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // If the image fails to load, the countdown is skipped and the update
                        // check starts at once.
                        checkUpdateOrDownload();
                        return false;
                    }
                }).into(imageAds);
            } else {
                goToMainDelayed();
            }
        } else {
            // Without a usable image URL, the banner is hidden and the update check runs
            // immediately.
            imageAds.setVisibility(View.GONE);
            imageAds.setImageResource(R.drawable.splash);
            checkUpdateOrDownload();
        }
    }

    /**
     * 下载未完成的歌曲
     */
    void checkUpdateOrDownload() {
        LogUtil.log("====WelcomeActivity=====");
        int updateSetted = CommonUtil.getInt(WelcomeActivity.this, "my_update1");
        // A value of 0 stops the song-data service and opens MyUpdateActivity 1 s later, without
        // checking the version.
        if (updateSetted == 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    LogUtil.log("====WelcomeActivity2=====");
                    stopService(new Intent(WelcomeActivity.this, ServiceSongData.class));
                    Intent mainIntent = new Intent(WelcomeActivity.this, MyUpdateActivity.class);
                    startActivity(mainIntent);
                    WelcomeActivity.this.finish();
                }
            }, 1000);
        } else {
            String where = "";
            where += " states = 0 and progress = -1 ";
            List<FileModel> cacheList = DownloadDao.queryFiles(this, where);
            for (int i = 0; i < cacheList.size(); i++) {
                FileModel cacheBean = cacheList.get(i);
                String uri = cacheBean.getUrl();
                // Each pending row is restarted, with its position in the list passed as the first
                // int argument. For example, three pending rows get 0, 1 and 2.
                DownloadService.startDownload(WelcomeActivity.this, i, uri, cacheBean);
            }
            checkVersionUpdate();
        }
    }

    /**
     * Restarts the song-data service, then compares the first ClientVersion row with localVersion.
     * Every outcome other than accepting the dialog goes to MainActivity after 1 s.
     */
    void checkVersionUpdate() {
        try {
            startService(new Intent(WelcomeActivity.this, ServiceSongData.class));
            List<ClientVersion> dataList;
            dataList = DownloadDao.queryClientVersions(this);
            if (dataList.size() > 0) {
                clientVersion = dataList.get(0);
                // The text "3.0" is rewritten as "30" so that Integer.valueOf can parse it. For
                // example, with localVersion 28, the value "3.0" becomes 30, 28 < 30 holds, and
                // the dialog is shown.
                if (clientVersion.getAndroid_version().equals("3.0")) {
                    clientVersion.setAndroid_version("30");
                }
                if (clientVersion != null && clientVersion.getAndroid_version() != null && !clientVersion.getAndroid_version().equals("")) {
                    // Any other value that is not an integer makes Integer.valueOf throw. A null
                    // version makes the equals call above throw. The catch below turns both cases
                    // into a normal start.
                    if (localVersion < Integer.valueOf(clientVersion.getAndroid_version())) {
                        new AlertDialog.Builder(this).setTitle("").setMessage("检测到新版本,点击确定进行下载!").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK passes the stored clientVersion to UpdateDownloadTask and
                                // does not navigate from here.
                                new UpdateDownloadTask(WelcomeActivity.this, WelcomeActivity.this, 5).execute(clientVersion);
                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goToMainDelayed();
                            }
                        }).show();
                    } else {
                        goToMainDelayed();
                    }
                } else {
                    goToMainDelayed();
                }


            } else {
                goToMainDelayed();
            }
        } catch (Exception e) {
            goToMainDelayed();
        }
    }

    /**
     * Waits 1000 ms using a Handler on the main looper, then opens MainActivity and finishes.
     */
    void goToMainDelayed() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(mainIntent);
                finish();
            }
        }, 1000);
    }

    /**
     * context, bannerLayout and adsLayout must be set before routeByAdFlags, because every ad path
     * reads them. If the versionCode lookup fails, localVersion stays 0 and the screen keeps
     * going.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_welcome);
        context = this;
        try {
            localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        bannerLayout = findViewById(R.id.rel_banner);
        adsLayout = this.findViewById(R.id.adsRl);
        MyApplication.getInstance().addActivity(this);
        routeByAdFlags();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so that a Baidu dismissal in the background only sets the flag instead
        // of leaving.
        hasPaused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is still false after the first onCreate and after each pause. It is true here
        // only when onAdResumeCheck ran during the pause, and then this call leaves for
        // MainActivity.
        if (hasPaused) {
            onAdResumeCheck();
        }
        hasPaused = true;
    }

}
