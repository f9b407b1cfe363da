package com.cherongyi.baselibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the app-supplied modules that library code looks up by interface type.
 */
public class LibraryManager {
    /**
     * Marker of a module interface that the app implements and registers.
     */
    public interface IModule {
    }

    private static final Map<Class<?>, Object> MODULES = new HashMap<>();

    public static synchronized <T> void registerModule(Class<T> type, T module) {
        MODULES.put(type, module);
    }

    /**
     * The module registered for type, or null if none is.
     */
    public static synchronized <T> T getModule(Class<T> type) {
        return type.cast(MODULES.get(type));
    }
}
