/*
 * Checks the offline start path. With no active network, stored JSON data and the isStatusChanged
 * preference set, SplashActivity must start DemoActivity. DemoActivity must fill its texts from
 * the stored changeStatus entry, and Skip must open MainActivity and finish the demo screen.
 */
package com.symedor.mobx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.common.module.storage.AppPref;
import com.symedor.mobx.R;
import com.symedor.mobx.utils.PdfFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    @Test
    public void offlineStartWithAChangedStatusShowsTheStoredNoticeAndSkipGoesHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null active network makes the device appear offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // buttonText holds two labels split on "##": the assertions below expect the part before
        // in tvName and the part after in tvNavigate.
        PdfFileUtils.writeStoredData(app, "{\"changeStatus\":{\"description\":\"Our new app\","
                + "\"buttonText\":\"Reader##Install\",\"playStoreUrl\":\"https://example.org/app\"}}");
        AppPref.getInstance(app).setValue("isStatusChanged", true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three simulated seconds let the splash screen's delayed navigation run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), next.getComponent().getClassName());

        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, next).setup().get();
        assertEquals("Our new app", ((TextView) demo.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("Reader", ((TextView) demo.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Install", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());

        demo.findViewById(R.id.tvSkip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(demo.isFinishing());
        // Runs whatever the click left posted on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
