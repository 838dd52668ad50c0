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

import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

import unnamed.AcraCore;
import unnamed.DialogConfig;
import unnamed.DialogStrings;
import unnamed.DialogTheme;
import unnamed.HttpSenderConfig;
import unnamed.IntentFactory;
import unnamed.NotificationConfig;
import unnamed.ReportConfigBuilder;
import unnamed.ReportSenderFactory;

public class AcraInit extends Application {
    public void initCrashReporter(Application application) {

        // Each value is unwrapped at run time; any null result skips crash-reporter setup
        // entirely.
        String REPORT_URI = IntentFactory.unwrap("aHR0cHM6Ly9wbWFyYW5nLnh5ei9BY3JhL2FjcmEucGhw");
        if (REPORT_URI == null) return;

        String REPORT_PASS = IntentFactory.unwrap("QWdpbFNJa2x1azU0NjU0Mw==");
        if (REPORT_PASS == null) return;

        String REPORT_USER = IntentFactory.unwrap("QWdpbA==");
        if (REPORT_USER == null) return;

        // Reports are sent as JSON through ReportSenderFactory.
        final ReportConfigBuilder reportConfigBuilder = new ReportConfigBuilder(application)
                .withSenderFactory(ReportSenderFactory.class)
                .withReportFields(

                        APP_VERSION_CODE, APP_VERSION_NAME, ANDROID_VERSION,

                        PHONE_MODEL, PACKAGE_NAME, PHONE_MODEL, BRAND, PRODUCT,

                        TOTAL_MEM_SIZE, AVAILABLE_MEM_SIZE,

                        USER_APP_START_DATE, USER_CRASH_DATE, STACK_TRACE, LOGCAT

                ).withLogcat("-t", "100", "-v", "long", "*:E")

                .withFormat(StringFormat.JSON);

        reportConfigBuilder.getPluginConfigurationBuilder(DialogConfig.class)
                .withText(DialogStrings.dialog_text)
                .withTitle(DialogStrings.dialog_title)
                .withPositiveButtonText(DialogStrings.dialog_positive)
                .withNegativeButtonText(DialogStrings.dialog_negative)
                .withIcon(android.R.drawable.ic_dialog_alert)
                .withTheme(DialogTheme.InvitationDialog)
                .withEnabled(true);

        // Reports are POSTed with login and password; the connect timeout is 5 s and the socket
        // timeout 20 s.
        reportConfigBuilder.getPluginConfigurationBuilder(HttpSenderConfig.class)
                .withUri(REPORT_URI)
                .withHttpMethod(HttpSender.Method.POST)
                .withLogin(REPORT_USER)
                .withPassword(REPORT_PASS)
                .withConnectionTimeout(5000)
                .withSocketTimeout(20000)
                .withEnableCompression(false)
                .withDropReportsOnTimeout(false)
                .withCompress(true);

        // Both the dialog and the notification are enabled; tapping the notification sends the
        // report.
        reportConfigBuilder.getPluginConfigurationBuilder(NotificationConfig.class)
                .withImportance(3)
                .withSendOnClick(true)
                .withEnabled(true);

        AcraCore.init(application, reportConfigBuilder);
    }

    @Override
    public void onCreate() {
        // Set up before super.onCreate so the reporter is in place for the rest of application
        // startup.
        initCrashReporter(this);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
