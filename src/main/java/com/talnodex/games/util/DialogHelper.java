/*
 * Builds and shows the app's modal dialogs: a subscribe form with an optional promo, exit prompts
 * for one promo or a list of promos, a share menu, a social page menu, a rating prompt and a plain
 * message. Each static method inflates a layout, makes a new title-less Dialog or an AlertDialog,
 * wires click handlers that close it and report through the caller's listener, then shows it.
 * Results travel as values the caller must match: strings such as "", "yes", "no", "rate" or null,
 * an integer rating, or true. The list dialog reads the shared LIIConstants.mActivePromoItems, and
 * promo handlers leave the app by starting a view intent on the item's value.
 */
package com.talnodex.games.util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quizgame.cocquiz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so every call builds its own Dialog and no handler sees
 * another call's views.
 */
public class DialogHelper {


    /**
     * Shows a form asking for an email and an optional phone, with an optional promo area above
     * it. The listener gets the email and a one-item array holding the phone on a valid submit,
     * null and an empty array on cancel, and an empty string and empty array when the promo is
     * opened. Submit checks the phone first, so a bad phone is reported before a bad email.
     */
    @SuppressLint("NewApi")
    public static void showSubscribeDialog(final Context mContext, final PromoItem mPromoItem ,final ActionCompletionListener<String> mActionCompletionListener) {

        final Dialog dialog = new Dialog(mContext);
        // requestWindowFeature has to come before setContentView at the end, or the platform
        // throws; every Dialog below keeps the same order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel off, back presses and outside touches do nothing; only a valid submit,
        // cancel or a promo click close it.
        dialog.setCancelable(false);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.subscribe_dialog, new FrameLayout(mContext), false);

        TextView crosspromo_text = (TextView) layout.findViewById(R.id.crosspromo_text);
        ImageView crosspromo_image = (ImageView) layout.findViewById(R.id.crosspromo_image);
        Button promo_action_button = (Button) layout.findViewById(R.id.promo_action_button);

