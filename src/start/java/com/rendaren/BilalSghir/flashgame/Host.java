package com.rendaren.BilalSghir.flashgame;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The host's part, shared by the start and the tests. Robolectric, the host here, runs
 * MainActivity; its MediaPlayer fetches and plays nothing, so this tells it what the host's media
 * service would: a new player with no source has length 0, and every track URL lasts trackMillis.
 */
final class Host {
    static final int TRACK_MILLIS = 185000;
    private static final DataSource NO_SOURCE = DataSource.toDataSource("");
    /** The shadow of the player that the activity made last. */
    static ShadowMediaPlayer player;
    /** Drives the lifecycle of the activity that launch started last. */
    static ActivityController<? extends Activity> controller;

    private Host() {
    }

    /** Starts the launcher's activity from the manifest, as the launcher would. */
    static MainActivity launch(final int trackMillis) throws ClassNotFoundException {
        ShadowMediaPlayer.addMediaInfo(NO_SOURCE, new MediaInfo(0, 0));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(trackMillis, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            player = shadow;
            shadow.doSetDataSource(NO_SOURCE);
        });
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(activity, launcher).setup();
        return (MainActivity) controller.get();
    }

    /** Clicks row N of the list. */
    static void tap(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Seconds pass as a user would see them: the main looper's clock moves on, then the polling
     * thread, which sleeps in real time, gets the time to read the player before the looper runs.
     */
    static void waitSeconds(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Thread.sleep(700);
            shadowMainLooper().idle();
        }
    }

    /**
     * Drags the seek bar to millis and lets go, through the activity's own listener; the main
     * looper then runs, which completes the player's seek.
     */
    static void seek(SeekBar seekBar, int millis) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(millis);
        listener.onStopTrackingTouch(seekBar);
        shadowMainLooper().idle();
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The drawable resource that a button shows as its background. */
    static int icon(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }
}
