/*
 * Creates the library's shared schedulers in a fixed order when this class is first loaded. The
 * order is extra thread, computation, I/O, a read of the SchedulerSettings default, then single
 * thread. Each scheduler lives in its own holder class, so reading that holder's instance runs its
 * constructor. Only the computation and I/O schedulers are kept as fields here; the others stay
 * reachable through their holders. Any Throwable from a holder's construction or the null check is
 * passed through ErrorWrapper.wrap and rethrown, which stops this class from initializing.
 */
package schedulers;

import errors.ErrorWrapper;

import schedulerimpl.ComputationScheduler;
import schedulerimpl.ExtraThreadScheduler;
import schedulerimpl.IoScheduler;
import schedulerimpl.SchedulerSettings;
import schedulerimpl.SingleThreadScheduler;

import java.util.Objects;

/**
 * Shared scheduler instances, created and null-checked when this class loads.
 */
@SuppressWarnings("WeakerAccess")
public final class Schedulers {
    public static final ComputationScheduler computation;
    public static final IoScheduler io;

    static {
        try {
            // Reading the field triggers the holder's class initialization, which constructs the
            // extra-thread scheduler.
            Objects.requireNonNull(ExtraSchedulerHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable ex) {
            // Errors from the holder's static initializer, as well as null, are caught here and
            // rethrown after wrapping.
            throw ErrorWrapper.wrap(ex);
        }
        ComputationScheduler computationScheduler;
        try {
            // The local is assigned inside the try so the final static field is assigned exactly
            // once, after the check.
            computationScheduler = ComputationSchedulerHolder.instance;
            Objects.requireNonNull(computationScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable ex) {
            throw ErrorWrapper.wrap(ex);
        }
        computation = computationScheduler;
        IoScheduler ioScheduler;
        try {
            ioScheduler = IoSchedulerHolder.instance;
            Objects.requireNonNull(ioScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable ex) {
            throw ErrorWrapper.wrap(ex);
        }
        io = ioScheduler;
        // Read only so that the settings class is initialized at this point.
        int defaultSetting = SchedulerSettings.DEFAULT;
        try {
            // The single-thread scheduler is created last, after the settings class has been
            // initialized.
            Objects.requireNonNull(SingleSchedulerHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable ex) {
            throw ErrorWrapper.wrap(ex);
        }
    }

    /**
     * Java runs each holder's initializer on its first access only, so every scheduler is built
     * once and shared.
     */
    public static final class SingleSchedulerHolder {
        public static final SingleThreadScheduler instance = new SingleThreadScheduler();
    }

    public static final class IoSchedulerHolder {
        public static final IoScheduler instance = new IoScheduler();
    }

    public static final class ComputationSchedulerHolder {
        public static final ComputationScheduler instance = new ComputationScheduler();
    }

    public static final class ExtraSchedulerHolder {
        public static final ExtraThreadScheduler instance = new ExtraThreadScheduler();
    }
}
