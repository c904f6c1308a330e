package com.fentalix.balap;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities. A subclass lays out its content, names its title and says which
 * licence it needs; setupActivity, called from its onCreate, does the three in that order.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean isFeatureEnabled();

    protected abstract String getActivityTitle();

    protected abstract boolean checkLicense();

    protected abstract void initContentView();

    public abstract String[] getActivityClasses();

    protected void setupActivity() {
        initContentView();
        setTitle(getActivityTitle());
        // An activity without a valid licence ends at once.
        if (!checkLicense()) {
            finish();
        }
    }

    public static class LicenseChecker {
        /**
         * Licence type "none" needs no licence. Any other type needs a licence server, which this
         * app has none of, so it is refused.
         */
        public boolean check(Context context, String licenseType) {
            return "none".equals(licenseType);
        }
    }
}
