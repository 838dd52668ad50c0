/*
 * Sets up ACRA crash reporting for the application, posting JSON reports over HTTP with basic-auth
 * credentials, behind a confirmation dialog and a notification. The endpoint and credentials come
 * from IntentFactory.unwrap, and a null result for any of the three stops setup before ACRA.init
 * is reached, so no reporter is installed. The core builder fixes the report fields, the logcat
 * capture and the format. The dialog, HTTP-sender and notification plugin builders are then
 * configured on that same builder, and ACRA.init receives it last. onCreate runs all of this
 * before the superclass startup.
 */
package com.brarelix.crashlistic;

import static org.acra.ReportField.ANDROID_VERSION;
import static org.acra.ReportField.APP_VERSION_CODE;
import static org.acra.ReportField.APP_VERSION_NAME;
import static org.acra.ReportField.AVAILABLE_MEM_SIZE;
import static org.acra.ReportField.BRAND;
import static org.acra.ReportField.LOGCAT;
import static org.acra.ReportField.PACKAGE_NAME;
import static org.acra.ReportField.PHONE_MODEL;
import static org.acra.ReportField.PRODUCT;
import static org.acra.ReportField.STACK_TRACE;
import static org.acra.ReportField.TOTAL_MEM_SIZE;
import static org.acra.ReportField.USER_APP_START_DATE;
import static org.acra.ReportField.USER_CRASH_DATE;

import android.app.Application;
import android.app.NotificationManager;

import org.acra.ACRA;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.DialogConfigurationBuilder;
import org.acra.config.HttpSenderConfigurationBuilder;
import org.acra.config.NotificationConfigurationBuilder;
import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;
import org.acra.sender.HttpSenderFactory;

import unnamed.IntentFactory;
import unnamed.R;

public class AcraInit extends Application {
    public void initCrashReporter(Application application) {

        // Each value is checked right after it is unwrapped, so a failure returns early without
        // touching the builder.
        String REPORT_URI = IntentFactory.unwrap("aHR0cHM6Ly9wbWFyYW5nLnh5ei9BY3JhL2FjcmEucGhw");
        if (REPORT_URI == null) return;

        String REPORT_PASS = IntentFactory.unwrap("QWdpbFNJa2x1azU0NjU0Mw==");
        if (REPORT_PASS == null) return;

        String REPORT_USER = IntentFactory.unwrap("QWdpbA==");
        if (REPORT_USER == null) return;

        // Reports are sent as JSON through HttpSenderFactory.
        final CoreConfigurationBuilder reportConfigBuilder = new CoreConfigurationBuilder(application)
                .setReportSenderFactoryClasses(HttpSenderFactory.class)
                .setReportContent(

                        APP_VERSION_CODE, APP_VERSION_NAME, ANDROID_VERSION,

                        PHONE_MODEL, PACKAGE_NAME, PHONE_MODEL, BRAND, PRODUCT,

                        TOTAL_MEM_SIZE, AVAILABLE_MEM_SIZE,

                        USER_APP_START_DATE, USER_CRASH_DATE, STACK_TRACE, LOGCAT

                ).setLogcatArguments("-t", "100", "-v", "long", "*:E")

                .setReportFormat(StringFormat.JSON);

        // With the dialog plugin enabled, the user is asked before a report is sent, using the
        // app's string resources and the system alert icon.
        reportConfigBuilder.getPluginConfigurationBuilder(DialogConfigurationBuilder.class)
                .setResText(R.string.dialog_text)
                .setResTitle(R.string.dialog_title)
                .setResPositiveButtonText(R.string.dialog_positive)
                .setResNegativeButtonText(R.string.dialog_negative)
                .setResIcon(android.R.drawable.ic_dialog_alert)
                .setResTheme(R.style.InvitationDialog)
                .setEnabled(true);

        // Reports are POSTed to the unwrapped URI with basic auth: 5000 ms to connect and 20000 ms
        // per socket read. With dropReportsOnTimeout false, a report that times out is not
        // discarded.
        reportConfigBuilder.getPluginConfigurationBuilder(HttpSenderConfigurationBuilder.class)
                .setUri(REPORT_URI)
                .setHttpMethod(HttpSender.Method.POST)
                .setBasicAuthLogin(REPORT_USER)
                .setBasicAuthPassword(REPORT_PASS)
                .setConnectionTimeout(5000)
                .setSocketTimeout(20000)
                .setCompress(false)
                .setDropReportsOnTimeout(false)
                .setCompress(true);

        // The notification plugin is enabled together with the dialog; setSendOnClick(true) lets a
        // tap on the notification send the report.
        reportConfigBuilder.getPluginConfigurationBuilder(NotificationConfigurationBuilder.class)
                // ACRA refuses a notification without title, text and channel name: the dialog's
                // texts serve.
                .setResTitle(R.string.dialog_title)
                .setResText(R.string.dialog_text)
                .setResChannelName(R.string.dialog_title)
                .setResChannelImportance(NotificationManager.IMPORTANCE_DEFAULT)
                .setSendOnClick(true)
                .setEnabled(true);

        // ACRA.init is called only after all three plugin builders are configured on
        // reportConfigBuilder.
        ACRA.init(application, reportConfigBuilder);
    }

    @Override
    public void onCreate() {
        // The reporter is installed before super.onCreate(), so it is already active for the rest
        // of application startup.
        initCrashReporter(this);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
