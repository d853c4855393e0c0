/*
 * Main ringtone list screen, and owner of the static data the favourites screen reads. Two
 * parallel static arrays map an index to a raw resource id and a display name, and set_ringname
 * holds the favourite names loaded from the private "favorite" preferences. On create and on
 * restart the stored set decides whether the favourites button or the "no data" button is shown. A
 * list tap or the favourites button shows a non-cancelable wait dialog, then opens Ringtone or
 * Favorite_Ringtone, with an interstitial after a 2000 ms delay when one is loaded; for list taps
 * the inter counter limits this to every fourth opening. Back asks for confirmation before
 * leaving.
 */
package com.example.ab.myringtoneapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

public class HomeScreen extends AppCompatActivity {

    TextView tv_hs_title;
    Button btn_hs_fav, btn_hs_unfav, btn_hs_menu;
    ListView lv_hs_ringtones;
    /**
     * Index i here and in ringname describes the same tone; both hold 33 entries, and a list
     * position or the "position" extra indexes them directly.
     */
    public static Integer[] ringtone = {
            R.raw.instrumental_1, R.raw.instrumental_2,
            R.raw.instrumental_3, R.raw.instrumental_4, R.raw.instrumental_5, R.raw.instrumental_6,
            R.raw.instrumental_7, R.raw.instrumental_8, R.raw.instrumental_9, R.raw.instrumental_10,R.raw.instrumental_11, R.raw.instrumental_12,
            R.raw.instrumental_13, R.raw.instrumental_14, R.raw.instrumental_15, R.raw.instrumental_16,
            R.raw.instrumental_17, R.raw.instrumental_18, R.raw.instrumental_19, R.raw.instrumental_20,R.raw.instrumental_21, R.raw.instrumental_22,
            R.raw.instrumental_23, R.raw.instrumental_24, R.raw.instrumental_25, R.raw.instrumental_26,
            R.raw.instrumental_27, R.raw.instrumental_28, R.raw.instrumental_29, R.raw.instrumental_30,R.raw.instrumental_31, R.raw.instrumental_32,
            R.raw.instrumental_33

    };

    /**
     * These names are also the values stored as favourites, and Favorite_Ringtone looks a stored
     * name up here to get back its index.
     */
    public static String[] ringname = {
            "Instrumental 1", "Instrumental 2", "Instrumental 3",
            "Instrumental 4", "Instrumental 5", "Instrumental 6","Instrumental 7", "Instrumental 8", "Instrumental 9",
            "Instrumental 10", "Instrumental 11","Instrumental 12","Instrumental 13", "Instrumental 14", "Instrumental 15","Instrumental 16","Instrumental 17",
            "Instrumental 18", "Instrumental 19", "Instrumental 20","Instrumental 21",
            "Instrumental 22","Instrumental 23", "Instrumental 24","Instrumental 25","Instrumental 26","Instrumental 27","Instrumental 28", "Instrumental 29","Instrumental 30",
            "Instrumental 31","Instrumental 32","Instrumental 33"
    };

    /**
     * Shared with Favorite_Ringtone; each screen reassigns it from the preferences store rather
     * than updating it in place.
     */
    public static Set<String> set_ringname = new HashSet<>();

    private com.facebook.ads.AdView adView;
    /**
     * pos is kept in a field because the delayed Runnable reads it; inter counts list openings for
     * the ad rule.
     */
    int pos,inter = 0;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        tv_hs_title = findViewById(R.id.tv_hs_title);
        lv_hs_ringtones = findViewById(R.id.lv_hs_ringtones);
        btn_hs_fav = findViewById(R.id.btn_hs_fav);
        btn_hs_unfav = findViewById(R.id.btn_hs_unfav);
        btn_hs_menu = findViewById(R.id.btn_hs_menu);

        adView = new com.facebook.ads.AdView(this, Start_Activity.BANNERadS, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_home);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        SharedPreferences favorite = getSharedPreferences("favorite",MODE_PRIVATE);
        // The empty-set default means the value is not null here, unlike in onRestart.
        set_ringname = favorite.getStringSet("ringnames",new HashSet<String>());

        // Exactly one of the two buttons is visible: favourites when at least one name is stored,
        // the "no data" button otherwise.
        if (set_ringname == null || set_ringname.size() == 0) {
            btn_hs_fav.setVisibility(View.INVISIBLE);
            btn_hs_unfav.setVisibility(View.VISIBLE);
        }else if (set_ringname != null || set_ringname.size() != 0) {
            btn_hs_fav.setVisibility(View.VISIBLE);
            btn_hs_unfav.setVisibility(View.INVISIBLE);
        }

        btn_hs_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Anchored to the menu button, so the popup opens next to it.
                PopupMenu popup = new PopupMenu(HomeScreen.this, btn_hs_menu);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.ringtone_menu, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Each of the three items opens a web page with ACTION_VIEW; any other id
                        // falls through and is still reported as handled.
                        switch (item.getItemId()) {

                            case R.id.rateus:

                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app");

                                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent1);

