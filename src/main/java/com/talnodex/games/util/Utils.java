/*
 * Static helpers for an Android game: banner and interstitial ads with fallback between ad
 * networks, cross-promotion lists, connectivity checks, a daily alarm, share and store intents,
 * file copying, input validation and resource-string lookups. The single static adView is the only
 * banner at any time. loadBannerAds and startAppBannerAd take turns filling the adHolder frame
 * when the retry counters in LIIConstants run out, and onPause, onResume and onDestroy act on that
 * same view. onRequestToShowInterstitialAd rations interstitials through LIIConstants.EventCount,
 * and onShowInterstitialAd tries the networks in a fixed order. Settings that persist are read
 * from LIISettings; runtime counters and the promo list live in LIIConstants.
 */
package com.talnodex.games.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quizgame.cocquiz.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.cpp.AppActivity;
import org.jetbrains.annotations.NotNull;
import org.onepf.oms.util.Logger;

public class Utils {
    private static String TAG = Utils.class.getSimpleName();
    
    /**
     * The one banner currently placed in an adHolder; every banner loader destroys it and detaches
     * its listener before replacing it, and the lifecycle methods below pause, resume or destroy
     * it if it is set.
     */
    private static AdView adView;
    
    /**
     * Sets FORTUMO_ENABLED to true when the installer name is empty or unknown, or when it
     * contains the substring checked below. Any other installer leaves the stored flag as it was,
     * so this never turns the option off.
     */
    public static void onLoadFortumoSettings(Context mContext) {
        String fmInstaller = "";
        try {
            fmInstaller    = (mContext.getPackageManager().getInstallerPackageName(mContext.getApplicationContext().getPackageName()));
            // throws when no installer is known, which falls back to an empty name
            fmInstaller.length();
        } catch (Exception e) {
            fmInstaller = "";
        }
        try {
            // The null check never decides anything here, because a null name was already turned
            // into the empty string by the catch above.
            if (fmInstaller !=null && fmInstaller.length() > 0) {
                // Here check if from aptoide then show option
                if (fmInstaller.contains("aptoide")) {
                    //Show FortumoBilling Option
                    LIISettings.getInstance(mContext).setBoolValue("FORTUMO_ENABLED",true);
                }
            } else {
                // Show FortumoBilling Option
                LIISettings.getInstance(mContext).setBoolValue("FORTUMO_ENABLED",true);
            }
        }catch (Exception e) {}
    }

