package com.fenrevik.app.india.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevik.app.R;
import com.fenrevik.app.india.model.CategoryItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * Shows category tiles; tapping one records its position and reports the whole list to the
 * listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    // Daftar kategori yang ditampilkan dalam RecyclerView
    ArrayList<CategoryItem> categories;

    // Posisi item yang sedang dipilih (default ke 0)
    public int selectedPosition = 0;

    // Listener untuk menangani event saat kategori dipilih
    OnCategorySelectedListener onCategorySelectedListener;

    // Konstruktor untuk inisialisasi daftar kategori
    public CategoryAdapter(Context context, ArrayList<CategoryItem> categories) {
        this.categories = categories;
    }

    // Membuat ViewHolder baru untuk item kategori
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_category, parent, false)
        );
    }

    // Mengikat data ke ViewHolder berdasarkan posisi
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryItem cItem = categories.get(position);

        // Menampilkan judul kategori
        holder.title.setText(cItem.getCategory());
        // Memuat gambar kategori menggunakan Picasso jika URL gambar tersedia
        if (!TextUtils.isEmpty(cItem.getImageUrl())) {
            RequestCreator creator1 = Picasso.get().load(cItem.getImageUrl());
            // The image is resized to 137 by 90 before it is placed in the tile.
            creator1.resize(137, 90);
            creator1.placeholder(R.drawable.cat_bg_gradient);
            creator1.into(holder.image);
        }
        // Menangani klik pada item kategori untuk memilih kategori
        holder.itemView.setOnClickListener(view -> selectCategory(position, view));
    }

    // Mengembalikan jumlah item dalam daftar kategori
    @Override
    public int getItemCount() {
        return categories.size();
    }

    // Fungsi untuk menangani pemilihan kategori
    private void selectCategory(int position, View view) {
        // Menyimpan posisi yang dipilih
        selectedPosition = position;

        // Memanggil metode interface pada listener ketika kategori dipilih
        onCategorySelectedListener.onCategorySelected(position, categories);
    }

    // Metode untuk mendaftarkan listener untuk event pemilihan kategori
    public void setListener(OnCategorySelectedListener listener) {
        onCategorySelectedListener = listener;
    }

    // Interface untuk menangani pemilihan kategori
    public interface OnCategorySelectedListener {
        void onCategorySelected(int position, ArrayList<CategoryItem> categories);
    }

    // ViewHolder untuk menampilkan item kategori
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;

        // Konstruktor untuk inisialisasi view
        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.cat_img); // ImageView untuk gambar kategori
            title = itemView.findViewById(R.id.cat_title); // TextView untuk judul kategori
        }
    }
}
