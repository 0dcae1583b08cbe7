/*
 * The main screen: a ViewPager of light, fresh-light and SOS fragments that share the Light
 * singleton. Once views are bound, the ad SDK starts and the pager gets an adapter that builds
 * each page's fragment and registers it with SceneManager. Page changes are forwarded to
 * PagerTabHelper. Window flags set after injection make the screen full screen, dismiss the
 * keyguard and keep the display on. Back must be pressed twice to exit, and onDestroy releases the
 * camera through Light.
 */
package light.applist.com.myapplication;

import akra.adsdk.com.adsdk.AdSdkManager_;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import light.applist.com.myapplication.helper.LightInstenceDelegate;
import light.applist.com.myapplication.helper.PagerTabHelper;
import light.applist.com.myapplication.helper.SceneManager;
import light.applist.com.myapplication.helper.SceneManager_;
import light.applist.com.myapplication.ui.FreshLightFragment_;
import light.applist.com.myapplication.ui.LightFragment_;
import light.applist.com.myapplication.ui.SOSLightFragment_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my)
public class MyActivity extends FragmentActivity implements LightInstenceDelegate {

    SectionsPagerAdapter mSectionsPagerAdapter;
    @ViewById(R.id.pager)
    ViewPager mViewPager;
    @Bean
    Light mLight;
    @Bean
    PagerTabHelper mPagerTabHelper;


    @AfterViews
    void afterViews() {
        // The ad SDK is started before the pager is built.
        AdSdkManager_.getInstance_(this).init();
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Pages within three of the current one stay alive, so swiping does not tear down and
        // rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // The tab highlight follows the page the user swiped to.
                mPagerTabHelper.tabChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @AfterInject
    void init() {
        // setFlags with the same value as mask sets just that one bit and leaves the other window
        // flags as they were.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Light is a singleton that keeps the camera open. stopLight turns the lamp off and
        // releases the camera when this screen goes away.
        mLight.stopLight();
    }

    /**
     * Counts back presses. Nothing resets it but exiting, so a first press followed by a second
     * one much later still exits.
     */
    private int back = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always reported as handled, so the default back behaviour never runs
        // from here.
        boolean result = true;
        if(keyCode== KeyEvent.KEYCODE_BACK){
            back++;
            switch(back){
                // First press: only a toast asks for one more press. Second press: the count goes
                // back to 0 and the activity finishes.
                case 1:
                    Toast.makeText(this,"再按一次退出",Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    back = 0;
                    finish();
                    break;
                default:
                    break;
            }
        }
        else{
            // All keys other than back keep their normal handling.
            result = super.onKeyDown(keyCode, event);
        }
        return  result;
    }

    /**
     * Gives LightInstenceDelegate callers the activity's Light bean.
     */
    @Override
    public Light geetLight() {
        return mLight;
    }

    /**
    * A {@link android.support.v4.app.FragmentStatePagerAdapter} that returns a fragment corresponding to
    * one of the sections/tabs/pages.
    */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone on a data change, so each one
            // is rebuilt through getItem.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment fragment = null;
            switch (position) {
                case SceneManager.FRAGMENT_INDEX_LIGHT:
                    fragment = LightFragment_.builder().build();
                    break;
                case SceneManager.FRAGMENT_INDEX_FRESH:
                    fragment = FreshLightFragment_.builder().build();
                    break;
                case SceneManager.FRAGMENT_INDEX_SOS:
                    fragment = SOSLightFragment_.builder().build();
                    break;
            }
            // Each newly built fragment is handed to SceneManager with its position, so it also
            // hears about every rebuild.
            SceneManager_.getInstance_(MyActivity.this).setmFragment(fragment, position);
            return fragment;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return SceneManager.FRAGMENT_NUM;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles are just the index, such as "Page 1" for the second page.
            return "Page " + position;
        }
    }

    @Click(R.id.more_btn)
    void moreBtnClick() {
        // Opens the menu of extra tools.
        startActivity(new Intent(this, MoreFindActivity_.class));
    }

}
