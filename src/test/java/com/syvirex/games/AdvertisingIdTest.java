/*
 * Robolectric tests of the advertising-id lookup. One test stubs the Play services binder and
 * checks that AppsFlyerManager ends up holding the id the stub returns. The other checks the
 * main-thread guard and the failure when no service is bound.
 */
package com.syvirex.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import com.syvirex.games.appsflyer.AppsFlyerManager;
import com.syvirex.games.core.utils.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theIdFromPlayServicesIsKeptForAppsFlyer() throws Exception {
        // The stub checks the interface token and answers only transaction 1 with the id, so a
        // wrong transaction code would fail the equality below.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeString(code == 1 ? "38400000-8cf0-11bd-b23e-10b96e40000d" : "wrong transaction");
                return true;
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        // Registers the stub for the exact action and package the client binds with; any other
        // intent would not reach it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
        AppsFlyerManager.INSTANCE.initGAId(app);
        // The id arrives asynchronously, so the test runs the main looper until getGAId is no
        // longer empty, for at most ten seconds.
        Device.idleUntil(() -> !AppsFlyerManager.INSTANCE.getGAId().isEmpty());
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", AppsFlyerManager.INSTANCE.getGAId());
    }

    @Test
    public void withoutTheServiceOrOnTheMainThreadItThrows() throws Exception {
        // Called on the test's main thread, the guard throws before any binding.
        assertThrows(IllegalStateException.class, () -> AdvertisingIdClient.getGoogleAdId(app));
        // No stub is registered in this test, so the worker-thread call fails with an IOException,
        // which get wraps in ExecutionException.
        Future<String> lookup = Executors.newSingleThreadExecutor().submit(() -> AdvertisingIdClient.getGoogleAdId(app));
        Device.idleUntil(lookup::isDone);
        ExecutionException failure = assertThrows(ExecutionException.class, lookup::get);
        assertTrue(failure.getCause() instanceof IOException);
    }
}
