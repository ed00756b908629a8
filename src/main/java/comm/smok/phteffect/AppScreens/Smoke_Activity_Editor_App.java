/*
 * Runs the photo editor screen: it shows the bitmap left in
 * Smoke_Activity_ImageCrop.customCropviewbitmap and lets the user lay image stickers, text
 * stickers, tints, opacity, colour filters and brightness, contrast and saturation over it. It
 * then saves the composed editor_RelativeLayout as a JPEG and opens the share screen. onCreate
 * binds views, fills one sticker list per folder under the app's files directory and loads fonts,
 * and it must call ClickHandlersfun before the two performClick calls that open the default
 * sticker panel and tab. Sticker views report gestures through onTouchDown, onTouchUp, onEdit and
 * onDelete, which keep stickerview_helpers, tstview and stickerlist pointing at the sticker the
 * colour and opacity tools act on, while currentTextSticker is the target of every text tool.
 * Saving runs in ImageSaveHandler: a drawing-cache snapshot on the main thread, trimming and file
 * writing in the background, then a media scan and a timed hand-off to the share screen.
 */
package comm.smok.phteffect.AppScreens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import comm.smok.phteffect.AppUtils.Smoke_AutoResizeTextSticker;
import comm.smok.phteffect.AppUtils.Smoke_AutoResizeTextView;
import comm.smok.phteffect.AppUtils.Smoke_DpToPxHelper;
import comm.smok.phteffect.AppUtils.Smoke_HorizontalColorsBarView;
import comm.smok.phteffect.AppUtils.Smoke_MainStickerView;
import comm.smok.phteffect.AppUtils.Smoke_OnColorChangedListener;
import comm.smok.phteffect.AppUtils.Smoke_StickerDataUtils;
import comm.smok.phteffect.R;
import comm.smok.phteffect.SmokeTextDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Acts as the touch listener of every Smoke_MainStickerView it creates, because
 * methodto_addAppStickers passes this to setOnTouchCallbackListener. It is also the listener
 * handed to each Smoke_AutoResizeTextSticker at construction, so sticker gestures come back into
 * onTouchDown, onTouchUp, onEdit and onDelete below.
 */
public class Smoke_Activity_Editor_App extends AppCompatActivity implements Smoke_MainStickerView.TouchEventListener, Smoke_AutoResizeTextSticker.TextStickerListener {
    /**
     * Set in onCreate to the same crop bitmap as sourcebitmap. ImageFiltersAdapter draws every
     * filter thumbnail from it. The crop result branch of onActivityResult does not reassign it,
     * so the thumbnails keep the first crop even after the photo is replaced.
     */
    public static Bitmap editor_finalbitmap;
    LinearLayout AdjustImageBase_Linear;
    LinearLayout Adjust_Linear;
    /**
     * Reused for both the show and hide animations of the opacity slider panel; each use loads a
     * fresh animation from resources and forces its duration to 200 ms.
     */
    Animation Animationobj;
    RecyclerView AppBeardStickerseListView;
    RecyclerView AppCapsStickerseListView;
    RecyclerView AppGogglesStickerseListView;
    RecyclerView AppHairStickerseListView;
    RecyclerView AppMustacheStickerseListView;
    LinearLayout AppSticker_Linear;
    LinearLayout AppStickers_Linear;
    LinearLayout AppStickers_close;
    SeekBar Brightness_seekbar;
    LinearLayout ChangeImage_Linear;
    LinearLayout ColorFilterBase_Linear;
    Smoke_HorizontalColorsBarView ColorFilterListView;
    LinearLayout ColorFilter_Linear;
    LinearLayout ColorFilter_close;
    SeekBar Contrast_seekbar;
    LinearLayout CropUserPhoto_Linear;
    RecyclerView FiltersListView;
    SeekBar GradientB_seekbar;
    SeekBar GradientG_seekbar;
    SeekBar GradientR_seekbar;
    LinearLayout ImagefilterBase_Linear;
    LinearLayout Opacity_Linear;
    SeekBar Saturation_seekbar;
    RecyclerView StickerRecyclerView;
    LinearLayout Sticker_Linear;
    LinearLayout TextAlignmentBase_Linear;
    LinearLayout TextAlignment_Linear;
    TextView TextAlignment_txt;
    LinearLayout TextBase_Linear;
    LinearLayout TextColorBase_Linear;
    Smoke_HorizontalColorsBarView TextColorListView;
    TextView TextColor_txt;
    LinearLayout TextGradientBase_Linear;
    LinearLayout TextGradient_Linear;
    TextView TextGradient_txt;
    LinearLayout TextOpacityBase_Linear;
    LinearLayout TextOpacity_Linear;
    SeekBar TextOpacity_seekbar;
    TextView TextOpacity_txt;
    LinearLayout TextShadowBase_Linear;
    Smoke_HorizontalColorsBarView TextShadowListView;
    TextView TextShadow_txt;
    LinearLayout TextStyleBase_Linear;
    RecyclerView TextStyleListView;
    TextView TextStyle_txt;
    LinearLayout UsertextBase_Linear;
    TextView adjust_txt;
    /**
     * Receives the folder from make_app_directory in onCreate, which creates the app-named folder
     * under external storage that the done handler's save path points into.
     */
    File app_fileobj;
    TextView app_sticker_txt;
    /**
     * Target file for the camera capture intent, chosen in methodto_select_userimage and read back
     * by the 555 branch of onActivityResult, so it must still hold the same file when the result
     * arrives.
     */
    File camera_fileobj;
    ImageView changeImage;
    ImageView closeTextStickerView;
    /**
     * Full-screen dialog shown for two seconds after a successful save, before the share screen
     * starts.
     */
    Dialog dialogTransparent;
    ImageView done;
    RelativeLayout editor_RelativeLayout;
    LinearLayout editor_bottomLinear;
    ImageButton ib_seekbar_Close;
    TextView image_filter_txt;
    ImageLoader imgLoader;
    /**
     * Interstitial ad created in loadFacebookInterstitial and recreated after each dismissal;
     * onDestroy releases whichever instance is current.
     */
    private InterstitialAd interstitialAd;
    ImageView iv_AdjustImage;
    ImageView iv_AppStickers;
    ImageView iv_CenterAlignment;
    ImageView iv_ChangePhoto;
    ImageView iv_ColorFilter;
    ImageView iv_CropUserPhoto;
    ImageView iv_GoNext;
    ImageView iv_Imagefilter;
    ImageView iv_LeftAlignment;
    ImageView iv_Opacity;
    ImageView iv_Previous;
    ImageView iv_RightAlignment;
    ImageView iv_Sticker;
    ImageView iv_TextAlignment;
    ImageView iv_TextColor;
    ImageView iv_TextGradient;
    ImageView iv_TextOpacity;
    ImageView iv_TextShadow;
    ImageView iv_TextStyle;
    ImageView iv_UserPhoto;
    ImageView iv_Usertext;
    /**
     * Absolute path of the JPEG being saved, set together with saved_file in the done handler;
     * onPostExecute hands this string to the media scanner.
     */
    String path;
    LinearLayout seekbar_LinearLayout;
    SeekBar seekbar_opacityview;
    LinearLayout slider_LinearLayout;
    /**
     * Base bitmap for the brightness, contrast and saturation sliders and for the "no filter"
     * entry of the filter list. It starts as the crop bitmap and is replaced when a new crop
     * returns with request code 501.
     */
    Bitmap sourcebitmap;
    TextView sticker_text;
    /**
     * The sticker view added or touched most recently. onDelete removes exactly this view from
     * stickerlist, and visibleIs only acts when it is a Smoke_MainStickerView.
     */
    private View stickerview_helpers;
    File saved_file;
    TextView txtBeard;
    TextView txtCap;
    TextView txtGoggles;
    TextView txtHair;
    TextView txtMustache;
    TextView user_text_base_txt;
    LinearLayout usertext_Linear;
    View viewBeard;
    View viewCap;
    View viewGoggles;
    View viewHair;
    View viewMustache;

