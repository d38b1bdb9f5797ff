/*
 * Tracks whether any of the app's activities is between onStart and onStop, and tells listeners
 * when the app moves between foreground and background. init registers one instance for lifecycle
 * callbacks. The started and stopped callbacks change a static count and call updateState, which
 * compares the count with the last recorded state and dispatches only on a change. Each dispatch
 * calls every weakly held listener that is still alive and then posts an AppEvent of type 4 whose
 * data is TRUE for foreground and FALSE for background, but only once AppStatus.isReady() holds.
 */
package com.drarelin.business.app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppEvent;
import unnamed.AppEventBus;
import unnamed.AppStatus;

public class AppForegroundTracker
        implements Application.ActivityLifecycleCallbacks
{

    /**
     * Holds a listener through a WeakReference, so registering never keeps a listener from being
     * collected and there is no unregister. A holder whose listener has been collected stays in
     * the list and is reused by register.
     */
    static class ListenerHolder
    {
        WeakReference<AppStateListener> listenerRef;

        ListenerHolder( AppStateListener l )
        {
            listenerRef = new WeakReference( l );
        }

        AppStateListener getListener()
        {
            return listenerRef == null ? null : listenerRef.get();
        }

        boolean isAlive()
        {
            return listenerRef != null && listenerRef.get() != null;
        }

        void update( AppStateListener l )
        {
            listenerRef = new WeakReference( l );
        }
    }

    public interface AppStateListener
    {
        void onAppBackground( Activity activity );

        void onAppForeground( Activity activity );

        void tryTriggerAppForeground();
    }


    /**
     * Number of activities that are currently started. Any value above zero counts as foreground.
     */
    private static int startedCount = 0;

    private static boolean wasInForeground = false;

    /**
     * Starts false, like wasInForeground, so the first move to either state is dispatched.
     * Example: A starts (count 1, foreground dispatched), B starts (2, nothing), A stops (1,
     * nothing), B stops (0, background dispatched once).
     */
    private static boolean wasInBackground;

    private static AppForegroundTracker instance;

    private static final List<ListenerHolder> listeners = new LinkedList();

    /**
     * Synchronized on the class together with both dispatch methods. A null listener is ignored.
     * The first holder whose listener was collected is refilled, otherwise a new holder is
     * appended. Registering the same listener twice creates two holders, so it is notified twice.
     */
    public synchronized static void register( AppStateListener l )
    {
        if ( l == null )
        {
            return;
        }

        int top = listeners.size();

        for ( int i = 0; i < top; i++ )
        {
            ListenerHolder holder = listeners.get( i );

            if ( !holder.isAlive() )
            {
                holder.update( l );

                return;
            }
        }

        listeners.add( new ListenerHolder( l ) );
    }

    public static boolean isForeground()
    {
        return startedCount > 0;
    }

    private synchronized static void dispatchBackground( Activity activity )
    {
        // When the app is not ready the transition is dropped, yet updateState still records the
        // new state, so it is not replayed later.
        if ( !AppStatus.isReady() )
        {
            return;
        }

        for ( ListenerHolder holder : listeners )
        {
            AppStateListener listener = holder.getListener();

            if ( listener != null )
            {
                listener.onAppBackground( activity );
            }
        }

        AppEvent msg = new AppEvent();

        // Foreground and background posts use the same type, and only the Boolean data tells them
        // apart.
        msg.setType( 4 );

        msg.setData( Boolean.FALSE );

        AppEventBus.getInstance().post( msg );
    }

    private static synchronized void dispatchForeground( Activity activity )
    {
        if ( !AppStatus.isReady() )
        {
            return;
        }

        for ( ListenerHolder holder : listeners )
        {
            AppStateListener listener = holder.getListener();

            if ( listener != null )
            {
                listener.onAppForeground( activity );
            }
        }

        AppEvent msg = new AppEvent();

        msg.setType( 4 );

        msg.setData( Boolean.TRUE );

        AppEventBus.getInstance().post( msg );
    }

    /**
     * The check and the locked recheck mean repeated calls register the lifecycle callbacks only
     * once. The application passed to later calls is ignored.
     */
    public static void init( Application application )
    {
        if ( instance == null )
        {
            synchronized ( AppForegroundTracker.class )
            {
                if ( instance == null )
                {
                    instance = new AppForegroundTracker();

                    application.registerActivityLifecycleCallbacks( instance );
                }
            }
        }
    }

    private static void updateState( Activity activity )
    {
        boolean inForeground = isForeground();

        boolean inBackground = !inForeground;

        if ( !wasInForeground && inForeground )
        {
            dispatchForeground( activity );
        }

        if ( !wasInBackground && inBackground )
        {
            dispatchBackground( activity );
        }

        // Recorded after dispatching, so the next change is measured against this state even if
        // the dispatch returned early.
        wasInForeground = inForeground;

        wasInBackground = inBackground;
    }

    @Override
    public void onActivityCreated( Activity activity, Bundle savedInstanceState )
    {

    }

    @Override
    public void onActivityDestroyed( Activity activity )
    {

    }

    @Override
    public void onActivityPaused( Activity activity )
    {

    }

    @Override
    public void onActivityResumed( Activity activity )
    {

    }

    @Override
    public void onActivitySaveInstanceState( Activity activity, Bundle outState )
    {

    }

    @Override
    public void onActivityStarted( Activity activity )
    {
        startedCount++;

        updateState( activity );
    }

    @Override
    public void onActivityStopped( Activity activity )
    {
        startedCount--;

        updateState( activity );
    }
}
