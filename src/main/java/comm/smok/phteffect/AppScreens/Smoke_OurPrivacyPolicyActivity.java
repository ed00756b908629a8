/*
 * Shows the privacy policy from a bundled HTML asset in a WebView, under a toolbar with a
 * black-tinted back arrow and a banner ad. onCreate sets the layout first, then adds the banner,
 * sets up the toolbar and loads the page.
 */
package comm.smok.phteffect.AppScreens;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import comm.smok.phteffect.R;

public class Smoke_OurPrivacyPolicyActivity extends AppCompatActivity {

    WebView PrivacyWebView;

    /*********
     * Facebook
     ***********/

    private AdView adView;

    /**
     * Looks up banner_container in the current layout, so it must run after setContentView.
     */
    void loadFacebookbannerads(){

        adView = new AdView(this, getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * Releases the banner; adView is null only if onCreate stopped before creating it.
     */
    @Override
    protected void onDestroy() {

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
        setContentView(R.layout.smoke_activity_our_privacypolicy);

        /******************
         * Facebook
         **********************/

        loadFacebookbannerads();

        /*********************
         ***** End Facebook
         *****************************/

        findById();

        PrivacyWebView = (WebView) findViewById(R.id.PrivacyWebView);

        // JavaScript is enabled for the page, which is read from the app's own assets folder and
        // not from the network.
        PrivacyWebView.getSettings().setJavaScriptEnabled(true);
        PrivacyWebView.loadUrl("file:///android_asset/privacypolicy.html");
    }

    /**
     * Makes the toolbar the action bar with an empty title and a back arrow that is wrapped so
     * DrawableCompat.setTint works on older API levels.
     */
    private void findById() {

        Toolbar myToolbar = findViewById(R.id.tool_bar);
        myToolbar.setTitle("");
        myToolbar.setTitleTextColor(getResources().getColor(R.color.whitecolorvalue));

        setSupportActionBar(myToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable mIcon;
        mIcon = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_left_arrow_angle, null));

        DrawableCompat.setTint(mIcon, getResources().getColor(R.color.blackcolorvalue));
        myToolbar.setNavigationIcon(mIcon);

        // The arrow acts like the back key and closes this screen.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * The default back behaviour finishes the activity, returning to whichever screen opened it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
