package comm.smok.phteffect.AppScreens;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import comm.smok.phteffect.R;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Home screen. Start picks a photo from the camera or the gallery, keeps it compressed in
 * userImageBitmap and opens the crop screen; the other buttons open My Creations and the privacy
 * policy. On first run it copies the bundled stickers and fonts out of the assets.
 */
public class Smoke_Activity_FirstScreen_App extends AppCompatActivity implements View.OnClickListener {

    /** Folder under external storage that holds the saved pictures. */
    public static String app_name_string = "PhotoEffect";
    /** The picked photo after compression; the crop screen shows it. */
    public static Bitmap userImageBitmap;

    /**
     * Its existence under getFilesDir() is the only mark that the copy has run, so the copy
     * happens at most once per install while the folder stays.
     */
    private static final String ASSET_FOLDER = "Hairstyle_Assets";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smoke_activity_firstscreen_app);
        // The camera intent carries a file:// uri, which the default VM policy refuses.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // The editor reads stickers and fonts from files, so the assets are copied out once.
        if (!new File(getFilesDir(), ASSET_FOLDER).exists()) {
            try {
                copyAssets(ASSET_FOLDER);
            } catch (IOException e) {
                // A failed copy is only logged and the home screen still opens.
                e.printStackTrace();
            }
        }

        findViewById(R.id.StartButton).setOnClickListener(this);
        findViewById(R.id.MyCreationsButton).setOnClickListener(this);
        findViewById(R.id.PrivacyPolicyButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.StartButton) {
            showPhotoSourceDialog();
        } else if (view.getId() == R.id.MyCreationsButton) {
            startActivity(new Intent(this, Smoke_Activity_MyCreativity.class));
        } else if (view.getId() == R.id.PrivacyPolicyButton) {
            startActivity(new Intent(this, Smoke_OurPrivacyPolicyActivity.class));
        }
    }

    /**
     * Copies the asset at path to the same path under getFilesDir(). AssetManager.list gives the
     * children of a folder and nothing for a file, so folders are walked and files copied.
     */
    private void copyAssets(String path) throws IOException {
        String[] children = getAssets().list(path);
        File target = new File(getFilesDir(), path);
        if (children.length > 0) {
            for (String child : children) {
                copyAssets(path + "/" + child);
            }
            return;
        }
        // Folders are made from each file's path: some asset managers list a folder's files with
        // their subfolder paths rather than one level at a time.
        target.getParentFile().mkdirs();
        try (InputStream in = getAssets().open(path); OutputStream out = new FileOutputStream(target)) {
            // The stream is copied in 8 KB chunks until read reports the end of the stream with
            // -1.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Shows the camera/gallery choice; each choice closes the dialog and starts its picker. */
    private void showPhotoSourceDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.setContentView(R.layout.smoke_select_userimagedialog);
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog closes first on every button, so popup_close, which matches neither
                // id, only closes it.
                dialog.dismiss();
                if (view.getId() == R.id.CameraButton) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // onActivityResult reads the photo back from cameraFile() for request 555, so
                    // the camera must write to that same file.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
                    // 555 must match the camera branch in onActivityResult.
                    startActivityForResult(intent, 555);
                } else if (view.getId() == R.id.GalleryButton) {
                    // 666 must match the gallery branch in onActivityResult, which reads the
                    // picked uri from the result data.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 666);
                }
            }
        };
        dialog.findViewById(R.id.popup_close).setOnClickListener(listener);
        dialog.findViewById(R.id.CameraButton).setOnClickListener(listener);
        dialog.findViewById(R.id.GalleryButton).setOnClickListener(listener);
        dialog.show();
    }

    /** Where the camera writes its photo: external storage when mounted, app storage otherwise. */
    private File cameraFile() {
        File folder = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : getFilesDir();
        return new File(folder, "temp_photo.jpeg");
    }

    /** The file path behind a gallery uri (MediaStore DATA column), or the uri's own path. */
    private String getGalleryPath(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // A null cursor or an empty result throws here and falls back to the uri's own path.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } catch (Exception e) {
            return uri.getPath();
        }
    }

    /** 555 is a camera capture, 666 a gallery pick; the photo is compressed and sent to cropping. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File picked;
        // A cancelled or failed picker leaves userImageBitmap as it was and opens nothing.
        if (resultCode != RESULT_OK) {
            return;
        } else if (requestCode == 555) {
            // The camera result data is not read; the photo is taken from the file the capture
            // intent was given.
            picked = cameraFile();
        } else if (requestCode == 666 && data != null) {
            picked = new File(getGalleryPath(data.getData()));
        } else {
            return;
        }
        try {
            // The bitmap must be stored before the crop screen starts, because that screen reads
            // it in onCreate.
            userImageBitmap = new Compressor(this).compressToBitmap(picked);
            startActivity(new Intent(this, Smoke_Activity_ImageCrop.class));
        } catch (IOException | RuntimeException e) {
            // Compressor throws NullPointerException for a file that does not decode as an image.
            Toast.makeText(this, "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
        }
    }
}
