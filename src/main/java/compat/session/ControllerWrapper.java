/*
 * Adapts a SessionController to the ControllerBase type by passing each overridden call straight
 * to the wrapped delegate and returning its result unchanged. It keeps no state beside the
 * delegate reference, so threading, return values and the handling of null arguments are whatever
 * the delegate does.
 */
package compat.session;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import controller.SessionController;

/**
 * Forwards every call to the wrapped controller.
 */
public final class ControllerWrapper extends ControllerBase {

    /**
     * Set once in the constructor and never replaced; each forwarding method reads it directly.
     */
    public final SessionController delegate;

    /**
     * No null check is made here, so a null controller makes every later forwarding call throw
     * NullPointerException.
     */
    public ControllerWrapper(SessionController sessionController) {
        this.delegate = sessionController;
    }

    @Override
    public final void sendCommand(String command, String label, Bundle extras) {
        delegate.sendCommand(command, label, extras);
    }

    @Override
    public final String getPackageName() {
        return delegate.getPackageName();
    }

    @Override
    public final String getCallingPackage() {
        return delegate.getCallingPackage();
    }

    @Override
    public final void setExtras(Bundle extras) {
        delegate.setExtras(extras);
    }

    @Override
    public final void setMediaId(String str) {
        delegate.setMediaId(str);
    }

    @Override
    public final void removeQueueItem(String str) {
        delegate.removeQueueItem(str);
    }

    @Override
    public final long getQueueId() {
        return delegate.getQueueId();
    }

    @Override
    public final void sendCustomAction(String action, String label, Bundle extras) {
        delegate.sendCustomAction(action, label, extras);
    }

    /**
     * Returns the delegate's list object itself, so callers see the same instance the delegate
     * handed back.
     */
    @Override
    public final List getChildren(String parentId, String extras) {
        return delegate.getChildren(parentId, extras);
    }

    @Override
    public final int getItemIndex(String str) {
        return delegate.getItemIndex(str);
    }

    @Override
    public final String getAuthority() {
        return delegate.getAuthority();
    }

    @Override
    public final String getName() {
        return delegate.getName();
    }

    @Override
    public final Map getOptions(String authority, String packageName, boolean browser) {
        return delegate.getOptions(authority, packageName, browser);
    }
}
