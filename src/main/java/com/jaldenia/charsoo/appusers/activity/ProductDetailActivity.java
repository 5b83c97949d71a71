/*
 * Shows one product's details in the flContent container, opened either by a VIEW intent whose
 * data string holds the product id or by an "id" extra. onCreate stores the activity in a static
 * field so the static showFragment can swap the container's fragment from outside. A success from
 * request 1 is held in a flag that onBackPressed turns into RESULT_OK. A success from request 3
 * passes the shop alias up and finishes at once.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.fragments.ProductDetailFragment;

public class ProductDetailActivity extends AppCompatActivity {
    /**
     * Latest created activity; showFragment does nothing while this is null or finishing.
     */
    private static ProductDetailActivity instance;
    /**
     * Once true, back finishes with RESULT_OK instead of normal back handling.
     */
    private boolean resultOk = false;

    /**
     * Mode 1 replaces the content with no history; any other value also records the transaction so
     * back restores the previous fragment.
     */
    public static void showFragment(Fragment fragment, int mode) {
        if (fragment == null || instance == null || instance.isFinishing()) {
            return;
        }
        if (mode == 1) {
            instance.replaceFragment(fragment);
        } else {
            instance.addFragmentToBackStack(fragment);
        }
    }

    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
    }

    private void addFragmentToBackStack(Fragment fragment) {
        // The back-stack entry is named by the fragment's class name.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).addToBackStack(fragment.getClass().getName()).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        instance = this;
        String action = getIntent().getAction();
        String dataString = getIntent().getDataString();
        // Example: a data string with segments "p", "42" and "slug" gives id 42; empty segments
        // also fail to parse and are skipped, and "-5" would give -5.
        if ("android.intent.action.VIEW".equals(action) && dataString != null) {
            // Deep link: the first numeric path segment is the product id, 0 if none
            long id = 0;
            for (String s : dataString.split("/")) {
                try {
                    id = Long.parseLong(s);
                    break;
                } catch (NumberFormatException e) {
                    // not a number, try the next segment
                }
            }
            // With no numeric segment the fragment gets "0".
            showFragment(ProductDetailFragment.newInstance(String.valueOf(id)), 1);
        } else if (savedInstanceState == null) {
            // A missing "id" extra is passed on as null.
            showFragment(ProductDetailFragment.newInstance(getIntent().getStringExtra("id")), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The success is kept until the back press.
                if (resultCode == RESULT_OK) {
                    this.resultOk = true;
                    return;
                }
                return;
            case 3:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    // data is read without a null check, so a RESULT_OK here needs a returned
                    // intent.
                    intent.putExtra("shopAlias", data.getStringExtra("shopAlias"));
                    intent.putExtra("action", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        if (this.resultOk) {
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }
        super.onBackPressed();
    }
}
