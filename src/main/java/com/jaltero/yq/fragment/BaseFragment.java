/*
 * Base for the app's fragments: onCreateView inflates the layout named by getLayoutId, binds
 * annotated views with ButterKnife, wraps the activity and root view in an ActivityUtil, then runs
 * the setup hooks initArguments, initBundle, initTitleBar, initContent and the abstract initData
 * in that order. Most view helpers here forward to that ActivityUtil, so they only work once
 * onCreateView has run. Two Rx transformers are offered: one runs work on the io scheduler and
 * delivers on the main thread, the other drops rapid repeat clicks. onDestroyView unbinds the
 * views and cancels Netroid requests tagged with the fragment's class.
 */
package com.jaltero.yq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.personal.statistics.AnalyticsFragmentActivity;
import com.personal.util.ToastUtils;
import com.xd.wyq.R;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.unit.ActivityUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseFragment extends AnalyticsFragmentActivity.AnalyticsFragment {
    /**
     * One shared instance per fragment, meant for compose() on RxBinding click streams; as an
     * inner class it holds a reference to this fragment.
     */
    public ThrottleFirstTransformer throttleFirstTransformer = new ThrottleFirstTransformer();
    public View rootView;
    public Bundle arguments;
    /**
     * Set in onCreate from getActivity(); the helper methods below call getActivity() afresh
     * instead of reading this field.
     */
    public Activity activity;
    /**
     * Null until onCreateView, so every helper that forwards to it throws NullPointerException if
     * called earlier.
     */
    public ActivityUtil activityUtil;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // Built after inflation so it receives the inflated root view, and before initFragment so
        // the init hooks can already use the forwarding helpers.
        activityUtil=new ActivityUtil(getActivity(),rootView);
        initFragment(savedInstanceState);
        return rootView;
    }

    public void initArguments(Bundle savedInstanceState) {

    }

    /**
     * A new transformer per call, for use with compose(): subscription work runs on
     * Schedulers.io() and items, errors and completion arrive on the Android main thread.
     */
    public <T> Observable.Transformer<T, T> initActivityInfo() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return applySchedulers(observable);
            }
        };
    }

    private static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread());
    }

    /**
     * The order matters: initBundle guarantees a non-null arguments before the title bar and
     * content hooks read it, and initData comes last so it can rely on views prepared by
     * initContent.
     */
    public void initFragment(Bundle savedInstanceState) {
        initArguments(savedInstanceState);
        initBundle();
        initTitleBar();
        initContent();
        initData();

    }

    /**
     * After this method arguments is never null. An existing value is kept, then getArguments() is tried, and
     * an empty Bundle is the last fallback.
     */
    protected void initBundle() {
        if (arguments == null) {
            arguments = getArguments();
        }
        if (arguments == null) {
            arguments = new Bundle();
        }
    }

    protected void initTitleBar() {

    }

    protected void initContent() {

    }

    protected abstract void initData();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    /**
     * The toast is skipped when getActivity() returns null.
     */
    public void showToast(CharSequence text) {
        if (getActivity() != null)
            ToastUtils.showToast(getActivity(), text, Toast.LENGTH_SHORT);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Passes the concrete subclass as the tag, so pending Netroid requests under that class
        // tag are cancelled once the views are unbound.
        Netroid.cancelAll(this.getClass());
    }


    /**
     * Keeps the first click of each 500 ms.
     */
    public class ThrottleFirstTransformer implements Observable.Transformer<ViewClickEvent, ViewClickEvent> {
        @Override
        public Observable<ViewClickEvent> call(Observable<ViewClickEvent> o) {
            return throttleFirst(o);
        }

        public Observable<ViewClickEvent> throttleFirst(Observable<ViewClickEvent> viewClickEventObservable) {
            // Clicks at 0, 200 and 600 ms: the first passes and opens a 500 ms window, 200 is
            // dropped, and 600 falls outside the window and passes.
            return viewClickEventObservable.throttleFirst(500, TimeUnit.MILLISECONDS);
        }
    }


    public void setVisibility(int viewId, int visibility) {
        activityUtil.setVisibility(viewId, visibility);
    }

    public String getViewText(int resid) {
        return activityUtil.getText(resid);
    }

    public String getText(EditText editText) {
        return activityUtil.getText(editText);
    }

    public String getText(TextView textView) {
        return activityUtil.getText(textView);
    }


    public void setText(int rid, String text) {
        activityUtil.setText(rid, text);
    }

    public void setTextColor(int rid, int color) {
        activityUtil.setTextColor(rid,color);
    }

    public void setText(TextView textview, String text) {
        activityUtil.setText(textview,text);
    }

    public void setHint(TextView textview, String text) {
        activityUtil.setHint(textview,text);
    }

    public void setTextColor(TextView textview, int color) {
        activityUtil.setTextColor(textview,color);
    }

    public void finishWithAnimation() {
        // overridePendingTransition has to follow finish() directly to replace the default exit
        // animation; getActivity() must not be null here.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    /**
     * The id is looked up in rootView first and then through getActivity(). Any exception is printed and
     * swallowed, such as the id naming a view that is not a ProgressBar. In that case nothing is
     * updated.
     */
    public void setProgress(int rid, int progress) {
        ProgressBar progressBar = null;
        try {
            progressBar = (ProgressBar) rootView.findViewById(rid);
            if (progressBar == null)
                progressBar = (ProgressBar) getActivity().findViewById(rid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (progressBar != null)
            progressBar.setProgress(progress);
    }

    public void startActivity(Class<?> clz, Bundle extras) {
        activityUtil.startActivity(clz, extras);
    }

    /**
     * Builds the explicit intent itself instead of going through activityUtil and calls the
     * fragment's own startActivityForResult, so the result reaches this fragment's
     * onActivityResult; extras may be null.
     */
    public void startActivityForResult(Class<?> clz, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, clz);
        if (extras != null)
            intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    public void startActivity(Class<?> clz) {
        activityUtil.startActivity(clz);
    }
}
