package com.fenrevik.app.india.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevik.app.R;
import com.fenrevik.app.india.AdsUtils.AdViewManager;
import com.fenrevik.app.india.activity.SaveVideoActivity;
import com.fenrevik.app.india.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists videos the user created, with null entries in videoPaths standing for native ad slots
 * between them.
 */
public class CreatedVideoAdapter extends RecyclerView.Adapter<CreatedVideoAdapter.VideoViewHolder> {
    private final Activity activity;
    /**
     * The adapter holds the caller's list itself, so removals in deleteVideo also change the
     * caller's list.
     */
    private final ArrayList<String> videoPaths;

    // Konstruktor untuk inisialisasi adapter dengan daftar video
    public CreatedVideoAdapter(Activity activity, ArrayList<String> videoPaths) {
        this.activity = activity;
        this.videoPaths = videoPaths;
    }


    // Membuat ViewHolder berdasarkan jenis tampilan (Ad atau Konten)
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate layout sesuai jenis tampilan (Ad atau item video)
        View itemView = null;
        // Only types 0 and 1 are produced by getItemViewType, so itemView is never left null here.
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view, parent, false);
        } else if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
        }
        return new VideoViewHolder(itemView);
    }

    // Mengikat data ke ViewHolder berdasarkan posisi
    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {

        // The view type comes from getItemViewType: a null entry in videoPaths marks an ad slot
        // (type 0), any non-null path is a video item (type 1).
        int itemType = holder.getItemViewType(); // 0 untuk Ad, 1 untuk Konten
        if (itemType == 0) {  // Memeriksa apakah posisi adalah Ad
            if (AppUtils.shouldShowAd(activity)) {
                // Memuat iklan native ke dalam kontainer iklan
                new AdViewManager(activity).loadNativeAd(holder.adContainer);
            }
        } else if (itemType == 1) {  // Memeriksa apakah posisi adalah konten video
            // Menampilkan thumbnail video menggunakan Glide
            Glide.with(activity)
                    .load(videoPaths.get(position))
                    .placeholder(R.drawable.bg_card)
                    .into(holder.thumbnail);

            // Menangani klik pada item - membuka video
            holder.itemView.setOnClickListener(view -> openVideo(position, view));

            // Menangani klik pada tombol hapus - menampilkan dialog konfirmasi hapus
            holder.deleteButton.setOnClickListener(view -> showDeleteDialog(position, view));
        }
    }

    // Mengembalikan jumlah total item dalam adapter
    @Override
    public int getItemCount() {
        return videoPaths.size();
    }

    // Menentukan tipe item (iklan atau konten)
    @Override
    public int getItemViewType(int position) {
        // Menentukan apakah ini adalah tampilan iklan
        Object item = videoPaths.get(position);
        if (item != null) {
            return 1; // Item video
        } else {
            return 0; // Tampilan iklan (null menandakan posisi iklan)
        }
    }

    // Kelas ViewHolder untuk menampilkan item video dan iklan
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;  // Image view untuk thumbnail video
        private final ImageView deleteButton;  // Image view untuk tombol hapus
        private final FrameLayout adContainer;  // Kontainer untuk iklan

        // Konstruktor untuk menginisialisasi komponen view
        public VideoViewHolder(View itemView) {
            super(itemView);
            // Inisialisasi komponen view dengan ID dari layout
            thumbnail = itemView.findViewById(R.id.c_myImage);
            deleteButton = itemView.findViewById(R.id.delete);
            adContainer = itemView.findViewById(R.id.fl_adplaceholder);
        }
    }

    // Fungsi untuk membuka video saat item diklik
    private void openVideo(int position, View view) {
        // Menggunakan Intent untuk membuka SaveVideoActivity
        Intent intent = new Intent(activity,SaveVideoActivity.class);
        intent.putExtra("videourl", videoPaths.get(position));
        // Tells SaveVideoActivity that it was opened from the list of created videos.
        intent.putExtra("isFromCreated",true);
        // CLEAR_TOP means that if SaveVideoActivity is already in the back stack, the activities
        // above it are closed and that existing one is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    // Fungsi untuk menghapus video dari daftar dan penyimpanan
    private void deleteVideo(int position, DialogInterface dialogInterface, int which) {
        try {
            // The path at this position must be non-null; an ad slot here would make new File
            // throw, and the catch below would swallow it.
            File file = new File(videoPaths.get(position));
            if (file.exists() && !file.delete()) {  // Menghapus file dari penyimpanan perangkat
                // A file that could not be deleted stays listed.
                AppUtils.showToast(activity, "Could not delete the video.");
                return;
            }

            // Memperbarui MediaStore untuk mencerminkan perubahan file
            MediaScannerConnection.scanFile(activity,
                    new String[]{new File(videoPaths.get(position)).getAbsolutePath()},
                    null,
                    (path, uri) -> {});

            // The list entry is removed only after the file is gone and the scan call returns
            // without throwing; otherwise the item stays visible.
            videoPaths.remove(position);  // Menghapus item dari daftar
            notifyItemRemoved(position);  // Memberitahukan adapter tentang perubahan item
            // Rebinding everything refreshes the positions captured by the click listeners on the
            // rows after the removed item.
            notifyDataSetChanged();  // Memperbarui tampilan
        } catch (Exception e) {
            e.printStackTrace();  // Mencetak kesalahan jika penghapusan gagal
        }
    }

    // Fungsi untuk menampilkan dialog konfirmasi penghapusan video
    private void showDeleteDialog(int position, View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("Sure to Delete?");  // Judul dialog
        builder.setMessage("You're about to delete your video.");  // Pesan dalam dialog
        builder.setCancelable(true);

        // Menambahkan tombol "Ya" untuk menghapus video
        builder.setPositiveButton("Yes", (dialogInterface, i) ->
                deleteVideo(position, dialogInterface, i));

        // Menambahkan tombol "Tidak" untuk membatalkan penghapusan
        builder.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss());

        // show() builds the dialog a second time, so the dialog built by this create() call is
        // never displayed.
        builder.create();
        builder.show();  // Menampilkan dialog
    }
}