    /**
     * Counts calls down while USER_RATE_GIVEN is false. Once the counter drops below zero, every
     * further call can show the rate dialog, but only when a network is present and the session
     * check passes.
     */
    public static void onGlobalEventHandle(final Context mContext) {
        if (!LIISettings.getInstance(mContext).getBoolValue("USER_RATE_GIVEN")) {
            // The decrement is shared and never reset here, so after enough calls the counter
            // stays negative and the session check alone limits how often the dialog appears.
            LIIConstants.GLOBAL_EVENT_COUNT--;
            if (LIIConstants.GLOBAL_EVENT_COUNT <0) {
                //ShowRateDialog then user given rate updte local setting
                // Then show after every session
                if (Utils.isNetworkPresent(mContext)) {
                    // The dialog opens only when the plain read of NEW_SESSION differs from the
                    // read that supplies NEWRANDOMSESSION as its default. The new value is stored
                    // before the dialog is shown, so a second call with the same session value is
                    // skipped.
                    if (!LIISettings.getInstance(mContext).getStringValue("NEW_SESSION").equalsIgnoreCase(LIISettings.getInstance(mContext).getStringValue("NEW_SESSION", LIIConstants.NEWRANDOMSESSION))) {
                        LIISettings.getInstance(mContext).setStringValue("NEW_SESSION",LIIConstants.NEWRANDOMSESSION);
                        DialogHelper.showRateDialog(mContext, new RequestCompletionListener<Integer>() {
                            @Override
                            public void requestComplete(Integer object) {
                                // A rating under 4 only shows a thanks toast and leaves
                                // USER_RATE_GIVEN false, so prompting can continue. A null result
                                // or a rating of 4 or more sets the flag, and the outer check then
                                // ends all future prompts.
                                if (object != null && object < 4) {
                                    Toast.makeText(mContext, mContext.getString(R.string.thanksforrating), Toast.LENGTH_LONG).show();
                                } else {
                                    LIISettings.getInstance(mContext).setBoolValue("USER_RATE_GIVEN", true);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Runs the task once, on the next pre-draw pass of the view, and then removes the listener so
     * later frames are not affected.
     */
    public static void runJustBeforeBeingDrawn(final View view, final Runnable runnable) {
        final ViewTreeObserver vto = view.getViewTreeObserver();
        ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                runnable.run();
                // The observer is fetched again because the one captured when the listener was
                // added may no longer be alive by draw time, and removing a listener from a dead
                // ViewTreeObserver throws.
                final ViewTreeObserver vto = view.getViewTreeObserver();
                vto.removeOnPreDrawListener(this);
                // Returning true lets the current frame draw normally after the task has run.
                return true;
            }
        };
        vto.addOnPreDrawListener(preDrawListener);
    }
    
    /**
     * Guards the one-time Chartboost setup in onRequestToShowInterstitialAd; the setup runs on any
     * call made while this is false.
     */
    private static boolean chartboostSetupCalled=false;
    /**
     * Stays null until onRequestToLoadInterstitialAd runs, and each reload replaces it with a
     * fresh instance.
     */
    private static InterstitialAd mInterstitialAd  = null;
    /**
     * Shared image-loader options for the promo images, cached in memory and on disk. RGB_565 uses
     * 2 bytes per pixel instead of 4, so a 200x200 image takes 80,000 bytes instead of 160,000.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .considerExifParams(true)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .build();
    
    /**
     * Clearing the listener before destroying the view, and then nulling the field, keeps the
     * banner's failure callback from starting a fallback load after teardown.
     */
    public static void onDestroy(final Activity mActivity) {
        try {
            Chartboost.onDestroy(mActivity);
            if (adView != null) {
                adView.setAdListener(null);
                adView.destroy();
                adView = null;
            }
        } catch (Exception e) {}
    }
    
    public static void onPause(final Activity mActivity) {
        try {
            Chartboost.onPause(mActivity);
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {}
    }
    
    public static void onResume(final Activity mActivity) {
        try {
            Chartboost.onResume(mActivity);
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {}
        // These cache calls sit outside the try, so an SDK exception here reaches the caller.
        // Caching on every resume keeps the "Game Screen" interstitial and the "Level Complete"
        // rewarded video ready for the show paths.
        Chartboost.cacheInterstitial("Game Screen");
        Chartboost.cacheRewardedVideo("Level Complete");
    }
    
    public static void onStart(final Activity mActivity) {
        try {
            Chartboost.onStart(mActivity);
        } catch (Exception e) {}
    }
    
    public static void onStop(final Activity mActivity) {
        try {
            Chartboost.onStop(mActivity);
        } catch (Exception e) {}
    }

    /**
     * Puts a StartApp banner in the adHolder frame in place of whatever it held; loadBannerAds
     * switches to this banner when its own retries run out.
     */
    public static void startAppBannerAd(final View view, final Context mContext) {
        try {
            FrameLayout adholder = (FrameLayout) view.findViewById(R.id.adHolder);
            
            try {
                adholder.removeAllViews();
            } catch (Exception e) {}

            // The listener's onReceiveAd and onFailedToReceiveAd mirror the AdMob listener: a
            // success refills this network's retry budget, and each failure spends one retry.
            Banner startAppBanner  = new Banner(mContext, new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    LIIConstants.mStartAppAdTryOut = LIIConstants.BANNER_TRYOUT;
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    // With BANNER_TRYOUT = 3, the third failure in a row without a success brings
                    // the counter to 0 and hands the holder back to the AdMob loader. The view
                    // passed on is the one given to this callback, which hides the outer
                    // parameter.
                    LIIConstants.mStartAppAdTryOut--;
                    if (LIIConstants.mStartAppAdTryOut <= 0) { 
                        loadBannerAds(view, mContext);
                    }
                }

                @Override
                public void onClick(View view) {

                }
            });

            // The banner fills the holder's width and keeps its own height, pinned to the bottom
            // center.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            adholder.addView(startAppBanner, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the two-argument loader below, except that the size comes from the type
     * argument instead of the stored AD_TYPE. Matching ignores case, and any unknown value falls
     * back to SMART_BANNER; for example, "leaderboard" selects LEADERBOARD.
     */
    public static void loadBannerAds(final View view, final Context mContext, final String type) {
        try {
            
            FrameLayout adholder = (FrameLayout) view.findViewById(R.id.adHolder);
            
            try {
                adholder.removeAllViews();
                if (adView != null) {
                    adView.setAdListener(null);
                    adView.destroy();
                    adView = null;
                }
            } catch (Exception e) {}
            
            // A new AdView is built on every call, because the earlier one was destroyed above and
            // an ad size cannot be set twice on one view.
            adView = new AdView(mContext);
            
            if (type.equalsIgnoreCase("BANNER")) { adView.setAdSize(AdSize.BANNER); }
            else if (type.equalsIgnoreCase("FULL_BANNER")) { adView.setAdSize(AdSize.FULL_BANNER); }
            else if (type.equalsIgnoreCase("LARGE_BANNER")) { adView.setAdSize(AdSize.LARGE_BANNER); }
            else if (type.equalsIgnoreCase("LEADERBOARD")) { adView.setAdSize(AdSize.LEADERBOARD); }
            else if (type.equalsIgnoreCase("MEDIUM_RECTANGLE")) { adView.setAdSize(AdSize.MEDIUM_RECTANGLE); }
            else if (type.equalsIgnoreCase("WIDE_SKYSCRAPER")) { adView.setAdSize(AdSize.WIDE_SKYSCRAPER); }
            else if (type.equalsIgnoreCase("SMART_BANNER")) { adView.setAdSize(AdSize.SMART_BANNER); }
            else if (type.equalsIgnoreCase("FLUID")) { adView.setAdSize(AdSize.FLUID); }
            else { adView.setAdSize(AdSize.SMART_BANNER); }
            
            adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures spend the shared AdMob retry budget. The counter is not reset
                        // when switching networks, so on a return from StartApp one more failure
                        // switches again at once unless a load has succeeded in between.
                        LIIConstants.mAdmobAdTryOut--;
                        if (LIIConstants.mAdmobAdTryOut <= 0) { 
                            startAppBannerAd(view, mContext);
                        }
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }


                    @Override
                    public void onAdLoaded() {
                        // A successful load restores the full retry budget, so only consecutive
                        // failures lead to a network switch.
                        LIIConstants.mAdmobAdTryOut = LIIConstants.BANNER_TRYOUT;
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
            });
            
            // The ad unit id has to be set before loadAd; the view is added to the holder first so
            // it can be laid out while the request runs.
            adView.setAdUnitId(mContext.getString(R.string.admob_banner_id));
            adholder.addView(adView);
            // Only the emulator is registered as a test device, so real devices get live ads.
            AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
            .build();
            adView.loadAd(adRequest);
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Banner loader driven by the stored AD_TYPE setting. The setting is read again for each
     * comparison, and an unmatched or empty value gives SMART_BANNER. On repeated failures it
     * hands over to startAppBannerAd in the same holder.
     */
    public static void loadBannerAds(final View view, final Context mContext) {
        try {
            
            FrameLayout adholder = (FrameLayout) view.findViewById(R.id.adHolder);
            
            try {
                adholder.removeAllViews();
                if (adView != null) {
                    adView.setAdListener(null);
                    adView.destroy();
                    adView = null;
                }
            } catch (Exception e) {}
            
            adView = new AdView(mContext);
            
            if (LIISettings.getInstance(mContext).getStringValue("AD_TYPE").equalsIgnoreCase("BANNER")) { adView.setAdSize(AdSize.BANNER); }
            else if (LIISettings.getInstance(mContext).getStringValue("AD_TYPE").equalsIgnoreCase("FULL_BANNER")) { adView.setAdSize(AdSize.FULL_BANNER); }
            else if (LIISettings.getInstance(mContext).getStringValue("AD_TYPE").equalsIgnoreCase("LARGE_BANNER")) { adView.setAdSize(AdSize.LARGE_BANNER); }
            else if (LIISettings.getInstance(mContext).getStringValue("AD_TYPE").equalsIgnoreCase("LEADERBOARD")) { adView.setAdSize(AdSize.LEADERBOARD); }
            else if (LIISettings.getInstance(mContext).getStringValue("AD_TYPE").equalsIgnoreCase("MEDIUM_RECTANGLE")) { adView.setAdSize(AdSize.MEDIUM_RECTANGLE); }
            else if (LIISettings.getInstance(mContext).getStringValue("AD_TYPE").equalsIgnoreCase("WIDE_SKYSCRAPER")) { adView.setAdSize(AdSize.WIDE_SKYSCRAPER); }
            else if (LIISettings.getInstance(mContext).getStringValue("AD_TYPE").equalsIgnoreCase("SMART_BANNER")) { adView.setAdSize(AdSize.SMART_BANNER); }
            else if (LIISettings.getInstance(mContext).getStringValue("AD_TYPE").equalsIgnoreCase("FLUID")) { adView.setAdSize(AdSize.FLUID); }
            else { adView.setAdSize(AdSize.SMART_BANNER); }
            
            adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        LIIConstants.mAdmobAdTryOut--;
                        if (LIIConstants.mAdmobAdTryOut <= 0) {
                            startAppBannerAd(view, mContext);
                        }
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }


                    @Override
                    public void onAdLoaded() {
                        LIIConstants.mAdmobAdTryOut = LIIConstants.BANNER_TRYOUT;
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
            });
            
            adView.setAdUnitId(mContext.getString(R.string.admob_banner_id));
            adholder.addView(adView);
            AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
            .build();
            adView.loadAd(adRequest);
        } catch (Exception e) {e.printStackTrace();}
    }
    /**
     * Rebuilds LIIConstants.mActivePromoItems from the numbered promo_*_N settings and prefetches
     * each promo image into the loader cache using options.
     */
    public static void onLoadCrossPromotion(final Context mContext) {
        // The global promo image is only prefetched, with no listener; an empty setting skips it.
        if (LIISettings.getInstance(mContext).getStringValue("GLOBAL_PROMOIMG").length() > 0) { ImageLoader.getInstance().loadImage(LIISettings.getInstance(mContext).getStringValue("GLOBAL_PROMOIMG"), options, null); }
        int crosscount = LIISettings.getInstance(mContext).getIntValue("CROSS_PROMO_COUNT");
        String promo_value  = "";
        String img_tag  = "";
        String title_tag = "";
        String action_tag = "";
        String download_tag = "";
        String desc_tag = "";
        // When the count is 0 the list is not cleared, so items from an earlier call remain.
        if (crosscount != 0) {
            LIIConstants.mActivePromoItems.clear();
            // Keys are numbered from 1: with CROSS_PROMO_COUNT = 2 this reads promo_value_1 and
            // promo_value_2, together with the matching img, title, action, download and desc
            // keys.
            for (int  i= 0; i<crosscount; i++) {
                promo_value     = "promo_value_" + (i + 1);
                img_tag         = "promo_img_" + (i + 1);
                title_tag       = "promo_title_" + (i + 1);
                action_tag      = "promo_action_" + (i + 1);
                download_tag    = "promo_download_" + (i + 1);
                desc_tag        = "promo_desc_" + (i + 1);
                // A value containing "http" is used as the link as it is. Anything else is treated
                // as a package name.
                if (LIISettings.getInstance(mContext).getStringValue(promo_value).contains("http")) {
                    LIIConstants.mActivePromoItems.add(new PromoItem(LIISettings.getInstance(mContext).getStringValue(title_tag), LIISettings.getInstance(mContext).getStringValue(action_tag), LIISettings.getInstance(mContext).getStringValue(promo_value), LIISettings.getInstance(mContext).getStringValue(img_tag), LIISettings.getInstance(mContext).getStringValue(download_tag), LIISettings.getInstance(mContext).getStringValue(desc_tag)));
                    ImageLoader.getInstance().loadImage(LIISettings.getInstance(mContext).getStringValue(img_tag), options, null);
                } else {
                    if (!getPkgAppsList(mContext, false).contains((LIISettings.getInstance(mContext).getStringValue(promo_value)))) {
                        PromoItem mP =  new PromoItem(LIISettings.getInstance(mContext).getStringValue(title_tag), LIISettings.getInstance(mContext).getStringValue(action_tag), "market://details?id=" + LIISettings.getInstance(mContext).getStringValue(promo_value), LIISettings.getInstance(mContext).getStringValue(img_tag), LIISettings.getInstance(mContext).getStringValue(download_tag), LIISettings.getInstance(mContext).getStringValue(desc_tag));
                        LIIConstants.mActivePromoItems.add(mP);
                        ImageLoader.getInstance().loadImage(LIISettings.getInstance(mContext).getStringValue(img_tag), options, null);
                    }
                }
            }
        }
    }
    
    /**
     * Replaces the shared interstitial with a new one. Its close callback starts the next load, so
     * a fresh ad is requested after each one is shown.
     */
    private static void initInterstitialAd(final Context mActivity) {
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(mActivity.getString(R.string.admob_interstitial_id));
        
        mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    
                }
                @Override
                public void onAdClosed() {
                    onRequestToLoadInterstitialAd(mActivity);
                }
        });
    }
    
    /**
     * Sets up the StartApp and Chartboost interstitial networks when needed, then shows an
     * interstitial only on every FULLSCREEN_AD_FREQUENCY-th call.
     */
    public static void onRequestToShowInterstitialAd(final Activity mActivity) {
     
            // The StartApp ad is created and loaded once, in OFFERWALL mode, and kept in the
            // static field for onShowInterstitialAd.
            if (startAppInterstitialAd == null) { 
                startAppInterstitialAd  = new StartAppAd(mActivity); 
                startAppInterstitialAd.loadAd(StartAppAd.AdMode.OFFERWALL);
            }
            
            // Registers the delegate before onCreate. A completed rewarded video reports a bonus
            // to the game through AppActivity.bonusStatusFromJava(1) and caches the next video.
            if (!chartboostSetupCalled) {
                Chartboost.startWithAppId(mActivity, Utils.getChartboostAppId(mActivity), Utils.getChartboostAppSignature(mActivity));
                Chartboost.setDelegate(new ChartboostDelegate() {
                     @Override
                     public void didCompleteRewardedVideo(String location, int reward){
                          AppActivity.bonusStatusFromJava(1);
                          Chartboost.cacheRewardedVideo("Level Complete");
                     }
                });
                Chartboost.onCreate(mActivity);
            }

            // With FULLSCREEN_AD_FREQUENCY = 3, after a reset the calls move the counter 3 to 2,
            // 1, 0, and the third call shows an ad and resets it to 3.
            LIIConstants.EventCount--;
            if (LIIConstants.EventCount <= 0) {
                LIIConstants.EventCount = LIIConstants.FULLSCREEN_AD_FREQUENCY;
                onShowInterstitialAd(mActivity);
            }
    }

    /**
     * Shows the first ready interstitial in this order: the loaded AdMob ad, then a ready StartApp
     * ad, then a cached Chartboost "Game Screen" ad. If none is ready, or any step throws, it
     * starts an AdMob load for next time.
     */
    public static void onShowInterstitialAd(Context mActivity) {
        try {
            // On the first call mInterstitialAd is still null, because only
            // onRequestToLoadInterstitialAd creates it, so the other networks or the load branch
            // run instead.
            if(mInterstitialAd != null && mInterstitialAd.isLoaded()) { 
                mInterstitialAd.show();
            }
            else if (startAppInterstitialAd != null && startAppInterstitialAd.isReady()) {
                 startAppInterstitialAd.showAd();
            }
            else {
              if (Chartboost.hasInterstitial("Game Screen"))
              {
                Chartboost.showInterstitial("Game Screen");
              }
              else
              {
                onRequestToLoadInterstitialAd(mActivity);
              }
            }
        } catch (Exception e) {
            onRequestToLoadInterstitialAd(mActivity);
        }
    }
    
    /**
     * Creates a new InterstitialAd each time instead of reusing the old one, and then loads it
     * with the emulator as the only test device.
     */
    private static void onRequestToLoadInterstitialAd(Context mActivity) {
        initInterstitialAd(mActivity);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        mInterstitialAd.loadAd(adRequestBuilder.build());
    }
    
    /**
     * Starts SyncService with the given action and SYNC_BACKGROUND set to false. When offline it
     * shows a toast and starts nothing.
     */
    public static void startSync(Context mContext, int sync_type) {
        if (isNetworkPresent(mContext)) {
            Intent mServiceIntent = new Intent(mContext, SyncService.class);
            mServiceIntent.putExtra("SYNC_ACTION", sync_type);
            mServiceIntent.putExtra("SYNC_BACKGROUND", false);
            mContext.startService(mServiceIntent);
        } else {
            Toast.makeText(mContext, "Data connection not available, please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Background form of startSync: SYNC_BACKGROUND is true, and when offline it returns quietly
     * with no toast.
     */
    public static void startSyncBackground(Context mContext, int sync_type) {
        if (isNetworkPresent(mContext)) {
            Intent mServiceIntent = new Intent(mContext, SyncService.class);
            mServiceIntent.putExtra("SYNC_ACTION", sync_type);
            mServiceIntent.putExtra("SYNC_BACKGROUND", true);
            mContext.startService(mServiceIntent);
        }
    }	
    
    private static SecureRandom random = new SecureRandom();
    
    /**
     * 130 random bits written in base 32 give at most 26 characters (130 / 5), and fewer when the
     * leading bits are zero.
     */
    public static String getRandomSessionString() {
        return new BigInteger(130, random).toString(32);
    }

    /**
     * Returns true if the active network is connected or connecting, or, failing that, if Wi-Fi is
     * enabled and its network state reads CONNECTED. Any exception is logged and the value found
     * so far is returned.
     */
    public static boolean isNetworkPresent(Context context) {
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if(netInfo != null)
                {
                    isNetworkAvailable = netInfo.isConnectedOrConnecting();
                }
            }
            
            // The Wi-Fi check runs only when the active-network check failed, and its result
            // replaces the earlier value.
            if (!isNetworkAvailable)
            {
                WifiManager connec = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();        
                if(connec.isWifiEnabled() && wifi.toString().equalsIgnoreCase("CONNECTED"))
                {
                    isNetworkAvailable = true;
                } else {
                    isNetworkAvailable =  false;
                }
            } 
        } catch (Exception e) {
            Log.e("Network Avail Error", e.getMessage());
        }
        return isNetworkAvailable;
    }

    /**
     * Uses the platform email pattern; null or empty input returns false before the pattern runs.
     * isEmailValid below applies a stricter expression.
     */
    public final static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static int randInt(int min,int max)
    {
        // For min = 3 and max = 5, nextInt(3) gives 0 to 2, and adding 3 gives 3 to 5. A new
        // Random is created on each call.
        Random rand = new Random();
        // random integer in the inclusive range [min, max]
        return rand.nextInt((max - min) + 1) + min;
    }
    
    /**
     * Cancels the daily alarm. The PendingIntent must match the one built in scheduleAlarm (same
     * receiver class, request code 0, no flags) for the cancel to find it.
     */
    public static void deScheduleAlarm(final Context mContext) {
        Log.e("deScheduleAlarm", "deScheduleAlarm");
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent iAlarm = new Intent(mContext, AlarmReciever.class);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, iAlarm, 0);

        try {
            am.cancel(pi);
        } catch (Exception e1) {
            Log.e("scheduleAlarm", "AlarmManager update was not canceled. " + e1.toString());
        }
    }

    /**
     * Sets a repeating wake-up alarm for AlarmReciever at hour:min every day. The first firing is
     * always tomorrow, even if that time today has not passed yet.
     */
    public static void scheduleAlarm(final Context mContext, int hour, int min) {
        deScheduleAlarm(mContext);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent iAlarm = new Intent(mContext, AlarmReciever.class);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, iAlarm, 0);

        // Any previously scheduled alarm is cleared first.
        try {
            // deScheduleAlarm has already cancelled this same PendingIntent, so this second cancel
            // only repeats that step.
            am.cancel(pi);
        } catch (Exception e1) {
            Log.e("scheduleAlarm", "AlarmManager update was not canceled. " + e1.toString());
        }

        Calendar calendar= Calendar.getInstance();
        // Calendar is lenient, so adding one day to the last day of a month rolls over; for
        // example, January 31 becomes February 1.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        // Milliseconds are not cleared, so the first firing keeps the current millisecond value.
        calendar.set(Calendar.SECOND, 0);

        // AlarmManager.INTERVAL_DAY is 86,400,000 ms, so the alarm repeats each day after the
        // first firing.
        long intervaltime = AlarmManager.INTERVAL_DAY;
        // Set the alarm to start at predefined time
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intervaltime, pi);
    }
    
	/**
	 * The activity argument is ignored here and in the layout and animation getters below; they
	 * return fixed resource ids.
	 */
	public static int getSlideUpAnimation(Activity mCocos2dxActivity) {
        return R.anim.slide_up;
    }
	
    public static int getSlideDownAnimation(Activity mCocos2dxActivity) {
        return R.anim.slide_down;
    }
	
	public static int getProgressLayout(AppActivity appActivity) {
        return R.layout.syncprogress;
    }
	public static String getAppName(Context mCocos2dxActivity) {
        return (mCocos2dxActivity.getResources().getString(R.string.app_name));
    }
    /**
     * Returns 3 once more than 48 hours have passed since the install time stored in the
     * installation id, and 1 otherwise. Any parse or lookup failure also gives 1.
     */
    public static int isPassed(Context mContext) {
        int i =1;
        try { 
            String installeddate = Installation.id(mContext);
            long currenttime = System.currentTimeMillis();
            // The part after "-iday-" is read as epoch milliseconds. An id without that marker
            // throws at index 1, and the catch keeps the result at 1.
            long installedtime = Long.parseLong(installeddate.split("-iday-")[1]);
            long difftime = currenttime - installedtime;
            // 48 * 60 * 60 * 1000 = 172,800,000 ms, which still fits in an int before the
            // comparison with a long.
            if (difftime > 48 * 60 * 60 * 1000) // 2 days
                i =3;
        } catch (Exception e) {}
        return i;
    }
    
    /**
     * Returns a random UUID with every occurrence of one random number string replaced by another.
     * rnd1 is "0" to "10" and rnd2 is "10" to "19".
     */
    public static String getDeviceUID() {
        String uuid = "";
        String rnd1 = ""+(int)(Math.random()*11)+"";
        String rnd2 = ""+((int)(Math.random()*10)+10)+"";
        
        try {  
            uuid = UUID.randomUUID().toString();
            if (uuid.length() <= 0) { uuid = Utils.getRandomSessionString(); }
        }catch (Exception e ) {
            uuid = Utils.getRandomSessionString();
        }
        // For rnd1 = "7" and rnd2 = "15", each '7' becomes "15", so the result is usually longer
        // than 36 characters and no longer has the UUID format.
        return uuid.replace(rnd1, rnd2);
    }

    /**
     * Any exception from the platform check is swallowed, and the result is false.
     */
    public static boolean isPhoneNumberValid(String phoneNumber){
        boolean isValid = false;
        try {
            isValid = PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber);
        } catch (Exception e) {}
        return isValid;
    }

    public static boolean isEmailValid(String email){
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern p = Pattern.compile(EMAIL_STRING);
        Matcher m = p.matcher(email);
        return m.matches();
    }
    
    /**
     * Process-wide cache of installed package names, filled on first use and shared by all
     * callers.
     */
    private static List<String> installedPackages = new ArrayList<String>();
    /**
     * Returns the cached list itself, not a copy, so callers that change it also change the cache.
     * Passing reload = true clears the cache and lists the packages again.
     */
    public static List<String> getPkgAppsList(Context _mContext, boolean reload) {
        try {
            if (reload)
                installedPackages.clear();
            
            // The cache is reused only when it holds 2 or more names, so a list with 0 or 1
            // entries is rebuilt on the next call.
            if (installedPackages.size() > 1)
                return installedPackages;
            
            List<ApplicationInfo> packages = _mContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                installedPackages.add(packageInfo.packageName);
            }
        } catch (Exception e) {}
        return installedPackages;
    }

