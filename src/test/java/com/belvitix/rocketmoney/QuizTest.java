/*
 * Exercises Quiz under Robolectric against the JSON database it loads at setup, moving time
 * forward by idling the main looper. Tests seed the "RocketMoney" preferences before opening the
 * screen. They then check the shown question, the score views and what Quiz writes back once its
 * wait between questions ends. Expected texts and numbers follow the database contents: 20
 * questions, 10 points per right answer, a 0.5 bonus and a 2 hour break.
 */
package com.belvitix.rocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Tests that seed nothing rely on these preferences being empty when the test starts, so Quiz
     * falls back to its defaults.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("RocketMoney", Context.MODE_PRIVATE);

    private Quiz open() {
        // Database values are asserted right after this returns, so the delivery posted during
        // setup has run by then.
        return Robolectric.buildActivity(Quiz.class).setup().get();
    }

    private static String text(Quiz quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private static void idle(int seconds) {
        // Runs every post on the main looper that falls due within the given time, including
        // Quiz's delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the option that holds the answer of the question on screen. */
    private static void answerRight(Quiz quiz) {
        for (int id : new int[]{R.id.tvoption1, R.id.tvoption2, R.id.tvoption3, R.id.tvoption4}) {
            // Each question takes six slots in quiz, and the answer text sits at slot 4. For
            // example, serial 3 reads index 3 * 6 + 4 = 22.
            if (text(quiz, id).equals(quiz.quiz[quiz.serial * 6 + 4])) {
                quiz.findViewById(id).performClick();
                return;
            }
        }
        // Fails the test if the database answer matches none of the four option texts.
        throw new AssertionError("no option holds the answer");
    }

    @Test
    public void opensAtFirstQuestionWithRewardsFromDatabase() {
        Quiz quiz = open();
        assertEquals("1/20", text(quiz, R.id.tv_quizcount));
        assertEquals("What is Java ? ", text(quiz, R.id.tvquestion));
        assertEquals("Programming Language", text(quiz, R.id.tvoption1));
        assertEquals("Database Language", text(quiz, R.id.tvoption4));
        assertEquals(10, quiz.quiz_point);
        assertEquals(0.5f, quiz.dollar_for_install, 0);
        assertEquals(2, quiz.break_time);

        // The delivery posted during create is still queued when destroy runs. idle(0) flushes the
        // queue, and quiz_point staying 0 shows the delivery was dropped.
        Quiz closed = Robolectric.buildActivity(Quiz.class).create().destroy().get();
        idle(0);
        assertEquals(0, closed.quiz_point); // a closed screen hears the database no more
    }

    @Test
    public void opensAtSavedProgressWithUp() {
        prefs.edit().putInt("serial", 3).putInt("point", 40).putFloat("dollarcount", 1.5f).commit();
        Quiz quiz = open();
        assertEquals("3/20", text(quiz, R.id.tv_quizcount));
        assertEquals("Which is a valid keyword in java ?", text(quiz, R.id.tvquestion));
        assertEquals("40", text(quiz, R.id.tv_point));
        assertEquals("1.5", text(quiz, R.id.tv_dollar));
        // Quiz turns on the action bar's up arrow, which is tapped in the last test.
        assertTrue((quiz.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void rightAnswerWaitsThenPaysQuizPointAndMovesOn() {
        prefs.edit().putInt("serial", 2).commit();
        Quiz quiz = open();
        quiz.findViewById(R.id.tvoption3).performClick(); // "16 bit"
        assertEquals("Right Answer.", ShadowToast.getTextOfLatestToast());
        idle(1);
        assertFalse(quiz.findViewById(R.id.tvoption1).isEnabled());
        // One second into the wait, the question view shows the seconds left: 30 - 1 = 29.
        assertEquals("29", text(quiz, R.id.tvquestion));
        // The remaining 30 seconds end the wait, after which the next question and the saved
        // progress are checked.
        idle(30);
        assertEquals("3/20", text(quiz, R.id.tv_quizcount));
        assertEquals("Which is a valid keyword in java ?", text(quiz, R.id.tvquestion));
        assertTrue(quiz.findViewById(R.id.tvoption1).isEnabled());
        assertEquals("10", text(quiz, R.id.tv_point));
        assertEquals(3, prefs.getInt("serial", 0));
        // quiz_count counts right answers; one right answer gives 1.
        assertEquals(1, prefs.getInt("quiz_count", 0));
        assertEquals(10, prefs.getInt("point", 0));
        assertEquals("Congratulation \n You Win 10 point", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongAnswerWaitsThenMovesOnWithoutPoints() {
        Quiz quiz = open();
        quiz.findViewById(R.id.tvoption2).performClick();
        assertEquals("Wrong Answer.", ShadowToast.getTextOfLatestToast());
        idle(31);
        assertEquals("2/20", text(quiz, R.id.tv_quizcount));
        assertEquals(2, prefs.getInt("serial", 0));
        assertEquals(0, prefs.getInt("point", 0));
    }

    @Test
    public void tenthRightAnswerWaitsLongerThenPaysDollarBonus() {
        Quiz quiz = open();
        // Nine right answers, each followed by the full 31 second wait.
        for (int i = 0; i < 9; i++) {
            answerRight(quiz);
            idle(31);
        }
        answerRight(quiz);
        idle(31);
        // After the tenth answer, 31 seconds is not enough to move on, because this wait is
        // longer.
        assertEquals("10/20", text(quiz, R.id.tv_quizcount));
        idle(90);
        assertEquals("11/20", text(quiz, R.id.tv_quizcount));
        assertEquals("0.5", text(quiz, R.id.tv_dollar));
        assertEquals(0.5f, prefs.getFloat("dollarcount", 0), 0);
        assertEquals(1, prefs.getInt("quiz_install_complete", 0));
        // Only the first nine answers paid points, 9 * 10 = 90; the tenth paid the 0.5 bonus
        // instead.
        assertEquals(90, prefs.getInt("point", 0));
        assertEquals("Congratulation \n You Win 0.5 as Bonus", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastQuestionEndsRoundAndSavesBreak() {
        // Serial 20 is the last question of the round.
        prefs.edit().putInt("serial", 20).commit();
        Quiz quiz = open();
        assertEquals("Which attributes have real existing objects ?", text(quiz, R.id.tvquestion));
        long before = System.currentTimeMillis();
        answerRight(quiz);
        idle(31);
        assertTrue(ShadowToast.showedToast("No more question."));
        long reopens = Long.parseLong(RuntimeEnvironment.getApplication()
                .getSharedPreferences("quiztime", Context.MODE_PRIVATE).getString("quiztime", "0"));
        // The break end is the end of the round plus break_time hours, 2 * 3600000 ms. The bounds
        // allow for the time the test itself takes.
        assertTrue(reopens >= before + 2 * 3600000L && reopens <= System.currentTimeMillis() + 2 * 3600000L);
        // Once the round is over, taps are refused and the counter stays at 21, the value
        // MainActivity resets.
        quiz.findViewById(R.id.tvoption1).performClick();
        assertEquals("No More Question", ShadowToast.getTextOfLatestToast());
        assertEquals(21, prefs.getInt("serial", 0));
    }

    @Test
    public void backOrUpStartsMainActivityAndCancelsWait() {
        Quiz quiz = open();
        quiz.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());

        quiz = open();
        answerRight(quiz);
        // One second into the wait after a right answer, the screen is left through the up arrow.
        idle(1);
        shadowOf(quiz).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        // Idling well past the wait saves no progress, showing that leaving the screen cancelled
        // the pending step.
        idle(31);
        assertEquals(1, prefs.getInt("serial", 1));
        assertEquals(0, prefs.getInt("point", 0));
    }
}
