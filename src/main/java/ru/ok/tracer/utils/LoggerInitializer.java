/*
 * Initializer with no dependencies whose create step does no work with the context and only
 * returns the shared Ready instance.
 */
package ru.ok.tracer.utils;

import O2.Dependencies;

import android.content.Context;

import j4.Initializer;

import java.util.List;

import l4.Ready;

public final class LoggerInitializer implements Initializer {

    @Override
    public final List dependencies() {
        return Dependencies.NONE;
    }

    @Override
    public final Object create(Context context) {
        return Ready.INSTANCE;
    }

}
