/*
 * Tests MainActivity's playback screen, freshly launched through Host for every test with 185000
 * ms tracks. Each test acts the way a user would, through list taps, the three buttons, the seek
 * bar, simulated clock time and lifecycle steps. It then checks the shadow of the most recently
 * created player together with the screen's labels. assertPlaying ties a track index to three
 * things at once: the player in STARTED state, a data source equal to that track's URL, and a
 * title label showing that track's name.
 */
package com.rendaren.BilalSghir.flashgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STOPPED;

import android.graphics.Rect;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        activity = Host.launch(Host.TRACK_MILLIS);
    }

    @Test
    public void opensWithTheTracksTheTimerAndTheAds() {
        ListAdapter rows = ((ListView) activity.findViewById(R.id.lv)).getAdapter();
        String[] shown = new String[rows.getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = (String) rows.getItem(i);
        }
        // There are 30 rows, so index 29 is the last track, which the wrap-around tests rely on.
        assertEquals(30, shown.length);
        assertArrayEquals(activity.songs_name, shown);
        for (int id : new int[] {R.id.imageButton_prev, R.id.imageButton_play, R.id.imageButton_next,
                R.id.seekBar, R.id.name, R.id.textViewCurrentTime, R.id.textViewDuration, R.id.adView}) {
            assertTrue(activity.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        assertEquals("0:00", text(R.id.textViewCurrentTime));
        // The timer restarts itself each second and shows the polled position.
        activity.currentPosition = 65000;
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals("1:05", text(R.id.textViewCurrentTime));
        assertEquals("Ad", text(R.id.adView));
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void tappingARowPlaysItAndThePollingFollows() throws Exception {
        tap(2);
        assertPlaying(2);
        assertEquals(" Douni Douni", text(R.id.name));
        // 185000 ms is 3 minutes and 5 seconds, shown as "3:05"; the seek bar's maximum is the raw
        // length.
        assertEquals("3:05", text(R.id.textViewDuration));
        assertEquals(Host.TRACK_MILLIS, seekBar().getMax());
        assertEquals(android.R.drawable.ic_media_pause, Host.icon(activity.findViewById(R.id.imageButton_play)));
        tap(3);
        // Two simulated seconds of track 3 move the player to 2000 ms; the real-time pauses let
        // the polling thread copy that value into the seek bar and the label.
        Host.waitSeconds(2);
        assertPlaying(3);
        assertEquals(2000, seekBar().getProgress());
        assertEquals("0:02", text(R.id.textViewCurrentTime));
    }

    @Test
    public void nextPlaysTheFollowingTrackAndWrapsToTheFirst() throws Exception {
        // With nothing played yet, next gives track 1, and next from row 29 wraps round to 0.
        pressFirst(R.id.imageButton_next, 1);
        tapThenPress(5, R.id.imageButton_next, 6);
        tapThenPress(29, R.id.imageButton_next, 0);
    }

    @Test
    public void previousPlaysTheTrackBeforeAndWrapsToTheLast() throws Exception {
        // With nothing played yet, previous gives the last track, 29, just as previous from row 0
        // does.
        pressFirst(R.id.imageButton_prev, 29);
        tapThenPress(5, R.id.imageButton_prev, 4);
        tapThenPress(0, R.id.imageButton_prev, 29);
    }

    @Test
    public void playPausesAndResumesWhereItPaused() throws Exception {
        activity.findViewById(R.id.imageButton_play).performClick();
        assertPlaying(0);
        assertEquals(android.R.drawable.ic_media_pause, Host.icon(activity.findViewById(R.id.imageButton_play)));
        // Three seconds played, so the pause at the next click catches the player at 3000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        activity.findViewById(R.id.imageButton_play).performClick();
        assertEquals(PAUSED, Host.player.getState());
        assertEquals(android.R.drawable.ic_media_play, Host.icon(activity.findViewById(R.id.imageButton_play)));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // The five paused seconds do not count: the position stays at 3000 ms, and one more
        // playing second brings it to 4000.
        assertEquals(3000, Host.player.getCurrentPositionRaw());
        activity.findViewById(R.id.imageButton_play).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertPlaying(0);
        assertEquals(4000, Host.player.getCurrentPositionRaw());
    }

    @Test
    public void seekingMovesThePlayerAndTheLabelFollows() throws Exception {
        tap(0);
        // Host.seek idles the looper, so the player is already at 60000 ms; one more second gives
        // 61000, shown as "1:01".
        Host.seek(seekBar(), 60000);
        assertEquals(60000, Host.player.getCurrentPositionRaw());
        Host.waitSeconds(1);
        assertEquals("1:01", text(R.id.textViewCurrentTime));
        // The polling goes on after a track has played to its end.
        Host.seek(seekBar(), Host.TRACK_MILLIS - 1000);
        // Starting one second before the end, two seconds run the track past its end.
        Host.waitSeconds(2);
        tap(1);
        Host.waitSeconds(1);
        // Progress 1000 after one second of the new track shows the polling thread survived the
        // completion.
        assertEquals(1000, seekBar().getProgress());
    }

    @Test
    public void backStopsThePlayerAndTheTimerAndFinishes() {
        tap(0);
        Host.pressBack(activity);
        assertEquals(STOPPED, Host.player.getState());
        assertTrue(activity.isFinishing());
        // After back, a set position and two seconds of timer ticks still leave "0:00", proving
        // the timer was stopped.
        activity.currentPosition = 65000;
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals("0:00", text(R.id.textViewCurrentTime));
    }

    @Test
    public void leavingInAnyWayReleasesThePlayerAndStopsThePollingAndTheTimer() {
        tap(0);
        // END means the player was released; a dead polling thread and an unchanged label show
        // that both background updates stopped.
        Host.controller.pause().stop().destroy();
        assertEquals(END, Host.player.getState());
        assertFalse(activity.updateSeekBar.isAlive());
        activity.currentPosition = 65000;
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals("0:00", text(R.id.textViewCurrentTime));
    }

    @Test
    public void aTrackChangeShowsTheLoadedInterstitialAndClosingAsksForTheNext() {
        // Closing an ad goes through the activity's listener, which requests the next one.
        activity.mInterstitialAd.show();
        assertTrue(activity.mInterstitialAd.isLoaded());
        final int[] closed = {0};
        // Counting closings shows whether the track change below displayed the ad.
        activity.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        });
        // Changing track shows the loaded interstitial once, and it closes at once.
        tap(1);
        assertEquals(1, closed[0]);
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void timeIsFormattedAsMinutesAndPaddedSecondsWithHoursWhenThereAreAny() {
        assertEquals("3:05", activity.milliSecondsToTimer(185000));
        // 3725000 ms is 1 h 2 min 5 s; minutes are not padded when hours are present, giving
        // "1:2:05".
        assertEquals("1:2:05", activity.milliSecondsToTimer(3725000));
        // A negative time formats as "0:00".
        assertEquals("0:00", activity.milliSecondsToTimer(-1));
    }

    private void tap(int row) {
        Host.tap(activity.findViewById(R.id.lv), row);
    }

    private void tapThenPress(int row, int button, int track) {
        tap(row);
        activity.findViewById(button).performClick();
        assertPlaying(track);
    }

    /** A button pressed before any tap or play plays its track and shows it as a tap would. */
    private void pressFirst(int button, int track) throws InterruptedException {
        activity.findViewById(button).performClick();
        assertPlaying(track);
        assertEquals(android.R.drawable.ic_media_pause, Host.icon(activity.findViewById(R.id.imageButton_play)));
        Host.waitSeconds(1);
        // After one second of polling, the seek bar holds exactly the player's raw position.
        assertEquals(Host.player.getCurrentPositionRaw(), seekBar().getProgress());
    }

    private void assertPlaying(int track) {
        assertEquals(STARTED, Host.player.getState());
        // The source is compared as a DataSource built from that track's URL, the same form the
        // player shadow stores.
        assertEquals(DataSource.toDataSource(activity.songs_urls[track]), Host.player.getDataSource());
        assertEquals(activity.songs_name[track], text(R.id.name));
    }

    private SeekBar seekBar() {
        return activity.findViewById(R.id.seekBar);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
