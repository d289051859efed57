/*
 * Runs a photo-editing screen where a base picture is dressed with suit, hat and glasses overlays,
 * then saved to external storage and shared. Tapping an overlay thumbnail puts one drawable into a
 * single movable overlay view and brings up an animated done button. Done captures the canvas
 * layout as a bitmap, makes it the base image and pushes it onto a history that the change_back
 * button pops. Save writes the canvas as a JPEG and records the file, which share then sends
 * through a FileProvider URI. onCreate creates and loads an interstitial ad, and a fresh one
 * replaces it each time one is shown.
 */
package com.belbetec.jasprit.bumrah.selfiewithbumrah.wallpapers.cricket.worldcup.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belbetec.jasprit.bumrah.selfiewithbumrah.wallpapers.cricket.worldcup.photoeditor.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the one OnClickListener for every thumbnail, category tab and action button, and
 * dispatches on the view id.
 */
public class Men_Suit_Activity extends Activity implements View.OnClickListener{
    /**
     * Replaced by a new, unloaded ad each time one is shown. The shown ad's close callback then
     * loads whatever this field holds.
     */
    InterstitialAd interstitialAd;
    RelativeLayout canvasLayout;
    /**
     * Base image used by undo. It starts as Man_Suit_Image.image and then follows the history
     * entry on display.
     */
    Bitmap currentBitmap;
    /**
     * Stays null until saveBitmap writes a file, and share sends this file.
     */
    File savedFile;
    /**
     * Incremented on each save tap, and share requires it to be at least 1.
     */
    int saveCount = 0;
    /**
     * overlayImage is the single view that every thumbnail writes into, so a new pick replaces the
     * previous overlay. selectedImage shows the base picture.
     */
    ImageView overlayImage, selectedImage, doneButton, saveButton, shareButton, changeBackButton;
    ImageView categoryImage1, categoryImage2, categoryImage3, categoryImage4;
    Uri imageUri;
    /**
     * Four category panels; the image_1 to image_4 tabs leave exactly one of them visible.
     */
    RelativeLayout framesPanel, dressesPanel, framesGlassPanel, framesHatsPanel;
    /**
     * Played on the done button after each overlay pick.
     */
    Animation dropAnimation;
    ImageView suitDress1Image, suitDress2Image, suitDress3Image, suitDress4Image, suitDress5Image;
    ImageView suitDress6Image, suitDress7Image, suitDress8Image, suitDress9Image, suitDress10Image;
    ImageView suitDress13Image, suitDress14Image, suitDress15Image, suitDress16Image, suitDress17Image;
    ImageView suitDress18Image, suitDress19Image, suitDress20Image, suitDress21Image, suitDress22Image;
    ImageView hat1Image, hat2Image, hat3Image, hat4Image, hat5Image, hat6Image, hat7Image, hat8Image, hat9Image,hat10Image;
    ImageView glass1Image, glass2Image, glass3Image, glass4Image, glass5Image, glass6Image, glass7Image, glass8Image, glass9Image, glass10Image;
    Matrix matrix = new Matrix();
    float scaleFactor = 0f;
    /**
     * Composites captured by done, oldest first; change_back removes them from the end.
     */
    ArrayList<Bitmap> bitmapHistory = new ArrayList<>();
    /**
     * False right after an overlay pick, so the next change_back hides the overlay instead of
     * undoing a capture. It becomes true after done or change_back.
     */
    boolean undoEnabled = false;
    /**
     * Filled by layoutInitial; suitDressScroll is made visible after each overlay pick.
     */
    HorizontalScrollView suitDressScroll, dresses2Scroll, hatsScroll, glassScroll;

