/*
 * Streams a fixed list of remote audio tracks through one MediaPlayer, with a track list,
 * previous, next and play/pause buttons, a seek bar, time labels, a banner ad and interstitial
 * ads. Three parallel arrays hold the URLs, list labels and titles, and counter selects the track.
 * Each control resets or reuses the player, sets the URL, prepares it synchronously and starts it,
 * then sets the seek bar maximum and the duration label from the track length. A background thread
 * polls the player position into currentPosition, and a repeating one-second CountDownTimer
 * formats that value into the current-time label. onDestroy cancels the timer and stops the thread
 * before it releases the player.
 */
package com.rendaren.BilalSghir.flashgame;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class MainActivity extends Activity  implements View.OnClickListener{
    /**
     * The one player for the activity, created in onCreate and used by every handler and by the
     * polling thread. It is released only in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    AudioManager audioManager;
    /**
     * Its maximum is set to the current track's duration in milliseconds, so progress values and
     * player positions share one unit.
     */
    SeekBar sb;
    /**
     * The position-polling thread. It is created once in onCreate and may be started only once,
     * which updateSeekBarState enforces.
     */
    Thread updateSeekBar;
    /**
     * Placeholders that onCreate overwrites from songs_name. The length must stay equal to
     * songs_urls.length.
     */
    public String[] songs_title = {"","","","","","","","","","","","","","","","","",
            "","","","","","","","","","","","",""};
    /**
     * Label that shows the title of the selected track.
     */
    private TextView name;
    /**
     * Stream URLs in track order. Entry i plays when list row i is clicked or when counter equals
     * i.
     */
    final String[] songs_urls = {
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/01.Bilal%20Sghir%202019%20Ma%20Nesmahlakch.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/02.Bilal%20Sghir%20-%20Ya%20Winta%20(Remix%20Dj%20Chmiso).mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/02.Bilal%20Sghir%202019%20Douni%20Douni.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/02.Bilal%20Sghir%20Akhir%20Forca.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/03.Bilal%20Sghir%20%20Dabroli%209Bar%20Nadfen%20Fih%20Zher.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/03.Bilal%20Sghir%20-%20Li%20Bekak%20Ybakini.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/04.Bilal%20Sghir%20-%20Ma%20Tkhalinich.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/04.Bilal%20Sghir%202018%20Hlal%203liya.MP3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/05.Dj%20Souhil%20Ft.%20Bilal%20Sghir%20-%20La%20Playa.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/06.Galb%20Ysoufri%20We%20Dahka%20Tcouvre.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/07.Des%20Fois%20Chitane%20Ydirha%20Biya.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/08.%20Za3fa%20We%20Fayta.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/08.Nebki%20Ana%20We%20Dahki%20Ntiya.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/09.Ha%20Wili%20Wili.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/10.%20Haram.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/10.Bilal%20Sghir%20Ma%20Trohich%20Ya%20Omri.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/11.Kont%20Ghir%20Ta3%20Nessa.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/12.Zahri%20Ki%20Welit%20T3ayi.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/13.%20Maranich%20Mlih.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/14.Probleme%20Li%20Fiya%20Netmacha%20Bnayti.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/15.Lokane%20Ja%20Khiri%20Yahder.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/16.ahlan%20ramadan.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/17.Kamalt%20M3ak%20Ghbantini.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/18.%20Je%20Taime.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/19.%20Suite.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/20.%20Amar.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/21.%20Hala%20La.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/22.%20Ghadi%20Nahjer.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/23.%20Omri%20Tawahachtha.mp3",
        "https://douniamp3.co/music/test2/%D8%A3%D8%BA%D8%A7%D9%86%D9%8A%20%D8%B1%D8%A7%D9%8A%20%D8%A7%D9%84%D8%AC%D8%B2%D8%A7%D8%A6%D8%B1/%D8%A7%D8%BA%D8%A7%D9%86%D9%8A-%D8%A8%D9%84%D8%A7%D9%84-%D8%B5%D8%BA%D9%8A%D8%B1-2019/24.%20Samhili.mp3"
	  };
     /**
      * Labels for the list adapter, so a row's position is its index here and in songs_urls.
      * Leading and trailing spaces are kept and shown as written.
      */
     final String[] songs_name = {
            "Bilal Sghir 2019 Ma Nesmahlakch",
            " Ya Winta ",
            " Douni Douni",
            "Akhir Forca",

            "Dabroli 9Bar Nadfen Fih Zher",
            "Li Bekak Ybakini",
            "Ma Tkhalinich",
            "Hlal 3liya",

            "La Playa",
            "Galb Ysoufri We Dahka Tcouvre",
            "Des Fois Chitane Ydirha Biya",
            "Za3fa We Fayta",

            "Nebki Ana We Dahki Ntiya",
            "Ha Wili Wili",
            "Haram",
            "Ma Trohich Ya Omri",

            "Kont Ghir Ta3 Nessa",
            "Zahri Ki Welit T3ayi",
            "Maranich Mlih",
            "Probleme Li Fiya Netmacha Bnayti",

            "Lokane Ja Khiri Yahder",
            "ahlan ramadan",
            "Kamalt M3ak Ghbantini",
            "Je Taime",

            "Suite",
            "Amar",
            "Hala La",
            "Ghadi Nahjer",

            " Omri Tawahachtha",
            "     Samhili  "

    };
    private TextView txt_song_title;
    /**
     * Written by the polling thread and read on the UI thread by the timer and the seek listener.
     * The volatile modifier makes each write visible to those reads.
     */
    public volatile int currentPosition;
    public long totalDuration;
    /**
     * Index of the current track in songs_urls and songs_title. The click handlers keep it in
     * 0..songs_urls.length-1.
     */
    private int counter = 0;
    /**
     * Set to 1 until the polling thread has been started, then to 2. Every handler checks it
     * before it calls start().
     */
    private int updateSeekBarState=1;
    /**
     * Duration in milliseconds of the last prepared track, used for the duration label.
     */
    private int total;
    CountDownTimer timer ;
    /**
     * A single interstitial instance. It is reloaded after each show and after each close.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Inflates the layout, loads the ads, creates the player and the polling thread, and wires
     * every listener. Nothing plays until the list or a button is used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ImageButton btn_back = findViewById(R.id.imageButton_prev);
        ImageButton btn_forward = findViewById(R.id.imageButton_next);
        final ImageButton bt_play = findViewById(R.id.imageButton_play);
        name=findViewById(R.id.name);
        final TextView duration=findViewById(R.id.textViewDuration);
        final TextView currentTime=findViewById(R.id.textViewCurrentTime);
        AdView adView = findViewById(R.id.adView);
        // The banner request uses the default builder and loads into the adView from the layout.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The ad unit id comes from a string resource. The first load is requested before the
        // close listener is attached.
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
        requestNewInterstitial();
        // After the user closes an interstitial, a new one is requested so that a later click can
        // show it.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        sb = findViewById(R.id.seekBar);
        // Polls the player position every half second and moves the seek bar
        updateSeekBar = new Thread(){
            @Override
            public void run() {
                // totalDuration is read once, when the thread begins. The loop goes on through
                // every later track, until onDestroy interrupts it.
                totalDuration = mediaPlayer.getDuration();
                currentPosition= 0;
                while(!isInterrupted()){
                    try {
                        // An interrupt that arrives during sleep throws InterruptedException,
                        // which ends run through the return. An interrupt that arrives between
                        // sleeps is caught by the isInterrupted check.
                        sleep(500);
                        // Positions are in milliseconds, matching the seek bar maximum. For
                        // example, at 90,000 ms into a 180,000 ms track, the bar sits halfway.
                        currentPosition = mediaPlayer.getCurrentPosition();
                        sb.setProgress(currentPosition);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };

        // The new player stays idle until a handler gives it a data source.
        mediaPlayer = new MediaPlayer();
        // Routes playback to the music audio stream.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ListView lv = findViewById(R.id.lv);
        for(int i = 0; i < songs_urls.length; i += 1) {
            // Each songs_title[i] takes the name songs_name[i]. The loop runs over
            // songs_urls.length and indexes songs_title and songs_name too, so all three arrays
            // must keep the same length and order (30 each here), or onCreate throws
            // ArrayIndexOutOfBoundsException.
            songs_title[i]=songs_name[i];
        }
        // Each row is built from the text_style layout, with the label placed in its tx view.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.text_style,R.id.tx,songs_name);
        lv.setAdapter(adapter);
        sb.setMax(mediaPlayer.getDuration());


        // onProgressChanged does nothing, because the polling thread drives the progress. Only
        // touches on the bar move playback.
        sb.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Seeks as soon as a touch begins, to the progress value at that moment.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, seeks to the dragged position. Progress is already in milliseconds,
                // so it passes straight to seekTo. The label shows the last polled
                // currentPosition, and the timer refreshes it within a second.
                mediaPlayer.seekTo(seekBar.getProgress());
                currentTime.setText(milliSecondsToTimer(currentPosition));
            }
        });
        // Plays the clicked row. Row position, array index and counter are the same number.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                counter = position;
                try {
                    // reset returns the player to the idle state, so setDataSource is accepted
                    // whatever state the previous track left it in.
                    mediaPlayer.reset();
                    // Errors from setDataSource are only printed. Control still goes on to
                    // prepare.
                    mediaPlayer.setDataSource(songs_urls[position]);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    // prepare() is synchronous, so this click handler returns only after the
                    // stream is ready. An IOException returns before start, which leaves the icon,
                    // labels and ad untouched.
                    mediaPlayer.prepare();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // The pause icon signals that the track is now playing, so the next press of
                // bt_play pauses it.
                bt_play.setBackgroundResource(android.R.drawable.ic_media_pause);
                mediaPlayer.start();
                // Sets the bar maximum to the new track's length, so polled positions map straight
                // onto the bar.
                sb.setMax(mediaPlayer.getDuration());
                total = mediaPlayer.getDuration();
                // For example, a 245,000 ms track shows "4:05".
                duration.setText(milliSecondsToTimer(total));
                // A Thread can be started only once, and a second start() throws
                // IllegalThreadStateException. The updateSeekBarState flag keeps the polling thread
                // to a single start, whether that start comes from a list click or from a button.
                if(updateSeekBarState==1) {
                    updateSeekBar.start();
                    updateSeekBarState=2;}
                // songs_title[position] holds the same text as the clicked row, so the title
                // matches the list entry.
                name.setText(songs_title[position]);
                // An interstitial is shown only if one has finished loading. A new load is
                // requested right after showing it.
                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
            }
        });
        // Plays the next track and wraps from the last to the first. With 30 tracks, counter 5
        // becomes 6, and counter 29 takes the else branch and becomes 0.
        btn_forward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if(counter<songs_urls.length-1){
                    counter = counter +1;
                    // Any exception from reset is swallowed silently, and setDataSource is still
                    // attempted.
                    try{mediaPlayer.reset();}catch(Exception e){}
                    try {
                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    mediaPlayer.start();
                    sb.setMax(mediaPlayer.getDuration());
                    total = mediaPlayer.getDuration();
                    duration.setText(milliSecondsToTimer(total));}
                else{
                    // Wraps to the first track.
                    counter = 0;
                    try{mediaPlayer.reset();}catch(Exception e){}
                    try {
                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {

                        e.printStackTrace();
                        return;
                    }
                    mediaPlayer.start();
                    sb.setMax(mediaPlayer.getDuration());
                    total = mediaPlayer.getDuration();
                    duration.setText(milliSecondsToTimer(total));
                }
                // Reached from both branches, so the icon, the thread start, the title and the ad
                // handling are shared by forward and wrap-around.
                bt_play.setBackgroundResource(android.R.drawable.ic_media_pause);
                if(updateSeekBarState==1) {
                    updateSeekBar.start();
                    updateSeekBarState=2;}
                name.setText(songs_title[counter]);
                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }

            }
        });
        // Plays the previous track and wraps from the first to the last. Counter 0 becomes
        // songs_urls.length - 1, which is 29 with 30 tracks.
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(counter>0){
                    counter = counter -1;
                    try{mediaPlayer.reset();}catch(Exception e){}
                    try {
                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    mediaPlayer.start();
                    sb.setMax(mediaPlayer.getDuration());
                    total = mediaPlayer.getDuration();
                    duration.setText(milliSecondsToTimer(total));
                } else{
                    // Wraps to the last track.
                    counter = songs_urls.length - 1;
                    try{mediaPlayer.reset();}catch(Exception e){}
                    try {
                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    mediaPlayer.start();
                    sb.setMax(mediaPlayer.getDuration());
                    total = mediaPlayer.getDuration();
                    duration.setText(milliSecondsToTimer(total));
                }
                bt_play.setBackgroundResource(android.R.drawable.ic_media_pause);
                if(updateSeekBarState==1) {
                    updateSeekBar.start();
                    updateSeekBarState=2;}
                name.setText(songs_title[counter]);
                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
            }
        });
        // Toggles playback. If the player is playing, it pauses and keeps the loaded source.
        // Otherwise it loads songs_urls[counter], prepares it and starts it. On first launch
        // counter is 0, so the first press plays the first track.
        bt_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediaPlayer.isPlaying()){
                    bt_play.setBackgroundResource(android.R.drawable.ic_media_play);
                    mediaPlayer.pause();
                }else{
                    bt_play.setBackgroundResource(android.R.drawable.ic_media_pause);
                    try {
                        // Unlike the other handlers, this branch does not call reset before
                        // setDataSource.
                        mediaPlayer.setDataSource(songs_urls[counter]);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Nothing started, so the play icon is restored before returning.
                        bt_play.setBackgroundResource(android.R.drawable.ic_media_play);
                        return;
                    }
                    mediaPlayer.start();
                    sb.setMax(mediaPlayer.getDuration());
                    total = mediaPlayer.getDuration();
                    duration.setText(milliSecondsToTimer(total));
                    if(updateSeekBarState==1) {
                        updateSeekBar.start();
                        updateSeekBarState=2;}
                }
                // Runs after both branches, so pausing also refreshes the title and may show an
                // interstitial.
                name.setText(songs_title[counter]);
                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
            }
        });
        // Refreshes the current-time label every second, restarting itself when done
        timer = new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTime.setText(milliSecondsToTimer(currentPosition));
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        timer.start();


    }
    @Override
    public void onClick(View view) {

    }
    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when nonzero, minutes are not
     * zero-padded, and seconds are padded to two digits. For example, 3,725,000 gives hours 1,
     * remainder 125,000, minutes 2 and seconds 5, so "1:2:05". 65,000 gives "1:05". An input of
     * -1, which getDuration can return, gives "0:00".
     */
    public String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";
        int hours = (int)( milliseconds / (1000*60*60));
        // The cast applies to the remainder before the division. The remainder is below 3,600,000,
        // so it fits in an int.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        if(hours > 0){
            finalTimerString = hours + ":";
        }
        // Pads seconds below 10, so 5 becomes "05".
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    /**
     * Stops playback and the label timer before the default back handling finishes the activity.
     * onDestroy then cancels the timer again and releases the player.
     */
    @Override
    public void onBackPressed() {
        mediaPlayer.stop();
        timer.cancel();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // However the activity is left, the timer and the polling thread stop, the thread before
        // the player that it reads is released.
        timer.cancel();
        // interrupt ends the polling loop, and join waits for the thread to exit. If the thread
        // was never started, join returns at once because the thread is not alive.
        updateSeekBar.interrupt();
        try {
            updateSeekBar.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The player is released only after join, so the polling thread can no longer call it.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Builds an ad request with a test-device entry and loads it into the shared interstitial.
     * Loading is asynchronous, and isLoaded reports when it is ready. It is called from onCreate,
     * from onAdClosed and after each show.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


}
