/*
 * Chain link for steps: holds the next step, and subclasses implement start and finish.
 */
package com.personal;

public abstract class Step {
    public Step next;

    public void setNext(Step s){
        this.next=s;
    }

    public Step getNext() {
        return next;
    }

    public abstract void start();

    public abstract void finish();
}
