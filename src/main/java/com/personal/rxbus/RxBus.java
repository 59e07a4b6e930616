/*
 * Process-wide event bus on two serialized RxJava subjects: postEvent reaches only current
 * subscribers, while postSticky feeds a subject that also keeps its latest event.
 */
package com.personal.rxbus;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class RxBus<T, R>{

  private static final String TAG = RxBus.class.getSimpleName();

  // 通过SerializedSubject来实现并发安全的publish-subject
  private SerializedSubject<T, R> publishSubject;
  private SerializedSubject<T, R> behaviorSubject;

  private RxBus() {
    publishSubject = new SerializedSubject(PublishSubject.create());
    behaviorSubject = new SerializedSubject(BehaviorSubject.create());
  }

  public static RxBus getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private static class SingletonHolder {
    /**
     * The holder class loads only on the first getInstance call, so the single instance is created
     * lazily; its Object type arguments make callers get a raw RxBus.
     */
    private static RxBus<Object, Object> INSTANCE = new RxBus<Object, Object>();
  }


  /**
   * 发送一个新的事件，发送后会被PublishSubject注册的所有观察者接收到
   * */
  public void postEvent(T event){
    publishSubject.onNext(event);
  }

  /**
   * 普通事件的观察者
   */
  public Observable<R> observePublish() {
    // onBackpressureBuffer holds events in an unbounded buffer for a slow subscriber.
    return publishSubject.asObservable().onBackpressureBuffer();
  }

  /**
   * 发送一个粘性事件
   * @param event
   */
  public void postSticky(T event) {
    behaviorSubject.onNext(event);
  }

  /**
   * 使用BehaviorSubject来实现sticky的效果
   * BehaviorSubject会向订阅者发送最新事件以及在这之后的所有事件
   */
  public Observable<R> observeSticky() {
    // share() lets concurrent subscribers use one subscription to the subject, which ends when the
    // last unsubscribes.
    return behaviorSubject.asObservable().share().onBackpressureBuffer();
  }

  public boolean hasPublishObservers() {
    return publishSubject.hasObservers();
  }

  public boolean hasStickyObservers() {
    return behaviorSubject.hasObservers();
  }

}
