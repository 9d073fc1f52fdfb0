package com.player.boke.home.ui.home;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodel.HomeViewModel;

public final class ViewModelFactory extends Lambda implements Function0 {
    public final LifecycleOwner owner;
    public final ud.a_2 qualifier;
    public final Function0 parameters;

    public ViewModelFactory(LifecycleOwner owner, ud.a_2 qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        LifecycleOwner owner = this.owner;
        ud.a_2 qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return ld.a_2.b(owner, Reflection.getOrCreateKotlinClass(HomeViewModel.class), qualifier, parameters);
    }
}
