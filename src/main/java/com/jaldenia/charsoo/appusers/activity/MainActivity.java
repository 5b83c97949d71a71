/*
 * Hosts the app's main screen: a toolbar, a right-side drawer, five icon tabs and one content
 * container whose fragment is swapped by page type. Navigation state is the fragmentType field
 * plus a stack of titled fragments. showFragment stores a page under the current type's title and
 * then adjusts the toolbar. Selecting a tab restores the newest page of that tab from the stack,
 * and back navigation pops the stack and chooses the page to return to. At startup the activity
 * also reads a bundled shop alias, records it in preferences, follows locally saved stores and
 * registers the messaging token with the server, handling replies in response.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

import com.android.volley.VolleyError;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.model.TitledFragment;
import com.jaldenia.charsoo.appusers.account.AccountHelper;
import com.jaldenia.charsoo.appusers.databinding.ActivityMainBinding;
import com.jaldenia.charsoo.appusers.data.ShopAlias;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.data.model.SetUserIdForFcmTokenRequest;
import com.jaldenia.charsoo.appusers.data.model.UpdateFCMTokenRequest;
import com.jaldenia.charsoo.appusers.data.response.GetSingleStoreDataResponse;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.dialog.ActiveCityDialog;
import com.jaldenia.charsoo.appusers.fragments.BrandsFragment;
import com.jaldenia.charsoo.appusers.fragments.CatBrandIndexFragment;
import com.jaldenia.charsoo.appusers.fragments.CategoriesFragment;
import com.jaldenia.charsoo.appusers.fragments.CategoryTabFragment;
import com.jaldenia.charsoo.appusers.fragments.CharsooFragment;
import com.jaldenia.charsoo.appusers.fragments.ChatFragment;
import com.jaldenia.charsoo.appusers.fragments.DrawerFragment;
import com.jaldenia.charsoo.appusers.fragments.IndexCharsooAgeFragment;
import com.jaldenia.charsoo.appusers.fragments.IndexCharsooFragment;
import com.jaldenia.charsoo.appusers.fragments.IndexStoresFragment;
import com.jaldenia.charsoo.appusers.fragments.IndexVijehaFragment;
import com.jaldenia.charsoo.appusers.fragments.MallListFragment;
import com.jaldenia.charsoo.appusers.fragments.ProductListFragment;
import com.jaldenia.charsoo.appusers.fragments.StoreDetailFragment;
import com.jaldenia.charsoo.appusers.fragments.StoreFragment;
import com.jaldenia.charsoo.appusers.fragments.StoreMapFragment;
import com.jaldenia.charsoo.appusers.fragments.StoresListFragment;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.GsonMapper;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * The activity is its own tab, drawer, click, city-dialog and web-response listener, so each
 * handler below tells its sources apart by tab position, view id, request code or URL type.
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener,
        DrawerLayout.DrawerListener, View.OnClickListener,
        ActiveCityDialog.OnCitySelectedListener,
        WebRequest.WebResponse {
    /**
     * Set in onCreate and read by the static showFragment and updateToolbarForType. showFragment
     * does nothing while it is null or the activity is finishing.
     */
    private static MainActivity instance;
    private ActivityMainBinding binding;
    /**
     * True for 2000 ms after a back press on an empty stack; a second press inside that window
     * leaves the activity.
     */
    private boolean backPressedOnce;
    /**
     * Type of the page on screen. Its value is the title under which pushFragment stores the page,
     * and updateToolbarForType switches on it. It is null until a restored state or initFragment
     * sets it.
     */
    private FragmentType fragmentType;
    /**
     * Default shared preferences, assigned in initialize before any other member reads them.
     */
    private SharedPreferences prefs;
    /**
     * Store that tab 1 opens when no store page is on the stack; openStore, initFragment and the
     * request-code 6 and 3 results update it, and it is kept across recreation.
     */
    private String alias;
 private Tracker tracker;
    /**
     * One entry per title, newest last; the last entry is the page on screen. onBackPressed pops
     * it and onTabSelected scans it from the end.
     */
    private Stack<TitledFragment> fragmentStack = new Stack<TitledFragment>();
    private boolean drawerRefreshed = false;
    /**
     * Bundled shop alias, read once in initialize before syncAssetsStore and, through
     * initFragment, readHomeStoreAlias use it.
     */
    private String assetsAlias;
    /**
     * While true, onTabSelected only sets fragmentType and shows no page.
     */
    private boolean suppressTabSwitch = false;

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Back navigation sets fragmentType and selects the page's tab; when that tab is already
        // selected, only this runs, so it shows the page the same way.
        onTabSelected(tab);

    }



    /**
     * Page types. Each value string is both the stack title and the fragment tag used by
     * pushFragment, so the strings must stay distinct; the constant itself is what
     * onSaveInstanceState serializes.
     */
    public enum FragmentType {
        CHARSOO_INDEX_CAT("charsoo index cat"),
        CHARSOO_INDEX_AGE("charsoo index age"),
        CHARSO("charso"),
        HOME("home"),CHAT("chat"),STORE_MORE_DETAIL("storedetail"),
        ALL_PRODUCT_OF_STORES("allprodstore"),
        FOROSHGAH_GARDI("foroshga gardi"),
        STORES("stores"), STORE_MAP("store map"),
        MALLS("malls"), SALES("sale"),
        DISCOUNT("discount"),
        VIJEHA("vijeha"), COMMING_SOON("comming soon"), SHOPPER_OFFER("shopper offer"),
        MYSTORES("mystore"),CATEGORIES("categories"),BRANDS("brand"),INDEX_CAT_BRAND("index cat brand");

        private String value;

        FragmentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the title string rather than the constant name.
         */
        @Override
        public String toString() {
            return getValue();
        }
    }

    /**
     * Stored under "fragmentType" and "alias" and read back in onCreate, so tab 1 shows its store
     * again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("fragmentType", fragmentType);
        outState.putString("alias", alias);
    }

    /**
     * replaceStored decides whether an existing entry with the same title keeps its stored
     * instance (false) or takes this one (true). A null fragment is ignored.
     */
    public static void showFragment(Fragment fragment, boolean replaceStored) {
        if (fragment != null) {
            if (instance != null && !instance.isFinishing()) {
                instance.pushFragment(fragment, replaceStored);
                updateToolbarForType();
            }
        }
    }

    /**
     * Every case keeps the my-stores button visible and differs only in the filter button and app
     * bar. The filter is shown for CHARSO, HOME, SALES, DISCOUNT, STORES, ALL_PRODUCT_OF_STORES,
     * STORE_MAP, SHOPPER_OFFER and COMMING_SOON, and all of these except CHARSO also request the
     * one-time filter hint. CHAT collapses the app bar; FOROSHGAH_GARDI, VIJEHA, INDEX_CAT_BRAND
     * and both charsoo index types expand it. The other cases leave it as it is.
     */
    private static void updateToolbarForType() {
        switch (instance.fragmentType) {
            case CHARSO:
                instance.binding.includeActionBar.filterButton.setVisibility(View.VISIBLE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
            case HOME:
                instance.binding.includeActionBar.filterButton.setVisibility(View.VISIBLE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                instance.showFilterHelp();
                break;
            case MYSTORES:
                instance.binding.includeActionBar.filterButton.setVisibility(View.GONE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
            case SALES:
                instance.binding.includeActionBar.filterButton.setVisibility(View.VISIBLE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                instance.showFilterHelp();
                break;
            case DISCOUNT:
                instance.binding.includeActionBar.filterButton.setVisibility(View.VISIBLE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                instance.showFilterHelp();
                break;
            case STORES:
                instance.binding.includeActionBar.filterButton.setVisibility(View.VISIBLE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                instance.showFilterHelp();
                break;
            case FOROSHGAH_GARDI:
                instance.binding.appbar.setExpanded(true);
                instance.binding.includeActionBar.filterButton.setVisibility(View.GONE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
            case CATEGORIES:
                instance.binding.includeActionBar.filterButton.setVisibility(View.GONE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
            case BRANDS:
                instance.binding.includeActionBar.filterButton.setVisibility(View.GONE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
            case CHAT:
                instance.binding.appbar.setExpanded(false);
                instance.binding.includeActionBar.filterButton.setVisibility(View.GONE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
            case STORE_MORE_DETAIL:
                instance.binding.includeActionBar.filterButton.setVisibility(View.GONE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
            case ALL_PRODUCT_OF_STORES:
                instance.binding.includeActionBar.filterButton.setVisibility(View.VISIBLE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                instance.showFilterHelp();
                break;
            case MALLS:
                instance.binding.includeActionBar.filterButton.setVisibility(View.GONE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
            case CHARSOO_INDEX_AGE:
                instance.binding.appbar.setExpanded(true);
                instance.binding.includeActionBar.filterButton.setVisibility(View.GONE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
            case CHARSOO_INDEX_CAT:
                instance.binding.appbar.setExpanded(true);
                instance.binding.includeActionBar.filterButton.setVisibility(View.GONE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
            case STORE_MAP:
                instance.binding.includeActionBar.filterButton.setVisibility(View.VISIBLE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                instance.showFilterHelp();
                break;
            case VIJEHA:
                instance.binding.appbar.setExpanded(true);
                instance.binding.includeActionBar.filterButton.setVisibility(View.GONE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
            case SHOPPER_OFFER:
                instance.binding.includeActionBar.filterButton.setVisibility(View.VISIBLE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                instance.showFilterHelp();
                break;
         case COMMING_SOON:
                instance.binding.includeActionBar.filterButton.setVisibility(View.VISIBLE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                instance.showFilterHelp();
                break;
            case INDEX_CAT_BRAND:
                instance.binding.appbar.setExpanded(true);
                instance.binding.includeActionBar.filterButton.setVisibility(View.GONE);
                instance.binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The stack holds at most one entry per title, and the title is the current fragmentType's
     * value, so callers must set fragmentType first. A matching entry is always moved to the top.
     * With replaceStored false the stored instance is kept and f is dropped; with replaceStored
     * true f replaces it. For example, with titles [home, chat] and fragmentType HOME, a push with
     * replaceStored false gives [chat, home] holding the old home instance.
     */
    private void pushFragment(Fragment f, boolean replaceStored) {
        // Exactly one of the branches below commits this transaction.
        FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
        String title = fragmentType.getValue();
        TitledFragment t = new TitledFragment(title, f);

        for (int i = 0; i < fragmentStack.size(); i++) {
            // matches treats the title as a regular expression; the enum strings hold only letters
            // and spaces, so this acts as an exact comparison.
            if (fragmentStack.get(i).getTitle().matches(title)) {
                if (!replaceStored) {
                    Fragment oldFragment = fragmentStack.get(i).getFragment();
                    // The stored instance goes back into the container under the same tag, and the
                    // passed fragment is never attached.
                    fTrans.replace(R.id.flContent, oldFragment, title).commit();
                    fragmentStack.remove(i);
                    t = new TitledFragment(title, oldFragment);
                } else {
                    fTrans.replace(R.id.flContent, f, title).commit();
                    fragmentStack.remove(i);
                    t = new TitledFragment(title, f);
                }
                // Appending puts the moved entry on top, which is where onBackPressed and
                // onCitySelected look for the visible page.
                fragmentStack.add(t);
                return;
            }
        }

        // No entry has this title yet, so the new fragment is shown and appended.
        fTrans.replace(R.id.flContent, f, title).commit();
        fragmentStack.add(t);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = App.getInstance().getTracker();
        FirebaseInstanceId.getInstance().getToken();

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // initialize reads instance.binding, so instance must be assigned after setContentView and
        // before initialize.
        instance = this;
        initialize();
       // No shown member hides this button again, so it stays visible on every page.
       binding.includeActionBar.likeFavButton.setVisibility(View.VISIBLE);

        binding.drawerLayout.addDrawerListener(this);
        setSupportActionBar(binding.toolbar);

        // TabLayout selects the first tab added. Because the selection listener is registered only
        // after all five tabs exist, no page is shown during setup.
        binding.tabs.addTab(binding.tabs.newTab()
                .setIcon(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tab_charsoo)));
        binding.tabs.addTab(binding.tabs.newTab()
                .setIcon(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tab_vitrin)));
        binding.tabs.addTab(binding.tabs.newTab()
                .setIcon(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tab_gardesh)));
        binding.tabs.addTab(binding.tabs.newTab()
                .setIcon(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tab_vijeha)));
        binding.tabs.addTab(binding.tabs.newTab()
                .setIcon(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_tab_brand_dastebandi)));

        binding.tabs.addOnTabSelectedListener(this);

        binding.includeActionBar.drawerButton.setOnClickListener(this);
        binding.includeActionBar.myStoresButton.setOnClickListener(this);
        binding.includeActionBar.filterButton.setOnClickListener(this);
        binding.includeActionBar.likeFavButton.setOnClickListener(this);
        binding.includeActionBar.llChooseCity.setOnClickListener(this);

        // After recreation the saved type and alias are restored, so initFragment skips its
        // startup choice and only selects the matching tab.
        if (savedInstanceState != null) {
            fragmentType = (FragmentType) savedInstanceState.getSerializable("fragmentType");
            alias = savedInstanceState.getString("alias");
        }

        initFragment();
       // Runs after initFragment, so the filter button visibility set by updateToolbarForType for
       // the first page decides whether the tour includes it.
       showHelpTour();

        // updateDrawer, onActivityResult and onRequestPermissionsResult look this fragment up in
        // drawerContent and cast it to DrawerFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.drawerContent, DrawerFragment.newInstance()).commit();
    }

    /**
     * Chooses the first page when no state was restored. The order of precedence is a "tab number"
     * extra, then an "alias" extra, then the saved home store, then the bundled alias. An empty
     * result opens the charsoo category index; otherwise the store page opens as HOME.
     */
    private void initFragment() {
        if (fragmentType == null) {



            Intent intent=getIntent();
            // -1 is the default for a missing extra, so any supplied tab number, including 0,
            // takes this branch.
            if(intent.getIntExtra("tab number",-1)!=-1)
            {
                TabLayout.Tab tab = binding.tabs.getTabAt(intent.getIntExtra("tab number",0));
                // Selecting a tab runs onTabSelected through the listener. For the tab already
                // selected, which is tab 0 right after setup, it is called directly. The return
                // skips the tab switch below.
                if (tab.isSelected()) onTabSelected(tab); else tab.select();
                return;
            } else {
                alias=intent.getStringExtra("alias");
                // A null or empty extra both count as no alias.
                if(alias==null||alias.matches("")) {

                    // With no saved home store this returns "" and may start a shop-info request
                    // whose reply saves the home store for later launches.
                    alias = readHomeStoreAlias();
                    if (alias == null || alias.matches(""))
                        alias = readAssetShopAlias();

                }
                if (alias == null || alias.matches("")) {
                    fragmentType = FragmentType.CHARSOO_INDEX_CAT;
                    showFragment(IndexCharsooFragment.newInstance(), false);

                } else {
                    fragmentType = FragmentType.HOME;

                    showFragment(StoreFragment.newInstance(alias), false);


                }}
            }
            // select the tab of the current fragment type
            switch (fragmentType) {
                // On a fresh start the page is already on the stack, so the listener this
                // selection triggers finds its title and re-pushes the stored instance. After a
                // restore the stack is empty, so the listener builds the page itself. Restored
                // types not listed here select no tab.
                case HOME:
                    binding.tabs.getTabAt(1).select();
                    break;
                case FOROSHGAH_GARDI:
                    binding.tabs.getTabAt(2).select();
                    break;
                case CHARSOO_INDEX_CAT:
                    binding.tabs.getTabAt(0).select();
                    break;

            }

    }

    /**
     * Number of items added to the sequence: 3 (drawer, favourites, city), or 4 when the filter
     * button is visible.
     */
    private int helpTabIndex;
    private void showHelpTour() {
 helpTabIndex=3;
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(300L);
        config.setMaskColor(R.color.orange);
        // "1", "7" and "2" are show-once ids. The showcase library records each id as shown and
        // skips it on later calls.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "1");
        sequence.setConfig(config);
        sequence.addSequenceItem(binding.includeActionBar.drawerButton, App.getContext().getString(R.string.help_drawer), App.getContext().getString(R.string.bashe));
        if (binding.includeActionBar.filterButton.getVisibility() == View.VISIBLE) {
            sequence.addSequenceItem(binding.includeActionBar.filterButton, App.getContext().getString(R.string.help_filter), App.getContext().getString(R.string.bashe));
            helpTabIndex=4;
        }

        sequence.addSequenceItem(binding.includeActionBar.likeFavButton, App.getContext().getString(R.string.help_fav), App.getContext().getString(R.string.bashe));
        sequence.addSequenceItem(binding.includeActionBar.llChooseCity, App.getContext().getString(R.string.help_city), App.getContext().getString(R.string.bashe));

        sequence.start();

        sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
            @Override
            public void onDismiss(MaterialShowcaseView materialShowcaseView, int i) {
             // The tab hint is chained to the dismissal whose reported position plus one equals
             // helpTabIndex. For example, with three items this is position 2.
             if(i+1==helpTabIndex)
                 new MaterialShowcaseView.Builder(MainActivity.this)
                .setShape(new RectangleShape(100, 100))
                .setTarget(binding.tabs)
                .setDismissText(App.getContext().getText(R.string.bashe)).setContentText(App.getContext().getText(R.string.help_tab)).singleUse("7").setDelay(300).show();
            }
        });
    }

    /**
     * Runs once from onCreate before the tabs exist. It prepares preferences, the city label and
     * storage, then records the bundled alias, follows saved stores for a logged-in user, and
     * sends at most one token request.
     */
    private void initialize() {
        String fcmToken= FirebaseInstanceId.getInstance().getToken();

        // readHomeStoreAlias, syncAssetsStore, followSavedStores and the token code all read
        // prefs, so it must be assigned first.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        AccountHelper ah = new AccountHelper(this);
        boolean hasAccount = ah.hasAccount(App.getContext());

        // Shows the last saved city name, or an empty label when none is stored.
        instance.binding.includeActionBar.cityNameText.setText(prefs.getString("user city name", ""));

        // onActivityResult request code 0 deletes temp.png inside this directory.
        File myCharsoDir = new File(Environment.getExternalStorageDirectory(), File.separator + "charsoo user/");
        if (!myCharsoDir.exists())
            myCharsoDir.mkdirs();
        // The storage setup runs now only when both permissions are held. Otherwise the request
        // uses code 124, and the result arrives in onRequestPermissionsResult.
        if(hasStoragePermission())
         AppUtils.initStorage(this);
        else ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},124 );

        // Must be read before syncAssetsStore below and before initFragment calls
        // readHomeStoreAlias.
        assetsAlias = readAssetShopAlias();

        syncAssetsStore();

        if (hasAccount)
            followSavedStores();
        // The token is sent to the server until the server confirms it. Once it is confirmed, a
        // logged-in user's id is attached to it until that is confirmed too. Both flags are
        // written in response, so a failed request is retried on the next start, and an empty
        // token sends nothing.
        if(!prefs.getBoolean("fcm token updated",false)) {
            if (fcmToken != null && !fcmToken.matches("")) {

                updateFcmToken(fcmToken);
            }
        }

        else if (hasAccount)
            if(!prefs.getBoolean("user id setted",false))
        {if (fcmToken != null && !fcmToken.matches("")) {

            SetUserIdForFcmTokenRequest request=new SetUserIdForFcmTokenRequest();
            request.setClient_key(fcmToken);
            WebRequest.request(getApplicationContext(), WebRequest.POST, UrlManager.UrlType.SET_USER_ID_FOR_FCM_TOKEN, request, SimpleResponse.class, this, false);

        }}


    }

    @Override
    protected void onResume() {

        super.onResume();


    }

    /**
     * Dispatches results by request code, using the fragment currently in flContent for the
     * forwarding cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.flContent);
        switch (requestCode) {
            // Code 6 is the request started from the my-stores/favourites click. Action 0, which
            // is also the value when the extra is missing, opens the store through openStore.
            // Action 1 shows it in tab 1.
            case 6:
                if (resultCode == RESULT_OK) {
                    int action = data.getIntExtra("action", 0);
                    if(action==0){
                        openStore(data.getStringExtra("shopAlias"));

                    }
                    if (action == 1) {
                        // HOME and ALL_PRODUCT_OF_STORES are kept; any other type becomes HOME.
                        // showFragment then stores the new store page under that type's title with
                        // replaceStored true.
                        if (fragmentType != FragmentType.HOME && fragmentType != FragmentType.ALL_PRODUCT_OF_STORES)
                            fragmentType = FragmentType.HOME;
                        alias = data.getStringExtra("shopAlias");

                        showFragment(StoreFragment.newInstance(alias), true);
                        // The tab listener then finds the title just pushed and re-pushes that
                        // same instance.
                        binding.tabs.getTabAt(1).select();
                    }
                }
                break;
            // Both login actions follow the locally saved stores, attach the user to the messaging
            // token and rebuild the drawer. Action 1 also forwards the result to a visible store
            // page, and action 2 records the username in analytics.
            case 1:
                if (resultCode == RESULT_OK) {
                    String fcmToken= FirebaseInstanceId.getInstance().getToken();
                    int action = data.getIntExtra("action", 0);
                    if (action == 1) {
                        followSavedStores();
                        registerUserIdForFcmToken(fcmToken);

                        // Assumes the drawer container holds the DrawerFragment added in onCreate.
                        DrawerFragment df = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawerContent);
                        df.refresh();
                        if (f instanceof StoreFragment) {
                            f.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                    if (action == 2) {
                        followSavedStores();
                        String username = data.getStringExtra("username");
                        AnalyticsTracker.getInstance(this).setUserName(username);
                        registerUserIdForFcmToken(fcmToken);
                        DrawerFragment df = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawerContent);
                        df.refresh();
                    }
                }
                break;


            // Action 0 only rebuilds the drawer. Action 1 opens the returned store in tab 1 in the
            // same way as request code 6.
            case 3:
                if (resultCode == RESULT_OK) {
                    int action = data.getIntExtra("action", 0);
                    if (action == 0) {
                        DrawerFragment df = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawerContent);
                        df.refresh();
                    } else if (action == 1) {
                        if (fragmentType != FragmentType.HOME && fragmentType != FragmentType.ALL_PRODUCT_OF_STORES)
                            fragmentType = FragmentType.HOME;
                        alias = data.getStringExtra("shopAlias");

                        showFragment(StoreFragment.newInstance(alias), true);
                        binding.tabs.getTabAt(1).select();
                    }
                }
                break;
            // Result codes RESULT_OK and 10 go to whatever content fragment is visible; other
            // result codes are dropped.
            case 4:
                switch (resultCode) {
                    case RESULT_OK:
                        f.onActivityResult(requestCode, resultCode, data);
                        break;
                    case 10:
                        f.onActivityResult(requestCode, resultCode, data);
                        break;

                }
                break;
            // Only a visible stores list or store map receives these results.
            case 5:
                switch (resultCode) {
                    case RESULT_OK:
                        if (f instanceof StoresListFragment) {
                            f.onActivityResult(requestCode, resultCode, data);
                        }
                        if (f instanceof StoreMapFragment) {
                            f.onActivityResult(requestCode, resultCode, data);
                        }
                        break;
                    case 10:
                        if (f instanceof StoresListFragment) {
                            f.onActivityResult(requestCode, resultCode, data);
                        }

                        if (f instanceof StoreMapFragment) {
                            f.onActivityResult(requestCode, resultCode, data);
                        }
                        break;
                }
                break;
            // Every result code is forwarded, but only to a visible store map.
            case 7:
                if (f instanceof StoreMapFragment) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
                break;
            // The temporary image is deleted whatever the result code.
            case 0:
                File image = new File(Environment
                        .getExternalStorageDirectory(), File.separator
                        + "charsoo user/temp.png");
                image.delete();
                break;
            // Any other request code is forwarded to the drawer fragment when it is present.
            default:

                f = getSupportFragmentManager().findFragmentById(
                        R.id.drawerContent);
                if (f != null) {
                    if (f instanceof DrawerFragment) {
                        f.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
        }
    }

    /**
     * Called after a login result. If the token is not yet confirmed, it sends the token update
     * instead. Otherwise it attaches the user id without checking the "user id setted" flag, so
     * every login resends it.
     */
    private void registerUserIdForFcmToken(String fcmToken ) {
        if(!prefs.getBoolean("fcm token updated",false)) {
            if (fcmToken != null && !fcmToken.matches("")) {

                updateFcmToken(fcmToken);
            }
        }
    else {

            if (fcmToken != null && !fcmToken.matches("")) {

                SetUserIdForFcmTokenRequest request=new SetUserIdForFcmTokenRequest();
                request.setClient_key(fcmToken);
                WebRequest.request(getApplicationContext(), WebRequest.POST, UrlManager.UrlType.SET_USER_ID_FOR_FCM_TOKEN, request, SimpleResponse.class, this, false);

            }

    }}

    /**
     * Sends the new token together with the previously stored token and the bundled alias, each
     * only when non-empty. For example, on a first run the stored token is "", so only the shop
     * alias and the new key are set. response stores the token on success.
     */
    private void updateFcmToken(String fcmToken) {
        String oldToken=prefs.getString("fcm token","");
        // This local alias is the bundled one and shadows the field of the same name.
        String alias=readAssetShopAlias();
        UpdateFCMTokenRequest request=new UpdateFCMTokenRequest();
        if(!oldToken.matches(""))
            request.setClient_key(oldToken);
        if(!alias.matches(""))
            request.setShop_alias(alias);
        request.setNew_client_key(fcmToken);
        WebRequest.request(getApplicationContext(), WebRequest.POST, UrlManager.UrlType.UPDATE_FCM_TOKEN, request, SimpleResponse.class, this, false);

    }

    /**
     * Treats "my stores" as a queue of stores still to follow. Each JSON entry is parsed, a follow
     * request is sent with its shop id, and the entry is removed once the server answers without
     * error. Failed entries stay and are retried the next time this runs.
     */
    private void followSavedStores() {

        Set<String> myStores = prefs.getStringSet("my stores", new HashSet<String>());

        SharedPreferences.Editor editor = prefs.edit();
        for (String shop : myStores) {
            Gson gson= new Gson();
            StoresListData slData = gson.fromJson(shop,StoresListData.class);
            WebRequest.request(MainActivity.this, WebRequest.GET, UrlManager.UrlType.FOLLOW_STORE, null, SimpleResponse.class, new WebRequest.WebResponse() {
                @Override
                public void response(UrlManager.UrlType type, Object object, VolleyError error) {

                    if (error == null && object != null) {
                        SimpleResponse fsr = (SimpleResponse) object;
                        // The removal and write run on the UI thread, so the callbacks of
                        // different stores change the shared set one at a time.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myStores.remove(shop);
                                editor.putStringSet("my stores", myStores).apply();

                            }
                        });
                    }
                }
            }, slData.getShop_id(), false);
        }

    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {


    }

    @Override
    public void onDrawerClosed(View drawerView) {

        // Clearing the flag lets the next drag rebuild the drawer menu again.
        drawerRefreshed = false;
    }

    /**
     * drawerRefreshed limits the menu rebuild to once between closes. It is set on the first
     * STATE_DRAGGING and cleared in onDrawerClosed.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
        if (newState == DrawerLayout.STATE_DRAGGING) {

            if (!drawerRefreshed) {
                drawerRefreshed = true;
                updateDrawer();
            }
        }
    }

    /**
     * Rebuilds the drawer menu for the current login state. It runs on the drawer button and on
     * the first drag after each close.
     */
    public void updateDrawer() {

        if (!AccountHelper.hasAccount(this)) {
            DrawerFragment df = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawerContent);
            df.showLoggedOutItems();
        } else {
            DrawerFragment df = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawerContent);
            df.showLoggedInItems();
        }
    }

    // reads the shop alias bundled in the assets, "shiran" when it cannot be read
    private String readAssetShopAlias() {

        BufferedReader reader = null;

        try {

            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("shop.json")));
            // Only the first line of shop.json is parsed, so the JSON must sit on one line.
            ShopAlias alias = GsonMapper.object(reader.readLine(), ShopAlias.class);
            if (alias != null) {
                return alias.getShopAlias();
            } else {
                return "shiran";
            }


        } catch (IOException e) {
            return "shiran";
        } finally {
            // Close errors are ignored, because the alias has already been read or the fallback
            // chosen.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public DrawerLayout getDrawer() {
        return binding.drawerLayout;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llChooseCity:
                // Any earlier dialog tagged "dialog" is removed in the same transaction before the
                // new one is shown, so at most one city dialog exists. Its selection comes back
                // through onCitySelected.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null)
                    ft.remove(prev);
                ft.addToBackStack(null);
                final DialogFragment dialog = ActiveCityDialog.newInstance();
                ((ActiveCityDialog) dialog).setListener(this);
                dialog.show(ft, "dialog");
                break;
            case R.id.ivMyStoresLikeFav:
               // The result is handled under request code 6 in onActivityResult.
               startActivityForResult(new Intent(this,IndexMyStoresFavLikesActivity.class),6);

                break;
            case R.id.ivDrawer:
                tracker.setScreenName("see drawer");
                tracker.send(new HitBuilders.ScreenViewBuilder()
                        .build());
                // The drawer opens from the right. A screen view and an event are logged, and the
                // menu is rebuilt for the current login state.
                binding.drawerLayout.openDrawer(Gravity.RIGHT);
                updateDrawer();
                AnalyticsTracker.getInstance(this).logEvent("drawer");
                break;
            case R.id.ivFilter:

                // The filter goes to whichever of five page kinds is visible. The checks are
                // separate ifs, and a page of any other kind ignores the click. Only the charsoo
                // page logs no analytics event.
                Fragment f = (getSupportFragmentManager().findFragmentById(R.id.flContent));
                if (f instanceof ProductListFragment) {
                    ProductListFragment plf = (ProductListFragment) f;
                    plf.openFilter();
                    AnalyticsTracker.getInstance(this).logEvent("product filter");
                }
                if (f instanceof StoresListFragment) {
                    StoresListFragment plf = (StoresListFragment) f;
                    plf.openFilter();
                    AnalyticsTracker.getInstance(this).logEvent("store filter");

                }
                if (f instanceof StoreMapFragment) {
                    StoreMapFragment plf = (StoreMapFragment) f;
                    plf.openFilter();
                    AnalyticsTracker.getInstance(this).logEvent("map store filter");
                }
                if (f instanceof StoreFragment) {
                    StoreFragment plf = (StoreFragment) f;
                    plf.openFilter();
                    AnalyticsTracker.getInstance(this).logEvent("store product filter");

                }
                if(f instanceof CharsooFragment){
                    CharsooFragment plf = (CharsooFragment) f;
                    plf.openFilter();
                }
                break;

        }
    }

    /**
     * && binds tighter than ||, so below API 23 this is always true, and from API 23 on both write
     * and read access must be granted.
     */
    boolean hasStoragePermission() {

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED&& ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;



    }

    /**
     * Only the first grant result is examined, and every result is logged under "direction"
     * whatever its code. Code 123 reaches a store detail page only when granted. Code 125 reaches
     * a store map either way, and the account code goes to the drawer fragment. An empty result
     * array is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length != 0) {
            int grantResult = grantResults[0];
            AnalyticsTracker.getInstance(this).logPermissionResult("direction", grantResult == PackageManager.PERMISSION_GRANTED);
            Fragment f = (getSupportFragmentManager().findFragmentById(R.id.flContent));
            if (requestCode == 123 && grantResult == PackageManager.PERMISSION_GRANTED
                    && f instanceof StoreDetailFragment) {
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            if (requestCode == 125 && f instanceof StoreMapFragment) {
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            if (requestCode == AccountHelper.PERMISSION_REQUEST_CODE) {
                getSupportFragmentManager().findFragmentById(R.id.drawerContent).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
    /**
     * Each press pops the page being left. While pages remain, the page to show is chosen from the
     * type of the page left and, failing a fixed rule, from the new stack top.
     */
    @Override
    public void onBackPressed() {
        if (fragmentStack.size() == 0) {
            // A second press within 2000 ms of the first leaves the activity.
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, R.string.baraye_khoroj_dobare_click_konid,
                        Toast.LENGTH_SHORT).show();
                // The Handler posts to the main thread and clears the flag after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            try {
                // fragmentType still names the page just popped, so the branches below test the
                // page being left, not the one now on top.
                fragmentStack.pop();
                if (fragmentStack.size() == 0) {
                    // After popping the last page the stack is empty, so this call reaches the
                    // exit logic. With a single page, for example, the first press pops it and
                    // shows the exit toast.
                    onBackPressed();
                } else {
                    // back from store map or malls returns to the stores index
                    if (fragmentType == FragmentType.STORE_MAP
                            || fragmentType == FragmentType.MALLS) {
                        fragmentType = FragmentType.FOROSHGAH_GARDI;

                        showFragment(IndexStoresFragment.newInstance(), false);
                    } else if (fragmentType == FragmentType.ALL_PRODUCT_OF_STORES
                            || fragmentType == FragmentType.STORE_MORE_DETAIL
                            || fragmentType == FragmentType.CHAT) {
                        // pushFragment keeps a stored home page when one exists; otherwise the
                        // argument-less StoreFragment passed here is shown.
                        fragmentType = FragmentType.HOME;
                        showFragment(new StoreFragment(), false);
                    } else
                        // back from charso returns to the age index
                        if (fragmentType == FragmentType.CHARSO) {
                            fragmentType = FragmentType.CHARSOO_INDEX_AGE;
                            showFragment(new IndexCharsooAgeFragment(), false);


                        } else if(fragmentType == FragmentType.CHARSOO_INDEX_AGE){
                            // The age index returns to the category index of tab 0.
                            fragmentType = FragmentType.CHARSOO_INDEX_CAT;
                            showFragment(new IndexCharsooFragment(), false);

                        }   else if (fragmentType == FragmentType.SALES
                            || fragmentType == FragmentType.DISCOUNT
                            || fragmentType == FragmentType.SHOPPER_OFFER
                                || fragmentType == FragmentType.COMMING_SOON
                            ) {
                        // The vijeha product lists return to the vijeha index.
                        fragmentType = FragmentType.VIJEHA;
                        showFragment(IndexVijehaFragment.newInstance(), false);
                    } else if (fragmentType == FragmentType.BRANDS
                            || fragmentType == FragmentType.CATEGORIES
                            ) {
                        // The brand and category lists return to their shared index.
                        fragmentType = FragmentType.INDEX_CAT_BRAND;
                        showFragment(CatBrandIndexFragment.newInstance(), false);}

                    else {
                        // For the remaining types, the entry now on top decides where to go.
                        Fragment top = fragmentStack.lastElement().getFragment();
                        String topTag = fragmentStack.lastElement().getTitle();

                        if (fragmentType == FragmentType.STORES) {
                            // The newest stores-index or malls entry decides which parent the
                            // stores list returns to. For example, with [home, malls] left after
                            // popping the list, the malls page is shown. With neither present, the
                            // stores index is shown.
                            for (int i = fragmentStack.size() - 1; i >= 0; i--) {
                                if (fragmentStack.get(i).getTitle().matches(FragmentType.FOROSHGAH_GARDI.getValue())) {
                                    fragmentType = FragmentType.FOROSHGAH_GARDI;
                                    showFragment(IndexStoresFragment.newInstance(), false);
                                    return;
                                }
                                if (fragmentStack.get(i).getTitle().matches(FragmentType.MALLS.getValue())) {
                                    fragmentType = FragmentType.MALLS;
                                    showFragment(MallListFragment.newInstance(), false);
                                    return;
                                }
                            }
                            fragmentType = FragmentType.FOROSHGAH_GARDI;
                            showFragment(IndexStoresFragment.newInstance(), false);
                            return;
                        }

                        // For these pages only the type and tab are set, and the tab listener
                        // re-pushes the stored instance under that title.
                        if (top instanceof CharsooFragment) {
                            fragmentType = FragmentType.CHARSO;
                            instance.binding.tabs.getTabAt(0).select();
                        } else if (top instanceof IndexCharsooFragment) {
                            fragmentType = FragmentType.CHARSOO_INDEX_CAT;
                            instance.binding.tabs.getTabAt(0).select();
                        }else if (top instanceof IndexCharsooAgeFragment) {
                            fragmentType = FragmentType.CHARSOO_INDEX_AGE;
                            instance.binding.tabs.getTabAt(0).select();
                        } else if (top instanceof StoreFragment) {
                            fragmentType = FragmentType.HOME;
                            instance.binding.tabs.getTabAt(1).select();
                        } else if (top instanceof ChatFragment) {
                            fragmentType = FragmentType.CHAT;
                            instance.binding.tabs.getTabAt(1).select();
                        } else if (top instanceof StoreDetailFragment) {
                            fragmentType = FragmentType.STORE_MORE_DETAIL;
                            instance.binding.tabs.getTabAt(1).select();
                        } else if (top instanceof ProductListFragment && topTag.matches(FragmentType.ALL_PRODUCT_OF_STORES.getValue())) {
                            fragmentType = FragmentType.ALL_PRODUCT_OF_STORES;
                            instance.binding.tabs.getTabAt(1).select();
                        } else {
                            // These re-push a new instance with replaceStored false. pushFragment
                            // therefore keeps the stored instance when one exists under the title.
                            if (top instanceof StoresListFragment) {
                                fragmentType = FragmentType.STORES;

                                showFragment(StoresListFragment
                                        .newInstance(),
                                        false);
                                instance.binding.tabs.getTabAt(2).select();

                            }
                            if (top instanceof MallListFragment) {
                                fragmentType = FragmentType.MALLS;

                                showFragment(MallListFragment
                                        .newInstance(),
                                        false);
                                instance.binding.tabs.getTabAt(2).select();

                            }
                            if (top instanceof StoreMapFragment) {
                                fragmentType = FragmentType.STORE_MAP;

                                showFragment(StoreMapFragment
                                        .newInstance(),
                                        false);
                                instance.binding.tabs.getTabAt(2).select();

                            }
                            if(top instanceof IndexStoresFragment){
                                fragmentType = FragmentType.FOROSHGAH_GARDI;
                                showFragment(IndexStoresFragment.newInstance(), false);
                                instance.binding.tabs.getTabAt(2).select();
                            }
                            if (top instanceof ProductListFragment) {
                                // The title, not the class, tells the product lists apart; each
                                // branch selects tab 3 and returns.
                                if (topTag.matches(FragmentType.SALES.getValue())) {
                                    fragmentType = FragmentType.SALES;
                                    instance.binding.tabs.getTabAt(3).select();
                                    return;
                                }
                                if (topTag.matches(FragmentType.DISCOUNT.getValue())) {
                                    fragmentType = FragmentType.DISCOUNT;
                                    instance.binding.tabs.getTabAt(3).select();
                                    return;
                                }
                              if (topTag.matches(FragmentType.SHOPPER_OFFER
                                      .getValue())) {
                                  fragmentType = FragmentType.SHOPPER_OFFER;
                                  instance.binding.tabs.getTabAt(3).select();
                                  return;
                              }
                                if (topTag.matches(FragmentType.COMMING_SOON
                                        .getValue())) {
                                    fragmentType = FragmentType.COMMING_SOON;
                                    instance.binding.tabs.getTabAt(3).select();
                                    return;
                                }

                            }
                            // This else chain follows separate ifs, so its final else also runs
                            // after the stores-list, mall, map and stores-index branches and
                            // refreshes the toolbar for the type just set.
                            if (top instanceof IndexVijehaFragment) {
                                fragmentType = FragmentType.VIJEHA;
                                instance.binding.tabs.getTabAt(3).select();
                            }
                            else if(top instanceof CatBrandIndexFragment){
                                fragmentType= FragmentType.INDEX_CAT_BRAND;
                                instance.binding.tabs.getTabAt(4).select();

                            }

                            else if(top instanceof CategoryTabFragment){
                                fragmentType= FragmentType.CATEGORIES;
                                instance.binding.tabs.getTabAt(4).select();

                            }
                            else if(top instanceof BrandsFragment){
                                fragmentType= FragmentType.BRANDS;
                                instance.binding.tabs.getTabAt(4).select();
                            }
                            else {
                                updateToolbarForType();
                            }
                        }
                    }
                }
            } catch (IllegalStateException e) {
                // The handler runs again, which pops one more entry, or reaches the exit logic
                // when none is left.
                this.onBackPressed();
            }
        }
    }

    /**
     * Tab positions follow the order the tabs were added in onCreate: 0 charsoo, 1 store, 2
     * stores, 3 vijeha, 4 categories and brands. For the chosen tab the stack is scanned from the
     * newest entry down, and the first title that belongs to this tab is restored. The placeholder
     * fragment passed to showFragment with replaceStored false is discarded in favour of the stored
     * one. If no title matches, the tab's index page is shown.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 4:
                // A single entry has one title, so the newest entry from this tab wins. For
                // example, with titles [brand, categories], CATEGORIES is restored.
                for (int i = fragmentStack.size() - 1; i >= 0; i--) {
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.BRANDS.getValue())) {
                        fragmentType = FragmentType.BRANDS;
                        if (!suppressTabSwitch)
                            showFragment(new BrandsFragment(), false);
                        return;
                    }
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.CATEGORIES.getValue())) {
                        fragmentType = FragmentType.CATEGORIES;
                        if (!suppressTabSwitch)
                            showFragment(new CategoriesFragment(), false);
                        return;
                    }
                }
                fragmentType = FragmentType.INDEX_CAT_BRAND;
                if (!suppressTabSwitch)
                    showFragment(CatBrandIndexFragment.newInstance(), false);
                break;
            case 3:
                for (int i = fragmentStack.size() - 1; i >= 0; i--) {
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.DISCOUNT.getValue())) {
                        fragmentType = FragmentType.DISCOUNT;
                        if (!suppressTabSwitch)
                            showFragment(new ProductListFragment(), false);
                        return;
                    }
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.SALES.getValue())) {
                        fragmentType = FragmentType.SALES;
                        if (!suppressTabSwitch)
                            showFragment(new ProductListFragment(), false);
                        return;
                    }
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.SHOPPER_OFFER
                            .getValue())) {
                        fragmentType = FragmentType.SHOPPER_OFFER;
                        if (!suppressTabSwitch)
                            showFragment(new ProductListFragment(), false);
                        return;
                    }
                    if (fragmentStack.get(i).getTitle().matches
                            (FragmentType.COMMING_SOON
                            .getValue())) {
                        fragmentType = FragmentType.COMMING_SOON;
                        if (!suppressTabSwitch)
                            showFragment(new ProductListFragment(), false);
                        return;
                    }

                }
                fragmentType = FragmentType.VIJEHA;
                if (!suppressTabSwitch)
                    showFragment(IndexVijehaFragment.newInstance(), false);
                break;
            case 2:
                // Pages of tab 2 are checked newest first. A new stores-list, map or index
                // instance passed here is dropped when a stored one exists.
                for (int i = fragmentStack.size() - 1; i >= 0; i--) {
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.STORES.getValue())) {
                        fragmentType = FragmentType.STORES;
                        if (!suppressTabSwitch)
                            showFragment(StoresListFragment.newInstance(), false);
                        return;
                    } if (fragmentStack.get(i).getTitle().matches(FragmentType.STORE_MAP.getValue())) {
                        fragmentType = FragmentType.STORE_MAP;
                        if (!suppressTabSwitch)
                            showFragment( StoreMapFragment.newInstance(), false);
                        return;
                    }
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.FOROSHGAH_GARDI.getValue())) {
                        fragmentType = FragmentType.FOROSHGAH_GARDI;
                        if (!suppressTabSwitch)
                            showFragment(IndexStoresFragment.newInstance(), false);
                        return;
                    }
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.MALLS.getValue())) {
                        fragmentType = FragmentType.MALLS;
                        if (!suppressTabSwitch)
                            showFragment(MallListFragment.newInstance(), false);
                        return;
                    }
                }
                fragmentType = FragmentType.FOROSHGAH_GARDI;
                if (!suppressTabSwitch)
                    showFragment(IndexStoresFragment.newInstance(), false);
                break;
            case 1:
                // Tab 1 is checked newest first. The argument-less placeholders are used only if
                // pushFragment finds no stored entry, which cannot happen here because a title
                // just matched.
                for (int i = fragmentStack.size() - 1; i >= 0; i--) {
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.CHAT.getValue())) {
                        fragmentType = FragmentType.CHAT;
                        if (!suppressTabSwitch)
                            showFragment(new ChatFragment(), false);
                        return;
                    }
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.HOME.getValue())) {
                        fragmentType = FragmentType.HOME;
                        if (!suppressTabSwitch)
                            showFragment(new StoreFragment(), false);
                        return;
                    }
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.STORE_MORE_DETAIL.getValue())) {
                        fragmentType = FragmentType.STORE_MORE_DETAIL;
                        if (!suppressTabSwitch)
                            showFragment(new StoreDetailFragment(), false);
                        return;
                    }
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.ALL_PRODUCT_OF_STORES.getValue())) {
                        fragmentType = FragmentType.ALL_PRODUCT_OF_STORES;
                        if (!suppressTabSwitch)
                            showFragment(new ProductListFragment(), false);
                        return;
                    }
                }
                fragmentType = FragmentType.HOME;
                // Analytics records the tab only on this fallback and on tab 0's, not when a
                // stored page is restored.
                AnalyticsTracker.getInstance(this).logTabSelected(fragmentType.getValue(), tab.getPosition());
                // The fallback opens the store in the alias field, as set by initFragment,
                // openStore or a restored state.
                if (!suppressTabSwitch)
                    showFragment(StoreFragment.newInstance(alias), false);
                break;

            case 0:
                for (int i = fragmentStack.size() - 1; i >= 0; i--) {
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.CHARSOO_INDEX_CAT.getValue())) {
                        fragmentType = FragmentType.CHARSOO_INDEX_CAT;
                        if (!suppressTabSwitch)
                            showFragment(new IndexCharsooFragment(), false);
                        return;
                    }
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.CHARSOO_INDEX_AGE.getValue())) {
                        fragmentType = FragmentType.CHARSOO_INDEX_AGE;
                        if (!suppressTabSwitch)
                            showFragment(new IndexCharsooAgeFragment(), false);
                        return;
                    }
                    if (fragmentStack.get(i).getTitle().matches(FragmentType.CHARSO.getValue())) {
                        fragmentType = FragmentType.CHARSO;
                        if (!suppressTabSwitch)
                            showFragment(new CharsooFragment(), false);
                        return;
                    }
                }
                fragmentType = FragmentType.CHARSOO_INDEX_CAT;
                AnalyticsTracker.getInstance(this).logTabSelected(fragmentType.getValue(), tab.getPosition());
                if (!suppressTabSwitch)
                    showFragment(IndexCharsooFragment.newInstance(), false);
                break;

        }
        // Reached only through break, so the early returns above leave the flag unchanged.
        suppressTabSwitch = false;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * The alias field is updated too, so a later selection of tab 1 with no store page in the
     * stack opens this store. replaceStored true replaces any stored home page with this instance.
     * When tab 1 is then selected, the listener reuses that instance instead of its blank
     * placeholder.
     */
    public void openStore(String alias) {
        this.alias = alias;
        fragmentType = FragmentType.HOME;

        showFragment(StoreFragment.newInstance(alias),
                true);
        // The alias logged is the one just stored in the field.
        AnalyticsTracker.getInstance(this).logEvent("see stores", this.alias);

        binding.tabs.getTabAt(1).select();
    }


    /**
     * Returns the alias of the saved home store. When none is saved, it starts a shop-info request
     * for the bundled alias and returns "" at once. The reply stores the home store, so a later
     * launch finds it here.
     */
    private String readHomeStoreAlias() {
        String storeData = prefs.getString("home store", "");
        if (storeData.matches("")) {
            if(assetsAlias!=null&&!assetsAlias.matches("")){
            WebRequest.request(this, WebRequest.GET, UrlManager.UrlType.GET_SHOP_INFO, null, GetSingleStoreDataResponse.class, this, assetsAlias, false);}
            return "";
        } else {
            Gson gson= new Gson();
            StoresListData slData = gson.fromJson(storeData,StoresListData.class);
            // The saved entry is StoresListData JSON written by response for GET_SHOP_INFO.
            return slData.getShop_alias();
        }
    }

    /**
     * Records the bundled alias under "assets store". The first run only stores it. When the
     * stored alias differs, a logged-in user follows the bundled store, and the preference is
     * updated only on succ 1, so a failed follow is retried next launch. A logged-out user fetches
     * its shop info, and the preference is updated at once.
     */
    private void syncAssetsStore() {
        String assetsStore = prefs.getString("assets store", "");

        final SharedPreferences.Editor editor = prefs.edit();

        if (assetsStore.matches("")) {
            editor.putString("assets store", assetsAlias).apply();
        } else {
            if (!assetsStore.matches(assetsAlias))

                if (AccountHelper.hasAccount(this)) {

                    WebRequest.request(this, WebRequest.GET, UrlManager.UrlType.FOLLOW_STORE, null, SimpleResponse.class, new WebRequest.WebResponse() {
                        @Override
                        public void response(UrlManager.UrlType type, Object object, VolleyError error) {
                            if (error == null && object != null) {
                                SimpleResponse fsr = (SimpleResponse) object;
                                if (fsr.getSucc() == 1) {
                                    Toast.makeText(MainActivity.this, R.string.follow_store_msg, Toast.LENGTH_LONG).show();
                                    editor.putString("assets store", assetsAlias).apply();
                                }
                            }
                        }
                    }, assetsAlias, false);
                }
                else if(assetsAlias!=null&&!assetsAlias.matches("")){
                    WebRequest.request(this, WebRequest.GET, UrlManager.UrlType.GET_SHOP_INFO, null, GetSingleStoreDataResponse.class, this, assetsAlias, false);
                    editor.putString("assets store", assetsAlias).apply();
                }
        }
    }

    @Override
    public void response(UrlManager.UrlType type, Object object, VolleyError error) {

        // Handles only the requests that pass this activity as callback; the follow requests use
        // their own callbacks.
        switch (type) {
            case GET_SHOP_INFO:
                if (error == null && object != null) {
                    GetSingleStoreDataResponse gsdr = (GetSingleStoreDataResponse) object;
                    if (gsdr.getErr()==null||gsdr.getErr().matches("")) {
                        // The alias is overwritten with the bundled one before saving, so the
                        // stored JSON returns that alias to readHomeStoreAlias.
                        gsdr.getData().setShop_alias(readAssetShopAlias());
                        Gson gson= new Gson();
                        String jsonSlData=gson.toJson(gsdr.getData());
                        String storeData = prefs.getString("home store", "");
                        final SharedPreferences.Editor editor = prefs.edit();
                        // An existing home store is never overwritten.
                        if (storeData.matches(""))
                            editor.putString("home store", jsonSlData).apply();
                        // The store is queued in "my stores" unless an entry with the same shop id
                        // exists; followSavedStores later follows it for a logged-in user.
                        Set<String> myStores = prefs.getStringSet("my stores", new HashSet<String>());
                        boolean contains = false;
                        for (String shop :
                                myStores) {
                            StoresListData slData=gson.fromJson(shop,StoresListData.class);
                            if (slData.getShop_id().matches(gsdr.getData().getShop_id())) {
                                contains = true;
                                break;
                            }
                        }
                        if (!contains) {
                            myStores.add(jsonSlData);
                            editor.putStringSet("my stores", myStores).apply();
                        }
                    }
                }
                break;
            // On an error-free reply, the token read again from FirebaseInstanceId is stored and
            // the flag set. On an error, a missing reply or a Volley failure, the flag is cleared,
            // so initialize retries on the next start.
            case UPDATE_FCM_TOKEN:
                SharedPreferences.Editor editor=prefs.edit();
                if (error == null && object != null) {
                    SimpleResponse sr = (SimpleResponse) object;
                    if(sr.getErr()==null||sr.getErr().matches("")) {
                        editor.putString("fcm token", FirebaseInstanceId.getInstance().getToken());
                        editor.putBoolean("fcm token updated",true);
                        editor.apply();
                    }
                    else{
                        if(sr.getErr_msgs()!=null){
                            editor.putBoolean("fcm token updated",false);
                        }else  {
                            editor.putBoolean("fcm token updated",false);
                        }
                        editor.apply();
                    }
                } else {
                    editor.putBoolean("fcm token updated",false);
                    editor.apply();
                }
                break;
            // Same pattern for attaching the user id: success stores the current token and sets
            // "user id setted", and every failure clears it.
            case SET_USER_ID_FOR_FCM_TOKEN:
                SharedPreferences.Editor editor1=prefs.edit();
                if (error == null && object != null) {
                    SimpleResponse sr = (SimpleResponse) object;
                    if(sr.getErr()==null||sr.getErr().matches("")) {
                        editor1.putString("fcm token", FirebaseInstanceId.getInstance().getToken());
                        editor1.putBoolean("user id setted",true);
                        editor1.apply();
                    }
                    else{
                        if(sr.getErr_msgs()!=null){
                            editor1.putBoolean("user id setted",false);
                        }else  {
                            editor1.putBoolean("user id setted",false);
                        }
                        editor1.apply();
                    }
                } else {
                    editor1.putBoolean("user id setted",false);
                    editor1.apply();
                }
                break;

        }
    }

    /**
     * The label is refreshed from the stored city name. The visible page, taken from the stack top
     * and cast to the class its type implies, is then told to reload for the new city; other types
     * get only the label update.
     */
    @Override
    public void onCitySelected(String cityAlias) {

        // This local prefs shadows the field.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());


        binding.includeActionBar.cityNameText.setText(prefs.getString("user city name", ""));


        switch (fragmentType) {
            case CHARSO:
                CharsooFragment cf = (CharsooFragment) fragmentStack
                        .lastElement()
                        .getFragment();
                cf.reloadForCity(cityAlias);
                break;
            case SALES:
                ProductListFragment psf = (ProductListFragment) fragmentStack
                        .lastElement()
                        .getFragment();
                psf.reloadWithCity(cityAlias);
                break;
            case DISCOUNT:
                ProductListFragment pdf = (ProductListFragment) fragmentStack
                        .lastElement()
                        .getFragment();
                pdf.reloadWithCity(cityAlias);
                break;
            case STORES:
                StoresListFragment slf = (StoresListFragment) fragmentStack
                        .lastElement()
                        .getFragment();
                slf.changeCity(cityAlias);
                break;
            case MALLS:
                MallListFragment mf = (MallListFragment) fragmentStack
                        .lastElement()
                        .getFragment();
                mf.filterByCity(cityAlias);
                break;
            case SHOPPER_OFFER:
                ProductListFragment pdfshpf = (ProductListFragment) fragmentStack
                        .lastElement()
                        .getFragment();
                pdfshpf.reloadWithCity(cityAlias);
                break;
            case COMMING_SOON:
                ProductListFragment pdfcomf = (ProductListFragment) fragmentStack
                        .lastElement()
                        .getFragment();
                pdfcomf.reloadWithCity(cityAlias);
                break;

        }
    }

    /**
     * Fragments call this before showFragment, which stores the page under this type's title.
     */
    public void setFragmentType(FragmentType fragmentType) {
        this.fragmentType = fragmentType;
    }

    /**
     * The tint marks an active filter; hideFilterIndicator restores the plain tint.
     */
    public void showFilterIndicator() {
        binding.includeActionBar.filterButton.setColorFilter(Color.parseColor("#dcbc0d"));
    }

    public void hideFilterIndicator() {
        binding.includeActionBar.filterButton.setColorFilter(Color.parseColor("#FFFFFF"));
    }

    /**
     * Shows the home (store page) toolbar buttons, as updateToolbarForType does for HOME.
     */
    public void initActionBarHome() {
        binding.includeActionBar.filterButton.setVisibility(View.VISIBLE);
        binding.includeActionBar.myStoresButton.setVisibility(View.VISIBLE);
    }

    /**
     * Points the show-once hint at the filter button. updateToolbarForType calls it for most types
     * that show the filter, and id "2" keeps it from appearing more than once.
     */
    private void showFilterHelp() {
        new MaterialShowcaseView.Builder(this)
                .setTarget(binding.includeActionBar.filterButton)
                .setDismissText(App.getContext().getText(R.string.bashe)).setContentText(App.getContext()
                .getText(R.string.help_filter)).setDelay(300).singleUse("2").show();
    }
}
