/*
 * Shows one deal's location on a Google map, with a horizontal card list that can sit over the
 * map. onViewCreated forwards the MapView lifecycle, reads the deal and branch id from the
 * arguments, creates the view model and asks for the map asynchronously. When onMapReady hands
 * over the map, setupMap styles it, drops a marker at the deal's coordinates, loads the marker's
 * pin image through Picasso and moves the camera. Requesting a marker's info window starts
 * fetchDealDetails, and the LiveData observer then fills the card list and zooms to that marker.
 * The fields googleMap, deal, branchId and selectedMarker carry state between these callbacks, so
 * setupMap may run only after onMapReady has stored the map.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.DealViewModel;
import alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.MapDealListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubDealMapFragment extends BaseFragment implements OnMapReadyCallback {


    /**
     * Filled in by SubDealMapFragment_ViewBinding and set back to null by its unbind, which is why
     * the lifecycle overrides check it for null.
     */
    MapView mMapView;
    RelativeLayout rl_mapView_;
    ImageView imageViewClose;
    RecyclerView recyclerViewMapDeals;

    /**
     * Stays null until onMapReady stores the map, so it must not be used before then.
     */
    private GoogleMap googleMap;
    /**
     * getInt returns 0 when the key is absent, and a value of 0 stops the info window callback
     * from fetching details.
     */
    private int branchId;
    private Deal deal;
    /**
     * Created only when the arguments hold the SUB_CATAGORY_DEALS key.
     */
    DealViewModel dealViewModel;
    private String defaultPinUrl="http://www.clker.com/cliparts/W/0/g/a/W/E/map-pin-red-hi.png";
    /**
     * Set to the deal's own pin URL, or to defaultPinUrl when the deal has none.
     */
    private String pinUrl="";
    private MarkerOptions boundsBuilder = new MarkerOptions();
    /**
     * One options object is reused, so each setupMap call moves it to the current deal's position
     * before a marker is added.
     */
    private MarkerOptions markerOptions = new MarkerOptions();
    /**
     * The marker whose info window was last requested; the details observer zooms the camera to
     * its position.
     */
    Marker selectedMarker;
    String userId;


    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so the deal
     * and branch id arrive through the arguments instead.
     */
    public SubDealMapFragment() {
        new ArrayList<>();
        new ArrayList<>();
    }
    @Override
    protected String getScreenTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the mapView, rl_mapView_, imageViewClose and
        // recyclerViewMapDeals ids, because the binding class requires each of them.
        return R.layout.fragment_sub_deal_map;
    }




    /**
     * Called only from onMapReady, so googleMap is already set when this runs.
     */
    private void setupMap(Deal deal) {

        mMapView.setVisibility(View.VISIBLE);
        // Any exception from initialization is ignored, so the styling and marker steps still run.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {

        }


        try {
            // setMapStyle returns false when the style JSON cannot be parsed, and a missing raw
            // resource throws NotFoundException; both cases are only logged and the map keeps its
            // default look.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(),R.raw.map_style));

            if (!success) {
                Log.d("Maps", "Style parsing Failed");
            }
        } catch (Resources.NotFoundException e) {
            Log.d("Maps", "Cant find style error", e);
        }

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);


        // Nothing is placed and the camera does not move when the deal is null or lacks either
        // coordinate.
        if (deal != null) {
            if (deal.getLatitude() != null && deal.getLongitude() != null) {
                // May show the location permission prompt instead of enabling the my-location
                // layer right away.
                enableMyLocation();
                boundsBuilder.position(new LatLng(deal.getLatitude(), deal.getLongitude()));
                markerOptions.position(new LatLng(deal.getLatitude(), deal.getLongitude()));
                // The marker first appears with the default icon; MarkerTarget swaps the icon once
                // Picasso has the bitmap.
                final Marker marker = googleMap.addMarker(markerOptions);
                MarkerTarget markerTarget = new MarkerTarget(marker);
                if (deal.getMapPinUrl() != null) {
                    pinUrl = deal.getMapPinUrl();
                    // Picasso scales the pin image to 100 by 100 pixels; the placeholder is passed
                    // to onPrepareLoad, which does nothing with it here.
                    RequestCreator request = Picasso.with(getContext()).load(pinUrl);
                    request.placeholder(R.drawable.default_map_pin);
                    request.resize(100, 100);
                    request.into(markerTarget);
                } else {
                    pinUrl = defaultPinUrl;
                    googleMap.addMarker(markerOptions);
                }


            }
           if (deal.getLatitude() != null && deal.getLongitude() != null) {
               CameraPosition.Builder builder = new CameraPosition.Builder();
               builder.target(new LatLng(deal.getLatitude(), deal.getLongitude()));
               // Zoom 12 gives the first wide view of the deal; a marker tap later zooms in to 14.
               builder.zoom(12);
               CameraPosition cameraUpdate = builder.build();
               googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraUpdate));
           }



        }

        if(googleMap!=null)
        {
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                // Return null here, so that getInfoContents() is called next.
                @Override
                public View getInfoWindow(Marker marker) {
                    // A detail fetch needs a deal id and a branch id that is not 0; showLoading
                    // here is matched by hideLoading in the details observer.
                    selectedMarker=marker;
                    if (deal != null && deal.getDealId() != null && branchId!=0) {
                        showLoading();
                        dealViewModel.fetchDealDetails(userId,deal.getDealId(),branchId);
                    }

                    return null;
                }

                @Override
                public View getInfoContents(Marker m) {
                    return null;
                }
            });
            // A tap on empty map area hides the card panel and list; a tap on a marker does not
            // reach this listener.
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    rl_mapView_.setVisibility(View.GONE);
                    recyclerViewMapDeals.setVisibility(View.GONE);

                }
            });
        }



    }
    /**
     * Puts a fresh adapter on the list; the panel and list are shown only when the list has at
     * least one deal, e.g. one deal gives size 1 and both become visible.
     */
    private void showMapDeals(List<Deal> deals) {
        recyclerViewMapDeals.setAdapter(null);
        // Card clicks do nothing because the listener body is empty.
        MapDealListAdapter dealListAdapter = new MapDealListAdapter(getBaseActivity(), deals, this, new MapDealListAdapter.DealClickListener() {
            @Override
            public void onDealClick(Deal deal) {
            }
        });
        recyclerViewMapDeals.setAdapter(dealListAdapter);
        rl_mapView_.setVisibility(deals.size() > 0 ? View.VISIBLE : View.GONE);
        recyclerViewMapDeals.setVisibility(deals.size() > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Without coarse location permission it only asks for it with request code 1;
     * onRequestPermissionsResult calls this again after a grant, and only then are the my-location
     * dot and button turned on.
     */
    private void enableMyLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            }
        }
    }

    /**
     * MapView needs the host to pass on each lifecycle event, and the null checks cover the time
     * after the views have been unbound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // grantResults is empty when the permission request was interrupted, and that case
                // shows the same toast as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    enableMyLocation();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.txt_grant_location), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for the fetchDealDetails call made when an info window is requested.
        userId = BaseApplication.localeHelper.getUserId();
        // *** IMPORTANT ***
        // MapView requires that the Bundle you pass contain _ONLY_ MapView SDK
        // objects or sub-Bundles.
        mMapView.onCreate(savedInstanceState);
        // onResume runs right after onCreate so the map starts drawing at once, before the
        // fragment's own onResume.
        mMapView.onResume();
        // onMapReady is called back on the main thread once the map is ready.
        mMapView.getMapAsync(this);
        if(getArguments()!=null && getArguments().containsKey("SUB_CATAGORY_DEALS")){
            deal=null;
            deal = getArguments().getParcelable("SUB_CATAGORY_DEALS");
            branchId=getArguments().getInt("BRANCH_ID");
            // The view model is scoped to this fragment, so it lasts as long as the fragment does.
            dealViewModel = ViewModelProviders.of(this).get(DealViewModel.class);

        }
        recyclerViewMapDeals.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Both branches show a card list holding only the deal from the arguments; the fetched
        // response only decides whether hideLoading comes before or after the list is built.
        dealViewModel.getDealDetailsLiveData().observe(this, response -> {
            if (response != null && response.getData()!=null) {
                enableMyLocation();
                if (response.getData() != null) {
                    hideLoading();
                    List<Deal> dealDetails = new ArrayList<Deal>();
                    dealDetails.add(response.getData());
                    List<Deal> dealList = new ArrayList<Deal>();
                    dealList.add(deal);
                    showMapDeals(dealList);

                }
            } else {
                enableMyLocation();
                List<Deal> dealDetails = new ArrayList<Deal>();
                List<Deal> dealList = new ArrayList<Deal>();
                dealList.add(deal);
                showMapDeals(dealList);
                hideLoading();
            }
            if(selectedMarker!=null)
            {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude));
                // Zoom 14 moves in closer than the first zoom of 12 and centres on the marker
                // whose info window was requested.
                builder.zoom(14);
                CameraPosition cameraUpdate = builder.build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraUpdate));

            }
        });
        // The close icon hides the same two views that a map tap hides.
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_mapView_.setVisibility(View.GONE);
                recyclerViewMapDeals.setVisibility(View.GONE);
            }
        });




    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The deal is read again from the arguments here, so the map is set up only when the
        // SUB_CATAGORY_DEALS key is present and otherwise stays empty.
        if(getArguments()!=null && getArguments().containsKey("SUB_CATAGORY_DEALS")){
            deal=null;
            deal = getArguments().getParcelable("SUB_CATAGORY_DEALS");
            setupMap(deal);
        }


    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * A Picasso Target tied to one marker, so a finished image download becomes that marker's
     * icon.
     */
    private class MarkerTarget implements Target {
        Marker marker;

        MarkerTarget(Marker marker) {
            this.marker = marker;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Picasso delivers the bitmap already resized to 100 by 100 pixels.
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }

        /**
         * On failure the marker keeps whatever icon it already shows.
         */
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        /**
         * Two targets are equal when they wrap the same marker, and hashCode uses the same marker
         * so the two stay consistent.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof MarkerTarget) {
                Marker otherMarker = ((MarkerTarget) obj).marker;
                return marker.equals(otherMarker);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return marker.hashCode();
        }
    }

}
