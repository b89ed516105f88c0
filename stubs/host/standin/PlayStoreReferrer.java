package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

/**
 * Stand-in for the Play Store's install-referrer service, which only a device with the Play
 * Store has: install() puts a Play Store into Robolectric's package manager whose referrer
 * service answers the real installreferrer library with the referrer a run or a test gives it.
 * Without it the library finds no Play Store and reports the service unavailable.
 */
public class PlayStoreReferrer extends IGetInstallReferrerService.Stub {
    private static final String STORE = "com.android.vending";
    private static final String SERVICE = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";

    private final String referrer;
    private final long installedAt = System.currentTimeMillis() / 1000;

    private PlayStoreReferrer(String referrer) {
        this.referrer = referrer;
    }

    public static void install(Application application, String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = STORE;
        shadowOf(application.getPackageManager()).installPackage(store);

        ComponentName component = new ComponentName(STORE, SERVICE);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = STORE;
        service.serviceInfo.name = SERVICE;
        service.serviceInfo.applicationInfo = store.applicationInfo;
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component), service);
        shadowOf(application).setComponentNameAndServiceForBindService(component, new PlayStoreReferrer(referrer));
        // As on a device: unbinding does not report the service as disconnected.
        shadowOf(application).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @Override
    public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", installedAt - 60);
        details.putLong("install_begin_timestamp_seconds", installedAt);
        return details;
    }
}
