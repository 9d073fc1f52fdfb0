/*
 * Initializes app-wide services when the process starts. It stores the Application in
 * ApplicationProvider and starts Koin with the app context and the modules from AppModules. It
 * then sets up crash reporting, a downloader limited to five tasks, and MMKV key-value storage.
 */
package com.player.boke;

import android.app.Application;

import com.arialyy.aria.core.Aria;
import com.player.bk_base.net.ApplicationProvider;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import kotlin.jvm.functions.Function1;

import org.koin.android.ext.koin.KoinExtKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.KoinApplication;

import kotlin.Unit;

import org.koin.core.context.DefaultContextExtKt;

import modules.AppModules;

public final class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else so that code reading ApplicationProvider's context, such as
        // WatchRecordPathProvider, finds it set.
        ApplicationProvider.INSTANCE.setCONTEXT(this);
        //KOIN 依赖注入
        DefaultContextExtKt.startKoin(new KoinSetupConfig());
        //bugly初始化
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        //Aria初始化
        Aria.get(this).getDownloadConfig().setMaxTaskNum(5);
        //键值对存储初始化
        MMKV.initialize(this);
    }


    /**
     * Koin's startKoin takes this one-argument function; invoke casts its argument to
     * KoinApplication, configures it and returns Unit.
     */
    private final class KoinSetupConfig extends Lambda implements Function1 {
        public KoinSetupConfig() {
            super(1);
        }

        //设置KOIN导入的module
        public final void configure(KoinApplication koinApplication) {
            Intrinsics.checkNotNullParameter(koinApplication, "koinApplication");
            KoinExtKt.androidContext(koinApplication, MyApp.this);
            koinApplication.modules(AppModules.modules());
        }

        @Override
        public Object invoke(Object o) {
            this.configure((KoinApplication) o);
            return Unit.INSTANCE;
        }
    }
}
