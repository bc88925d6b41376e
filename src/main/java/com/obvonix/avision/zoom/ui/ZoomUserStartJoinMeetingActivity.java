/*
 * Shows the Zoom meeting for one class and lets the user join it. It reads class details from the
 * launching intent, posts the video id to the credentials endpoint with Volley, and turns the
 * reply into a single list item. That item starts Zoom SDK initialization. The adapter is attached
 * at once if the SDK is already initialized, otherwise from the initialization callback on
 * success. The join button joins with the item's id and password under the user's profile name.
 */
package com.obvonix.avision.zoom.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.zoom.SimpleZoomUIDelegate;
import com.obvonix.avision.zoom.adapter.ZoomMeetingListAdapter;
import com.obvonix.avision.zoom.initsdk.InitAuthSDKCallback;
import com.obvonix.avision.zoom.initsdk.InitAuthSDKHelper;
import com.obvonix.avision.zoom.interfaces.OnZoomMeetingClickListener;
import com.obvonix.avision.zoom.model.ZoomDtlsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import us.zoom.sdk.CustomizedMiniMeetingViewSize;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;

/**
 * Acts as its own SDK initialization callback and meeting listener, so both kinds of result arrive
 * in the methods at the end of this class.
 */
public class ZoomUserStartJoinMeetingActivity extends AppCompatActivity implements InitAuthSDKCallback, MeetingServiceListener {

    private TextView tv_no_meetings;
    private ProgressBar pb_loader;
    private RecyclerView meeting_list_rcv;
    private ZoomMeetingListAdapter adapter;

    private Toolbar toolbar;
    private RequestQueue requestQueue;


    /**
     * Read once from the intent extras; video_id is posted to the server, and the other three
     * label the list row.
     */
    private String video_id, video_class_name, video_class_time, video_class_date;


