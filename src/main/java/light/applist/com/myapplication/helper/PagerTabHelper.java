/*
 * Switches the ViewPager between three pages (light, fresh and SOS) and keeps the tab views'
 * selected state matching the page. tabChange routes an index to the same handlers that tab taps
 * call. Each handler jumps to its page without animation, deselects all three tabs and then
 * selects its own. Tapping the tab that is already current first empties that page's child back
 * stack through the singleton-scoped SceneManager. The view fields and click wiring are filled by
 * the PagerTabHelper_ subclass, so the handlers can only run after its onViewChanged.
 */
package light.applist.com.myapplication.helper;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import light.applist.com.myapplication.R;
import light.applist.com.myapplication.view.TabView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

// 管理tab切换的Helper类，提供tabChange函数来切换tab。
// 重复点击当前tab时，通过sceneManger清空相应Fragment的栈。
@EBean
public class PagerTabHelper {
    public void tabChange(int index) {

        // Any index other than the three page constants does nothing.
        switch (index) {
            case SceneManager.FRAGMENT_INDEX_LIGHT:
                clickTabLight();
                break;
            case SceneManager.FRAGMENT_INDEX_FRESH:
                clickTabFresh();
                break;
            case SceneManager.FRAGMENT_INDEX_SOS:
                clickTabSOS();
                break;
        }


    }

    @ViewById(R.id.tab1)
    TabView mLightTab;
    @ViewById(R.id.tab2)
    TabView mFreshTab;
    @ViewById(R.id.tab3)
    TabView mSosTab;

    @ViewById(R.id.pager)
    ViewPager mViewPager;

    /**
     * Injected root context; it is passed to SceneManager_.getInstance_ when a repeated tap clears
     * a back stack.
     */
    @RootContext
    FragmentActivity activity;

    @Click(R.id.tab1)
    void clickTabLight() {
        // Must be checked before setCurrentItem; once the page is switched the check would always
        // match, and every tap would clear the stack.
        if(mViewPager.getCurrentItem() == SceneManager.FRAGMENT_INDEX_LIGHT){
            SceneManager_.getInstance_(activity).clearBackStack(SceneManager.FRAGMENT_INDEX_LIGHT);
        }
        mViewPager.setCurrentItem(SceneManager.FRAGMENT_INDEX_LIGHT, false);
        // Clearing all three tabs before selecting one leaves exactly one tab marked as selected.
        clearTabSelection();
        mLightTab.select(true);

    }

    @Click(R.id.tab2)
    void clickTabFresh() {
        if(mViewPager.getCurrentItem() == SceneManager.FRAGMENT_INDEX_FRESH){
            SceneManager_.getInstance_(activity).clearBackStack(SceneManager.FRAGMENT_INDEX_FRESH);
        }
        mViewPager.setCurrentItem(SceneManager.FRAGMENT_INDEX_FRESH, false);
        clearTabSelection();
        mFreshTab.select(true);
    }

    @Click(R.id.tab3)
    void clickTabSOS() {
        if(mViewPager.getCurrentItem() == SceneManager.FRAGMENT_INDEX_SOS){
            SceneManager_.getInstance_(activity).clearBackStack(SceneManager.FRAGMENT_INDEX_SOS);
        }
        mViewPager.setCurrentItem(SceneManager.FRAGMENT_INDEX_SOS, false);
        clearTabSelection();
        mSosTab.select(true);
    }

    /**
     * Resets the selected state of all three tabs; each click handler calls this before marking
     * its own tab.
     */
    private void clearTabSelection() {
        mLightTab.select(false);
        mSosTab.select(false);
        mFreshTab.select(false);
    }

}
