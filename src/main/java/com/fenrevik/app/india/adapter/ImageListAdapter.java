package com.fenrevik.app.india.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevik.app.R;
import com.fenrevik.app.india.activity.VideoEditorActivity;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows thumbnails from local file paths; the item count is passed in separately from the array of
 * paths.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
    // Array path gambar untuk ditampilkan dalam RecyclerView
    String[] paths;

    // Jumlah total item dalam RecyclerView (default 0)
    int itemCount = 0;

    // Context aplikasi
    Context context;

    // Listener untuk menangani klik pada gambar
    VideoEditorActivity.OnImageClickListener listener;

    // Konstruktor untuk inisialisasi adapter dengan jumlah item dan path gambar
    public ImageListAdapter(Context context, int itemCount, String[] paths, VideoEditorActivity.OnImageClickListener listener) {
        this.context = context;
        // itemCount must not exceed paths.length, or binding throws
        // ArrayIndexOutOfBoundsException.
        this.itemCount = itemCount;
        this.paths = paths;
        this.listener = listener;
    }

    // Membuat ViewHolder untuk item gambar
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Meng-inflate layout item_img_list_ untuk setiap item dalam RecyclerView
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_img_list_, parent, false));
    }

    // Mengikat data path gambar ke ImageView menggunakan Glide dan menangani klik gambar
    @Override
    public void onBindViewHolder(ImageListAdapter.ImageViewHolder holder, int position) {
        // Memuat gambar dari path dan menampilkannya di ImageView
        Glide.with(context)
                .load(new File(paths[position]))
                .into(holder.image);

        // Menangani klik gambar untuk memanggil listener
        holder.image.setOnClickListener(view -> onImageClick(position, view));
    }

    // Mengembalikan jumlah item dalam RecyclerView
    @Override
    public int getItemCount() {
        // This is the count from the constructor, not paths.length.
        return itemCount;
    }

    // Kelas ViewHolder untuk menampilkan gambar dalam RecyclerView
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        // Konstruktor untuk inisialisasi view komponen
        public ImageViewHolder(View itemView) {
            super(itemView);
            // Menghubungkan ImageView dengan ID dari layout
            image = itemView.findViewById(R.id.gallery);
        }
    }

    // Fungsi yang dipanggil saat gambar diklik
    private void onImageClick(int position, View view){
        // Memanggil listener untuk posisi gambar yang diklik
        listener.onImageClick(position);
    }
}
