/*
 * Drives the editor the way a user would, through clicks, touch events sent to the window and
 * activity results, then checks what appears on screen, in files and in broadcasts. openWithPhoto
 * writes a small red PNG to a temporary file and registers MediaProvider to serve it under the
 * authority media.test. It then opens the editor with an ACTION_EDIT intent for a URI there. The
 * helpers run the main looper after each action, so work the editor posts has finished before the
 * assertions. Tests that need no photo use open, which starts the editor with no intent data.
 */
package elision.FunnyFC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import elision.FunnyFC.sticker.StickerImageView;
import elision.FunnyFC.sticker.StickerTextView;
import elision.photocollagedeveloper.FunnyFaceC.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;

import javax.imageio.ImageIO;

/** The editor's jobs, driven through Frame_Selected as a user would. */
@RunWith(RobolectricTestRunner.class)
public class Frame_SelectedTest {

    /**
     * Shared with MediaProvider, which Robolectric creates without arguments; openWithPhoto must
     * set it before the provider is queried.
     */
    private static File photo;

    /** Stands in for the device's media store: the DATA column and the file for one photo. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, projection or selection, gets one row whose DATA
            // column holds the photo's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo.getAbsolutePath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every URI opens the same photo file, read only.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes change nothing: insert gives null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, so clicks and callbacks the editor posts have
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Frame_Selected open() {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before a test touches them.
        return Robolectric.buildActivity(Frame_Selected.class).setup().get();
    }

    /** Opens the editor as Android hands it a photo, and waits until the image loader has shown it. */
    private static Frame_Selected openWithPhoto() throws Exception {
        photo = File.createTempFile("photo", ".png");
        // A solid 40 by 30 picture, so any pixel of it as shown can be checked against pure red.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(MediaProvider.class, "media.test");
        Intent edit = new Intent(Intent.ACTION_EDIT).setDataAndType(Uri.parse("content://media.test/images/1"), "image/*");
        Frame_Selected activity = Robolectric.buildActivity(Frame_Selected.class, edit).setup().get();
        ImageView galleryImage = activity.findViewById(R.id.select_gal);
        // The photo loads off the main thread. This polls up to 200 times with 10 ms sleeps, about
        // two seconds, and returns even if nothing appeared, leaving the test's own checks to
        // fail.
        for (int i = 0; i < 200 && galleryImage.getDrawable() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        return activity;
    }

    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the middle of the view: a 64 by 64 view at 100, 200 gives 132,
        // 232.
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** Sends one touch event to the window at x, y, as a finger would. */
    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Going through the decor view runs the normal hit testing, so the event reaches whichever
        // view is on top at that point.
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(Activity activity, View view) {
        float[] at = centre(view);
        touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(activity, MotionEvent.ACTION_UP, at[0], at[1]);
        idle();
    }

    private static void drag(Activity activity, View view, float dx, float dy) {
        float[] at = centre(view);
        touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // The finger passes a halfway point on the way, so a drag of 30, 20 moves by 15, 10 and
        // then by another 15, 10.
        touch(activity, MotionEvent.ACTION_MOVE, at[0] + dx / 2, at[1] + dy / 2);
        touch(activity, MotionEvent.ACTION_MOVE, at[0] + dx, at[1] + dy);
        touch(activity, MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy);
        idle();
    }

    private static void click(Activity activity, int id) {
        // performClick calls the click listener directly, without any touch events.
        activity.findViewById(id).performClick();
        idle();
    }

    private static boolean shows(ImageView view, int drawableId) {
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), drawableId);
        // Compares the pixels of the shown bitmap with the resource decoded again; it throws if
        // the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }

    private static View lastSticker(Frame_Selected activity) {
        // The newest child of the canvas, which these tests take to be the sticker just added.
        return activity.canvas.getChildAt(activity.canvas.getChildCount() - 1);
    }

    /** Adds a sticker as a user would: opens the eye strip and taps its third thumbnail. */
    private static StickerImageView addEyeSticker(Frame_Selected activity) {
        click(activity, R.id.eye);
        RecyclerView strip = activity.findViewById(R.id.eye_view);
        // The third thumbnail is position 2, which the next test expects to show eye_03.
        tap(activity, strip.getChildAt(2));
        return (StickerImageView) lastSticker(activity);
    }

