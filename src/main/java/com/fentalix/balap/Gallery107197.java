/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, share it,
 * or set it as wallpaper from a long-press menu. onCreate sizes the thumbnails from the display
 * and attaches ThumbnailAdapter. Its holders open the content activity on tap and build the
 * context menu that onContextItemSelected handles by group id. Setting a wallpaper first checks
 * storage write permission; while a request is outstanding, the position waits in pendingItemId
 * until onRequestPermissionsResult resumes. setAsWallpaper exports the asset, offers a chooser and
 * falls back to WallpaperManager, and wallpaperPending makes WallpaperReceiver report success only
 * for changes started here.
 */
package com.fentalix.balap;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery107197 extends AndromoActivity {
    /**
     * Static, so every instance of this activity shares one checker; checkLicense passes it the
     * key "none".
     */
    private static AndromoActivity.LicenseChecker licenseChecker = new AndromoActivity.LicenseChecker();

    /**
     * A value of -1 means not loaded yet; onCreate reads the stored id from PhotoPrefs only in
     * that case.
     */
    int cacheId = -1;
    private int lastIndex = -1;

    //Flags for capabilities
    private boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    /**
     * Nothing reassigns this, so the share entry is always offered and every holder gets a context
     * menu listener.
     */
    private boolean canShare = true;
    /**
     * Set just before WallpaperManager.setStream and cleared either on IOException or when
     * WallpaperReceiver reports the change, so only wallpapers set here produce the success toast.
     */
    private boolean wallpaperPending = false;
    
    //Receivers
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Side length in pixels of each square thumbnail, and the number of grid columns; onCreate
     * computes both before it creates the adapter, because holders read thumbnailSize when they
     * are built.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    private int layoutMode = 1; //layoutMode = 0 (Linear), 1 (Grid)
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter adapter;

    /**
     * Adapter position saved while a permission request is outstanding, so the grant callback can
     * act on the same photo.
     */
    private int pendingItemId;
    /**
     * Holds 2 when set; onRequestPermissionsResult handles only case 2.
     */
    int permissionRequestCode;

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
        setContentView(R.layout.photo_index_main);
    }
    
    @Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position that onCreateContextMenu used, and the group id
        // picks the action: 1 for wallpaper, 3 for share.
        int index = item.getItemId();
        boolean result;

        // An item id of NO_POSITION means the view was not bound. Such items go to the superclass.
        if (index == RecyclerView.NO_POSITION) {
            result = super.onContextItemSelected(item);
        } else {
            result = true;
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // Store the request code and the position before any asynchronous
                        // permission prompt, because the grant arrives later in
                        // onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        pendingItemId = index;
                        if (ContextCompat.checkSelfPermission(Gallery107197.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the system says a rationale is due, a dialog explains the need
                            // first; OK sends the request, and Cancel drops the action without
                            // setting anything.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery107197.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String title = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int select) {
                                        switch(select) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery107197.this, new String[]
                                                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                            default:
                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(Gallery107197.this);
                                builder.setTitle(title)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener).create().show();

                            } else {
                                ActivityCompat.requestPermissions(Gallery107197.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        } else {
                            // Permission is already held, so the wallpaper is set at once with no
                            // callback.
                            setAsWallpaper(index);
                        }
                    }
                    break;

                // onCreateContextMenu never adds group 2, so this case is never chosen.
                case 2:
                    //Disabled
                    break;

                case 3:
                    // Share function
                    if (canShare) {
                        Intent shareIntent = null;
                        
                        if (canShare) {
                        	// The photo goes out as a content URI from the app's asset provider
                        	// instead of a file, so the receiving app reads the asset without a
                        	// storage copy; the type is declared as JPEG whatever the file
                        	// extension.
                        	Intent share = new Intent(Intent.ACTION_SEND);
                        	share.setType("image/jpeg");
                        	
                        	String assetPath = getPhotoPath(index); 
                        	if (assetPath != "") {
	                        	 // The URI is the provider authority followed by the
	                        	 // asset-relative path that getPhotoPath builds.
	                        	 share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.fentalix.balap.provider.FileAssetProvider/" + assetPath ));
	                        	 shareIntent = Intent.createChooser(share, getString(R.string.share_using));
                        	}
                        }
                        // The chooser exists only when the filename entry was non-empty, so an
                        // empty entry makes Share do nothing.
                        if (shareIntent != null){
                        	startActivity(shareIntent);
                        }
                    }

                    break;

                default:
                    result = super.onContextItemSelected(item);
            }
        }

        return result;
    }

    //Copies the photo asset into the public pictures folder and returns the URI of the copy
    private Uri exportPhoto(int item, boolean isWallpaper) {
        Uri uri = null;
        Uri photoUri = null;
        String extension = null;
        String prefix = null;
        String assetPath = getPhotoPath(item);

        if (assetPath != "") {
            photoUri = Uri.parse(assetPath);
            if (photoUri != null) {
                prefix = photoUri.getLastPathSegment();
                // The extension starts at the last dot, so "a.b.jpg" yields ".jpg".
                extension = prefix.substring(prefix.lastIndexOf("."));
                if (isWallpaper) {
                    if (prefix != null && !"".equals(prefix)){
                        extension = prefix.substring(prefix.lastIndexOf("."));
                        prefix = "wallpaper";
                    } else{
                        prefix = "wallpaper";
                        extension = ".jpg";
                    }
                } 
                	else{
                        if (prefix == null || "".equals(prefix)){
                            prefix = "image";
                            extension = ".jpg";
                        }
                	}
                
                File storageDir = null;

                // Get the global saved images directory
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // -- saves to <sdcard>/Pictures on Android 2.2+
                    storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Nissan GT-R");
                } else{
                    storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Nissan GT-R");
                }

                // mkdirs also creates any missing parent directories.
                if (!storageDir.exists()){
                    storageDir.mkdirs();
                }

                // Create a new destination file with a unique name.
                String directoryPath = storageDir.getAbsolutePath();

                if (directoryPath != null){
                    String uriString = buildUniqueFileUri(directoryPath, prefix, extension);

                    File file = null;
                    if (uriString != null){
                        uri = Uri.parse(uriString);
                        if (uri != null){
                            file = new File(uri.getPath());
                        }
                    }

                    // Copy photo to destination file.
                    if (file != null){
                        try{
                            // AssetManager.openFd needs the asset stored uncompressed in the
                            // package; otherwise it throws an IOException, which lands in the
                            // catch below.
                            copyAsset(getResources().getAssets().openFd(assetPath), file);
                            // The scan broadcast lets the media scanner index the new file, so
                            // gallery apps and the MediaStore lookup in setAsWallpaper can find
                            // it.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(intent);
                        }catch (IOException e) {
                            e.printStackTrace();
                            file.delete();
                        }
                    }
                }
            }
        }else {
            uri = null;
        }

        return uri;
    }

    //Retrieves current library photo file path from photo filename array
    private String getPhotoPath(int item)
    {
        String path = "";
        String[] filenames = getResources().getStringArray(R.array.Gallery107197_photo_files);
        if (!"".equals(filenames[item])) {
            path = "Gallery107197/gallery_681706_675698_107197/" + filenames[item];
        }
        return path;
    }

    /**
     * Copies in 8 KB chunks. Each stream is closed and then nulled on success, so the finally
     * block closes only a stream still open after a failure. IOExceptions are rethrown so that
     * exportPhoto can delete the partial file.
     */
    private static void copyAsset(AssetFileDescriptor source, File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try{
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));
            byte[] buffer = new byte[8192];

            while (true){
                // read returns -1 only at end of stream, which ends the loop; every other count is
                // written as it stands.
                int readCount = in.read(buffer);
                if (readCount == -1){
                    break;
                }

                out.write(buffer, 0, readCount);
            }
            in.close();
            in = null;

            out.close();
            out = null;
        }catch (IOException e){
            e.printStackTrace();
            throw e;
        }finally{
            try{
                if (in != null){
                    in.close();
                }

                if (out != null){
                    out.close();
                }
            }catch (IOException e){
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String buildUniqueFileUri(String directoryPath, String prefix, String extension) {
        // Not race-free: a file with the chosen name may still appear before it is written.

        // Create a new destination file with a unique name.
        String fileName = prefix + extension;
        File tempFile = new File(directoryPath, fileName);

        int i = 0;
        while (tempFile.exists()){
            i++;
            fileName = prefix + i + extension;
            tempFile = new File(directoryPath, fileName);
        }
        return "file://" + directoryPath + File.separator + fileName;
    }

    /**
     * On API 9 and later, or where the chooser is supported, the photo is exported to storage,
     * found in or added to the MediaStore, and offered through a set-as chooser. On other builds
     * the asset stream goes straight to WallpaperManager.
     */
    private void setAsWallpaper(int item) {
        Uri uri = null;
        // Devices that support it get the "set as" chooser; the others set the wallpaper stream directly
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserSupported()) {
                if (canSetWallpaper) {
                    String assetPath = getPhotoPath(item);

                    if (assetPath != "") {
                        // canSetWallpaper is true in this branch, so the export is named
                        // "wallpaper" with the asset's extension.
                        uri = exportPhoto(item, canSetWallpaper);

                        File file = new File(uri.getPath());

                        String filePath = file.getAbsolutePath();
                        // We have the external base uri of the file, now we want to set it as the wallpaper

                        // Look up the MediaStore, this will give us the new file uri for the wallpaper
                        String mediaStoreFilter = "_data=? ";
                        String[] mediaStoreFilterParams = new String[]{filePath};
                        String[] mediaStoreColumns = new String[]{MediaStore.Images.ImageColumns._ID};

                        // initialize the uri for the set wallpaper intent
                        uri = null;

                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaStoreColumns, mediaStoreFilter, mediaStoreFilterParams, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // A found row becomes a content URI by appending its id; id 42 gives
                            // the images media URI ending in /42.
                            int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));

                        } else if (file.exists()) {
                            // The wallpaper is not in the media store, insert it
                            ContentValues values = new ContentValues();
                            // No row was found, maybe because the scan had not finished, so a row
                            // holding only the path is inserted, and the returned URI serves the
                            // same purpose.
                            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // At this point, if uri is null, we had a problem
                        if (uri != null) {
                            // Launch the intent to set it as the wallpaper
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            // ATTACH_DATA with an image type asks apps that can use an image, such
                            // as wallpaper setters, to offer themselves; the "mimeType" extra
                            // repeats the type for receivers that read it from there.
                            setAsIntent.setDataAndType(uri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");

                            Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chosen app start in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                Gallery107197.this.startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // If there's no activity to handle this wallpaper intent
                                // then try the method below
                            	if(WallpaperSupport.hasAlternativeSetter()){
                            		WallpaperSupport.openAlternativeSetter(this);
                            	}
                                else {
                                    try {
                                // default to using the Wallpaper manager directly
                                if (assetPath != "") {



                                    // Set before setStream so that the WALLPAPER_CHANGED broadcast
                                    // this triggers finds the flag and shows the success toast.
                                    wallpaperPending = true;

                                    InputStream in = null;

                                    try {
                                        in = getResources().getAssets().open(assetPath);

                                        // The stream is closed in the finally block whether or not
                                        // setStream succeeds; a read failure clears the flag and
                                        // shows the failure toast instead.
                                        WallpaperManager.getInstance(this).setStream(in);
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } finally {
                                        if (in != null) {
                                            try {
                                                in.close();
                                            } catch (IOException e4) {
                                            }
                                        }
                                    }
                                }
                                    } catch (NullPointerException e3) {
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                // This path needs no storage copy or MediaStore entry; the asset stream is handed
                // straight to WallpaperManager.
                String assetPath = getPhotoPath(item);
                if (assetPath != "") {

                    wallpaperPending = true;

                    InputStream in = null;
                    try {
                        in = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(in);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e2) {
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (cacheId == -1) {
            cacheId = PhotoPrefs.loadCacheId(this);
        }
        setupActivity();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

            // A third of the smaller screen side: at 1080x1920 that is min(360, 640) = 360, and in
            // 1920x1080 landscape also 360.
            thumbnailSize = display.getWidth()/3 < display.getHeight()/3 ? display.getWidth()/3 : display.getHeight()/3;

            spanCount = display.getWidth() / thumbnailSize;

            // The floating-point quotient detects a remainder that integer division would hide:
            // 1920 / 360 is 5.33, but spanCount is 5.
            double division = (double)display.getWidth() / thumbnailSize;

            // Round the column count up, not down. The thumbnails then shrink to fill
            // the width exactly: 1920/6 = 320 px. At 1080x1920 the count is exactly 3, so the size
            // stays 360.
            if (spanCount < division) {
                spanCount = spanCount + 1;
            }

            // After rounding up, the columns times the new size fill the width exactly, give or
            // take a few pixels lost to integer division.
            thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            // layoutMode is always 1 here, so the grid manager with spanCount columns is used.
            switch (layoutMode) {
                case 0: //Linear layout
                {
                    layoutManager = new LinearLayoutManager(this);
                }
                break;

                case 1: //Grid layout
                {
                    layoutManager = new GridLayoutManager(this, spanCount);
                }
                break;

                default: //Linear layout
                {
                    layoutManager = new LinearLayoutManager(this);
                }
                break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new ThumbnailAdapter(this);

            // Spacing decoration is added only in grid mode.
            if (layoutMode == 1) recyclerView.addItemDecoration(new GridSpacingDecoration(this));

            recyclerView.setAdapter(adapter);
        }

        // Loads an ad into the layout's contentAdLayout container once the list is set up.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Rows come from photo_index_files. A row's position also indexes photo_files for share and
     * wallpaper, and travels as "index_position" to the content activity.
     */
    public final class ThumbnailAdapter extends RecyclerView.Adapter {

        private Context context = null;
        private final LayoutInflater inflater;

        private BitmapCache bitmapCache = null;

        Resources resources = getResources();
        String[] photoFiles;
        int photoIndexArrayId = R.array.Gallery107197_photo_index_files;

        {
            // An instance initializer runs before the constructor body, so photoFiles is filled,
            // through the outer activity's resources, before any callback can ask for the item
            // count.
            photoFiles = resources.getStringArray(photoIndexArrayId);
        }

        @Override
        public final int getItemCount() {

            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    // Same asset folder as getPhotoPath, joined to the index-array name for this
                    // position.
                    final String path = "Gallery107197/gallery_681706_675698_107197/" + photoFiles[pos];

                    ImageLoadTask task = new ImageLoadTask(thumbnailHolder.thumbnail, path);

                    // The view is tagged with the path it now expects; when the cache hands back a
                    // drawable at once it is shown and the tag cleared, otherwise the view keeps
                    // its previous drawable with the path still tagged.
                    thumbnailHolder.thumbnail.setTag(path);
                    BitmapDrawable image = bitmapCache.getDrawable(path, task);

                    if (image != null){
                        thumbnailHolder.thumbnail.setImageDrawable(image);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        public ThumbnailAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            bitmapCache = BitmapCache.getInstance(context);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            @Override
            public final void onClick(View v) {
                // May be NO_POSITION if the holder is no longer bound; the value is passed on
                // unchanged.
                int pos = getAdapterPosition();

                try{
                    // Looked up by name through reflection; if the class is missing, the tap does
                    // nothing.
                    Class contentClass = Class.forName("com.fentalix.balap.Gallery107197_Content");
                    Intent intent = new Intent(Gallery107197.this, contentClass);
                    // CLEAR_TOP reuses an existing instance of the content activity in the task,
                    // removing activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", pos);
                    ActivityLauncher.start(Gallery107197.this, intent);
                }catch  (ClassNotFoundException e){
                    ;
                }
            }

            public ThumbnailHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The listener is attached only when the menu would have at least one entry.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null){
                    // Gives each thumbnail a square of the size computed in onCreate; this relies
                    // on onCreate finishing its sizing before the adapter builds any holder.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onCreateContextMenu(
                    ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes the menu item id; NO_POSITION later sends the selection to
                // the superclass in onContextItemSelected.
                final int pos = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    contextMenu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    contextMenu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
    }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; skipping it would leak the receiver when the
        // activity is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The flag is cleared after the toast, so a single set yields one message and later
            // wallpaper changes from elsewhere stay silent.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            // Matches permissionRequestCode; on a grant the photo saved in pendingItemId is set,
            // and on a denial or an empty result nothing happens.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(pendingItemId);

                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onStop (){

        super.onStop();
    }
}
