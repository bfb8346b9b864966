/*
 * Loops the video at the given path in a VideoView and shares that same file through the system
 * chooser.
 */
package com.fenrevik.app.india.activity;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrevik.app.R;
import com.fenrevik.app.india.utils.MediaSaver;

import java.io.File;

/**
 * Plays a made video, given as "videourl", over and over, and shares it.
 */
public class SaveVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);
        String path = getIntent().getStringExtra("videourl");
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(path);
        // Looping is set in the prepared callback, because the player exists only once the file is
        // prepared.
        videoView.setOnPreparedListener(player -> player.setLooping(true));
        videoView.start();
        findViewById(R.id.share).setOnClickListener(view -> MediaSaver.share(this, new File(path)));
    }
}
