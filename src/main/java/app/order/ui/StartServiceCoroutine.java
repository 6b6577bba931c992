/*
 * Coroutine step that starts or stops a service through ServiceControl, based on two conditions.
 * ServiceControl.start is called with the captured context only when the view model reports online
 * and SoundSettings.enabled is true. Every other combination calls ServiceControl.stop. h runs a
 * new copy built by j, which carries the view model, context and settings across.
 */
package app.order.ui;

import android.content.Context;

import kotlin.Unit;
import ru.allelin.driver.LineService;
import service.ServiceControl;
import sound.SoundSettings;

public final class StartServiceCoroutine extends K2.i_2 implements R2.e_2 {
    public final Context $appContext;
    public final SoundSettings $ok;
    public final DriverViewModel this$0;

    public StartServiceCoroutine(DriverViewModel driverViewModel, Context context, SoundSettings soundSettings, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = driverViewModel;
        this.$appContext = context;
        this.$ok = soundSettings;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        ((StartServiceCoroutine) j((kotlin.coroutines.Continuation) obj2, coroutineScope)).l(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation continuation, Object obj) {
        return new StartServiceCoroutine(this.this$0, this.$appContext, this.$ok, continuation);
    }

    @Override
    public final Object l(Object obj) {
        E2.a_2.e(obj);
        // when offline, the service is stopped whatever the setting says.
        if (this.this$0.isOnline()) {
            // online and enabled starts it, online and disabled stops it, and offline with either
            // setting stops it.
            if (this.$ok.enabled) {
                LineService.Companion companion = LineService.Companion;
                ServiceControl.start(this.$appContext);
            } else {
                LineService.Companion companion = LineService.Companion;
                ServiceControl.stop(this.$appContext);
            }
        } else {
            LineService.Companion companion = LineService.Companion;
            ServiceControl.stop(this.$appContext);
        }
        return Unit.INSTANCE;
    }
}
