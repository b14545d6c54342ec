/*
 * Splash screen that decides at startup whether ads run and how, then moves on to MainActivity.
 * init resets AdActivity's timers and fetches a remote config through loadAdConfig or
 * loadAppConfig, which write their results into static AdConfig and AdActivity fields and then
 * call showMain. showMain waits 500 ms and calls initAdSdk, which either goes straight to
 * MainActivity or initialises analytics and the ad SDK and, on success, tries loadSplashAd. SDK
 * init failure, splash load or render failure and splash close all lead to goToMainActivity, which
 * also finishes this activity.
 */
package com.prilaria.word.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prilaria.word.MainActivity;
import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.ad.AdConfig;
import com.prilaria.word.ad.AdSizeHelper;
import com.prilaria.word.ad.RecommendConfig;
import com.prilaria.word.base.BaseActivity;
import com.prilaria.word.entity.AdConfigModel;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import f.a.a.g.a;

import i.f.i.r;
import i.f.i.t;

import java.util.Map;

import pdfword.scanning.recognition.R;

public class LauncherActivity extends BaseActivity {
   @BindView(R.id.splash_container)
   FrameLayout mSplashContainer;
   /**
    * Counts config request attempts and is shared by loadAdConfig and loadAppConfig. Starting at
    * 1, an error at count 1 or 2 increments it and retries, and an error at count 3 gives up, so
    * at most three requests are made.
    */
   private int retryCount = 1;

   /**
    * Starts MainActivity, empties the splash container so the ad view is removed, then finishes;
    * reached when ads are suppressed, SDK init fails, startup ads are off, the splash fails to
    * load or render, or the splash closes.
    */
   private void goToMainActivity() {
      Log.d("广告TAG", "goToMainActivity-:");
      this.startActivity(new Intent(this, MainActivity.class));
      FrameLayout container = this.mSplashContainer;
      if (container != null) {
         container.removeAllViews();
      }

      this.finish();
   }