    /**
     * Absolute file paths, one list per sticker category, filled in onCreate from folders under
     * getFilesDir(); each list is handed directly to its AppStickersAdapter.
     */
    ArrayList<String> app_hairstickerslist = new ArrayList<>();
    ArrayList<String> app_gogglesstickerslist = new ArrayList<>();
    ArrayList<String> app_mustachestickerslist = new ArrayList<>();
    ArrayList<String> app_beardstickerslist = new ArrayList<>();
    ArrayList<String> app_capstickerslist = new ArrayList<>();
    /**
     * Feeds StickerRecyclerView, whose adapter is created with selectedOption 1, so stickers added
     * from it switch the bottom bar labels to the sticker tab rather than the app sticker tab.
     */
    ArrayList<String> stickerslist = new ArrayList<>();
    /**
     * Every image sticker added through methodto_addAppStickers, in insertion order. The colour
     * and opacity tools scan it for a sticker with its border visible, falling back to the last
     * element.
     */
    ArrayList<Smoke_MainStickerView> stickerlist = new ArrayList<>();
    /**
     * Sticker the colour filter bar and the opacity slider act on; null until a sticker is added
     * or picked.
     */
    Smoke_MainStickerView tstview = null;
    /**
     * Hex strings parsed once in onCreate into an int array that the sticker colour bar, the text
     * colour bar and the text shadow bar all share.
     */
    String[] colorfilter_stringarray = {"#212121", "#616161", "#9E9E9E", "#FFFFFF", "#3E2723", "#6D4C41", "#8D6E63", "#E64A19", "#FF7043", "#FF6F00", "#FFEB3B", "#FFF59D", "#AEEA00", "#C6FF00", "#00C853", "#69F0AE", "#9E9D24", "#D4E157", "#1B5E20", "#4CAF50", "#A5D6A7", "#00695C", "#00897B", "#4DB6AC", "#00838F", "#00BCD4", "#4DD0E1", "#1565C0", "#2196F3", "#BBDEFB", "#1A237E", "#3F51B5", "#7986CB", "#4527A0", "#673AB7", "#B39DDB", "#4A148C", "#8E24AA", "#BA68C8", "#AD1457", "#E91E63", "#F06292", "#D50000", "#F44336"};
    /**
     * Position of the highlighted thumbnail. One int is shared by all six AppStickersAdapter
     * instances, so the same position is highlighted in every category list; -1 highlights none.
     */
    int appstickerindex = -1;
    /**
     * Becomes 1 after the first layout pass that scales the photo, so the layout changes that
     * scaling causes do not scale it again.
     */
    int oneTime = 0;
    /**
     * Incremented before each text sticker is created and used as its view id;
     * AddUserText_borderhandler finds text stickers again through these ids.
     */
    private int counter = 0;
    private int decorationindex = -1;
    /**
     * Index into custom_typefacelist of the font highlighted in TextStyleAdapter; -1 highlights
     * none.
     */
    private int current_textstyle = -1;
    /**
     * Index into filterstringarray of the highlighted filter thumbnail; 0 is the entry that clears
     * the tint.
     */
    private int selectedfilter = 0;
    /**
     * Colours for the three gradient sliders, which index this array by their progress. There are
     * 42 entries, so each slider's max is set to 41 in onCreate and any progress stays a valid
     * index.
     */
    String[] custom_textcolorarray = {"#6D4C41", "#C6FF00", "#E64A19", "#A5D6A7", "#00BCD4", "#4A148C", "#B39DDB", "#FFF59D", "#00838F", "#FFFFFF", "#00C853", "#E91E63", "#8D6E63", "#4DD0E1", "#FF7043", "#FFEB3B", "#2196F3", "#00695C", "#7986CB", "#F06292", "#1B5E20", "#616161", "#212121", "#AEEA00", "#BA68C8", "#AD1457", "#4527A0", "#9E9D24", "#3F51B5", "#D4E157", "#FF6F00", "#4DB6AC", "#673AB7", "#69F0AE", "#3E2723", "#1565C0", "#BBDEFB", "#AEEA00", "#8E24AA", "#1A237E", "#000000", "#00897B",};
    /**
     * Tint colours for the filter list; its length is the filter item count, and index 0 is
     * treated by the click handler as "remove filter" whatever its value.
     */
    String[] filterstringarray = {"#FFFFFF", "#6D4C41", "#C6FF00", "#E64A19", "#A5D6A7", "#00BCD4", "#B39DDB", "#FFF59D", "#00838F", "#00C853", "#8D6E63", "#4DD0E1", "#FF7043", "#FFEB3B", "#2196F3", "#00695C", "#7986CB", "#F06292", "#616161", "#AEEA00", "#BA68C8", "#4527A0", "#9E9D24", "#FF6F00", "#69F0AE", "#BBDEFB"};
    /**
     * One Typeface per file found in the app_fonts folder, in listFiles order; its size is the
     * font list's item count.
     */
    ArrayList<Typeface> custom_typefacelist = new ArrayList<>();
    /**
     * The text sticker that every text tool acts on; set when text is added or a text sticker is
     * tapped, and null before any text exists, which each text tool checks.
     */
    Smoke_AutoResizeTextSticker currentTextSticker = null;
    /**
     * The three adjust values start at identity (contrast 1, brightness 0, saturation 1), so
     * moving one slider first composes with neutral values for the other two.
     */
    float contrast_float = 1.0f;
    float brightness_float = 0.0f;
    float saturation_float = 1.0f;
    /**
     * Applies a picked colour to one sticker: the last sticker in stickerlist whose border is
     * visible, otherwise the last sticker added, otherwise it only shows a toast.
     */
    Smoke_OnColorChangedListener ColorFilterChangeListeners = new Smoke_OnColorChangedListener() {
        public void onColorChanged(int color) {
            boolean anySelected = false;
            // The loop does not break, so when more than one sticker shows its border the one
            // latest in stickerlist becomes tstview.
            for (int i = 0; i < stickerlist.size(); i++) {
                Smoke_MainStickerView sticker = stickerlist.get(i);
                if (sticker.getBorderVisibility()) {
                    tstview = sticker;
                    anySelected = true;
                }
            }
            if (anySelected) {
                AppStickers_Linear.setVisibility(View.GONE);
                StickerRecyclerView.setVisibility(View.GONE);
                tstview.setCustomColorFilter(color);
            } else if (stickerlist.size() > 0) {
                AppStickers_Linear.setVisibility(View.GONE);
                StickerRecyclerView.setVisibility(View.GONE);
                tstview = stickerlist.get(stickerlist.size() - 1);
                tstview.setCustomColorFilter(color);
            } else {
                Toast.makeText(Smoke_Activity_Editor_App.this, "Add stickers first!!", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Text colour bar callback; does nothing until a text sticker exists.
     */
    Smoke_OnColorChangedListener ColorFilterChangeListenersForText = new Smoke_OnColorChangedListener() {
        public void onColorChanged(int i) {
            if (currentTextSticker != null) {
                currentTextSticker.setColorText(i);
            }
        }
    };
    /**
     * Shadow colour bar callback; like the text colour callback it needs currentTextSticker to be
     * set.
     */
    Smoke_OnColorChangedListener ColorShadowChangeListenersForTextShadow = new Smoke_OnColorChangedListener() {
        public void onColorChanged(int i) {
            if (currentTextSticker != null) {
                currentTextSticker.setShadowColor(i);
            }
        }
    };

    /**
     * Creates a new interstitial with the unit id from the full_fb string resource, attaches a
     * listener and starts loading. Because the dismissed callback calls this method again, a fresh
     * ad starts loading each time one is closed.
     */
    void loadFacebookInterstitial() {
        interstitialAd = new InterstitialAd(Smoke_Activity_Editor_App.this, getString(R.string.full_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Load the next interstitial once this one is dismissed
                loadFacebookInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial only when one exists, has finished loading and is not invalidated; in
     * every other case it returns without doing anything.
     */
    void showFacebookInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;

            }
            interstitialAd.show();

        }
    }

    /**
     * Releases the current interstitial before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds the editor: binds views, fills sticker, filter and font lists, sizes the photo area
     * on first layout, attaches all handlers and opens the default panel. Statement order matters
     * because several steps read views or fields set earlier.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.smoke_activity_editor_app);
        // Starts loading the ad at creation so it can be ready by the time a save finishes and
        // showFacebookInterstitial runs.
        loadFacebookInterstitial();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // ImageLoader is a process-wide singleton; it is configured here with memory and disk
        // caching before any AppStickersAdapter binds and calls
        // ImageLoader.getInstance().displayImage.
        this.imgLoader = ImageLoader.getInstance();
        this.imgLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).build()).build());
        // Must run before ClickHandlersfun, which attaches listeners to the tab labels and
        // underline views that findById binds.
        findById();
        this.ChangeImage_Linear = (LinearLayout) findViewById(R.id.ChangeImage_Linear);
        this.AppSticker_Linear = (LinearLayout) findViewById(R.id.AppSticker_Linear);
        this.Sticker_Linear = (LinearLayout) findViewById(R.id.Sticker_Linear);
        this.Opacity_Linear = (LinearLayout) findViewById(R.id.Opacity_Linear);
        this.ColorFilterBase_Linear = (LinearLayout) findViewById(R.id.ColorFilterBase_Linear);
        this.CropUserPhoto_Linear = (LinearLayout) findViewById(R.id.CropUserPhoto_Linear);
        this.ColorFilterListView = (Smoke_HorizontalColorsBarView) findViewById(R.id.ColorFilterListView);
        this.ColorFilter_close = (LinearLayout) findViewById(R.id.ColorFilter_close);
        this.ColorFilter_Linear = (LinearLayout) findViewById(R.id.ColorFilter_Linear);
        this.AppHairStickerseListView = (RecyclerView) findViewById(R.id.AppHariStickerseListView);
        this.AppGogglesStickerseListView = (RecyclerView) findViewById(R.id.AppGogglesStickerseListView);
        this.AppMustacheStickerseListView = (RecyclerView) findViewById(R.id.AppMustacheStickerseListView);
        this.AppBeardStickerseListView = (RecyclerView) findViewById(R.id.AppBeardStickerseListView);
        this.AppCapsStickerseListView = (RecyclerView) findViewById(R.id.AppCapsStickerseListView);
        this.StickerRecyclerView = (RecyclerView) findViewById(R.id.StickerRecyclerView);
        this.AppStickers_close = (LinearLayout) findViewById(R.id.AppStickers_close);
        this.editor_bottomLinear = (LinearLayout) findViewById(R.id.editor_bottomLinear);
        this.AppStickers_Linear = (LinearLayout) findViewById(R.id.AppStickers_Linear);
        this.editor_RelativeLayout = (RelativeLayout) findViewById(R.id.editor_RelativeLayout);
        this.iv_CropUserPhoto = (ImageView) findViewById(R.id.iv_CropUserPhoto);
        this.iv_ColorFilter = (ImageView) findViewById(R.id.iv_ColorFilter);
        this.iv_UserPhoto = (ImageView) findViewById(R.id.iv_UserPhoto);
        this.iv_GoNext = (ImageView) findViewById(R.id.iv_GoNext);
        this.iv_Previous = (ImageView) findViewById(R.id.iv_Previous);
        this.iv_AppStickers = (ImageView) findViewById(R.id.iv_AppSticker);
        this.iv_Sticker = (ImageView) findViewById(R.id.iv_Sticker);
        this.iv_Opacity = (ImageView) findViewById(R.id.iv_Opacity);
        this.iv_ChangePhoto = (ImageView) findViewById(R.id.iv_ChangeImage);
        this.ib_seekbar_Close = (ImageButton) findViewById(R.id.ib_seekbar_Close);
        this.seekbar_LinearLayout = (LinearLayout) findViewById(R.id.opacity_slider_layout);
        this.slider_LinearLayout = (LinearLayout) findViewById(R.id.ll_slider_view);
        this.seekbar_opacityview = (SeekBar) findViewById(R.id.slider_view_seek_bar);
        this.app_sticker_txt = (TextView) findViewById(R.id.app_sticker_txt);
        this.sticker_text = (TextView) findViewById(R.id.sticker_text);
        this.user_text_base_txt = (TextView) findViewById(R.id.user_text_base_txt);
        this.image_filter_txt = (TextView) findViewById(R.id.image_filter_txt);
        this.adjust_txt = (TextView) findViewById(R.id.adjust_txt);
        this.changeImage = (ImageView) findViewById(R.id.changeImage);
        this.done = (ImageView) findViewById(R.id.done);
        // Parsed once and reused for the sticker colour bar and, further down, the text colour and
        // shadow bars; Color.parseColor would throw on a malformed entry.
        int[] colors = new int[this.colorfilter_stringarray.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(this.colorfilter_stringarray[i]);
        }
        this.ColorFilterListView.setColors(colors);
        this.ColorFilterListView.setOnColorChangedListener(this.ColorFilterChangeListeners);
        // listFiles returns null when the folder is missing or unreadable, so that case leaves the
        // list empty and its adapter with zero items. The same pattern repeats for each category
        // folder.
        File[] listFiles = new File(getFilesDir() + "/Hairstyle_Assets/hairstyles").listFiles();
        if (listFiles != null) {
            for (int i2 = 0; i2 < listFiles.length; i2++) {
                this.app_hairstickerslist.add(listFiles[i2].getAbsolutePath());
            }
        }
        // Hair list: selectedOption 0 is stored on each sticker created from it, and
        // showBackground false leaves thumbnails without the background drawable.
        AppStickersAdapter appStickersAdapter = new AppStickersAdapter(this.app_hairstickerslist, 0, false);
        this.AppHairStickerseListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.AppHairStickerseListView.setAdapter(appStickersAdapter);
        File[] listFiles2 = new File(getFilesDir() + "/Hairstyle_Assets/goggles").listFiles();
        if (listFiles2 != null) {
            for (int i3 = 0; i3 < listFiles2.length; i3++) {
                this.app_gogglesstickerslist.add(listFiles2[i3].getAbsolutePath());
            }
        }
        // Goggles list is the only one created with showBackground true, which puts the background
        // drawable behind each thumbnail.
        AppStickersAdapter appStickersAdapter2 = new AppStickersAdapter(this.app_gogglesstickerslist, 0, true);
        this.AppGogglesStickerseListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.AppGogglesStickerseListView.setAdapter(appStickersAdapter2);
        File[] listFiles3 = new File(getFilesDir() + "/Hairstyle_Assets/mustache").listFiles();
        if (listFiles3 != null) {
            for (int i4 = 0; i4 < listFiles3.length; i4++) {
                this.app_mustachestickerslist.add(listFiles3[i4].getAbsolutePath());
            }
        }
        AppStickersAdapter appStickersAdapter3 = new AppStickersAdapter(this.app_mustachestickerslist, 0, false);
        this.AppMustacheStickerseListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.AppMustacheStickerseListView.setAdapter(appStickersAdapter3);
        File[] listFiles4 = new File(getFilesDir() + "/Hairstyle_Assets/beard").listFiles();
        if (listFiles4 != null) {
            for (int i5 = 0; i5 < listFiles4.length; i5++) {
                this.app_beardstickerslist.add(listFiles4[i5].getAbsolutePath());
            }
        }
        AppStickersAdapter appStickersAdapter4 = new AppStickersAdapter(this.app_beardstickerslist, 0, false);
        this.AppBeardStickerseListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.AppBeardStickerseListView.setAdapter(appStickersAdapter4);
        File[] listFiles5 = new File(getFilesDir() + "/Hairstyle_Assets/cap").listFiles();
        if (listFiles5 != null) {
            for (int i6 = 0; i6 < listFiles5.length; i6++) {
                this.app_capstickerslist.add(listFiles5[i6].getAbsolutePath());
            }
        }
        AppStickersAdapter appStickersAdapter5 = new AppStickersAdapter(this.app_capstickerslist, 0, false);
        this.AppCapsStickerseListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.AppCapsStickerseListView.setAdapter(appStickersAdapter5);
        // The general sticker list is filled from the cap folder again and bound with
        // selectedOption 1, so the tab labels react to its stickers as the sticker tab.
        File[] listFiles6 = new File(getFilesDir() + "/Hairstyle_Assets/cap").listFiles();
        if (listFiles5 != null) {
            for (int i7 = 0; i7 < listFiles6.length; i7++) {
                this.stickerslist.add(listFiles6[i7].getAbsolutePath());
            }
        }
        AppStickersAdapter appStickersAdapter6 = new AppStickersAdapter(this.stickerslist, 1, false);
        this.StickerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.StickerRecyclerView.setAdapter(appStickersAdapter6);
        // Ensures the app's folder exists under external storage before any save targets it.
        this.app_fileobj = make_app_directory();
        // Fits the cropped bitmap into iv_UserPhoto while keeping its aspect ratio, and sizes
        // editor_RelativeLayout to the same box so stickers and the saved snapshot cover exactly
        // the photo.
        this.iv_UserPhoto.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Guard so only the first layout pass rescales; the LayoutParams changes below
                // trigger further layout passes.
                if (oneTime == 0) {
                    // A square bitmap takes this branch: the width is fixed to the view's width
                    // and the height follows.
                    if (Smoke_Activity_ImageCrop.customCropviewbitmap.getWidth() >= Smoke_Activity_ImageCrop.customCropviewbitmap.getHeight()) {
                        int width = iv_UserPhoto.getWidth();
                        // Integer division truncates. Example: a 1200 x 800 bitmap in a 1080-wide
                        // view gives height 800 * 1080 / 1200 = 720.
                        int height = (Smoke_Activity_ImageCrop.customCropviewbitmap.getHeight() * width) / Smoke_Activity_ImageCrop.customCropviewbitmap.getWidth();
                        iv_UserPhoto.setImageBitmap(Bitmap.createScaledBitmap(Smoke_Activity_ImageCrop.customCropviewbitmap, width, height, false));
                        oneTime = 1;
                        editor_RelativeLayout.getLayoutParams().width = width;
                        editor_RelativeLayout.getLayoutParams().height = height;
                        iv_UserPhoto.getLayoutParams().width = width;
                        iv_UserPhoto.getLayoutParams().height = height;
                        // Posted: a layout requested during this layout pass would be dropped.
                        editor_RelativeLayout.post(editor_RelativeLayout::requestLayout);
                        return;
                    }
                    // Portrait branch: the height is fixed and the width follows. Example: an 800
                    // x 1200 bitmap in a 1500-high view gives width 800 * 1500 / 1200 = 1000.
                    int height = iv_UserPhoto.getHeight();
                    int width = (Smoke_Activity_ImageCrop.customCropviewbitmap.getWidth() * height) / Smoke_Activity_ImageCrop.customCropviewbitmap.getHeight();
                    iv_UserPhoto.setImageBitmap(Bitmap.createScaledBitmap(Smoke_Activity_ImageCrop.customCropviewbitmap, width, height, false));
                    oneTime = 1;
                    editor_RelativeLayout.getLayoutParams().width = width;
                    editor_RelativeLayout.getLayoutParams().height = height;
                    iv_UserPhoto.getLayoutParams().width = width;
                    iv_UserPhoto.getLayoutParams().height = height;
                    editor_RelativeLayout.post(editor_RelativeLayout::requestLayout);
                }
            }
        });
        this.UsertextBase_Linear = (LinearLayout) findViewById(R.id.UsertextBase_Linear);
        this.usertext_Linear = (LinearLayout) findViewById(R.id.usertext_Linear);
        this.ImagefilterBase_Linear = (LinearLayout) findViewById(R.id.ImagefilterBase_Linear);
        this.AdjustImageBase_Linear = (LinearLayout) findViewById(R.id.AdjustImageBase_Linear);
        this.FiltersListView = (RecyclerView) findViewById(R.id.FiltersListView);
        this.Adjust_Linear = (LinearLayout) findViewById(R.id.Adjust_Linear);
        this.Brightness_seekbar = (SeekBar) findViewById(R.id.Brightness_seekbar);
        this.Contrast_seekbar = (SeekBar) findViewById(R.id.Contrast_seekbar);
        this.Saturation_seekbar = (SeekBar) findViewById(R.id.Saturation_seekbar);
        this.TextBase_Linear = (LinearLayout) findViewById(R.id.TextBase_Linear);
        this.TextColorListView = (Smoke_HorizontalColorsBarView) findViewById(R.id.TextColorListView);
        this.TextStyleListView = (RecyclerView) findViewById(R.id.TextStyleListView);
        this.TextShadowListView = (Smoke_HorizontalColorsBarView) findViewById(R.id.TextShadowListView);
        this.TextOpacity_Linear = (LinearLayout) findViewById(R.id.TextOpacity_Linear);
        this.TextOpacity_seekbar = (SeekBar) findViewById(R.id.TextOpacity_seekbar);
        this.TextGradient_Linear = (LinearLayout) findViewById(R.id.TextGradient_Linear);
        this.GradientR_seekbar = (SeekBar) findViewById(R.id.GradientR_seekbar);
        this.GradientG_seekbar = (SeekBar) findViewById(R.id.GradientG_seekbar);
        this.GradientB_seekbar = (SeekBar) findViewById(R.id.GradientB_seekbar);
        // custom_textcolorarray has 42 entries, so max is 41 and every progress value indexes the
        // array.
        this.GradientR_seekbar.setMax(this.custom_textcolorarray.length - 1);
        this.GradientG_seekbar.setMax(this.custom_textcolorarray.length - 1);
        this.GradientB_seekbar.setMax(this.custom_textcolorarray.length - 1);
        // Starting indices 10, 25 and 40 pick the default gradient colours. They are set before
        // ClickHandlersfun attaches the gradient listeners, so no setGradient call happens here.
        this.GradientR_seekbar.setProgress(10);
        this.GradientG_seekbar.setProgress(25);
        this.GradientB_seekbar.setProgress(40);
        this.TextAlignment_Linear = (LinearLayout) findViewById(R.id.TextAlignment_Linear);
        this.iv_LeftAlignment = (ImageView) findViewById(R.id.iv_LeftAlignment);
        this.iv_CenterAlignment = (ImageView) findViewById(R.id.iv_CenterAlignment);
        this.iv_RightAlignment = (ImageView) findViewById(R.id.iv_RightAlignment);
        this.iv_Usertext = (ImageView) findViewById(R.id.iv_Usertext);
        this.iv_Imagefilter = (ImageView) findViewById(R.id.iv_Imagefilter);
        this.TextColorBase_Linear = (LinearLayout) findViewById(R.id.TextColorBase_Linear);
        this.TextStyleBase_Linear = (LinearLayout) findViewById(R.id.TextStyleBase_Linear);
        this.TextOpacityBase_Linear = (LinearLayout) findViewById(R.id.TextOpacityBase_Linear);
        this.TextShadowBase_Linear = (LinearLayout) findViewById(R.id.TextShadowBase_Linear);
        this.TextGradientBase_Linear = (LinearLayout) findViewById(R.id.TextGradientBase_Linear);
        this.TextAlignmentBase_Linear = (LinearLayout) findViewById(R.id.TextAlignmentBase_Linear);
        this.iv_AdjustImage = (ImageView) findViewById(R.id.iv_AdjustImage);
        this.iv_TextColor = (ImageView) findViewById(R.id.iv_TextColor);
        this.iv_TextStyle = (ImageView) findViewById(R.id.iv_TextStyle);
        this.Adjust_Linear = (LinearLayout) findViewById(R.id.Adjust_Linear);
        this.iv_TextAlignment = (ImageView) findViewById(R.id.iv_TextAlignment);
        this.iv_TextOpacity = (ImageView) findViewById(R.id.iv_TextOpacity);
        this.iv_TextShadow = (ImageView) findViewById(R.id.iv_TextShadow);
        this.iv_TextGradient = (ImageView) findViewById(R.id.iv_TextGradient);
        this.TextBase_Linear = (LinearLayout) findViewById(R.id.TextBase_Linear);
        this.TextColor_txt = (TextView) findViewById(R.id.TextColor_txt);
        this.TextStyle_txt = (TextView) findViewById(R.id.TextStyle_txt);
        this.TextOpacity_txt = (TextView) findViewById(R.id.TextOpacity_txt);
        this.TextShadow_txt = (TextView) findViewById(R.id.TextShadow_txt);
        this.TextGradient_txt = (TextView) findViewById(R.id.TextGradient_txt);
        this.TextAlignment_txt = (TextView) findViewById(R.id.TextAlignment_txt);
        // The close icon of the text tools reuses onBackPressed, which hides the text panels
        // whenever usertext_Linear is visible.
        this.closeTextStickerView = (ImageView) findViewById(R.id.close);
        this.closeTextStickerView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Text colour and shadow bars use the same parsed palette as the sticker colour bar.
        this.TextColorListView.setColors(colors);
        this.TextColorListView.setOnColorChangedListener(this.ColorFilterChangeListenersForText);
        this.TextShadowListView.setColors(colors);
        this.TextShadowListView.setOnColorChangedListener(this.ColorShadowChangeListenersForTextShadow);
        // Each file in the app_fonts folder becomes a Typeface; list order follows listFiles and
        // sets the order of the font list.
        File[] listFiles7 = new File(getFilesDir() + "/Hairstyle_Assets/app_fonts").listFiles();
        if (listFiles7 != null) {
            for (int i9 = 0; i9 < listFiles7.length; i9++) {
                this.custom_typefacelist.add(Typeface.createFromFile(listFiles7[i9].getAbsolutePath()));
            }
        }
        // The filter list has a fixed item count, the length of filterstringarray, and each item
        // draws editor_finalbitmap, which is assigned a few statements below, before any item
        // binds.
        this.FiltersListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.FiltersListView.setAdapter(new ImageFiltersAdapter(this));
        this.TextStyleListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.TextStyleListView.setAdapter(new TextStyleAdapter(this));
        // Both fields point at the same crop bitmap; sourcebitmap is later replaced on a new crop
        // while editor_finalbitmap is not.
        editor_finalbitmap = Smoke_Activity_ImageCrop.customCropviewbitmap;
        this.sourcebitmap = Smoke_Activity_ImageCrop.customCropviewbitmap;

        // Handlers must be attached before the performClick calls below, otherwise those clicks
        // would do nothing.
        ClickHandlersfun();
        // Runs the app sticker handler once: it toggles AppStickers_Linear, so if the layout
        // starts with that panel gone this opens it.
        this.AppSticker_Linear.performClick();
        // Selects the goggles tab at start-up, showing its list and hiding the other four.
        this.txtGoggles.performClick();

        // Save button: clears text editing state and sticker borders so they do not appear in the
        // snapshot, then starts ImageSaveHandler. Any exception before the task starts is
        // swallowed by the outer catch.
        this.done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Also removes text stickers whose text is empty, so they are not part of the
                    // saved image.
                    AddUserText_borderhandler();
                    removeImageViewControll();
                    //save photo

                    try {
                        // The millisecond timestamp in the file name keeps each save distinct;
                        // path and saved_file must be set before execute() because
                        // ImageSaveHandler reads both.
                        path = (Environment.getExternalStorageDirectory() + "/" + Smoke_Activity_FirstScreen_App.app_name_string + "/Stylepic_" + System.currentTimeMillis() + ".jpg");
                        saved_file = new File(path);
                        // Each save runs a new task instance; an AsyncTask can only be executed
                        // once.
                        new ImageSaveHandler().execute();
                    } catch (Exception e) {
                        Log.e("err", e.getMessage() + "-");
                        Toast.makeText(Smoke_Activity_Editor_App.this, "Saving failed!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });
        // The change-image icon opens the same camera/gallery chooser as the bottom bar's
        // change-image section.
        this.changeImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                methodto_select_userimage();
            }
        });
    }

    /**
     * Sets up the toolbar with a tinted back arrow that calls onBackPressed, and binds the five
     * category tab labels and their underline views used by the tab click handlers.
     */
    private void findById() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getResources().getColor(R.color.blackcolorvalue));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar has been called with the
        // toolbar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The arrow drawable is wrapped before tinting so DrawableCompat.setTint works on all
        // supported platform versions.
        Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_left_arrow_angle, null);
        // Get a Drawable compatible with the current SDK.
        Drawable wrapDrawable = DrawableCompat.wrap(upArrow);
        DrawableCompat.setTint(wrapDrawable, getResources().getColor(R.color.blackcolorvalue));
        toolbar.setNavigationIcon(wrapDrawable);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtGoggles = findViewById(R.id.txt_goggles);
        txtHair = findViewById(R.id.txt_hair);
        txtMustache = findViewById(R.id.txt_mustache);
        txtBeard = findViewById(R.id.txt_Beard);
        txtCap = findViewById(R.id.txt_cap);

        viewGoggles = findViewById(R.id.view_goggles);
        viewHair = findViewById(R.id.view_hair);
        viewMustache = findViewById(R.id.view_mustache);
        viewBeard = findViewById(R.id.view_Beard);
        viewCap = findViewById(R.id.view_cap);
    }

    /**
     * Attaches every click and slider handler. The bottom bar sections behave as exclusive panels:
     * each handler hides the panels of the others before showing or toggling its own. The raw
     * values 8 and 0 used throughout are View.GONE and View.VISIBLE.
     */
    void ClickHandlersfun() {
        // Shows the pressed gallery icon and hides all panels, then after 100 ms restores the icon
        // and opens the chooser, so the pressed state is visible for that interval.
        this.ChangeImage_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.iv_ChangePhoto.setImageResource(R.drawable.galleryeditor_presed);
                Smoke_Activity_Editor_App.this.iv_AppStickers.setImageResource(R.drawable.hairstyleeditor_unpresed);
                Smoke_Activity_Editor_App.this.iv_Sticker.setImageResource(R.drawable.ic_sticker);
                Smoke_Activity_Editor_App.this.iv_Opacity.setImageResource(R.drawable.opacityeditor_unpresed);
                Smoke_Activity_Editor_App.this.iv_ColorFilter.setImageResource(R.drawable.color_filtereditor_unpresed);
                Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                Smoke_Activity_Editor_App.this.seekbar_LinearLayout.setVisibility(8);
                Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Smoke_Activity_Editor_App.this.iv_ChangePhoto.setImageResource(R.drawable.galleryeditor_unpresed);
                        Smoke_Activity_Editor_App.this.methodto_select_userimage();
                    }
                }, 100);
            }
        });
        // App sticker section: highlights its label and icon, greys the others, and toggles the
        // category panel; closing it shows the bottom bar again.
        this.AppSticker_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.app_sticker_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue));
                Smoke_Activity_Editor_App.this.iv_AppStickers.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_Sticker.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.app_sticker_txt.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.sticker_text.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.user_text_base_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.image_filter_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.adjust_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.user_text_base_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_Usertext.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.image_filter_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_Imagefilter.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.adjust_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_AdjustImage.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.Adjust_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.FiltersListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                // Visibility 8 is View.GONE: a closed panel is opened and the opacity slider
                // hidden, an open panel is closed.
                if (Smoke_Activity_Editor_App.this.AppStickers_Linear.getVisibility() == 8) {
                    Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(View.VISIBLE);
                    Smoke_Activity_Editor_App.this.seekbar_LinearLayout.setVisibility(8);
                } else {
                    Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.editor_bottomLinear.setVisibility(0);
                }
            }
        });
        // Sticker section: unlike the app sticker section it does not toggle, it always shows
        // StickerRecyclerView and hides the category panel.
        this.Sticker_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.app_sticker_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.colorPrimary));
                Smoke_Activity_Editor_App.this.iv_AppStickers.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_Sticker.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.user_text_base_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_Usertext.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.sticker_text.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue));
                Smoke_Activity_Editor_App.this.app_sticker_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.sticker_text.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.user_text_base_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.image_filter_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.adjust_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.image_filter_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_Imagefilter.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.adjust_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_AdjustImage.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.Adjust_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.FiltersListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
            }
        });
        // Opacity section: needs at least one sticker. With a bordered sticker it toggles the
        // slider and leaves tstview as it was; otherwise it targets the last sticker added.
        this.Opacity_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                // Only tests whether any sticker is selected; the actual target is picked again in
                // the slider's onStartTrackingTouch when the user starts dragging.
                boolean anySelected = false;
                for (int i = 0; i < Smoke_Activity_Editor_App.this.stickerlist.size(); i++) {
                    if (Smoke_Activity_Editor_App.this.stickerlist.get(i).getBorderVisibility()) {
                        anySelected = true;
                    }
                }
                if (anySelected) {
                    Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.methodtoopen_opacityseekbar();
                } else if (Smoke_Activity_Editor_App.this.stickerlist.size() > 0) {
                    Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.methodtoopen_opacityseekbar();
                    Smoke_Activity_Editor_App.this.tstview = Smoke_Activity_Editor_App.this.stickerlist.get(Smoke_Activity_Editor_App.this.stickerlist.size() - 1);
                } else {
                    Toast.makeText(Smoke_Activity_Editor_App.this, "Please add sticker to apply opacity", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Colour filter section: a second tap closes an open colour panel; otherwise it opens the
        // panel when there is at least one sticker to tint.
        this.ColorFilterBase_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.seekbar_LinearLayout.setVisibility(8);
                Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                // Anything other than GONE counts as open, so the panel is closed and the method
                // returns before the selection check.
                if (Smoke_Activity_Editor_App.this.ColorFilter_Linear.getVisibility() != 8) {
                    Smoke_Activity_Editor_App.this.iv_ColorFilter.setImageResource(R.drawable.color_filtereditor_unpresed);
                    Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                    return;
                }
                boolean anySelected = false;
                for (int i = 0; i < Smoke_Activity_Editor_App.this.stickerlist.size(); i++) {
                    if (Smoke_Activity_Editor_App.this.stickerlist.get(i).getBorderVisibility()) {
                        anySelected = true;
                    }
                }
                if (anySelected) {
                    Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(View.VISIBLE);
                } else if (Smoke_Activity_Editor_App.this.stickerlist.size() > 0) {
                    Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(View.VISIBLE);
                    Smoke_Activity_Editor_App.this.tstview = Smoke_Activity_Editor_App.this.stickerlist.get(Smoke_Activity_Editor_App.this.stickerlist.size() - 1);
                } else {
                    Toast.makeText(Smoke_Activity_Editor_App.this, "Add sticker first !!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Closes the colour panel after 100 ms and brings the bottom bar back.
        this.ColorFilter_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Smoke_Activity_Editor_App.this.iv_ColorFilter.setImageResource(R.drawable.color_filtereditor_unpresed);
                        Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                        Smoke_Activity_Editor_App.this.editor_bottomLinear.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }
        });
        // Hides all panels and after 100 ms starts the crop screen for a result; the 501 branch of
        // onActivityResult then takes the new crop from
        // Smoke_Activity_ImageCrop.customCropviewbitmap.
        this.CropUserPhoto_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                Smoke_Activity_Editor_App.this.seekbar_LinearLayout.setVisibility(8);
                Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Smoke_Activity_Editor_App.this.iv_CropUserPhoto.setImageResource(R.drawable.crop_imageeditor_unpresed);
                        Intent intent = new Intent(Smoke_Activity_Editor_App.this, Smoke_Activity_ImageCrop.class);
                        // The "from" extra set to "editor" is read by the crop screen; the same
                        // extra is set on every crop launch from this activity.
                        intent.putExtra("from", "editor");
                        Smoke_Activity_Editor_App.this.startActivityForResult(intent, 501);
                    }
                }, 100);
            }
        });
        // Closes both sticker lists after 100 ms and restores the bottom bar.
        this.AppStickers_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                        Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                        Smoke_Activity_Editor_App.this.editor_bottomLinear.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }
        });
        // Hides the opacity slider after 100 ms, only if it is currently VISIBLE (0), with the
        // hide animation and the unpressed opacity icon.
        this.ib_seekbar_Close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (Smoke_Activity_Editor_App.this.seekbar_LinearLayout.getVisibility() == 0) {
                            Smoke_Activity_Editor_App.this.seekbar_LinearLayout.setVisibility(8);
                            Smoke_Activity_Editor_App.this.Animationobj = AnimationUtils.loadAnimation(Smoke_Activity_Editor_App.this, R.anim.african_hide_opacity_animation);
                            Smoke_Activity_Editor_App.this.Animationobj.setDuration(200);
                            Smoke_Activity_Editor_App.this.seekbar_LinearLayout.startAnimation(Smoke_Activity_Editor_App.this.Animationobj);
                            Smoke_Activity_Editor_App.this.iv_Opacity.setImageResource(R.drawable.opacityeditor_unpresed);
                        }
                    }
                }, 100);
            }
        });
        // Tap on an empty part of the photo: hides the keyboard, closes the text tools, drops
        // empty text stickers and sticker borders, and returns the bottom bar to the app sticker
        // section.
        this.editor_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((InputMethodManager) Smoke_Activity_Editor_App.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Runs before removeImageViewControll, which clears every border; after that no
                // sticker would be found selected, so the last bordered one is recorded as tstview
                // first.
                for (int i = 0; i < Smoke_Activity_Editor_App.this.stickerlist.size(); i++) {
                    if (Smoke_Activity_Editor_App.this.stickerlist.get(i).getBorderVisibility()) {
                        Smoke_Activity_Editor_App.this.tstview = Smoke_Activity_Editor_App.this.stickerlist.get(i);
                    }
                }
                Smoke_Activity_Editor_App.this.usertext_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextBase_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.closeTextStickerView.setVisibility(8);
                Smoke_Activity_Editor_App.this.editor_bottomLinear.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.AddUserText_borderhandler();
                Smoke_Activity_Editor_App.this.removeImageViewControll();
                Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.app_sticker_txt.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.sticker_text.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.user_text_base_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.image_filter_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.adjust_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.app_sticker_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue));
                Smoke_Activity_Editor_App.this.iv_AppStickers.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_Sticker.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_Usertext.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.image_filter_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_Imagefilter.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.adjust_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_AdjustImage.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.Adjust_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.FiltersListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                if (Smoke_Activity_Editor_App.this.AppStickers_Linear.getVisibility() == 8) {
                    Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(View.VISIBLE);
                    Smoke_Activity_Editor_App.this.seekbar_LinearLayout.setVisibility(8);
                }
            }
        });
        // Opacity slider: the raw progress goes to setAlphaProg on tstview; its range comes from
        // the layout.
        this.seekbar_opacityview.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                if (Smoke_Activity_Editor_App.this.tstview != null) {
                    Smoke_Activity_Editor_App.this.tstview.setAlphaProg(i);
                }
            }

            // At the start of each drag the target switches to the last sticker in stickerlist
            // whose border is visible; with none selected, tstview stays as it was.
            public void onStartTrackingTouch(SeekBar seekBar) {
                for (int i = 0; i < Smoke_Activity_Editor_App.this.stickerlist.size(); i++) {
                    if (Smoke_Activity_Editor_App.this.stickerlist.get(i).getBorderVisibility()) {
                        Smoke_Activity_Editor_App.this.tstview = Smoke_Activity_Editor_App.this.stickerlist.get(i);
                    }
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Hair tab: colours its underline and label as selected, the other four as unselected, and
        // shows only the hair list. The goggles, mustache, beard and cap handlers below repeat the
        // same pattern for their own views.
        this.txtHair.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                viewHair.setBackgroundColor(getResources().getColor(R.color.selectedcolorvalue));
                viewGoggles.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewMustache.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewBeard.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewCap.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));

                txtGoggles.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtHair.setTextColor(getResources().getColor(R.color.selectedcolorvalue));
                txtMustache.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtBeard.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtCap.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));

                AppHairStickerseListView.setVisibility(View.VISIBLE);
                AppGogglesStickerseListView.setVisibility(View.GONE);
                AppMustacheStickerseListView.setVisibility(View.GONE);
                AppBeardStickerseListView.setVisibility(View.GONE);
                AppCapsStickerseListView.setVisibility(View.GONE);
            }
        });
        // Goggles tab; onCreate clicks it once, making it the tab shown first.
        this.txtGoggles.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                viewHair.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewGoggles.setBackgroundColor(getResources().getColor(R.color.selectedcolorvalue));
                viewMustache.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewBeard.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewCap.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));

                txtGoggles.setTextColor(getResources().getColor(R.color.selectedcolorvalue));
                txtHair.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtMustache.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtBeard.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtCap.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));

                AppHairStickerseListView.setVisibility(View.GONE);
                AppGogglesStickerseListView.setVisibility(View.VISIBLE);
                AppMustacheStickerseListView.setVisibility(View.GONE);
                AppBeardStickerseListView.setVisibility(View.GONE);
                AppCapsStickerseListView.setVisibility(View.GONE);
            }
        });
        this.txtMustache.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                viewHair.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewGoggles.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewMustache.setBackgroundColor(getResources().getColor(R.color.selectedcolorvalue));
                viewBeard.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewCap.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));

                txtGoggles.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtHair.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtMustache.setTextColor(getResources().getColor(R.color.selectedcolorvalue));
                txtBeard.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtCap.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));

                AppHairStickerseListView.setVisibility(View.GONE);
                AppGogglesStickerseListView.setVisibility(View.GONE);
                AppMustacheStickerseListView.setVisibility(View.VISIBLE);
                AppBeardStickerseListView.setVisibility(View.GONE);
                AppCapsStickerseListView.setVisibility(View.GONE);
            }
        });
        this.txtBeard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                viewHair.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewGoggles.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewMustache.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewBeard.setBackgroundColor(getResources().getColor(R.color.selectedcolorvalue));
                viewCap.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));

                txtGoggles.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtHair.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtMustache.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtBeard.setTextColor(getResources().getColor(R.color.selectedcolorvalue));
                txtCap.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));

                AppHairStickerseListView.setVisibility(View.GONE);
                AppGogglesStickerseListView.setVisibility(View.GONE);
                AppMustacheStickerseListView.setVisibility(View.GONE);
                AppBeardStickerseListView.setVisibility(View.VISIBLE);
                AppCapsStickerseListView.setVisibility(View.GONE);
            }
        });
        this.txtCap.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                viewHair.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewGoggles.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewMustache.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewBeard.setBackgroundColor(getResources().getColor(R.color.whitecolorvalue));
                viewCap.setBackgroundColor(getResources().getColor(R.color.selectedcolorvalue));

                txtGoggles.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtHair.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtMustache.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtBeard.setTextColor(getResources().getColor(R.color.unselectedcolorvalue));
                txtCap.setTextColor(getResources().getColor(R.color.selectedcolorvalue));

                AppHairStickerseListView.setVisibility(View.GONE);
                AppGogglesStickerseListView.setVisibility(View.GONE);
                AppMustacheStickerseListView.setVisibility(View.GONE);
                AppBeardStickerseListView.setVisibility(View.GONE);
                AppCapsStickerseListView.setVisibility(View.VISIBLE);
            }
        });

        // Text section: opens the text dialog with empty text. On done it switches the bottom bar
        // to the text tools and, 100 ms later, creates a text sticker with the entered string.
        this.UsertextBase_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new SmokeTextDialog(Smoke_Activity_Editor_App.this, "", new SmokeTextDialog.TextDialogListener() {
                    public void onDonePressed(String str) {
                        Smoke_Activity_Editor_App.this.app_sticker_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                        Smoke_Activity_Editor_App.this.iv_AppStickers.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                        Smoke_Activity_Editor_App.this.iv_Sticker.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                        Smoke_Activity_Editor_App.this.user_text_base_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue));
                        Smoke_Activity_Editor_App.this.iv_Usertext.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                        Smoke_Activity_Editor_App.this.app_sticker_txt.setVisibility(View.GONE);
                        Smoke_Activity_Editor_App.this.sticker_text.setVisibility(View.GONE);
                        Smoke_Activity_Editor_App.this.user_text_base_txt.setVisibility(View.VISIBLE);
                        Smoke_Activity_Editor_App.this.image_filter_txt.setVisibility(View.GONE);
                        Smoke_Activity_Editor_App.this.adjust_txt.setVisibility(View.GONE);
                        Smoke_Activity_Editor_App.this.image_filter_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                        Smoke_Activity_Editor_App.this.iv_Imagefilter.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                        Smoke_Activity_Editor_App.this.adjust_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                        Smoke_Activity_Editor_App.this.iv_AdjustImage.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                        // INVISIBLE rather than GONE keeps the bottom bar's space in the layout
                        // while the text tools are shown.
                        Smoke_Activity_Editor_App.this.editor_bottomLinear.setVisibility(View.INVISIBLE);
                        Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                        Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                        Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                        Smoke_Activity_Editor_App.this.Adjust_Linear.setVisibility(8);
                        Smoke_Activity_Editor_App.this.FiltersListView.setVisibility(8);
                        Smoke_Activity_Editor_App.this.usertext_Linear.setVisibility(View.VISIBLE);
                        Smoke_Activity_Editor_App.this.TextBase_Linear.setVisibility(View.VISIBLE);
                        Smoke_Activity_Editor_App.this.closeTextStickerView.setVisibility(View.VISIBLE);
                        // The sticker is added after a 100 ms delay, once the dialog has been
                        // dismissed and the panels above have switched.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Smoke_Activity_Editor_App.this.methodto_AddUserText(str);
                            }
                        }, 100);
                    }
                }).show();
            }
        });
        // Filter section: highlights itself, hides every other panel and the text tools, and
        // toggles the filter list.
        this.ImagefilterBase_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.app_sticker_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_AppStickers.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_Sticker.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.user_text_base_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_Usertext.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.image_filter_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue));
                Smoke_Activity_Editor_App.this.iv_Imagefilter.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.app_sticker_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.sticker_text.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.user_text_base_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.image_filter_txt.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.adjust_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.adjust_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_AdjustImage.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.editor_bottomLinear.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.Adjust_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.usertext_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextBase_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.closeTextStickerView.setVisibility(8);
                // Filter list closed (GONE) is opened, open is closed.
                if (Smoke_Activity_Editor_App.this.FiltersListView.getVisibility() == 8) {
                    Smoke_Activity_Editor_App.this.FiltersListView.setVisibility(0);
                } else {
                    Smoke_Activity_Editor_App.this.FiltersListView.setVisibility(8);
                }
            }
        });
        // Adjust section: same pattern as the filter section, toggling the brightness, contrast
        // and saturation panel.
        this.AdjustImageBase_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.app_sticker_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_AppStickers.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_Sticker.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.user_text_base_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_Usertext.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.image_filter_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_Imagefilter.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.app_sticker_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.sticker_text.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.user_text_base_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.image_filter_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.adjust_txt.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.adjust_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue));
                Smoke_Activity_Editor_App.this.iv_AdjustImage.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.editor_bottomLinear.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.usertext_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextBase_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.closeTextStickerView.setVisibility(8);
                Smoke_Activity_Editor_App.this.FiltersListView.setVisibility(8);
                // Toggles the adjust panel between GONE (8) and VISIBLE (0).
                if (Smoke_Activity_Editor_App.this.Adjust_Linear.getVisibility() == 8) {
                    Smoke_Activity_Editor_App.this.Adjust_Linear.setVisibility(0);
                } else {
                    Smoke_Activity_Editor_App.this.Adjust_Linear.setVisibility(8);
                }
            }
        });
        // Max 100 with start 50; 50 maps to brightness 0, matching the initial brightness_float.
        // The listener is attached after setProgress, so this initial value does not redraw the
        // photo.
        this.Brightness_seekbar.setMax(100);
        this.Brightness_seekbar.setProgress(50);
        this.Brightness_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Maps progress 0..100 to -255..+255 in steps of 5.1. Example: 60 gives 60 * 5.1 -
                // 255 = 51.
                Smoke_Activity_Editor_App.this.brightness_float = (((float) i) * 5.1f) - 255.0f;
                // Only values between -170 and 220 redraw the photo, which is progress 17 to 93.
                // Outside that range brightness_float is still stored and is used at the next
                // contrast or saturation change.
                if (Smoke_Activity_Editor_App.this.brightness_float >= -170.0f && Smoke_Activity_Editor_App.this.brightness_float <= 220.0f) {
                    Smoke_Activity_Editor_App.this.iv_UserPhoto.setImageBitmap(Smoke_Activity_Editor_App.this.setBrightnessContrastSaturation(Smoke_Activity_Editor_App.this.contrast_float, Smoke_Activity_Editor_App.this.brightness_float, Smoke_Activity_Editor_App.this.saturation_float));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Progress 0..30 maps to contrast 0.0..3.0 (10 gives 1.0). The listener is attached after
        // setProgress(15), so contrast_float stays 1.0 until the slider is first moved, though the
        // thumb starts at the 1.5 position.
        this.Contrast_seekbar.setMax(30);
        this.Contrast_seekbar.setProgress(15);
        this.Contrast_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Example: progress 20 gives contrast 2.0, which doubles each colour channel
                // before the brightness offset is added.
                Smoke_Activity_Editor_App.this.contrast_float = i * 0.1f;
                Smoke_Activity_Editor_App.this.iv_UserPhoto.setImageBitmap(Smoke_Activity_Editor_App.this.setBrightnessContrastSaturation(Smoke_Activity_Editor_App.this.contrast_float, Smoke_Activity_Editor_App.this.brightness_float, Smoke_Activity_Editor_App.this.saturation_float));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Max and start are both 256, so the slider starts at full saturation; progress 128 gives
        // 0.5 and 0 gives grayscale.
        this.Saturation_seekbar.setMax(256);
        this.Saturation_seekbar.setProgress(256);
        this.Saturation_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Float division maps 0..256 to 0.0..1.0.
                Smoke_Activity_Editor_App.this.saturation_float = ((float) i) / 256.0f;
                Smoke_Activity_Editor_App.this.iv_UserPhoto.setImageBitmap(Smoke_Activity_Editor_App.this.setBrightnessContrastSaturation(Smoke_Activity_Editor_App.this.contrast_float, Smoke_Activity_Editor_App.this.brightness_float, Smoke_Activity_Editor_App.this.saturation_float));
                Log.e("abc", " progress ::: " + i);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Starts at full opacity; progress p sets opacity p / 100.
        this.TextOpacity_seekbar.setProgress(100);
        this.TextOpacity_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Progress 0 is skipped, so this slider never makes the text fully transparent.
                // Example: 40 sets opacity 0.4.
                if (i > 0 && Smoke_Activity_Editor_App.this.currentTextSticker != null) {
                    Smoke_Activity_Editor_App.this.currentTextSticker.adjustOpacity(((float) i) / 100.0f);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each gradient slider sends all three colours at once: its own progress for its slot and
        // the other two sliders' current progress for the rest. Example: with R at 10, G at 25 and
        // B at 40, moving nothing else, the entries at indices 10, 25 and 40 are sent.
        this.GradientR_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                if (currentTextSticker != null) {
                    // Indices are always within 0..41 because each slider's max was set to the
                    // array length minus one.
                    Smoke_Activity_Editor_App.this.currentTextSticker.setGradient(Color.parseColor(Smoke_Activity_Editor_App.this.custom_textcolorarray[i]), Color.parseColor(Smoke_Activity_Editor_App.this.custom_textcolorarray[GradientG_seekbar.getProgress()]), Color.parseColor(Smoke_Activity_Editor_App.this.custom_textcolorarray[GradientB_seekbar.getProgress()]));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.GradientG_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                if (currentTextSticker != null) {
                    Smoke_Activity_Editor_App.this.currentTextSticker.setGradient(Color.parseColor(Smoke_Activity_Editor_App.this.custom_textcolorarray[GradientR_seekbar.getProgress()]), Color.parseColor(Smoke_Activity_Editor_App.this.custom_textcolorarray[i]), Color.parseColor(Smoke_Activity_Editor_App.this.custom_textcolorarray[GradientB_seekbar.getProgress()]));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.GradientB_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                if (currentTextSticker != null) {
                    Smoke_Activity_Editor_App.this.currentTextSticker.setGradient(Color.parseColor(Smoke_Activity_Editor_App.this.custom_textcolorarray[GradientR_seekbar.getProgress()]), Color.parseColor(Smoke_Activity_Editor_App.this.custom_textcolorarray[GradientG_seekbar.getProgress()]), Color.parseColor(Smoke_Activity_Editor_App.this.custom_textcolorarray[i]));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The alignment icons update their highlight even without a text sticker; only the gravity
        // change needs currentTextSticker, and without it a toast is shown.
        this.iv_LeftAlignment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.iv_LeftAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_CenterAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_RightAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                if (Smoke_Activity_Editor_App.this.currentTextSticker != null) {
                    Smoke_Activity_Editor_App.this.currentTextSticker.setTextGravity(Gravity.LEFT);
                } else {
                    Toast.makeText(Smoke_Activity_Editor_App.this, "Add sticker first !!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.iv_CenterAlignment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.iv_LeftAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_CenterAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_RightAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                if (Smoke_Activity_Editor_App.this.currentTextSticker != null) {
                    Smoke_Activity_Editor_App.this.currentTextSticker.setTextGravity(Gravity.CENTER);
                } else {
                    Toast.makeText(Smoke_Activity_Editor_App.this, "Add sticker first !!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.iv_RightAlignment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.iv_LeftAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_CenterAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_RightAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                if (Smoke_Activity_Editor_App.this.currentTextSticker != null) {
                    Smoke_Activity_Editor_App.this.currentTextSticker.setTextGravity(Gravity.RIGHT);
                } else {
                    Toast.makeText(Smoke_Activity_Editor_App.this, "Add sticker first !!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Text colour section: highlights its label and icon, and toggles the colour bar while
        // hiding the other five text panels. The style, opacity, shadow, gradient and alignment
        // sections below follow the same scheme.
        this.TextColorBase_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.TextColor_txt.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.TextStyle_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextOpacity_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextShadow_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextGradient_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextAlignment_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.iv_TextColor.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextGradient.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextShadow.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextOpacity.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextStyle.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                // When the colour bar is already showing, the else branch closes every text
                // sub-panel and resets the text colour icon.
                if (Smoke_Activity_Editor_App.this.TextColorListView.getVisibility() == 8) {
                    Smoke_Activity_Editor_App.this.TextColorListView.setVisibility(View.VISIBLE);
                    Smoke_Activity_Editor_App.this.TextStyleListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextOpacity_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextShadowListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextGradient_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextAlignment_Linear.setVisibility(8);
                } else {
                    Smoke_Activity_Editor_App.this.iv_TextColor.setImageResource(R.drawable.font_color_unpresed);
                    Smoke_Activity_Editor_App.this.TextColorListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextStyleListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextOpacity_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextShadowListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextGradient_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextAlignment_Linear.setVisibility(8);
                }
            }
        });
        // Text font section; the early return after opening keeps the close-all block below from
        // running.
        this.TextStyleBase_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.TextColor_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextStyle_txt.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.TextOpacity_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextShadow_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextGradient_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextAlignment_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.iv_TextColor.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextGradient.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextShadow.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextOpacity.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextStyle.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                if (Smoke_Activity_Editor_App.this.TextStyleListView.getVisibility() == 8) {
                    Smoke_Activity_Editor_App.this.TextStyleListView.setVisibility(View.VISIBLE);
                    Smoke_Activity_Editor_App.this.TextColorListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextOpacity_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextShadowListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextGradient_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextAlignment_Linear.setVisibility(8);
                    return;
                }
                Smoke_Activity_Editor_App.this.TextColorListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextStyleListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextOpacity_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextShadowListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextGradient_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextAlignment_Linear.setVisibility(8);
            }
        });
        this.TextOpacityBase_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.TextColor_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextStyle_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextOpacity_txt.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.TextShadow_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextGradient_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextAlignment_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.iv_TextColor.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextGradient.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextShadow.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextOpacity.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextStyle.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                if (Smoke_Activity_Editor_App.this.TextOpacity_Linear.getVisibility() == 8) {
                    Smoke_Activity_Editor_App.this.TextOpacity_Linear.setVisibility(View.VISIBLE);
                    Smoke_Activity_Editor_App.this.TextColorListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextStyleListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextShadowListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextGradient_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextAlignment_Linear.setVisibility(8);
                    return;
                }
                Smoke_Activity_Editor_App.this.TextColorListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextStyleListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextOpacity_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextShadowListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextGradient_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextAlignment_Linear.setVisibility(8);
            }
        });
        // Text shadow section, written as a lambda; the body reaches the activity's fields
        // directly and toggles the shadow colour bar.
        this.TextShadowBase_Linear.setOnClickListener(view -> {
            TextColor_txt.setVisibility(View.GONE);
            TextStyle_txt.setVisibility(View.GONE);
            TextOpacity_txt.setVisibility(View.GONE);
            TextShadow_txt.setVisibility(View.VISIBLE);
            TextGradient_txt.setVisibility(View.GONE);
            TextAlignment_txt.setVisibility(View.GONE);
            iv_TextColor.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            iv_TextAlignment.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            iv_TextGradient.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            iv_TextShadow.setColorFilter(getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
            iv_TextOpacity.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            iv_TextStyle.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            if (TextShadowListView.getVisibility() == 8) {
                TextOpacity_Linear.setVisibility(8);
                TextColorListView.setVisibility(8);
                TextStyleListView.setVisibility(8);
                TextShadowListView.setVisibility(View.VISIBLE);
                TextGradient_Linear.setVisibility(8);
                TextAlignment_Linear.setVisibility(8);
                return;
            }
            TextColorListView.setVisibility(8);
            TextStyleListView.setVisibility(8);
            TextOpacity_Linear.setVisibility(8);
            TextShadowListView.setVisibility(8);
            TextGradient_Linear.setVisibility(8);
            TextAlignment_Linear.setVisibility(8);
        });
        this.TextGradientBase_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.TextColor_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextStyle_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextOpacity_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextShadow_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextGradient_txt.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.TextAlignment_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.iv_TextColor.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextGradient.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextShadow.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextOpacity.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextStyle.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                if (Smoke_Activity_Editor_App.this.TextGradient_Linear.getVisibility() == 8) {
                    Smoke_Activity_Editor_App.this.TextOpacity_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextColorListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextStyleListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextShadowListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextAlignment_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextGradient_Linear.setVisibility(View.VISIBLE);
                    return;
                }
                Smoke_Activity_Editor_App.this.TextShadowListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextColorListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextStyleListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextOpacity_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextGradient_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextAlignment_Linear.setVisibility(8);
            }
        });
        this.TextAlignmentBase_Linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.TextColor_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextStyle_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextOpacity_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextShadow_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextGradient_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.TextAlignment_txt.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.iv_TextColor.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextAlignment.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextGradient.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextShadow.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextOpacity.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_TextStyle.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                if (Smoke_Activity_Editor_App.this.TextAlignment_Linear.getVisibility() == 8) {
                    Smoke_Activity_Editor_App.this.TextOpacity_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextColorListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextStyleListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextShadowListView.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextGradient_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.TextAlignment_Linear.setVisibility(View.VISIBLE);
                    return;
                }
                Smoke_Activity_Editor_App.this.TextShadowListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextColorListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextStyleListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextOpacity_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextGradient_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.TextAlignment_Linear.setVisibility(8);
            }
        });
    }

    /**
     * Shows a dialog offering camera or gallery. Each choice waits 100 ms, launches the matching
     * activity for a result and dismisses the dialog; the results arrive in onActivityResult with
     * codes 555 and 666.
     */
    void methodto_select_userimage() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.smoke_select_userimagedialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        // FLAG_DIM_BEHIND makes the 0.7 dimAmount take effect.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        // setCancelable(true) lets the back key close the dialog, while this line stops taps
        // outside it from doing so.
        dialog.setCanceledOnTouchOutside(false);
        ImageView closeButton = dialog.findViewById(R.id.popup_close);
        LinearLayout cameraButton = dialog.findViewById(R.id.CameraButton);
        LinearLayout galleryButton = dialog.findViewById(R.id.GalleryButton);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // With shared external storage mounted the temp photo goes to its root;
                        // otherwise it goes to the app's files directory.
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            Smoke_Activity_Editor_App.this.camera_fileobj = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
                        } else {
                            Smoke_Activity_Editor_App.this.camera_fileobj = new File(Smoke_Activity_Editor_App.this.getFilesDir(), "temp_photo.jpeg");
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app writes the full-size photo into camera_fileobj instead of
                        // returning a thumbnail in the result intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Smoke_Activity_Editor_App.this.camera_fileobj));
                        Smoke_Activity_Editor_App.this.startActivityForResult(intent, 555);
                        dialog.dismiss();
                    }
                }, 100);
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Gallery pick; the result's data URI is resolved to a file path in the
                        // 666 branch of onActivityResult.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        Smoke_Activity_Editor_App.this.startActivityForResult(intent, 666);
                        dialog.dismiss();
                    }
                }, 100);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, 100);
            }
        });
        dialog.show();
    }

    /**
     * Called by a text sticker when its text is to be edited. The dialog opens with the current
     * text, and on done the text tools are shown and the new text is set after 100 ms.
     */
    @Override
    public void onEdit(final Smoke_AutoResizeTextView smoke_AutoResizeTextView, final String str) {
        new SmokeTextDialog(this, str, new SmokeTextDialog.TextDialogListener() {
            // This parameter shadows the outer str, so the Runnable below sets the text the user
            // just confirmed, not the old text.
            public void onDonePressed(String str) {
                Smoke_Activity_Editor_App.this.app_sticker_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_AppStickers.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.iv_Sticker.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.user_text_base_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue));
                Smoke_Activity_Editor_App.this.iv_Usertext.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.app_sticker_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.sticker_text.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.user_text_base_txt.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.image_filter_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.adjust_txt.setVisibility(View.GONE);
                Smoke_Activity_Editor_App.this.image_filter_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_Imagefilter.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.adjust_txt.setTextColor(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue));
                Smoke_Activity_Editor_App.this.iv_AdjustImage.setColorFilter(Smoke_Activity_Editor_App.this.getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                Smoke_Activity_Editor_App.this.editor_bottomLinear.setVisibility(View.INVISIBLE);
                Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.Adjust_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.FiltersListView.setVisibility(8);
                Smoke_Activity_Editor_App.this.usertext_Linear.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.TextBase_Linear.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.closeTextStickerView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        smoke_AutoResizeTextView.setText(str);
                    }
                }, 100);
            }
        }).show();
    }

    /**
     * Toggles the opacity slider panel: opens it with the show animation and pressed icon when
     * GONE, otherwise hides it with the hide animation and unpressed icon. Each animation lasts
     * 200 ms.
     */
    private void methodtoopen_opacityseekbar() {
        if (this.seekbar_LinearLayout.getVisibility() == 8) {
            this.seekbar_LinearLayout.setVisibility(View.VISIBLE);
            this.Animationobj = AnimationUtils.loadAnimation(this, R.anim.african_show_opacity_animation);
            this.Animationobj.setDuration(200);
            this.seekbar_LinearLayout.startAnimation(this.Animationobj);
            this.iv_Opacity.setImageResource(R.drawable.opacityeditor_presed);
            return;
        }
        this.iv_Opacity.setImageResource(R.drawable.opacityeditor_unpresed);
        this.seekbar_LinearLayout.setVisibility(8);
        this.Animationobj = AnimationUtils.loadAnimation(this, R.anim.african_hide_opacity_animation);
        this.Animationobj.setDuration(200);
        this.seekbar_LinearLayout.startAnimation(this.Animationobj);
    }

    /**
     * Returns the app-named folder under the external storage root, creating it when missing. If
     * the root is null or mkdirs fails it returns Environment.getExternalStorageDirectory()
     * instead, which is null in the first case.
     */
    File make_app_directory() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // A null root cannot hold the app folder, so the method returns at once.
        if (externalStorageDirectory == null) {
            return Environment.getExternalStorageDirectory();
        }
        File file = new File(externalStorageDirectory, Smoke_Activity_FirstScreen_App.app_name_string);
        if (file.exists()) {
            return file;
        }
        // mkdirs also creates any missing parent folders; false means the folder could not be
        // created.
        if (file.mkdirs()) {
            return file;
        }
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Only RESULT_OK results are handled. 501 is a finished crop, 555 a camera capture and 666 a
     * gallery pick; the last two decode the photo and send it on to the crop screen, which in turn
     * returns with 501.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String picturePath;
        // Cancelled or failed results fall through without changing anything.
        if (resultCode == RESULT_OK) {
            if (requestCode != 501) {
                if (requestCode != 555) {
                    if (requestCode == 666 && data != null) {
                        // The path is resolved through managedQuery first and through the content
                        // resolver second. If both fail, picturePath is null and the File constructor
                        // in the next block throws, which is caught there.
                        try {
                            picturePath = getGalleryPathByManagedQuery(data.getData());
                        } catch (Exception unused) {
                            try {
                                picturePath = getGalleryPathByResolver(getApplicationContext(), data.getData());
                            } catch (Exception unused2) {
                                Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
                                picturePath = null;
                            }
                        }
                        try {
                            // Compressor decodes and shrinks the picked file into a bitmap stored
                            // on the first screen's static field, and the crop screen is then
                            // started so the user crops the new photo.
                            Smoke_Activity_FirstScreen_App.userImageBitmap = new Compressor(this).compressToBitmap(new File(picturePath));
                            this.iv_UserPhoto.setImageBitmap(Smoke_Activity_FirstScreen_App.userImageBitmap);
                            Intent intent2 = new Intent(this, Smoke_Activity_ImageCrop.class);
                            intent2.putExtra("from", "editor");
                            startActivityForResult(intent2, 501);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    try {
                        // Same flow as the gallery branch, reading the file the camera wrote into
                        // camera_fileobj.
                        Smoke_Activity_FirstScreen_App.userImageBitmap = new Compressor(this).compressToBitmap(this.camera_fileobj);
                        this.iv_UserPhoto.setImageBitmap(Smoke_Activity_FirstScreen_App.userImageBitmap);
                        Intent intent3 = new Intent(this, Smoke_Activity_ImageCrop.class);
                        intent3.putExtra("from", "editor");
                        startActivityForResult(intent3, 501);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // The new crop is also the base that the reset filter and the adjust sliders draw from.
                this.sourcebitmap = Smoke_Activity_ImageCrop.customCropviewbitmap;
                this.iv_UserPhoto.setImageBitmap(Smoke_Activity_ImageCrop.customCropviewbitmap);
            }
        }
    }

    /**
     * Adds an image sticker centred on the photo: a 140 dp square whose top-left corner is half
     * the editor size minus 70 dp. The new sticker gets the border, joins stickerlist and becomes
     * both stickerview_helpers and tstview. i is stored as RES_ID and i2 as the sticker's
     * selectedOption.
     */
    void methodto_addAppStickers(int i, Bitmap bitmap, int i2) {
        Smoke_StickerDataUtils tstData = new Smoke_StickerDataUtils();
        // Example: if dpToPx(70) returns 210 and the editor is 1080 wide, POS_X is 540 - 210 =
        // 330, so a 420-px sticker spans 330..750 around the centre 540.
        tstData.setPOS_X(this.editor_RelativeLayout.getWidth() / 2 - Smoke_DpToPxHelper.dpToPx(this, 70));
        tstData.setPOS_Y(this.editor_RelativeLayout.getHeight() / 2 - Smoke_DpToPxHelper.dpToPx(this, 70));
        tstData.setWIDTH(Smoke_DpToPxHelper.dpToPx(this, 140));
        tstData.setHEIGHT(Smoke_DpToPxHelper.dpToPx(this, 140));
        tstData.setROTATION(0.0f);
        tstData.setRES_ID(i);
        tstData.setBITMAP(bitmap);
        tstData.setCOLORTYPE("white");
        tstData.setTYPE("STICKER");
        tstData.setSelectedOption(i2);
        Smoke_MainStickerView tst = new Smoke_MainStickerView(this);
        tst.setComponentInfo(tstData);
        // Borders of all existing stickers are cleared before the new one is added, so only the
        // new sticker shows its border.
        removeImageViewControll();
        this.editor_RelativeLayout.addView(tst);
        // Gestures on the new sticker are reported to this activity's onTouchDown, onTouchUp,
        // onEdit and onDelete.
        tst.setOnTouchCallbackListener(this);
        tst.setBorderVisibility(true);
        this.stickerview_helpers = tst;
        this.stickerlist.add(tst);
        this.tstview = tst;
    }

    /**
     * Back closes the text tools when they are open and restores the app sticker section;
     * otherwise it asks whether to discard the edit.
     */
    @Override
    public void onBackPressed() {
        // 0 is View.VISIBLE: the text panel is open, so this press only closes it.
        if (this.usertext_Linear.getVisibility() == 0) {
            this.usertext_Linear.setVisibility(8);
            this.TextBase_Linear.setVisibility(8);
            this.closeTextStickerView.setVisibility(8);
            this.editor_bottomLinear.setVisibility(View.VISIBLE);
            AddUserText_borderhandler();
            removeImageViewControll();
            this.ColorFilter_Linear.setVisibility(8);
            this.app_sticker_txt.setTextColor(getResources().getColor(R.color.selectedcolorvalue));
            this.iv_AppStickers.setColorFilter(getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
            this.iv_Sticker.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            this.app_sticker_txt.setVisibility(View.VISIBLE);
            this.iv_Usertext.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            this.user_text_base_txt.setVisibility(View.GONE);
            this.image_filter_txt.setTextColor(getResources().getColor(R.color.blackcolorvalue));
            this.iv_Imagefilter.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            this.adjust_txt.setTextColor(getResources().getColor(R.color.blackcolorvalue));
            this.iv_AdjustImage.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            this.ColorFilter_Linear.setVisibility(8);
            this.Adjust_Linear.setVisibility(8);
            this.FiltersListView.setVisibility(8);
            this.StickerRecyclerView.setVisibility(8);
            if (this.AppStickers_Linear.getVisibility() == 8) {
                this.AppStickers_Linear.setVisibility(0);
                this.seekbar_LinearLayout.setVisibility(8);
            }
            return;
        }
        backDialog();
    }

    /**
     * Horizontal list of sticker thumbnails for one category. Tapping a thumbnail decodes its file
     * and adds it as a sticker carrying this adapter's selectedOption.
     */
    class AppStickersAdapter extends RecyclerView.Adapter<AppStickersAdapter.MyViewHolder> {
        ArrayList<String> app_stickerslist;
        /**
         * Passed on to each sticker this adapter creates: 0 for the five category lists, 1 for the
         * general sticker list.
         */
        int selectedOption;
        /**
         * When true, each thumbnail gets the background drawable behind it.
         */
        boolean showBackground;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_sticker;
            LinearLayout appsticker_parent;

            public MyViewHolder(View view) {
                super(view);
                this.iv_sticker = view.findViewById(R.id.appsticker_image);
                this.appsticker_parent = (LinearLayout) view.findViewById(R.id.appsticker_parent);
            }
        }

        public AppStickersAdapter(ArrayList<String> stickers, int selectedOption, boolean showBackground) {
            this.app_stickerslist = stickers;
            this.selectedOption = selectedOption;
            this.showBackground = showBackground;
        }

        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.smoke_appsticker_subitem, viewGroup, false));
        }

        /**
         * Binds one thumbnail: optional background, highlight when its position equals
         * appstickerindex, image loading, and a click handler that adds the sticker.
         */
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
            if (this.showBackground) {
                myViewHolder.iv_sticker.setBackgroundResource(R.drawable.background);
            }
            // Compared against a single activity-wide index, so the same position is highlighted
            // in every adapter.
            if (Smoke_Activity_Editor_App.this.appstickerindex == i) {
                myViewHolder.appsticker_parent.setBackgroundResource(R.drawable.rounded_corner_shape);
            } else {
                myViewHolder.appsticker_parent.setBackgroundColor(Color.WHITE);
            }
            String decode = Uri.decode(Uri.fromFile(new File(this.app_stickerslist.get(i))).toString());
            ImageLoader.getInstance().displayImage(decode, myViewHolder.iv_sticker);
            myViewHolder.iv_sticker.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // i is the position captured when this item was bound; the list never changes,
                    // so it still names the same file at click time.
                    Smoke_Activity_Editor_App.this.appstickerindex = i;
                    // The file is decoded again at full size for each tap, independent of the
                    // thumbnail ImageLoader shows.
                    Smoke_Activity_Editor_App.this.methodto_addAppStickers(0, BitmapFactory.decodeFile(app_stickerslist.get(i)), selectedOption);
                    Smoke_Activity_Editor_App.this.iv_AppStickers.setImageResource(R.drawable.hairstyleeditor_unpresed);
                    Smoke_Activity_Editor_App.this.iv_Sticker.setImageResource(R.drawable.ic_sticker);
                    Smoke_Activity_Editor_App.this.iv_Opacity.setImageResource(R.drawable.opacityeditor_unpresed);
                    Smoke_Activity_Editor_App.this.seekbar_LinearLayout.setVisibility(8);
                    Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                    Smoke_Activity_Editor_App.this.StickerRecyclerView.setVisibility(8);
                    // After adding, the colour panel is opened if it was closed so the new sticker
                    // can be tinted at once; an open panel is left open.
                    if (Smoke_Activity_Editor_App.this.ColorFilter_Linear.getVisibility() == 8) {
                        Smoke_Activity_Editor_App.this.AppStickers_Linear.setVisibility(8);
                        Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(View.VISIBLE);
                        Smoke_Activity_Editor_App.this.iv_ColorFilter.setImageResource(R.drawable.color_filtereditor_presed);
                    }
                    // Rebinds every item so the highlight moves to the tapped thumbnail.
                    AppStickersAdapter.this.notifyDataSetChanged();
                }
            });
        }

        public int getItemCount() {
            return this.app_stickerslist.size();
        }
    }

    /**
     * Horizontal list of colour filters; each item previews editor_finalbitmap multiplied by one
     * colour from filterstringarray, and tapping one applies that tint to the photo view.
     */
    class ImageFiltersAdapter extends RecyclerView.Adapter<ImageFiltersAdapter.ViewHolder> {
        private Context mContext;

        class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView textfiltername;
            LinearLayout text_style_parent;

            public ViewHolder(View view) {
                super(view);
                this.textfiltername = (ImageView) view.findViewById(R.id.textfiltername);
                this.text_style_parent = (LinearLayout) view.findViewById(R.id.text_style_parent);
            }
        }

        public ImageFiltersAdapter(Context context) {
            this.mContext = context;
        }

        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.smoke_decoration_subitem, viewGroup, false));
        }

        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // Every thumbnail shows the same bitmap; only the colour filter on the next line
            // differs.
            viewHolder.textfiltername.setImageBitmap(Smoke_Activity_Editor_App.editor_finalbitmap);
            // MULTIPLY scales each channel by the tint's channel, so a white tint leaves the
            // preview unchanged.
            viewHolder.textfiltername.setColorFilter(Color.parseColor(Smoke_Activity_Editor_App.this.filterstringarray[i]), PorterDuff.Mode.MULTIPLY);
            viewHolder.textfiltername.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // Positions above 0 tint the displayed photo through the view's colour
                        // filter without changing its bitmap.
                        if (i > 0) {
                            Smoke_Activity_Editor_App.this.iv_UserPhoto.setColorFilter(Color.parseColor(Smoke_Activity_Editor_App.this.filterstringarray[i]), PorterDuff.Mode.MULTIPLY);
                        } else {
                            // Position 0 clears the tint and also puts sourcebitmap back,
                            // replacing any adjusted bitmap on display. The adjust floats keep
                            // their values, so the next slider move reapplies all three.
                            Smoke_Activity_Editor_App.this.iv_UserPhoto.setColorFilter(null);
                            Smoke_Activity_Editor_App.this.iv_UserPhoto.setImageBitmap(Smoke_Activity_Editor_App.this.sourcebitmap);
                        }
                        // Stored before notifyDataSetChanged so the rebind moves the highlight to
                        // this item.
                        Smoke_Activity_Editor_App.this.selectedfilter = i;
                        ImageFiltersAdapter.this.notifyDataSetChanged();
                    } catch (Exception unused) {
                        Toast.makeText(ImageFiltersAdapter.this.mContext, "Text sticker is not selected", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            if (Smoke_Activity_Editor_App.this.selectedfilter == i) {
                viewHolder.text_style_parent.setBackgroundColor(this.mContext.getResources().getColor(R.color.selectedcolorvalue));
            } else {
                viewHolder.text_style_parent.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        public int getItemCount() {
            return Smoke_Activity_Editor_App.this.filterstringarray.length;
        }
    }

    /**
     * Horizontal list of fonts, each item drawn in its own typeface; tapping one applies it to
     * currentTextSticker and highlights it.
     */
    class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.ViewHolder> {
        private Context mContext;
        private int selectedPos = -1;

        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textfiltername;
            LinearLayout text_style_parent;

            public ViewHolder(View view) {
                super(view);
                this.textfiltername = (TextView) view.findViewById(R.id.textfiltername);
                this.text_style_parent = (LinearLayout) view.findViewById(R.id.text_style_parent);
            }
        }

        public TextStyleAdapter(Context context) {
            this.mContext = context;
        }

        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.smoke_recycler_fontitem, viewGroup, false));
        }

        /**
         * Binds one font preview; custom_typefacelist.get(i) is valid because the item count is
         * that list's size.
         */
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            viewHolder.textfiltername.setTypeface(Smoke_Activity_Editor_App.this.custom_typefacelist.get(i));
            viewHolder.text_style_parent.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // Without a text sticker the font is not applied, but the index is still
                        // recorded and highlighted.
                        if (Smoke_Activity_Editor_App.this.currentTextSticker != null) {
                            Smoke_Activity_Editor_App.this.currentTextSticker.setFont(Smoke_Activity_Editor_App.this.custom_typefacelist.get(i));
                        }
                        Smoke_Activity_Editor_App.this.current_textstyle = i;
                        TextStyleAdapter.this.notifyDataSetChanged();
                    } catch (Exception unused) {
                        Toast.makeText(TextStyleAdapter.this.mContext, "Text sticker is not selected", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The selected font gets the rounded background and selected text colour, and the
            // method returns; all other items are reset to transparent and black, which matters
            // because views are recycled.
            if (Smoke_Activity_Editor_App.this.current_textstyle == i) {
                viewHolder.text_style_parent.setBackgroundResource(R.drawable.rounded_corner_shape);
                viewHolder.textfiltername.setTextColor(this.mContext.getResources().getColor(R.color.selectedcolorvalue));
                return;
            }
            viewHolder.text_style_parent.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.textfiltername.setTextColor(this.mContext.getResources().getColor(R.color.blackcolorvalue));
        }

        public int getItemCount() {
            return Smoke_Activity_Editor_App.this.custom_typefacelist.size();
        }
    }

    /**
     * Resolves a gallery URI to a file path by reading the DATA column of the first row. Any
     * exception inside, such as a missing column or an empty cursor, makes it return the URI's own
     * path component instead.
     */
    String getGalleryPathByManagedQuery(Uri uri) {
        try {
            Cursor managedQuery = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            int columnIndexOrThrow = managedQuery.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            managedQuery.moveToFirst();
            return managedQuery.getString(columnIndexOrThrow);
        } catch (Exception unused) {
            // The fallback is the path part of the URI, which for a content URI is not a file
            // path.
            return uri.getPath();
        }
    }

    /**
     * Same DATA lookup through the content resolver, without an internal catch: a null cursor or a
     * missing column throws to the caller, whose catch shows the failure toast.
     */
    String getGalleryPathByResolver(Context context, Uri uri) {
        String[] strArr = {MediaStore.Images.Media.DATA};
        Cursor query = context.getContentResolver().query(uri, strArr, null, null, null);
        int columnIndexOrThrow = query.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        query.moveToFirst();
        String string = query.getString(columnIndexOrThrow);
        // The cursor is closed after its value has been read.
        query.close();
        return string;
    }

    /**
     * Runs when a sticker is deleted. The view added or touched last is removed from stickerlist,
     * and when the list becomes empty the colour and opacity tools are reset and the sticker panel
     * is reopened.
     */
    @Override
    public void onDelete(int selectedOption) {
        this.stickerlist.remove(this.stickerview_helpers);
        if (this.stickerlist.size() == 0) {
            this.ColorFilter_Linear.setVisibility(8);
            this.iv_ColorFilter.setImageResource(R.drawable.color_filtereditor_unpresed);
            this.iv_Opacity.setImageResource(R.drawable.opacityeditor_unpresed);
            if (this.AppStickers_Linear.getVisibility() == 8) {
                this.iv_Sticker.setImageResource(R.drawable.ic_sticker);
                this.AppStickers_Linear.setVisibility(View.VISIBLE);
                this.StickerRecyclerView.setVisibility(8);
                this.seekbar_LinearLayout.setVisibility(8);
            }
            // selectedOption is the value stored on the sticker when it was created: 0 for the
            // category lists and 1 for the general sticker list, so the matching label stays
            // visible.
            if (selectedOption == 0) {
                this.app_sticker_txt.setVisibility(View.VISIBLE);
                this.sticker_text.setVisibility(View.GONE);
                this.user_text_base_txt.setVisibility(View.GONE);
                this.image_filter_txt.setVisibility(View.GONE);
                this.adjust_txt.setVisibility(View.GONE);
            } else {
                this.app_sticker_txt.setVisibility(View.GONE);
                this.sticker_text.setVisibility(View.VISIBLE);
                this.user_text_base_txt.setVisibility(View.GONE);
                this.image_filter_txt.setVisibility(View.GONE);
                this.adjust_txt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the bottom bar after a sticker gesture: closes the text tools and other panels,
     * highlights the app sticker or sticker tab by selectedOption, and opens the colour panel if
     * it was closed so the touched sticker can be tinted.
     */
    private void visibleIs(int selectedOption) {
        Log.e("selectedOption", selectedOption + "");

        // Does nothing when no image sticker has been touched or added yet, because
        // stickerview_helpers is then null or not a Smoke_MainStickerView.
        if (this.stickerview_helpers instanceof Smoke_MainStickerView) {
            boolean equals = ("" + ((Smoke_MainStickerView) this.stickerview_helpers).getColorType()).equals("white");
            // Touching an image sticker ends text editing and removes text stickers left empty.
            AddUserText_borderhandler();
            this.seekbar_LinearLayout.setVisibility(8);
            this.AppStickers_Linear.setVisibility(8);
            this.StickerRecyclerView.setVisibility(8);
            this.usertext_Linear.setVisibility(8);
            this.TextBase_Linear.setVisibility(8);
            this.closeTextStickerView.setVisibility(8);
            this.editor_bottomLinear.setVisibility(View.VISIBLE);
            this.app_sticker_txt.setTextColor(getResources().getColor(R.color.selectedcolorvalue));
            // 0 highlights the app sticker icon, any other value the sticker icon; the same split
            // chooses the visible label further down.
            if (selectedOption == 0) {
                iv_AppStickers.setColorFilter(getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
                iv_Sticker.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            } else {
                iv_AppStickers.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
                iv_Sticker.setColorFilter(getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
            }

            this.user_text_base_txt.setTextColor(getResources().getColor(R.color.blackcolorvalue));
            this.iv_Usertext.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            this.image_filter_txt.setTextColor(getResources().getColor(R.color.blackcolorvalue));
            this.iv_Imagefilter.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            this.adjust_txt.setTextColor(getResources().getColor(R.color.blackcolorvalue));
            this.iv_AdjustImage.setColorFilter(getResources().getColor(R.color.blackcolorvalue), PorterDuff.Mode.SRC_IN);
            this.ColorFilter_Linear.setVisibility(8);
            this.Adjust_Linear.setVisibility(8);
            this.FiltersListView.setVisibility(8);
            this.StickerRecyclerView.setVisibility(View.GONE);
            if (selectedOption == 0) {
                this.app_sticker_txt.setVisibility(View.VISIBLE);
                this.sticker_text.setVisibility(View.GONE);
                this.user_text_base_txt.setVisibility(View.GONE);
                this.image_filter_txt.setVisibility(View.GONE);
                this.adjust_txt.setVisibility(View.GONE);
            } else {
                this.app_sticker_txt.setVisibility(View.GONE);
                this.sticker_text.setVisibility(View.VISIBLE);
                this.user_text_base_txt.setVisibility(View.GONE);
                this.image_filter_txt.setVisibility(View.GONE);
                this.adjust_txt.setVisibility(View.GONE);
            }

            // Only opens the colour panel; an already open panel stays open.
            if (this.ColorFilter_Linear.getVisibility() == 8) {
                this.AppStickers_Linear.setVisibility(8);
                this.StickerRecyclerView.setVisibility(8);
                this.ColorFilter_Linear.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Sticker edit callback: the string "gone" only records view as the current sticker, any other
     * string refreshes the bottom bar through visibleIs.
     */
    @Override
    public void onEdit(View view, String str, int selectedOption) {
        // str.equals throws if the sticker passes null here.
        if (str.equals("gone")) {
            if (view != this.stickerview_helpers) {
                this.stickerview_helpers = view;
            }
            return;
        }
        visibleIs(selectedOption);
    }

    /**
     * On touch down, switching to a different sticker clears every border first, so only the
     * touched one ends up with a border.
     */
    @Override
    public void onTouchDown(View view, int selectedOption) {
        // Touching the current sticker again skips the clearing, and its border is simply set
        // again below.
        if (view != this.stickerview_helpers) {
            removeImageViewControll();
            this.stickerview_helpers = view;
        }
        ((Smoke_MainStickerView) view).setBorderVisibility(true);
    }

    /**
     * Hides the border of every image sticker in the editor; text stickers are left alone because
     * AddUserText_borderhandler handles them.
     */
    public void removeImageViewControll() {
        int childCount = this.editor_RelativeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.editor_RelativeLayout.getChildAt(i);
            // Other children of the editor, such as text stickers, are skipped by this instanceof
            // check.
            if (childAt instanceof Smoke_MainStickerView) {
                ((Smoke_MainStickerView) childAt).setBorderVisibility(false);
            }
        }
    }

    /**
     * Touch up on a sticker refreshes the bottom bar for that sticker's selectedOption.
     */
    @Override
    public void onTouchUp(View view, int i) {
        visibleIs(i);
    }

    /**
     * Ends editing on every text sticker in the editor: each has its controls disabled through
     * disableAll and is removed if its text is empty, and the keyboard is hidden.
     */
    void AddUserText_borderhandler() {
        int childCount = this.editor_RelativeLayout.getChildCount();
        // Walks from the last child down, so removing a child shifts only those already visited.
        for (int i = childCount - 1; i >= 0; i--) {
            if (this.editor_RelativeLayout.getChildAt(i) instanceof Smoke_AutoResizeTextSticker) {
                // The child is looked up again through its id, which methodto_AddUserText set from
                // counter.
                Smoke_AutoResizeTextSticker textSticker = (Smoke_AutoResizeTextSticker) findViewById(this.editor_RelativeLayout.getChildAt(i).getId());
                textSticker.disableAll();
                // An empty text sticker is removed from the editor here, for example after the
                // user has cleared its text.
                if (textSticker.textViewArt.getText().toString().isEmpty()) {
                    this.editor_RelativeLayout.removeView(textSticker);
                }
                close_systemkbd(this);
            }
        }
    }

    /**
     * Adds a text sticker for str: ends editing on the others, gives the new one the next counter
     * id, places it near the photo's centre and makes it currentTextSticker. Tapping it later
     * selects it again and opens the text tools.
     */
    void methodto_AddUserText(String str) {
        AddUserText_borderhandler();
        this.counter++;
        // Built with the application context and this activity as its TextStickerListener, which
        // routes its edit requests to onEdit.
        final Smoke_AutoResizeTextSticker autoResizeTextSticker = new Smoke_AutoResizeTextSticker(getApplicationContext(), this);
        // New text starts red.
        autoResizeTextSticker.setColorText(Color.RED);
        // The id must be set before the sticker is added, because AddUserText_borderhandler finds
        // text stickers through findViewById with these ids.
        autoResizeTextSticker.setId(this.counter);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) autoResizeTextSticker.getLayoutParams();
        // Margins are half the photo size minus 200 px. Example: a 1080 x 720 photo gives
        // leftMargin 340 and topMargin 160.
        layoutParams.leftMargin = (this.iv_UserPhoto.getWidth() / 2) - 200;
        layoutParams.topMargin = (this.iv_UserPhoto.getHeight() / 2) - 200;
        autoResizeTextSticker.setLayoutParams(layoutParams);
        autoResizeTextSticker.setText(str);
        this.editor_RelativeLayout.addView(autoResizeTextSticker);
        // A tap on the sticker brings it to the front, switches the bottom bar to the text tools
        // and makes it currentTextSticker.
        autoResizeTextSticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Smoke_Activity_Editor_App.this.removeImageViewControll();
                autoResizeTextSticker.bringToFront();
                Smoke_Activity_Editor_App.this.editor_bottomLinear.setVisibility(View.INVISIBLE);
                Smoke_Activity_Editor_App.this.usertext_Linear.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.TextBase_Linear.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.closeTextStickerView.setVisibility(View.VISIBLE);
                Smoke_Activity_Editor_App.this.ColorFilter_Linear.setVisibility(8);
                Smoke_Activity_Editor_App.this.AddUserText_borderhandler();
                Smoke_Activity_Editor_App.this.currentTextSticker = autoResizeTextSticker;
            }
        });
        // The new sticker becomes the target of the text tools straight away.
        this.currentTextSticker = autoResizeTextSticker;
    }

    /**
     * Hides the soft keyboard for the focused view; with no focused view the call throws, the
     * catch ignores it and nothing happens.
     */
    void close_systemkbd(Activity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns a new bitmap made from sourcebitmap with contrast, brightness and then saturation
     * applied. Starting from sourcebitmap each time means repeated slider moves do not compound.
     */
    Bitmap setBrightnessContrastSaturation(float contrast, float brightness, float saturation) {
        // A 4 x 5 colour matrix: each of R, G and B becomes contrast * channel + brightness, and
        // alpha is unchanged. Example: R = 100 with contrast 1.5 and brightness 30 gives 180;
        // results outside 0..255 are clamped.
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{contrast, 0.0f, 0.0f, 0.0f, brightness, 0.0f, contrast, 0.0f, 0.0f, brightness, 0.0f, 0.0f, contrast, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        // A fresh bitmap with the source's size and config is allocated on every call, which means
        // on every slider change.
        Bitmap createBitmap = Bitmap.createBitmap(this.sourcebitmap.getWidth(), this.sourcebitmap.getHeight(), this.sourcebitmap.getConfig());
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(this.sourcebitmap, 0.0f, 0.0f, paint);
        // setSaturation sets the whole matrix, so this second pass applies saturation alone.
        // Example: 0.5 keeps half of each pixel's colour difference from its gray value.
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // The first-pass result is drawn onto its own canvas through the saturation filter.
        canvas.drawBitmap(createBitmap, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    /**
     * Crops the bitmap to the smallest box containing every pixel whose colour int is not 0 (0 is
     * fully transparent black), scanning columns from each side and then rows from each side. A
     * bitmap with no such pixel leaves the edges at -1, and createBitmap then throws, which
     * doInBackground reports as a failed save.
     */
    Bitmap methodto_trim_bitmap(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int left = -1;
        int right = -1;
        int top = -1;
        int bottom = -1;
        // The edges use -1 to mean "not found yet", so a match at column 0 or row 0 counts as
        // found.
        for (int x = 0; x < width && left == -1; x++) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    left = x;
                }
            }
        }
        // Right edge: columns are scanned from the last one leftward until one holds a non-zero
        // pixel.
        for (int x = width - 1; x >= 0 && right == -1; x--) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    right = x;
                }
            }
        }
        // Top and bottom edges use the same scan over rows.
        for (int y = 0; y < height && top == -1; y++) {
            for (int x = 0; x < width; x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    top = y;
                }
            }
        }
        for (int y = height - 1; y >= 0 && bottom == -1; y--) {
            for (int x = 0; x < width; x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    bottom = y;
                }
            }
        }
        // The found edges are inclusive. Example: columns 10..89 give a width of 80 and start at
        // x = 10.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Asks whether to discard the edit. Yes starts the first screen and finishes this one; No and
     * the close icon only dismiss. Each action runs after 100 ms.
     */
    private void backDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.smoke_custom_exitpopdialog);
        // Back and outside taps cannot dismiss it; only its three buttons do.
        dialog.setCancelable(false);
        ImageView closeButton = dialog.findViewById(R.id.popup_close);
        LinearLayout yesButton = dialog.findViewById(R.id.exit_yes);
        LinearLayout noButton = dialog.findViewById(R.id.exit_no);
        TextView title = dialog.findViewById(R.id.dialogtitle);
        TextView message = dialog.findViewById(R.id.dialogmessage);
        title.setText("Discard");
        message.setText("Discard changes?");
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, 100);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The first screen is started before finish so the editor is replaced
                        // rather than simply closed.
                        Smoke_Activity_Editor_App.this.startActivity(new Intent(Smoke_Activity_Editor_App.this, Smoke_Activity_FirstScreen_App.class));
                        Smoke_Activity_Editor_App.this.finish();
                        dialog.dismiss();
                    }
                }, 100);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, 100);
            }
        });
        dialog.show();
    }

    /**
     * Saves the editor on a background thread. onPreExecute shows progress and snapshots the view,
     * doInBackground trims and writes the JPEG, and onPostExecute registers the file and hands off
     * to the share screen or shows a failure toast.
     */
    class ImageSaveHandler extends AsyncTask<Void, Void, Void> {
        boolean saved;
        ProgressDialog progressDialog;
        Bitmap bitmap;

        /**
         * Runs on the main thread before doInBackground; the non-cancelable progress dialog stays
         * up until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(Smoke_Activity_Editor_App.this);
            this.progressDialog.setMessage("Saving your image . . .");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // The editor's drawing cache is taken here, on the main thread that draws the views.
            // A failure leaves bitmap null, and doInBackground then reports it.
            try {
                // Drawing cache must be enabled and built before getDrawingCache returns the
                // rendered editor.
                Smoke_Activity_Editor_App.this.editor_RelativeLayout.postInvalidate();
                Smoke_Activity_Editor_App.this.editor_RelativeLayout.setDrawingCacheEnabled(true);
                Smoke_Activity_Editor_App.this.editor_RelativeLayout.buildDrawingCache();
                // The snapshot is taken between buildDrawingCache and destroyDrawingCache, while
                // the cache still exists.
                this.bitmap = Bitmap.createBitmap(Smoke_Activity_Editor_App.this.editor_RelativeLayout.getDrawingCache());
                Smoke_Activity_Editor_App.this.editor_RelativeLayout.destroyDrawingCache();
            } catch (Exception e) {
            }
        }

        /**
         * Trims the snapshot taken in onPreExecute and writes it as a JPEG at quality 80. Any
         * exception leaves saved false, and onPostExecute then shows a failure toast.
         */
        @Override
        protected Void doInBackground(Void... voidArr) {
            try {
                // Trimmed before the file is opened, so a failed snapshot leaves no empty file.
                Bitmap trimmed = Smoke_Activity_Editor_App.this.methodto_trim_bitmap(this.bitmap);
                // saved_file was set by the done handler before execute(); opening the stream
                // creates the file or truncates an existing one.
                FileOutputStream fileOutputStream = new FileOutputStream(Smoke_Activity_Editor_App.this.saved_file);
                trimmed.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                this.saved = true;
            } catch (Exception e) {
                this.saved = false;
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. The progress dialog is dismissed at the
         * end in both the success and the failure case.
         */
        @Override
        protected void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            if (this.saved) {
                // Registers the new JPEG with the media store so gallery apps can list it; the
                // callback only logs the scanned path and URI.
                MediaScannerConnection.scanFile(Smoke_Activity_Editor_App.this, new String[]{Smoke_Activity_Editor_App.this.path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String str, Uri uri) {
                        Log.e("ExternalStorage", "Scanned " + str + ":");
                        Log.e("ExternalStorage", "-> uri=" + uri);
                    }
                });
                // A full-screen dialog with a transparent window background that cannot be
                // cancelled, shown during the two-second wait below.
                Smoke_Activity_Editor_App.this.dialogTransparent = new Dialog(Smoke_Activity_Editor_App.this, android.R.style.Theme_Black);
                View inflate = LayoutInflater.from(Smoke_Activity_Editor_App.this).inflate(R.layout.layout_remove_border, null);
                Smoke_Activity_Editor_App.this.dialogTransparent.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Smoke_Activity_Editor_App.this.dialogTransparent.getWindow().setBackgroundDrawableResource(R.color.transparent);
                Smoke_Activity_Editor_App.this.dialogTransparent.setContentView(inflate);
                Smoke_Activity_Editor_App.this.dialogTransparent.setCancelable(false);
                Smoke_Activity_Editor_App.this.dialogTransparent.show();
                // After 2000 ms the dialog closes and the share screen starts with the saved
                // file's absolute path in the imgPath extra.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Smoke_Activity_Editor_App.this.dialogTransparent.dismiss();
                        Intent intent = new Intent(Smoke_Activity_Editor_App.this.getApplicationContext(), Smoke_Activity_ImageShare.class);
                        intent.putExtra("imgPath", Smoke_Activity_Editor_App.this.saved_file.getAbsolutePath());
                        Smoke_Activity_Editor_App.this.startActivity(intent);
                        // The interstitial is shown after the share screen has started, and only
                        // if one has loaded; the editor then finishes.
                        Smoke_Activity_Editor_App.this.showFacebookInterstitial();
                        Smoke_Activity_Editor_App.this.finish();
                    }
                }, 2000);
            } else {
                Toast.makeText(Smoke_Activity_Editor_App.this, "Saving failed!", Toast.LENGTH_SHORT).show();
            }
            // Reached on both outcomes; on success the transparent dialog stays up until its
            // delayed Runnable runs.
            this.progressDialog.dismiss();
        }
    }
}
