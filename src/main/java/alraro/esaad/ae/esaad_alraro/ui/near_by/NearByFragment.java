/*
 * Shows branch locations near the device as clustered map markers, plus a horizontal list of deals
 * for the tapped marker. When the view is created it asks for coarse location permission and reads
 * the last known fix, falling back to fixed default coordinates. If the network is up it requests
 * nearby locations; otherwise it shows the offline panel. The map and the location list arrive
 * independently and setupMap runs after each, so markers appear once both exist. Tapping a cluster
 * item loads that location's deals into the adapter, tapping empty map hides the list, and the
 * refresh button rebuilds the view.
 */
package alraro.esaad.ae.esaad_alraro.ui.near_by;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.google.android.gms.location.FusedLocationProviderClient;
import gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.network.model.NearbyRequest;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.data.model.Branch2;
import alraro.esaad.ae.esaad_alraro.network.model.BranchLocation;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.activities.MainDealDetailActivity;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.DealViewModel;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class NearByFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {

    @BindView(R.id.map)
    MapView mapView;
    /**
     * Null until onMapReady delivers the map; setupMap does nothing to the map while it is null.
     */
    GoogleMap googleMap;
    LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
    @BindView(R.id.rv_branches)
    RecyclerView rv_branches;
    @BindView(R.id.nearByFragRL)
    RelativeLayout nearByFragRL;
    @BindView(R.id.no_internet_main)
    RelativeLayout no_internet_main;
    @BindView(R.id.btn_refresh)
    Button btn_refresh;
    LinearLayoutManager layoutManager;
    DealViewModel branchesViewModel;
    private UserProfile userProfile;
    AdapterDeals adapter;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Boxed coordinates, set only inside the last-location callback before loadNearbyBranches
     * reads them.
     */
    private Double latitude, longitude;
    /**
     * Fallback coordinates, used when the fused provider returns no last location.
     */
    private double defaultLatitude = 25.276987, defaultLongitude = 55.2962490;

    RegistrationViewModel locationViewModel;

    private ClusterManager<BranchMarker> clusterManager;
    /**
     * The list the adapter was built with; loadBranches swaps this field for a new list and hands
     * it over through setDeals.
     */
    ArrayList<Branch2> branches = new ArrayList<>();
    /**
     * Empty until the nearby-locations response arrives; setupMap draws markers from whatever it
     * holds at that moment.
     */
    ArrayList<BranchLocation> locations = new ArrayList<>();
    /**
     * Raw map from Marker to BranchLocation, read by onMarkerClick; addMarkers resets it to an
     * empty map on every call.
     */
    HashMap markerBranches;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_near_by;
    }

    @Override
    protected String getScreenName() {
        return "Nearby";
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host's lifecycle events forwarded; here they go after super on the way
        // up.
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) mapView.onStart();
    }

    @Override
    public void onPause() {
        // On the way down the MapView is paused before the fragment itself.
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null) mapView.onStop();
        super.onStop();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseApplication.localeHelper.applyLocale();
        // Created here so the client exists before onViewCreated calls requestLocation.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The order against getMapAsync does not matter: whichever of the map or the locations
        // arrives second triggers the setupMap call that draws the markers.
        requestLocation();

        if (mapView != null) {
            // A null bundle means no saved map state is restored. getMapAsync later hands the map
            // to onMapReady.
            mapView.onCreate((Bundle) null);
            mapView.onResume();
            mapView.getMapAsync(this);
        }
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ViewCompat.setNestedScrollingEnabled(rv_branches, false);
        rv_branches.setHasFixedSize(true);
        rv_branches.setLayoutManager(layoutManager);
        // If no profile is stored, userProfile stays null and the adapter receives null.
        if (preferences.getUserProfile() != null) {
            userProfile = preferences.getUserProfile();
        }
        adapter = new AdapterDeals(requireActivity(), branches, userProfile, this, new AdapterDeals.OnDealClickListener() {
            @Override
            public void onDealClick(Branch2 branch, CardView imageView) {
                Intent intent = new Intent(requireActivity(), MainDealDetailActivity.class);
                intent.putExtra("BRANCHES_DEAL", branch);
                intent.putExtra("DEAL_IMAGE_TRANSACTION", ViewCompat.getTransitionName(imageView));
                // The shared-element animation pairs the tapped card with the detail screen
                // through the card's transition name, which is also passed as an extra.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), imageView, ViewCompat.getTransitionName(imageView));
                startActivity(intent, options.toBundle());
            }
        });
        rv_branches.setAdapter(adapter);

        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh acts only when this fragment type is the one shown in content_frame and
                // the network is available; otherwise the click does nothing.
                Fragment mFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (mFragment instanceof NearByFragment) {
                    if (getActivity() != null) {
                        boolean networkAvail = AppUtils.isNetworkAvailable(getActivity());
                        if (networkAvail) {
                            FragmentTransaction ft2 = requireActivity().getSupportFragmentManager().beginTransaction();
                            // Detaching and then re-attaching the same fragment rebuilds its view.
                            // onViewCreated then runs again and repeats the location request.
                            ft2.detach(mFragment);
                            // commitNow finishes the detach at once, so the attach below is not
                            // committed ahead of it.
                            ft2.commitNow();
                            requireActivity().getSupportFragmentManager().beginTransaction().attach(mFragment).commit();
                        }
                    }
                }
            }
        });

    }

    /**
     * Skipped when the fragment is detached from its activity. Otherwise the main layout and the
     * offline panel are toggled before any request is made.
     */
    private void loadNearbyBranches(Double latitude, Double longitude) {
        if (getActivity() != null) {
            boolean networkAvail = AppUtils.isNetworkAvailable(getActivity());
            if (networkAvail) {
                setOfflineState(false);
                loadLocations(latitude, longitude);
            } else {
                setOfflineState(true);
            }
        }
    }

    private void loadBranches(int locationId, int markerLocationId) {
        // ViewModelProviders.of(this) returns the same DealViewModel for this fragment on every
        // call, so repeated taps reuse one view model.
        branchesViewModel = ViewModelProviders.of(this).get(DealViewModel.class);
        branchesViewModel.loadDealsByLocation(locationId, markerLocationId);
        branchesViewModel.getDealsResponse().observe(this, response -> {
            // Deals are replaced only on a "200" status. On any other
            // response, the previous list stays in the adapter.
            if (response.getStatus().getCode().equalsIgnoreCase("200")) {
                // A fresh list is built, so null or empty data still reaches setDeals and clears
                // the shown deals.
                branches = new ArrayList<>();
                if (response.getData() != null && response.getData().size() > 0) {
                    branches.addAll(response.getData());
                }
                adapter.setDeals(branches, false);
            }

        });
    }

    private void loadLocations(Double latitude, Double longitude) {
        NearbyRequest request = new NearbyRequest();
        // The coordinates are sent as text via string concatenation, e.g. 25.276987 becomes
        // "25.276987".
        request.setLatitude("" + latitude);
        request.setLongitude("" + longitude);
        locationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        locationViewModel.loadNearbyLocations(request);
        locationViewModel.getNearbyLocationsResponse().observe(this, locationsResponse -> {
            // A null response or a null location list is ignored, and any markers already on the
            // map stay.
            if (locationsResponse != null) {
                if (locationsResponse.getLocations() != null) {
                    locations = locationsResponse.getLocations();
                    setupMap();
                }
            }
        });
    }

    /**
     * Shows exactly one of the two containers: true shows the offline panel and hides the main
     * layout, false does the reverse.
     */
    private void setOfflineState(boolean state) {
        if (state) {
            nearByFragRL.setVisibility(View.GONE);
            no_internet_main.setVisibility(View.VISIBLE);
        } else {
            nearByFragRL.setVisibility(View.VISIBLE);
            no_internet_main.setVisibility(View.GONE);
        }
    }

    // Location related code  ##################### Start ###########################
    private void requestLocation() {
        // Without coarse location permission it only asks for it; the location read happens after
        // the grant, when onRequestPermissionsResult calls this method again.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value onRequestPermissionsResult matches.
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}
                    , 1);
        } else {
            // The success listener is tied to the activity's lifecycle, and the read runs only
            // when permission is already held.
            fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    } else {
                        // Provided default lat long
                        latitude = defaultLatitude;
                        longitude = defaultLongitude;
                    }
                    // Runs for both a real fix and the fallback, so a nearby request is always
                    // made once a location result arrives.
                    loadNearbyBranches(latitude, longitude);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // On a grant, the second call to requestLocation takes the permission-held branch.
                // On a denial only a toast is shown: no request is made and neither the list nor
                // the offline panel changes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.txt_grant_location),
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored first because setupMap checks it before touching it.
        this.googleMap = googleMap;
        setupMap();

    }

    private void setupMap() {

        try {
            if (getActivity() != null) {
                // Initialisation errors are swallowed so the map setup below still runs.
                MapsInitializer.initialize(getActivity());
            }
        } catch (Exception ex) {
            // Nothing we can do about this, just don't crash
        }

        if (googleMap != null) {
            // Set the google maps theme
            boolean isSuccess = false;
            try {
                if (getActivity() != null) {
                    // setMapStyle returns false when the style cannot be parsed, which is only
                    // logged; a missing style resource is caught below. Either way the map stays
                    // usable.
                    isSuccess = googleMap.setMapStyle(
                            MapStyleOptions
                                    .loadRawResourceStyle(getActivity(), R.raw.map_style));
                }
                if (!isSuccess) {
                    Log.d("Maps", "Style parsing Failed");
                }
            } catch (Resources.NotFoundException e) {
                Log.d("Maps", "Cant find style error", e);
            }
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // Registers this fragment's onMapClick, which hides the deal list.
            googleMap.setOnMapClickListener(this);

            // With an empty list, addMarkers adds no items and builds no cluster manager.
            addMarkers(locations);


        }


    }

    // Location related code  ##################### End ###########################

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Looks up the BranchLocation stored for the tapped marker. When it is the last marker, 0
        // is sent in place of its marker location id.
        BranchLocation myLocation = (BranchLocation) markerBranches.get(marker);

        Integer locId = myLocation.getLocationId();
        Integer markerLocId = myLocation.getMarkerLocationId();
        boolean lastMarker = myLocation.isLastMarker();

        // On each marker click the branch list becomes visible
        rv_branches.setVisibility(View.VISIBLE);
        // Shows the current deals with the true flag until the response to loadBranches replaces
        // them through setDeals with false.
        adapter.setDeals(branches, true);

        if(lastMarker){
            loadBranches(locId,0);
        }else{
            loadBranches(locId,markerLocId);
        }
        return true;
    }

    public void addMarkers(ArrayList<BranchLocation> branchLocations) {
        // A new map and, for a non-empty list, a new cluster manager are made on every call; the
        // camera-idle and marker-click events are rerouted to that manager.
        markerBranches = new HashMap();
        ArrayList<Marker> markerList = new ArrayList();
        if (branchLocations.size() > 0) {
            clusterManager = new ClusterManager<>(getActivity(), googleMap);

            googleMap.setOnCameraIdleListener(clusterManager);
            // Marker taps go to the cluster manager, which passes them on to the cluster and
            // cluster-item listeners set below.
            googleMap.setOnMarkerClickListener(clusterManager);

            for(BranchLocation location : branchLocations){
                /** Creating an instance of ClusterItem for the data item and adding it to
                 * ClusterManager

                 */
                CameraPosition.Builder cameraPositionBuilder = CameraPosition.builder();
                cameraPositionBuilder.target(new LatLng(location.getLatitude(), location.getLongitude()));
                cameraPositionBuilder.zoom(12);
                cameraPositionBuilder.tilt(45);
                CameraPosition cameraPosition = cameraPositionBuilder.build();
                // Each pass starts a new camera animation at zoom 12 and tilt 45, and each new
                // animation replaces the one before, so the camera heads for the last location in
                // the list.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                // Setting the position for the marker
                BranchMarker offsetItem = new BranchMarker(location.getLatitude()
                        , location.getLongitude(), location.getTitle()
                        ,location.getLocationId(),location.getMarkerLocationId(),location.isLastMarker());
                clusterManager.addItem(offsetItem);

                // The cluster-click listener is replaced on every loop pass. Only the last one is
                // kept, and it centres on the clicked cluster and zooms in.
                clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<BranchMarker>() {
                    @Override
                    public boolean onClusterClick(Cluster<BranchMarker> cluster) {
                        CameraPosition.Builder cameraPositionBuilder = CameraPosition.builder();
                        cameraPositionBuilder.target(cluster.getPosition());
                        // Zooms one level past the current camera, e.g. from 12 to 13, centred on
                        // the cluster. moveCamera jumps there without animating.
                        cameraPositionBuilder.zoom(googleMap.getCameraPosition().zoom + 1);
                        cameraPositionBuilder.tilt(45);
                        CameraPosition cameraPosition = cameraPositionBuilder.build();
                        // Returning true consumes the click, so the default cluster behaviour does
                        // not also run.
                        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        return true;
                    }
                });

            }


           clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<BranchMarker>() {
               @Override
               public boolean onClusterItemClick(BranchMarker offsetClusterItem) {


                   // Example: location 7, marker location 3. If it is the last marker the call is
                   // loadBranches(7, 0), otherwise loadBranches(7, 3).
                   Integer locId = offsetClusterItem.getLocationId();
                   Integer markerLocId = offsetClusterItem.getMarkerLocationId();
                   boolean lastMarker = offsetClusterItem.isLastMarker();

                   // On each marker click the branch list becomes visible
                   rv_branches.setVisibility(View.VISIBLE);
                   adapter.setDeals(branches, true);

                   if(lastMarker){
                       loadBranches(locId,0);
                   }else{
                       loadBranches(locId,markerLocId);
                   }

                   return true;
               }
           });

            // The renderer must be in place before cluster() groups the added items and draws
            // them.
            clusterManager.setRenderer(new MarkerRenderer(getActivity(), googleMap, clusterManager));
            clusterManager.cluster();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The list stays hidden until the next cluster-item tap makes it visible.
        rv_branches.setVisibility(View.GONE);
    }
}
