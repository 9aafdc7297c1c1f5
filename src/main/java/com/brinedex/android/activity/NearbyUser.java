/*
 * Lists users near the device's last known location in a NearbyUserAdapter and lets the user
 * switch between everyone, men and women through an action sheet. Loading needs a city from
 * LocationInfo: if one is known at start the list loads at once. Otherwise a waiting dialog is
 * shown and the activity registers with the application as a ToggleListener until onToggle(true)
 * arrives. Tapping a row opens PersonalCenter for that user.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.adapter.NearbyUserAdapter;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.NearbyUser3;
import com.brinedex.android.widget.ActionSheet;
import com.brinedex.core.ui.LoginRequiredActivity;

import java.util.List;

public class NearbyUser extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ToggleListener {

    private ListView listView;
    NearbyUserAdapter nearbyAdapter;
    private ImageButton backButton;
    private ImageButton moreButton;
    private TextView titleView;
    private boolean isWaitingLocation;
    private LoadingDialog loadingDialog;
    
    /**
     * Type of the list on screen; it starts at 0, which is also the type both start-up loads
     * request.
     */
    private int currentType = 0;

    final void loadNearby(String title, int type)
    {
        if(LocationInfo.hasCity())
        {
            // A request for the type already shown is ignored, so choosing type 0 right after
            // start does not reload.
            if(currentType != type)
            {
                currentType = type;
                // The adapter is handed null to drop the old rows before the new type loads.
                nearbyAdapter.replaceItems((List) null);
                nearbyAdapter.loadNearby(
                        LocationInfo.getLatitude(), LocationInfo.getLongitude(),
                        type);
                titleView.setText(title);
            }
        } else
        {
            // Without a city nothing loads and currentType keeps its old value, so the same choice
            // can be retried later.
            Toast.makeText(this, "正在定位", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onToggle(boolean toggle)
    {
        // Acts only while waiting. The dialog exists only in that case, because it is created in
        // the same branch of onCreate that sets isWaitingLocation.
        if(isWaitingLocation && toggle)
        {
            loadingDialog.dismiss();
            isWaitingLocation = false;
            // Loads type 0, matching currentType's start value.
            nearbyAdapter.loadNearby(LocationInfo.getLatitude(), LocationInfo.getLongitude(),
                    0);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
        default:
            return;

        case R.id.ibtBack:
            onBackPressed();
            break;

        case R.id.ibtMoreChoice:
            ActionSheet.show(this, "", new String[] {
                "附近的人", "附近的GG", "附近的MM"
            }, null, new NearbyUserPickerListener(this));
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_nearby_user);
        listView = (ListView)findViewById(R.id.listview);
        titleView = (TextView)findViewById(R.id.tvTitle);
        backButton = (ImageButton)findViewById(R.id.ibtBack);
        moreButton = (ImageButton)findViewById(R.id.ibtMoreChoice);
        // A cache color hint of 0 makes the list's scrolling background transparent.
        listView.setCacheColorHint(0);
        nearbyAdapter = new NearbyUserAdapter(this);
        listView.addFooterView(nearbyAdapter.createFooterView());
        listView.setAdapter(nearbyAdapter);
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        nearbyAdapter.showSearchingHint();
        // Starts a load with the coordinates known now, only when a city is already known.
        if(LocationInfo.hasCity())
        {
            nearbyAdapter.loadNearby(LocationInfo.getLatitude(), LocationInfo.getLongitude(),
                    0);
        }

        titleView.setText("附近的人");
        if(LocationInfo.hasCity())
        {
            // isWaitingLocation is still false here, so this call does nothing; the load above has
            // already run.
            onToggle(true);
        } else
        {
            isWaitingLocation = true;
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setTips("正在获取位置信息");
            loadingDialog.show();
            CszbApp app = (CszbApp)getApplication();
            // Makes this activity the application's listener so that onToggle can end the wait.
            app.setListener(this);
        }
        
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // getItem may return null; such taps are ignored.
        NearbyUser3 user = (NearbyUser3)nearbyAdapter.getItem(position);
        if(user != null)
        {
            Intent intent = new Intent(this, PersonalCenter.class);
            intent.putExtra("USER_ID", user.getUserId());
            startActivity(intent);
        }
    }
}
