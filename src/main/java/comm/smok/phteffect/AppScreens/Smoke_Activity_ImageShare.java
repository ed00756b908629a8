/*
 * Shows the image file named by the intent extra, decoded straight from its path, and on the share
 * button wraps that same path in a FileProvider URI for an ACTION_SEND chooser. The toolbar arrow
 * goes through onBackPressed, so the arrow and the system back button both lead to the same
 * screen.
 */
package comm.smok.phteffect.AppScreens;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;

import comm.smok.phteffect.R;

import java.io.File;

/**
 * Shows one saved image (extra "imgPath") and shares it through a FileProvider content URI.
 * Back returns to My Creations when started from there (extra from=adpt), else to the first screen.
 */
public class Smoke_Activity_ImageShare extends AppCompatActivity {

    /**
     * Set once in onCreate and read again at share time, so the shown image and the shared file
     * come from the same path.
     */
    String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smoke_activity_imageshare);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        // The drawable is wrapped so that setTint on the next line can colour the arrow.
        Drawable backArrow = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_left_arrow_angle, null));
        DrawableCompat.setTint(backArrow, getResources().getColor(R.color.blackcolorvalue));
        toolbar.setNavigationIcon(backArrow);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        imgPath = getIntent().getStringExtra("imgPath");
        ((ImageView) findViewById(R.id.iv_ShareImage)).setImageBitmap(BitmapFactory.decodeFile(imgPath));

        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority must match the app's declared provider and the file must lie in a
                // folder that provider exposes; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(Smoke_Activity_ImageShare.this,
                        "comm.smok.phteffect.provider", new File(imgPath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the receiving app read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Any other "from" value, or none at all, leads to the first screen.
        Class<?> target = "adpt".equals(getIntent().getStringExtra("from"))
                ? Smoke_Activity_MyCreativity.class : Smoke_Activity_FirstScreen_App.class;
        // Starts the target activity rather than returning to an earlier one; finish then closes
        // this screen.
        startActivity(new Intent(this, target));
        finish();
    }
}
