/*
 * Start screen that handles an action passed in the launching intent's extras and then hands off.
 * After a one-second delay, handleIntentAction opens an update page, a shop, a product or a tab,
 * and sets actionHandled. When the user comes back, onResume sees the flag and goes straight to
 * openStartScreen. Without an action, openStartScreen shows onboarding on the first visit and the
 * main screen afterwards, each in a new task.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.jaldenia.charsoo.appusers.R;

public class WelcomeActivity extends AppCompatActivity {

    private String dataUrl;
    /**
     * This flag lives only for this instance; once it is true, every resume opens the start screen
     * without delay.
     */
    private boolean actionHandled=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_welcome);

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        dataUrl= getIntent().getDataString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!actionHandled){
            // Handle the intent action after a short delay, back on the UI thread
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleIntentAction();
                            }
                        });

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();

        }
        else{
            openStartScreen();
        }
    }

    private void handleIntentAction(){
        if(getIntent().getExtras()!=null && getIntent().getExtras().get("action")!=null &&
                !((String)getIntent().getExtras().get("action")).matches("") && !actionHandled){
            actionHandled=true;
            if(getIntent().getStringExtra("action").matches("update")){
                String updateUrl="https://cafebazaar.ir/app/com.jaldenia.charsoo.appusers/?l=fa";
                // A non-empty "url" extra replaces the default update page.
                if(getIntent().getStringExtra("url")!=null && !getIntent().getStringExtra("url").matches("")){
                    updateUrl=getIntent().getStringExtra("url");
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
            }
            if(getIntent().getStringExtra("action").matches("see store")){
                // These intents carry no task flags, so Back returns here, and onResume then opens
                // the start screen.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("alias",(String)getIntent().getExtras().get("shop alias"));
                startActivity(intent);
            }
            if(getIntent().getStringExtra("action").matches("see product")){
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("id",(String)getIntent().getExtras().get("prod id"));
                startActivity(intent);
            }
            if(getIntent().getStringExtra("action").matches("see tab")){
                Intent intent = new Intent(this, MainActivity.class);
                // "tab number" must be a decimal string, because Integer.valueOf throws otherwise.
                // Values of 5 or more fall back to 0, so "7" becomes 0 while "3" is kept.
                int tabNumber=Integer.valueOf((String)getIntent().getExtras().get("tab number"));
                if(tabNumber>=5)
                    tabNumber=0;
                intent.putExtra("tab number", tabNumber);
                startActivity(intent);
            }
            // Clearing the extra makes any later check in this instance see an empty action and go
            // to the start screen.
            getIntent().putExtra("action","");
        }else {
            openStartScreen();
        }
    }

    private void openStartScreen() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "firstvisit" defaults to true, so onboarding shows until something stores false under
        // that key.
        Boolean isFirstTime = preferences.getBoolean("firstvisit", true);
        if(isFirstTime){
            Intent intent= new Intent(this, OnBoardingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
