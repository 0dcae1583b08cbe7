package light.applist.com.myapplication;

import android.hardware.Camera;

import java.util.List;

import light.applist.com.myapplication.comment.Comment;
import light.applist.com.myapplication.comment.LIGHT_MODE;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

/**
 * Singleton, so every screen shares one Camera handle and one on/off state.
 */
@EBean(scope = EBean.Scope.Singleton)
public class Light {

    private Camera mCamera = null;
    private Camera.Parameters mParameters = null;
    private boolean mBtnOn = false;

    private volatile int mNowSpeed = 0;
    private volatile boolean mIsLightOn = false;
    private LIGHT_MODE mLightMode;

    /**
     * In blink mode each phase lasts mNowSpeed * 20 ms, for example 100 ms at speed 5. The Morse
     * and SOS loops scale these same values by 20 and 80.
     */
    private int mLightOffTime = 20;
    private int mLightOnTime = 20;

    private List<Integer> mMorseCodeArr;

    public LIGHT_MODE getmLightMode() {
        return mLightMode;
    }

    public void setmLightMode(LIGHT_MODE mLightMode) {
        this.mLightMode = mLightMode;
    }

    @AfterInject
    void init() {
        mLightMode = LIGHT_MODE.LIGHT_MODE_NORMAL;
        reStartLight();
    }

    @UiThread
    void actionLight() {
        // This toggles only while the button is on, so a loop step that runs after setBtnOn(false)
        // cannot relight the lamp. A blink step posted before the speed dropped to 0 is dropped too,
        // so the light stays steady.
        if (mBtnOn && !(mLightMode == LIGHT_MODE.LIGHT_MODE_BLIND && mNowSpeed <= 0))    changeLight(!mIsLightOn);
    }

    /**
     * The lamp is switched off before release. Both fields are nulled so reStartLight opens the
     * camera again.
     */
    public void stopLight() {
        changeLight(false);
        if (mCamera != null) {
            mCamera.release();
            this.mCamera = null;
            this.mParameters = null;
        }
    }

    public void reStartLight() {
        // This opens the camera only when no handle is held, so repeated calls do nothing.
        if (mCamera == null) {
            mCamera = Camera.open();
            mParameters = mCamera.getParameters();
        }
    }

