/*
 * Checks under Robolectric that the AcraInit application initialises ACRA at start with JSON
 * reports sent by HTTP POST, a dialog and a notification. It also checks that when unwrap returns
 * null for any of its first three calls, crash reporter setup is skipped and nothing fails.
 */
package com.brarelix.crashlistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Field;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.config.ConfigUtils;
import org.acra.config.CoreConfiguration;
import org.acra.config.DialogConfiguration;
import org.acra.config.HttpSenderConfiguration;
import org.acra.config.NotificationConfiguration;
import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;
import org.acra.sender.HttpSenderFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AcraInitTest {
    /**
     * Looks only at fields declared on the owner's own class, not inherited ones, to reach
     * configuration that ACRA keeps private.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void appStartConfiguresAndInitialisesAcra() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ACRA.isInitialised());
        // Depends on the private field names reportExecutor and config inside ACRA.
        CoreConfiguration config = (CoreConfiguration) field(field(ACRA.getErrorReporter(), "reportExecutor"), "config");
        assertEquals(StringFormat.JSON, config.reportFormat());
        assertEquals(13, config.reportContent().size());
        // In logcat terms, -t 100 keeps the last 100 lines, -v long sets the format, and *:E keeps
        // errors only.
        assertEquals("-t 100 -v long *:E", String.join(" ", config.logcatArguments()));
        assertEquals(HttpSenderFactory.class, config.reportSenderFactoryClasses().get(0));
        HttpSenderConfiguration http = ConfigUtils.getPluginConfiguration(config, HttpSenderConfiguration.class);
        assertEquals(HttpSender.Method.POST, http.httpMethod());
        // The login and password are only checked for being set, not for their values.
        assertTrue(http.basicAuthLogin() != null && http.basicAuthPassword() != null && http.compress());
        // Timeouts are in milliseconds: 5 s to connect and 20 s for the socket.
        assertEquals(5000, http.connectionTimeout());
        assertEquals(20000, http.socketTimeout());
        DialogConfiguration dialog = ConfigUtils.getPluginConfiguration(config, DialogConfiguration.class);
        assertTrue(dialog.enabled());
        assertEquals(app.getString(R.string.dialog_text), dialog.text());
        assertEquals(app.getString(R.string.dialog_title), dialog.title());
        assertEquals(app.getString(R.string.dialog_positive) + app.getString(R.string.dialog_negative),
                dialog.positiveButtonText() + dialog.negativeButtonText());
        assertEquals(android.R.drawable.ic_dialog_alert, dialog.resIcon());
        assertEquals(R.style.InvitationDialog, dialog.resTheme());
        NotificationConfiguration notification = ConfigUtils.getPluginConfiguration(config, NotificationConfiguration.class);
        assertTrue(notification.enabled() && notification.sendOnClick());
        // 3 is the value of Android's NotificationManager.IMPORTANCE_DEFAULT.
        assertEquals(3, notification.resChannelImportance());
    }

    /** unwrap answers null at its call number nullAt. */
    @Implements(className = "unnamed.IntentFactory", isInAndroidSdk = false)
    public static class NullUnwrap {
        /**
         * call counts unwrap calls during one initCrashReporter run, and nullAt picks which call
         * returns null.
         */
        static int call, nullAt;

        @Implementation
        public static String unwrap(String text) {
            // The post-increment compares the old count, so nullAt 0 makes the very first call
            // return null.
            return call++ == nullAt ? null : text;
        }
    }

    @Test
    @Config(shadows = NullUnwrap.class, instrumentedPackages = "unnamed")
    public void anyTextUnwrappedToNullSkipsSetupAndAppStillStarts() {
        AcraInit app = (AcraInit) RuntimeEnvironment.getApplication();
        ErrorReporter before = ACRA.getErrorReporter();
        // Each pass makes a different one of the first three calls return null; call is reset so
        // counting starts again at 0.
        for (NullUnwrap.nullAt = 0; NullUnwrap.nullAt < 3; NullUnwrap.nullAt++) {
            NullUnwrap.call = 0;
            app.initCrashReporter(app);
            // The same ErrorReporter instance shows that setup did not replace ACRA's reporter,
            // and returning normally shows the app keeps going.
            assertSame(before, ACRA.getErrorReporter());
        }
    }
}