                                return true;

                            case R.id.moreapps:

                                Uri uri1 = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev");

                                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri1);
                                startActivity(intent2);
                                return true;

                            case R.id.privacypolicy:
                                Uri uri2 = Uri.parse("https://privacy.example/policy/");

                                Intent intent3 = new Intent(Intent.ACTION_VIEW, uri2);
                                startActivity(intent3);
                                return true;
                        }
                        return true;
                    }
                });

                popup.show();
            }
        });


        btn_hs_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not cancelable, so the 2000 ms wait in addshowfav cannot be interrupted. Every
                // path there dismisses the dialog.
                dialog = new ProgressDialog(HomeScreen.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshowfav();

            }
        });

        btn_hs_unfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown by the "no data" button, which is visible only when no favourites are
                // stored.
                Toast toast = Toast.makeText(HomeScreen.this, "There Is No Data..", Toast.LENGTH_LONG);
                View view = toast.getView();

                //To change the Background of Toast
                view.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
                TextView text = view.findViewById(android.R.id.message);
                //Text color of the Toast message
                text.setTextColor(Color.parseColor("#ffffff"));
                toast.show();


            }
        });

        // The adapter gets both arrays, so row i shows the tone and name at index i.
        ListAdapter adapter = new homescreen_adapter(this, ringtone, ringname);
        lv_hs_ringtones.setAdapter(adapter);


        lv_hs_ringtones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dialog = new ProgressDialog(HomeScreen.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();

                // Saved before branching because the Runnable reads it up to 2000 ms later.
                pos = position;

                // Example: inter = 0 with an ad loaded takes the delayed ad path and leaves inter
                // = 1; taps at 1, 2 and 3 open at once, and the tap at 4 tries the ad again.
                if((inter % 4) == 0) {
                    if (Start_Activity.interstitialAd.isAdLoaded()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Intent intent = new Intent(HomeScreen.this, Ringtone.class);
                                intent.putExtra("ringname", ringname[pos]);
                                intent.putExtra("ringtone", ringtone[pos]);
                                intent.putExtra("position", pos);
                                startActivity(intent);
                                Start_Activity.interstitialAd.show();
                                inter++;
                            }
                        }, 2000);
                    }else {
                        // inter is not increased on this path, so each following tap checks again
                        // until an ad is loaded.
                        dialog.dismiss();
                        Intent intent = new Intent(HomeScreen.this, Ringtone.class);
                        intent.putExtra("ringname", ringname[pos]);
                        intent.putExtra("ringtone", ringtone[pos]);
                        intent.putExtra("position", pos);
                        startActivity(intent);
                    }
                }else {
                    dialog.dismiss();
                    Intent intent = new Intent(HomeScreen.this, Ringtone.class);
                    intent.putExtra("ringname", ringname[pos]);
                    intent.putExtra("ringtone", ringtone[pos]);
                    intent.putExtra("position", pos);
                    startActivity(intent);
                    inter++;
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Destroying the banner before super releases it with this activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Unlike list taps, no counter is used: the interstitial follows every opening of the
     * favourites screen while one is loaded.
     */
    public void addshowfav(){
        if (Start_Activity.interstitialAd.isAdLoaded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    Intent intent = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                    startActivity(intent);
                    // Favorite_Ringtone is started first, so the ad appears over it.
                    Start_Activity.interstitialAd.show();

                }
            }, 2000);

        }else{
            dialog.dismiss();

            // Here this is the activity itself, because the code is outside any anonymous class.
            Intent intent= new Intent(this,Favorite_Ringtone.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SharedPreferences favorite = getSharedPreferences("favorite",MODE_PRIVATE);
        // The default is null here, so the null test below matters on this path.
        set_ringname = favorite.getStringSet("ringnames",null);

        // Same toggle as in onCreate, so the buttons follow any change made to the store while
        // this screen was stopped.
        if (set_ringname == null || set_ringname.size() == 0){
            btn_hs_fav.setVisibility(View.INVISIBLE);
            btn_hs_unfav.setVisibility(View.VISIBLE);
        }
        else if (set_ringname != null || set_ringname.size() != 0) {
            btn_hs_fav.setVisibility(View.VISIBLE);
            btn_hs_unfav.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder  builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must pick Yes or No.
        builder.setMessage("Are you sure you want to exit?")
                .setIcon(R.drawable.exit)
                .setTitle("Exit App")
                .setCancelable(false)
                .setPositiveButton("Yes", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Yes opens the exit screen, then finishes this activity so it is
                                // removed from the back stack.
                                Intent intent = new Intent(HomeScreen.this, exit.class);
                                startActivity(intent);

                                finish();
                            }
                        })


                .setNegativeButton("No", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // No only closes the dialog and stays on this screen.
                                dialog.cancel();
                            }
                        });

        // Create the alert dialog using alert dialog builder
        AlertDialog alert = builder.create();
        // Finally, display the alert dialog
        alert.show();

    }
}
