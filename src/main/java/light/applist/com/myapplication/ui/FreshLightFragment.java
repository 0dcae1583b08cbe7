/*
 * Fragment page that runs mLight in blind mode at a speed set by a seek bar. When the page becomes
 * visible it switches mLight to LIGHT_MODE_BLIND, and when it is hidden it turns mLight off and
 * resets the button image. The button toggles mLight on and off. The mIsAfterViews flag stops
 * visibility changes from touching views before they are bound, because setUserVisibleHint can
 * arrive first.
 */
package light.applist.com.myapplication.ui;

import android.widget.ImageView;
import android.widget.SeekBar;

import light.applist.com.myapplication.R;
import light.applist.com.myapplication.comment.LIGHT_MODE;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_fresh)
public class FreshLightFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    @ViewById(R.id.onebutton)
    ImageView mLightBtn;
    @ViewById(R.id.seekBar1)
    SeekBar seekBar;

    protected boolean mIsAfterViews = false;

    @AfterViews
    void afterViews() {
        seekBar.setOnSeekBarChangeListener(this);
        // Speed is set to 50 here whatever the seek bar shows; after this it changes only through
        // onProgressChanged.
        mLight.setNowSpeed(50); // 初始化速度
        this.mIsAfterViews = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 设置运行速度
        mLight.setNowSpeed(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIsAfterViews) { // View创建完毕
            if (!isVisibleToUser) {
                // 停止
                mLight.setBtnOn(false);
                mLightBtn.setImageResource(R.drawable.button1_normal);
            } else {
                // 进入Blind模式
                mLight.setmLightMode(LIGHT_MODE.LIGHT_MODE_BLIND);
            }
        }
    }

    // 照明运行与停止的切换
    @Click(R.id.onebutton)
    void lightBtnClick() {
        mLight.setBtnOn(!mLight.isBtnOn());
        if (mLight.isBtnOn()) {
            mLightBtn.setImageResource(R.drawable.button1_active);
        } else {
            mLightBtn.setImageResource(R.drawable.button1_normal);
        }
    }
}