    /**
     * Builds a fresh interstitial with its listener. It is not loaded here; the caller must call
     * loadInterstitialAd() on the field holding it.
     */
    private InterstitialAd createNewInterstitialAd(){
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // Reloads whichever ad the field holds when this one closes, so a later
                // showInterstitialAd() can find a loaded ad.
                loadInterstitialAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Builds an ACTION_SEND intent for the last saved file. savedFile must be non-null first,
     * which the share case checks before calling.
     */
    private Intent createShareIntent(){
        // FileProvider maps the file to a content URI under the authority made of the package name
        // plus ".provider". getUriForFile fails if no provider is declared with that authority
        // covering the path.
        Uri uri = FileProvider.getUriForFile(Men_Suit_Activity.this , getApplicationContext().getPackageName() + ".provider", savedFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");//set intent type
        intent.setType("image/*");//set intent type
        // The message text carries a store link built from this app's package name.
        String shareText = "Jasprit Bumrah Selfie "+"\nLet me recommend you this application\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_SUBJECT,"Jasprit Bumrah Selfie");
        intent.putExtra(Intent.EXTRA_TEXT,shareText);
        // EXTRA_STREAM carries the content URI rather than the raw file path, so the receiving app
        // reads the file through the provider.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent;
    }

    /**
     * Finds each thumbnail and button and routes its clicks to onClick, then attaches the touch
     * listener to the overlay. overlayImage must already be assigned, which onCreate does before
     * calling this.
     */
    private void initialization(){
        suitDress1Image = findViewById(R.id.suit_dress_1);
        suitDress1Image.setOnClickListener(this);
        suitDress2Image = findViewById(R.id.suit_dress_2);
        suitDress2Image.setOnClickListener(this);
        suitDress3Image = findViewById(R.id.suit_dress_3);
        suitDress3Image.setOnClickListener(this);
        suitDress4Image = findViewById(R.id.suit_dress_4);
        suitDress4Image.setOnClickListener(this);
        suitDress5Image = findViewById(R.id.suit_dress_5);
        suitDress5Image.setOnClickListener(this);
        suitDress6Image = findViewById(R.id.suit_dress_6);
        suitDress6Image.setOnClickListener(this);
        suitDress7Image = findViewById(R.id.suit_dress_7);
        suitDress7Image.setOnClickListener(this);
        suitDress8Image = findViewById(R.id.suit_dress_8);
        suitDress8Image.setOnClickListener(this);
        suitDress9Image = findViewById(R.id.suit_dress_9);
        suitDress9Image.setOnClickListener(this);
        suitDress10Image = findViewById(R.id.suit_dress_10);
        suitDress10Image.setOnClickListener(this);
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        changeBackButton = findViewById(R.id.change_back);
        changeBackButton.setOnClickListener(this);
        categoryImage1 = findViewById(R.id.image_1);
        categoryImage1.setOnClickListener(this);
        categoryImage2 = findViewById(R.id.image_2);
        categoryImage2.setOnClickListener(this);
        categoryImage3 = findViewById(R.id.image_3);
        categoryImage3.setOnClickListener(this);
        categoryImage4 = findViewById(R.id.image_4);
        categoryImage4.setOnClickListener(this);
        // The panels get no click listener; only the category tabs change their visibility.
        framesPanel = findViewById(R.id.frames);
        dressesPanel = findViewById(R.id.dresses_2);
        framesGlassPanel = findViewById(R.id.frames_glass);
        framesHatsPanel = findViewById(R.id.frames_hats);
        suitDress1Image = findViewById(R.id.suit_dress_1);
        suitDress1Image.setOnClickListener(this);
        suitDress2Image = findViewById(R.id.suit_dress_2);
        suitDress2Image.setOnClickListener(this);
        suitDress3Image = findViewById(R.id.suit_dress_3);
        suitDress3Image.setOnClickListener(this);
        suitDress4Image = findViewById(R.id.suit_dress_4);
        suitDress4Image.setOnClickListener(this);
        suitDress5Image = findViewById(R.id.suit_dress_5);
        suitDress5Image.setOnClickListener(this);
        suitDress6Image = findViewById(R.id.suit_dress_6);
        suitDress6Image.setOnClickListener(this);
        suitDress7Image = findViewById(R.id.suit_dress_7);
        suitDress7Image.setOnClickListener(this);
        suitDress8Image = findViewById(R.id.suit_dress_8);
        suitDress8Image.setOnClickListener(this);
        suitDress9Image = findViewById(R.id.suit_dress_9);
        suitDress9Image.setOnClickListener(this);
        suitDress10Image = findViewById(R.id.suit_dress_10);
        suitDress10Image.setOnClickListener(this);
        suitDress13Image = findViewById(R.id.suit_dress_13);
        suitDress13Image.setOnClickListener(this);
        suitDress14Image = findViewById(R.id.suit_dress_14);
        suitDress14Image.setOnClickListener(this);
        suitDress15Image = findViewById(R.id.suit_dress_15);
        suitDress15Image.setOnClickListener(this);
        suitDress16Image = findViewById(R.id.suit_dress_16);
        suitDress16Image.setOnClickListener(this);
        suitDress17Image = findViewById(R.id.suit_dress_17);
        suitDress17Image.setOnClickListener(this);
        suitDress18Image = findViewById(R.id.suit_dress_18);
        suitDress18Image.setOnClickListener(this);
        suitDress19Image = findViewById(R.id.suit_dress_19);
        suitDress19Image.setOnClickListener(this);
        suitDress20Image = findViewById(R.id.suit_dress_20);
        suitDress20Image.setOnClickListener(this);
        suitDress21Image = findViewById(R.id.suit_dress_21);
        suitDress21Image.setOnClickListener(this);
        suitDress22Image = findViewById(R.id.suit_dress_22);
        suitDress22Image.setOnClickListener(this);
        hat1Image = findViewById(R.id.hats_1);
        hat1Image.setOnClickListener(this);
        hat2Image = findViewById(R.id.hats_2);
        hat2Image.setOnClickListener(this);
        hat3Image = findViewById(R.id.hats_3);
        hat3Image.setOnClickListener(this);
        hat4Image = findViewById(R.id.hats_4);
        hat4Image.setOnClickListener(this);
        hat5Image = findViewById(R.id.hats_5);
        hat5Image.setOnClickListener(this);
        hat6Image = findViewById(R.id.hats_6);
        hat6Image.setOnClickListener(this);
        hat7Image = findViewById(R.id.hats_7);
        hat7Image.setOnClickListener(this);
        hat8Image = findViewById(R.id.hats_8);
        hat8Image.setOnClickListener(this);
        hat9Image = findViewById(R.id.hats_9);
        hat9Image.setOnClickListener(this);
        hat10Image = findViewById(R.id.hats_10);
        hat10Image.setOnClickListener(this);
        glass1Image = findViewById(R.id.glass_1);
        glass1Image.setOnClickListener(this);
        glass2Image = findViewById(R.id.glass_2);
        glass2Image.setOnClickListener(this);
        glass3Image = findViewById(R.id.glass_3);
        glass3Image.setOnClickListener(this);
        glass4Image = findViewById(R.id.glass_4);
        glass4Image.setOnClickListener(this);
        glass5Image = findViewById(R.id.glass_5);
        glass5Image.setOnClickListener(this);
        glass6Image = findViewById(R.id.glass_6);
        glass6Image.setOnClickListener(this);
        glass7Image = findViewById(R.id.glass_7);
        glass7Image.setOnClickListener(this);
        glass8Image = findViewById(R.id.glass_8);
        glass8Image.setOnClickListener(this);
        glass9Image = findViewById(R.id.glass_9);
        glass9Image.setOnClickListener(this);
        glass10Image = findViewById(R.id.glass_10);
        glass10Image.setOnClickListener(this);
        // Attaches a MultiTouchListener to the overlay view; this is the step that needs
        // overlayImage found before initialization() runs.
        overlayImage.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Looks up the scroll rows and the canvas layout that done, save and the tabs capture from. It
     * runs in onCreate, before any click can reach those cases.
     */
    private void layoutInitial(){
        suitDressScroll = findViewById(R.id.layout_suit_dress_1);
        dresses2Scroll = findViewById(R.id.layout_dresses_2);
        hatsScroll = findViewById(R.id.layout_hats);
        glassScroll = findViewById(R.id.layout_glass);
        canvasLayout = findViewById(R.id.ral1);
    }

    /**
     * Loads into whichever ad the field holds at call time, so the field must be non-null;
     * onCreate creates the ad before the first call.
     */
    private void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows an ad only once it has finished loading, so a pick made while the ad is still loading
     * goes on without one.
     */
    private void showInterstitialAd(){
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // This still acts on the ad just shown, because the field changes only on the next
            // line. The new ad gets its load from the shown ad's onAdClosed.
            loadInterstitialAd();
            interstitialAd = createNewInterstitialAd();
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before finishing. The No button has no listener and only dismisses the dialog, so
        // the editor stays open.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Editor")
                .setMessage("Are you sure you want to close Jasprit Bumrah Selfie?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }

                }).setNegativeButton("No", null).show();
    }

    @Override
    public void onClick(View v) {
        // Overlay cases break to the shared tail after the switch, while tabs and action buttons
        // return and skip it.
        switch (v.getId()){
            // Only every other item calls showInterstitialAd(), so not every pick can show an ad.
            case R.id.suit_dress_1:
                showInterstitialAd();
                // Visibility is set on each pick because done makes the overlay INVISIBLE and
                // change_back can make it GONE.
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a1);
                break;
            case R.id.suit_dress_2:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a2);
                break;
            case R.id.suit_dress_3:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a3);
                break;
            case R.id.suit_dress_4:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a4);
                break;
            case R.id.suit_dress_5:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a5);
                break;
            case R.id.suit_dress_6:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a6);
                break;
            case R.id.suit_dress_7:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a7);
                break;
            case R.id.suit_dress_8:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a8);
                break;
            case R.id.suit_dress_9:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a9);
                break;
            case R.id.suit_dress_10:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a10);
                break;
            // Ids jump from 10 to 13 while the drawables continue from a11, so id and drawable
            // numbers differ from here on: suit_dress_13 shows a11, and suit_dress_22 shows a20.
            case R.id.suit_dress_13:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a11);
                break;
            case R.id.suit_dress_14:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a12);
                break;
            case R.id.suit_dress_15:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a13);
                break;
            case R.id.suit_dress_16:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a14);
                break;
            case R.id.suit_dress_17:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a15);
                break;
            case R.id.suit_dress_18:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a16);
                break;
            case R.id.suit_dress_19:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a17);
                break;
            case R.id.suit_dress_20:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a18);
                break;
            case R.id.suit_dress_21:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a19);
                break;
            case R.id.suit_dress_22:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a20);
                break;

            // Hats use drawables a31 to a40, and the ad is shown on the odd-numbered hats.
            case R.id.hats_1:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a31);
                break;
            case R.id.hats_2:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a32);
                break;
            case R.id.hats_3:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a33);
                break;
            case R.id.hats_4:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a34);
                break;
            case R.id.hats_5:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a35);
                break;
            case R.id.hats_6:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a36);
                break;
            case R.id.hats_7:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a37);
                break;
            case R.id.hats_8:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a38);
                break;
            case R.id.hats_9:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a39);
                break;
            case R.id.hats_10:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a40);
                break;
            // Glasses use a21 to a30, so in drawable numbering they sit between the suits and the
            // hats.
            case R.id.glass_1:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a21);
                break;
            case R.id.glass_2:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a22);
                break;
            case R.id.glass_3:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a23);
                break;
            case R.id.glass_4:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a24);
                break;
            case R.id.glass_5:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a25);
                break;
            case R.id.glass_6:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a26);
                break;
            case R.id.glass_7:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a27);
                break;
            case R.id.glass_8:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a28);
                break;
            case R.id.glass_9:
                showInterstitialAd();
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a29);
                break;
            case R.id.glass_10:
                overlayImage.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(R.drawable.a30);
                break;
            // Each tab shows its own panel and hides the other three, then returns without
            // touching the done button.
            case R.id.image_1:
                framesPanel.setVisibility(View.VISIBLE);
                dressesPanel.setVisibility(View.INVISIBLE);
                framesGlassPanel.setVisibility(View.INVISIBLE);
                framesHatsPanel.setVisibility(View.INVISIBLE);
                // Turns the drawing cache on ahead of a capture; done and takeScreenshot also turn
                // it on themselves.
                canvasLayout.setDrawingCacheEnabled(true);
                return;
            case R.id.image_2:
                framesPanel.setVisibility(View.INVISIBLE);
                dressesPanel.setVisibility(View.VISIBLE);
                framesGlassPanel.setVisibility(View.INVISIBLE);
                framesHatsPanel.setVisibility(View.INVISIBLE);
                canvasLayout.setDrawingCacheEnabled(true);
                return;
            case R.id.image_3:
                framesPanel.setVisibility(View.INVISIBLE);
                dressesPanel.setVisibility(View.INVISIBLE);
                framesGlassPanel.setVisibility(View.VISIBLE);
                framesHatsPanel.setVisibility(View.INVISIBLE);
                canvasLayout.setDrawingCacheEnabled(true);
                return;
            case R.id.image_4:
                framesPanel.setVisibility(View.INVISIBLE);
                dressesPanel.setVisibility(View.INVISIBLE);
                framesGlassPanel.setVisibility(View.INVISIBLE);
                framesHatsPanel.setVisibility(View.VISIBLE);
                canvasLayout.setDrawingCacheEnabled(true);
                return;
            // Captures the canvas with the current overlay drawn on it.
            case R.id.done:
                canvasLayout.setDrawingCacheEnabled(true);
                canvasLayout.buildDrawingCache(true);
                // Bitmap.createBitmap copies the cache, so the stored entry keeps its pixels after
                // the cache is switched off two lines below.
                Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                selectedImage.setImageBitmap(bitmap);
                canvasLayout.setDrawingCacheEnabled(false);
                doneButton.clearAnimation();
                doneButton.setVisibility(View.GONE);
                // The overlay is hidden once it has been captured into the bitmap, so it is not
                // drawn again over the composite.
                overlayImage.setVisibility(View.INVISIBLE);
                // Each done pushes one entry. For example, two dones give [b1, b2], and one
                // change_back then shows b1.
                bitmapHistory.add(bitmap);
                // Lets the next change_back undo this capture rather than hide an overlay.
                undoEnabled = true;
                return;
            case R.id.save:
                // Counts taps on save, even if the user then picks "No". Share also checks
                // savedFile, which is only set once a save has written its file.
                saveCount += 1;
                // Nothing is written until the user picks Yes, and the ad is shown only after the
                // save attempt.
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Save")
                        .setMessage("Are you sure you want to save it?\nSDCard/Jasprit Bumrah Selfie")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // takeScreenshot hands over the layout's live drawing cache, and
                                // saveBitmap compresses it straight away.
                                saveBitmap(takeScreenshot());
                                showInterstitialAd();
                            }

                        }).setNegativeButton("No", null).show();

                return;
            case R.id.share:
                // A non-null savedFile already means a save finished, since saveBitmap sets it
                // only after the write.
                if (saveCount >= 1 && savedFile != null) {
                    Intent shareIntent = createShareIntent();
                    startActivity(shareIntent);
                } else {
                    Toast.makeText(Men_Suit_Activity.this, "First save picture then click to share !", Toast.LENGTH_SHORT).show();
                }
                return;
            // Trace with history [b1, b2]: the first tap removes b2 and shows b1. The second tap
            // finds size 1, restores Man_Suit_Image.image and clears the list. Later taps find
            // size 0, take the same else branch and keep the original.
            case R.id.change_back:
                // When an overlay was just picked, undoEnabled is false, so the tap hides that
                // overlay and leaves the base image as it was.
                if (undoEnabled) {
                    if (bitmapHistory.size() > 1) {
                        bitmapHistory.remove(bitmapHistory.size() - 1);
                        currentBitmap = bitmapHistory.get(bitmapHistory.size() - 1);
                        selectedImage.setImageBitmap(currentBitmap);
                    } else {
                        currentBitmap = Man_Suit_Image.image;
                        selectedImage.setImageBitmap(currentBitmap);
                        bitmapHistory.clear();
                    }
                } else overlayImage.setVisibility(View.GONE);
                // Set on both paths, so after hiding an overlay the next tap undoes a capture.
                undoEnabled = true;
                return;
            default:
                return;
        }
        // Reached only from the overlay cases. It brings "done" back into view after a previous
        // "done" hid it, and it shows the first dresses scroll.
        doneButton.setVisibility(View.VISIBLE);
        // Because dropAnimation fills after, the button keeps the animation's end state. Done
        // calls clearAnimation before hiding it.
        doneButton.startAnimation(dropAnimation);
        suitDressScroll.setVisibility(View.VISIBLE);
        // Marks an overlay as pending, so change_back removes it before undoing any capture.
        undoEnabled = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view looked up below lives in this layout, so the lookups must come after
        // setContentView.
        setContentView(R.layout.activity_main);
        // The ad must be created before loadInterstitialAd(), which loads into this field.
        interstitialAd = createNewInterstitialAd();
        loadInterstitialAd();
        // Found here, before initialization(), because initialization() attaches its touch
        // listener.
        overlayImage = findViewById(R.id.setimagemalitry);
        selectedImage = findViewById(R.id.selected_image);
        // currentBitmap keeps the starting image for undo.
        currentBitmap = Man_Suit_Image.image;
        selectedImage.setImageBitmap(currentBitmap);
        imageUri = Man_Suit_Image.imgUri;
        // setImageURI runs after setImageBitmap, so the URI image replaces the bitmap as what the
        // view shows.
        selectedImage.setImageURI(imageUri);
        // Both calls only bind views and listeners; nothing is captured until the user taps.
        initialization();
        layoutInitial();
        // reset and setFillAfter(true) keep the done button where the drop ends instead of letting
        // it jump back.
        dropAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_drop_button_a);
        dropAnimation.reset();
        dropAnimation.setFillAfter(true);
    }

    /**
     * Writes into a "Jasprit Bumrah Selfie" folder at the external storage root, creating it if
     * missing. A millisecond timestamp name gives each save a new file. A failed write is printed
     * and told to the user; savedFile and the success toast wait until the file is written.
     */
    public void saveBitmap(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/Jasprit Bumrah Selfie/");
        if(!folder.exists()){
            folder.mkdirs();
        }
        File file = new File(folder,"IMG_" + System.currentTimeMillis()+".jpg");
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // Compression at JPEG quality 100 can return false; turning that into an IOException
            // sends it to the same "save failed" toast as a write error.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream)) {
                throw new IOException("the bitmap could not be written");
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // Only a written file is kept for share.
            savedFile = file;
            Toast.makeText(Men_Suit_Activity.this, "saved successfully", Toast.LENGTH_SHORT).show();
        }catch (Exception exception){
            exception.printStackTrace();
            Toast.makeText(Men_Suit_Activity.this, "save failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the layout's own drawing cache without copying it and leaves the cache on. The save
     * path uses the bitmap at once, whereas done copies the cache before switching it off.
     */
    public Bitmap takeScreenshot() {
        canvasLayout.setDrawingCacheEnabled(true);
        return canvasLayout.getDrawingCache();
    }
}
