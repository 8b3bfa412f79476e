/*
 * Shows payment locations for one category as markers on a Google map inside a fragment, and draws
 * a driving route to any marker the user taps. When the map is ready, setMapView finds the device
 * position, using the network provider first and GPSTracker as a fallback. It then fetches the
 * category's locations from a SOAP web service, computes each one's rounded distance in km, sorts
 * them nearest first into the static valuesList1, and turns them into MyGoogleMapMarker entries
 * that plotMarkers draws. mMarkersHashMap ties each drawn Marker to its data so
 * MarkerInfoWindowAdapter can fill the info window. A marker tap sets fromPosition and toPosition
 * and starts GetRouteTask, which fetches the route off the UI thread and draws it as a polyline;
 * tapping empty map clears everything and replots the markers.
 */
package cma.seminal;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;

public class PaymentLocationMapDisplaying extends Fragment implements OnMapReadyCallback {
    PaymentLocationHomeNew PLT = new PaymentLocationHomeNew();
    private GoogleMap mMap;
    /**
     * Maps each Marker returned by addMarker to its data entry; filled by plotMarkers and read by
     * MarkerInfoWindowAdapter. setMapView creates it before the first plot, so plotMarkers needs
     * setMapView to have run first.
     */
    private HashMap<Marker, MyGoogleMapMarker> mMarkersHashMap;
    /**
     * Marker data kept across map clicks, so markers can be redrawn from it after mMap.clear().
     */
    private ArrayList<MyGoogleMapMarker> mMyMarkersArray = new ArrayList<MyGoogleMapMarker>();

    /**
     * Static, so it is shared by every instance of this fragment. Each online load clears and
     * refills it with one string map per location, keyed by the TAG_ constants below and sorted by
     * ascending distance.
     */
    public static final ArrayList<HashMap<String, String>> valuesList1 =  new ArrayList<>();
    String imageURL;
    String title, snippet;
    MapView mapView;
    GoogleMap map;
    double latitude, longitude;
    Marker marker;
    LatLng CENTER=null;
    /**
     * Keys for the per-location maps in valuesList1; TAG_DISTANCE holds whole kilometres as a
     * string.
     */
    public static final String TAG_LATITUDE = "latitude";
    public static final String TAG_LONGITUDE= "longitude";
    public static final String TAG_NAME= "name";
    public static final String TAG_SVCDescription= "servicedescription";
    public static final String TAG_ADDRESS= "address";
    public static final String TAG_DISTANCE= "distance";

    KIOSK WS = new KIOSK();
    SoapObject result,Result1;
    Document document;
    LatLng fromPosition,toPosition;
    public LocationManager locationManager;
    Location location;
    AppLocationService appLocationService;

    /**
     * mylatitude and mylongitude hold the position found in setMapView and become the route origin
     * in onMarkerClick. After the marker loop, lat and lng hold the last, and therefore farthest,
     * location.
     */
    double lat,lng,mylatitude,mylongitude;
    String Name,ServiceDesc,Address;
    String LocationId,CityName;
    String RegistrationID = null,
            MobileNo = null,
            FullName = null,
            EmailID = null,
            CityID = null,
            myAddress;
    PaymentLocationHomeNew paymentHome;

    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 101;
    MarkerOptions mo;
    /**
     * Created anew on each marker tap and used by GetRouteTask both to fetch the route document
     * and to turn it into points.
     */
    GMapV2GetRouteDirection v2GetRouteDirection;
    String AURL=null,OURL=null;
    Marker mymarker;
    double markerDist=0;

