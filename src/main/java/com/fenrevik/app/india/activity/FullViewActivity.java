/*
 * Shows the given files in a ViewPager, starting at the passed page. For a status it wires the
 * save button to copy the page on screen into the app's saved folder; for any other opener the
 * button is hidden.
 */
package com.fenrevik.app.india.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenrevik.app.R;
import com.fenrevik.app.india.adapter.FullViewPagerAdapter;
import com.fenrevik.app.india.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Pages through the files given as "ImageDataFile" from "Position". Opened from the Status tab
 * ("isStatus" 0), it saves the shown status into the "WhatsappStatus" folder that the Saved tab
 * (which passes 1) lists.
 */
public class FullViewActivity extends AppCompatActivity {
    private ArrayList<File> files;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);
        files = (ArrayList<File>) getIntent().getSerializableExtra("ImageDataFile");
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FullViewPagerAdapter(this, files, this));
        viewPager.setCurrentItem(getIntent().getIntExtra("Position", 0));
        View saveButton = findViewById(R.id.save);
        // A missing "isStatus" extra counts as 1, so the button is hidden unless a caller asks for
        // saving.
        if (getIntent().getIntExtra("isStatus", 1) == 0) {
            // The file is chosen at click time from the current page, so swiping and then tapping
            // saves the page that is on screen.
            saveButton.setOnClickListener(view -> saveStatus(files.get(viewPager.getCurrentItem())));
        } else {
            saveButton.setVisibility(View.GONE);
        }
    }

    private void saveStatus(File status) {
        File folder = new File(AppUtils.getFolderPath(this, "WhatsappStatus"));
        // getFolderPath only builds the path, so the folder is made here; copy overwrites a saved
        // file of the same name.
        folder.mkdirs();
        try {
            AppUtils.copy(new FileInputStream(status), new File(folder, status.getName()));
            AppUtils.showToast(this, "Status saved.");
        } catch (IOException e) {
            AppUtils.showToast(this, "The status could not be saved.");
        }
    }
}