    /**
     * Null until registerZoom runs, which is why setMiniWindows checks it first.
     */
    private ZoomSDK zoomSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_user_start_join_meeting);

        initComponent();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (zoomSDK != null && zoomSDK.isInitialized()) {
            zoomSDK.getMeetingService().removeListener(this);
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void initComponent() {
        tv_no_meetings = findViewById(R.id.tv_no_meetings);
        pb_loader = findViewById(R.id.pb_loader);
        meeting_list_rcv = findViewById(R.id.meeting_list_rcv);

        toolbar = findViewById(R.id.toolbar);

        // Missing extras are treated as an empty bundle; a missing key gives null, and checkParams
        // sends a null video_id as an empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }

        video_id = bundle.getString("video_id");
        video_class_name = bundle.getString("video_class_name");
        video_class_time = bundle.getString("video_class_time");
        video_class_date = bundle.getString("video_class_date");

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        getSupportActionBar().setTitle("Zoom Meetings");

        requestQueue = Volley.newRequestQueue(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getMeetingList();
    }

    private void getMeetingList() {
        // A fresh list per request; the success path adds exactly one item.
        ArrayList<ZoomDtlsItem> arrayList = new ArrayList<>();
        pb_loader.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.ZOOM_CREDENTIALS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Hidden first so the spinner goes away whether parsing succeeds, the
                        // status is not 200, or an exception is thrown.
                        pb_loader.setVisibility(View.GONE);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            // Any status other than "200" shows the no-meetings text and builds no
                            // list.
                            if (status.equalsIgnoreCase("200")) {
                                tv_no_meetings.setVisibility(View.GONE);

                                JSONObject jsonObject1 = jsonObject.getJSONObject("zoom_credntials");

                                // Credentials come from the server; date, time and class are
                                // copied from the intent extras, so the row shows what the caller
                                // passed in.
                                ZoomDtlsItem item = new ZoomDtlsItem();
                                item.setJwtToken(jsonObject1.getString("token"));
                                item.setZoomId(jsonObject1.getString("meeting_id"));
                                item.setZoomPassword(jsonObject1.getString("password"));

                                item.setZoomDate(video_class_date);
                                item.setZoomTime(video_class_time);
                                item.setClassOrYear(video_class_name);

                                arrayList.add(item);


                                setListAdapter(arrayList);

                            } else {
                                tv_no_meetings.setVisibility(View.VISIBLE);

                            }

                        } catch (Exception e) {
                            // A missing key or a body that is not JSON lands here and shows the
                            // empty-state text.
                            tv_no_meetings.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb_loader.setVisibility(View.GONE);
                tv_no_meetings.setVisibility(View.VISIBLE);

            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                params.put("video_id", video_id);


                return checkParams(params);
            }

            // Volley rejects null values, so replace them with empty strings
            private Map<String, String> checkParams(Map<String, String> map) {
                // Replacing the value of a key already present is not a structural change, so the
                // HashMap iteration does not throw ConcurrentModificationException.
                for (Map.Entry<String, String> pairs : map.entrySet()) {
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };
        AppWebService.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void setListAdapter(ArrayList<ZoomDtlsItem> arrayList) {

        // Stored in the shared Const field before registerZoom runs; get(0) relies on the one item
        // getMeetingList adds.
        Const.JWT_TOKEN_ZOOM = arrayList.get(0).getJwtToken();

        registerZoom();

        // The click callback indexes the same list the adapter displays, using the position the
        // adapter stored in the button tag.
        adapter = new ZoomMeetingListAdapter(this, arrayList, new OnZoomMeetingClickListener() {
            @Override
            public void onMeetingJoinClick(int position) {
                joinMeeting(arrayList.get(position));
            }
        });
        // If the SDK was already initialized the list is shown now; otherwise
        // onZoomSDKInitializeResult attaches this adapter on success, and on failure the list
        // stays empty.
        if (zoomSDK.isInitialized()) {
            meeting_list_rcv.setAdapter(adapter);

        }


    }

    private void joinMeeting(ZoomDtlsItem zoomDtlsItem) {
        ZoomSDK.getInstance().getSmsService().enableZoomAuthRealNameMeetingUIShown(true);

        JoinMeetingParams params = new JoinMeetingParams();
        // Prepare the join meeting parameters
        params.displayName = Const.PROFILENAME;
        // The item's zoomId is used as the meeting number and zoomPassword as its password; the
        // display name comes from Const.PROFILENAME.
        params.meetingNo = zoomDtlsItem.getZoomId();
        params.password = zoomDtlsItem.getZoomPassword();
        JoinMeetingOptions opts = new JoinMeetingOptions();
        ZoomSDK.getInstance().getMeetingService().joinMeetingWithParams(this, params, opts);
    }


    private void registerZoom() {
        // Passes this activity both as the context and as the callback that receives
        // onZoomSDKInitializeResult.
        InitAuthSDKHelper.getInstance().initSDK(this, this);
        zoomSDK = ZoomSDK.getInstance();
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(getResources().getString(R.string.app_name), "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // On failure the loader is hidden and both codes are shown, but no adapter is attached.
        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
            pb_loader.setVisibility(View.GONE);

            Toast.makeText(this, "Failed to initialize Zoom SDK. Error: " + errorCode + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
        } else {

            // Zoom Minimize Status
            ZoomSDK.getInstance().getZoomUIService().enableMinimizeMeeting(true);
            ZoomSDK.getInstance().getZoomUIService().setMiniMeetingViewSize(new CustomizedMiniMeetingViewSize(0, 0, 360, 540));
            setMiniWindows();

            ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(false);
            ZoomSDK.getInstance().getMeetingSettingsHelper().enableShowMyMeetingElapseTime(true);

            // Registers this activity so onMeetingStatusChanged receives meeting status updates.
            ZoomSDK.getInstance().getMeetingService().addListener(this);

            pb_loader.setVisibility(View.GONE);
            Toast.makeText(this, "Initialize Zoom SDK successfully.", Toast.LENGTH_LONG).show();
            // Attaches the adapter built in setListAdapter, which makes the meeting row visible.
            meeting_list_rcv.setAdapter(adapter);

        }
    }

    private void setMiniWindows() {
        if (null != zoomSDK) {
            // The delegate is installed only when the SDK's default meeting UI is in use, not a
            // customized one.
            if (zoomSDK.isInitialized() && !zoomSDK.getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()) {
                ZoomSDK.getInstance().getZoomUIService().setZoomUIDelegate(new SimpleZoomUIDelegate() {
                    @Override
                    public void afterMeetingMinimized(Activity activity) {
                        Intent intent = new Intent(activity, ZoomUserStartJoinMeetingActivity.class);
                        // REORDER_TO_FRONT brings an existing instance of this activity in the
                        // task to the front instead of stacking a new one, so the list returns
                        // after the meeting is minimized.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(intent);

                    }
                });
            }
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {

    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        // Status changes are only logged with both error codes; no UI reacts to them.
        Log.d(getString(R.string.app_name), "onMeetingStatusChanged " + meetingStatus + ":" + errorCode + ":" + internalErrorCode);

    }
}
