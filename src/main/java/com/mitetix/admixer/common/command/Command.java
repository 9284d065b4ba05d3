/*
 * Base for background work. A subclass does its work in execute and fills data before it calls the
 * listener with itself, so one listener can serve several commands and tell them apart by identity
 * or tag.
 */
package com.mitetix.admixer.common.command;

/**
 * A unit of background work whose completion is reported to its listener on the main thread.
 */
public abstract class Command {

    public interface OnCommandCompletedListener {
        void onComplete(Command command);
    }

    protected final OnCommandCompletedListener listener;
    private int tag;
    protected Object data;

    protected Command(OnCommandCompletedListener listener) {
        this.listener = listener;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }

    public abstract void execute();
}