    @Test
    public void opensThePhotoHandedToIt() throws Exception {
        Frame_Selected activity = openWithPhoto();

        ImageView galleryImage = activity.findViewById(R.id.select_gal);
        // Draws the image view into a bitmap of its own size and reads its centre pixel.
        Bitmap shown = Bitmap.createBitmap(galleryImage.getWidth(), galleryImage.getHeight(), Bitmap.Config.ARGB_8888);
        galleryImage.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void withoutPhotoEmojiBrightnessAndSaveAskForOne() {
        Frame_Selected activity = open();

        for (int id : new int[]{R.id.emoji, R.id.bright, R.id.save}) {
            // Cleared on every pass so the check sees only the toast from this click.
            ShadowToast.reset();
            click(activity, id);
            assertEquals("Plase Select Image", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.emoji_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.seek).getVisibility());
        // None of the three clicks may start another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backFinishes() {
        Frame_Selected activity = open();

        click(activity, R.id.ivBack);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void stickerStripTogglesAndItsThumbnailAddsThatSticker() {
        Frame_Selected activity = open();
        click(activity, R.id.lips);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lips_view).getVisibility());
        // The panels share one flag, so this tap only closes the open strip.
        click(activity, R.id.eye);
        assertEquals(View.GONE, activity.findViewById(R.id.lips_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.eye_view).getVisibility());

        StickerImageView sticker = addEyeSticker(activity);

        // Unlike the emoji strip below, the eye strip stays open after a pick.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eye_view).getVisibility());
        // Child 1 is the sticker's content, after the border at 0.
        assertTrue(shows((ImageView) sticker.getChildAt(1), R.drawable.eye_03));
    }

    @Test
    public void emojiPickAddsStickerAndClosesStrip() throws Exception {
        Frame_Selected activity = openWithPhoto();
        click(activity, R.id.emoji);
        RecyclerView strip = activity.findViewById(R.id.emoji_view);
        assertEquals(View.VISIBLE, strip.getVisibility());

        // The fifth thumbnail, position 4, adds emoji5.
        tap(activity, strip.getChildAt(4));

        assertEquals(View.GONE, strip.getVisibility());
        StickerImageView sticker = (StickerImageView) lastSticker(activity);
        assertTrue(shows((ImageView) sticker.getChildAt(1), R.drawable.emoji5));
    }

    @Test
    public void effectThumbnailShowsItsOverlay() {
        Frame_Selected activity = open();
        click(activity, R.id.effect);
        RecyclerView strip = activity.findViewById(R.id.effect_view);

        tap(activity, strip.getChildAt(3));

        // Position 3 of the effect strip puts o3 into the overlay view.
        assertTrue(shows((ImageView) activity.findViewById(R.id.effect_h), R.drawable.o3));
    }

    @Test
    public void textFromTextScreenBecomesATextSticker() {
        Frame_Selected activity = open();
        click(activity, R.id.text);
        // The text button starts Text_screen for a result, and that same intent is used to build
        // the screen below.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Text_screen.class.getName(), started.getComponent().getClassName());

        Text_screen textScreen = Robolectric.buildActivity(Text_screen.class, started).setup().get();
        ((TextView) textScreen.findViewById(R.id.text_input)).setText("Hello");
        ((RadioGroup) textScreen.findViewById(R.id.font_group)).check(R.id.font_serif);
        ((RadioGroup) textScreen.findViewById(R.id.color_group)).check(R.id.color_red);
        click(textScreen, R.id.done);
        assertTrue(textScreen.isFinishing());
        Intent result = shadowOf(textScreen).getResultIntent();
        // Text_screen builds the path from the checked button's label, so this holds only while
        // the serif button reads DejaVuSerif.
        assertEquals("fonts/DejaVuSerif.ttf", result.getStringExtra("fonts"));
        // Hands the result back to the editor as Android would on return from Text_screen.
        shadowOf(activity).receiveResult(started, shadowOf(textScreen).getResultCode(), result);

        TextView text = (TextView) ((StickerTextView) lastSticker(activity)).getChildAt(1);
        assertEquals("Hello", text.getText().toString());
        // The red button's text colour, carried in the color extra, becomes the sticker's text
        // colour.
        assertEquals(0xFFD32F2F, text.getCurrentTextColor());
    }

    @Test
    public void brightnessBarFiltersThePhoto() throws Exception {
        Frame_Selected activity = openWithPhoto();
        click(activity, R.id.bright);
        SeekBar seekBar = activity.findViewById(R.id.seek);
        assertEquals(View.VISIBLE, seekBar.getVisibility());

        // Setting progress calls the bar's change listener, as a drag of the thumb would.
        seekBar.setProgress(40);

        ImageView galleryImage = activity.findViewById(R.id.select_gal);
        // PorterDuffColorFilter equality compares colour and mode, so this checks that the photo
        // carries exactly the filter for 40.
        assertEquals(Frame_Selected.brightnessFilter(40), galleryImage.getColorFilter());
    }

