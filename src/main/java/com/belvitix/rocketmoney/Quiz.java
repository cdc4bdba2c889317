/*
 * Runs a twenty-question multiple-choice quiz and keeps the current question number, points,
 * dollar balance and quiz count in the "RocketMoney" preferences, so progress survives leaving the
 * screen. Reward amounts and a break length come from a Firebase listener on the database root.
 * Tapping an option checks it against the stored answer, shows a StartApp ad and starts a lockout
 * timer. Only when that timer finishes does the question number advance, the next question appear
 * and any reward get saved. The tenth right answer in one visit starts a longer timer that pays a
 * dollar bonus instead of points, and reaching the end stores a future time under "quiztime".
 */
package com.belvitix.rocketmoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

public class Quiz extends AppCompatActivity {
    private TextView tv_quizcount;
    private TextView tv_point;
    private TextView tv_dollar;
    private TextView tvquestion;
    private TextView tvoption1;
    private TextView tvoption2;
    private TextView tvoption3;
    private TextView tvoption4;
    /**
     * The 1-based number of the question on screen, loaded from and saved to the "serial"
     * preference. Questions run from 1 to 20, and a value of 21 or more means the set is done.
     */
    int serial;
    /**
     * The running point total, loaded in onResume and raised by quiz_point each time the normal
     * right-answer timer finishes.
     */
    int point;
    /**
     * The dollar balance, loaded in onResume and raised by dollar_for_install when the two-minute
     * bonus timer finishes.
     */
    float dollarcount;
    /**
     * quiz_count goes up when any of the three timers finishes and is saved each time; quiz_point
     * is filled in by the database listener.
     */
    int quiz_count,quiz_point,point_for_install;
    float dollar_for_install;
    /**
     * Counts right answers in this activity instance only. It is never saved, so it restarts at 0
     * whenever the screen is recreated, and only the answer that makes it exactly 10 triggers the
     * bonus timer.
     */
    int rightanswer = 0;
    /**
     * Holds the most recently started lockout timer, so onBackPressed can cancel it.
     */
    CountDownTimer countDownTimer;
    /**
     * Set on every tick and cleared in onFinish, so it tells onBackPressed whether a timer is
     * still counting.
     */
    boolean isRunning = false;
    ValueEventListener valueEventListener;
    /**
     * The break length in hours, read from the database and turned into an absolute deadline by
     * waitforquiz.
     */
    long break_time;
    int total_mcq_point;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar =getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        tv_quizcount=findViewById(R.id.tv_quizcount);
        tv_point=findViewById(R.id.tv_point);
        tv_dollar=findViewById(R.id.tv_dollar);


        tvquestion=findViewById(R.id.tvquestion);
        tvoption1=findViewById(R.id.tvoption1);
        tvoption2=findViewById(R.id.tvoption2);
        tvoption3=findViewById(R.id.tvoption3);
        tvoption4=findViewById(R.id.tvoption4);


        // Listens at the database root, so these reward values are refreshed on every change
        // anywhere in the tree, until onDestroy removes the listener. Until the first callback
        // they keep their defaults of 0.
        valueEventListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The snapshot covers the whole root, so these reads take top-level children.
                // dollar_for_install and quiz_point are turned into text and parsed, while
                // break_time is cast directly to a long.
                String mdollar = "" + snapshot.child("dollar_for_install").getValue();
                dollar_for_install = Float.parseFloat(mdollar);
                String points = "" + snapshot.child("quiz_point").getValue();
                break_time =(long) snapshot.child("break_time").getValue();
                quiz_point = Integer.parseInt(points);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        showad();
        SharedPreferences sharedPreferences = getSharedPreferences("RocketMoney",MODE_PRIVATE);
        // The default of 1 starts a first-time user at question 1. onResume reads the same key
        // again right after onCreate.
        serial = sharedPreferences.getInt("serial",1);


        tv_quizcount.setText(String.valueOf(serial)+"/20");
        show_quiz();

