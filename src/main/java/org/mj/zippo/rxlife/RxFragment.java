package org.mj.zippo.rxlife;

/**
 * Support Fragment whose observables can be bound to its lifecycle with bindToLifecycle().
 */
public class RxFragment extends com.trello.rxlifecycle2.components.support.RxFragment {
}
