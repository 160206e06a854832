/*
 * Contract for presenters: attach a view, then detach it when the view goes away.
 */
package cn.syvavan.makemoney.base;

public interface Presenter<V> {

    void attachView(V view);

    void detachView();
}
