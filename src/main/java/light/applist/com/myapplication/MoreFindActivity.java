/*
 * A menu screen whose buttons open the book, compass and Morse screens as new activities or ask
 * the ad SDK to show its offer. The find button closes it and returns to the previous screen.
 * Pause and resume are reported to TCAgent.
 */
package light.applist.com.myapplication;

import akra.adsdk.com.adsdk.AdSdkManager_;
import akra.adsdk.com.adsdk.comment.DATA_STATUS;

import android.app.Activity;
import android.content.Intent;

import com.tendcloud.tenddata.TCAgent;

import light.applist.com.myapplication.compass.CompassActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 更多查找
 */
@EActivity(R.layout.activity_more_find)
public class MoreFindActivity extends Activity {

    @Click(R.id.find_btn)
    void finishBtn() {
        finish();
    }

    @Click(R.id.book_begin)
    void bookBtn() {
        startActivity(new Intent(this, BookActivity_.class));
    }

    @Click(R.id.compass_begin)
    void compassBegin() {
        startActivity(new Intent(this, CompassActivity_.class));
    }

    @Click(R.id.morse_show)
    void morseBegin() {
        startActivity(new Intent(this, MorseActivity_.class));
    }

    @Click(R.id.other_begin)
    void otherBegin() {
        // The ad manager instance is looked up from this context on each tap, and the status it
        // returns is only compared with DATA_STATUS_CLOSED.
        DATA_STATUS data = AdSdkManager_.getInstance_(this).showOffer();
        if (data.equals(DATA_STATUS.DATA_STATUS_CLOSED)) {

        }
    }


    public void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }
}
