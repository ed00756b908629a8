/*
 * Splash screen shown at app start. It starts the ad SDK and stores today's date under
 * appopen_str. It then schedules a repeating broadcast to Smoke_AppOpensUtils and, after five
 * seconds, opens the first screen and finishes.
 */
package comm.smok.phteffect.AppScreens;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import comm.smok.phteffect.AppUtils.Smoke_AppOpensUtils;
import comm.smok.phteffect.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Smoke_Activity_MySplashScreen extends Activity {

    /** Holds the delayed opening of the first screen, so leaving the splash can cancel it. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.smoke_activity_mysplashscreen);


        // Starts the ad SDK here, before any later screen creates banner or interstitial ads.
        AudienceNetworkAds.initialize(this);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");


        /*****  Record the open date and schedule a repeating broadcast every two days *********/

        SharedPreferences shared;
        shared = getSharedPreferences("isthisappopen", MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String str = sdf.format(cal.getTime());
        edit.putString("appopen_str", str);
        // commit writes the date synchronously, so it is stored before the alarm is scheduled.
        edit.commit();

        Calendar calendar = Calendar.getInstance();
        // Today at 10:00:00. When that time has already passed, AlarmManager delivers the first
        // broadcast right away.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Intent intent1 = new Intent(Smoke_Activity_MySplashScreen.this, Smoke_AppOpensUtils.class);
        // Request code 0 and the same intent give the same PendingIntent on every launch, so
        // setRepeating replaces the earlier alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Smoke_Activity_MySplashScreen.this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // INTERVAL_DAY * 2 is 172,800,000 ms between broadcasts.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 2, pendingIntent);

        // 5000 ms splash delay; finish removes the splash from the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Smoke_Activity_MySplashScreen.this, Smoke_Activity_FirstScreen_App.class);
                startActivity(intent);
                finish();
            }
        }, 5000);
    }

    /** Back before the five seconds pass leaves the app: the first screen must not open later. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
