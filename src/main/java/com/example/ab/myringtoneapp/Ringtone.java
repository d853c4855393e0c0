/*
 * Shows one instrumental ringtone on its own screen. It reads the ringtone's name, raw resource id
 * and list position from the launching intent, previews the sound with a MediaPlayer and a
 * circular progress ring, and lets the user favourite, share, download or set it as the phone
 * ringtone. The position, 0 to 32, picks instrumental_1 through instrumental_33 in three parallel
 * if-chains: one gives the resource stream for sharing, one the android.resource uri used for
 * duration and copying, and one the file name under external storage. Favourites are kept as a
 * string set under "ringnames" in the "favorite" preferences, mirrored in the static list
 * arr_fav_ringname and in HomeScreen.set_ringname, and each add or remove rewrites the stored set.
 * The set and download buttons store a mode string in menu before calling setRingtone, which
 * copies the sound to external storage and then branches on that string.
 */
package com.example.ab.myringtoneapp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

public class Ringtone extends AppCompatActivity{
    /**
     * Static, so the favourite names outlive a single screen and are shared by every instance in
     * the process; onCreate and both favourite buttons keep it in step with the stored set.
     */
    public static ArrayList<String> arr_fav_ringname=new ArrayList<>();
    LinearLayout ll_ring_fav,ll_ring_unfav,ll_ringtone_set,ll_ringtone_share,ll_ringtone_download;
    ImageView iv_ring_play,iv_ring_pause,iv_ring_close;
    /**
     * ringtone is the raw resource id from the intent that playSong plays. millSecond is the track
     * length in milliseconds, and seconds is its whole-second part, shown in tv_ring_time and used
     * to time the progress ring.
     */
    int ringtone, seconds,millSecond;
    TextView tv_ring_name,tv_ring_time,tv_ring_ringdetail;
    /**
     * action holds "play" or "pause" for playSong, and menu holds "setasringtone" or "download"
     * for setRingtone; each is assigned right before the call that reads it.
     */
    String ringname,action,packagename,menu,durationStr;
    /**
     * Index from the intent, defaulting to 0; values 0 to 32 select instrumental_1 to
     * instrumental_33, so 4 selects instrumental_5.
     */
    int position;
    /**
     * Starts as an unprepared player so close, back and onDestroy have an object to call even
     * before the first play; playSong replaces it on each play.
     */
    MediaPlayer mp = new MediaPlayer();
    private AdView adView;
    /**
     * android.resource uri of the selected sound. It is built in onCreate and reused by
     * setRingtone both for the copy and for the fallback notification setting.
     */
    Uri uri;
    CircularProgressBar circularProgressBar;
    /**
     * Delay in milliseconds between a success toast and finishing the screen and showing the
     * interstitial.
     */
    private static int SPLASH_TIME_OUT = 2000;
    /**
     * fname and file name the copy target chosen by setRingtone; position 4 gives
     * instrumental_5.mp3 inside "My Instrumental Ringtone" under the external storage directory.
     */
    private String fname;
    File file;
    /**
     * Wires the views and banner ad, loads the favourites, registers every click listener, then
     * reads the intent extras and builds uri and the duration. The listeners read ringname,
     * position and uri only when clicked, so registering them before the extras are read still
     * works.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);
        iv_ring_close= (ImageView) findViewById(R.id.iv_ring_close);
        iv_ring_play=(ImageView)findViewById(R.id.iv_ring_play);
        iv_ring_pause=(ImageView)findViewById(R.id.iv_ring_pause);
        tv_ring_name=(TextView)findViewById(R.id.tv_ring_name);
        tv_ring_ringdetail=(TextView)findViewById(R.id.tv_ring_ringdetail);
        tv_ring_time=(TextView)findViewById(R.id.tv_ring_time);
        ll_ringtone_set=(LinearLayout)findViewById(R.id.ll_ringtone_set);
        ll_ringtone_share=(LinearLayout)findViewById(R.id.ll_ringtone_share);
        ll_ring_fav=(LinearLayout)findViewById(R.id.ll_ring_fav);
        ll_ringtone_download=(LinearLayout)findViewById(R.id.ll_ringtone_download);
        ll_ring_unfav=(LinearLayout)findViewById(R.id.ll_ring_unfav);
        // Hidden to start; the block after the extras are read picks the real state once ringname
        // is known.
        ll_ring_fav.setVisibility(View.INVISIBLE);
        // The banner uses the placement id held in Start_Activity and is added to its container
        // before it is loaded.
        adView = new AdView(this, Start_Activity.BANNERadS, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_ringtone);
        adContainer.addView(adView);
        adView.loadAd();
        packagename=this.getPackageName();
        // Loads the stored favourites into HomeScreen.set_ringname; the result is null when the
        // key was never written or has been removed.
        HomeScreen.set_ringname = getSharedPreferences("favorite", MODE_PRIVATE).getStringSet("ringnames", null);
        if (HomeScreen.set_ringname != null && HomeScreen.set_ringname.size() != 0) {
            // Removing and then adding merges without duplicates: a list [a, b] with stored {b, c}
            // becomes [a], then [a, b, c] in the set's iteration order.
            arr_fav_ringname.removeAll(HomeScreen.set_ringname);
            arr_fav_ringname.addAll(HomeScreen.set_ringname);
        }
        // This control is visible while ringname is a favourite, so clicking it removes the name
        // from both the list and the set and writes the remainder back.
        ll_ring_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ring_unfav.setVisibility(View.VISIBLE);
                ll_ring_fav.setVisibility(View.INVISIBLE);
                // Both collections are checked because either one may hold the name; the removal
                // only runs when at least one of them does.
                if (HomeScreen.set_ringname.contains(ringname) || arr_fav_ringname.contains(ringname)) {
                    HomeScreen.set_ringname.remove(ringname);
                    arr_fav_ringname.remove(ringname);
                    // Rebuilds the set as a new HashSet from the list, so the set that gets stored
                    // matches the list after the removal.
                    HomeScreen.set_ringname = new HashSet<>();
                    HomeScreen.set_ringname.addAll(arr_fav_ringname);
                    // An empty set is stored as null, which SharedPreferences treats as removing
                    // the key, so the next load sees null. clear() first wipes every other key in
                    // the "favorite" file too, and commit writes synchronously before the toast.
                    if (HomeScreen.set_ringname.size() == 0) {
                        SharedPreferences.Editor editor = getSharedPreferences("favorite", MODE_PRIVATE).edit();
                        editor.clear();
                        editor.putStringSet("ringnames", null);
                        editor.commit();
                    } else {
                        SharedPreferences.Editor editor = getSharedPreferences("favorite", MODE_PRIVATE).edit();
                        editor.clear();
                        editor.putStringSet("ringnames", HomeScreen.set_ringname);
                        editor.commit();
                    }
                    Toast.makeText(Ringtone.this, "Removed..", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Ringtone.this, "Not Removed..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Visible while ringname is not a favourite; clicking it swaps the two controls and adds
        // the name to the stored favourites.
        ll_ring_unfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) // Adds the current ringtone to the saved favourites
            {
                ll_ring_unfav.setVisibility(View.INVISIBLE);
                ll_ring_fav.setVisibility(View.VISIBLE);
                // Reads the set back from storage rather than relying on the copy already in
                // memory.
                HomeScreen.set_ringname = getSharedPreferences("favorite", MODE_PRIVATE).getStringSet("ringnames", null);
                if (HomeScreen.set_ringname != null) {
                    // Empties the list, copies the stored names into it and appends ringname. The
                    // set is then emptied and refilled from the list, so a name already present
                    // still appears only once in the stored set.
                    arr_fav_ringname.removeAll(arr_fav_ringname);
                    arr_fav_ringname.addAll(HomeScreen.set_ringname);
                    arr_fav_ringname.add(ringname);
                    HomeScreen.set_ringname.removeAll(HomeScreen.set_ringname);
                    HomeScreen.set_ringname.addAll(arr_fav_ringname);
                    SharedPreferences.Editor editor = getSharedPreferences("favorite", MODE_PRIVATE).edit();
                    editor.clear();
                    editor.putStringSet("ringnames", HomeScreen.set_ringname);
                    editor.commit();
                } else {
                    // No stored set yet: the list keeps whatever it already held and gains
                    // ringname, and a new set takes all of it.
                    HomeScreen.set_ringname = new HashSet<>();
                    arr_fav_ringname.add(ringname);
                    HomeScreen.set_ringname.addAll(arr_fav_ringname);
                    SharedPreferences.Editor editor = getSharedPreferences("favorite", MODE_PRIVATE).edit();
                    editor.clear();
                    editor.putStringSet("ringnames", HomeScreen.set_ringname);
                    editor.commit();
                }
            }
        });
        // Copies the chosen raw sound to "ringtone.mp3" at the root of external storage, replacing
        // any earlier copy, then offers that file through a share chooser.
        ll_ringtone_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                InputStream is = null;
                // Same position-to-resource mapping as the uri and file chains further down, so
                // position 0 opens instrumental_1.
                if (position == 0) {
                    is = getResources().openRawResource(R.raw.instrumental_1);
                }
                else if (position == 1)
                {
                    is = getResources().openRawResource(R.raw.instrumental_2);
                }
                else if (position == 2)
                {
                    is = getResources().openRawResource(R.raw.instrumental_3);
                }
                else if (position == 3)
                {
                    is = getResources().openRawResource(R.raw.instrumental_4);
                }
                else if (position == 4)
                {
                    is = getResources().openRawResource(R.raw.instrumental_5);
                }
                else if (position == 5)
                {
                    is = getResources().openRawResource(R.raw.instrumental_6);
                }
                else if (position == 6)
                {
                    is = getResources().openRawResource(R.raw.instrumental_7);
                }
                else if (position == 7)
                {
                    is = getResources().openRawResource(R.raw.instrumental_8);
                }
                else if (position == 8)
                {
                    is = getResources().openRawResource(R.raw.instrumental_9);
                }
                else if (position == 9)
                {
                    is = getResources().openRawResource(R.raw.instrumental_10);
                }
                else if (position == 10)
                {
                    is = getResources().openRawResource(R.raw.instrumental_11);
                }
                else if (position == 11)
                {
                    is = getResources().openRawResource(R.raw.instrumental_12);
                }
                else if (position == 12)
                {
                    is = getResources().openRawResource(R.raw.instrumental_13);
                }
                else if (position == 13)
                {
                    is = getResources().openRawResource(R.raw.instrumental_14);
                }
                else if (position == 14)
                {
                    is = getResources().openRawResource(R.raw.instrumental_15);
                }
                else if (position == 15)
                {
                    is = getResources().openRawResource(R.raw.instrumental_16);
                }
                else if (position == 16)
                {
                    is = getResources().openRawResource(R.raw.instrumental_17);
                }
                else if (position == 17)
                {
                    is = getResources().openRawResource(R.raw.instrumental_18);
                }
                else if (position == 18)
                {
                    is = getResources().openRawResource(R.raw.instrumental_19);
                }
                else if (position == 19)
                {
                    is = getResources().openRawResource(R.raw.instrumental_20);
                }
                else if (position == 20)
                {
                    is = getResources().openRawResource(R.raw.instrumental_21);
                }
                else if (position == 21)
                {
                    is = getResources().openRawResource(R.raw.instrumental_22);
                }
                else if (position == 22)
                {
                    is = getResources().openRawResource(R.raw.instrumental_23);
                }
                else if (position == 23)
                {
                    is = getResources().openRawResource(R.raw.instrumental_24);
                }
                else if (position == 24)
                {
                    is = getResources().openRawResource(R.raw.instrumental_25);
                }
                else if (position == 25)
                {
                    is = getResources().openRawResource(R.raw.instrumental_26);
                }
                else if (position == 26)
                {
                    is = getResources().openRawResource(R.raw.instrumental_27);
                }
                else if (position == 27)
                {
                    is = getResources().openRawResource(R.raw.instrumental_28);
                }
                else if (position == 28)
                {
                    is = getResources().openRawResource(R.raw.instrumental_29);
                }
                else if (position == 29)
                {
                    is = getResources().openRawResource(R.raw.instrumental_30);
                }
                else if (position == 30)
                {
                    is = getResources().openRawResource(R.raw.instrumental_31);
                }
                else if (position == 31)
                {
                    is = getResources().openRawResource(R.raw.instrumental_32);
                }
                else if (position == 32)
                {
                    is = getResources().openRawResource(R.raw.instrumental_33);
                }
                FileOutputStream os = null;
                try
                {
                    os = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                            "ringtone.mp3"));
                    // Copies in 1024-byte chunks; read returns -1 at the end of the stream, and
                    // that ends the loop.
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = is.read(data)) > 0) {
                        os.write(data, 0, count);
                    }
                    is.close();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/ringtone.mp3"));
                sendIntent.setType("audio/*");
                startActivity(Intent.createChooser(sendIntent, "Share sound"));
            }
        });
        // menu must be set before setRingtone runs, because setRingtone branches on it; this mode
        // registers the copy and makes it the default ringtone.
        ll_ringtone_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                menu="setasringtone";
                setRingtone();
            }
        });
        // This mode copies the file and reports success, without touching MediaStore or the
        // ringtone setting.
        ll_ringtone_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                menu="download";
                setRingtone();
            }
        });
        // Read after the listeners are registered; ringtone and position default to 0 when the
        // extra is missing.
        Intent intent = getIntent();
        ringname = intent.getStringExtra("ringname");
        ringtone = intent.getIntExtra("ringtone",0);
        position = intent.getIntExtra("position",0);
        tv_ring_name.setText(ringname);
        tv_ring_ringdetail.setText(ringname);
        // Shows the remove control when the stored set contains ringname, and the add control
        // otherwise, including when nothing is stored.
        if (HomeScreen.set_ringname == null)
        {
            ll_ring_unfav.setVisibility(View.VISIBLE);
            ll_ring_fav.setVisibility(View.INVISIBLE);
        }
        else
        {
            if (HomeScreen.set_ringname.contains(ringname))
            {
                ll_ring_unfav.setVisibility(View.INVISIBLE);
                ll_ring_fav.setVisibility(View.VISIBLE);
            }
            else
            {
                ll_ring_unfav.setVisibility(View.VISIBLE);
                ll_ring_fav.setVisibility(View.INVISIBLE);
            }
        }
        if (position==0)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_1");
        }
        else if (position==1)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_2");
        }
        else if (position==2)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_3");
        }
        else if (position==3)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_4");
        }
        else if (position==4)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_5");
        }
        else if (position==5)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_6");
        }
        else if (position==6)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_7");
        }
        else if (position==7)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_8");
        }
        else if (position==8)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_9");
        }
        else if (position==9)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_10");
        }
        else if (position==10)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_11");
        }
        else if (position==11)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_12");
        }
        else if (position==12)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_13");
        }
        else if (position==13)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_14");
        }
        else if (position==14)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_15");
        }
        else if (position==15)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_16");
        }
        else if (position==16)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_17");
        }
        else if (position==17)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_18");
        }
        else if (position==18)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_19");
        }
        else if (position==19)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_20");
        }
        else if (position==20)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_21");
        }
        else if (position==21)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_22");
        }
        else if (position==22)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_23");
        }
        else if (position==23)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_24");
        }
        else if (position==24)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_25");
        }
        else if (position==25)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_26");
        }
        else if (position==26)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_27");
        }
        else if (position==27)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_28");
        }
        else if (position==28)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_29");
        }
        else if (position==29)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_30");
        }
        else if (position==30)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_31");
        }
        else if (position==31)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_32");
        }
        else if (position==32)
        {
            uri = Uri.parse("android.resource://" + packagename + "/raw/instrumental_33");
        }
        // Reads the duration from the resource's metadata as a string of milliseconds. release
        // sits in a try block because its signature declares IOException.
        MediaMetadataRetriever mmr=new MediaMetadataRetriever();
        mmr.setDataSource(this, uri);
        //get duration
        durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The string is parsed as an int number of milliseconds, and both the time label and the
        // ring animation derive from it.
        millSecond= Integer.parseInt( durationStr );
        // Whole seconds of the track: 28750 ms gives 28, and 75500 ms gives 75.
        seconds=millSecond / 1000;
        tv_ring_time.setText(seconds+" sec");
        // The ring is started by the play listener and hidden and reset by the completion listener
        // in playSong.
        circularProgressBar=(CircularProgressBar)findViewById(R.id.progress_circular);
        // Swaps to the pause button, restarts the sound through playSong and animates the ring to
        // 100 over seconds*1000 ms. A 28750 ms track gives 28000 ms, so the ring fills 750 ms
        // before the sound ends.
        iv_ring_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_ring_play.setVisibility(View.INVISIBLE);
                iv_ring_pause.setVisibility(View.VISIBLE);
                action="play";
                playSong(ringtone);
                circularProgressBar.setVisibility(View.VISIBLE);
                int animationDuration = seconds*1000;
                circularProgressBar.setProgressWithAnimation(100f, (long) animationDuration);
            }
        });
        // Swaps back to the play button and pauses the current player through playSong.
        iv_ring_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_ring_play.setVisibility(View.VISIBLE);
                iv_ring_pause.setVisibility(View.INVISIBLE);
                action="pause";
                playSong(ringtone);
            }
        });
        // Stops the sound before closing the screen; the player itself is released in onDestroy.
        iv_ring_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.stop();
                finish();
            }
        });
    }
    /**
     * Tears down the banner ad and the player when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The player is released with the screen so its native resources are freed.
        mp.release();
        super.onDestroy();
    }
    /**
     * With "pause", the current player is paused. With "play", a new player is built from the
     * ringtone field and started, so play after a pause restarts from the beginning rather than
     * resuming. Every call here passes that same field as the argument. Any other action value
     * only reattaches the listener.
     */
    public void playSong(int ringtone) {
        if (action.equals("pause")) {
            mp.pause();
        } else if (action.equals("play")) {
            // Releases the current player and replaces mp with a new one, so the completion
            // listener below must be attached after this line to reach the player that is
            // actually playing.
            mp.release();
            mp = MediaPlayer.create(Ringtone.this, Ringtone.this.ringtone);
            mp.start();
        }
        // When playback ends, the play button returns and the ring is hidden and set back to 0,
        // ready for the next play.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_ring_play.setVisibility(View.VISIBLE);
                iv_ring_pause.setVisibility(View.INVISIBLE);
                circularProgressBar.setVisibility(View.INVISIBLE);
                circularProgressBar.setProgress(0);
            }
        });
    }
    /**
     * super.onBackPressed finishes the activity, and the player is then stopped so the sound does
     * not continue after the screen closes.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        mp.stop();
        finish();
    }
    /**
     * Copies the selected sound into "My Instrumental Ringtone" under external storage. Then,
     * depending on menu, it either registers the copy in MediaStore as the default ringtone or
     * just reports a download. If the interstitial is loaded, it also closes the screen and shows
     * the ad after SPLASH_TIME_OUT. A failure while opening or copying shows the
     * storage-permission toast and returns early; a failure later falls into the final catch.
     */
    private void setRingtone()
    {
        // Set audio manager to normal
        AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        // Setting a ringtone sets the ringer to normal first so the new ringtone can be heard; a
        // download leaves it, and so does Do Not Disturb without policy access.
        if (menu.equals("setasringtone")) {
            try {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // Same position mapping as before: position 32 gives instrumental_33.mp3.
        if (position==0)
        {
            fname = "instrumental_1.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==1)
        {
            fname = "instrumental_2.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==2)
        {
            fname = "instrumental_3.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==3)
        {
            fname = "instrumental_4.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==4)
        {
            fname = "instrumental_5.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==5)
        {
            fname = "instrumental_6.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==6)
        {
            fname = "instrumental_7.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==7)
        {
            fname = "instrumental_8.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==8)
        {
            fname = "instrumental_9.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==9)
        {
            fname = "instrumental_10.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==10)
        {
            fname = "instrumental_11.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==11)
        {
            fname = "instrumental_12.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==12)
        {
            fname = "instrumental_13.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==13)
        {
            fname = "instrumental_14.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==14)
        {
            fname = "instrumental_15.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==15)
        {
            fname = "instrumental_16.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==16)
        {
            fname = "instrumental_17.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==17)
        {
            fname = "instrumental_18.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==18)
        {
            fname = "instrumental_19.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==19)
        {
            fname = "instrumental_20.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==20)
        {
            fname = "instrumental_21.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==21)
        {
            fname = "instrumental_22.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==22)
        {
            fname = "instrumental_23.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==23)
        {
            fname = "instrumental_24.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==24)
        {
            fname = "instrumental_25.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==25)
        {
            fname = "instrumental_26.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==26)
        {
            fname = "instrumental_27.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==27)
        {
            fname = "instrumental_28.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==28)
        {
            fname = "instrumental_29.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==29)
        {
            fname = "instrumental_30.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==30)
        {
            fname = "instrumental_31.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==31)
        {
            fname = "instrumental_32.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        else if (position==32)
        {
            fname = "instrumental_33.mp3";
            file =new File(Environment.getExternalStorageDirectory()+"/My Instrumental Ringtone", fname);
        }
        // Creates the folder and an empty file so the output stream below writes into an existing
        // path; the boolean results of mkdirs and createNewFile are not checked.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Opens the raw resource through the content resolver using uri. If that fails, the
        // permission toast is shown and the method returns before anything is written.
        ContentResolver contentResolver = getContentResolver();
        AssetFileDescriptor soundFile = null;
        try {
            soundFile = contentResolver.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(Ringtone.this, "Write External Storage permission allows us to do store Ringtone. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Copies in 1024-byte chunks until read returns -1, then closes the output, the input
            // and the descriptor, in that order.
            byte[] readData = new byte[1024];
            FileInputStream fis = soundFile.createInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            int i = fis.read(readData);
            while (i != -1) {
                fos.write(readData, 0, i);
                i = fis.read(readData);
            }
            fos.close();
            fis.close();
            soundFile.close();
        } catch (IOException io) {
            // Nothing is reported as saved or set when the copy fails.
            io.printStackTrace();
            Toast.makeText(Ringtone.this, "Write External Storage permission allows us to do store Ringtone. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
            return;
        }
        // Describes the copy for MediaStore. DATA is its absolute path, SIZE is measured after the
        // copy so it matches the bytes written, and the flags mark it as a ringtone only, not a
        // notification, alarm or music.
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, "nkDroid ringtone");
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.MediaColumns.SIZE, file.length());
        content.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try
        {
            if (menu.equals("setasringtone"))
            {
                // With an interstitial ready, the default is set, the toast shown, and after the
                // delay the screen closes and the ad opens. Otherwise the default is set, the
                // toast shown, and the screen stays open.
                if (Start_Activity.interstitialAd.isAdLoaded())
                {
                    // insert() returns the content URI of the new MediaStore row, and that URI
                    // becomes the default ringtone; changing system settings needs the
                    // write-settings permission, and a failure here lands in the catch below
                    // before the success toast is shown.
                    RingtoneManager.setActualDefaultRingtoneUri(Ringtone.this, RingtoneManager.TYPE_RINGTONE,
                            contentResolver.insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), content));
                    // The toast is restyled: its background is tinted black with SRC_IN and the
                    // message text is set to white. Every other toast in this method uses the same
                    // styling.
                    Toast toast = Toast.makeText(Ringtone.this, "Ringtone set successfully", Toast.LENGTH_LONG);
                    View view = toast.getView();
                    view.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
                    TextView text = (TextView) view.findViewById(android.R.id.message);
                    text.setTextColor(Color.parseColor("#ffffff"));
                    toast.show();
                    // The Handler posts to the thread that created it, and the delay keeps the
                    // toast visible before finish and the interstitial.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            Start_Activity.interstitialAd.show();
                        }
                    }, SPLASH_TIME_OUT);
                }
                else
                {
                    RingtoneManager.setActualDefaultRingtoneUri(Ringtone.this, RingtoneManager.TYPE_RINGTONE,
                            contentResolver.insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), content));
                    Toast toast = Toast.makeText(Ringtone.this, "Ringtone set successfully", Toast.LENGTH_LONG);
                    View view = toast.getView();
                    view.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
                    TextView text = (TextView) view.findViewById(android.R.id.message);
                    text.setTextColor(Color.parseColor("#ffffff"));
                    toast.show();
                }
            }
            else if (menu.equals("download"))
            {
                // The download branch leaves content uninserted, so the copied file is only
                // reported. It uses the same ad timing as the set branch.
                if (Start_Activity.interstitialAd.isAdLoaded())
                {
                    Toast toast = Toast.makeText(Ringtone.this, " Download successfully", Toast.LENGTH_LONG);
                    View view = toast.getView();
                    view.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
                    TextView text = (TextView) view.findViewById(android.R.id.message);
                    text.setTextColor(Color.parseColor("#ffffff"));
                    toast.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            Start_Activity.interstitialAd.show();
                        }
                    }, SPLASH_TIME_OUT);
                }
                else
                {
                    Toast toast = Toast.makeText(Ringtone.this, " Download successfully", Toast.LENGTH_LONG);
                    View view = toast.getView();
                    view.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
                    TextView text = (TextView) view.findViewById(android.R.id.message);
                    text.setTextColor(Color.parseColor("#ffffff"));
                    toast.show();
                }
            }
        }
        catch (Throwable th)
        {
            // Any failure in the branches above ends here: the resource uri is written as the
            // notification sound, where the write-settings permission allows it, and the user is
            // asked to grant the storage permission.
            try {
                Settings.System.putString(contentResolver, Settings.System.NOTIFICATION_SOUND, uri.toString());
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // Shown after any failure in the try block, whether or not the notification sound
            // could be written.
            Toast toast = Toast.makeText(Ringtone.this, "Write External Storage permission allows us to do store Ringtone. Please allow this permission in App Settings.", Toast.LENGTH_LONG);
            View view = toast.getView();
            view.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setTextColor(Color.parseColor("#ffffff"));
            toast.show();
            }
    }
}
