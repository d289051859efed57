/*
 * Asks the system content picker for any image as soon as it is created. When the pick comes back,
 * it decodes the image into the static image field, keeps its Uri in imgUri and then starts
 * Men_Suit_Activity, so both fields are set before the editor runs. The fields outlive this
 * activity, which finishes itself whatever the result.
 */
package com.belbetec.jasprit.bumrah.selfiewithbumrah.wallpapers.cricket.worldcup.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

/**
 * The app's start: asks for a photo and opens the editor on it. The editor reads the picked photo
 * from image and imgUri.
 */
public class Man_Suit_Image extends Activity {
    /**
     * Echoed back to onActivityResult, where it tells this pick's result apart from any other.
     */
    static final int PICK_IMAGE = 1;
    public static Bitmap image;
    public static Uri imgUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * A picked photo opens the editor; a cancelled pick, or one that cannot be read, closes the app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                image = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                // A missing file throws in openInputStream before either static field is assigned,
                // so both keep what they held before.
                imgUri = data.getData();
                startActivity(new Intent(this, Men_Suit_Activity.class));
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            }
        }
        // Runs on every path, so leaving the editor with back ends the app instead of returning
        // here.
        finish();
    }
}
