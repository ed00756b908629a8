/*
 * Shows the images saved in the app's folder on external storage as a three-column grid, newest
 * first, and lets the user share or delete several at once. onCreate lists the folder into
 * FolderImageStringList, which the adapter reads directly. Taps and long presses in the adapter
 * add paths to path and hashMap, and menuVisibility shows the toolbar actions while anything is
 * selected. The delete and share actions read that shared selection, and deletion clears it
 * afterwards. Leaving the screen, by back key or toolbar arrow, waits two seconds behind a
 * transparent dialog, opens the first screen and shows an interstitial ad if one is ready.
 */
package comm.smok.phteffect.AppScreens;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import comm.smok.phteffect.R;
import comm.smok.phteffect.SmokeDeleteDialog;
import comm.smok.phteffect.Smoke_SelectedImagesModel;
import comm.smok.phteffect.Smoke_Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class Smoke_Activity_MyCreativity extends AppCompatActivity {

    RecyclerView FolderImageListView;
    /**
     * Files shown in the grid, in display order; adapter positions, hashMap values and delete
     * removals all index into this one list.
     */
    ArrayList<Smoke_SelectedImagesModel> FolderImageStringList = new ArrayList<>();
    FolderImageListAdapter savedImagesAdapter;
    ImageLoader imgLoader;
    MenuItem delete, share;
    LinearLayout linearEmptyView;
    /**
     * Paths currently selected, in the order they were picked. While it is empty a tap opens an
     * image; once it has entries taps toggle selection, and the delete and share items are
     * visible.
     */
    ArrayList<String> path = new ArrayList<>();
    /**
     * Maps each selected path to the adapter position it had when it was selected; deletion uses
     * these positions to drop entries from FolderImageStringList.
     */
    private HashMap<String, Integer> hashMap = new HashMap<>();


    /*********
     * Facebook
     ***********/

    private AdView adView;

    /**
     * Looks up banner_container in the current layout, so it can run only after setContentView.
     */
    void loadFacebookbannerads(){

        adView = new AdView(this, getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    private InterstitialAd interstitialAd;

    /**
     * Builds a new interstitial and starts loading it; the listener reacts only to dismissal.
     */
    void loadFacebookInterstitial(){

        interstitialAd = new InterstitialAd(this, getString(R.string.full_fb));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Loads a fresh ad after each dismissal so a later showFacebookInterstitial has
                // one ready.
                loadFacebookInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();
    }

    /**
     * Shows the ad only when it has loaded and is not invalidated; in every other case it returns
     * without doing anything.
     */
    void showFacebookInterstitial(){

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if(interstitialAd.isAdInvalidated()){
                return;
            }
            interstitialAd.show();
        }
    }

    @Override
    protected void onDestroy() {

        // Releases both ad objects; either can be null if onCreate stopped before creating it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    /********************
     *****End Facebook *******
     *****************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the banner, toolbar, empty view and list lookups
        // below all search it.
        setContentView(R.layout.smoke_activity_mycreativity);


        /******************
         * Facebook
         **********************/

        loadFacebookbannerads();
        loadFacebookInterstitial();

        /*********************
         ***** End Facebook
         *****************************/

        findById();

        linearEmptyView = (LinearLayout) findViewById(R.id.linear_empty_view);

        FolderImageListView = (RecyclerView) findViewById(R.id.FolderImageListView);

        imgLoader = ImageLoader.getInstance();

        // resetViewBeforeLoading clears a recycled grid cell before its new image arrives, so the
        // previous image does not flash in it.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .build();


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        imgLoader.init(config);

        // The folder sits at the external storage root and is named after
        // Smoke_Activity_FirstScreen_App.app_name_string. It is created when missing so a fresh
        // install lists an empty folder.
        File folder = new File(Environment.getExternalStorageDirectory()
                + "/"
                + Smoke_Activity_FirstScreen_App.app_name_string);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Appends to FolderImageStringList, which starts empty, so this runs once per onCreate.
        getCreationFiles(folder.getAbsolutePath());

        if (FolderImageStringList.size() > 0) {

            SharedPreferences sharedpreferences = getSharedPreferences("MY_PREFENCES", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();

            // The flag defaults to true and is written before the dialog shows, so the long-press
            // hint appears only the first time the screen opens with at least one saved file.
            if (sharedpreferences.getBoolean("FirstTime", true) && FolderImageStringList.size() >= 1) {

                editor.putBoolean("FirstTime", false);
                editor.apply();

                instruction();
            }

            // Three columns; each cell's height is set in onBindViewHolder from a third of the
            // screen width.
            FolderImageListView.setLayoutManager(new GridLayoutManager(this, 3));

            savedImagesAdapter = new FolderImageListAdapter(FolderImageStringList);
            FolderImageListView.setAdapter(savedImagesAdapter);

        } else {

            // With no files the grid is hidden and the empty-state layout is shown instead; the
            // adapter is never created in that case.
            FolderImageListView.setVisibility(View.GONE);
            linearEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists root and appends one model per regular file to FolderImageStringList. Every
     * non-directory entry is added, whatever its type. When listFiles returns null, for example
     * because root is not a directory, nothing is added.
     */
    public void getCreationFiles(String root) {

        File f = new File(root);
        File[] files = f.listFiles();
        if (files != null && files.length > 1) {
            // Newest files first
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File object1, File object2) {
                    // Example: object1 modified at 100 and object2 at 200 gives result -100, so
                    // compare returns 1 and object1, the older file, is placed after object2.
                    long result = object1.lastModified() - object2.lastModified();
                    if (result < 0)
                        return 1;
                    else if (result > 0)
                        return -1;
                    return 0;
                }
            });
        }

        if (files != null)
            for (int i = 0; i < files.length; i++) {

                String fileName = files[i].getPath();
                Log.e("thum", " for files : " + fileName);

                File file = new File(fileName);
                // Subfolders are skipped, and their contents are not listed.
                if (file.isDirectory()) {
                    Log.e("thum", " for files is directory: " + fileName);
                    continue;
                }

                Smoke_SelectedImagesModel selectedImagesModel = new Smoke_SelectedImagesModel();
                selectedImagesModel.setPath(files[i].getPath());

                FolderImageStringList.add(selectedImagesModel);

            }
        Log.e("thum", "allVideo size : " + FolderImageStringList.size());
    }

    /**
     * Sets up the toolbar as the action bar with a black-tinted back arrow.
     */
    private void findById() {

        Toolbar myToolbar = findViewById(R.id.tool_bar);
        myToolbar.setTitle("");
        myToolbar.setTitleTextColor(getResources().getColor(R.color.whitecolorvalue));

        setSupportActionBar(myToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable mIcon;
        // Wrapping the drawable lets DrawableCompat.setTint apply on older API levels as well.
        mIcon = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_left_arrow_angle, null));

        DrawableCompat.setTint(mIcon, getResources().getColor(R.color.blackcolorvalue));
        myToolbar.setNavigationIcon(mIcon);

        // The arrow goes through onBackPressed, so it gets the same delayed return to the first
        // screen as the back key.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {onBackPressed();
            }
        });

    }

    /**
     * Keeps references to the delete and share items and hides both; menuVisibility shows them
     * later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.african_mycreation_menu, menu);

        delete = menu.findItem(R.id.action_delete);
        share = menu.findItem(R.id.action_share);

        Drawable drawable1 = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_rubbish_bin_delete_button,null);
        // mutate gives this drawable its own state, so the colour filter does not change other
        // users of the same resource.
        Drawable mutate1 = drawable1.mutate();
        mutate1.setColorFilter(getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
        delete.setIcon(drawable1);

        Drawable drawable2 = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_share,null);
        Drawable mutate2 = drawable2.mutate();
        mutate2.setColorFilter(getResources().getColor(R.color.selectedcolorvalue), PorterDuff.Mode.SRC_IN);
        share.setIcon(drawable2);

        delete.setVisible(false);
        share.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Uses delete and share, which are set in onCreateOptionsMenu, so it must run only after the
     * menu has been created.
     */
    public void menuVisibility() {

        if (path.size() > 0) {
            delete.setVisible(true);
            share.setVisible(true);
        } else {
            delete.setVisible(false);
            share.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_delete:

                // Shows the confirmation dialog; the files are removed only in onDeletePressed.
                new SmokeDeleteDialog(Smoke_Activity_MyCreativity.this, 2, new SmokeDeleteDialog.DeleteListener() {
                    @Override
                    public void onDeletePressed() {

                        Map<String, Integer> resultHash = Smoke_Utils.sortByValue(hashMap);

                        // path is rebuilt from the keys of the sorted map, so deletion follows
                        // that map's key order rather than the order of selection.
                        path.clear();

                        for (String t : resultHash.keySet()) {
                            path.add(t);
                        }

                        for (int i = 0; i < path.size(); i++) {
                            if (resultHash.containsKey(path.get(i))) {

                                File file = new File(path.get(i));
                                // A file already missing from disk, or one whose delete fails,
                                // keeps its entry in the grid.
                                if (file.exists()) {

                                    if (file.delete()) {
                                        Log.e("delete", "file deleted....");

                                        // The stored index is the position when the file was
                                        // selected. Each removal shifts only later entries, and
                                        // the highest positions go first. Example: with entries 2
                                        // and 5 selected, 5 is removed first and 2 still holds.
                                        int index = hashMap.get(path.get(i));
                                        FolderImageStringList.remove(index);
                                    } else {
                                        Log.e("delete", "file not deleted....");
                                    }
                                }
                            }
                        }

                        // Selection is cleared whether or not every file was deleted, so the menu
                        // items hide after the notify below.
                        hashMap.clear();
                        path.clear();

                        savedImagesAdapter.notifyDataSetChanged();
                        menuVisibility();

                        // Switches to the empty-state layout once the last image is gone.
                        if (FolderImageStringList.size() == 0) {
                            FolderImageListView.setVisibility(View.GONE);
                            linearEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }).show();

                break;

            case R.id.action_share:

                // Builds one ACTION_SEND_MULTIPLE intent with a content URI for every selected
                // path.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/jpg");

                ArrayList<Uri> files = new ArrayList<>();

                for (String path1 : path) {
                    // The authority must match a FileProvider declared by the app, otherwise
                    // getUriForFile throws IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(Smoke_Activity_MyCreativity.this,
                            "comm.smok.phteffect.provider",
                            new File(path1));

                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    files.add(uri);
                }

                // Overwrites the single-URI EXTRA_STREAM set in the loop with the full list, which
                // is what ACTION_SEND_MULTIPLE receivers read.
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

                // The chooser lets the user pick the receiving app. Selection is kept after
                // sharing.
                startActivity(Intent.createChooser(shareIntent, "Share image using"));

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One-time hint explaining long-press selection, shown from onCreate.
     */
    private void instruction() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Smoke_Activity_MyCreativity.this);
        builder.setMessage("Long press to image for share or delete multiple item(s).");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();

        alert.setTitle("Info");
        alert.show();
    }

    /**
     * Replaces the default back behaviour. A full-screen transparent dialog covers the screen for
     * two seconds. Then the first screen starts, the interstitial is shown if ready, and this
     * activity finishes.
     */
    @Override
    public void onBackPressed() {

        dialogTransparent = new Dialog(Smoke_Activity_MyCreativity.this,
                android.R.style.Theme_Black);
        View removeBoarderDialog = LayoutInflater.from(Smoke_Activity_MyCreativity.this).inflate(R.layout.layout_remove_border, null);

        dialogTransparent.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTransparent.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialogTransparent.setContentView(removeBoarderDialog);
        // Not cancelable, so the back key does not close it during the wait.
        dialogTransparent.setCancelable(false);

        dialogTransparent.show();

        Handler handler = new Handler();
        // 2000 ms delay before leaving.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                dialogTransparent.dismiss();

                Intent intentHome = new Intent(Smoke_Activity_MyCreativity.this, Smoke_Activity_FirstScreen_App.class);
                startActivity(intentHome);

                // Called after startActivity; when no ad is loaded this does nothing and only the
                // first screen appears.
                showFacebookInterstitial();

                finish();
            }
        }, 2000);
    }

    Dialog dialogTransparent;

    /**
     * Binds FolderImageStringList to grid cells and handles tap and long-press selection, sharing
     * path, hashMap and menuVisibility with the activity.
     */
    class FolderImageListAdapter extends RecyclerView.Adapter<FolderImageListAdapter.MyViewHolder> {

        private int width, height;

        public FolderImageListAdapter(ArrayList<Smoke_SelectedImagesModel> FolderImageString) {

            // Reads the display size in pixels; width sets the cell height in onBindViewHolder.
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            width = size.x;
            height = size.y;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smoke_customcreationitem, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            ViewGroup.LayoutParams params = holder.main.getLayoutParams();
            // A third of the screen width minus 10dp. Example: on a screen 1080 pixels wide, each
            // cell is 360 pixels less 10dp converted to pixels.
            params.height = width / 3 - (int) Smoke_Utils.convertDpToPixel(10, Smoke_Activity_MyCreativity.this);
            holder.main.setLayoutParams(params);


            String imageUri = Uri.decode(Uri.fromFile(new File(FolderImageStringList.get(position).getPath())).toString());

            ImageLoader.getInstance().displayImage(imageUri, holder.folderimageview);

            holder.folderimageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.e("abc", "add click position :: " + position);
                    // With nothing selected, a tap opens the image on the share screen and
                    // finishes this one. Otherwise it toggles this cell's selection.
                    if (path.size() == 0) {

                        Intent intent = new Intent(getApplicationContext(), Smoke_Activity_ImageShare.class);
                        intent.putExtra("imgPath", FolderImageStringList.get(position).getPath());
                        intent.putExtra("from", "adpt");

                        startActivity(intent);
                        finish();
                    } else {

                        holder.selector.setVisibility(View.VISIBLE);

                        // Flips the model's checked flag; the branch below adds or removes the
                        // path in both path and hashMap to match.
                        FolderImageStringList.get(position).setChecked(!FolderImageStringList.get(position).isChecked());

                        if (FolderImageStringList.get(position).isChecked()) {
                            holder.selector.setVisibility(View.VISIBLE);

                            path.add(FolderImageStringList.get(position).getPath());

                            // Records the position at selection time; deletion later removes the
                            // list entry at this index.
                            hashMap.put(FolderImageStringList.get(position).getPath(), position);

                            menuVisibility();
                        } else {
                            holder.selector.setVisibility(View.GONE);

                            path.remove(FolderImageStringList.get(position).getPath());

                            hashMap.remove(FolderImageStringList.get(position).getPath());

                            menuVisibility();
                        }
                    }
                }
            });

            // Recycled holders keep their old selector visibility, so it is reset here from the
            // model on every bind.
            holder.selector.setVisibility(FolderImageStringList.get(position).isChecked() ? View.VISIBLE : View.GONE);

            // A long press always toggles selection, even when nothing is selected, so this is how
            // selection mode starts.
            holder.folderimageview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    Log.e("abc", "add long click position :: " + position);

                    holder.selector.setVisibility(View.VISIBLE);

                    FolderImageStringList.get(position).setChecked(!FolderImageStringList.get(position).isChecked());

                    if (FolderImageStringList.get(position).isChecked()) {
                        holder.selector.setVisibility(View.VISIBLE);

                        path.add(FolderImageStringList.get(position).getPath());

                        hashMap.put(FolderImageStringList.get(position).getPath(), position);

                        menuVisibility();
                    } else {
                        holder.selector.setVisibility(View.GONE);

                        path.remove(FolderImageStringList.get(position).getPath());

                        hashMap.remove(FolderImageStringList.get(position).getPath());

                        menuVisibility();
                    }

                    // Returning true consumes the press, so the click listener does not also run
                    // and toggle the cell back.
                    return true;
                }
            });
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so an id changes when earlier items are deleted.
            return position;
        }

        @Override
        public int getItemCount() {
            return FolderImageStringList.size();
        }

        /**
         * Holds the image, the selection overlay, and the outer frame whose height
         * onBindViewHolder sets.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView folderimageview;
            public FrameLayout selector;
            public FrameLayout main;

            public MyViewHolder(View view) {
                super(view);

                folderimageview = (ImageView) view.findViewById(R.id.folderimageview);
                selector = (FrameLayout) view.findViewById(R.id.selector);
                main = (FrameLayout) view.findViewById(R.id.main);
            }
        }
    }
}
