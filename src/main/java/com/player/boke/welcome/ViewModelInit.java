package com.player.boke.welcome;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.p_2;

import ia.a_2;

import app.util.n_2;
import app.util.z_2;

import launcher.LauncherViewModel;

/**
 * Passed to f_2.a by WelcomeActivity. invoke() resolves a LauncherViewModel for the receiver, with
 * the stored qualifier and parameters, both null there.
 */
public final class ViewModelInit extends n_2 implements a_2 {
    public final p_2 $receiver;
    public final ud.a_2 $qualifier;
    public final a_2 $parameters;

    public ViewModelInit(p_2 $receiver, ud.a_2 $qualifier, a_2 $parameters) {
        super(0);
        this.$receiver = $receiver;
        this.$qualifier = $qualifier;
        this.$parameters = $parameters;
    }

    @Override
    public final f0_2 invoke() {
        return ld.a_2.b(this.$receiver, z_2.b(LauncherViewModel.class), this.$qualifier, this.$parameters);
    }
}