        // All four option handlers run the same steps and differ only in which option's text they
        // compare.
        tvoption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the range the tap is graded. Above 20 there is no question left to grade,
                // so only a toast is shown.
                if (serial <= 20) {
                    // For question n the answer sits at index 6n+4, right after its four options.
                    // For example, question 1 compares against index 10, "Programming Language".
                    // The match is on exact text, so an answer such as " Oak" must keep the same
                    // leading space as its option.
                    if ((""+ quiz[serial * 6 + 4]).equals(""+tvoption1.getText())) {
                        MDToast.makeText(getApplicationContext(), "Right Answer.", Toast.LENGTH_SHORT).show();
                        rightanswer++;
                        // Only the tenth right answer gets the 120-second bonus timer. Every other
                        // right answer gets the 30-second point timer.
                        if (rightanswer == 10){
                            showadsforclick();
                        }
                        else{
                            showads();
                        }

                    } else {
                        MDToast.makeText(getApplicationContext(), "Wrong Answer.", Toast.LENGTH_SHORT).show();
                        showadsforwrong();
                    }
                } else {
                    MDToast.makeText(getApplicationContext(), "No More Question", Toast.LENGTH_SHORT).show();
                }
                // serial has not advanced yet, because that happens in the timer's onFinish. So
                // answering question 20 records the break deadline at the moment of the tap, while
                // the timer is still running.
                if (serial >= 20) {
                    waitforquiz();
                    MDToast.makeText(getApplicationContext(), "No More Question", Toast.LENGTH_SHORT).show();
                }

            }
        });
        tvoption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serial <= 20){
                    if ((""+ quiz[serial * 6 + 4]).equals(""+ tvoption2.getText())){
                        MDToast.makeText(getApplicationContext(),"Right Answer.",Toast.LENGTH_SHORT).show();
                        rightanswer++;
                        if (rightanswer == 10){
                            showadsforclick();
                        }
                        else{
                            showads();
                        }
                    }
                    else{
                        MDToast.makeText(getApplicationContext(),"Wrong Answer.",Toast.LENGTH_SHORT).show();
                        showadsforwrong();
                    }
                }
                else{
                    MDToast.makeText(getApplicationContext(),"No More Question",Toast.LENGTH_SHORT).show();
                }
                if (serial >= 20) {
                    waitforquiz();
                    MDToast.makeText(getApplicationContext(), "No More Question", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvoption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serial <= 20){
                    if ((""+ quiz[serial * 6 + 4]).equals(""+tvoption3.getText())){
                        MDToast.makeText(getApplicationContext(),"Right Answer.",Toast.LENGTH_SHORT).show();
                        rightanswer++;
                        if (rightanswer == 10){
                            showadsforclick();
                        }
                        else{
                            showads();
                        }
                    }
                    else{
                        MDToast.makeText(getApplicationContext(),"Wrong Answer.",Toast.LENGTH_SHORT).show();
                        showadsforwrong();
                    }
                }
                else{
                    MDToast.makeText(getApplicationContext(),"No More Question",Toast.LENGTH_SHORT).show();
                }
                if (serial >= 20) {
                    waitforquiz();
                    MDToast.makeText(getApplicationContext(), "No More Question", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvoption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serial <= 20){
                    if ((""+ quiz[serial * 6 + 4]).equals(""+tvoption4.getText())){
                        MDToast.makeText(getApplicationContext(),"Right Answer.",Toast.LENGTH_SHORT).show();
                        rightanswer++;
                        if (rightanswer == 10){
                            showadsforclick();
                        }
                        else{
                            showads();
                        }
                    }
                    else{
                        MDToast.makeText(getApplicationContext(),"Wrong Answer.",Toast.LENGTH_SHORT).show();
                        showadsforwrong();
                    }
                }
                else{
                    MDToast.makeText(getApplicationContext(),"No More Question",Toast.LENGTH_SHORT).show();
                }
                if (serial >= 20) {
                    waitforquiz();
                    MDToast.makeText(getApplicationContext(), "No More Question", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Lays out question n from the flat array: its text is at index 6n-1 and its options at 6n to
     * 6n+3. For n = 2 that is index 11, "What is the size of boolean variable ?", with options at
     * 12 to 15; the answer at 16 matches option 14, "16 bit". This also replaces the countdown
     * digits the timers leave in tvquestion.
     */
    public void show_quiz(){
        tv_quizcount.setText(String.valueOf(serial)+"/20");
        // Once serial passes 20, nothing new is shown and the break timer starts instead.
        if(serial<=20){
            tvquestion.setText(quiz[serial * 6 - 1]);
            tvoption1.setText(quiz[serial * 6]);
            tvoption2.setText(quiz[serial * 6 + 1]);
            tvoption3.setText(quiz[serial * 6 + 2]);
            tvoption4.setText(quiz[serial * 6 + 3]);

        }
        else {
            waitforquiz();
            MDToast.makeText(getApplicationContext(),"No more question.",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * No points are given for a wrong answer, but this timer still moves on to the next question
     * when it ends.
     */
    public void showadsforwrong(){
        countdownforwrong();
        StartAppAd.showAd(getApplicationContext());
    }
    /**
     * Each of these helpers starts its timer before showing the ad, and each call replaces
     * countDownTimer with a new timer.
     */
    public void showads(){
        countdown();
        StartAppAd.showAd(getApplicationContext());
    }
    public void showadsforclick(){
        countdownforclick();
        StartAppAd.showAd(getApplicationContext());
    }
    /**
     * Shows an ad with no timer; this is called once, when the screen opens.
     */
    public void showad(){
        StartAppAd.showAd(getApplicationContext());
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and whenever the screen returns. It reloads the progress the timers
        // saved, so the counters and labels match storage. All four reads use the same
        // "RocketMoney" file.
        SharedPreferences sharedPreferences = getSharedPreferences("RocketMoney",MODE_PRIVATE);
        serial = sharedPreferences.getInt("serial",1);
        tv_quizcount.setText(String.valueOf(serial)+"/20");
        SharedPreferences sharedPreferences1 = getSharedPreferences("RocketMoney",MODE_PRIVATE);
        quiz_count = sharedPreferences1.getInt("quiz_count",0);

        SharedPreferences sharedPreferences2 = getSharedPreferences("RocketMoney",MODE_PRIVATE);
        point = sharedPreferences2.getInt("point",0);
        tv_point.setText(String.valueOf(point));

        SharedPreferences sharedPreferences4 = getSharedPreferences("RocketMoney",MODE_PRIVATE);
        dollarcount = sharedPreferences4.getFloat("dollarcount",0);
        tv_dollar.setText(String.valueOf(dollarcount));
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it also cancels a running timer.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Cancelling means onFinish never runs. A question whose timer is interrupted is therefore
        // neither advanced nor rewarded, and the same question is shown on the next visit.
        if(isRunning){
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            countDownTimer.cancel();
        }else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Removes the listener from the same root reference it was added to, so the reward values
        // stop updating once the screen is gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(valueEventListener);
        super.onDestroy();
    }
    /**
     * A thirty-second lockout after a right answer, ticking once a second.
     */
    void countdown(){
        countDownTimer = new CountDownTimer(30000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left; for example, 29,400 ms remaining
                // shows "29".
                String a = String.valueOf(millisUntilFinished/1000);
                tvquestion.setText(a);
                // The options are disabled on every tick so they can't be tapped again until
                // onFinish re-enables them.
                tvoption1.setEnabled(false);
                tvoption1.setClickable(false);
                tvoption2.setEnabled(false);
                tvoption2.setClickable(false);
                tvoption3.setEnabled(false);
                tvoption3.setClickable(false);
                tvoption4.setEnabled(false);
                tvoption4.setClickable(false);
                isRunning = true;
            }

            @Override
            public void onFinish() {
                isRunning = false;
                tvoption1.setEnabled(true);
                tvoption1.setClickable(true);
                tvoption2.setEnabled(true);
                tvoption2.setClickable(true);
                tvoption3.setEnabled(true);
                tvoption3.setClickable(true);
                tvoption4.setEnabled(true);
                tvoption4.setClickable(true);
                // serial is advanced first so that show_quiz displays the next question. After
                // question 20, show_quiz records the break deadline instead.
                serial = serial + 1;
                show_quiz();
                quiz_count++;
                // Uses whatever quiz_point the listener last delivered. Before the listener's
                // first callback, the award is 0.
                point = point+quiz_point;
                tv_point.setText(String.valueOf(point));

                // Each value is written through its own editor with apply, which saves
                // asynchronously. onCreate and onResume read the values back under the same keys.
                SharedPreferences sharedPreferences = getSharedPreferences("RocketMoney",MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("serial",serial);
                editor.apply();

                SharedPreferences sharedPreferences1 = getSharedPreferences("RocketMoney",MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                editor1.putInt("quiz_count",quiz_count);
                editor1.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("RocketMoney",MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("point",point);
                editor2.apply();

                // Quiz.this is the context for this toast, where the other toasts use the
                // application context.
                MDToast.makeText(Quiz.this,"Congratulation \n You Win "+quiz_point+" point",Toast.LENGTH_LONG).show();
            }
        }.start();
    }

    /**
     * The same thirty-second lockout as countdown, but the question advances with no points added.
     */
    void countdownforwrong(){
        countDownTimer = new CountDownTimer(30000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String a = String.valueOf(millisUntilFinished/1000);
                tvquestion.setText(a);
                tvoption1.setEnabled(false);
                tvoption1.setClickable(false);
                tvoption2.setEnabled(false);
                tvoption2.setClickable(false);
                tvoption3.setEnabled(false);
                tvoption3.setClickable(false);
                tvoption4.setEnabled(false);
                tvoption4.setClickable(false);
                isRunning = true;
            }

            @Override
            public void onFinish() {
                isRunning = false;
                tvoption1.setEnabled(true);
                tvoption1.setClickable(true);
                tvoption2.setEnabled(true);
                tvoption2.setClickable(true);
                tvoption3.setEnabled(true);
                tvoption3.setClickable(true);
                tvoption4.setEnabled(true);
                tvoption4.setClickable(true);
                serial = serial + 1;
                show_quiz();
                // quiz_count still rises for a wrong answer, because it counts finished questions,
                // not correct ones.
                quiz_count++;

                SharedPreferences sharedPreferences = getSharedPreferences("RocketMoney",MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("serial",serial);
                editor.apply();

                SharedPreferences sharedPreferences1 = getSharedPreferences("RocketMoney",MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                editor1.putInt("quiz_count",quiz_count);
                editor1.apply();
            }
        }.start();
    }
    /**
     * A 120-second lockout for the tenth right answer, also ticking once a second.
     */
    void countdownforclick(){
        countDownTimer = new CountDownTimer(120000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String a = String.valueOf(millisUntilFinished/1000);
                tvquestion.setText(a);
                tvoption1.setEnabled(false);
                tvoption1.setClickable(false);
                tvoption2.setEnabled(false);
                tvoption2.setClickable(false);
                tvoption3.setEnabled(false);
                tvoption3.setClickable(false);
                tvoption4.setEnabled(false);
                tvoption4.setClickable(false);
                isRunning = true;
            }

            @Override
            public void onFinish() {
                isRunning = false;
                tvoption1.setEnabled(true);
                tvoption1.setClickable(true);
                tvoption2.setEnabled(true);
                tvoption2.setClickable(true);
                tvoption3.setEnabled(true);
                tvoption3.setClickable(true);
                tvoption4.setEnabled(true);
                tvoption4.setClickable(true);
                quiz_count++;
                // Pays dollar_for_install instead of points. For example, a balance of 0.5 with a
                // bonus of 0.25 becomes 0.75.
                dollarcount = dollarcount+dollar_for_install;
                tv_dollar.setText(String.valueOf(dollarcount));
                // Unlike the other two timers, this one updates the reward before advancing
                // serial. The final stored values come out the same either way.
                serial = serial + 1;
                show_quiz();

                SharedPreferences sharedPreferences = getSharedPreferences("RocketMoney",MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("serial",serial);
                editor.apply();

                SharedPreferences sharedPreferences1 = getSharedPreferences("RocketMoney",MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                editor1.putInt("quiz_count",quiz_count);
                editor1.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("RocketMoney",MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putFloat("dollarcount",dollarcount);
                editor2.apply();

                SharedPreferences sharedPreferences3 = getSharedPreferences("RocketMoney",MODE_PRIVATE);
                SharedPreferences.Editor editor3 = sharedPreferences3.edit();
                // Once the bonus is paid, a flag of 1 is stored under "quiz_install_complete" in
                // the same file.
                editor3.putInt("quiz_install_complete",1);
                editor3.apply();



                MDToast.makeText(Quiz.this,"Congratulation \n You Win "+dollar_for_install+" as Bonus",Toast.LENGTH_LONG).show();
            }
        }.start();
    }
    /**
     * Stores the end of the break as an absolute time in milliseconds: now plus break_time hours.
     * With break_time 2, that adds 2 × 3600 × 1000 = 7,200,000 ms. The value is written as a
     * string under "quiztime" in its own preferences file, using commit so the write finishes
     * before the method returns. If the database has not answered yet, break_time is 0 and the
     * stored time is the current time.
     */
    public void waitforquiz(){

        long difference = System.currentTimeMillis() + ((break_time * 60 * 60 )*(1000));
        SharedPreferences sharedPreferences = getSharedPreferences("quiztime",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("quiztime",""+difference);
        editor.commit();

    }
    // Five leading blanks, then per question: text, four options, correct answer
    String[] quiz = {"","","","","","What is Java ? ","Programming Language","Markup Language","Query Language","Database Language","Programming Language",
            "What is the size of boolean variable ?","4 bit","8 bit ","16 bit","32 bit","16 bit",
            "Which is a valid keyword in java ?","interface","string","Float", "unsigned","interface",
            "What is the range of data type byte in Java ?","-2147483648 to 2147483647","-128 to 127","None of the mentioned","-32768 to 32767","-128 to 127",
            "Which of these values can a boolean variable contain ?","0 & 1","Any integer value.","Both a & b","True & False","True & False",
            "Which of the following can be operands of arithmetic operators ?","Both Boolean & Characters","Boolean","Characters"," Numeric","Both Boolean & Characters",
            "Which of these is an incorrect array declaration ?","int arr[]\narr = new int[5","int arr[] = int [5] new"," int arr[] = new int[5]","int [] arr = new int[5]","int arr[] = int [5] new",
            "Which of these is necessary to specify at time of array initialization ?","Row","Column","Both Row and Column"," None of the mentioned","Row",
            "Which of these keywords is used to define interfaces in Java ?","Interface","interface"," Intf"," Int","interface",
            "Method Overriding is an example of ?","Dynamic Binding","Static Binding","Both of the Above","None of the Above","Dynamic Binding",
            " Java is associated with _______ programming Language","Basic"," Oak","Perl"," C"," Oak",
            "Which of the following is Java keyword ?","throw","Integer","implement","external","throw",
            "Which of the following method is used to initialize the instance variable of a class.","Public","Destructor","Class","Constructor","Constructor",
            "Which of the following is not a Looping statement ________ .","FOR","while","Switch","Do-While","Switch",
            " A class that is inherited is called a ______ .","Subclass","subsetclass","Relativeclass","superclass","superclass",
            "Which property of Java allows the creation of hierarchical classifications ?","Interface","Inheritance","superclass","Subclass","Inheritance",
            "Which type of parameter passing is used in Java ?","Call-by-value.","Call-By-Object.","Call-By-parameters","Call-By-Waiting.","Call-by-value.",
            "What type of inheritance does Java have ?","double inheritance"," class inheritance", "single inheritance"," Multiple Inheritance","single inheritance",
            "How many alternatives are there for a single if-else statement ?","2","3","1","4","2",
            "Which attributes have real existing objects ?","Objects have an existence.","Objects have a size and weight.","Objects have a state and a behavior.","Objects have an identity, a state and a behavior.","Objects have an identity, a state and a behavior."




    };

}
