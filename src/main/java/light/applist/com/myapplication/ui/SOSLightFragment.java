/*
 * Fragment page for SOS mode that pairs mLight with a looping sound. afterViews builds a
 * one-stream SoundPool, loads the sound and shows the saved sound setting. The light button starts
 * or stops the light and, when sound is on, the loop. The sound button flips the stored preference
 * and starts or stops the loop to match. mStreamId holds the stream last returned by play, so each
 * stop call targets it; hiding the page or destroying the fragment stops that stream.
 */
package light.applist.com.myapplication.ui;

import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.ImageView;

import light.applist.com.myapplication.R;
import light.applist.com.myapplication.comment.LIGHT_MODE;
import light.applist.com.myapplication.util.LightPreference_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_sos)
public class SOSLightFragment extends BaseFragment {
    @ViewById(R.id.onebutton)
    ImageView mLightBtn;
    @ViewById(R.id.sound_btn)
    ImageView mSoundBtn;

    protected boolean mIsAfterViews = false;

    @Pref
    LightPreference_ mPref;

    private SoundPool soundPool;

    private int mStreamId;

    @AfterViews
    void afterViews() {
        this.mIsAfterViews = true; // View create 完毕
        // 初始化SoundPool; a pool from an earlier view is released first
        if (soundPool != null) {
            soundPool.release();
        }
        // Room for one stream at a time, played on the ring audio stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
        soundPool.load(getActivity(), R.raw.sound, 1);
        // 音源的设定
        boolean isSoundOn = mPref.isSoundOn().get();
        if (isSoundOn) {
            mSoundBtn.setImageResource(R.drawable.on);
        } else {
            mSoundBtn.setImageResource(R.drawable.off);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIsAfterViews) {
            if (!isVisibleToUser) {
                // 停止
                mLight.setBtnOn(false);
                // 音源停止
                if (mPref.isSoundOn().get()) {
                    soundPool.stop(mStreamId);
                }
                mLightBtn.setImageResource(R.drawable.sos_normal);
            } else {
                // 进入SOS模式
                mLight.setmLightMode(LIGHT_MODE.LIGHT_MODE_SOS);
            }
        }
    }

    // 照明运行与停止的切换
    @Click(R.id.onebutton)
    void lightBtnClick() {
        mLight.setBtnOn(!mLight.isBtnOn());
        if (mLight.isBtnOn()) {
            // 音源开启时循环播放
            if (mPref.isSoundOn().get()) {
                // Loop count -1 repeats until stopped, at full volume on both channels and normal
                // rate; the returned stream ID is kept so the loop can be stopped later.
                mStreamId = soundPool.play(1, 1, 1, 0, -1, 1);
            }
            mLightBtn.setImageResource(R.drawable.sos_active);
        } else {
            soundPool.stop(mStreamId);
            mLightBtn.setImageResource(R.drawable.sos_normal);
        }
    }

    // 音源的设定
    @Click(R.id.sound_btn)
    void soundBtnClick() {
        // 本地设置 获取/保存音源的开关
        boolean isSoundOn = mPref.isSoundOn().get();
        // The stored value is flipped before the branch, but the branch still tests the old value,
        // so old false means sound was just turned on.
        mPref.isSoundOn().put(!isSoundOn);
        if (!isSoundOn) {
            mSoundBtn.setImageResource(R.drawable.on);
            if (mLight.isBtnOn()) {
                mStreamId = soundPool.play(1, 1, 1, 0, -1, 1);
            }
        } else {
            mSoundBtn.setImageResource(R.drawable.off);
            soundPool.stop(mStreamId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any looping stream and frees the pool when the fragment is destroyed.
        soundPool.stop(mStreamId);
        // release frees the pool's native resources, and the pool must not be used after this.
        soundPool.release();
    }

}