    /**
     * Replaced with a fresh tracker before each use in the location fallback branches.
     */
    GPSTracker gps = new GPSTracker(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_payment_location_map_displaying, container, false);
       // The map lives in a child fragment of this fragment's layout, so it is looked up through
       // the child fragment manager.
       SupportMapFragment fm = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_map);
        // getMapAsync must be called on the main thread.
        fm.getMapAsync(this);
        return view;
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Must be assigned before setMapView, which reads mMap throughout.
        mMap = googleMap;
        setMapView();
        // clear() removes markers and any drawn route, so tapping empty map dismisses the route
        // while plotMarkers restores the markers from mMyMarkersArray.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mMap.clear();
                plotMarkers(mMyMarkersArray);
            }
        });
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                v2GetRouteDirection = new GMapV2GetRouteDirection();

                // The permission request is asynchronous; the settings below run in the same call
                // regardless of its outcome.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Might Request The Permissions!!
                        ActivityCompat.requestPermissions(getActivity(), new String[]
                                {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ID_MULTIPLE_PERMISSIONS);
                    } else {
                        Log.e("DB", "PERMISSION GRANTED");
                    }
                }
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setZoomControlsEnabled(true);
                mMap.getUiSettings().setCompassEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                mMap.getUiSettings().setAllGesturesEnabled(true);
                // The traffic layer is switched on here, while setMapView switches it off, so it
                // appears only after the first marker tap.
                mMap.setTrafficEnabled(true);
                // Picks the route origin. If the network provider has a location, the position
                // stored earlier by setMapView is used instead of this new reading; otherwise
                // GPSTracker's current fix is used.
                if (appLocationService.getLocation(LocationManager.NETWORK_PROVIDER) != null) {

                    fromPosition = new LatLng(mylatitude, mylongitude);
                    toPosition = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                    // Centres on the tapped marker at zoom 12 while the route loads.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(toPosition.latitude, toPosition.longitude), 12.0f));
                    // An AsyncTask instance can execute only once, so each tap creates a new one.
                    GetRouteTask getRoute = new GetRouteTask();
                    getRoute.execute();
                } else {
                    gps = new GPSTracker(getActivity());
                    if (gps.canGetLocation()) {
                        double latitude1 = gps.getLatitude();
                        double longitude1 = gps.getLongitude();
                        fromPosition = new LatLng(latitude1, longitude1);
                        toPosition = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);

                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(toPosition.latitude, toPosition.longitude), 12.0f));
                        GetRouteTask getRoute = new GetRouteTask();
                        getRoute.execute();
                    } else {
                        Toast.makeText(getActivity(), "Please Enable GPS for Appropriate Distance", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false keeps the map's default marker handling, which opens the info
                // window built by MarkerInfoWindowAdapter.
                return false;
            }

        });

    }
    /**
     * Returns true only when both coarse and fine location are granted. Otherwise it requests just
     * the missing ones and returns false; the user's answer arrives later through the activity's
     * permission callback.
     */
    private boolean Permissions() {

        int PermissionLocation = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION);

        int PermissionLocation1 = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> permissions = new ArrayList<>();

        if (PermissionLocation != PackageManager.PERMISSION_GRANTED) {
            // We Don't Have Permission So Add It To The Request
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (PermissionLocation1 != PackageManager.PERMISSION_GRANTED) {
            // We Don't Have Permission So Add It To The Request
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!permissions.isEmpty()) {
            // Ask for the missing permissions
            ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[permissions.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        // We Already Have The Permissions
        return true;
    }
    /**
     * A null NetworkInfo, which means no active network, counts as offline, the same as a network
     * that is present but not connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
    /**
     * Does all its work only when Play Services reports SUCCESS; any other status leaves the map
     * untouched. Exceptions from the whole block are caught by the outer catch and shown as a toast.
     */
    private void setMapView() {
        try {
            // Initialises the Maps classes before CameraUpdateFactory is used below.
            MapsInitializer.initialize(getActivity());

            switch (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity())){
                case ConnectionResult.SUCCESS:

                    if(mMap != null){
                        // When stored user details exist, their OURL becomes the web service
                        // address through the static KIOSK.SetURL before the SOAP call below.
                        DatabaseHelper dh = new DatabaseHelper(getActivity());
                        UserDetailEntity tempUserDetail = null;
                        tempUserDetail = dh.getUSER_DETAIL();
                        if(tempUserDetail != null){
                            KIOSK.SetURL(tempUserDetail.OURL);
                        }

                        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        // Checks the network provider, not GPS, despite the variable name.
                        Boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                        if (isGPSEnabled) {
                            Location locationA = new Location("point A");

                            // Network provider reading first; GPSTracker is tried only when that
                            // reading is null.
                            appLocationService = new AppLocationService(getActivity());
                            Location gpsLocation = appLocationService
                                    .getLocation(LocationManager.NETWORK_PROVIDER);

                            if (gpsLocation != null) {
                                double latitude = gpsLocation.getLatitude();
                                double longitude = gpsLocation.getLongitude();

                                locationA.setLatitude(latitude);
                                locationA.setLongitude(longitude);
                            } else {
                                gps = new GPSTracker(getActivity());
                                if (gps.canGetLocation())
                                {
                                    double latitude1 = gps.getLatitude();
                                    double longitude1 = gps.getLongitude();
                                    locationA.setLatitude(latitude1);
                                    locationA.setLongitude(longitude1);

                                }
                            }
                        }

                        if (mMap == null) {
                            Log.d("", "Map Fragment Not Found or no Map in it!!");
                        }
                        mMap.setIndoorEnabled(true);
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // Might Request The Permissions!!
                                ActivityCompat.requestPermissions(getActivity(), new String[]
                                        {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ID_MULTIPLE_PERMISSIONS);
                            } else {
                                Log.e("DB", "PERMISSION GRANTED");
                            }
                        }
                        mMap.setMyLocationEnabled(true);
                        mMap.getUiSettings().setZoomControlsEnabled(true);
                        mMap.getUiSettings().setCompassEnabled(true);
                        mMap.getUiSettings().setMyLocationButtonEnabled(true);
                        mMap.getUiSettings().setAllGesturesEnabled(true);
                        mMap.setTrafficEnabled(false);
                        // Wide starting view; it is replaced by zoom 12 once locations are
                        // plotted.
                        mMap.moveCamera(CameraUpdateFactory.zoomTo(5));
                        try {

                            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            // Origin for every distance below. If neither source yields a fix, it
                            // keeps its zero latitude and longitude, the toast below is shown, and
                            // distances are measured from that point.
                            Location locationB = new Location("point A");

                            //Get the current location
                            appLocationService = new AppLocationService(getActivity());
                            Location gpsLocation = appLocationService
                                    .getLocation(LocationManager.NETWORK_PROVIDER);

                            if (gpsLocation != null) {
                                double latitude = gpsLocation.getLatitude();
                                double longitude = gpsLocation.getLongitude();
                                // Stored so onMarkerClick can reuse this position as the route
                                // origin.
                                mylatitude = latitude;
                                mylongitude = longitude;
                                locationB.setLatitude(latitude);
                                locationB.setLongitude(longitude);
                            } else {
                                gps = new GPSTracker(getActivity());
                                if (gps.canGetLocation())
                                {
                                    double latitude1 = gps.getLatitude();
                                    double longitude1 = gps.getLongitude();
                                    mylatitude = latitude1;
                                    mylongitude = longitude1;
                                    locationB.setLatitude(latitude1);
                                    locationB.setLongitude(longitude1);
                                }
                                else{
                                    Toast.makeText(getActivity(),"Please Enable GPS for appropriate Distance",Toast.LENGTH_SHORT).show();
                                }
                            }

                            // When offline, only the dialog is shown: valuesList1 and the markers
                            // are left as they were.
                            if (!isOnline()) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Interenet Service is not Available, Please check it...!")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface _dialog, int id) {
                                                _dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // Cleared so rows from an earlier load do not mix with the new
                                // ones.
                                valuesList1.clear();
                                // One name/value pair: the category id sent to the service.
                                String[][] parameters = new String[1][2];
                                parameters[0][0] = "LocCtgId";
                                parameters[0][1] = paymentHome.LocCtgId;

                                // The call below runs on the UI thread, where the platform's default
                                // policy throws for network access, so that policy is lifted for this
                                // thread first.
                                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                                // Each property of the result is a row SoapObject with Latitude,
                                // Longitude, Name, ServiceDescription and Address; a null or empty
                                // result leaves valuesList1 empty.
                                result = WS.ExecuteWebServiceForCity(WS.METHOD_GetLocationsByCtgId,WS.SOAP_ACTION_GetLocationsByCtgId,parameters);
                                if(result != null && result.getPropertyCount() != 0) {
                                    Log.d("Load Payment Locations", "From WS");
                                    for (int i = 0; i < result.getPropertyCount(); i++) {
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        SoapObject PageResult = (SoapObject) result.getProperty(i);
                                        String Latitude = PageResult
                                                .getPropertyAsString("Latitude")
                                                .toString();
                                        String Longitude = PageResult
                                                .getPropertyAsString("Longitude")
                                                .toString();

                                        Location locationB1 = new Location("point B");
                                        // A value that does not parse throws
                                        // NumberFormatException, which ends the loop. The inner
                                        // catch then shows a toast, and no markers are plotted.
                                        locationB1.setLatitude(Double.parseDouble(Latitude));
                                        locationB1.setLongitude(Double.parseDouble(Longitude));
                                        // distanceTo gives metres, so dividing by 1000 gives km.
                                        // Then Math.round keeps whole km: 12400 m gives 12.4,
                                        // which rounds to 12, while 12600 m gives 13.
                                        float distance = locationB.distanceTo(locationB1)/1000;
                                        String distancekm= Integer.valueOf(Math.round(distance)).toString();
                                        String Name = PageResult
                                                .getPropertyAsString("Name");
                                        String ServiceDesc = PageResult
                                                .getPropertyAsString("ServiceDescription");
                                        String Address = PageResult
                                                .getPropertyAsString("Address");

                                        // adding each child node to HashMap key => value
                                        map.put(TAG_LATITUDE, Latitude);
                                        map.put(TAG_LONGITUDE, Longitude);
                                        map.put(TAG_NAME, Name);
                                        map.put(TAG_SVCDescription, ServiceDesc);
                                        map.put(TAG_ADDRESS, Address);
                                        map.put(TAG_DISTANCE, distancekm);

                                        valuesList1.add(map);
                                    }

                                    //To Get The Nearest Sorted Distance List
                                    Collections.sort(valuesList1,new Comparator<HashMap<String, String>>()
                                    {
                                        @Override
                                        public int compare(HashMap<String, String> map1, HashMap<String, String> map2)
                                        {
                                            // Compares as integers, not strings, so "3" sorts
                                            // before "12"; string order would put "12" first.
                                            // Collections.sort is stable, so rows with equal
                                            // distances keep their service order.
                                            return Integer.valueOf(map1.get(TAG_DISTANCE)).compareTo(Integer.valueOf(map2.get(TAG_DISTANCE)));
                                        }

                                    });

                                    Log.d("Sorteed ArrayList",
                                            "\n" + valuesList1);

                                }
                                // A fresh marker map and an emptied data list for each load, so
                                // stale entries from a previous load are not shown.
                                mMarkersHashMap = new HashMap<Marker, MyGoogleMapMarker>();
                                mMyMarkersArray.clear();
                                // An empty list, whether the service returned nothing or a null
                                // result, leads to the "No Locations" dialog.
                                if(valuesList1.size()>0) {
                                    for (ListIterator<HashMap<String, String>> it = valuesList1
                                            .listIterator(); it.hasNext();) {

                                        HashMap<String, String> item = it.next();
                                        lat = Double.parseDouble(item
                                                .get(TAG_LATITUDE));
                                        lng = Double
                                                .parseDouble(item.get(TAG_LONGITUDE));
                                        Name = item.get(TAG_NAME);
                                        ServiceDesc = item.get(TAG_SVCDescription);
                                        Address = item.get(TAG_ADDRESS);
                                        markerDist = Double.valueOf(item.get(TAG_DISTANCE));

                                        mMyMarkersArray.add(new MyGoogleMapMarker(
                                                Name, ServiceDesc, Address,
                                                Double.valueOf(lat), Double
                                                .valueOf(lng), Double.valueOf(markerDist)));
                                    }

                                    // After the ascending sort, lat and lng belong to the last
                                    // row, the farthest one. With rows at 3, 7 and 12 km, the
                                    // camera centres on the 12 km location at zoom 12.
                                    mMap.moveCamera(CameraUpdateFactory
                                            .newLatLngZoom(new LatLng(Double
                                                    .valueOf(lat), Double
                                                    .valueOf(lng)), 12));
                                    plotMarkers(mMyMarkersArray);
                                }
                                else
                                {
                                    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage("No Locations To Display !")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface _dialog, int id) {
                                                    _dialog.cancel();

                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }

                            }

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), " PaymentLocHome 1 : " + e, Toast.LENGTH_LONG).show();
                        }
                        // Runs whether or not the fetch above succeeded, because the inner catch
                        // swallows its exceptions.
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    }

                    break;
                default:
                    break;
            }
        } catch(Exception e) {
            Toast.makeText(getActivity(), "PaymentLocHome 3 :"+e, Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Adds one marker per entry at its coordinates and records it in mMarkersHashMap; an empty
     * list does nothing. The progress dialog is shown and dismissed within this same UI-thread
     * call. Any exception, such as mMarkersHashMap still being null, is caught and shown as a
     * toast.
     */
    private void plotMarkers(ArrayList<MyGoogleMapMarker> markers)
    {
        try{
            if(markers.size() > 0)
            {

                ProgressDialog mDialog = new ProgressDialog(getActivity());
                mDialog.setMessage("Locations Are Loading, Please Wait..");
                mDialog.setIndeterminate(true);
                mDialog.setCancelable(false);
                mDialog.show();
                for (MyGoogleMapMarker myMarker : markers)
                {

                    MarkerOptions markerOption = new MarkerOptions().position(new LatLng(myMarker.getmLatitude(), myMarker.getmLongitude()));

                    Marker currentMarker = mMap.addMarker(markerOption);

                    mMarkersHashMap.put(currentMarker, myMarker);

                    // The same adapter type is set once per marker; only the last call stays in
                    // effect.
                    mMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());

                }
                mDialog.dismiss();
            }
        } catch(Exception e) {
            Toast.makeText(getActivity(), "PaymentLocHome 2 :"+e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getInfoWindow returns null, so the map keeps its default frame and puts the view from
     * getInfoContents inside it.
     */
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
    {

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker)
        {

            View v;
            // Inflates through a wrapper themed with R.style.Transparent, so the info view is
            // styled from that theme.
            LayoutInflater layoutInflater = (LayoutInflater) new
                    ContextThemeWrapper(getActivity(),R.style.Transparent).getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            v = layoutInflater.inflate(R.layout.mapmarkeritems, null);

            // Finds the data for the tapped marker through the Marker instance recorded when
            // plotMarkers added it.
            MyGoogleMapMarker myMarker = mMarkersHashMap.get(marker);

            TextView LocName = (TextView)v.findViewById(R.id.txtLocationName);
            TextView LocServiceDesc = (TextView)v.findViewById(R.id.txtServiceDescription);
            TextView LocAddress = (TextView)v.findViewById(R.id.txtLocationAddress);
            TextView LocDistance1= (TextView)v.findViewById(R.id.TextView01);
            LocName.setText(myMarker.getmLabel());
            LocServiceDesc.setText(myMarker.getmServiceDesc());
            LocAddress.setText(myMarker.getmAddress());
            LocDistance1.setText(myMarker.getDistance()+"Km");

            return v;

        }
    }
    /**
     * Uses fromPosition, toPosition and v2GetRouteDirection set by onMarkerClick. document is
     * written in the background and read in onPostExecute on the UI thread.
     */
    private class GetRouteTask extends AsyncTask<String, Void, String> {

        private ProgressDialog Dialog;
        /**
         * Stays "" when getDocument throws, so onPostExecute draws nothing.
         */
        String response = "";
        @Override
        protected String doInBackground(String... urls) {
            //Get All Route values
            try {
                // Requests the route in "driving" mode from the origin to the tapped marker.
                document =v2GetRouteDirection.getDocument(fromPosition, toPosition, "driving");
                response = "Success";
            } catch (Exception ex) {
                System.out.println(ex);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try{
                // Reads the field response, which holds the same value returned as result.
                if(response.equalsIgnoreCase("Success")){

                    ArrayList<LatLng> directionPoint = v2GetRouteDirection.getDirection(document);
                    // A blue line of width 10 through every route point, in order.
                    PolylineOptions rectLine = new PolylineOptions().width(10).color(Color.BLUE);

                    for(int i = 0 ; i < directionPoint.size() ; i++) {
                        rectLine.add(directionPoint.get(i));
                    }
                    mMap.addPolyline(rectLine);

                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "PaymentLocHome 4 :"+e, Toast.LENGTH_LONG).show();
            }
        }
    }
}
