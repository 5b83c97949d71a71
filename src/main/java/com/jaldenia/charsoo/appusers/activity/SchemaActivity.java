/*
 * Routes an incoming link to the right screen. onCreate keeps the intent's data string. Each
 * onResume waits one second on a background thread, then runs routeDataUrl back on the UI thread.
 * routeDataUrl splits the link on "/" and uses isProductLink and isStoreLink to choose among the
 * product detail screen, the main screen opened on a shop alias, and the plain main screen. Every
 * route starts a fresh task that replaces this one.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.jaldenia.charsoo.appusers.R;

public class SchemaActivity extends AppCompatActivity {

    private String dataUrl;
    private boolean launched=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content transitions must be requested before setContentView, because window features
        // cannot be requested once content has been set.
        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_schema);

        Window window = getWindow();
        // Lets the layout draw under a translucent status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // This is null when the activity was started without a data URI, and routeDataUrl then
        // falls back to the main screen.
        dataUrl= getIntent().getDataString();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Route the link after a short delay, back on the UI thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    Thread.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            routeDataUrl();
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    private void routeDataUrl(){
        // Product links are tested before store links, and in both shapes parts[4] carries the id
        // or alias.
        if(dataUrl!=null) {
            if(isProductLink()){
                String[]parts=dataUrl.split("/");
                String prodId=parts[4];
                // matches("") is true only for the empty string, for example when a doubled slash
                // sits where the id should be; the main screen opens instead.
                if(!prodId.matches("")){
                    Intent intent = new Intent(this, ProductDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id",prodId);
                    startActivity(intent);
                }else{
                    openMainScreen();
                }
            }else if (isStoreLink()){
                String[]parts=dataUrl.split("/");
                String shopId=parts[4];
                if(!shopId.matches("")){
                    Intent intent = new Intent(this,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("alias", shopId);
                    startActivity(intent);
                }else{
                    openMainScreen();
                }
            }else{
                openMainScreen();
            }
        }else{
            openMainScreen();
        }

    }

    // http(s)://host/store/<alias>
    private boolean isStoreLink(){
        String[]parts=dataUrl.split("/");
        // Takes the scheme from the text before the first ":" in parts[0]. A store link must split
        // into exactly five parts with "store" as parts[3]. Because split drops trailing empty
        // strings, a link ending in "/store/" yields four parts and is not a store link.
        if((parts[0].substring(0,parts[0].indexOf(":")).matches("http") ||
                parts[0].substring(0,parts[0].indexOf(":")).matches("https"))
                && parts.length==5 && parts[2].matches("shop.example") && parts[3].matches("store")){
            return true;
        }
        return false;
    }

    // http(s)://host/details/<id>/...
    private boolean isProductLink(){
        String[]parts=dataUrl.split("/");
        // A product link needs exactly six parts, so one path segment must follow the id;
        // .../details/42 alone gives five parts and falls through to the main screen.
        if((parts[0].substring(0,parts[0].indexOf(":")).matches("http") ||
                parts[0].substring(0,parts[0].indexOf(":")).matches("https"))
                && parts.length==6 && parts[2].matches("shop.example") && parts[3].matches("details")){
            return true;
        }
        return false;
    }

    private void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK makes MainActivity the root of a new task, so Back
        // does not return to this routing screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 is handled. With RESULT_OK the returned "shopAlias" extra opens the
        // main screen on that shop; any other result leaves this screen as it is.
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    Intent intent= new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("alias", data.getStringExtra("shopAlias"));
                    startActivity(intent);
                }
                break;
        }
    }
}
