package com.example.ab.myringtoneapp.device;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.example.ab.myringtoneapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Header;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the device parts that Robolectric lacks, set up the same way by the start command
 * and every test: the media decoder (each raw track's real length, decoded from its MP3 frames,
 * for MediaMetadataRetriever and MediaPlayer) and the media store (MediaStoreProvider).
 */
public final class Device {

    private Device() {
    }

    /** Sets both up for the running app; returns the media store, whose rows a caller may read. */
    public static MediaStoreProvider setUp() throws IOException, BitstreamException, IllegalAccessException {
        Context context = RuntimeEnvironment.getApplication();
        String base = "android.resource://" + context.getPackageName() + "/";
        for (Field field : R.raw.class.getFields()) {
            int id = field.getInt(null);
            int millis = decodeMillis(context.getResources().openRawResource(id));
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.parse(base + "raw/" + field.getName())),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(base + id)),
                    new ShadowMediaPlayer.MediaInfo(millis, 0));
        }
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private static int decodeMillis(InputStream in) throws IOException, BitstreamException {
        Bitstream bitstream = new Bitstream(in);
        float millis = 0;
        for (Header header = bitstream.readFrame(); header != null; header = bitstream.readFrame()) {
            millis += header.ms_per_frame();
            bitstream.closeFrame();
        }
        bitstream.close();
        return Math.round(millis);
    }
}
