package com.fentalix.balap;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, outside the normal test run: as Android's launcher would, it resolves the
 * launcher activity from the manifest and starts it. Run: mvn -q test -Dtest=GalleryStart
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryStart {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> activityClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        System.out.println("Started " + activityClass.getSimpleName() + ": \"" + activity.getTitle() + "\", "
                + grid.getChildCount() + " photos shown of " + grid.getAdapter().getItemCount());
    }
}
