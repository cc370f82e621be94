/*
 * Enum singleton that creates LoginService instances lazily and caches one per type in an EnumMap.
 */
package com.pingan.gamecenter.login;

import java.util.EnumMap;
import java.util.Map;

/**
 * One {@link LoginService} per type.
 */
public enum LoginServiceManager {
    INSTANCE;

    private final Map<LoginService.Type, LoginService> services = new EnumMap<LoginService.Type, LoginService>(
            LoginService.Type.class);

    /**
     * synchronized so that two threads asking for the same type at once get one shared instance
     * rather than two.
     */
    public synchronized LoginService getLoginService(LoginService.Type type) {
        LoginService service = services.get(type);
        if (service == null) {
            service = new LoginService(type);
            services.put(type, service);
        }
        return service;
    }
}
