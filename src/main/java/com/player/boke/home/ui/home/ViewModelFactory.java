/*
 * Lazy initializer that resolves HomeTabFragment's HomeViewModel through Koin. It uses the owner's
 * ViewModelStore and Koin scope together with the stored qualifier and parameters, which
 * HomeTabFragment passes as null.
 */
package com.player.boke.home.ui.home;

import androidx.lifecycle.LifecycleOwner;
import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodel.HomeViewModel;

public final class ViewModelFactory extends Lambda implements Function0 {
    public final LifecycleOwner owner;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public ViewModelFactory(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        LifecycleOwner owner = this.owner;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // The owner is cast to ViewModelStoreOwner and ComponentCallbacks, so it must be both, as
        // a fragment is. Because the view model lives in the owner's store, a later resolution for
        // the same owner returns the stored instance.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(HomeViewModel.class), ((ViewModelStoreOwner) owner).getViewModelStore(), null, CreationExtras.Empty.INSTANCE, qualifier, AndroidKoinScopeExtKt.getKoinScope((ComponentCallbacks) owner), parameters);
    }
}
