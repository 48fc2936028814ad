/*
 * Checks that back on MainActivity starts ExitActivity, that its No button finishes only the exit
 * screen and leaves MainActivity running, and that its Yes button finishes the exit screen as
 * well.
 */
package com.module.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.module.R;
import com.symedor.mobx.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    @Test
    public void backOnHomeOpensExitWhereNoReturnsAndYesEndsTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Intent exitIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());

        // Each answer gets a fresh ExitActivity built from the same intent, because the first one
        // is already finishing after No.
        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        no.findViewById(R.id.tvNo).performClick();
        assertTrue(no.isFinishing());
        assertFalse(main.isFinishing());

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        yes.findViewById(R.id.tvYes).performClick();
        assertTrue(yes.isFinishing());
    }
}
