/*
 * Hosts the store list. onCreate keeps a static instance and adds a StoresListFragment on a fresh
 * start. showFragment lets other code add more fragments on top of it in flContent. Permission
 * results are forwarded to the top fragment when that fragment is a StoreMapFragment.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.fragments.StoreMapFragment;
import com.jaldenia.charsoo.appusers.fragments.StoresListFragment;

public class StoreListActivity extends AppCompatActivity {

    /**
     * This is set in onCreate; while it is null or the activity is finishing, showFragment does
     * nothing.
     */
    private static StoreListActivity instance=null;

    // replacementType 1 shows the fragment without a back stack entry
    public static void showFragment(Fragment fragment, int replacementType){
        if (fragment!=null && instance!=null && !instance.isFinishing()){
            if(replacementType==1){
                instance.addFragment(fragment);
            }else {
                instance.addFragmentWithBackStack(fragment);
            }
        }
    }

    private void addFragment(Fragment fragment){
        // add stacks fragments in flContent instead of replacing the list, so the list stays
        // underneath.
        getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commit();
    }

    private void addFragmentWithBackStack(Fragment fragment){
        getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).addToBackStack(fragment.getClass().getName()).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_list);

        instance=this;
        // After a recreate the system has already restored the fragment.
        if (savedInstanceState == null)
            showFragment(StoresListFragment.newInstance(), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike StoreDetailActivity, every request code and every result, denials included, is
        // forwarded, so the fragment has to check them itself.
        Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.flContent);
        if (currentFrag instanceof StoreMapFragment)
            currentFrag.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

}
