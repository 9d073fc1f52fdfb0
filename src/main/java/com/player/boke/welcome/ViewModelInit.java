/*
 * Lazily resolves the welcome screen's view model through Koin: when the lazy holder calls invoke,
 * it looks up or creates a LauncherViewModel in the owner's view model store, using the owner's
 * Koin scope.
 */
package com.player.boke.welcome;

import android.content.ComponentCallbacks;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;

import launcher.LauncherViewModel;

/**
 * Passed to LazyKt.lazy by WelcomeActivity. invoke() resolves a LauncherViewModel for the receiver, with
 * the stored qualifier and parameters, both null there.
 */
public final class ViewModelInit extends Lambda implements Function0 {
    public final LifecycleOwner owner;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public ViewModelInit(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The owner is cast to both ViewModelStoreOwner and ComponentCallbacks, so it must
        // implement both or a ClassCastException is thrown; no key is passed and the creation
        // extras are empty.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(LauncherViewModel.class), ((ViewModelStoreOwner) this.owner).getViewModelStore(), null, CreationExtras.Empty.INSTANCE, this.qualifier, AndroidKoinScopeExtKt.getKoinScope((ComponentCallbacks) this.owner), this.parameters);
    }
}