    @Test
    public void brightnessFilterLightensAbove100AndDarkensBelow() {
        // Worked values: 150 lays white at alpha 127 over the picture, and 100 lays fully
        // transparent white and so changes nothing. 0 paints opaque black only where the picture
        // already has pixels.
        assertEquals(new PorterDuffColorFilter(Color.argb(127, 255, 255, 255), PorterDuff.Mode.SRC_OVER),
                Frame_Selected.brightnessFilter(150));
        assertEquals(new PorterDuffColorFilter(Color.argb(0, 255, 255, 255), PorterDuff.Mode.SRC_OVER),
                Frame_Selected.brightnessFilter(100));
        assertEquals(new PorterDuffColorFilter(Color.argb(255, 0, 0, 0), PorterDuff.Mode.SRC_ATOP),
                Frame_Selected.brightnessFilter(0));
    }

    @Test
    public void canvasTapHidesHandlesAndTouchShowsThem() {
        Frame_Selected activity = open();
        StickerImageView sticker = addEyeSticker(activity);
        View deleteHandle = sticker.getChildAt(2);
        assertEquals(View.VISIBLE, deleteHandle.getVisibility());

        float[] belowSticker = centre(activity.canvas);
        // Moves the point from the canvas's centre to 5 px above its bottom edge, clear of the
        // centred sticker, so the touch lands on the canvas itself.
        belowSticker[1] += activity.canvas.getHeight() / 2f - 5;
        touch(activity, MotionEvent.ACTION_DOWN, belowSticker[0], belowSticker[1]);
        touch(activity, MotionEvent.ACTION_UP, belowSticker[0], belowSticker[1]);
        idle();
        assertEquals(View.GONE, deleteHandle.getVisibility());
        // Child 0, the border, is hidden with the handles.
        assertEquals(View.GONE, sticker.getChildAt(0).getVisibility());

        // The tap lands on the sticker's content, which passes it up to the sticker, and the down
        // shows the handles again.
        tap(activity, sticker);
        assertEquals(View.VISIBLE, deleteHandle.getVisibility());
    }

    @Test
    public void stickerDragsResizesAndDeletes() {
        Frame_Selected activity = open();
        StickerImageView sticker = addEyeSticker(activity);
        float x = sticker.getX();
        int width = sticker.getWidth();

        drag(activity, sticker, 30, 20);
        // The sticker follows the finger by the full 30 px; the tolerance absorbs rounding of the
        // float position.
        assertEquals(x + 30, sticker.getX(), 0.5f);

        // Child 3 is the resize handle. Each of the two 10 px moves grows the width by 20 px,
        // since the sticker grows twice the drag.
        drag(activity, sticker.getChildAt(3), 20, 20);
        assertTrue(sticker.getWidth() > width);

        tap(activity, sticker.getChildAt(2));
        // Child 2 is the delete handle; -1 means the sticker has left the canvas.
        assertEquals(-1, activity.canvas.indexOfChild(sticker));
    }

    /** Saves an edited photo and returns the intent that opens the share page. */
    private static Intent save(Frame_Selected activity) {
        click(activity, R.id.save);
        // Null when saving started no screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void saveWritesTheCanvasAsJpegAndOpensSharePage() throws Exception {
        Frame_Selected activity = openWithPhoto();

        Intent share = save(activity);

        File saved = new File(share.getStringExtra("imageresult"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME), saved.getParentFile());
        // The file sits in the app's folder at the root of external storage, named Image- then
        // digits then .JPEG.
        assertTrue(saved.getName().matches("Image-\\d+\\.JPEG"));
        // ImageIO reads the file straight from disk, so the width proves the whole canvas was
        // written at its own size.
        assertEquals(activity.canvas.getWidth(), ImageIO.read(saved).getWidth());
        assertEquals(Share_page.class.getName(), share.getComponent().getClassName());
        assertEquals("Saved ", ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        // The first broadcast asks the media scanner to index the new file by its file URI.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveThatCannotWriteStaysOnTheEditor() throws Exception {
        Frame_Selected activity = openWithPhoto();
        // A plain file where the folder should be: the folder can't be made, so the write fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME).createNewFile());

        // No share page is started when the write fails.
        assertNull(save(activity));

        assertEquals("Not saved", ShadowToast.getTextOfLatestToast());
        // Nothing is announced to the media scanner either.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sharePageShowsTheSavedPictureAndSharesIt() throws Exception {
        Intent share = save(openWithPhoto());
        Share_page sharePage = Robolectric.buildActivity(Share_page.class, share).setup().get();
        assertNotNull(((ImageView) sharePage.findViewById(R.id.saved_image)).getDrawable());

        click(sharePage, R.id.share);

        Intent chooser = shadowOf(sharePage).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The share sends the very file the editor saved.
        assertEquals(Uri.fromFile(new File(share.getStringExtra("imageresult"))), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void bannerHidesWhenNoAdLoads() {
        Frame_Selected activity = open();

        // The test expects the banner gone right after setup, with the editor still running.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
