/*
 * Provides the shared lifecycle for the app's fragments: onCreateView inflates the layout a
 * subclass names in getLayoutId, binds its views with ButterKnife, then calls initView and
 * loadData in that order. Each lifecycle callback logs the concrete class name. Event-bus
 * registration follows onResume and is dropped in onPause and onStop. The view bindings are
 * released in onDestroyView. Subclasses supply the layout and the view setup, and may override
 * loadData and isEventBusEnabled.
 */
package com.sellavan.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.LogUtil;
import com.tendcloud.tenddata.TCAgent;

public abstract class BaseFragment extends Fragment {

    private Toast toast;

    protected Unbinder unbinder;
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every fragment creation, so uncaught-exception reporting in TCAgent is switched
        // on whenever any subclass starts.
        TCAgent.setReportUncaughtExceptions(true);
        LogUtil.log("BasicFragment", "onCreate--" + this.getClass().getName());
    }

    /**
     * Called after initView on each view creation and empty by default; subclasses override it to
     * fill the freshly bound views.
     */
    protected void loadData() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.log("BasicFragment", "onCreateView--" + this.getClass().getName());
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding must follow inflation and precede initView, because subclass view fields are
        // only assigned here.
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("BasicFragment", "onDestroy--" + this.getClass().getName());
        this.rootView = null;
        this.unbinder = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log("BasicFragment", "onDestroyView--" +  this.getClass().getName());
        // Any unbinder other than Unbinder.EMPTY is unbound, which nulls the bound view fields, so
        // code running after this must null-check them.
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("BasicFragment", "onHiddenChanged---" + hidden + " -- " + this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("BasicFragment", "onPause--" +  this.getClass().getName());
        // The fragment receives bus events only between onResume and onPause.
        if (isEventBusEnabled())
            EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("BasicFragment", "onResume--" +  this.getClass().getName());
        if (isEventBusEnabled())
            EventBusHelper.getInstance().register(this);
    }

    /**
     * Subclasses return false to keep onResume, onPause and onStop from touching the event bus.
     */
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("BasicFragment", "onStart--" + this.getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.log("BasicFragment", "onStop--" + this.getClass().getName());
        if (isEventBusEnabled()) {
            EventBusHelper.getInstance().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("BasicFragment", "setUserVisibleHint---" + isVisibleToUser + " -- " + this.getClass().getName());
    }

    /**
     * create interface to get all layout id
     */
    protected abstract int getLayoutId();

    /**
     * init views and events here
     */
    protected abstract void initView(View rootView);

    /**
     * One Toast is created on first use and reused afterwards, so a new message replaces the text
     * of the one shown instead of queuing. The context is read only on that first call, and a null
     * msg is ignored.
     */
    public void showToast(String msg, Context context) {
        if (msg == null) {
            return;
        }
        if(toast == null)
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        else
            toast.setText(msg);

        toast.show();


    }
}
