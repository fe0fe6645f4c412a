/*
 * Lets the user pick a location on a map and stores it in the shared user profile. When the map is
 * ready, the camera starts at a fixed point and an idle listener runs each time a camera movement
 * ends. The listener reverse-geocodes the map centre on a worker thread, then on the main thread
 * writes the first address's coordinates and address line into the profile object taken from the
 * holder in onViewCreated. The save menu action hands that object back to the holder and leaves
 * the screen. The map view needs the fragment's lifecycle calls forwarded to it, which the
 * overrides do.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.profile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.ConfigViewModel;

import java.io.IOException;
import java.util.List;

public class UserMapLocationFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Assigned by UserMapLocationFragment_ViewBinding; the lifecycle overrides check it for null
     * before forwarding to it.
     */
    MapView mMapView;
    /**
     * Set only inside the map-ready callback, so the idle listener, which that callback registers,
     * always finds it set.
     */
    private GoogleMap mapController;
    /**
     * Edited in place by the idle listener, and handed to the holder on save; it stays null when
     * the holder has no profile.
     */
    UserProfile locationForm;

    private GoogleMap.OnCameraIdleListener mapReadyCallback;

    /**
     * The argument is hex colour digits without the hash, which is prefixed here before parsing.
     * The colour goes to the action bar and, from API 21 on, to the status bar.
     */
    private void applyStatusBarColor(String str) {
        getBaseActivity().getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#"+str)));
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            // Integer.MIN_VALUE is the top-bit window flag that lets the window draw the system
            // bar backgrounds; setStatusBarColor needs it set to take effect.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(Color.parseColor("#" + str));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_map_location;
    }


    @Override
    protected String getTitleText() {
        return "";
    }


    // Reverse-geocodes the map centre and stores it in the profile
    private void setupGeocodeCallback(){
        mapReadyCallback =new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {

                // The camera target is the map centre, so the point picked is whatever lies under
                // the middle of the view when the map stops moving.
                LatLng latLng =mapController.getCameraPosition().target;

                Geocoder geocoder = new Geocoder(getContext());
                // The lookup can go to the network, so it runs off the main thread; its result is
                // applied on the main thread through the map view, whose context the toast takes.
                MapView mapView = mMapView;
                new Thread(() -> {
                    try {
                        // At most one result is requested and only the first is used. An
                        // IOException from the lookup leaves the profile unchanged.
                        List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                        if (addressList != null && addressList.size() > 0) {
                            String locality = addressList.get(0).getAddressLine(0);
                            String country = addressList.get(0).getCountryName();
                            double lat =addressList.get(0).getLatitude();
                            double longi =addressList.get(0).getLongitude();
                            // Both the address line and the country must be non-empty; otherwise
                            // this camera stop changes nothing and the previous selection stays.
                            if (!TextUtils.isEmpty(locality) && !TextUtils.isEmpty(country)){
                                // Posting through the map view moves the toast and the profile
                                // writes to the main thread, where the save action also runs.
                                mapView.post(() -> {
                                    Toast.makeText(mapView.getContext(), " "+locality +", "+ country+" Latitude : "+lat+" Longitude : "+longi, Toast.LENGTH_LONG).show();
                                    locationForm.setLatitude(lat);
                                    locationForm.setLongitude(longi);
                                    locationForm.setAddress(locality);
                                    // Set only here, after a successful lookup; moving the map
                                    // without a usable address never sets it.
                                    locationForm.setLocationSelected(true);
                                });
                            }
                        }

                    } catch (IOException e) {
                    }
                }).start();

            }
        };
    }

    /**
     * MapView must receive the host's lifecycle calls. Each of these overrides forwards after the
     * superclass call and skips when no map view is bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView !=null)
        mMapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView !=null)
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView !=null)
        mMapView.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView !=null)
        mMapView.onLowMemory();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource is inflated whole, then the search and filter items are removed if the
        // resource contains them.
        inflater.inflate(R.menu.menu_map_location_fragment, menu);

        MenuItem item1 = menu.findItem(R.id.action_search);
        if (item1 != null) {
            menu.removeItem(R.id.action_search);
        }
        MenuItem item2 = menu.findItem(R.id.action_filter);
        if (item2 != null) {
            menu.removeItem(R.id.action_filter);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map view gets onCreate with the saved state before getMapAsync. onResume is called
        // here as well as from the fragment's own onResume.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        setScreenTitle("Set User Location");
        ConfigViewModel configViewModel = ViewModelProviders.of(this).get(ConfigViewModel.class);

        // When the holder has no profile, locationForm keeps its previous value, which is null on
        // a new fragment.
        if (userProfileHolder.getUserProfile() !=null)
        locationForm = userProfileHolder.getUserProfile();


        // Initialize the google map service
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception ex){

        }

        // Must run before the ready callback below registers mapReadyCallback, or the map would be
        // given a null listener.
        setupGeocodeCallback();

        mMapView.getMapAsync(new OnMapReadyCallback()  {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mapController = googleMap;

                CameraPosition.Builder builder = new CameraPosition.Builder();
                // Fixed starting point at zoom 20. The initial move also ends in an idle event, so
                // this point is geocoded before the user touches the map.
                builder.target(new LatLng(25.2048 ,55.2708));
                builder.zoom(20);
                CameraPosition cameraPosition = builder.build();


                mapController.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                mapController.setOnCameraIdleListener(mapReadyCallback);

            }
        });

        applyStatusBarColor("025844");
    }



    /**
     * Not the callback passed to getMapAsync; the anonymous callback in onViewCreated handles map
     * readiness.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        if (i == R.id.action_save) {
            // Hands locationForm back to the holder, then leaves the screen; the result of super
            // is still returned afterwards.
            userProfileHolder.setUserProfile(locationForm);
            getBaseActivity().onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);

    }
}
