/*
 * Keeps a broadcast receiver registered only while it is needed, that is while the registered flag
 * is set or at least one listener exists. Subclasses handle received intents in onReceive, and
 * notifyListeners passes a value to every listener.
 */
package receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import core.Tracker;

import java.util.HashSet;
import java.util.Iterator;

public abstract class BroadcastRegistrar {
    public final Tracker broadcastManager;
    public RegistrationReceiver receiver;
    public final HashSet listeners;
    public volatile boolean registered;
    public final Context context;

    public final IntentFilter filter;

    public BroadcastRegistrar(final Tracker broadcastManager, final IntentFilter filter, Context context) {
        this.listeners = new HashSet();
        this.receiver = null;
        this.registered = false;
        this.broadcastManager = broadcastManager;
        this.filter = filter;
        // Registers on the application context when one exists, so the registration is not tied to
        // a shorter-lived context passed in.
        final Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        this.context = context;
    }

    public abstract void onReceive(final Context context, final Intent intent);

    public final void updateRegistration() {
        // Creates and registers a receiver only when one is needed and none is held, avoiding a
        // second registration.
        if ((this.registered || !this.listeners.isEmpty()) && this.receiver == null) {
            final RegistrationReceiver receiver = new RegistrationReceiver(this);
            this.receiver = receiver;
            this.context.registerReceiver(receiver, this.filter);
        }
        if (!this.registered && this.listeners.isEmpty()) {
            final RegistrationReceiver receiver2 = this.receiver;
            if (receiver2 != null) {
                this.context.unregisterReceiver(receiver2);
                // Clearing the field lets a later call register again.
                this.receiver = null;
            }
        }
    }

    public final synchronized void notifyListeners(final Object obj) {
        // Iterates a clone so listeners added or removed during a callback do not disturb the
        // loop.
        final Object clone = this.listeners.clone();
        final Iterator iterator = ((HashSet)clone).iterator();
        while (iterator.hasNext()) {
            ((BroadcastListener)iterator.next()).onUpdate(obj);
        }
    }
}
