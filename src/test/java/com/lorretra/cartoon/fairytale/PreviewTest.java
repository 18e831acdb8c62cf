/*
 * Tests the Preview screen and its PhotoRenderer under Robolectric with native graphics. Controls
 * are moved through the views and the renderer's fields are read back. Colours are compared with a
 * small tolerance, either at a rendered view's centre or on a solid test photo drawn by drawn.
 * Folders and photos are created through WallpaperEngineTest.photos, and settle polls the main
 * looper until the folder adapter has the expected number of entries. The last test opens the
 * confirm dialog and checks what each button keeps or saves in lwp_settings.
 */
package com.lorretra.cartoon.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest
{
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file WallpaperEngine.loadSettings reads, so the tests can check
     * what Preview saves.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("lwp_settings", 0);

    @Rule
    public final Wallpapers wallpapers = new Wallpapers();

    /**
     * The intent gives Preview the prepared lwp folder, and settle waits for the folder scan to
     * finish.
     */
    private Preview open(int folders) throws InterruptedException
    {
        Intent intent = new Intent().putExtra("lwp", AppUtils.prepareLwp("fairytale"));
        Preview preview = Robolectric.buildActivity(Preview.class, intent).setup().get();
        settle(preview, folders);
        return preview;
    }

    private static void settle(Preview preview, int folders) throws InterruptedException
    {
        // Polls up to 100 times at 50 ms, about 5 s in all, running posted main-thread work each
        // time; the assert then fails if the count never arrived.
        for (int i = 0; (i < 100) && (preview.adapter.getCount() != folders); i++)
        {
            Thread.sleep(50L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(folders, preview.adapter.getCount());
    }

    private static int centre(View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The view is drawn into a bitmap of its own size, and the middle pixel is returned.
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static void assertColor(int expected, int actual)
    {
        // Each colour channel may differ by up to 2, alpha must match exactly, and the hex of the
        // actual value is the failure message.
        assertTrue(Integer.toHexString(actual), (Math.abs(Color.red(expected) - Color.red(actual)) <= 2)
            && (Math.abs(Color.green(expected) - Color.green(actual)) <= 2) && (Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2)
            && (Color.alpha(expected) == Color.alpha(actual)));
    }

    /**
     * A solid 20 by 20 photo is drawn into a 100 by 100 rect, and the pixel at column x on row 50
     * is returned.
     */
    private static int drawn(PhotoRenderer renderer, int color, int x)
    {
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        renderer.drawPhoto(new Canvas(out), photo, new Rect(0, 0, 100, 100));
        return out.getPixel(x, 50);
    }

    @Test
    public void barsAndButtonsSetWhatTheRendererDraws() throws Exception
    {
        Preview p = open(0);
        PhotoRenderer r = p.renderer;
        // The four bars make up the tint as ARGB: 128, 0x11, 0x22 and 0x33 give 0x80112233.
        p.alphaSeekBar.setProgress(128);
        p.redSeekBar.setProgress(0x11);
        p.greenSeekBar.setProgress(0x22);
        p.blueSeekBar.setProgress(0x33);
        assertEquals(0x80112233, r.tintColor);
        // The assert shows alpha still at 0x80 after its bar is set to 0, while the blue change
        // comes through.
        p.alphaSeekBar.setProgress(0);
        p.blueSeekBar.setProgress(0x44);
        assertEquals(0x80112244, r.tintColor);
        // Hue is the progress shifted by 180 and wrapped at 360: 0 gives 180 and 200 gives 20.
        p.hueSeekBar.setProgress(0);
        assertEquals(180, r.hue);
        p.hueSeekBar.setProgress(200);
        assertEquals(20, r.hue);
        p.saturationSeekBar.setProgress(70);
        assertEquals(70, r.saturation);
        p.findViewById(R.id.saturationReset).performClick();
        assertEquals(0, r.saturation);
        p.valueSeekBar.setProgress(150);
        assertEquals(150, r.value);
        // The offset is the progress negated: 90 gives -90.
        p.offsetSeekBar.setProgress(90);
        assertEquals(-90, r.offset);
        p.findViewById(R.id.offsetReset).performClick();
        assertEquals(0, r.offset);

        // At scale 1 the pan bar returns to 50 and panX stays 0; once scale is 2.0, the pans are
        // progress minus 50, so 80 gives 30 and 10 gives -40.
        p.panXSeekBar.setProgress(80);
        assertEquals(50, p.panXSeekBar.getProgress());
        assertEquals(0, r.panX);
        p.scaleSeekBar.setProgress(100);
        assertEquals(2.0F, r.scale, 0.0001F);
        p.panXSeekBar.setProgress(80);
        p.panYSeekBar.setProgress(10);
        assertEquals(30, r.panX);
        assertEquals(-40, r.panY);
        p.findViewById(R.id.panXReset).performClick();
        p.findViewById(R.id.panYReset).performClick();
        assertEquals(0, r.panX);
        assertEquals(0, r.panY);

        p.showFrameButton.performClick();
        assertTrue(r.frameShown);
        assertEquals(View.GONE, p.showFrameButton.getVisibility());
        p.hidePhotoButton.performClick();
        assertTrue(r.photoHidden);
        assertEquals(View.VISIBLE, p.showPhotoButton.getVisibility());
        // Per the asserts, hiding the frame also brings the photo back and shows the show-frame
        // button again.
        p.hideFrameButton.performClick();
        assertFalse(r.frameShown);
        assertFalse(r.photoHidden);
        assertEquals(View.VISIBLE, p.showFrameButton.getVisibility());
    }

    @Test
    public void theRendererAppliesEachSettingToThePhoto()
    {
        // Built with no Preview behind it; each check samples the middle of a solid photo after
        // changing one setting and resetting the one before.
        PhotoRenderer r = new PhotoRenderer(app, null);
        assertColor(0xFFFF0000, drawn(r, 0xFFFF0000, 50));
        r.setHue(120);
        assertColor(0xFF00FF00, drawn(r, 0xFFFF0000, 50));
        r.setHue(0);
        r.setSaturation(100);
        // Saturation 100 pushes rgb(200, 100, 100) to about rgb(255, 79, 79).
        assertColor(0xFFFF4F4F, drawn(r, 0xFFC86464, 50));
        r.setSaturation(0);
        r.setValue(50);
        // Value 50 halves red to 0x80.
        assertColor(0xFF800000, drawn(r, 0xFFFF0000, 50));
        r.setValue(100);
        r.setTintColor(0x800000FF);
        // A half-alpha blue tint over red gives about rgb(127, 0, 128).
        assertColor(0xFF7F0080, drawn(r, 0xFFFF0000, 50));
        r.setTintColor(0);
        r.setPanX(50);
        // Panning by 50 leaves column 25 transparent.
        assertEquals(0, drawn(r, 0xFFFF0000, 25));
        r.setPanX(0);
        r.setFrameShown(true);
        // With the frame shown, column 1 is opaque white.
        assertEquals(0xFFFFFFFF, drawn(r, 0xFFFF0000, 1));
        r.setPhotoHidden(true);
        // A hidden photo leaves the pixel fully transparent.
        assertEquals(0, drawn(r, 0xFFFF0000, 50));
    }

    @Test
    public void theFolderListStepsThroughTheFoldersAndRefreshFindsNewOnes() throws Exception
    {
        Preview p = open(0);
        assertEquals(View.VISIBLE, p.findViewById(R.id.empty).getVisibility());
        // Each call gives the folder it filled with photos of the listed colours; Camera holds two
        // and Party holds one.
        File camera = WallpaperEngineTest.photos("DCIM/Camera", 0xFFFF0000, 0xFF00FF00);
        File party = WallpaperEngineTest.photos("Pictures/Party", 0xFF0000FF);
        p.findViewById(R.id.refresh).performClick();
        // Refresh rescans, and settle waits until both folders are listed.
        settle(p, 2);

        View row = p.adapter.getView(0, null, p.folderList);
        // A row shows the folder name with its photo count, its modified time and its full path.
        assertEquals("Camera (2)", ((TextView) row.findViewById(R.id.pathandtotal)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.lastmodified)).getText().toString().matches("2023-11-1\\d \\d\\d:\\d\\d"));
        assertEquals(camera.getPath(), ((TextView) row.findViewById(R.id.fullpath)).getText().toString());
        // The first folder is selected on load and saved as photo_folder, and the renderer shows
        // one of its photos.
        assertEquals(camera.getPath(), prefs.getString("photo_folder", ""));
        assertColor(0xFF00FF00, centre(p.renderer));

        // Next selects row 1, saves its path and shows Party's blue photo.
        p.findViewById(R.id.next).performClick();
        assertTrue(((PhotoFolder) p.adapter.getItem(1)).isSelected());
        assertFalse(((PhotoFolder) p.adapter.getItem(0)).isSelected());
        assertEquals(party.getPath(), prefs.getString("photo_folder", ""));
        assertColor(0xFF0000FF, centre(p.renderer));
        // Next on the last folder wraps to the first, and previous from there wraps back to the
        // last.
        p.findViewById(R.id.next).performClick();
        assertEquals(camera.getPath(), prefs.getString("photo_folder", ""));
        p.findViewById(R.id.previous).performClick();
        assertEquals(party.getPath(), prefs.getString("photo_folder", ""));
    }

    @Test
    public void panelButtonsOpenOnePanelAndHideButtonsHideTheControls() throws Exception
    {
        Preview p = open(0);
        // The four arrays line up by index, so entry i of each belongs to the same panel.
        View[] panels = { p.upPanel, p.downPanel, p.horizontalPanel, p.verticalPanel };
        int[] buttons = { R.id.upButton, R.id.downButton, R.id.horizontalButton, R.id.verticalButton };
        int[] closers = { R.id.upClose, R.id.downClose, R.id.horizontalClose, R.id.verticalClose };
        int[] hiders = { R.id.upHide, R.id.downHide, R.id.horizontalHide, R.id.verticalHide };
        String[] labels = { "Colour", "Tone", "Size and turn", "Position and frame" };
        for (int i = 0; i < 4; i++)
        {
            p.findViewById(buttons[i]).performClick();
            // Opening a panel leaves only that one visible and shows its label as a toast.
            for (int j = 0; j < 4; j++) assertEquals(i == j ? View.VISIBLE : View.GONE, panels[j].getVisibility());
            assertEquals(labels[i], ShadowToast.getTextOfLatestToast());
            // Hide takes away the whole controls view, and a click on the renderer brings it back.
            p.findViewById(hiders[i]).performClick();
            assertEquals(View.GONE, p.controls.getVisibility());
            p.renderer.performClick();
            assertEquals(View.VISIBLE, p.controls.getVisibility());
            p.findViewById(closers[i]).performClick();
            assertEquals(View.GONE, panels[i].getVisibility());
        }
    }

    /**
     * Clicks a button of the newest AlertDialog, then runs what that posted on the main looper.
     */
    private static void press(int button)
    {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDialogAppliesKeepsRestoresOrTurnsPhotosOff() throws Exception
    {
        WallpaperEngineTest.photos("DCIM/Camera", 0xFFFF0000, 0xFF00FF00);
        Wallpapers.start();
        Preview p = open(1);
        // Progress 270 gives hue 90, since (270 + 180) % 360 = 90.
        p.hueSeekBar.setProgress(270);
        // Checking the toggle saves photo_enabled at once and opens the dialog.
        p.toggleButton.setChecked(true);
        assertTrue(prefs.getBoolean("photo_enabled", false));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The neutral button keeps hue 90 in the preview without saving it, so photo_hue stays 0.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(90, p.renderer.hue);
        assertEquals(0, prefs.getInt("photo_hue", 0));

        p.findViewById(R.id.apply).performClick();
        // Cancelling restores the saved settings: hue goes back to 0 and its bar to 180.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, p.renderer.hue);
        assertEquals(180, p.hueSeekBar.getProgress());

        p.valueSeekBar.setProgress(50);
        p.findViewById(R.id.apply).performClick();
        // The positive button saves value 50, and the running wallpaper then shows red halved to
        // 0xFF800000.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(50, prefs.getInt("photo_value", 100));
        assertEquals(0xFF800000, Wallpapers.waitForPixel(240, 520, 0xFF800000));

        p.findViewById(R.id.apply).performClick();
        // The negative button unchecks the toggle and saves photo_enabled as false.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(p.toggleButton.isChecked());
        assertFalse(prefs.getBoolean("photo_enabled", true));
    }
}
