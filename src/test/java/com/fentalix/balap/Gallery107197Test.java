/*
 * Robolectric tests that drive the photo gallery from start to finish: grid start-up, the licence
 * check, thumbnail loading through BitmapCache and ImageLoadTask, tapping to open
 * Gallery107197_Content, and the long-press menu's share and wallpaper actions. Helpers build the
 * shown activity, read the expected bytes directly from the project's asset folder, rebuild the
 * context menu that a long-press would show, and locate the wallpaper copies. Because BitmapCache
 * is app-wide, the thumbnail test resets it by reflection before it runs.
 */
package com.fentalix.balap;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.common.io.ByteStreams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Gallery107197Test {
    /**
     * Asset folder of this gallery, used both for the expected bytes and for the thumbnail path
     * expected as a view tag.
     */
    private static final String FOLDER = "Gallery107197/gallery_681706_675698_107197/";

    private static Gallery107197 start() {
        // setup() creates, starts and resumes the activity and lays out its views, so the grid's
        // children already exist for getChildAt.
        return Robolectric.buildActivity(Gallery107197.class).setup().get();
    }

    private static byte[] asset(String name) throws Exception {
        // Reads the asset from the project tree relative to the working directory, so the expected
        // bytes never pass through the app's own asset code.
        return Files.readAllBytes(Paths.get("src/main/assets", FOLDER, name));
    }

    // The context menu of the thumbnail at position, as Android builds it on a long-press.
    private static ContextMenuBuilder contextMenu(Gallery107197 activity, int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // getChildAt counts only laid-out cells, so position must be one shown on screen, which is
        // 0 to 2 in the default layout.
        activity.recyclerView.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    private static File wallpaperFile(String name) {
        // Copies are written to a subfolder of the public Pictures directory, first as
        // wallpaper.jpg and then under numbered names such as wallpaper1.jpg.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Nissan GT-R"), name);
    }

    @Test
    public void startShowsTitleGridOfEveryPhotoAndAdArea() throws Exception {
        Gallery107197 activity = start();

        assertFalse(activity.isFinishing());
        assertEquals("Gallery", activity.getTitle().toString());
        // The default 320 px wide screen: 320 / 106 = 3.02 columns, rounded up to 4 of 80 px.
        assertEquals(4, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        // A cell is 80 px wide because the 320 px screen is split among 4 columns.
        assertEquals(80, activity.recyclerView.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
        // Three cells are laid out, and the later tests address them as positions 0 to 2.
        assertEquals(3, activity.recyclerView.getChildCount());
        // The ad area exists even though AdLoader puts nothing into it.
        assertTrue(activity.findViewById(R.id.contentAdLayout) instanceof LinearLayout);

        String[] classes = activity.getActivityClasses();
        // The first entry must be the gallery itself, and every listed name must load as an
        // Activity subclass.
        assertEquals(Gallery107197.class.getName(), classes[0]);
        for (String name : classes) {
            assertTrue(name, Activity.class.isAssignableFrom(Class.forName(name)));
        }
    }

    @Test
    public void onlyLicenceTypeNoneIsAccepted() {
        AndromoActivity.LicenseChecker checker = new AndromoActivity.LicenseChecker();
        assertTrue(checker.check(RuntimeEnvironment.getApplication(), "none"));
        // Any type other than the literal "none" fails, and a failed check makes setupActivity
        // finish the activity.
        assertFalse(checker.check(RuntimeEnvironment.getApplication(), "market"));
    }

    @Test
    public void thumbnailLoadsInBackgroundThenComesFromCache() throws Exception {
        // Other tests have filled the app-wide cache: start this one with none.
        Field instance = BitmapCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance build an empty cache.
        instance.set(null, null);
        // Created but not shown, so that the grid binds nothing by itself.
        Gallery107197 activity = Robolectric.buildActivity(Gallery107197.class).create().get();

        // The adapter makes this holder directly rather than through the grid, so only the binds
        // below touch it.
        Gallery107197.ThumbnailAdapter.ThumbnailHolder first =
                (Gallery107197.ThumbnailAdapter.ThumbnailHolder) activity.adapter.onCreateViewHolder(activity.recyclerView, 0);
        // With nothing cached, binding position 1 leaves the view tagged with the thumb_2.jpg path
        // and still empty while the load runs.
        activity.adapter.onBindViewHolder(first, 1);
        assertEquals(FOLDER + "thumb_2.jpg", first.thumbnail.getTag());
        assertNull(first.thumbnail.getDrawable());
        // Polls up to 500 times at 10 ms, about 5 s in all. Each pass lets the background decode
        // progress, and idling the main looper runs onPostExecute. The loop stops as soon as the
        // tag is cleared.
        for (int i = 0; i < 500 && first.thumbnail.getTag() != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A cleared tag means onPostExecute found the tag still naming this path, cached the
        // drawable and showed it.
        assertNull(first.thumbnail.getTag());
        Bitmap loaded = ((BitmapDrawable) first.thumbnail.getDrawable()).getBitmap();
        // 80 x 120 is the asset's own size, since ImageLoadTask decodes without scaling.
        assertEquals(80, loaded.getWidth());
        assertEquals(120, loaded.getHeight());

        Gallery107197.ThumbnailAdapter.ThumbnailHolder second =
                (Gallery107197.ThumbnailAdapter.ThumbnailHolder) activity.adapter.onCreateViewHolder(activity.recyclerView, 0);
        activity.adapter.onBindViewHolder(second, 1);
        // The same position is now served from the cache, so the tag stays null and no load is
        // pending.
        assertNull(second.thumbnail.getTag());
        // assertSame proves that the cached drawable object itself is reused rather than decoded
        // again.
        assertSame(first.thumbnail.getDrawable(), second.thumbnail.getDrawable());
    }

    @Test
    public void tapOpensContentShowingThatPhoto() {
        Gallery107197 activity = start();
        activity.recyclerView.getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery107197_Content.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing as index 0.
        assertEquals(1, intent.getIntExtra("index_position", -1));

        // The photo screen is started with the captured intent itself, so it reads the same
        // index_position.
        Activity content = Robolectric.buildActivity(Gallery107197_Content.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap();
        // photo_2.jpg is the only 320 x 480 photo.
        assertEquals(320, shown.getWidth());
        assertEquals(480, shown.getHeight());
    }

    @Test
    public void longPressMenuSharesPhotoThatReceiverCanRead() throws Exception {
        Gallery107197 activity = start();
        // Position 2 is the third cell, whose photo is photo_3.jpg.
        ContextMenuBuilder menu = contextMenu(activity, 2);

        assertEquals(activity.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
        // Both items carry item id 2 and differ only by group id, 1 for the first item and 3 for
        // the second.
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(2, menu.getItem(0).getItemId());
        assertEquals(2, menu.getItem(1).getItemId());

        // A true return means the activity handled the share item.
        assertTrue(activity.onContextItemSelected(menu.getItem(1)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is opened the way a receiving app would open it, and byte equality with
        // photo_3.jpg shows the URI resolves to that asset.
        InputStream in = activity.getContentResolver().openInputStream(stream);
        assertArrayEquals(asset("photo_3.jpg"), ByteStreams.toByteArray(in));
        in.close();
    }

    @Test
    public void wallpaperWithPermissionCopiesPhotoAndStartsSetAsChooser() throws Exception {
        // Because the permission is already granted, no explanation or request comes before the
        // copy.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Gallery107197 activity = start();
        MenuItem wallpaper = contextMenu(activity, 0).getItem(0);

        activity.onContextItemSelected(wallpaper);
        // The first copy takes the plain name wallpaper.jpg and holds exactly the bytes of
        // photo_1.jpg.
        assertArrayEquals(asset("photo_1.jpg"), Files.readAllBytes(wallpaperFile("wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // Not found in the MediaStore, so inserted there by its path.
        assertEquals(wallpaperFile("wallpaper.jpg").getAbsolutePath(), shadowOf(activity.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
        // The URI of the inserted row is a child of the external images table.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // The name is taken now, so the next copy gets a number; the MediaStore has indexed it as 7.
        RoboCursor indexed = new RoboCursor();
        indexed.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns._ID));
        indexed.setResults(new Object[][] {{7}});
        // From here on, queries on the images table return this one-row cursor with _ID 7.
        shadowOf(activity.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, indexed);
        activity.onContextItemSelected(wallpaper);
        assertArrayEquals(asset("photo_1.jpg"), Files.readAllBytes(wallpaperFile("wallpaper1.jpg").toPath()));
        // The query's first selection argument is the copy's absolute path, which shows the lookup
        // is by file path.
        assertEquals(wallpaperFile("wallpaper1.jpg").getAbsolutePath(), indexed.selectionArgs[0]);
        setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Once the image is found, the URI is built from the returned id instead of from an
        // insert.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", setAs.getData().toString());
    }

    @Test
    public void wallpaperRationaleAsksOnlyOnPositiveAndDenialSetsNothing() {
        Gallery107197 activity = start();
        // This makes the activity show an explanation dialog instead of requesting the permission
        // straight away.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        MenuItem wallpaper = contextMenu(activity, 0).getItem(0);

        activity.onContextItemSelected(wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs posted work so that any permission request made would be recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the explanation must not request the permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.onContextItemSelected(wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 2 is the code under which the result is delivered below.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Earlier starts are cleared so the null check after denial sees only what the denial
        // caused.
        shadowOf(activity).clearNextStartedActivities();

        // After a denial, no copy is written and no chooser is started.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(wallpaperFile("wallpaper.jpg").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperWithoutChooserIsSetDirectlyAndToastedOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Unresolvable intents now throw ActivityNotFoundException, as on a device with no "set as" app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery107197 activity = start();

        // Position 1's photo is set directly through WallpaperManager, because the "set as"
        // chooser cannot be started.
        activity.onContextItemSelected(contextMenu(activity, 1).getItem(0));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // 320 px is the width of photo_2.jpg, so the bitmap set is that photo.
        assertEquals(320, wallpaper.getWidth());

        // The system's broadcast after the change, and a later unrelated one.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling delivers the broadcast to the activity's registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two broadcasts produce a single toast, so only the first one after setting the wallpaper
        // is acknowledged.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
