/*
 * Drives the store detail page under Robolectric against the test server. The page is reached
 * three ways: from the store home in MainActivity, from a product's store box, and by alias in
 * StoreDetailActivity. map() pulls the GoogleMap out of the page's map fragment and placeUserAt
 * fakes a GPS fix. Each walking or driving click asks for location permission when it is missing,
 * and then either draws exactly one polyline or shows an error toast.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.activity.StoreDetailActivity;
import com.jaldenia.charsoo.appusers.fragments.StoreDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the store detail page, its map marker and the route from the user's place. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailTest {

    /**
     * getMapAsync answers through a callback, so a one-element array lets the lambda hand the map
     * out. idleFor(0) runs what was posted so the slot is filled before it is read; it stays null
     * if the callback has not run.
     */
    private static GoogleMap map(Fragment detail) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) detail.getChildFragmentManager().findFragmentById(R.id.flMap)).getMapAsync(m -> map[0] = m);
        TestSupport.idleFor(0);
        return map[0];
    }

    private static void placeUserAt(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Enables GPS and sets its last known fix, so a last-location query on that provider
        // returns this point.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Both host activities put the page in flContent, so one lookup serves either.
     */
    private static Fragment detail(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    @Test
    public void storeDetailShowsTheShopOnTheMapAndAWalkingRoute() throws Exception {
        TestSupport.server();
        // The first-visit flag is cleared before launch, as StoreHomeTest's open does.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("firstvisit", false).commit();
        MainActivity a = TestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("alias", "shiran")).get();
        // The wait's result is not asserted; the click on the next line fails if the view never
        // appeared.
        TestSupport.waitFor(() -> a.findViewById(R.id.flMoreDetail) != null);
        a.findViewById(R.id.flMoreDetail).performClick();
        TestSupport.idleFor(100);
        Fragment page = detail(a);
        assertTrue(page instanceof StoreDetailFragment);
        assertEquals("شیران", ((TextView) page.getView().findViewById(R.id.tvStoreName)).getText().toString());
        GoogleMap map = map(page);
        assertTrue(TestSupport.waitFor(() -> map.getMarkers().size() == 1));
        // The shop's marker latitude is compared with a tolerance of 1e-6.
        assertEquals(35.6997, map.getMarkers().get(0).getPosition().latitude, 1e-6);

        placeUserAt(35.70, 51.40);
        page.getView().findViewById(R.id.tvWalking).performClick();
        // Without the grant, the walking click first asks for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant is set on the application and the callback is called directly with request
        // code 123.
        a.onRequestPermissionsResult(123, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(TestSupport.waitFor(() -> map.getPolylines().size() == 1));
        // Drawing the route adds a polyline but no second marker.
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void routeDrawsAfterTheFirstGrantFromAProductsStoreBox() throws Exception {
        TestSupport.server();
        ProductDetailActivity a = TestSupport.launch(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", "2")).get();
        // The store box must be shown, not just present, before it is clicked.
        assertTrue(TestSupport.waitFor(() -> a.findViewById(R.id.flMoreDetail) != null && a.findViewById(R.id.flMoreDetail).isShown()));
        a.findViewById(R.id.flMoreDetail).performClick();
        TestSupport.idleFor(100);
        GoogleMap map = map(detail(a));
        assertTrue(TestSupport.waitFor(() -> map.getMarkers().size() == 1));
        placeUserAt(35.70, 51.40);
        detail(a).getView().findViewById(R.id.tvWalking).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The request code is taken from the last request rather than fixed, since this path
        // reaches the page through the product screen.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(TestSupport.waitFor(() -> map.getPolylines().size() == 1));
    }

    @Test
    public void detailByAliasShowsTheShopOrTheServerMessageAndAFailedRouteToasts() throws Exception {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class);
        Activity missing = TestSupport.launch(StoreDetailActivity.class, new Intent(intent).putExtra("shop alias", "no-such-store")).get();
        assertTrue(TestSupport.waitFor(() -> "فروشگاه پیدا نشد".equals(((TextView) missing.findViewById(R.id.tvNoResultMessage)).getText().toString())));
        // Makes the next request for this store's data fail, so the second launch gets the network
        // error text.
        TestSupport.serverCall("failNext", "home/data/parmis");
        Activity failed = TestSupport.launch(StoreDetailActivity.class, new Intent(intent).putExtra("shop alias", "parmis")).get();
        assertTrue(TestSupport.waitFor(() -> failed.getString(R.string.network_connection_error_message).equals(((TextView) failed.findViewById(R.id.tvNoResultMessage)).getText().toString())));
        // On failure the progress bar is hidden as well as the message shown.
        assertEquals(View.GONE, failed.findViewById(R.id.progressBar).getVisibility());

        StoreDetailActivity a = TestSupport.launch(StoreDetailActivity.class, new Intent(intent).putExtra("shop alias", "parmis")).get();
        assertTrue(TestSupport.waitFor(() -> detail(a) instanceof StoreDetailFragment && detail(a).getView() != null));
        assertEquals("پرمیس", ((TextView) detail(a).getView().findViewById(R.id.tvStoreName)).getText().toString());
        GoogleMap map = map(detail(a));
        assertTrue(TestSupport.waitFor(() -> map.getMarkers().size() == 1));
        // The permission is granted before the click, so the route is tried at once without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A user position far from the shop's marker, for which this test expects the route to
        // fail.
        placeUserAt(40.71, -74.00);
        detail(a).getView().findViewById(R.id.tvDriving).performClick();
        assertTrue(TestSupport.waitFor(() -> a.getString(R.string.google_map_direction_error).equals(ShadowToast.getTextOfLatestToast())));
        // A failed route leaves no polyline on the map.
        assertEquals(0, map.getPolylines().size());
    }
}
