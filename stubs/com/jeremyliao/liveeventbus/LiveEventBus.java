// Stand-in for LiveEventBus 1.x, old get().with(key[, type]) API (not served as a support build):
// named event channels over android.arch.lifecycle MutableLiveData. observe/observeForever see only
// events posted after they register; observeSticky also gets the last event posted before.
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {

    private static LiveEventBus sInstance;
    private static Object sApplication;

    private final Map<String, Channel<Object>> channels = new HashMap<>();

    private LiveEventBus() {
    }

    /** One bus a process, that is a bus an application (under Robolectric each test has its own). */
    public static synchronized LiveEventBus get() {
        Object application;
        try {
            application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            application = null;
        }
        // LiveEventBus keeps one instance for good; here a new application gives a new, empty bus,
        // and the channels and observers from before are dropped.
        if (sInstance == null || application != sApplication) {
            sInstance = new LiveEventBus();
            sApplication = application;
        }
        return sInstance;
    }

    /** The channel named key; the same key always gives the same channel. */
    public synchronized Channel<Object> with(String key) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return channel;
    }

    /** The channel named key, seen as carrying values of type. */
    @SuppressWarnings("unchecked")
    public <T> Channel<T> with(String key, Class<T> type) {
        return (Channel<T>) (Channel<?>) with(key);
    }

    /**
     * One event channel. Every value set or posted raises a version; a non-sticky observer remembers
     * the version it registered at and is handed only values of a later version.
     */
    public static class Channel<T> extends MutableLiveData<T> {
        private int version;
        /** Caller's observer -> the wrapper actually registered with LiveData. */
        private final Map<Observer<T>, NewOnly> wrappers = new HashMap<>();

        /** postValue also ends here, on the main thread. */
        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            NewOnly wrapper = wrap(observer);
            if (wrapper != null) {
                super.observe(owner, wrapper);
            }
        }

        @Override
        public void observeForever(Observer<T> observer) {
            NewOnly wrapper = wrap(observer);
            if (wrapper != null) {
                super.observeForever(wrapper);
            }
        }

        /** Like observe, but the last value posted before registering is delivered too. */
        public void observeSticky(LifecycleOwner owner, Observer<T> observer) {
            super.observe(owner, observer);
        }

        @Override
        public void removeObserver(Observer<T> observer) {
            NewOnly wrapper = wrappers.remove(observer);
            if (wrapper != null) {
                super.removeObserver(wrapper);
                return;
            }
            if (observer instanceof Channel.NewOnly) {
                // LiveData removes a wrapper itself when its owner is destroyed.
                wrappers.remove(((NewOnly) observer).observer);
            }
            super.removeObserver(observer);
        }

        /** Null when this observer is already registered. */
        private NewOnly wrap(Observer<T> observer) {
            if (wrappers.containsKey(observer)) {
                return null;
            }
            NewOnly wrapper = new NewOnly(observer, version);
            wrappers.put(observer, wrapper);
            return wrapper;
        }

        private class NewOnly implements Observer<T> {
            final Observer<T> observer;
            final int startVersion;

            NewOnly(Observer<T> observer, int startVersion) {
                this.observer = observer;
                this.startVersion = startVersion;
            }

            @Override
            public void onChanged(T value) {
                if (version > startVersion) {
                    observer.onChanged(value);
                }
            }
        }
    }
}
