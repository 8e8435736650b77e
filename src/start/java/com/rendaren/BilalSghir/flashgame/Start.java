/*
 * Reads an optional track length, runs the single test below under Robolectric's runner so
 * MainActivity gets a working Android environment, then exits with the test's outcome. The test
 * launches the activity, prints every list row, shows the starting state, and then turns each
 * standard-input line into one Host helper or button click. After each recognised action it prints
 * one state line. A bad or unknown line prints "unknown" instead and skips the state line, so
 * state lines follow only real actions.
 */
package com.rendaren.BilalSghir.flashgame;

import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start: runs MainActivity under Robolectric, its host here, and takes a user's actions from
 * standard input, one a line: tap N, next, prev, play, seek MS, wait S, back. The optional
 * argument is every track's length in milliseconds. It is not a test: surefire leaves it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // JUnitCore builds and runs the test class itself, so the length reaches run() through a
        // system property rather than as an argument.
        System.setProperty("track.millis", args.length > 0 ? args[0] : "" + Host.TRACK_MILLIS);
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The polling thread and Robolectric's main thread are not daemons.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // A non-numeric argument makes parseInt throw here, which fails the test, so main exits
        // with 1.
        MainActivity activity = Host.launch(Integer.parseInt(System.getProperty("track.millis")));
        ListView list = activity.findViewById(R.id.lv);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("row " + i + ": \"" + rows.getItem(i) + "\"");
        }
        ImageButton play = activity.findViewById(R.id.imageButton_play);
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The state before any input, so the first action's effect can be compared against it.
        show(activity, play, seekBar);
        for (String line; (line = in.readLine()) != null; ) {
            // Leading and trailing blanks are dropped and runs of whitespace split words; an empty
            // line leaves words[0] as "", which reaches the default branch.
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    // A "tap" with no number throws ArrayIndexOutOfBoundsException, and "tap x"
                    // throws NumberFormatException; the catch below handles both.
                    case "tap": Host.tap(list, Integer.parseInt(words[1])); break;
                    case "next": activity.findViewById(R.id.imageButton_next).performClick(); break;
                    case "prev": activity.findViewById(R.id.imageButton_prev).performClick(); break;
                    case "play": play.performClick(); break;
                    case "seek": Host.seek(seekBar, Integer.parseInt(words[1])); break;
                    // Each second costs 700 ms of real time, so "wait 10" blocks for about 7
                    // seconds.
                    case "wait": Host.waitSeconds(Integer.parseInt(words[1])); break;
                    case "back": Host.pressBack(activity); break;
                    default:
                        System.out.println("unknown: " + line);
                        continue;
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                // Treated like an unknown word: the continue skips show, so no state line is
                // printed for a failed command.
                System.out.println("unknown: " + line);
                continue;
            }
            show(activity, play, seekBar);
        }
    }

    /**
     * The button field reads "pause" only while the play button shows the pause icon, meaning a
     * track is playing, and "play" for any other icon.
     */
    private static void show(MainActivity activity, ImageButton play, SeekBar seekBar) {
        System.out.println("title=\"" + ((TextView) activity.findViewById(R.id.name)).getText()
                + "\" time=" + ((TextView) activity.findViewById(R.id.textViewCurrentTime)).getText()
                + " duration=" + ((TextView) activity.findViewById(R.id.textViewDuration)).getText()
                + " seek=" + seekBar.getProgress() + "/" + seekBar.getMax()
                + " button=" + (Host.icon(play) == android.R.drawable.ic_media_pause ? "pause" : "play")
                + " finishing=" + activity.isFinishing());
    }
}