    /**
     * 改变灯光
     */
    public void changeLight(boolean isLight) {
        if (mParameters != null) {
            if (isLight) {
                // Torch is used when the device lists it, else the plain flash mode. A camera that
                // lists no flash modes has no flash, so its mode is left alone.
                List<String> flashModes = mParameters.getSupportedFlashModes();
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else if (flashModes != null) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                }
                mCamera.setParameters(mParameters);
                mCamera.startPreview();
            } else {
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(mParameters);
                mCamera.stopPreview();
            }
            // The state changes only while a camera is held. With no parameters this method does
            // nothing.
            mIsLightOn = isLight;
        }
    }

    /**
     * 开始按不同频率闪
     */
    @Background
    public void beginBind() {
        // Returns at once unless the mode is BLIND, so NORMAL gives a steady light. The loop ends
        // when the speed drops to 0 or the button goes off; a speed dropped to 0 during the sleep
        // skips the last toggle, so the light stays steady. An interrupted sleep is ignored and
        // the loop goes on.
        if (mLightMode == LIGHT_MODE.LIGHT_MODE_BLIND) {
            while (mNowSpeed > 0 && mBtnOn) {
                try {
                    if (mIsLightOn) {
                        Thread.sleep(mNowSpeed * mLightOffTime);
                    } else {
                        Thread.sleep(mNowSpeed * mLightOnTime);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (mNowSpeed > 0) {
                    actionLight();
                }
            }
        }
    }

    /**
     * 停止闪烁
     */
    public void stopBind(boolean isLight) {
        changeLight(isLight);
    }

    public boolean isBtnOn() {
        return mBtnOn;
    }

    public void setBtnOn(boolean isBtnOn) {
        mBtnOn = isBtnOn;
        switch (mLightMode) {
            case LIGHT_MODE_MORSE:
                if (isBtnOn) {
                    readMorseCode();
                } else {
                    if (mIsLightOn) {
                        changeLight(false);
                    }
                }
                break;
            case LIGHT_MODE_SOS:
                if (isBtnOn) {
                    readSOSCode();
                } else {
                    if (mIsLightOn) {
                        changeLight(false);
                    }
                }
                break;
            case LIGHT_MODE_BLIND:
            case LIGHT_MODE_NORMAL:
                // beginBind is queued to a background thread, so changeLight below sets the light
                // first and the loop toggles it afterwards.
                if (!isBtnOn && mNowSpeed > 0) {
                    stopBind(isBtnOn);
                }
                else if (isBtnOn && mNowSpeed > 0) {
                    beginBind();
                }
                changeLight(isBtnOn);
                break;
        }
    }

    public void setNowSpeed(int mNowSpeed) {
        // With no speed the light stays steady at the button state. A running loop sees mNowSpeed
        // <= 0 on its next check and exits.
        if (mNowSpeed <= 0) {
            stopBind(mBtnOn);
        }
        // A loop starts only when the speed goes from 0 to a positive value. The field is set
        // before beginBind because the loop's condition reads it.
        if (this.mNowSpeed <= 0 && (mNowSpeed > 0) && mBtnOn) {
            this.mNowSpeed = mNowSpeed;
            beginBind();
        }

        this.mNowSpeed = mNowSpeed;

    }

    @Background
    public void readSOSCode() {
        if (mLightMode == LIGHT_MODE.LIGHT_MODE_SOS) {
            int index = 0;
            // With defaults, a nonzero entry i lights for 400*i ms and then stays dark for 400 ms.
            // A 0 entry gives 1600 ms dark. actionLight only posts the toggle to the UI thread, so
            // the phase is taken from the state before it. The index moves on after a lit phase,
            // so each entry plays once per pass, and the sequence wraps until the button goes off.
            while (mBtnOn) {
                int i = Comment.SOS_CODE[index];
                if (i != 0) {
                    boolean turnsOn = !mIsLightOn;
                    actionLight();
                    try {
                        if (turnsOn) {
                            Thread.sleep(mLightOnTime * 20 * i);
                            index = ++index % Comment.SOS_CODE.length;
                        } else {
                            Thread.sleep(mLightOffTime * 20);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mIsLightOn) {
                        actionLight();
                    }
                    try {
                        Thread.sleep(mLightOffTime * 80);
                        index = ++index % Comment.SOS_CODE.length;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Background
    public void readMorseCode() {
        // A null or empty list returns at once, which also keeps the modulo below from dividing by
        // zero.
        if (mLightMode == LIGHT_MODE.LIGHT_MODE_MORSE && mMorseCodeArr != null && mMorseCodeArr.size() != 0) {
            int index = 0;
            while (mBtnOn) {
                int i = mMorseCodeArr.get(index);
                if (i != 0) {
                    boolean turnsOn = !mIsLightOn;
                    actionLight();
                    try {
                        if (turnsOn) {
                            Thread.sleep(mLightOnTime * 20 * i);
                            index = ++index % mMorseCodeArr.size();
                        } else {
                            Thread.sleep(mLightOffTime * 20);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mIsLightOn) {
                        actionLight();
                    }
                    try {
                        Thread.sleep(mLightOffTime * 80);
                        index = ++index % mMorseCodeArr.size();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The list is dropped after playback, so each start needs setmMorseCodeArr again.
            mMorseCodeArr = null;
        }
    }

    /**
     * This stores the caller's list itself, so later edits to it are what the loop reads.
     */
    public void setmMorseCodeArr(List<Integer> mMorseCodeArr) {
        this.mMorseCodeArr = mMorseCodeArr;
    }
}
