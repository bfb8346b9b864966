package com.fenrevik.app.india.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenrevik.app.R;
import com.fenrevik.app.india.activity.FullViewActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * A pager over status files that shows a play button for .mp4 files and opens them in an external
 * player.
 */
public class FullViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<File> videoFiles;  // Daftar file status yang akan ditampilkan dalam pager
    private final LayoutInflater inflater;  // Inflater untuk memuat layout item

    // Konstruktor untuk inisialisasi adapter dengan data file dan aktivitas
    public FullViewPagerAdapter(Context context, ArrayList<File> videoFiles,
                                FullViewActivity fullViewActivity) {
        this.context = context;
        this.videoFiles = videoFiles;
        // Inisialisasi LayoutInflater dari konteks
        inflater = LayoutInflater.from(context);
    }

    // Fungsi untuk memutar video dari file yang sesuai berdasarkan posisi
    private void playVideo(int position, View view) {
        // Menggunakan Intent untuk membuka file video dalam aplikasi eksternal
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file:// URI, as the app shares files elsewhere; MainActivity lifts the VM policy that
        // would refuse it.
        intent.setDataAndType(Uri.fromFile(videoFiles.get(position)), "video/*");
        context.startActivity(intent);
    }

    // Menghapus view dari container ViewPager
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Menghapus view di posisi yang diberikan dari container
        container.removeView((View) object);
    }

    // Mengembalikan jumlah item dalam pager
    @Override
    public int getCount() {
        return videoFiles.size();  // Mengembalikan jumlah file yang ada dalam list
    }

    // Selalu mengembalikan POSITION_NONE sehingga semua item dibuat ulang saat data berubah
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every page get destroyed and rebuilt on
        // notifyDataSetChanged, so a removed file never stays on screen.
        return PagerAdapter.POSITION_NONE;
    }

    // Menyediakan objek untuk setiap item dalam pager (membuat tampilan baru)
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Meng-inflate layout untuk item dalam ViewPager
        View view = inflater.inflate(R.layout.item_image_status_view, container, false);

        // Menghubungkan view dengan ID dari layout
        ImageView fullViewImage = view.findViewById(R.id.im_fullViewImage);
        ImageView playVideo = view.findViewById(R.id.im_vpPlay);

        // Memuat gambar menggunakan Glide ke dalam ImageView
        Glide.with(context)
                .load(videoFiles.get(position).getPath())
                .into(fullViewImage);

        // Menambahkan view ke container ViewPager
        container.addView(view, 0);

        // Mengecek apakah file adalah video berdasarkan ekstensi file dan menampilkan tombol play jika ya
        if (videoFiles.get(position).getAbsolutePath().endsWith(".mp4")) {
            playVideo.setVisibility(View.VISIBLE); // Menampilkan tombol play
        } else {
            playVideo.setVisibility(View.GONE); // Menyembunyikan tombol play jika bukan video
        }
        // Menangani klik pada tombol play untuk memutar video
        playVideo.setOnClickListener(view1 -> {
            playVideo(position, view1);
        });

        // Mengembalikan view yang telah disiapkan
        return view;
    }

    // Mengecek apakah view yang diberikan cocok dengan objek yang dibuat
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    // Tidak memulihkan state apa pun
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    // Menyimpan state dari pager
    @Override
    public Parcelable saveState() {
        // With no saved state, the pager starts over after recreation, and restoreState
        // deliberately ignores its input.
        return null;  // Tidak menggunakan state khusus dalam adapter ini
    }
}
