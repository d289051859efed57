/*
 * Drives the editor through Robolectric the way a user does. Each test starts from StartApp.launch
 * on a fresh 200×150 grey PNG, so the picker round trip, the decode in Man_Suit_Image and the
 * editor's start have all run before any check. Clicks and dialog answers idle the main looper
 * afterwards, so posted work is done by the time assertions read views, bitmapHistory snapshots,
 * toasts and started intents. Native graphics mode gives bitmaps real pixels, which the flatten
 * and save checks compare.
 */
package com.belbetec.jasprit.bumrah.selfiewithbumrah.wallpapers.cricket.worldcup.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The jobs of the editor, each run from the app's start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File photo;
    private Men_Suit_Activity editor;

    @Before
    public void startOnAPhoto() throws Exception {
        // Width 200 is what the first test looks for; grey is the colour a flattened canvas keeps
        // wherever no item was laid.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        photo = folder.newFile("photo.png");
        try (FileOutputStream stream = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        editor = StartApp.launch(photo);
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Flushes messages that the click posted, so their effects are visible to the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerLatestDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap bitmapOf(ImageView view) {
        // The cast holds only while the view shows a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap drawable(int id) {
        // Loads the resource anew, so it gives a different Bitmap object, and callers compare
        // pixels with sameAs rather than identity.
        return ((BitmapDrawable) editor.getDrawable(id)).getBitmap();
    }

    private File[] savedFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Jasprit Bumrah Selfie").listFiles();
        // listFiles gives null when the folder is missing or is a plain file, and the empty array
        // lets counts read 0 before any save.
        return files == null ? new File[0] : files;
    }

    /** A touch on the canvas ral1, in its coordinates, with one finger per pair of numbers. */
    private void touch(int action, float... xy) {
        // An odd trailing number is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // Every event has time 0, one pressure and the touchscreen as its source. It is sent to
        // ral1, the container, so hit testing picks the child under the first finger.
        view(R.id.ral1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /** Drags with one finger from (x, y) to (x + 30, y + 20). */
    private void drag(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(MotionEvent.ACTION_UP, x + 30, y + 20);
    }

    @Test
    public void startOpensTheEditorOnThePickedPhoto() {
        assertEquals(Uri.fromFile(photo), Man_Suit_Image.imgUri);
        assertEquals(200, Man_Suit_Image.image.getWidth());
        assertEquals(200, ((ImageView) view(R.id.selected_image)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void cancelledPickClosesTheApp() {
        // Built directly rather than through launch so that the pick can be answered with a
        // cancel; setup runs onCreate, which starts the pick.
        Man_Suit_Image start = Robolectric.buildActivity(Man_Suit_Image.class).setup().get();
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult calls onActivityResult at once, with no looper step needed.
        shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(start.isFinishing());
        // Null means no editor was started.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void eachCategoryShowsExactlyItsPanel() {
        int[] buttons = {R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4};
        int[] panels = {R.id.frames, R.id.dresses_2, R.id.frames_glass, R.id.frames_hats};
        // The order is not sequential, so each click must also hide whichever panel the previous
        // click showed.
        for (int shown : new int[] {3, 1, 2, 0}) {
            click(buttons[shown]);
            for (int panel = 0; panel < panels.length; panel++) {
                assertEquals(panel == shown, view(panels[panel]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void eachItemLaysItsDrawableOverThePhoto() {
        // Item ids and drawables do not share numbers, so this table, not the names, is the
        // mapping under test; each group is sampled at its ends.
        int[][] itemToDrawable = {{R.id.suit_dress_1, R.drawable.a1}, {R.id.suit_dress_10, R.drawable.a10},
                {R.id.suit_dress_13, R.drawable.a11}, {R.id.suit_dress_22, R.drawable.a20},
                {R.id.glass_1, R.drawable.a21}, {R.id.glass_10, R.drawable.a30},
                {R.id.hats_1, R.drawable.a31}, {R.id.hats_10, R.drawable.a40}};
        ImageView overlay = (ImageView) view(R.id.setimagemalitry);
        for (int[] pair : itemToDrawable) {
            click(pair[0]);
            assertEquals(View.VISIBLE, overlay.getVisibility());
            assertTrue(bitmapOf(overlay).sameAs(drawable(pair[1])));
        }
        // Laying any item brings up done, the step that flattens it.
        assertEquals(View.VISIBLE, view(R.id.done).getVisibility());
    }

    @Test
    public void oneFingerDragsAndTwoFingersScaleAndTurnTheOverlay() {
        click(R.id.hats_1);
        View overlay = view(R.id.setimagemalitry);
        // Before the first drag the translation is zero, so the layout bounds give the centre as
        // it is shown.
        int x = (overlay.getLeft() + overlay.getRight()) / 2, y = (overlay.getTop() + overlay.getBottom()) / 2;
        drag(x, y);
        // The drag moves the overlay by exactly the finger's (30, 20), which holds only because
        // the listener reads points outside the view's own moving frame.
        assertEquals(30, overlay.getTranslationX(), 0.01);
        assertEquals(20, overlay.getTranslationY(), 0.01);
        // The touches that follow must land where the overlay now is, or hit testing would not
        // route them to it.
        x += 30;
        y += 20;

        touch(MotionEvent.ACTION_DOWN, x, y);
        // The pointer index shifted into the action makes the new finger pointer 1: spread 20,
        // angle 0°.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, x + 20, y);
        // This first move gives spread 40 and angle 90°, that is scale 2 and rotation 90.
        touch(MotionEvent.ACTION_MOVE, x, y, x, y + 40);
        // Spread 40·√2 over the starting 20 gives scale 2√2; atan2(40, −40) gives 135°, which is
        // measured from the start, not added to the 90.
        touch(MotionEvent.ACTION_MOVE, x, y, x - 40, y + 40);
        assertEquals(2 * Math.sqrt(2), overlay.getScaleX(), 0.01);
        assertEquals(135, overlay.getRotation(), 0.01);
        // Pinching never writes the translation, and the dragging flag stays off while two fingers
        // are down.
        assertEquals(30, overlay.getTranslationX(), 0.01);
    }

    @Test
    public void doneFlattensTheOverlayWhereTheUserLeftIt() {
        click(R.id.glass_1);
        View overlay = view(R.id.setimagemalitry);
        int x = (overlay.getLeft() + overlay.getRight()) / 2, y = (overlay.getTop() + overlay.getBottom()) / 2;
        drag(x, y);
        click(R.id.done);

        // One done makes one snapshot, and the editor shows that same Bitmap object, not a copy.
        assertEquals(1, editor.bitmapHistory.size());
        Bitmap snapshot = editor.bitmapHistory.get(0);
        assertSame(snapshot, bitmapOf((ImageView) view(R.id.selected_image)));
        // The dragged overlay's new centre must hold the item's own pixel and its old centre the
        // photo's grey, which shows the flatten used the translation.
        assertEquals(drawable(R.drawable.a21).getPixel(48, 48), snapshot.getPixel(x + 30, y + 20));
        assertEquals(Color.GRAY, snapshot.getPixel(x, y));
        // After done the overlay is INVISIBLE, while an undo before done leaves it GONE.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(View.GONE, view(R.id.done).getVisibility());
    }

    @Test
    public void doneComesBackForTheNextItem() {
        click(R.id.suit_dress_2);
        click(R.id.done);
        click(R.id.hats_2);
        assertEquals(View.VISIBLE, view(R.id.done).getVisibility());
        click(R.id.done);
        assertEquals(2, editor.bitmapHistory.size());
    }

    @Test
    public void undoHidesAnOverlayNotYetFlattened() {
        click(R.id.suit_dress_2);
        click(R.id.change_back);
        // An undo before done only hides the overlay and takes nothing from the history.
        assertEquals(View.GONE, view(R.id.setimagemalitry).getVisibility());
        assertTrue(editor.bitmapHistory.isEmpty());
    }

    @Test
    public void undoStepsBackThroughTheSnapshotsToThePickedPhoto() {
        click(R.id.suit_dress_2);
        click(R.id.done);
        click(R.id.hats_2);
        click(R.id.done);
        Bitmap first = editor.bitmapHistory.get(0);
        ImageView selected = (ImageView) view(R.id.selected_image);

        // Undo drops the newest snapshot and shows the one before it.
        click(R.id.change_back);
        assertEquals(1, editor.bitmapHistory.size());
        assertSame(first, bitmapOf(selected));
        click(R.id.change_back);
        assertTrue(editor.bitmapHistory.isEmpty());
        // Once the history is empty, undo shows the picked photo's own Bitmap again.
        assertSame(Man_Suit_Image.image, bitmapOf(selected));
    }

    @Test
    public void saveWritesTheCanvasOnlyOnYes() {
        click(R.id.save);
        // Declining the dialog must not create the folder's file.
        answerLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, savedFiles().length);

        click(R.id.save);
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        // The name is IMG_, digits and .jpg.
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.jpg"));
        assertTrue(saved[0].length() > 0);
        assertEquals("saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndLeavesNothingToShare() throws Exception {
        // A plain file where the folder should be makes the write fail.
        Environment.getExternalStorageDirectory().mkdirs();
        // createNewFile gives false if the path exists, so this also proves the test starts with
        // no folder.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Jasprit Bumrah Selfie").createNewFile());
        click(R.id.save);
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("save failed", ShadowToast.getTextOfLatestToast());
        click(R.id.share);
        // A failed save records nothing, so share still asks for a save first.
        assertEquals("First save picture then click to share !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareAsksForASaveFirstThenSendsTheSavedFile() {
        click(R.id.share);
        assertEquals("First save picture then click to share !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        click(R.id.save);
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        click(R.id.share);
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Shared as a content Uri, not a file Uri, under the package name plus .provider, and its
        // last segment names the saved file.
        assertEquals("content", stream.getScheme());
        assertEquals(editor.getPackageName() + ".provider", stream.getAuthority());
        assertEquals(savedFiles()[0].getName(), stream.getLastPathSegment());
    }

    @Test
    public void backClosesTheEditorOnlyOnYes() {
        // Back opens a dialog instead of finishing; only the positive answer ends the editor.
        editor.onBackPressed();
        answerLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }
}
