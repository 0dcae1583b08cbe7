/*
 * Holds the root fragment of each of the three tabs by index and drives navigation inside each tab
 * through that root's child FragmentManager. sceneTransaction pushes a replacement with slide
 * animations onto the back stack, and sceneTransactionWithoutBack replaces without history.
 * popBackStack removes one entry, clearBackStack removes all of them, and isBackStackEnable
 * reports whether any exist. A tab must be registered with setmFragment before these methods act
 * on it. An unregistered index is skipped, except by onScenceToBaseFragment. Singleton scope means
 * all callers share one array.
 */
package light.applist.com.myapplication.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import light.applist.com.myapplication.R;
import light.applist.com.myapplication.ui.BaseFragment;

import org.androidannotations.annotations.EBean;

// 缓存和控制ViewPager里面的Fragment的跳转。
@EBean(scope = EBean.Scope.Singleton)
public class SceneManager {

    /**
     * Indexed by the FRAGMENT_INDEX constants. A negative index, or one of FRAGMENT_NUM or more,
     * throws ArrayIndexOutOfBoundsException in every method.
     */
    private BaseFragment[] mFragmentArr = new BaseFragment[FRAGMENT_NUM];
    public static final int FRAGMENT_INDEX_LIGHT = 0;
    public static final int FRAGMENT_INDEX_FRESH = 1;
    public static final int FRAGMENT_INDEX_SOS = 2;
    public static final int FRAGMENT_NUM = 3;

    SceneManager() {

    }

    /**
     * Fragments that are not BaseFragment are ignored without notice, and registering the same
     * index again replaces the earlier root.
     */
    public void setmFragment(Fragment fragment, int index) {
        if (fragment instanceof BaseFragment) {
            mFragmentArr[index] = (BaseFragment) fragment;
        }
    }

    public boolean popBackStack(int index) {
        BaseFragment baseFragment = mFragmentArr[index];
        boolean isPop = false;
        if (baseFragment != null) {
            int num = baseFragment.getChildFragmentManager().getBackStackEntryCount();
            // Returns true only when an entry existed and a pop was requested.
            // FragmentManager.popBackStack is asynchronous, so the stack shrinks after this
            // returns.
            if (num > 0) {
                baseFragment.getChildFragmentManager().popBackStack();
                isPop = true;
            }
        }
        return isPop;
    }

    /**
     * Same check as popBackStack, but nothing is popped: true means at least one entry is on the
     * tab's child stack.
     */
    public boolean isBackStackEnable(int index) {
        BaseFragment baseFragment = mFragmentArr[index];
        boolean isPop = false;
        if (baseFragment != null) {
            int num = baseFragment.getChildFragmentManager().getBackStackEntryCount();
            if (num > 0) {
                isPop = true;
            }
        }
        return isPop;
    }

    public void sceneTransaction(Fragment fragment, int tabIndex, int fragmentViewId) {
        BaseFragment nowFragment = mFragmentArr[tabIndex];
        // Nothing happens if the new fragment is null or the tab has no registered root.
        if (fragment != null && nowFragment != null) {
            FragmentTransaction fragmentTransaction = nowFragment.getChildFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                    R.anim.slide_in_right, R.anim.slide_out_right);
            fragmentTransaction.replace(fragmentViewId, fragment);
            // Recording the transaction lets popBackStack, or a back press, reverse it with the
            // reverse slide animations. commit is asynchronous.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    public void clearBackStack(int index) {
        Fragment fragment = mFragmentArr[index];
        if (fragment != null) {
            int num = fragment.getChildFragmentManager().getBackStackEntryCount();
            if (num > 0) {
                // Entry 0 is the oldest one, and popping it with POP_BACK_STACK_INCLUSIVE removes
                // it and every entry above it. For example, three pushed scenes all go, and the
                // tab returns to its root content.
                FragmentManager.BackStackEntry topBackStackEntry = fragment.getChildFragmentManager().getBackStackEntryAt(0);
                fragment.getChildFragmentManager().popBackStack(topBackStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    public void sceneTransactionWithoutBack(Fragment fragment, int tabIndex, int fragmentViewId) {
        BaseFragment nowFragment = mFragmentArr[tabIndex];
        if (fragment != null && nowFragment != null) {
            FragmentTransaction fragmentTransaction = nowFragment.getChildFragmentManager().beginTransaction();
            // Not added to the back stack, so this replacement cannot be undone by popping.
            fragmentTransaction.replace(fragmentViewId, fragment);
            fragmentTransaction.commit();
        }
    }

    public void onScenceToBaseFragment(int index) {
        BaseFragment nowFragment = mFragmentArr[index];
        // There is no null check here, so an index with no registered root throws
        // NullPointerException. The root is told to reset before its child stack is cleared.
        nowFragment.onBackStackToStart();
        clearBackStack(index);


    }


}
