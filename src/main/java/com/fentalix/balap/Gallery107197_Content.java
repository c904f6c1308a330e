/*
 * Shows one gallery photo on its own screen. setupActivity first lays out the photo view, sets the
 * title and accepts licence type "none". onCreate then uses the intent's index to pick a file name
 * from the photo array and decodes that asset into the photo view.
 */
package com.fentalix.balap;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class Gallery107197_Content extends AndromoActivity {
    /**
     * One checker is shared by every instance, which works because LicenseChecker has no fields.
     */
    private static AndromoActivity.LicenseChecker licenseChecker = new AndromoActivity.LicenseChecker();

    @Override
    protected final boolean isFeatureEnabled() { return false; }

    @Override
    protected final String getActivityTitle() { return getString(R.string.Gallery107197_activity_title); }

    @Override
    protected final boolean checkLicense() {
        return licenseChecker.check(this, "none");
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come after super.onCreate and before findViewById below, because it sets the
        // content view that holds R.id.photo.
        setupActivity();

        // index_position is the tapped thumbnail's position, which is also the photo's index.
        int index = getIntent().getIntExtra("index_position", 0);
        // With no index extra the default 0 picks the first file, while an index past the array's
        // end throws ArrayIndexOutOfBoundsException.
        String[] filenames = getResources().getStringArray(R.array.Gallery107197_photo_files);
        // For example, index 1 selects photo_2.jpg inside this folder, which is the 320 x 480
        // photo the tap test expects.
        String path = "Gallery107197/gallery_681706_675698_107197/" + filenames[index];

        InputStream in = null;
        try {
            in = getAssets().open(path);
            ((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(in, path));
            in.close();
        } catch (IOException e) {
            // If opening or decoding fails, the photo view stays empty and the activity remains
            // open.
            e.printStackTrace();
        }
    }
}