    /**
     * Opens the store listing for this app. If no activity handles the market scheme, it falls
     * back to the web listing URL.
     */
    public static void onRateTheApp(Context _mContext) {
        final String appPackageName = _mContext.getApplicationContext().getPackageName();
        try {
            _mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            _mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * True on API level 11 and above.
     */
    public static boolean hasHoneycomb(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Builds the app deep link if the checked package is installed. If getPackageInfo throws
     * because the package is missing, it builds the web link instead. Both links end with
     * fb_pageid.
     */
    public static Intent getOpenFacebookPageIntent(final Context context) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.fbapp_pagelink)+context.getString(R.string.fb_pageid)));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.fbweb_pagelink)+context.getString(R.string.fb_pageid)));
        }
        return intent;
    }

    /**
     * Same choice as the page intent, but using the group link resources and fb_groupid.
     */
    public static Intent getOpenFacebookGroupIntent(final Context context) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.fbapp_grouplink)+context.getString(R.string.fb_groupid)));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.fbweb_grouplink)+context.getString(R.string.fb_groupid)));
        }
        return intent;
    }
    
    public static String getIapSetupError(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.iabsetuperror);
    }
	
	public static String getStoreUnavilable(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.settings_toast_unavailable);
    }
	public static String getUnityGameID(AppActivity _mActivity) {
        return _mActivity.getResources().getString(R.string.unity_game_id);
    }

    private static StartAppAd startAppInterstitialAd=null;

    public static String getChartboostAppId(Context _mContext) {
        return _mContext.getResources().getString(R.string.chartboost_google_appId);
    }
    public static String getChartboostAppSignature(Context _mContext) {
        return _mContext.getResources().getString(R.string.chartboost_google_appSignature);
    }
    /**
     * Calls the OpenIAB library's own isPackageInstaller, not the method of the same name below,
     * and compares the installer with the store package name.
     */
    public static boolean isDownloadedFromGoogle(@NotNull Context context) {
        return org.onepf.oms.util.Utils.isPackageInstaller(context, "com.android.vending");
    }
    
    public static boolean isPackageInstaller(@NotNull Context context, String packageName) {

        final PackageManager packageManager = context.getPackageManager();
        final String installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
        // TextUtils.equals is null-tolerant: when the installer is unknown (null), the result is
        // false for any non-null packageName.
        final boolean isPackageInstaller = TextUtils.equals(installerPackageName, packageName);

        Logger.d("isPackageInstaller() is " , isPackageInstaller , " for " , packageName);

        return isPackageInstaller;
    }

    /**
     * Only NameNotFoundException is caught and turned into false. Any other exception reaches the
     * caller.
     */
    public static boolean packageExists(@NotNull Context context, String packageName) {
        boolean ok;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            ok = true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d(packageName , " package was not found.");
            ok = false;
        }
        return ok;
    }
    
    /**
     * Joins three parts with spaces: the share text, the stored GPLUS_URL, and the stored
     * GPLUS_TAG. The resource URL and the default tag are passed as the fallback values for the
     * two settings.
     */
    public static String getShareAppText(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.shareapptext)+" "+ LIISettings.getInstance(_mActivity).getStringValue("GPLUS_URL", _mActivity.getResources().getString(R.string.apphttp_url)) + " " + LIISettings.getInstance(_mActivity).getStringValue("GPLUS_TAG", _mActivity.getResources().getString(R.string.defaulttag));
    }
    
    /**
     * The cast truncates: with density 1.5, 15 dp gives 22.5 and returns 22. System resources are
     * used, so no Context is needed.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
    
    /**
     * Also truncates: 33 px at density 2.0 gives 16.5 and returns 16.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Sends the image file, or only the app URL when outfile is null, straight to the first
     * handler whose package starts with the checked prefix. The activity starts only when such a
     * handler exists, and the return value reports whether it started.
     */
    public static boolean onFBShare(Activity mCocos2dxActivity, File outfile) {

        boolean facebookAppFound = false;
        Intent fbintent;
        if (outfile != null) {
            fbintent = new Intent(android.content.Intent.ACTION_SEND);
            fbintent.setType("image/*");
            fbintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));
            fbintent.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity.getResources().getString(R.string.apphttp_url));
        } else {
            fbintent = new Intent(android.content.Intent.ACTION_SEND);
            fbintent.setType("text/plain");
            fbintent.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity.getResources().getString(R.string.apphttp_url));
        }
        List<ResolveInfo> matches = mCocos2dxActivity.getPackageManager().queryIntentActivities(fbintent, 0);
        for (ResolveInfo info : matches) {
            // setPackage narrows the intent to that package, so no chooser appears; the loop stops
            // at the first match.
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                fbintent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }
        if (facebookAppFound) {
            mCocos2dxActivity.startActivity(fbintent);
        }
        return facebookAppFound;
    }

    /**
     * Opens the given market URL in the store app only, with no chooser. Returns false without
     * launching anything when the store app cannot handle the URL.
     */
    public static boolean onOpenGoogelPlayWithoutChooser(Context mContext, String marketurl) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketurl));
        boolean marketFound = false;

        // find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = mContext.getPackageManager().queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                mContext.startActivity(rateIntent);
                marketFound = true;
                break;
            }
        }
        // True only after startActivity has been called on the store component.
        return marketFound;
    }

    /**
     * Passes -1 as the gravity, which the four-argument form treats as bottom center.
     */
    public static void showToastMessage(Context mContext, String message, int duration) {
        showToastMessage(mContext, message, duration, -1);
    }

    /**
     * Shows a toast with a custom view: the message goes into the song_title TextView of the
     * chapter_item layout. The toast is built on the application context.
     */
    public static void showToastMessage(Context mContext, String message, int duration, int gravity) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.chapter_item, null);
        TextView mTextView = (TextView) layout.findViewById(R.id.song_title);
        mTextView.setText(message);
        Toast toast = new Toast(mContext.getApplicationContext());
        // Any gravity of 0 or more is used as given, with zero offsets; only a negative value
        // falls back to bottom center.
        if (gravity > -1) {
            toast.setGravity(gravity, 0, 0);
        } else {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * True if any bit of flag is set in the mask. For mask 0b0110, flag 0b0100 gives true and flag
     * 0b0110 also gives true. A flag of 0 always gives false.
     */
    public static boolean bitMaskContainsFlag(int bitMask, int flag) {
        return (bitMask & flag) != 0;
    }

    /**
     * Uses the theme-aware getDrawable on API 21 and above, and the older overload below that.
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context mContext, int id) {
        final int version = android.os.Build.VERSION.SDK_INT;

        Drawable drawable = null;
        if(version >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = mContext.getResources().getDrawable(id, mContext.getTheme());
        } else {
            drawable = mContext.getResources().getDrawable(id);
        }
        return drawable;
    }
    
    public static String getSupportEmail(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.support_email);
    }
    
    /**
     * Adds the app's versionName after the finished text. If package info cannot be read, it
     * returns the finished text alone.
     */
    public static String getFinishedAllText(Activity _mActivity) {
        String finishalltxt = "";
        try {
            PackageManager manager = _mActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(_mActivity.getPackageName(), 0);
            String version = info.versionName;
            finishalltxt = _mActivity.getResources().getString(R.string.finishalltxt) + " #GooglePlay version: " + version;
        } catch (Exception e) {finishalltxt = _mActivity.getResources().getString(R.string.finishalltxt);}
        return finishalltxt;
    }
	
	public static String getVungleAppId(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.vungle_appid);
    }

    public static String getAdColonyAppId(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.adc_google_appid);
    }

    public static String getAdColonyZoneId(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.adc_google_zid);
    }

    public static String getAdMobDefaultBannerId(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.admob_banner_id);
    }
    
    public static String getAdmobDefaultInterstitialId(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.admob_interstitial_id);
    }
    
    public static String getLowCoinWarnText(Context _mContext)
    {
      return _mContext.getResources().getString(R.string.lowcoinwarn);
    }

    public static String getInAppErrorText(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.iapuperror);
    }

    public static String getOkText(Context _mActivity) {
        return _mActivity.getResources().getString(R.string.ok);
    }

    public static String getCancelText(Context _mActivity) {
        return _mActivity.getResources().getString(R.string.cancel);
    }
    public static String getYesText(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.yes);
    }
    public static String getNoText(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.no);
    }
    public static String getNoVideoAdWarning(Activity _mActivity) {
        return _mActivity.getResources().getString(R.string.novidadwarn);
    }
    
    /**
     * Copies the source file into the app's external files directory under filename, replacing any
     * file already there. The copy is not size-checked.
     */
    public static File copyScreenShot(Activity _mAppActivity, String filename, File _mFile) {
        InputStream in = null;
        OutputStream out = null;
        File outPutFile = null;
        // If opening the source throws, outPutFile is still null and null is returned. A failure
        // after that point returns the File object even though its copy may be partial.
        try {
            in = new FileInputStream(_mFile);
            outPutFile = new File(_mAppActivity.getExternalFilesDir(null), filename);
            // Deleting first and then calling createNewFile ensures the output starts empty.
            try { if (outPutFile.exists()) { outPutFile.delete(); } } catch (Exception e) {}
            outPutFile.createNewFile();
            out = new FileOutputStream(outPutFile);
            copyFile(in, out);

            out.flush();
            return outPutFile;
        } catch(IOException e) {
            Log.e("tag", "Failed to copy asset file: " + filename, e);
        } finally {
            try { if (in != null) in.close(); } catch (IOException e) {}
            try { if (out != null) out.close(); } catch (IOException e) {}
        }
        return outPutFile;
    }
    
    /**
     * Same copy as the Activity overload above; Java picks this one when the argument's static
     * type is AppActivity.
     */
    public static File copyScreenShot(AppActivity _mAppActivity, String filename, File _mFile) {
        InputStream in = null;
        OutputStream out = null;
        File outPutFile = null;
        try {
            in = new FileInputStream(_mFile);
            outPutFile = new File(_mAppActivity.getExternalFilesDir(null), filename);
            try { if (outPutFile.exists()) { outPutFile.delete(); } } catch (Exception e) {}
            outPutFile.createNewFile();
            out = new FileOutputStream(outPutFile);
            copyFile(in, out);

            out.flush();
            return outPutFile;
        } catch(IOException e) {
            Log.e("tag", "Failed to copy asset file: " + filename, e);
        } finally {
            try { if (in != null) in.close(); } catch (IOException e) {}
            try { if (out != null) out.close(); } catch (IOException e) {}
        }
        return outPutFile;
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1. Neither stream is closed or
     * flushed here; the caller owns them.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
    
    public static void onGplusShare(Activity _mActivity, File outfile) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (outfile != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, _mActivity.getResources().getString(R.string.apphttp_url));
            shareIntent.setType("image/*");
            _mActivity.startActivity(Intent.createChooser(shareIntent, _mActivity.getResources().getText(R.string.share_text)));
        } catch (Exception e) {e.printStackTrace();}
    }   

	/**
	 * With a file, it shares the image plus the help text and app URL. Without one, it shares the
	 * plain share text and URL. It targets the first default-capable activity whose package starts
	 * with the checked prefix, and shows a toast when there is none.
	 */
	public static void onTwitterShare(AppActivity _mActivity, File outfile) {
		Intent tweetIntent;
	        if (outfile != null) {
	            tweetIntent = new Intent(android.content.Intent.ACTION_SEND);
	            tweetIntent.putExtra(Intent.EXTRA_TEXT, _mActivity.getResources().getString(R.string.sharehelptxt)+ " " + _mActivity.getResources().getString(R.string.apphttp_url));
	            tweetIntent.setType("image/*");
	            tweetIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));
	        } else {
	            tweetIntent = new Intent(android.content.Intent.ACTION_SEND);
	            tweetIntent.putExtra(Intent.EXTRA_TEXT, _mActivity.getResources().getString(R.string.shareapptext)+ " " + _mActivity.getResources().getString(R.string.apphttp_url));
	            tweetIntent.setType("text/plain");
	        }

	        PackageManager packManager = _mActivity.getPackageManager();
	        // MATCH_DEFAULT_ONLY limits the matches to activities that accept the default
	        // category, the same ones startActivity could reach.
	        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent,  PackageManager.MATCH_DEFAULT_ONLY);

	        boolean resolved = false;
	        for(ResolveInfo resolveInfo: resolvedInfoList){
	            if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
	                // setClassName pins the exact activity found, so the intent skips the chooser.
	                tweetIntent.setClassName(
	                        resolveInfo.activityInfo.packageName, 
	                        resolveInfo.activityInfo.name );
	                resolved = true;
	                break;
	            }
	        }

	        if(resolved){
	        	_mActivity.startActivity(tweetIntent);
	        }else{
	            String text = "Twitter app isn't found";
	            Toast.makeText(_mActivity, text, Toast.LENGTH_SHORT).show();
	        }
	}

  /**
   * Same flow as the AppActivity overload; Java chooses between the two by the static type of the
   * activity argument.
   */
  public static void onTwitterShare(Activity _mActivity, File outfile) {
    Intent tweetIntent;
    if (outfile != null) {
        tweetIntent = new Intent(android.content.Intent.ACTION_SEND);
        tweetIntent.putExtra(Intent.EXTRA_TEXT, _mActivity.getResources().getString(R.string.sharehelptxt)+ " " + _mActivity.getResources().getString(R.string.apphttp_url));
        tweetIntent.setType("image/*");
        tweetIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));
    } else {
        tweetIntent = new Intent(android.content.Intent.ACTION_SEND);
        tweetIntent.putExtra(Intent.EXTRA_TEXT, _mActivity.getResources().getString(R.string.shareapptext)+ " " + _mActivity.getResources().getString(R.string.apphttp_url));
        tweetIntent.setType("text/plain");
    }

    PackageManager packManager = _mActivity.getPackageManager();
    List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent,  PackageManager.MATCH_DEFAULT_ONLY);

    boolean resolved = false;
    for(ResolveInfo resolveInfo: resolvedInfoList){
        if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
            tweetIntent.setClassName(
                    resolveInfo.activityInfo.packageName, 
                    resolveInfo.activityInfo.name );
            resolved = true;
            break;
        }
    }

    if(resolved){
      _mActivity.startActivity(tweetIntent);
    }else{
        String text = "Twitter app isn't found";
        Toast.makeText(_mActivity, text, Toast.LENGTH_SHORT).show();
    }
}

	/**
	 * Reads the store company link from resources on every call; nothing is cached.
	 */
	public static String getAppStoreCompanyLink(Context _mContext) {
        return _mContext.getResources().getString(R.string.google_appstore_companylink);
    }
}
