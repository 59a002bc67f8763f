/*
 * Runnable that performs one of three actions on its target, chosen by kind: notifying a
 * ClientInitializer's listener with an empty list, executing a WorkItem, or processing a
 * PendingJob.
 */
package ads.client;

import android.os.RemoteException;

import internal.AdLog;
import internal.CompletionListener;

import java.util.Collections;
import java.util.Objects;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(final Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind must match the target's type, since each case casts target and a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                final ClientInitializer initializer = (ClientInitializer) this.target;
                final CompletionListener listener = initializer.listener;
                // With no listener set, case 0 does nothing; a RemoteException from the listener
                // is logged rather than thrown.
                if (listener != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        listener.onComplete(Collections.emptyList());
                    } catch (RemoteException ex) {
                        AdLog.log("Could not notify onComplete event.", ex);
                    }
                    return;
                }
                break;
            }
            case 1: {
                final work.WorkItem item = (work.WorkItem) this.target;
                Thread.currentThread();
                // A null item throws NullPointerException before execute runs.
                Objects.requireNonNull(item);
                ((work.WorkItem) this.target).execute();
                break;
            }
            // Any kind other than 0 or 1 lands here.
            default: {
                ((jobs.PendingJob) this.target).process();
            }
        }
    }
}
