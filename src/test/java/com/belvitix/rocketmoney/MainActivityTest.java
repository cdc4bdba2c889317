/*
 * Drives MainActivity under Robolectric and checks its button against the break end and the
 * question counter that it reads. Each test seeds preferences with commit(), which writes them
 * before the activity starts. The test then launches the activity, clicks btn_quiz and inspects
 * the next started intent.
 */
package com.belvitix.rocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as a phone's launcher does and taps its button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent tapStartQuiz() {
        // The package's launch intent is passed to buildActivity, so the screen starts with the
        // intent a launcher would send.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.btn_quiz).performClick();
        // Null when the click started no activity, which is how a refused tap shows.
        return shadowOf(main).getNextStartedActivity();
    }

    private void saveBreakEnd(long millis) {
        // Written as a string because MainActivity reads it back with Long.parseLong.
        context.getSharedPreferences("quiztime", Context.MODE_PRIVATE).edit().putString("quiztime", "" + millis).commit();
    }

    @Test
    public void buttonOpensQuiz() {
        assertEquals(Quiz.class.getName(), tapStartQuiz().getComponent().getClassName());
    }

    @Test
    public void quizStaysClosedDuringBreak() {
        // One hour ahead, so the current time is still before the break end when the tap happens.
        saveBreakEnd(System.currentTimeMillis() + 3600000L);
        assertNull(tapStartQuiz());
        assertEquals("Quiz is not open yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedRoundStartsAgainAfterBreak() {
        SharedPreferences prefs = context.getSharedPreferences("RocketMoney", Context.MODE_PRIVATE);
        prefs.edit().putInt("serial", 21).commit();
        // One millisecond in the past opens the gate, so the reset of counter 21 to 1 can be
        // observed.
        saveBreakEnd(System.currentTimeMillis() - 1);
        assertEquals(Quiz.class.getName(), tapStartQuiz().getComponent().getClassName());
        assertEquals(1, prefs.getInt("serial", 0));
    }
}
