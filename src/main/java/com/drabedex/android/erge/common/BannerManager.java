/*
 * Runs a timed ad-banner loop for one activity: it reads a semicolon-separated config string,
 * picks one ad source from it and fills each banner container with an inflated two-panel layout. A
 * Handler-driven Runnable calls loadBanners, then reposts itself using the interval that load may
 * have just changed, so the config can retune its own refresh rate. Ad loads are asynchronous:
 * each source's callback fills the panel, makes the banners visible, reports impressions and
 * attaches click handling. The activity drives it through start/resume, pause and release, and
 * Baidu loaders are kept in two fields shared by every container.
 */
package com.drabedex.android.erge.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.bumptech.glide.Glide;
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
import com.drabedex.android.erge.AdSdkManager;
import com.drabedex.android.songsEnglish.proguard.AdManager;
import com.drabedex.android.songsEnglish.proguard.AdResponse;
import com.drabedex.android.songsEnglish.proguard.ResourceGroup;
import com.drabedex.android.songsgroup2.R;

import java.util.List;

/**
 * Every element of the container list must be a LinearLayout, because toBannerLayout casts each
 * one; element 0 gets the background colour and is the only container that the two
 * single-container sources fill.
 */
public class BannerManager {

    private List<View> bannerContainers;
    private ImageView placeholderView;
    private Activity activity;

    int tickCount = 0;//刷新计数
    /**
     * Starts at 12000 ms and is replaced on every load whose first config group has at least four
     * fields; for example, a second field of 20 gives 20000 ms.
     */
    int refreshInterval = 12000;//刷新间隔,12秒
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * manager must be created on the UI thread for its posted view work to be valid.
     */
    private Handler handler = new Handler();

    /**
     * Self-rescheduling loop: each run loads banners and then queues itself again, so it keeps
     * going until removeCallbacks runs in pause or release.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadBanners();
            // Reposting after loadBanners lets the interval just parsed from the config take
            // effect for the very next tick.
            handler.postDelayed(this, refreshInterval);
            tickCount++;
        }
    };

    /**
     * Only stores references. No loading or timer starts until start or resume is called.
     */
    public BannerManager(Activity mActivity, List<View> mBannerContainers, ImageView mPlaceholderView) {
        bannerContainers = mBannerContainers;
        activity = mActivity;
        placeholderView = mPlaceholderView;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast. For example, 50 dp at density
     * 3 gives 150.5, which becomes 150. For negative input the cast truncates toward zero, so -16
     * dp at density 3 gives -47.5, which becomes -47.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Visibility is applied to each container, never to the panels inside it.
     */
    void setBannersVisibility(int visibility) {
        int n = bannerContainers.size();
        for (int i = 0; i < n; i++) {
            toBannerLayout(bannerContainers.get(i)).setVisibility(visibility);
        }
    }

    /**
     * Every call resets the container to a 320x50 dp FrameLayout.LayoutParams, centred
     * horizontally at the top, so a container always ends up at banner size whatever its original
     * parameters were.
     */
    LinearLayout toBannerLayout(View view) {
        try {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx(activity, 320), dpToPx(activity, 50));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            // A failure while setting the layout params only prints a trace, and the cast below
            // still runs.
            e.printStackTrace();
        }
        // The cast sits outside the try, so a container that is not a LinearLayout throws
        // ClassCastException to the caller.
        return (LinearLayout) view;
    }

