package com.valdera.optp;

import android.content.Intent;
import android.os.Looper;

import com.valdera.optp.Activity.ParentAcitivity;
import com.valdera.optp.Activity.SplashActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part under Robolectric: starts the shop stand-in, launches the manifest's
 * launcher SplashActivity and then the activity it starts, and runs the main looper while the
 * app waits for the network.
 */
public class Host {

    public static ParentAcitivity start() throws Exception {
        ShopServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return Robolectric.buildActivity(ParentAcitivity.class, next).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }
}
