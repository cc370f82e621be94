// Stand-in for Tencent YSDK's ModuleManager: the stand-in loads no modules.
package com.tencent.ysdk.module;

public class ModuleManager {
    private static final ModuleManager instance = new ModuleManager();

    public static ModuleManager getInstance() {
        return instance;
    }

    public Module getModule(String name) {
        // Always null here, whereas YSDK returns the named module.
        return null;
    }
}