    /**
     * One refresh cycle: parse the config, clear the containers, hide the placeholder and dispatch
     * on ads_type to one source. Any exception, such as a null config or a non-numeric field, is
     * caught at the bottom, so the cycle ends quietly while the timer keeps running.
     */
    void loadBanners() {
        try {
            // When AdConfig reports ads disabled, the method returns before touching any view, so
            // whatever was shown before stays in place.
            if (!AdConfig.getInstance().isEnabled(activity))
                return;
            //获取首页Banner广告配置
            String bannerConfig = CommonUtil.getString(activity, "ads_3");
            Log.e("====myBanner=00=", bannerConfig);

            //百度
            String baiduAppId = "";
            String baiduLeftCodeId = "";
            String baiduRightCodeId = "";
            //穿山甲
            String ttAppId = "";
            String ttLeftCodeId = "";
            String ttRightCodeId = "";
            //讯网
            String xwAppId = "";
            String xwCodeId = "";
            String xwPv = "";
            //自研
            String amAppId = "";
            String amCodeId = "";
            String amPv = "";

            //自定义
            String arAppId = "";
            String arCodeId = "";
            String arPv = "";

            //广告类型
            int ads_type = 0;
            // Groups are separated by ';' and fields within a group by ','. Example:
            // "1,15,0,2;b1,bl,br;t1,tl,tr;x1,xc,xp;a1,ac,ap" gives open=1, an interval of 15000 ms
            // and ads_type 2, so the TT path uses app id t1 with code ids tl and tr.
            String[] adConfig = bannerConfig.split(";");
            // With fewer than five groups nothing is parsed: ads_type stays 0, the containers are
            // still cleared below, and no source is shown this cycle.
            if (adConfig.length >= 5) {
                String[] array = adConfig[0].split(",");
                // If the first group has fewer than four fields, the on/off switch is never
                // checked and ads_type stays 0.
                if (array.length >= 4) {
                    //广告开关,0:关闭
                    int open = Integer.parseInt(array[0]);
                    //广告时间间隔
                    refreshInterval = Integer.parseInt(array[1]) * 1000;
                    //广告间隔类型
                    Integer.parseInt(array[2]);
                    //广告类型
                    ads_type = Integer.parseInt(array[3]);//1:百度,2:穿山甲,3:混合,4:讯网,5:自研,6:自定义
                    // This return happens before removeAllBannerViews, so turning the switch off
                    // leaves the last loaded banners on screen.
                    if (open == 0) {
                        return;
                    }
                }

                // Groups 1 to 4 each need at least three fields. A shorter group leaves that
                // source's ids as empty strings, which are then passed on as they are.
                array = adConfig[1].split(",");
                if (array.length >= 3) {
                    baiduAppId = array[0];
                    baiduLeftCodeId = array[1];
                    baiduRightCodeId = array[2];
                }

                array = adConfig[2].split(",");
                if (array.length >= 3) {
                    ttAppId = array[0];
                    ttLeftCodeId = array[1];
                    ttRightCodeId = array[2];
                }

                array = adConfig[3].split(",");
                if (array.length >= 3) {
                    xwAppId = array[0];
                    xwCodeId = array[1];
                    xwPv = array[2];
                }

                array = adConfig[4].split(",");
                if (array.length >= 3) {
                    amAppId = array[0];
                    amCodeId = array[1];
                    amPv = array[2];
                }

                // The sixth group is optional and feeds only ads_type 6.
                if (adConfig.length >= 6) {
                    array = adConfig[5].split(",");
                    if (array.length >= 3) {
                        arAppId = array[0];
                        arCodeId = array[1];
                        arPv = array[2];
                    }
                }

            }
            // The old ad views are cleared before the new request, so the containers stay empty
            // until a callback fills them.
            removeAllBannerViews();

            Log.e("====myBanner=", "===ads_type===" + ads_type);
            int ads_type_show;
            //间隔配置
            String adConfigSub = CommonUtil.getString(activity, "ads_jg");
            // Both fields must parse as integers: a non-numeric value throws here and ends the
            // cycle before any source is chosen.
            if (adConfigSub != null && adConfigSub.trim().length() > 0) {
                String[] array = adConfigSub.split(",");
                if (array.length >= 2) {
                    int ads_type_switch = Integer.parseInt(array[0]);
                    ads_type_show = Integer.parseInt(array[1]);
                }
            }
            // The placeholder is hidden before dispatch. The load callbacks hide it again because
            // showBanners makes it visible.
            placeholderView.setVisibility(View.INVISIBLE);
            if (ads_type == 1) {//百度
                showBaiduBanners(baiduAppId.trim(), baiduLeftCodeId.trim(), baiduRightCodeId.trim());
            } else if (ads_type == 2) {//穿山甲
                showTtBanners(ttAppId.trim(), ttLeftCodeId.trim(), ttRightCodeId.trim());
            } else if (ads_type == 3) {//混合
                // Mixed mode puts a TT express ad in the left panel and a Baidu native ad in the
                // right panel. Each side uses the second field of its own config group as the code
                // id.
                showMixedBanners(ttAppId.trim(), ttLeftCodeId.trim(), baiduAppId.trim(), baiduLeftCodeId.trim());
            } else if (ads_type == 4) {//讯网
                showXwBanners(xwAppId.trim(), xwCodeId.trim(), xwPv.trim());
            } else if (ads_type == 5) {//自研
                // Sources 5 and 6 fill only the first container. With an empty container list,
                // get(0) throws and the catch below absorbs it.
                showFirstAdManagerBanner(amAppId.trim(), amCodeId.trim(), amPv.trim());
            } else if (ads_type == 6) {//自定义
                showFirstAdReporterBanner(arAppId.trim(), arCodeId.trim(), arPv.trim());
            }
        } catch (Exception e) {
            // Because the exception is swallowed here, refreshTask still reposts itself, so a bad
            // config is retried on every tick.
            e.printStackTrace();
        }
    }

