/*
 * Shows a product list in the flContent container, either filtered by many intent extras or, when
 * the "type" extra is "notification", built from a "prod_ids" extra. The latest instance sits in a
 * static field so the static showFragment can add fragments from outside. Fragments are added on
 * top of the current ones, not replacing them. Request 3 success passes the shop alias up and
 * finishes. Request 4 results of RESULT_OK or 10 go to the fragment in the container.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.fragments.NotificationProductsFragment;
import com.jaldenia.charsoo.appusers.fragments.ProductListFragment;

import java.util.ArrayList;

public class ProductListActivity extends AppCompatActivity {
    private static ProductListActivity instance;

    /**
     * Mode 1 adds with no history; other values push a back-stack entry so back removes only the
     * added fragment and shows the one beneath.
     */
    public static void showFragment(Fragment fragment, int mode) {
        if (fragment == null || instance == null || instance.isFinishing()) {
            return;
        }
        if (mode == 1) {
            instance.addFragment(fragment);
        } else {
            instance.addFragmentToBackStack(fragment);
        }
    }

    private void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commit();
    }

    private void addFragmentToBackStack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).addToBackStack(fragment.getClass().getName()).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        instance = this;
        TextView filterView = (TextView) findViewById(R.id.tvTitleFilter);
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // matches takes a regex, but this pattern has no special characters, so only the exact
        // string "notification" counts; null or any other type takes the filtered path.
        if (type == null || !type.matches("notification")) {
            // On a recreate nothing is rebuilt here, and the filter title is also set only on a
            // fresh create.
            if (savedInstanceState == null) {
                ShopInfo shopInfo = (ShopInfo) intent.getParcelableExtra("data");
                // Keys contain spaces and must match the caller's exactly; any absent extra
                // arrives as null and is passed on unchanged.
                ArrayList<String> colorIds = intent.getStringArrayListExtra("color ids");
                ArrayList<String> ageIds = intent.getStringArrayListExtra("age ids");
                ArrayList<String> subCatIds = intent.getStringArrayListExtra("sub cat ids");
                ArrayList<String> brandIds = intent.getStringArrayListExtra("brand ids");
                ArrayList<String> materialIds = intent.getStringArrayListExtra("mat ids");
                ArrayList<String> sizeIds = intent.getStringArrayListExtra("size ids");
                String offerKey = intent.getStringExtra("offer key");
                String statusKey = intent.getStringExtra("status key");
                String minPrice = intent.getStringExtra("min price");
                String maxPrice = intent.getStringExtra("max price");
                String searchKey = intent.getStringExtra("search key");
                String mainCatId = intent.getStringExtra("main cat id");
                String title = intent.getStringExtra("filter title");
                // The title is shown after a fixed prefix; without one the layout's own text
                // stays.
                if (title != null) {
                    filterView.setText("محصولات " + title);
                }
                // Mode 1 makes this list the base fragment with no back-stack entry.
                showFragment(ProductListFragment.newInstance(shopInfo, mainCatId, colorIds, ageIds, subCatIds, brandIds, materialIds, sizeIds, offerKey, statusKey, minPrice, maxPrice, searchKey, FilterActivity.FilterType.IN_CHARSO, null), 1);
                return;
            }
            return;
        }
        // The title is set on every create; after a recreate the system has already restored the
        // fragment.
        String notificationTitle = intent.getStringExtra("title");
        if (notificationTitle != null) {
            filterView.setText(notificationTitle);
        }
        if (savedInstanceState == null)
            showFragment(NotificationProductsFragment.newInstance(intent.getStringExtra("prod_ids")), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looked up before the switch; request 4 with result RESULT_OK or 10 needs a fragment in
        // flContent, since it is called without a null check.
        Fragment activeFragment = getSupportFragmentManager().findFragmentById(R.id.flContent);
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    // data is read without a null check, so RESULT_OK here needs a returned
                    // intent.
                    intent.putExtra("shopAlias", data.getStringExtra("shopAlias"));
                    intent.putExtra("action", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                return;
            case 4:
                switch (resultCode) {
                    // The request and result codes are passed unchanged, so the fragment sees the
                    // same 4 and result code.
                    case RESULT_OK:
                        activeFragment.onActivityResult(requestCode, resultCode, data);
                        return;
                    // Custom result code 10 is forwarded the same way as RESULT_OK; any other
                    // result code for request 4 is dropped.
                    case 10:
                        activeFragment.onActivityResult(requestCode, resultCode, data);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
