/*
 * Wires each bar, reset, show/hide and panel button to a listener object that edits the shared
 * PhotoRenderer or this activity's fields. The renderer holds the working photo values, read from
 * lwp_settings by its constructor, and syncBars maps them onto bar positions. refresh clears
 * fetchedData and starts a thread with UiUpdateRunnable, and uiUpdater, a FolderListUpdater, fills
 * the list from fetchedData. The stepper's index picks the folder, and updateSelection saves
 * "photo_folder" at once and shows that folder's newest photo.
 */
package com.lorretra.cartoon.fairytale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import java.util.Vector;

/**
 * The photo settings screen: a preview of the photo frame with four panels of bars, the list of
 * photo folders, "use my photos" and Apply. Opened with the prepared wallpaper folder in "lwp".
 */
@SuppressWarnings("deprecation")
public class Preview extends Activity
{
    /**
     * The offset bar's centre, which stands for no turn.
     */
    static final int defaultOffset = 180;

    /**
     * Holds the working values the bars edit and draws either the sample photo or the chosen
     * folder's newest photo.
     */
    PhotoRenderer renderer;
    View contentView;
    /**
     * While this is 0, showLabel puts its toast at the top edge.
     */
    int contentHeight = 0;
    View controls;
    View upPanel, downPanel, horizontalPanel, verticalPanel;
    SeekBar alphaSeekBar, redSeekBar, greenSeekBar, blueSeekBar;
    SeekBar hueSeekBar, saturationSeekBar, valueSeekBar;
    SeekBar scaleSeekBar, offsetSeekBar, panXSeekBar, panYSeekBar;
    View showFrameButton, hideFrameButton, showPhotoButton, hidePhotoButton;
    CompoundButton toggleButton;
    /**
     * Mirror of the "photo_enabled" preference; updateToggle writes it back.
     */
    boolean toggleEnabled = false;
    /**
     * index is the chosen folder's position in fetchedData and count is the number of folders;
     * FolderListUpdater sets both.
     */
    final Stepper stepper = new Stepper();
    /**
     * Null before a fetch completes; updateSelection and FolderListUpdater both check for null.
     */
    Vector<PhotoFolder> fetchedData = null;
    final Runnable uiUpdater = new FolderListUpdater(this);
    FolderListAdapter adapter;
    ListView folderList;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        // Same "lwp_settings" file that PhotoRenderer and PhotoLoader read, so keys saved here
        // reach the wallpaper.
        prefs = getSharedPreferences("lwp_settings", 0);
        renderer = (PhotoRenderer) findViewById(R.id.renderer);
        renderer.setOnClickListener(new PreviewTapListener(this));
        // Sample image from the prepared wallpaper folder passed in "lwp"; if it fails to decode,
        // loadBitmap returns null and the renderer draws nothing.
        renderer.setPhoto(AppUtils.loadBitmap(getIntent().getStringExtra("lwp") + "/photo.png", 480, 800, false));
        contentView = findViewById(R.id.content);
        controls = findViewById(R.id.controls);
        upPanel = findViewById(R.id.upPanel);
        downPanel = findViewById(R.id.downPanel);
        horizontalPanel = findViewById(R.id.horizontalPanel);
        verticalPanel = findViewById(R.id.verticalPanel);

        // bar() attaches the listener and returns the SeekBar, which syncBars needs later.
        alphaSeekBar = bar(R.id.alpha, new AlphaSeekBarListener(this));
        redSeekBar = bar(R.id.red, new RedChannelSeekBarListener(this));
        greenSeekBar = bar(R.id.green, new GreenChannelSeekBarListener(this));
        blueSeekBar = bar(R.id.blue, new BlueChannelSeekBarListener(this));
        hueSeekBar = bar(R.id.hue, new HueSeekBarListener(this));
        saturationSeekBar = bar(R.id.saturation, new SaturationSeekBarListener(this));
        valueSeekBar = bar(R.id.value, new ValueSeekBarListener(this));
        scaleSeekBar = bar(R.id.scale, new ScaleSeekBarListener(this));
        offsetSeekBar = bar(R.id.offset, new OffsetSeekBarListener(this));
        // Range 0..360 with 180 as no turn; syncBars adds defaultOffset, so a saved offset of -30
        // puts the bar at 150.
        offsetSeekBar.setMax(2 * defaultOffset);
        panXSeekBar = bar(R.id.panX, new PanXSeekBarListener(this));
        panYSeekBar = bar(R.id.panY, new PanYSeekBarListener(this));
        click(R.id.saturationReset, new ResetSaturationClickListener(this));
        click(R.id.offsetReset, new ResetOffsetClickListener(this));
        click(R.id.panXReset, new ResetPanXClickListener(this));
        click(R.id.panYReset, new ResetPanYClickListener(this));
        // The four show/hide buttons are kept so syncBars and the click listeners can swap their
        // visibility.
        showFrameButton = click(R.id.firstShow, new ShowFrameClickListener(this));
        hideFrameButton = click(R.id.firstHide, new HideFrameClickListener(this));
        showPhotoButton = click(R.id.secondShow, new ShowPhotoClickListener(this));
        hidePhotoButton = click(R.id.secondHide, new HidePhotoClickListener(this));