    private void stopRefreshTask() {
        handler.removeCallbacks(refreshTask);
    }

    /**
     * The first load comes after one second. Each call posts another copy of the Runnable, so
     * calling start twice without pause in between leaves two refresh chains running.
     */
    public void start() {
        System.out.println("============showBannerStatic33333===");
        handler.postDelayed(refreshTask, 1000);
    }

    /**
     * Stops the timer first so that no queued tick refills the containers after they are hidden
     * and cleared.
     */
    public void release() {
        handler.removeCallbacks(refreshTask);
        hideBanners();
        removeAllBannerViews();
    }

    /**
     * Removes the inflated banner layouts but leaves the containers' own visibility and background
     * unchanged.
     */
    void removeAllBannerViews() {
        int n = bannerContainers.size();
        for (int i = 0; i < n; i++) {
            toBannerLayout(bannerContainers.get(i)).removeAllViews();
        }
    }

    /**
     * Banners become visible at once, before the first refresh (one second later) has loaded
     * anything.
     */
    public void resume() {
        start();
        showBanners();
    }

    /**
     * Only the timer stops. The current ad views and their visibility stay as they are.
     */
    public void pause() {
        stopRefreshTask();
    }

    /**
     * Hides every container, but only the first one gets the hidden background colour.
     */
    public void hideBanners() {
        placeholderView.setVisibility(View.INVISIBLE);
        setBannersVisibility(View.INVISIBLE);
        if (bannerContainers.size() > 0) {
            toBannerLayout(bannerContainers.get(0)).setBackgroundColor(activity.getResources().getColor(R.color.banner_bg_gone));
        }
    }

    /**
     * Shows the placeholder as well, so ad callbacks that call this must hide the placeholder
     * again afterwards.
     */
    void showBanners() {
        placeholderView.setVisibility(View.VISIBLE);
        setBannersVisibility(View.VISIBLE);
        if (bannerContainers.size() > 0) {
            toBannerLayout(bannerContainers.get(0)).setBackgroundColor(activity.getResources().getColor(R.color.banner_bg));
        }
    }

    /**
     * Shared across all containers: each Baidu left or right request destroys the previous loader,
     * so after a cycle only the loaders for the last container are kept.
     */
    BaiduNative leftFeedLoader = null;
    BaiduNative rightFeedLoader = null;

    private void showBaiduBanners(String appId, String leftCodeId, String rightCodeId) {
        for (int i = 0; i < bannerContainers.size(); i++) {
            showBaiduBanner(appId, leftCodeId, rightCodeId, toBannerLayout(bannerContainers.get(i)));
        }
    }

