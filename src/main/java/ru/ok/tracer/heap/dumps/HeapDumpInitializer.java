/*
 * Initializer that depends on TracerInitializer and, when created, hands its work to
 * ThreadUtils.post instead of running it inline.
 */
package ru.ok.tracer.heap.dumps;

import S3.Dependencies;

import android.content.Context;

import androidx.appcompat.app.n_2;

import f4.Unit;

import j4.Initializer;

import java.util.List;

import l4.ThreadUtils;

import ru.ok.tracer.TracerInitializer;

public final class HeapDumpInitializer implements Initializer {

    @Override
    public final List dependencies() {
        return Dependencies.of(TracerInitializer.class);
    }

    @Override
    public final Object create(Context context) {
        // The context is captured by the posted task rather than used directly here.
        ThreadUtils.post(new n_2(context, 3));

        return Unit.INSTANCE;
    }

}
