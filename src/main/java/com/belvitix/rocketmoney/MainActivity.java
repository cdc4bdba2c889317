/*
 * Decides on each tap of btn_quiz whether Quiz may open, from two saved values: the break end in
 * the "quiztime" preferences, kept as a string of epoch milliseconds, and the question counter
 * "serial" in the "RocketMoney" preferences. Both are read fresh on every click, so a break saved
 * by Quiz takes effect with no restart.
 */
package com.belvitix.rocketmoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdesekamdem.library.mdtoast.MDToast;

/**
 * Start screen: its button opens the Quiz once the break that Quiz.waitforquiz saved in "quiztime"
 * has passed, starting a finished round again at the first question.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences quiztime = getSharedPreferences("quiztime",MODE_PRIVATE);
                // A missing key reads as "0", so before any round has ended the gate is open.
                if (System.currentTimeMillis() < Long.parseLong(quiztime.getString("quiztime","0"))) {
                    MDToast.makeText(getApplicationContext(),"Quiz is not open yet.",Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences sharedPreferences = getSharedPreferences("RocketMoney",MODE_PRIVATE);
                // A counter above 20 means the round is done, e.g. 21 becomes 1. Values 1 to 20
                // are kept, so an unfinished round resumes at its saved question.
                if (sharedPreferences.getInt("serial",1) > 20) {
                    sharedPreferences.edit().putInt("serial",1).apply();
                }
                startActivity(new Intent(getApplicationContext(),Quiz.class));
            }
        });
    }
}