    /**
     * Inflates a fresh two-panel layout into the container and starts one Baidu request per panel.
     * The two requests finish independently and in any order.
     */
    private void showBaiduBanner(String appId, String leftCodeId, String rightCodeId, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_banner, null);
        linearLayout.addView(view);
        RelativeLayout relativeLayout1 = view.findViewById(R.id.rel_left);
        RelativeLayout relativeLayout2 = view.findViewById(R.id.rel_right);
        loadBaiduLeft(appId, leftCodeId, relativeLayout1);
        loadBaiduRight(appId, rightCodeId, relativeLayout2);
    }

    //混合
    private void showMixedBanners(String ttAppId, String ttCodeId, String baiduAppId, String baiduCodeId) {
        for (int i = 0; i < bannerContainers.size(); i++) {
            showMixedBanner(ttAppId, ttCodeId, baiduAppId, baiduCodeId, toBannerLayout(bannerContainers.get(i)));
        }
    }

    /**
     * Same two-panel layout as the Baidu path, with the TT SDK on the left and Baidu on the right.
     */
    private void showMixedBanner(String ttAppId, String ttCodeId, String baiduAppId, String baiduCodeId, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_banner, null);
        linearLayout.addView(view);
        // Runs before the TT request is built, in the same way as the pure TT path.
        AdSdkManager.get().requestPermissionIfNecessary(activity);
        RelativeLayout relativeLayout1 = view.findViewById(R.id.rel_left);
        RelativeLayout relativeLayout2 = view.findViewById(R.id.rel_right);
        //加载穿山甲
        loadTtLeft(ttAppId, ttCodeId, relativeLayout1);
        //加载百度
        loadBaiduRight(baiduAppId, baiduCodeId, relativeLayout2);

    }

    /**
     * The left half shows title and mark text. The view with those ids must come from the layout
     * this panel belongs to after response.recordImpression(relativeLayout) runs.
     */
    private void loadBaiduLeft(String appId, String codeId, RelativeLayout relativeLayout) {
        // 设置百度appsid
        AdView.setAppSid(activity, appId);

        // 销毁旧的feedLoader
        if (leftFeedLoader != null) {
            // Destroying before replacing keeps at most one live left loader at a time.
            leftFeedLoader.destroy();
            leftFeedLoader = null;
        }
        // The listener captures relativeLayout, so a late response writes into whatever panel was
        // passed in, even if that panel has since been removed from the container.
        leftFeedLoader = new BaiduNative(activity, codeId, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // 业务失败，请从errorCode中获取错误原因
                Log.w("==========", "onNativeFail reason:" + errorCode.name());
            }

            @Override
            public void onNativeLoad(List<NativeResponse> responses) { //广告数据加载成功的回调
                // Only the first response is used. A null or empty list changes nothing on screen.
                if (responses != null && responses.size() > 0) {
                    final NativeResponse response = responses.get(0);
                    Log.e("====tag==", responses.size() + "==" + response.getImageUrl());
                    // The order matters: showBanners turns the placeholder visible, and the next
                    // line hides it again behind the loaded ad.
                    showBanners();
                    placeholderView.setVisibility(View.INVISIBLE);
                    // Registers the panel as the impression view for this response before its
                    // texts are filled in.
                    response.recordImpression(relativeLayout);
                    TextView tvTitle = relativeLayout.findViewById(R.id.tv_title);
                    TextView tvMark = relativeLayout.findViewById(R.id.tv_mark);
                    String tvStr0 = response.getTitle();
                    String tvStr1 = response.getDesc();
                    // An empty or missing title or description leaves the layout's existing text
                    // in place instead of blanking it.
                    if (tvStr0 != null && tvStr0.length() > 0) {
                        tvTitle.setText(response.getTitle());
                    }
                    if (tvStr1 != null && tvStr1.length() > 0) {
                        tvMark.setText(response.getDesc());
                    }
                    //点击事件
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole panel forwards clicks to the SDK response, which handles
                            // the click itself.
                            response.handleClick(v);
                        }
                    });
                }
            }
        });

        // 设置请求参数
        final RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        // The request is made only after the listener is attached, so the load callbacks reach the
        // panel set up above.
        leftFeedLoader.makeRequest(requestParameters);
    }

    private void loadBaiduRight(String appId, String codeId, RelativeLayout relativeLayout) {
        // 设置百度appsid
        AdView.setAppSid(activity, appId);
        // 销毁旧的feedLoader
        if (rightFeedLoader != null) {
            rightFeedLoader.destroy();
            rightFeedLoader = null;
        }
        // The close button has to be inside this panel. If findViewById returns null,
        // setOnClickListener throws before any request is made.
        final ImageView imageViewClose = relativeLayout.findViewById(R.id.iv_close);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides every container, not just this one, until the next showBanners
                // call.
                hideBanners();
            }
        });
        rightFeedLoader = new BaiduNative(activity, codeId, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // 业务失败，请从errorCode中获取错误原因
                Log.w("==========", "onNativeFail reason:" + errorCode.name());
                //关闭
                imageViewClose.setVisibility(View.GONE);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> responses) { //广告数据加载成功的回调
                if (responses != null && responses.size() > 0) {
                    //关闭
                    imageViewClose.setVisibility(View.VISIBLE);
                    final NativeResponse response = responses.get(0);
                    Log.e("====tag==", responses.size() + "=22=" + response.getImageUrl());
                    showBanners();
                    placeholderView.setVisibility(View.INVISIBLE);
                    response.recordImpression(relativeLayout);
                    ImageView imageView = relativeLayout.findViewById(R.id.zmt_item_ad_imageView1);
                    // Uses Glide only for a non-empty URL. Otherwise the bundled banner_bg
                    // drawable fills the image.
                    if (response.getImageUrl() != null && !response.getImageUrl().equals("")) {
                        Glide.with(activity)
                                .load(response.getImageUrl())
                                .into(imageView);
                    } else {
                        imageView.setImageResource(R.drawable.banner_bg);
                    }
                    //点击事件
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            response.handleClick(v);
                        }
                    });
                }
            }
        });

        // 设置请求参数
        final RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        rightFeedLoader.makeRequest(requestParameters);

    }

    //穿山甲
    private void showTtBanners(String ttAppId, String ttLeftCodeId, String ttRightCodeId) {
        // Both halves of this path use the TT SDK.
        for (int i = 0; i < bannerContainers.size(); i++) {
            // Each container gets its own inflated layout and its own pair of TT requests.
            showTtBanner(ttAppId, ttLeftCodeId, ttRightCodeId, toBannerLayout(bannerContainers.get(i)));
        }
    }

    /**
     * Calls requestPermissionIfNecessary before any TT request in this path.
     */
    private void showTtBanner(String ttAppId, String ttLeftCodeId, String ttRightCodeId, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_banner, null);
        linearLayout.addView(view);
        //请求权限
        AdSdkManager.get().requestPermissionIfNecessary(activity);
        RelativeLayout relativeLayout1 = view.findViewById(R.id.rel_left);
        RelativeLayout relativeLayout2 = view.findViewById(R.id.rel_right);
        loadTtLeft(ttAppId, ttLeftCodeId, relativeLayout1);
        loadTtRight(ttAppId, ttRightCodeId, relativeLayout2);

    }

    /**
     * The left TT load never calls showBanners, so whether the container is visible depends on the
     * right-side load or on an earlier show.
     */
    private void loadTtLeft(String appId, String codeId, RelativeLayout relativeLayout) {
        //清除内部元素
        relativeLayout.removeAllViews();
        Log.e("====tag==", appId + "==22==" + codeId);
        //创建feed广告请求类型参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(230, 0.0F)//期望模板广告view的size,单位dp
                .build();

        //请求模板广告，加载成功后渲染广告View
        TTAdNative mTTAdNat = TTAdSdk.getAdManager().createAdNative(activity);
        // A new TTAdNative is created on each call. Errors are only logged and leave the panel
        // empty.
        mTTAdNat.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("====tag==", code + "==33==" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ad) {

                // Guards the get(0) in renderExpressLeft against a null or empty list.
                if (ad == null || ad.size() == 0) {
                    return;
                }
                Log.e("====tag==", ad.size() + "==44==");
                //展示广告view
                renderExpressLeft(relativeLayout, ad);
            }

        });

    }

    private void loadTtRight(String appId, String codeId, RelativeLayout relativeLayout) {
        // The close button is looked up before removeAllViews below, because after that call this
        // panel no longer holds it.
        final ImageView imageViewClose = relativeLayout.findViewById(R.id.iv_close);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As on the Baidu path, closing hides all containers.
                hideBanners();
            }
        });
        //清除内部元素
        relativeLayout.removeAllViews();
        Log.e("====tag==", appId + "==22==" + codeId);
        //创建feed广告请求类型参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(90, 0.0F)//期望模板广告view的size
                .build();

        //请求模板广告，加载成功后渲染广告View
        TTAdNative mTTAdNat = TTAdSdk.getAdManager().createAdNative(activity);
        mTTAdNat.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("====tag==", code + "==33==" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ad) {

                if (ad == null || ad.size() == 0) {
                    return;
                }
                Log.e("====tag==", ad.size() + "==44==");
                // Only the right-side TT load makes the banners visible, and it does so before
                // rendering has finished.
                imageViewClose.setVisibility(View.VISIBLE);
                showBanners();
                //展示广告view
                renderExpressRight(relativeLayout, ad);
            }

        });

    }

    /**
     * Renders only the first ad and adds the view to the panel only in onRenderSuccess, so a
     * render failure leaves the panel empty.
     */
    private void renderExpressLeft(RelativeLayout relativeLayout, List<TTNativeExpressAd> ads) {
        TTNativeExpressAd ad = ads.get(0);
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i("==loadFeedAd", "广告被点击");
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i("==loadFeedAd", "广告展示");
            }


            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i("==loadFeedAd", "$msg code:$code");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("==loadFeedAd", "渲染成功" + width + "==" + height + "");
                //返回view的宽高 单位 dp
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //按渲染高度偏移模板view
                if (height == 126) {
                    params.topMargin = dpToPx(activity, -16);
                    params.leftMargin = dpToPx(activity, -16);
                } else if (height == 76) {
                    params.topMargin = dpToPx(activity, -10);
                    params.leftMargin = dpToPx(activity, -10);
                }
                // The view is added with MATCH_PARENT in both directions, so the panel's own size
                // crops it.
                relativeLayout.addView(view, params);
            }

        });

        // Rendering starts only after the listener is set, so onRenderSuccess is delivered to the
        // code that attaches the view.
        ad.render();
    }

    /**
     * Same flow as renderExpressLeft, with different height cases and margins.
     */
    private void renderExpressRight(RelativeLayout relativeLayout, List<TTNativeExpressAd> ads) {
        TTNativeExpressAd ad = ads.get(0);
        Log.i("==loadFeedAd", "=55===getImageMode==" + ad.getImageMode());
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i("==loadFeedAd", "广告被点击");
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i("==loadFeedAd", "广告展示");
            }


            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i("==loadFeedAd", "$msg code:$code");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("==loadFeedAd", "渲染成功" + width + "=11=" + height + "");
                //返回view的宽高 单位 dp
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //按渲染高度偏移模板view
                if (height == 30) {
                    params.topMargin = dpToPx(activity, -10);
                    params.rightMargin = dpToPx(activity, -10);
                } else if (height == 70) {
                    params.topMargin = dpToPx(activity, -16);
                }
                relativeLayout.addView(view, params);
            }

        });

        ad.render();
    }

    /*****************************讯网***************************************************************/
    private void showXwBanners(String xwAppId, String xwCodeId, String pv) {
        for (int i = 0; i < bannerContainers.size(); i++) {
            showXwBanner(xwAppId, xwCodeId, pv, toBannerLayout(bannerContainers.get(i)));
        }
    }

    /**
     * The container is filled with the layout and then hidden right away, so the empty template is
     * never shown; only a non-empty success makes it visible again.
     */
    private void showXwBanner(String xwAppId, String xwCodeId, String pv, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_banner, null);
        linearLayout.addView(view);
        // With several containers, each call hides all of them, and the first successful response
        // shows all of them.
        hideBanners();
        Log.e("====4=", "=====54==22==" + xwCodeId);
        XwAdLoader xwAdLoader = new XwAdLoader();
        // The loader is a local captured by the callbacks, which later use it for impression and
        // click reporting.
        xwAdLoader.loadAd("3", xwCodeId, activity, new XwAdLoader.XwAdCallback() {
            @Override
            public void onSuccess(final List<XWAdEntity> response) {
                if (response != null && response.size() > 0) {
                    showBanners();
                    final XWAdEntity xwAdEntity = response.get(0);
                    // Text views are found through the inflated view and the image through the
                    // container. Both searches cover the same subtree.
                    TextView mTvAdTitle = view.findViewById(R.id.tv_title);
                    TextView mTvAdDesc = view.findViewById(R.id.tv_mark);
                    ImageView imageView = linearLayout.findViewById(R.id.zmt_item_ad_imageView1);
                    mTvAdTitle.setText(xwAdEntity.getTitle());
                    mTvAdDesc.setText(xwAdEntity.getText());
                    if (xwAdEntity.getImgurl() != null && !xwAdEntity.getImgurl().equals("")) {
                        ImageLoader.load(activity, imageView, xwAdEntity.getImgurl(), R.drawable.banner_bg);
                    } else {
                        imageView.setImageResource(R.drawable.banner_bg);
                    }
                    //上报
                    List<String> imps = xwAdEntity.getImps();
                    if (imps != null && imps.size() > 0) {
                        for (String imp : imps) {
                            xwAdLoader.reportImpression(imp);
                        }
                    }
                    //触摸事件
                    linearLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    CommonUtil.recordTouch(activity, event.getX() + "," + event.getY(), "view_point_down");
                                    break;
                                case MotionEvent.ACTION_UP:
                                    CommonUtil.recordTouch(activity, event.getX() + "," + event.getY(), "view_point_up");
                                    break;
                            }
                            return false;
                        }
                    });
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Click URLs and then durls are all passed to reportClick before any
                            // navigation.
                            List<String> clicks = xwAdEntity.getClicks();
                            if (clicks != null && clicks.size() > 0) {
                                for (String click : clicks) {
                                    xwAdLoader.reportClick(activity, click);
                                }
                            }
                            List<String> durls = xwAdEntity.getDurls();
                            if (durls != null && durls.size() > 0) {
                                for (String durl : durls) {
                                    xwAdLoader.reportClick(activity, durl);
                                }
                            }
                            // Only adct 1 or 2 opens ZMWebActivity with curl. Any other value
                            // reports the click without navigating.
                            int adct = xwAdEntity.getAdct();
                            Intent intent = null;
                            if (adct == 1) {
                                intent = new Intent(activity, ZMWebActivity.class);
                                intent.putExtra("url", xwAdEntity.getCurl());
                                activity.startActivity(intent);
                            } else if (adct == 2) {
                                intent = new Intent(activity, ZMWebActivity.class);
                                intent.putExtra("url", xwAdEntity.getCurl());
                                activity.startActivity(intent);
                            }

                        }
                    });
                }
            }

            @Override
            public void onFailure() {
            }
        });

    }

    /*****************************************自研**************************************************/

    private void showFirstAdManagerBanner(String amAppId, String amCodeId, String pv) {
        // Only container 0 is used. The other containers stay empty after removeAllBannerViews.
        showAdManagerBanner(amAppId, amCodeId, pv, toBannerLayout(bannerContainers.get(0)));
    }

    /**
     * Uses the same hide-then-fill flow as the XW path, but through AdManager with the type string
     * "3".
     */
    private void showAdManagerBanner(String amAppId, String amCodeId, String pv, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_banner, null);
        linearLayout.addView(view);
        // The banner is hidden until a non-null response arrives. onAdFailed leaves it hidden.
        hideBanners();
        Log.e("====4=", "=====54==22==" + pv);
        final AdManager adManager = new AdManager();
        adManager.requestAd("3", amCodeId, activity, new AdManager.AdCallback() {
            @Override
            public void onAdLoaded(final AdResponse response) {
                if (response != null) {
                    showBanners();
                    TextView mTvAdTitle = view.findViewById(R.id.tv_title);
                    TextView mTvAdDesc = view.findViewById(R.id.tv_mark);
                    ImageView imageView = linearLayout.findViewById(R.id.zmt_item_ad_imageView1);
                    // Two or more texts fill the title and description, one text fills only the
                    // title, and none leaves the layout's default texts.
                    if (response.getTexts() != null) {
                        if (response.getTexts().size() >= 2) {
                            mTvAdTitle.setText(response.getTexts().get(0));
                            mTvAdDesc.setText(response.getTexts().get(1));
                        } else if (response.getTexts().size() == 1) {
                            mTvAdTitle.setText(response.getTexts().get(0));
                        }
                    }

                    if (response.getImageUrls() != null && response.getImageUrls().size() > 0) {
                        ImageLoader.load(activity, imageView, response.getImageUrls().get(0), R.drawable.banner_bg);
                    } else {//默认广告图
                        imageView.setImageResource(R.drawable.banner_bg);
                    }

                    //上报
                    List<ResourceGroup> groups = response.getReportGroups();
                    if (groups != null && groups.size() > 0) {
                        for (ResourceGroup group : groups) {
                            if ("show".equals(group.getTitle())) {
                                List<String> items = group.getItems();
                                for (String item : items) {
                                    adManager.reportAdShow(item);
                                }
                            }
                        }
                    }

                    //触摸事件
                    linearLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    CommonUtil.recordTouch(activity, event.getX() + "," + event.getY(), "view_point_down");
                                    break;
                                case MotionEvent.ACTION_UP:
                                    CommonUtil.recordTouch(activity, event.getX() + "," + event.getY(), "view_point_up");
                                    break;
                            }
                            return false;
                        }
                    });

                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The report groups are read again from the same response at click
                            // time, and each item of each "click" group is reported.
                            List<ResourceGroup> clickGroups = response.getReportGroups();
                            if (clickGroups != null && clickGroups.size() > 0) {
                                for (ResourceGroup group : clickGroups) {
                                    if ("click".equals(group.getTitle())) {
                                        List<String> items = group.getItems();
                                        for (String item : items) {
                                            adManager.reportAdClick(activity, item);
                                        }
                                    }
                                }
                            }
                            // Always opens ZMWebActivity with the response's click URL, whatever
                            // kind of ad it is.
                            Intent intent = new Intent(activity, ZMWebActivity.class);
                            intent.putExtra("url", response.getClickUrl());
                            activity.startActivity(intent);

                        }
                    });

                }
            }

            @Override
            public void onAdFailed() {
            }
        });

    }

    /*******************************自定义*****************************************************************/

    private void showFirstAdReporterBanner(String arAppId, String arCodeId, String pv) {
        // Like the AdManager path, this fills container 0 only.
        showAdReporterBanner(arAppId, arCodeId, pv, toBannerLayout(bannerContainers.get(0)));
    }

    private void showAdReporterBanner(String arAppId, String arCodeId, String pv, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_banner, null);
        linearLayout.addView(view);
        hideBanners();
        Log.e("====4=", "=====54==22==" + pv);
        // The reporter is shared by the load, show-report and click callbacks below.
        final AdReporter adReporter = new AdReporter();
        // This request passes the code id along with a type string of "1".
        adReporter.requestAd("1", arCodeId, activity, new AdReporter.AdCallback() {
            @Override
            public void onSuccess(final ZyAdGson zyAdGson) {
                // A null result leaves the container hidden, because hideBanners ran just before
                // the request.
                if (zyAdGson != null) {
                    showBanners();
                    // The target type is read once at load time and used in every later click.
                    final int ad_type = zyAdGson.getTargettype();
                    TextView mTvAdTitle = view.findViewById(R.id.tv_title);
                    TextView mTvAdDesc = view.findViewById(R.id.tv_mark);
                    ImageView imageView = linearLayout.findViewById(R.id.zmt_item_ad_imageView1);
                    // The description is set only when the title is also present. A description
                    // without a title is never shown.
                    if (zyAdGson.getAd_title() != null) {
                        if (zyAdGson.getAd_desc() != null) {
                            mTvAdTitle.setText(zyAdGson.getAd_title());
                            mTvAdDesc.setText(zyAdGson.getAd_desc());
                        } else {
                            mTvAdTitle.setText(zyAdGson.getAd_title());
                        }
                    }


                    if (zyAdGson.getAd_img_src() != null && zyAdGson.getAd_img_src().size() > 0) {
                        ImageLoader.load(activity, imageView, zyAdGson.getAd_img_src().get(0), R.drawable.banner_bg);
                    } else {//默认广告图
                        imageView.setImageResource(R.drawable.banner_bg);
                    }

                    //上报
                    List<String> groups = zyAdGson.getReport_notice_urls();
                    if (groups != null && groups.size() > 0) {
                        for (String item : groups) {
                            adReporter.reportShow(activity, item);
                        }
                    }

                    //触摸事件
                    linearLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    CommonUtil.recordTouch(activity, event.getX() + "," + event.getY(), "view_point_down");
                                    break;
                                case MotionEvent.ACTION_UP:
                                    CommonUtil.recordTouch(activity, event.getX() + "," + event.getY(), "view_point_up");
                                    break;
                            }
                            return false;
                        }
                    });

                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Default click URLs are reported first, on every click, before any
                            // branch on the target type.
                            List<String> clickGroups = zyAdGson.getReport_click_urls();
                            if (clickGroups != null && clickGroups.size() > 0) {
                                for (String item : clickGroups) {
                                    adReporter.reportDefaultClick(activity, item);
                                }
                            }
                            Intent intent = null;
                            if (ad_type == 4) {//跳转下载地址
                                // Type 4 first resolves the click link through reportGdtShow. Only
                                // after that succeeds are the download-start URLs reported with
                                // the returned click id, and the page opened is dstlink instead of
                                // the original link.
                                adReporter.reportGdtShow(activity, zyAdGson.getAd_click_link(), new AdReporter.AdGdtCallback() {
                                    @Override
                                    public void onSuccess(ZyAdGdtEntity zyAdGdtEntity) {
                                        // A null entity, like onFailure, leaves the click with no
                                        // navigation.
                                        if (zyAdGdtEntity != null) {
                                            List<String> clickGroups = zyAdGson.getReport_down_start_urls();
                                            if (clickGroups != null && clickGroups.size() > 0) {
                                                for (String item : clickGroups) {
                                                    adReporter.reportClick(activity, item, zyAdGdtEntity.getClickid());
                                                }
                                            }
                                            Intent intent = new Intent(activity, ZMWebActivity.class);
                                            intent.putExtra("url", zyAdGdtEntity.getDstlink());
                                            activity.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });
                            } else if (ad_type == 2) {
                                // Type 2 and every other type, apart from 4, open ZMWebActivity
                                // directly with ad_click_link.
                                intent = new Intent(activity, ZMWebActivity.class);
                                intent.putExtra("url", zyAdGson.getAd_click_link());
                                activity.startActivity(intent);
                            } else {//其他
                                intent = new Intent(activity, ZMWebActivity.class);
                                intent.putExtra("url", zyAdGson.getAd_click_link());
                                activity.startActivity(intent);
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure() {
            }
        });

    }


}
