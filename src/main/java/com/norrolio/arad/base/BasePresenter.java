/*
 * setVM stores the view and model first, so onStart can already use both.
 */
package com.norrolio.arad.base;

public abstract class BasePresenter<M, V> {

    public M mModel;
    public V mView;

    public void setVM(V v, M m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public abstract void onStart();
}
