/*
 * Lists a template folder's .jpg and .png images in a three-column grid and lets a tap swap one
 * for a photo picked through the system picker. It then encodes the images, in order, into an mp4
 * on a background task. paths is the state these steps share: onCreate fills it, onActivityResult
 * replaces single entries and encode reads it. A finished export opens SaveVideoActivity on the
 * new file; a failed one deletes the partial file and shows a toast.
 */
package com.fenrevik.app.india.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrevik.app.R;
import com.fenrevik.app.india.adapter.ImageListAdapter;
import com.fenrevik.app.india.utils.AppUtils;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * The video maker's editor: shows the images of the template folder given as "filepath", lets the
 * user replace any of them with a picked photo, and makes a video of them, one slide per image,
 * into the "ExportedVideos" folder.
 */
public class VideoEditorActivity extends AppCompatActivity {

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    static final int PICK_IMAGE = 1;
    /**
     * Every frame is 360 by 640, so images of other sizes or aspect ratios are stretched to fit.
     */
    static final int WIDTH = 360;
    static final int HEIGHT = 640;
    static final int FPS = 10;
    /**
     * 20 frames at 10 per second, so each image lasts 2 seconds and 5 images make a 10-second
     * video.
     */
    static final int FRAMES_PER_IMAGE = 2 * FPS;

    String[] paths;
    int pickedPosition;
    private ImageListAdapter adapter;
    private Button exportButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        exportButton = findViewById(R.id.export);
        progressBar = findViewById(R.id.progress);

        File[] images = new File(getIntent().getStringExtra("filepath"))
                .listFiles((dir, name) -> name.endsWith(".jpg") || name.endsWith(".png"));
        // listFiles gives null when the folder is missing or unreadable; the empty array then
        // gives an empty grid.
        if (images == null) {
            images = new File[0];
        }
        // Sorting by path fixes the slide order, since listFiles promises no order.
        Arrays.sort(images);
        paths = new String[images.length];
        for (int i = 0; i < images.length; i++) {
            paths[i] = images[i].getAbsolutePath();
        }
        RecyclerView imageList = findViewById(R.id.image_list);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageListAdapter(this, paths.length, paths, position -> pickImage(position));
        imageList.setAdapter(adapter);
        exportButton.setOnClickListener(view -> exportVideo());
    }

    private void pickImage(int position) {
        // The result callback carries no position, so the tapped one is kept here until the result
        // comes back.
        pickedPosition = position;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    /**
     * The picked photo is copied into the cache and takes the tapped image's place; the template
     * folder itself is left as it was downloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The timestamp gives each pick its own file, so an earlier replacement is not
        // overwritten.
        File picked = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            AppUtils.copy(getContentResolver().openInputStream(data.getData()), picked);
            // The entry changes only after a full copy; a failed copy leaves the old image in
            // place.
            paths[pickedPosition] = picked.getAbsolutePath();
            adapter.notifyItemChanged(pickedPosition);
        } catch (IOException e) {
            AppUtils.showToast(this, "Could not open that photo.");
        }
    }

    private void exportVideo() {
        // Disabling the button stops a second export while one runs; onExported enables it again
        // either way.
        exportButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        File folder = new File(AppUtils.getFolderPath(this, "ExportedVideos"));
        folder.mkdirs();
        // Naming the file up front lets the background encode and the completion step use the same
        // one.
        File output = new File(folder, "video_" + System.currentTimeMillis() + ".mp4");
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    encode(paths, output);
                    return true;
                } catch (Exception e) {
                    // Any failure, such as an image that BitmapFactory cannot decode, drops the
                    // half-written file.
                    output.delete();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean made) {
                onExported(made, output);
            }
        }.execute();
    }

    private void onExported(boolean made, File output) {
        exportButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        if (!made) {
            AppUtils.showToast(this, "The video could not be made.");
            return;
        }
        Intent intent = new Intent(this, SaveVideoActivity.class);
        intent.putExtra("videourl", output.getAbsolutePath());
        intent.putExtra("isFromCreated", false);
        startActivity(intent);
    }

    /**
     * Writes an H.264 mp4 that shows each image in turn for two seconds.
     */
    static void encode(String[] paths, File output) throws IOException {
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(output, FPS);
        for (String path : paths) {
            Picture picture = toPicture(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), WIDTH, HEIGHT, true));
            for (int i = 0; i < FRAMES_PER_IMAGE; i++) {
                // The same picture is fed again and again; the frame count, not a duration, sets
                // how long it shows.
                encoder.encodeNativeFrame(picture);
            }
        }
        encoder.finish();
    }

    /**
     * jcodec's RGB picture holds each channel as a signed byte, the value less 128.
     */
    static Picture toPicture(Bitmap bitmap) {
        int[] pixels = new int[WIDTH * HEIGHT];
        // The bitmap was scaled to exactly WIDTH by HEIGHT, so a stride of WIDTH reads it row
        // after row.
        bitmap.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.RGB);
        byte[] data = picture.getPlaneData(0);
        // Channels are interleaved R, G, B per pixel. For 0xFF336699, red 51 becomes -77, green
        // 102 becomes -26 and blue 153 becomes 25; alpha is dropped.
        for (int i = 0; i < pixels.length; i++) {
            data[3 * i] = (byte) (((pixels[i] >> 16) & 0xff) - 128);
            data[3 * i + 1] = (byte) (((pixels[i] >> 8) & 0xff) - 128);
            data[3 * i + 2] = (byte) ((pixels[i] & 0xff) - 128);
        }
        return picture;
    }
}
