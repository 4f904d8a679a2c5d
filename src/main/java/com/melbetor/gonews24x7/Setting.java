/*
 * Lets the user choose whether downloads use Wi-Fi only or any connection, and shows the device
 * id. The choice is stored in the NETWORK_STATE shared preference as "WIFI" or "BOTH". onCreate
 * binds the views and shows the stored value on the radio buttons before it starts listening for
 * changes. Closing through onCrossedClicked compares the stored choice with the current
 * connectivity and, when they agree, asks the shared Utils to go on with pending downloads before
 * finishing.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class Setting extends Activity {

    RadioButton RB_mobile_data,RB_wifi,RB_both;
    RadioGroup RG_newtowrk;
    TextView device_id;
    OffLineDownloadPage offLineDownloadPage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_for_wifi);
        initialise();

        // The stored value is applied before the listener is registered, so setting the initial
        // check writes nothing back.
        String networkState = Utils.getSharePreferenceData(this, "NETWORK_STATE");
        setNetworkState(networkState);
        device_id.setText("DeviceId ="+SplashScreen._utils.UniqueID);

        RG_newtowrk.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The mobile button stores "BOTH", not a mobile-only value, so only "WIFI" and
                // "BOTH" are written here.
                switch (checkedId)
                {
                    case  R.id.rb_wifi:
                        try {


                                Utils.setDataOnSharedPreference(Setting.this, "NETWORK_STATE", "WIFI");

                                Toast.makeText(Setting.this, "wifi", Toast.LENGTH_SHORT).show();

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_mobile_data:
                        try {

                                Utils.setDataOnSharedPreference(Setting.this, "NETWORK_STATE", "BOTH");

                            Toast.makeText(Setting.this, "mobile", Toast.LENGTH_SHORT).show();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });;


    }

    public void setNetworkState(String state)
    {
        // Lower-cased so the stored "WIFI" or "BOTH" matches the cases below; "mobile data" and
        // "both" both check the mobile radio, and an unknown value leaves the radios as laid out.
        String state_in_lowerCase = state.toLowerCase();
        try{
            switch (state_in_lowerCase){
                case "mobile data":{
                    try{
                        RB_wifi.setChecked(false);
                        RB_mobile_data.setChecked(true);

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
                case "wifi":{
                    try{
                        RB_wifi.setChecked(true);
                        RB_mobile_data.setChecked(false);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
                }

                case "both":{
                    try{
                        RB_wifi.setChecked(false);
                        RB_mobile_data.setChecked(true);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }catch(Exception ex){
            ex.toString();
        }
    }

    public void onCrossedClicked(View Crossed){

        try{
            // Pending downloads resume when the stored value equals this connectivity string
            // ignoring case, or is "BOTH"; the screen finishes in either case.
            String currentNetworkState = NetworkUtil.getConnectivityStatusString(Setting.this);

            if(Utils.getSharePreferenceData(this, "NETWORK_STATE").equalsIgnoreCase(currentNetworkState) ||
                    Utils.getSharePreferenceData(this, "NETWORK_STATE").equalsIgnoreCase("BOTH")){
                try{
                    if (SplashScreen._utils == null)
                    {
                        SplashScreen._utils = new Utils(Setting.this);
                    }
                    SplashScreen._utils.pendingStateOfDownloading(Setting.this);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
            finish();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, or every lookup returns null.
     */
    public void initialise(){

        try{
            RB_mobile_data = (RadioButton)findViewById(R.id.rb_mobile_data);
            RB_wifi = (RadioButton)findViewById(R.id.rb_wifi);
            RG_newtowrk = (RadioGroup)findViewById(R.id.rg_network);
            device_id = (TextView)findViewById(R.id.device_id);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
