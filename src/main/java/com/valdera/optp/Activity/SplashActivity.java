package com.valdera.optp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valdera.optp.R;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Waits on a background thread so the splash layout stays responsive. It sleeps 0, 100,
        // 200, 300 and 400 ms, 1000 ms in all, before count reaches 500.
        Thread thread = new Thread(){
            @Override
            public void run() {
                super.run();
                int count = 0;
                try {
                    while (count < 500)
                    {
                        sleep(count);
                        count +=100;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    // Runs in finally so the app moves on even if the wait is interrupted. finish
                    // removes the splash so Back cannot return to it.
                    Intent intent = new Intent(SplashActivity.this, ParentAcitivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // It controls the splash time.
        thread.start();
    }
}