        click(R.id.upClose, new PreviewPressClickListener(this));
        click(R.id.downClose, new PreviewSelectClickListener(this));
        click(R.id.horizontalClose, new PreviewTapClickListener(this));
        click(R.id.verticalClose, new PreviewToggleClickListener(this));
        click(R.id.upHide, new PreviewPressListener(this));
        click(R.id.downHide, new PreviewSelectListener(this));
        click(R.id.horizontalHide, new PreviewNavListener(this));
        click(R.id.verticalHide, new PreviewActionListener(this));

        click(R.id.upButton, new PreviewPanelUpClickListener(this));
        click(R.id.downButton, new PreviewPanelDownClickListener(this));
        click(R.id.horizontalButton, new PreviewPanelHorizontalClickListener(this));
        click(R.id.verticalButton, new PreviewPanelVerticalClickListener(this));
        click(R.id.previous, new DecrementStepClickListener(this));
        click(R.id.next, new IncrementStepClickListener(this));
        click(R.id.refresh, new PreviewRefreshClickListener(this));
        click(R.id.apply, new ShowDialogClickListener(this));
        toggleButton = (CompoundButton) findViewById(R.id.toggle);
        // The listener is attached after setChecked, so setting the saved state here does not fire
        // it.
        toggleEnabled = prefs.getBoolean("photo_enabled", false);
        toggleButton.setChecked(toggleEnabled);
        toggleButton.setOnCheckedChangeListener(new PreviewToggleCheckedListener(this));