   /**
    * Requests the ad config under the AdConfig.getAdSource() key after logging an analytics event
    * with that source. The override below turns the response into adSuppressed, adState,
    * adStartupEnabled and AdActivity.adIntervalMillis, then calls showMain; an error retries this
    * method.
    */
   private void loadAdConfig() {
      MobclickAgent.onEvent(this, "hou_tai", "Appid" + AdConfig.getAdSource());
      t request = r.s("api/queryConfigByKey");
      request.v("key", AdConfig.getAdSource());
      ((f_2)request.b(AdConfigModel.class).g(h_2.c(this))).c(new a<AdConfigModel>() {
         @Override
         public void c(AdConfigModel model) {
            Log.i("广告TAG", "http--" + model.toString());
            // Only a 200 code with a non-null obj map is parsed in detail; otherwise adSuppressed
            // is set from getCloseAd() == 1 and the other ad fields keep their current values.
            if (model.getCode() == 200) {
               Map<String, String> config = model.getObj();
               if (config != null) {
                  // Suppresses ads when status is "0" and the entry keyed by this build's channel
                  // string equals "1.1", ignoring case. Within this branch adSuppressed is only
                  // ever set to true, never cleared.
                  if ("0".equals(config.get("status")) && "1.1".equalsIgnoreCase(config.get(LauncherActivity.this.getString(R.string.channel)))) {
                     AdConfig.adSuppressed = true;
                  }

                  if (model.getCloseAd() == 1) {
                     AdConfig.adSuppressed = true;
                  }

                  // adState starts from getVacation(); an adMode of "1" to "5" overrides it with
                  // that number, while any other value or a missing key leaves getVacation()'s
                  // value. For example adMode "3" gives adState 3 whatever getVacation() returned.
                  AdConfig.adState = model.getVacation();
                  String adMode = config.get("adMode");
                  int value;
                  if ("1".equals(adMode)) {
                     AdConfig.adState = 1;
                  } else {
                     value = 2;
                     if ("2".equals(adMode)) {
                        AdConfig.adState = value;
                     } else if ("3".equals(adMode)) {
                        AdConfig.adState = 3;
                     } else {
                        value = 4;
                        if ("4".equals(adMode)) {
                           AdConfig.adState = value;
                        } else {
                           value = 5;
                           if ("5".equals(adMode)) {
                              AdConfig.adState = value;
                           }
                        }
                     }
                  }

                  // adDelay is given in minutes
                  String adDelay = config.get("adDelay");
                  // For "5" this gives 5 * 60 * 1000 = 300000 ms; a missing or empty entry, or
                  // text that fails to parse, keeps the previous adIntervalMillis.
                  if (!TextUtils.isEmpty(adDelay)) {
                     try {
                        value = Integer.parseInt(adDelay);
                        AdActivity.adIntervalMillis = value * 60 * 1000;
                     } catch (NumberFormatException e) {
                        e.printStackTrace();
                     }
                  }

                  // Startup ads are turned off only when isHuaweiChannel() holds and either zol is
                  // non-empty or adState is 3; in every other case adStartupEnabled is set back to
                  // true.
                  if ((!TextUtils.isEmpty(config.get("zol")) || AdConfig.adState == 3) && AdConfig.isHuaweiChannel()) {
                     AdConfig.adStartupEnabled = false;
                  } else {
                     AdConfig.adStartupEnabled = true;
                  }
               } else {
                  boolean closed;
                  if (model.getCloseAd() == 1) {
                     closed = true;
                  } else {
                     closed = false;
                  }

                  AdConfig.adSuppressed = closed;
               }
            } else {
               boolean closed;
               if (model.getCloseAd() == 1) {
                  closed = true;
               } else {
                  closed = false;
               }

               AdConfig.adSuppressed = closed;
            }

            // Runs after every response, whatever its code, so startup continues even when the
            // config is rejected.
            LauncherActivity.this.showMain();
         }

         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable e) {
            // Retries on the first two errors (count becomes 2, then 3); on the third, startup
            // continues with whatever AdConfig already holds.
            if (LauncherActivity.this.retryCount > 2) {
               LauncherActivity.this.showMain();
            } else {
               LauncherActivity activity = LauncherActivity.this;
               ++activity.retryCount;
               activity.loadAdConfig();
            }
         }
      });
   }

   /**
    * Runs after showMain's delay. With adSuppressed set it goes straight to MainActivity;
    * otherwise analytics is initialised first, then the ad SDK, whose callbacks choose between
    * loadSplashAd and MainActivity.
    */
   private void initAdSdk() {
      if (!AdConfig.adSuppressed) {
         this.initUmeng();
         Log.i("广告TAG", "开始初始化");
         // Navigation from these callbacks is posted with runOnUiThread so startActivity and the
         // container change happen on the UI thread.
         RecommendConfig.initTtSdk(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String message) {
               Log.i("广告TAG", "初始化失败");
               AdConfig.adSuppressed = true;
               LauncherActivity.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     LauncherActivity.this.goToMainActivity();
                  }
               });
            }

            @Override
            public void success() {
               Log.i("广告TAG", "初始化成功");
               // adStartupEnabled comes from the config handler; when false the splash is skipped
               // even though the SDK initialised.
               if (AdConfig.adStartupEnabled) {
                  LauncherActivity.this.loadSplashAd();
               } else {
                  LauncherActivity.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        LauncherActivity.this.goToMainActivity();
                     }
                  });
               }
            }
         });
      } else {
         this.goToMainActivity();
      }
   }

   /**
    * Initialises analytics with AdConfig.adAppId and this build's channel string, switches page
    * tracking to automatic and records start_app; called only when ads are not suppressed.
    */
   private void initUmeng() {
      UMConfigure.init(this, AdConfig.adAppId, this.getString(R.string.channel), 1, "");
      MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
      MobclickAgent.onEvent(this, "start_app");
   }

   /**
    * Requests config under a fixed key and, unlike loadAdConfig, first copies the ad source and
    * per-slot ad ids from the map into AdConfig; it has no status/channel check, otherwise the
    * handling matches loadAdConfig.
    */
   private void loadAppConfig() {
      t request = r.s("api/queryConfigByKey");
      request.v("key", "pdfword.scanning.recognition");
      ((f_2)request.b(AdConfigModel.class).g(h_2.c(this))).c(new a<AdConfigModel>() {
         @Override
         public void c(AdConfigModel model) {
            if (model.getCode() == 200) {
               Map<String, String> config = model.getObj();
               if (config != null) {
                  // A missing key passes null to the matching setter.
                  AdConfig.setAdSource(config.get("appName"));
                  AdConfig.setHuaweiAdId(config.get("huawei"));
                  AdConfig.setSplashAdId(config.get("vivo"));
                  AdConfig.setBannerAdId(config.get("xiaomi"));
                  AdConfig.setInterstitialAdId(config.get("oppo"));
                  AdConfig.setRewardAdId(config.get("three"));
                  if (model.getCloseAd() == 1) {
                     AdConfig.adSuppressed = true;
                  }

                  AdConfig.adState = model.getVacation();
                  String adMode = config.get("adMode");
                  int value;
                  if ("1".equals(adMode)) {
                     AdConfig.adState = 1;
                  } else {
                     value = 2;
                     if ("2".equals(adMode)) {
                        AdConfig.adState = value;
                     } else if ("3".equals(adMode)) {
                        AdConfig.adState = 3;
                     } else {
                        value = 4;
                        if ("4".equals(adMode)) {
                           AdConfig.adState = value;
                        } else {
                           value = 5;
                           if ("5".equals(adMode)) {
                              AdConfig.adState = value;
                           }
                        }
                     }
                  }

                  // adDelay is given in minutes
                  String adDelay = config.get("adDelay");
                  if (!TextUtils.isEmpty(adDelay)) {
                     try {
                        value = Integer.parseInt(adDelay);
                        AdActivity.adIntervalMillis = value * 60 * 1000;
                     } catch (NumberFormatException e) {
                        e.printStackTrace();
                     }
                  }

                  if ((!TextUtils.isEmpty(config.get("zol")) || AdConfig.adState == 3) && AdConfig.isHuaweiChannel()) {
                     AdConfig.adStartupEnabled = false;
                  } else {
                     AdConfig.adStartupEnabled = true;
                  }
               } else {
                  boolean closed;
                  if (model.getCloseAd() == 1) {
                     closed = true;
                  } else {
                     closed = false;
                  }

                  AdConfig.adSuppressed = closed;
               }
            } else {
               boolean closed;
               if (model.getCloseAd() == 1) {
                  closed = true;
               } else {
                  closed = false;
               }

               AdConfig.adSuppressed = closed;
            }

            LauncherActivity.this.showMain();
         }

         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable e) {
            // Shares retryCount with loadAdConfig, so the same three-attempt limit applies.
            if (LauncherActivity.this.retryCount > 2) {
               LauncherActivity.this.showMain();
            } else {
               LauncherActivity activity = LauncherActivity.this;
               ++activity.retryCount;
               activity.loadAppConfig();
            }
         }
      });
   }

   /**
    * Builds an ad slot for the channel's ad id sized by AdSizeHelper, logs the sizes to the log
    * and analytics, and loads a splash ad. Nothing is requested when RecommendConfig.isAdReady()
    * is false.
    */
   private void loadSplashAd() {
      if (RecommendConfig.isAdReady()) {
         Log.i("广告TAG", "开始加载广告" + AdConfig.getAdIdForChannel());
         DisplayMetrics metrics = new DisplayMetrics();
         this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
         int imageWidth = AdSizeHelper.getImageWidth(this);
         int imageHeight = AdSizeHelper.getImageHeight(this);
         float expressWidth = AdSizeHelper.getExpressWidth(this);
         // The express height is derived from imageHeight, so the image size has to be computed
         // first.
         float expressHeight = AdSizeHelper.getExpressHeight(this, imageHeight);
         StringBuilder sizeLog = new StringBuilder();
         sizeLog.append("loadSplashAd--");
         sizeLog.append(expressWidth);
         sizeLog.append("--");
         sizeLog.append(expressHeight);
         sizeLog.append("--");
         sizeLog.append(imageWidth);
         sizeLog.append("--");
         sizeLog.append(imageHeight);
         Log.d("广告TAG", sizeLog.toString());
         AdSlot adSlot = (new AdSlot.Builder()).setCodeId(AdConfig.getAdIdForChannel()).setExpressViewAcceptedSize(expressWidth, expressHeight).setImageAcceptedSize(imageWidth, imageHeight).setAdLoadType(TTAdLoadType.LOAD).build();
         StringBuilder eventLabel = new StringBuilder();
         eventLabel.append("广告位:");
         eventLabel.append(AdConfig.getAdIdForChannel());
         eventLabel.append("_模块渲染尺寸：");
         eventLabel.append(expressWidth);
         eventLabel.append("*");
         eventLabel.append(expressHeight);
         eventLabel.append("-Image尺寸");
         eventLabel.append(imageWidth);
         eventLabel.append("*");
         eventLabel.append(imageHeight);
         MobclickAgent.onEvent(this, "start_load_splash", eventLabel.toString());
         // The trailing 5000 is the load timeout in milliseconds. Load and render failures both go
         // to MainActivity; a successful load only records an event, and the ad appears once
         // rendering succeeds.
         RecommendConfig.getTtAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError error) {
               MobclickAgent.onEvent(LauncherActivity.this, "splash_load_fail", AdConfig.getAdIdForChannel() + "-" + error.getMsg());
               StringBuilder message = new StringBuilder();
               message.append("onSplashLoadFail--");
               message.append(error.getCode());
               message.append("--");
               message.append(error.getMsg());
               Log.d("广告TAG", message.toString());
               LauncherActivity.this.goToMainActivity();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
               MobclickAgent.onEvent(LauncherActivity.this, "splash_load_success", "交互类型：" + ad.getInteractionType());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
               MobclickAgent.onEvent(LauncherActivity.this, "render_fail", error.getCode() + ":" + error.getMsg());
               StringBuilder message = new StringBuilder();
               message.append("csjAdError-:");
               message.append(error.getCode());
               message.append("---");
               message.append(error.getMsg());
               Log.d("广告TAG", message.toString());
               LauncherActivity.this.goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
               // A null ad leaves the screen unchanged. Otherwise the container is made visible
               // and the ad drawn into it; MainActivity is started only from onSplashAdClose, so
               // the splash stays until the SDK reports it closed.
               if (ad != null) {
                  LauncherActivity.this.mSplashContainer.setVisibility(View.VISIBLE);
                  ad.showSplashView(LauncherActivity.this.mSplashContainer);
                  ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                     @Override
                     public void onSplashAdClick(CSJSplashAd splashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_click");
                        Log.d("广告TAG", "onAdClicked");
                     }

                     @Override
                     public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                        StringBuilder message = new StringBuilder();
                        message.append("关闭类型:");
                        message.append(closeType);
                        MobclickAgent.onEvent(LauncherActivity.this, "render_close", message.toString());
                        LauncherActivity.this.goToMainActivity();
                     }

                     @Override
                     public void onSplashAdShow(CSJSplashAd splashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_success");
                        Log.d("广告TAG", "onAdShow");
                     }
                  });
               }
            }
         }, 5000);
      }
   }

   /**
    * Logs the suppression flag, forces suppression when the channel ad id is empty, then runs
    * initAdSdk 500 ms later on this thread's Looper.
    */
   private void showMain() {
      StringBuilder message = new StringBuilder();
      message.append("showMain--");
      message.append(AdConfig.adSuppressed);
      Log.i("广告TAG", message.toString());
      if (TextUtils.isEmpty(AdConfig.getAdIdForChannel())) {
         AdConfig.adSuppressed = true;
      }

      (new Handler()).postDelayed(new Runnable() {
         @Override
         public void run() {
            LauncherActivity.this.initAdSdk();
         }
      }, 500L);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_launcher;
   }

   @Override
   public void finish() {
      super.finish();
      this.overridePendingTransition(0, 0);
   }

   @Override
   protected void init() {
      // Close instead of showing the splash again
      if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
         this.finish();
      } else {
         // Zeroing both timestamps and setting adEnabled starts AdActivity's ad timing afresh for
         // this launch.
         AdActivity.lastAdShownTime = 0L;
         AdActivity.lastAdTime = 0L;
         AdActivity.adEnabled = true;
         // An ad source other than "1" plus a non-empty channel ad id means the ids are already
         // set, so only that source's ad config is fetched; otherwise loadAppConfig fetches the
         // source and ids first.
         if (!"1".equals(AdConfig.getAdSource()) && !TextUtils.isEmpty(AdConfig.getAdIdForChannel())) {
            Log.i("广告TAG", "开始InitAdConfig");
            this.loadAdConfig();
         } else {
            this.loadAppConfig();
         }

      }
   }

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      // requestWindowFeature must run before any content is added, so the no-title and fullscreen
      // settings precede super.onCreate.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Paired with MobclickAgent.onResume so analytics can track time spent on this screen.
      MobclickAgent.onPause(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
   }
}
