/*
 * Map screen that shows nearby agents of the type passed in the "agentType" intent extra. Setup
 * runs only when Google Play services reports SUCCESS. Each location fix from GPSUtil stores the
 * coordinates and sends a new nearby-agent request. Each agent in a successful response becomes a
 * marker whose icon depends on its POI type. mHashMap links each marker to its agent for the
 * custom info window and the tap-to-call handler.
 */
package com.skt.tservice.message;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.skt.tservice.R;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.msg.model.ResAroundAgent;
import com.skt.tservice.network.common_model.msg.model.ResAroundAgentList;
import com.skt.tservice.network.protocol.ProtocolAroundAgentList;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.GPSUtil;
import com.skt.tservice.util.LogUtils;

import java.util.HashMap;
import java.util.List;

public class SearchAroundAgentActivity extends FragmentActivity implements GPSUtil.GPSListener,GoogleMap.InfoWindowAdapter {
	
	public static final String LOG_TAG = SearchAroundAgentActivity.class.getSimpleName();
	private GoogleMap mGoogleMap = null;
	
	/**
	 * The default coordinates are also the starting current position; the my-position button
	 * treats these exact values as "no fix yet", so both must stay in step.
	 */
	private LatLng defSeoul = new LatLng(37.566535, 126.977969);
	private double mCurrLatitude = 37.566535;    
	private double mCurrLongitude = 126.977969;
	private TServiceTitleBar mTitlebar = null;
	private Button mMyPosition = null;
	private TextView mGoTworld = null;
	List<ResAroundAgentList> mAgentList = null;
	/**
	 * Set to this only when Play services is available; used to start the call activity.
	 */
	SearchAroundAgentActivity mInstance = null;
	private String mAgentType;
	/**
	 * Filled by each successful response and read by getInfoWindow and the info-window click
	 * handler.
	 */
	HashMap<Marker,ResAroundAgentList> mHashMap = new HashMap<Marker,ResAroundAgentList>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_around_agent_activity);
		ViewGroup root = (ViewGroup)findViewById(android.R.id.content);
		FontUtil.getInstance(getApplicationContext()).setCustomTypeFont(root);
		// Everything below, including the location request, runs only when the status is SUCCESS.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		
		if (status == ConnectionResult.SUCCESS) {
			mInstance = this;
			mTitlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
	        mTitlebar.setSubPageEnable(true, "내주변 지도보기", false, null, this);
	        
	        mGoTworld = (TextView)findViewById(R.id.tvGoTworld);
	        mGoTworld.setText(Html.fromHtml("<font color='#0000ff'><u>T world</u></font>"));
	        mGoTworld.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	ApplicationUtils.startTstoreApplication(SearchAroundAgentActivity.this, "Com.sktelecom.minit", 1);
	            }
	        });
	        
	        mMyPosition = (Button)findViewById(R.id.btMyPosition);
	        mMyPosition.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {	
	            	// still at the default position means no location fix was received
	            	if( (mCurrLatitude == 37.566535) && (mCurrLongitude == 126.977969) ) {
	                    Toast.makeText(getApplicationContext(), "내 위치 조회 실패", Toast.LENGTH_SHORT).show();
	            	}
	            	else {
	                    LatLng myPos= new LatLng(mCurrLatitude,mCurrLongitude);
	             	   	// Jumps to zoom 15 at the position, then animates a zoom to 15 over 2000
	             	   	// ms.
	             	   	mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myPos, 15));
	             	   	mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
	            	}
	            }
	        });
	        	
	        mGoogleMap = ((SupportMapFragment) getSupportFragmentManager()
	                .findFragmentById(R.id.map)).getMap();
	        
	        mAgentType = getIntent().getStringExtra("agentType");
	        LogUtils.d(LOG_TAG, "agentType : "+mAgentType);
	        
	        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defSeoul, 15));
	        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
	        mGoogleMap.setInfoWindowAdapter(this);
	        // The location dot is shown, but the built-in button is hidden in favour of the custom
	        // mMyPosition button.
	        mGoogleMap.setMyLocationEnabled(true);
	        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
	        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
	        // Fixes arrive through onLocationChanged, which triggers the agent request.
	        GPSUtil.getCurrentLocation(this, this);
	        
	        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker marker) {
					marker.showInfoWindow();
					// Returning true consumes the tap so the map's default handling is skipped;
					// the info window is opened explicitly above.
					return true;
				}
			});
	        
	        mGoogleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				
				@Override
				public void onInfoWindowClick(Marker marker) {
					ResAroundAgentList item = mHashMap.get(marker);
					// A call is started only when the agent has a non-empty number; ACTION_CALL
					// dials directly with the tel: URI.
					if (item.resAgentTelNumber != null&& item.resAgentTelNumber.length()!=0 ) {
						mInstance.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ item.resAgentTelNumber)));
					}
				}
			});
		}  
	}

	@Override
	public void onLocationChanged(Location location) {
		mCurrLatitude = location.getLatitude();
		mCurrLongitude = location.getLongitude();
        LogUtils.d(LOG_TAG, "latitude : "+mCurrLatitude+" longitude : "+mCurrLongitude);
        reqProtocolAroundAgent(mCurrLatitude,mCurrLongitude,mAgentType);
	}

	@Override
	public void onNotAvailableProvider() {
		LogUtils.d(LOG_TAG, "onProviderDisabled");
	}

	@Override
	public void onProviderDisabled(String provider) {
		LogUtils.d(LOG_TAG, "onProviderDisabled");		
	}

	@Override
	public void onProviderEnabled(String provider) {
		LogUtils.d(LOG_TAG, "onProviderEnabled");	
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		LogUtils.d(LOG_TAG, "onStatusChanged");
	}
	
	/**
	 * A new protocol object is created for each request.
	 */
	private void reqProtocolAroundAgent(double latitude,double longitude,String agentType) {
		ProtocolAroundAgentList protoclAAL = new ProtocolAroundAgentList();
		protoclAAL.request(this,latitude,longitude,agentType,mAroundAgentListener,null);
	}

	private ProtocolObjectResponseListener<ResAroundAgent> mAroundAgentListener = new ProtocolObjectResponseListener<ResAroundAgent>() {
		@Override
		public int OnResultSuccess(int msgID,ResAroundAgent resObject) {
			// Latitude and longitude arrive as strings and must parse as numbers for
			// Double.valueOf; a null list adds no markers and leaves the camera where it is.
			mAgentList = resObject.allAgentList;
			if(resObject.allAgentList != null) {
				for (ResAroundAgentList item :mAgentList) {
					LogUtils.d(LOG_TAG, item.resAgentAddress);
					LogUtils.d(LOG_TAG, item.resAgentName);
					LogUtils.d(LOG_TAG, item.resAgentTelNumber);
					LogUtils.d(LOG_TAG, item.resAgentLatitude);
					LogUtils.d(LOG_TAG, item.resAgentLongitude);
					LatLng loc = new LatLng(Double.valueOf(item.resAgentLatitude), Double.valueOf(item.resAgentLongitude));
					MarkerOptions marker = new MarkerOptions().position(loc);
					marker.icon(BitmapDescriptorFactory.fromResource(getResidByPoiType(item.resPOIType)));
					Marker m = mGoogleMap.addMarker(marker);
					mHashMap.put(m,item);
				}
				// After the markers are placed, the camera recentres on the current position at
				// zoom 15.
				mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrLatitude,mCurrLongitude), 15));
			}
			return 0;
		}
		
		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			return 0;
		}
		
		@Override
		public int OnRequestFailed() {
			return 0;
		}
	};

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		ResAroundAgentList item = mHashMap.get(marker);
		View v  = getLayoutInflater().inflate(R.layout.map_agent_popup_window_layput, null);
		TextView address = (TextView)v.findViewById(R.id.tvAddress);
		TextView tel = (TextView)v.findViewById(R.id.tvTelNum);
		TextView agentName = (TextView)v.findViewById(R.id.tvAgentName);
		address.setText(item.resAgentAddress);
		address.setTypeface(FontUtil.getInstance(this).getTypeface());
		tel.setText(item.resAgentTelNumber);
		tel.setTypeface(FontUtil.getInstance(this).getTypeface());
		agentName.setText(item.resAgentName);
		agentName.setTypeface(FontUtil.getInstance(this).getTypeface());
		return v;
	}
	
	/**
	 * "0" maps to the AS pin and "1" to the branch pin; "2", null and any other value use the
	 * agency pin, so "3" also gives map_pin_agency.
	 */
	private int getResidByPoiType(String poiType) {
		int resId = R.drawable.map_pin_agency; 
		if(poiType != null) {
			if(poiType.equals("0")) {
				resId = R.drawable.map_pin_as;			
			} else if(poiType.equals("1")) {
				resId = R.drawable.map_pin_branch;
			} else if(poiType.equals("2")) {
				resId = R.drawable.map_pin_agency;
			}
		}
		return resId;
	}
	
}
