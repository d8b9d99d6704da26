package com.caldario;

import java.security.Permission;

/** Traps System.exit, which would otherwise end the test JVM. */
public final class ExitTrap {

    private static final class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /** Runs the action and returns the status that it passed to System.exit; fails when it did not exit. */
    public static int exitStatus(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            action.run();
        } catch (Exit e) {
            return e.status;
        } finally {
            System.setSecurityManager(before);
        }
        throw new AssertionError("System.exit was not called");
    }
}
