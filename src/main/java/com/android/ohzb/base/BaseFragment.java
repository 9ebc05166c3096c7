/*
 * Base for the app's fragments, which must be attached to a BaseActivity; onAttach stores that
 * activity as host, together with the child fragment manager. Subclasses opt into EventBus
 * registration at attach time by overriding isEventBusEnabled, and onDestroy unregisters whenever
 * the fragment is registered. Helpers show, hide and look up child fragments, either with
 * immediate commits or inside a transaction the caller supplies. hasDestroy and getHostType answer
 * the Host interface for callers that need to know whether this fragment is still usable.
 */
package com.android.ohzb.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.ohzb.R;
import com.android.ohzb.api.CallHolder;
import com.android.ohzb.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BaseFragment extends Fragment implements Host {

    /**
     * fragment的管理类
     */
    protected FragmentManager childFragmentManager;
    /**
     * fragment所依附的activity 通过onAttach方法中获得上下文
     */
    protected BaseActivity host;
    private List<CallHolder> httpRequests;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        // The cast throws ClassCastException if the hosting activity does not extend BaseActivity.
        this.host = (BaseActivity) context;// 获得所依附Activity的引用
        this.childFragmentManager = this.getChildFragmentManager();// 获得管理类的引用
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first because registration is optional. Unregistering happens at onDestroy, not
        // onDetach or onDestroyView, so events keep arriving while the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void post(Object message) {
        EventBus.getDefault().post(message);
    }

    /**
     * 显示fragment
     */
    protected void showFragment(Fragment fragment, int viewId) {

        // isDetached is true only after an explicit detach, so a fragment that has merely been
        // removed still passes this check.
        if (isDetached()) {
            LogUtils.logError("Show失败，当前fragment" + getClass().getSimpleName() + " 已经被移除");
            return;
        }

        if (fragment.isAdded()) {

            // Unlike the commitAllowingStateLoss used in BaseActivity, commit throws
            // IllegalStateException if it is called after the host has saved its state.
            childFragmentManager.beginTransaction().show(fragment).commit();
        } else {
            childFragmentManager.beginTransaction().add(viewId, fragment).commit();
        }
    }

    /**
     * The child fragment of exactly this class that was restored with this fragment, or null.
     */
    protected <T extends Fragment> T findRestored(Class<T> type) {
        // Matches by exact class, so a subclass of type is never returned; the first match in the
        // manager's list wins.
        List<Fragment> list = childFragmentManager.getFragments();
        if (list != null) {
            for (Fragment f : list) {
                if (f != null && f.getClass() == type) return type.cast(f);
            }
        }
        return null;
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 隐藏fragment
     */
    protected void hideFragment2(Fragment fragment) {

        if (isDetached()) {
            LogUtils.logError("Hide失败，当前fragment" + getClass().getSimpleName() + " 已经被移除");
            return;
        }

        if (fragment.isAdded()) {
            childFragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    /**
     * 注册eventBus
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 注销eventBus
     */
    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling here rather than in onDestroy ties requests to the view's lifetime, which can
        // end while the fragment instance is kept.
        releaseRequests();
    }

    /**
     * Cancels each non-null request in httpRequests; a null or empty list returns at once.
     */
    protected void releaseRequests() {
        if (httpRequests == null || httpRequests.isEmpty()) {
            return;
        }

        int size = httpRequests.size();
        for (int i = 0; i < size; i++) {
            if (httpRequests.get(i) != null) {
                httpRequests.get(i).cancel();
            }
        }
    }

    @Override
    public boolean hasDestroy() {
        // Reports destroyed when detached, not added, or when the host activity is finishing.
        return isDetached() || !isAdded() || getActivity().isFinishing();
    }

    @Override
    public int getHostType() {
        // BaseActivity returns 1 for the same method.
        return 2;
    }

    /**
    * description: 在当前Fragment中显示子Fragment
    */
    protected void showFragmentIn(Fragment fragment, FragmentTransaction transaction) {
        // Only records the operation: the caller must commit the transaction, and the layout must
        // contain R.id.fl_fragment_container.
        if (fragment == null) {
            return;
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_fragment_container, fragment);
        }
    }

    /**
    * description: 在当前Fragment中隐藏子Fragment
    */
    protected void hideFragmentIn(Fragment fragment, FragmentTransaction transaction) {
        // A null or never-added fragment is skipped, so callers can pass fragments that have not
        // been created yet.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        transaction.hide(fragment);
    }

    protected String getResString(int resId) {
        // Returns an empty string when detached or not added rather than throwing.
        return isDetached() || !isAdded() ? "" : getResources().getString(resId);
    }

    protected int getResColor(int resId) {
        return getResources().getColor(resId);
    }

    public BaseActivity getHostActivity() {
        return host;
    }
}
