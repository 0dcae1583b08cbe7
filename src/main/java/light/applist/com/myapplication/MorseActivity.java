/*
 * Lets the user compose a Morse pattern and flash it through the shared Light bean. The short,
 * long and pause buttons append Comment.SHORT, LONG or UNLIGHT to a list and one symbol to the
 * text view. The back button drops the last of each, and a spinner choice replaces both with a
 * preset. The show button hands the list to Light and toggles it, which starts or stops its
 * background Morse loop. onStart saves Light's mode and switches it to Morse, and onStop restores
 * it.
 */
package light.applist.com.myapplication;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import light.applist.com.myapplication.comment.Comment;
import light.applist.com.myapplication.comment.LIGHT_MODE;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_morse)
public class MorseActivity extends Activity implements AdapterView.OnItemSelectedListener {

    @Bean
    Light mLight;
    @ViewById(R.id.txt_morse)
    TextView mMorseCodeTV;
    /**
     * The pattern being built, one entry per symbol, in playing order.
     */
    private List<Integer> mMorseCodeArr;
    /**
     * Light's mode from before this screen opened, kept so onStop can restore it for the other
     * screens.
     */
    private LIGHT_MODE mExLightMode;
    @ViewById(R.id.spinner)
    Spinner mSpinner;
    @ViewById(R.id.show_morse)
    Button mMorseShowBtn;

    @AfterInject
    void init() {
        mMorseCodeArr = new ArrayList<Integer>();
    }

    @AfterViews
    void afterViews() {
        mSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mExLightMode = mLight.getmLightMode();
        // The mode is switched first so that setBtnOn(false) takes the Morse branch, which turns
        // off a lit lamp. Any loop still running sees the button flag go off and ends.
        mLight.setmLightMode(LIGHT_MODE.LIGHT_MODE_MORSE);
        mLight.setBtnOn(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The mode is restored and the button turned off. The background Morse loop polls the
        // button flag, so it ends here, and the show button goes back to send.
        mLight.setmLightMode(mExLightMode);
        mLight.setBtnOn(false);
        mMorseShowBtn.setBackgroundResource(R.drawable.button_send);
    }


    @Click(R.id.duan)
    void btnDuanDown() {
        mMorseCodeArr.add(Comment.SHORT);
        mMorseCodeTV.setText(mMorseCodeTV.getText() + "・");
    }


    @Click(R.id.chang)
    void btnChangDown() {
        mMorseCodeArr.add(Comment.LONG);
        mMorseCodeTV.setText(mMorseCodeTV.getText() + "ー");
    }

    @Click(R.id.an)
    void btnAnDown() {
        mMorseCodeArr.add(Comment.UNLIGHT);
        mMorseCodeTV.setText(mMorseCodeTV.getText() + "　");
    }

    @Click(R.id.close)
    void btnBackDown() {
        // An empty list is left alone. Otherwise the last entry and the last character go
        // together, matching the one symbol each button appends.
        if (mMorseCodeArr.size() > 0) {
            mMorseCodeArr.remove(mMorseCodeArr.size() - 1);
            mMorseCodeTV.setText(mMorseCodeTV.getText().subSequence(0, mMorseCodeTV.getText().length() - 1));
        }
    }

    @Click(R.id.show_morse)
    void morseShow() {
        // Light stores this same list object, not a copy, and drops its own reference when its
        // loop ends, so the list is handed over again on every press.
        mLight.setmMorseCodeArr(mMorseCodeArr);
        // Turning on in Morse mode starts readMorseCode in the background. With an empty list that
        // method returns at once, so the button reads as on while nothing flashes.
        mLight.setBtnOn(!mLight.isBtnOn());
        // The button image follows Light's new state: close while playing, send while stopped.
        if (mLight.isBtnOn()) {
            mMorseShowBtn.setBackgroundResource(R.drawable.button_close);
        } else {
            mMorseShowBtn.setBackgroundResource(R.drawable.button_send);
        }
    }

    @Click(R.id.morse_table)
    void morseTableShow() {
        MorseTableActivity_.intent(this).start();
    }


    @Click(R.id.find_btn)
    void closeBtnDown() {
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mMorseCodeArr.clear();
        // Position 0 is the empty choice and leaves the list cleared. Position p copies
        // Comment.morseCodeArr[p - 1], so position 2 loads preset 1.
        if (position > 0) {
            for (int i = 0; i < Comment.morseCodeArr[position - 1].length; ++i) {
                mMorseCodeArr.add(Comment.morseCodeArr[position - 1][i]);
            }
        }
        // The string array is indexed by the raw position, including 0, while the code array is
        // offset by one.
        mMorseCodeTV.setText(Comment.morseStringArr[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
