/*
 * Shows the ringtone names saved as favourites and opens the player screen for a tapped one. The
 * names are read from the private "favorite" preferences set into the static
 * HomeScreen.set_ringname, then copied into arr_fav_ringname, which maps a list position back to a
 * name. A tap finds that name's index in HomeScreen's parallel arrays, shows a wait dialog, and
 * addshow opens Ringtone with the name, raw resource id and index. The inter counter makes every
 * fourth navigation wait 2000 ms and show the interstitial, when one is loaded. Remove-all empties
 * the store and restarts this activity.
 */
package com.example.ab.myringtoneapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class Favorite_Ringtone extends AppCompatActivity {

    Button btn_fr_removeall;
    ListView lv_fr_favorite;
    LinearLayout ll_fr_nodata;
    private AdView adView;
    int ringtone;
    /**
     * Static, so its contents outlive this activity; filled from the same set that is handed to
     * the adapter, and a tapped position is looked up here.
     */
    public static ArrayList<String> arr_fav_ringname = new ArrayList<>();
    /**
     * Starting at 1, the first three taps open Ringtone at once; the fourth (inter = 4) takes the
     * delayed ad path if an interstitial is loaded.
     */
    int inter = 1;
    int pos;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_ringtone);

        btn_fr_removeall = findViewById(R.id.btn_fr_removeall);
        lv_fr_favorite = findViewById(R.id.lv_fr_favorite);
        ll_fr_nodata = findViewById(R.id.ll_fr_nodata);

        adView = new AdView(this, Start_Activity.BANNERadS, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_favringtone);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        adView.loadAd();


        SharedPreferences favorite = getSharedPreferences("favorite",MODE_PRIVATE);
        // A null default means a set that was never written reads as null, which is kept apart
        // from a stored empty set below.
        HomeScreen.set_ringname = favorite.getStringSet("ringnames",null);

        // Null and empty both show the no-data layout instead of the list.
        if(HomeScreen.set_ringname != null && HomeScreen.set_ringname.size() != 0) {

            lv_fr_favorite.setVisibility(View.VISIBLE);
            ll_fr_nodata.setVisibility(View.INVISIBLE);
            arr_fav_ringname.clear();
            arr_fav_ringname.addAll(HomeScreen.set_ringname);
            ListAdapter adapter = new favorite_adapter(this, HomeScreen.set_ringname);
            lv_fr_favorite.setAdapter(adapter);
            ((BaseAdapter) adapter).notifyDataSetChanged();
        } else {
            ll_fr_nodata.setVisibility(View.VISIBLE);
            lv_fr_favorite.setVisibility(View.INVISIBLE);
        }

        // Hidden only when nothing was ever stored; an empty stored set, as remove-all writes,
        // leaves the button shown.
        if (HomeScreen.set_ringname == null){
            btn_fr_removeall.setVisibility(View.INVISIBLE);
        }


        btn_fr_removeall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both shared copies are replaced with empty ones, so code reading the static
                // fields sees no favourites.
                arr_fav_ringname = new ArrayList<>();
                HomeScreen.set_ringname = new HashSet<String>();
                SharedPreferences.Editor editor = getSharedPreferences("favorite",MODE_PRIVATE).edit();
                // Clear drops every key in the file; the empty set is then written back so later
                // reads get an empty set, not null. Commit writes synchronously, before the
                // restart below reads the store again.
                editor.clear();
                editor.putStringSet("ringnames",HomeScreen.set_ringname);
                editor.commit();

                // Finishing and starting this activity's own intent reruns onCreate on the emptied
                // store; the zero transitions hide the swap.
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);

            }
        });

        lv_fr_favorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Maps the tapped name to its index in HomeScreen's arrays, which gives its raw
                // resource id.
                int index = Arrays.asList(HomeScreen.ringname).indexOf(arr_fav_ringname.get(position));
                // Kept in a field because addshow, and its delayed Runnable, put it in the intent.
                ringtone = HomeScreen.ringtone[index];

                // The dialog is not cancelable, so no second tap can start while a delayed
                // navigation is pending. pos, the index in HomeScreen's arrays, is stored in a field
                // because addshow and its Runnable read it later.
                dialog = new ProgressDialog(Favorite_Ringtone.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                pos = index;
                addshow();

            }

        });
    }


    /**
     * Opens Ringtone for pos and ringtone, dismissing the dialog on every path and adding one to
     * inter on every path.
     */
    public void addshow() {
        if (Start_Activity.interstitialAd.isAdLoaded()) {
            // Example: with inter = 8 and an ad loaded, navigation waits 2000 ms and the ad
            // follows; with inter = 9 it goes at once.
            if ((inter % 4) == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Intent intent = new Intent(Favorite_Ringtone.this, Ringtone.class);
                        intent.putExtra("ringname", HomeScreen.ringname[pos]);
                        intent.putExtra("ringtone", ringtone);
                        intent.putExtra("position", pos);
                        startActivity(intent);
                        // Ringtone is started first, so the interstitial is shown over it.
                        Start_Activity.interstitialAd.show();

                        inter++;
                    }
                }, 2000);
            } else {
                dialog.dismiss();
                Intent intent = new Intent(Favorite_Ringtone.this, Ringtone.class);
                intent.putExtra("ringname", HomeScreen.ringname[pos]);
                intent.putExtra("ringtone", ringtone);
                intent.putExtra("position", pos);
                startActivity(intent);

                inter++;
            }

        }else{
            dialog.dismiss();
            Intent intent = new Intent(Favorite_Ringtone.this, Ringtone.class);
            intent.putExtra("ringname",HomeScreen.ringname[pos]);
            intent.putExtra("ringtone",ringtone);
            intent.putExtra("position",pos);
            startActivity(intent);

            inter++;
        }
    }


    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SharedPreferences favorite = getSharedPreferences("favorite",MODE_PRIVATE);
        // Reread each time the activity returns to the foreground, so the list matches what is
        // stored.
        HomeScreen.set_ringname = favorite.getStringSet("ringnames",null);

        // Only null shows the no-data layout here; an empty set takes the else branch and sets an
        // adapter with nothing in it.
        if(HomeScreen.set_ringname == null)
        { lv_fr_favorite.setVisibility(View.INVISIBLE);
            ll_fr_nodata.setVisibility(View.VISIBLE);
        }
        else {
            arr_fav_ringname.clear();
            arr_fav_ringname.addAll(HomeScreen.set_ringname);
            ListAdapter adapter = new favorite_adapter(this, HomeScreen.set_ringname);
            lv_fr_favorite.setAdapter(adapter);
        }
    }
}
