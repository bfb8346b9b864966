package com.fenrevik.app.india.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevik.app.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of status files; an item tap is passed to the listener, and the play button opens the video
 * externally.
 */
public class WhatsAppStatusAdapter extends RecyclerView.Adapter<WhatsAppStatusAdapter.StatusViewHolder> {
    private final Activity activity;
    private final OnItemClickListener listener;
    private final ArrayList<File> files;

    // Konstruktor untuk inisialisasi adapter dengan daftar file dan listener klik item
    public WhatsAppStatusAdapter(Activity activity, ArrayList<File> files, OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.files = files;
    }

    // Fungsi untuk memutar video saat tombol play diklik
    private void playVideo(File file, View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is passed as a file:// URI, just as in FullViewPagerAdapter.
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        activity.startActivity(intent);
    }


    // Mengikat data ke ViewHolder berdasarkan posisi
    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        File item = files.get(position);

        // Mengatur visibilitas tombol play berdasarkan apakah file adalah video
        if (item.getAbsolutePath().endsWith(".mp4")) {
            holder.playButton.setVisibility(View.VISIBLE); // Tampilkan tombol play jika video
        } else {
            holder.playButton.setVisibility(View.GONE); // Sembunyikan tombol play jika bukan video
        }

        // Memuat gambar thumbnail menggunakan Glide
        Glide.with(activity)
                .load(item.getAbsolutePath())
                .into(holder.thumbnail);

        // Menangani klik pada tombol play untuk memutar video
        holder.playButton.setOnClickListener((View view) -> {
            // Memanggil metode untuk memutar video
            playVideo(item, view);
        });

        // Menangani klik pada item untuk memilih item dalam adapter
        holder.itemView.setOnClickListener((View view) -> {
            // The position is captured at bind time, so it can be stale if the list changes
            // without the adapter being notified.
            onItemClick(position, item, view);
        });
    }

    // Fungsi yang dipanggil saat item di klik pada adapter utama
    private void onItemClick(int position, File item, View view) {
        listener.onItemClick(position, item); // Memanggil listener dengan posisi dan file item
    }

    // Membuat ViewHolder baru berdasarkan layout untuk setiap item
    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Meng-inflate layout untuk item status
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.items_whatsapp_view, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid, but onBindViewHolder never checks for null, which is
        // fine because nothing is bound when the count is 0.
        return files == null ? 0 : files.size(); // Mengembalikan ukuran daftar atau 0 jika daftar null
    }

    // ViewHolder kelas untuk menyimpan referensi ke komponen UI
    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final ImageView playButton;

        // Konstruktor ViewHolder untuk inisialisasi komponen view
        public StatusViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_image); // ImageView untuk thumbnail
            playButton = itemView.findViewById(R.id.iv_play); // ImageView untuk tombol play
        }
    }

    // Interface untuk menangani event klik item
    public interface OnItemClickListener {
        void onItemClick(int pos, File file); // Metode yang dipanggil saat item diklik
    }
}
