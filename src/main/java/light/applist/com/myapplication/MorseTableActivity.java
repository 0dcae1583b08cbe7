/*
 * Shows a Morse code table screen, closes when the find button is tapped, and reports pause and
 * resume to TCAgent analytics.
 */
package light.applist.com.myapplication;

import android.app.Activity;

import com.tendcloud.tenddata.TCAgent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_morse_table_image)
public class MorseTableActivity extends Activity {

    @Click(R.id.find_btn)
    void close() {
        finish();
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