        adapter = new FolderListAdapter(this);
        folderList = (ListView) findViewById(R.id.folders);
        // The empty view shows while the adapter has no folders, including before the first fetch
        // fills it.
        folderList.setEmptyView(findViewById(R.id.empty));
        folderList.setAdapter(adapter);
        // syncBars needs every bar found above; refresh then starts the folder fetch.
        syncBars();
        refresh();
    }

    private SeekBar bar(int id, SeekBar.OnSeekBarChangeListener listener)
    {
        SeekBar bar = (SeekBar) findViewById(id);
        bar.setOnSeekBarChangeListener(listener);
        return bar;
    }

    private View click(int id, View.OnClickListener listener)
    {
        View view = findViewById(id);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Sets the bars and option buttons from the renderer's values. Alpha comes last, since a colour
     * bar raises a zero alpha.
     */
    private void syncBars()
    {
        int tint = renderer.tintColor;
        // The unsigned shift gives alpha as 0..255 even when the top bit makes the int negative;
        // 0x80FF8040 gives 128.
        int alpha = tint >>> 24;
        // For 0x80FF8040, masking gives red 255, green 128 and blue 64.
        redSeekBar.setProgress((tint >> 16) & 0xFF);
        greenSeekBar.setProgress((tint >> 8) & 0xFF);
        blueSeekBar.setProgress(tint & 0xFF);
        alphaSeekBar.setProgress(alpha);
        // The bar position is the hue moved by half a turn, so hue 0 sits mid-bar at 180 and hue
        // 200 at 20.
        hueSeekBar.setProgress((renderer.hue < 180) ? renderer.hue + 180 : renderer.hue - 180);
        saturationSeekBar.setProgress(renderer.saturation);
        valueSeekBar.setProgress(renderer.value);
        offsetSeekBar.setProgress(renderer.offset + defaultOffset);
        // Scale 1.0 maps to 50, with 0.02 per step: 1.5 gives 75 and 0.5 gives 25.
        scaleSeekBar.setProgress(Math.round((renderer.scale - 1.0F) / 0.02F) + 50);
        // Pan -50..50 maps to bar 0..100, with 0 at 50.
        panXSeekBar.setProgress(renderer.panX + 50);
        panYSeekBar.setProgress(renderer.panY + 50);
        // Exactly one button of each pair is visible: show while the option is off, hide while it
        // is on.
        showFrameButton.setVisibility(renderer.frameShown ? View.GONE : View.VISIBLE);
        hideFrameButton.setVisibility(renderer.frameShown ? View.VISIBLE : View.GONE);
        showPhotoButton.setVisibility(renderer.photoHidden ? View.VISIBLE : View.GONE);
        hidePhotoButton.setVisibility(renderer.photoHidden ? View.GONE : View.VISIBLE);
    }

    final void openPanel(View panel)
    {
        // Closing all four first keeps at most one panel open.
        closePanel();
        panel.setVisibility(View.VISIBLE);
    }

    final void closePanel()
    {
        upPanel.setVisibility(View.GONE);
        downPanel.setVisibility(View.GONE);
        horizontalPanel.setVisibility(View.GONE);
        verticalPanel.setVisibility(View.GONE);
    }

    /**
     * Shows a string over the middle of the preview area.
     */
    final void showLabel(int resId)
    {
        Toast label = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        // Offsetting by half of contentHeight from the top puts the toast near the middle of the
        // content.
        label.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, contentHeight / 2);
        label.show();
    }

    /**
     * Hides the controls to see the photo whole, or shows them again.
     */
    final void handleClick()
    {
        controls.setVisibility((controls.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
    }

    /**
     * Puts the renderer and the bars back to the saved values.
     */
    final void handleCancel()
    {
        // load re-reads lwp_settings and redraws; syncBars then moves the bars to match.
        renderer.load();
        syncBars();
    }

    final void refresh()
    {
        // Cleared before the thread starts, so updateSelection ignores the old folder list
        // meanwhile.
        fetchedData = null;
        // Each call starts a new thread, keeping the fetch off the UI thread.
        new Thread(new UiUpdateRunnable(this)).start();
    }

    final void updateToggle()
    {
        // commit writes synchronously; turning the option on also opens dialog 0, while turning it
        // off only saves.
        prefs.edit().putBoolean("photo_enabled", toggleEnabled).commit();
        if (toggleEnabled) showDialog(0);
    }

    /**
     * Marks the stepper's folder selected, saves it and shows its newest photo.
     */
    final void updateSelection()
    {
        // Returns when nothing is fetched or the index is out of range, e.g. index 0 with an empty
        // list.
        if ((fetchedData == null) || (stepper.index >= fetchedData.size())) return;
        // Exactly one folder is flagged as selected, so the list marks only the stepper's folder.
        for (int i = 0; i < fetchedData.size(); i++) fetchedData.get(i).setSelected(i == stepper.index);
        adapter.notifyDataSetChanged();
        folderList.setSelection(stepper.index);
        PhotoFolder folder = fetchedData.get(stepper.index);
        // Saved at once, so PhotoLoader picks this folder the next time it scans.
        prefs.edit().putString("photo_folder", folder.getPath()).commit();
        // The thumbnail is the folder's newest photo, decoded near 480x800; a failed decode leaves
        // the preview blank.
        renderer.setPhoto(AppUtils.loadBitmap(folder.getThumbnailPath(), 480, 800, false));
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // The same confirmation is built whatever the id; showDialog(0) in updateToggle is the
        // call that opens it.
        return new AlertDialog.Builder(this)
            .setTitle(R.string.photo_dialog_title)
            .setMessage(R.string.photo_dialog_message)
            .setPositiveButton(R.string.photo_apply, new ApplyDialogClickListener(this))
            .setNegativeButton(R.string.photo_off, new DismissDialogClickListener(this))
            .setNeutralButton(R.string.photo_later, new EmptyDialogClickListener(this))
            .setOnCancelListener(new PreviewCancelListener(this))
            .create();
    }
}