        // With a null item the promo views keep the look from the layout and get no click
        // handlers; only the form below works.
        if(mPromoItem!=null){

            // The root's layout params are read before the root is attached. It has them because
            // it is inflated against a parent that it is not attached to.
            layout.getLayoutParams().height=(int) mContext.getResources().getDimension(com.intuit.sdp.R.dimen._350sdp);
            layout.requestLayout();

            // This only turns the promo views on; with no network they stay as the layout declares
            // them, though text and image are still set below.
            if(Utils.isNetworkPresent(mContext)){
                crosspromo_text.setVisibility(TextView.VISIBLE);
                crosspromo_image.setVisibility(ImageView.VISIBLE);
                promo_action_button.setVisibility(Button.VISIBLE);

            }
            if(mPromoItem.getItemvalue().contains("http")){
                promo_action_button.setText("Buy Now!!!");
            }
            if(mPromoItem.getTitledialog().length()>0){
                crosspromo_text.setText(mPromoItem.getTitledialog());
            }
            if(mPromoItem.getActiondialog().length()>0){
                promo_action_button.setText(mPromoItem.getActiondialog());
            }

            // The options cache in memory and on disk and round the corners with a radius of 20;
            // the listener does nothing, so a failed load leaves the layout's image.
            if(mPromoItem.getImglink()!=null&&mPromoItem.getImglink().length()>0){
                ImageLoader.getInstance().displayImage(mPromoItem.getImglink(), crosspromo_image,
                        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                                .displayer(new RoundedBitmapDisplayer(20)).build(), new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
            }

            // The image and the button run the same steps: close, report "" to the listener, then
            // open the item value as a view intent.
            crosspromo_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The listener is called before startActivity, so it has already run if
                    // starting the activity fails.
                    if (mActionCompletionListener != null)
                        mActionCompletionListener.requestComplete("", new String[]{});
                    Uri uri = Uri.parse(mPromoItem.getItemvalue());
                    Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK,
                    // which needs NEW_TASK, clears the target's existing task before it starts.
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(resultIntent);
                }
            });

            promo_action_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mActionCompletionListener != null)
                        mActionCompletionListener.requestComplete("", new String[]{});
                    Uri uri = Uri.parse(mPromoItem.getItemvalue());
                    Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(resultIntent);
                }
            });
        }





        final EditText mUserphone = (EditText) layout.findViewById(R.id.mUserphone);
        final AutoCompleteTextView mUseremail = (AutoCompleteTextView) layout.findViewById(R.id.mUseremail);

        // Account names are offered only when GET_ACCOUNTS is already granted; this method never
        // asks for it, so without it the email field takes plain typed text.
        int permissionCheck = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.GET_ACCOUNTS);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            Account[] accounts = AccountManager.get(mContext).getAccounts();
            List<String> emails = new ArrayList<String>();
            for (Account account : accounts) {
                emails.add(account.name);
            }

            ArrayAdapter<String> adp = new ArrayAdapter<String>(mContext, android.R.layout.simple_dropdown_item_1line, emails);
            // A threshold of 1 shows suggestions as soon as one character is typed.
            mUseremail.setThreshold(1);

            mUseremail.setAdapter(adp);
        }


        final TextView submitButton = (TextView) layout.findViewById(R.id.submitnow_btn);
        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone is optional: an empty field skips to the email check. A non-empty one
                // is rejected if Utils.isPhoneNumberValid says no or if it has ten or fewer
                // characters, so "5551234567" fails on length alone and only 11 characters or more
                // can pass.
                if (mUserphone.getText().toString().length() > 0
                        && (!Utils.isPhoneNumberValid(mUserphone.getText().toString()) || mUserphone.getText().toString().length() <= 10)) {

                    Utils.showToastMessage(mContext, mContext.getString(R.string.notvalidphone_bntext), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);

                } else if (mUseremail.getText().toString().length() > 0 && Utils.isEmailValid(mUseremail.getText().toString())) {
                    // Reached only when the phone passed or was empty and the email is non-empty
                    // and passes Utils.isEmailValid. The listener gets the email as the result and
                    // the phone, possibly empty, as the only array item, before the dialog closes.
                    if (mActionCompletionListener != null)
                        mActionCompletionListener.requestComplete(mUseremail.getText().toString(), new String[]{mUserphone.getText().toString()});
                    dialog.dismiss();

                } else {
                    // Covers both an empty email and one that fails validation; the dialog stays
                    // open for another try.
                    Utils.showToastMessage(mContext, mContext.getString(R.string.notvalidemail_bntext), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);

                }
            }
        });
        TextView cancelButton = (TextView) layout.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel reports null, which lets a caller tell it apart from the "" sent when a
                // promo is opened.
                if (mActionCompletionListener != null)
                    mActionCompletionListener.requestComplete(null, new String[]{});
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Shows a cancellable exit prompt listing the promos in LIIConstants.mActivePromoItems at the
     * time of the call. Picking one closes the dialog and opens it with no callback; exit reports
     * "yes"; cancel, a back press or an outside touch close it with no callback at all.
     */
    public static void showExitCrossPromoListDialog(final Context mContext, final ActionCompletionListener<String> mActionCompletionListener) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied; the other dialogs below are inflated the same way.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.crosspromolist_exit, null);

        TextView btnExit = (TextView) layout.findViewById(R.id.btn_exit);
        TextView btn_cancel = (TextView) layout.findViewById(R.id.btn_cancel);

        ListView promo_list=(ListView)layout.findViewById(R.id.promo_list);
        // The adapter takes the shared list as it is now; this dialog never reloads it.
        final CrossListAdapter mCrossListAdapter=new CrossListAdapter(mContext,LIIConstants.mActivePromoItems);
        promo_list.setAdapter(mCrossListAdapter);

        // This adapter callback and the ListView click handler below run the same steps on the
        // item at the given position.
        mCrossListAdapter.setOnCrossListItemClickListener(new CrossListAdapter.OnCrossListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dialog.dismiss();
                try {

                   PromoItem mPromoItem=(PromoItem)mCrossListAdapter.getItem(position);

                    // Utils.onOpenGoogelPlayWithoutChooser is tried first; only when it returns
                    // false is the value opened as a plain view intent. Any exception, such as a
                    // failed cast or position, is swallowed after the dialog has already closed.
                    if(!Utils.onOpenGoogelPlayWithoutChooser(mContext,mPromoItem.getItemvalue())) {
                        Uri uri = Uri.parse(mPromoItem.getItemvalue());
                        Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(resultIntent);
                    }
                }catch (Exception ignore){}


            }
        });

        promo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dialog.dismiss();
                try {
                    // Reads through the parent's adapter, which is the mCrossListAdapter set
                    // above.
                    PromoItem mPromoItem=(PromoItem)parent.getAdapter().getItem(position);
                    if(!Utils.onOpenGoogelPlayWithoutChooser(mContext,mPromoItem.getItemvalue())) {
                        Uri uri = Uri.parse(mPromoItem.getItemvalue());
                        Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(resultIntent);
                    }
                }catch (Exception ignore){}

            }
        });



        btnExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Exit reports "yes" after closing; this dialog has no "no" result, since cancel
                // reports nothing.
                if (mActionCompletionListener != null)
                    mActionCompletionListener.requestComplete("yes", new String[]{});
            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Shows a cancellable exit prompt for one promo, with name, description, download text and
     * icon. Touching any of those or the promote area closes it, reports "" and opens the item
     * value; cancel reports "no" and exit reports "yes". A back press or outside touch closes it
     * without a callback.
     */
    public static void showExitCrossPromoDialog(final Context mContext, final PromoItem mPromoItem, final ActionCompletionListener<String> mActionCompletionListener) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.exit_white, null);

        // Final so the image listener below can hide it.
        final  ProgressBar progressBar;
        ImageView app_icon = (ImageView) layout.findViewById(R.id.app_icon);
        TextView app_name = (TextView) layout.findViewById(R.id.app_name);
        TextView download = (TextView) layout.findViewById(R.id.download);
        TextView description = (TextView) layout.findViewById(R.id.description);
        progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        TextView btnExit = (TextView) layout.findViewById(R.id.btn_exit);
        TextView btn_cancel = (TextView) layout.findViewById(R.id.btn_cancel);


        LinearLayout promote_layout = (LinearLayout) layout.findViewById(R.id.promote_layout);
        TextView btn_promote = (TextView) layout.findViewById(R.id.btn_promote);

        // A null item throws inside this block and is swallowed. The content and cancel listeners
        // are then never attached, but exit below still is.
        try{

            // Each text is set only when non-null and non-empty; otherwise the layout's text
            // stays.
            if(mPromoItem.getTitledialog()!=null&&mPromoItem.getTitledialog().length()>0)
                app_name.setText(mPromoItem.getTitledialog());
            if(mPromoItem.getDesc_text()!=null&&mPromoItem.getDesc_text().length()>0)
                description.setText(mPromoItem.getDesc_text());
            if(mPromoItem.getDownload_text()!=null&&mPromoItem.getDownload_text().length()>0)
                download.setText(mPromoItem.getDownload_text());

            // As in the subscribe dialog, a null or empty image link leaves the default image.
            if(mPromoItem.getImglink()!=null&&mPromoItem.getImglink().length()>0){
                // Shown before the load and again in onLoadingStarted; fail, complete and cancel
                // each hide it, so it goes away once a load ends in any of those ways.
                progressBar.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mPromoItem.getImglink(), app_icon,
                        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                                .displayer(new RoundedBitmapDisplayer(20)).build(), new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                            }
                        });
            }

            // Sets "BUY NOW!!!" for a value containing "http"; unlike the subscribe dialog, no
            // item text replaces it here.
            if(mPromoItem.getItemvalue().contains("http"))
                btn_promote.setText("BUY NOW!!!");


            // One handler shared by five views, so each opens the promo the same way: close,
            // report "", then start a view intent with NEW_TASK and CLEAR_TASK.
            OnClickListener mClickListener=new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mActionCompletionListener != null)
                        mActionCompletionListener.requestComplete("", new String[]{});
                    Uri uri = Uri.parse(mPromoItem.getItemvalue());
                    Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(resultIntent);
                }
            };

            // Cancel reports "no" after closing, a result the list dialog never sends.
            btn_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mActionCompletionListener != null)
                        mActionCompletionListener.requestComplete("no", new String[]{});
                }
            });
            app_icon.setOnClickListener(mClickListener);
            app_name.setOnClickListener(mClickListener);
            download.setOnClickListener(mClickListener);
            description.setOnClickListener(mClickListener);
            promote_layout.setOnClickListener(mClickListener);

        }catch (Exception ignore){}


        // Wired after the try block, so exit reports "yes" whatever happened inside it.
        btnExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mActionCompletionListener != null)
                    mActionCompletionListener.requestComplete("yes", new String[]{});
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Shows a non-cancellable share menu: send the installed APK file, share the given text, or
     * close. Each of the three buttons closes the dialog.
     */
    @SuppressLint("NewApi")
    public static void showShareAppDialog(final Context mContext ,final String shareitem) {

        final Dialog dialog = new Dialog(mContext);
        // Sets the enter and exit animations from R.style.DialogAnimation before the dialog is
        // shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.shareapp_dialog, null);
        TextView shareApkBtn = (TextView) layout.findViewById(R.id.shareApkBtn);
        shareApkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    PackageManager pm = mContext.getApplicationContext().getPackageManager();
                    PackageInfo packageInfo = null;
                    try {
                        // Looks up this app's own package; sourceDir below is the path of its
                        // installed APK file.
                        packageInfo = pm.getPackageInfo(mContext.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                        // On a lookup failure packageInfo stays null, the next line then throws,
                        // and the outer catch swallows it, so only the dismiss runs.
                        e.printStackTrace();
                    }
                    File file = new File(packageInfo.applicationInfo.sourceDir);
                    Uri uri = Uri.fromFile(file);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "" + mContext.getString(R.string.app_name));
                    shareIntent.setType("*/*");
                    mContext.startActivity(Intent.createChooser(shareIntent, "Share Apk To"));
                }catch (Exception ignore){}
                dialog.dismiss();
            }
        });

        TextView shareAppBtn = (TextView) layout.findViewById(R.id.shareAppBtn);
        shareAppBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copy and toast happen only for a non-empty item; the text share below runs even
                // for null or empty.
                if(shareitem != null && shareitem.length()>0) {
                    KPClipboardManager.getInstance().copyToClipboard(mContext,shareitem);

                    // Casts the context to Activity, so this button needs the dialog to be shown
                    // from an Activity context. It reuses the song_title text of
                    // R.layout.chapter_item as the toast body.
                    View mView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.chapter_item, null);
                    TextView mTextView = (TextView) mView.findViewById(R.id.song_title);
                    mTextView.setText(mContext.getResources().getString(R.string.copyandshare_text));

                    // A toast with a custom view, placed at the bottom with a long duration.
                    Toast toast = new Toast(mContext.getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(mView);
                    toast.show();
                }
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareitem);
                // The chooser is titled by R.string.share_text; the dismiss comes after the start
                // request.
                mContext.startActivity(Intent.createChooser(sharingIntent, mContext.getResources().getString(R.string.share_text)));

                dialog.dismiss();
            }
        });


        TextView cancelShareApp = (TextView) layout.findViewById(R.id.cancelShareApp);
        cancelShareApp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }


    /**
     * Shows a cancellable menu that opens a social page or group, or closes. Both open buttons
     * build a web address from two string resources and pick a URI or a Utils intent by the
     * installed app's version code.
     */
    @SuppressLint("NewApi")
    public static void showFBDialog(final Context mContext) {

        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fbdialog, null);
        TextView fbPageButton = (TextView) layout.findViewById(R.id.openfbpage);
        fbPageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is the link resource followed directly by the page id resource, with
                // no separator added.
                final String facebookUrl = mContext.getString(R.string.fbweb_pagelink) + mContext.getString(R.string.fb_pageid);
                try {
                    // getPackageInfo throws NameNotFoundException when that package is absent,
                    // which sends control to the catch and the Utils intent.
                    int versionCode = mContext.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                    if (versionCode >= 3002850)
                    {
                        Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                    else
                    {
                        mContext.startActivity(Utils.getOpenFacebookPageIntent(mContext));
                    }
                } catch (Exception e) {
                    // Also reached when starting the URI intent fails; this fallback start is
                    // outside any try, so a failure here propagates out of onClick.
                    mContext.startActivity(Utils.getOpenFacebookPageIntent(mContext));
                }
                dialog.dismiss();
            }
        });
        TextView fbGroupButton = (TextView) layout.findViewById(R.id.openfbgroup);
        fbGroupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same steps as the page button, with the group link and id resources and
                // Utils.getOpenFacebookGroupIntent as the fallback.
                final String facebookUrl = mContext.getString(R.string.fbweb_grouplink) + mContext.getString(R.string.fb_groupid);
                try
                {
                    int versionCode = mContext.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                    if (versionCode >= 3002850) {
                        Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                    else
                    {
                        mContext.startActivity(Utils.getOpenFacebookGroupIntent(mContext));
                    }
                } catch (Exception e) {
                    mContext.startActivity(Utils.getOpenFacebookGroupIntent(mContext));
                }
                dialog.dismiss();
            }
        });
        TextView cancelButton = (TextView) layout.findViewById(R.id.cancelfb);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }



    /**
     * Shows a cancellable rating prompt; only the button with id btn_exit is wired, and it reports
     * the stars as an int. A back press or outside touch closes it without a callback.
     */
    public static void showRateDialog(final Context mContext, final RequestCompletionListener<Integer> mRequestCompletionListener) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.rate_dialog, null);


        final RatingBar rating_bar = (RatingBar) layout.findViewById(R.id.mRating_bar);


        TextView yesbtn = (TextView) layout.findViewById(R.id.btn_exit);
        yesbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mRequestCompletionListener != null)
                    mRequestCompletionListener.requestComplete((int)rating_bar.getRating());

            }
        });


        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Shows a cancellable exit prompt that reports "rate", "no" or "yes"; closing by back press or
     * outside touch reports nothing. Each handler dismisses before calling the listener.
     */
    public static void showExitDialog(final Context mContext, final ActionCompletionListener<String> mActionCompletionListener) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.appexit_dialog, null);


        LinearLayout rate_layout = (LinearLayout) layout.findViewById(R.id.rate_layout);
        // The rate row is hidden without a network, so "rate" can be reported only when
        // Utils.isNetworkPresent returned true at show time.
        if(Utils.isNetworkPresent(mContext))
         rate_layout.setVisibility(LinearLayout.VISIBLE);
        else
            rate_layout.setVisibility(LinearLayout.GONE);

        rate_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mActionCompletionListener != null)
                    mActionCompletionListener.requestComplete("rate", new String[]{});

            }
        });


        TextView nobtn = (TextView) layout.findViewById(R.id.btn_cancel);
        nobtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mActionCompletionListener != null)
                    mActionCompletionListener.requestComplete("no", new String[]{});

            }
        });

        TextView yesbtn = (TextView) layout.findViewById(R.id.btn_exit);
        yesbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mActionCompletionListener != null)
                    mActionCompletionListener.requestComplete("yes", new String[]{});

            }
        });


        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Shows an AlertDialog with one message and an OK button; it is not cancellable, so OK is the
     * only way out and always reports true.
     */
    public static void showMDialog(final Context mContext,String mess,final RequestCompletionListener<Boolean> mRequestCompletionListener,int fontsize) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        TextView myMsg = new TextView(mContext);
        myMsg.setText(mess);
        myMsg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Padding of 10 is in pixels, while fontsize is read as sp by the next line, so 16 gives
        // 16sp text.
        myMsg.setPadding(10, 10, 10, 10);
        myMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
        myMsg.setGravity(Gravity.CENTER_HORIZONTAL);

        alertDialogBuilder.setView(myMsg);
        alertDialogBuilder
                .setCancelable(false)
                .setNeutralButton(Utils.getOkText(mContext),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (mRequestCompletionListener != null)
                            mRequestCompletionListener.requestComplete(true);

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();


    }

}
